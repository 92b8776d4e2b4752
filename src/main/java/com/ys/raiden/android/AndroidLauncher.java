/*
 * Starts the game on Android and connects it to a mobile billing SDK. onCreate registers this
 * activity as the game's fee interface and initializes the SDK, which also builds payCallback,
 * before launching the game. A purchase request stores the game's result listener and posts a
 * message to handler, which asks the SDK to bill the item. The SDK's answer comes back through
 * payCallback and is passed to that stored listener. Exiting goes through the SDK's confirm
 * dialog.
 */
package com.ys.raiden.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ys.raiden.IGameFee;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.Raiden;

public class AndroidLauncher extends AndroidApplication implements IGameFee, IGameFeeBack {
    /**
     * Listener from the latest gameFee call; the three forwarding methods below call it, so it
     * must be set before the SDK reports a result.
     */
    IGameFeeBack iGameFeeBack;
    GameInterface.IPayCallback payCallback;
    private static final int GAME_FEE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Raiden.getInstance().setIGameFee(this);
        Raiden.getInstance().setMusicEnable(GameInterface.isMusicEnabled());
        // Runs before initialize, so payCallback exists by the time the game can ask for a
        // purchase.
        cmgame_init();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(Raiden.getInstance(), config);
    }
    /** 购买成功*/
    @Override
    public void gameFeeSucceed(int resultCode, int index) {
        iGameFeeBack.gameFeeSucceed(resultCode, index);
    }
    /** 购买失败*/
    @Override
    public void gameFeeFailed() {
        iGameFeeBack.gameFeeFailed();
    }
    /** 取消购买*/
    @Override
    public void gameFeeCancel() {
        iGameFeeBack.gameFeeCancel();
    }

    /** 购买，通过handler发起计费*/
    @Override
    public void gameFee(IGameFeeBack iFeeBack, int index) {
        // A request made while payCallback is still null is dropped, and no result method is
        // called for it.
        if (payCallback != null) {
            iGameFeeBack = iFeeBack;
            Message msg = new Message();
            msg.what = GAME_FEE;
            Bundle e = new Bundle();
            e.putInt("index", index);
            msg.setData(e);
            // Billing starts in handleMessage rather than here, so it runs on the thread that owns
            // handler, the one the activity was created on.
            handler.sendMessage(msg);
        }
    }

    /** Called when an MM SDK request finishes; this version shows no progress dialog, so there is nothing to close. */
    public void dismissProgressDialog() {
    }

    // 退出方法
    @Override
    public void gameExit() {
        GameInterface.exit(AndroidLauncher.this,new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                // Ends the whole process once the player confirms in the SDK's exit dialog;
                // cancelling leaves the game running.
                System.exit(0);
            }

            @Override
            public void onCancelExit() {
            }
        });
    }

   public Handler handler= new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GAME_FEE:
                    Bundle e = msg.getData();
                    int index = e.getInt("index");
                    // 计费点编号格式为三位数字
                    GameInterface.doBilling(AndroidLauncher.this, true, true, String.format("%03d", index), null, payCallback);
                    break;
            }
        }
    };

    private void cmgame_init() {   // 初始化sdk
        GameInterface.initializeApp(this); // 初始化

        GameInterface.setLoginListener(AndroidLauncher.this, new GameInterface.ILoginCallback() {
            @Override
            public void onResult(int resultCode, String s, Object object) {
                if (resultCode == 2 || resultCode == 1)
                    Toast.makeText(AndroidLauncher.this, "用户登录成功", Toast.LENGTH_LONG).show();
                if (resultCode == 2 || resultCode == 1)
                    Toast.makeText(AndroidLauncher.this, "用户登录失败", Toast.LENGTH_LONG).show();
                if (resultCode == 0)
                    Toast.makeText(AndroidLauncher.this, "用户未登录", Toast.LENGTH_LONG).show();
            }
        });
        payCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int paycode, String s, Object arg2) {
                String result;
                switch (paycode) {
                    case 1:
                        result = "购买成功";
                        // The SDK's string argument is parsed and passed on as the purchased
                        // index; a non-numeric value makes parseInt throw.
                        gameFeeSucceed(paycode, Integer.parseInt(s));
                        break;
                    case 2:
                        result = "购买失败";
                        gameFeeFailed();
                        break;
                    // Any code other than 1 or 2 is reported to the game as a cancellation.
                    default:
                        result = "已经取消购买!";
                        gameFeeCancel();
                }
                // The toast is shown only after the game's listener has been notified.
                Toast.makeText(AndroidLauncher.this, result, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
