/*
 * Adapts the purchase SDK's callbacks into messages for IAPHandler, so results are handled on the
 * handler's thread. Billing results travel in a Bundle under the keys "code" and "paycode" that
 * IAPHandler.readCode reads, while init and query results travel as text in Message.obj. The init,
 * query and unsubscribe callbacks also close the launcher's progress dialog themselves.
 */
package com.ys.raiden.android;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * @desc mm.purchasesdk listener
 */

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";

	private AndroidLauncher context;
	private IAPHandler handler;

	public IAPListener(AndroidLauncher context, IAPHandler handler) {
		this.context = context;
		this.handler = handler;
	}
	@Override
	public void onAfterApply() {
	}
	@Override
	public void onAfterDownload() {
	}
	@Override
	public void onBeforeApply() {
	}
	@Override
	public void onBeforeDownload() {
	}
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// A missing "Paycode" entry stores null, which Bundle.getString with a default turns into
		// "0" on the handler side.
		String paycode = (String) arg1.get("Paycode");
		Message msg = handler.obtainMessage(IAPHandler.BILL_FINISH);
		Bundle bundle = new Bundle();
		bundle.putInt("code", code);
		bundle.putString("paycode", paycode);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void onInitFinish(int code) {
		context.dismissProgressDialog();
		Message message = handler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = " 初始化成功 " + Purchase.getReason(code);
		message.obj = result;

		message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		
		Message message = handler.obtainMessage(IAPHandler.QUERY_FINISH);
		String result = "查询成功: 该商品已购买";
		// Only code 101 is reported as already purchased, with the remaining days and order ID
		// appended when present and non-blank.
		if (code != 101) {
			result = "查询结果: " + Purchase.getReason(code);
		} else {
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ", 剩余时间: " + leftday;
			}
			String orderid = (String) arg1.get("OrderId");
			if (orderid != null && orderid.trim().length() != 0) {
				result += ", OrderID :" + orderid;
			}
		}
		message.obj = result;

		message.sendToTarget();
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果: " + Purchase.getReason(code);
		context.dismissProgressDialog();
	}

}
