/*
 * Callbacks for a payment result: success with item id and price, failure, or cancellation.
 */
package com.ys.raiden;

public interface IGameFeeBack {
	public void gameFeeSucceed(int itemId,int price);
	public void gameFeeFailed();
	public void gameFeeCancel();
}
