/*
 * Checks that purchase outcomes from two billing paths reach an IGameFeeBack as succeed, failed or
 * cancel calls, each with a matching toast. The anonymous screen turns each callback into a string
 * in results, so a test reads the order of outcomes as list positions. Both paths deliver on the
 * main looper, so each test idles it before asserting.
 */
package com.ys;

import static org.junit.Assert.*;

import android.os.Message;
import cn.cmgame.billing.api.GameInterface;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.android.IAPHandler;
import com.ys.raiden.android.IAPListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The billing SDK's pay results and the MM SDK's purchase results. */
public class BillingTest extends GameTest {
	/**
	 * Shared by both tests; each outcome appends one entry, so results.get(2) is the third
	 * callback of a test.
	 */
	private final List<String> results = new ArrayList<String>();
	private final IGameFeeBack screen = new IGameFeeBack() {
		@Override
		public void gameFeeSucceed(int itemId, int price) {
			results.add("succeed " + itemId + " " + price);
		}

		@Override
		public void gameFeeFailed() {
			results.add("failed");
		}

		@Override
		public void gameFeeCancel() {
			results.add("cancel");
		}
	};

	@Test
	public void payResultsReachTheScreenThatAskedWithAToast() {
		menu();
		device.activity.gameFee(screen, 5);
		// Nothing has arrived before the looper runs, so the outcome is posted rather than called
		// directly.
		assertTrue(results.isEmpty());
		// No answer was set, so the billing stub gives the failed answer that GameTest's unpaid
		// method restores after every test.
		ShadowLooper.idleMainLooper();
		assertEquals("[failed]", results.toString());
		assertEquals("购买失败", lastToast());

		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		device.activity.gameFee(screen, 12);
		ShadowLooper.idleMainLooper();
		// The success carries item 1 and the price passed to gameFee, 12.
		assertEquals("succeed 1 12", results.get(1));
		assertEquals("购买成功", lastToast());

		// Answer code 3 is expected to come back as a cancel with its own toast.
		GameInterface.answerBillingForTest(3);
		device.activity.gameFee(screen, 11);
		ShadowLooper.idleMainLooper();
		assertEquals("cancel", results.get(2));
		assertEquals("已经取消购买!", lastToast());
	}

	@Test
	public void mmPurchaseResultsGoThroughTheHandler() {
		menu();
		final List<String> messages = new ArrayList<String>();
		// Records every message the handler receives as what:obj before its normal handling, so
		// the second half can check exactly what the listener posts.
		IAPHandler handler = new IAPHandler(device.activity) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what + ":" + msg.obj);
				super.handleMessage(msg);
			}
		};
		handler.setIGameFeeBack(screen);
		IAPListener listener = new IAPListener(device.activity, handler);
		HashMap<String, String> paid = new HashMap<String, String>();
		paid.put("Paycode", "30000812345607");
		// For this paycode the screen gets the result code as the item and 7 as the price; codes
		// 102 and 104 both count as success.
		listener.onBillingFinish(102, paid);
		ShadowLooper.idleMainLooper();
		assertEquals("[succeed 102 7]", results.toString());
		assertEquals("购买成功", lastToast());
		listener.onBillingFinish(104, paid);
		ShadowLooper.idleMainLooper();
		assertEquals("succeed 104 7", results.get(1));
		// Code 401 reaches the screen as a cancel but shows the failure toast.
		listener.onBillingFinish(401, paid);
		ShadowLooper.idleMainLooper();
		assertEquals("cancel", results.get(2));
		assertEquals("购买失败", lastToast());

		// Clearing drops the purchase messages, so only the init, query and unsubscribe ones are
		// compared.
		messages.clear();
		listener.onInitFinish(100);
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("LeftDay", "5");
		bought.put("OrderId", "A1");
		listener.onQueryFinish(101, bought);
		listener.onQueryFinish(102, bought);
		listener.onUnsubscribeFinish(100);
		ShadowLooper.idleMainLooper();
		// Exactly three messages: onUnsubscribeFinish posts none, query code 101 reports the
		// bought item with its LeftDay and OrderId, and 102 reports only its code.
		assertEquals("[" + IAPHandler.INIT_FINISH + ": 初始化成功 result code 100, " + IAPHandler.QUERY_FINISH
				+ ":查询成功: 该商品已购买, 剩余时间: 5, OrderID :A1, " + IAPHandler.QUERY_FINISH + ":查询结果: result code 102]",
				messages.toString());
		// None of these messages reach the screen, which still holds only the three purchase
		// outcomes.
		assertEquals(3, results.size());
	}
}
