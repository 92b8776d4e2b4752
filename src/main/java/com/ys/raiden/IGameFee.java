/*
 * Requests a paid item by id with a result callback, and asks the game to exit.
 */
package com.ys.raiden;

public interface IGameFee {
	public void gameFee(IGameFeeBack iGameFeeBack,int itemId);
	public void gameExit();
}
