/*
 * Turns billing results posted by IAPListener into a success or cancel callback on the game
 * interface plus a toast, and closes the launcher's progress dialog after every message.
 * setIGameFeeBack must be called before any billing message arrives, since readCode calls it
 * without a null check.
 */
package com.ys.raiden.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ys.raiden.IGameFeeBack;

/**
 * @desc mm.purchasesdk handler
 */

public class IAPHandler extends Handler{

	/**
	 * Message codes; only BILL_FINISH does work beyond closing the dialog.
	 */
	public final static int INIT_FINISH = 10000;
	public final static int BILL_FINISH = 10001;
	public final static int QUERY_FINISH = 10002;
	public final static int UNSUB_FINISH = 10003;

	private AndroidLauncher context = null;
	private IGameFeeBack iGameFeeBack = null;

	public IAPHandler(AndroidLauncher context) {
		this.context = context;
	}
	
	public void setIGameFeeBack(IGameFeeBack iGameFeeBack){
		this.iGameFeeBack = iGameFeeBack;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			break;
		case BILL_FINISH:
			readCode(msg);
			context.dismissProgressDialog();
			break;
		case QUERY_FINISH:
			break;
		case UNSUB_FINISH:
			break;
		default:
			break;
		}
		context.dismissProgressDialog();
	}

	private void readCode(Message msg) {
		Bundle bundle = msg.getData();
		int code = bundle.getInt("code", 0);
		String str = bundle.getString("paycode", "0");
		// the product number is the last two digits of the paycode
		int paycode = Integer.parseInt(str.length() > 2 ? str.substring(str.length() - 2) : str);
		String showMsg = "";

		switch (code) {
		case 102:
		case 104:
			showMsg = "购买成功";
			//支付成功回调接口
			iGameFeeBack.gameFeeSucceed(code,paycode);
			break;
		default:
			showMsg = "购买失败";
			//支付取消回调接口
			iGameFeeBack.gameFeeCancel();
			break;
		}
		initShow(showMsg);

	}

	private void initShow(String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
}
