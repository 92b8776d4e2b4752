/*
 * Tallies one run's kills and pickups in a single shared object and turns them into score, gold, a
 * grade and a kill-streak count. Callers bump the counters with addEvil, addBoss and addGift.
 * getScore must run before getGoldNumber or getScoreId, because those read the mScore that
 * getScore caches. reset clears the counters for a new run.
 */
package com.ys.data;

import com.ys.entitys.World;

public class SettleData {

	private int mScore;
	private int numEvil;
	private int numBoss;
	private int numGift;
	private int mGoldNumber;
	private final int bossMark;
	private final int evilMark;
	private final int giftMark;
	private static SettleData instance = null;
	private int consecutiveKills;
	private int TnumKillEvil;
	private float firstTime;
	private float secondTime;
	private int scoreId;

	public static SettleData getInstance() {

		if (instance == null) {
			instance = new SettleData();
		}

		return instance;
	}

	private SettleData() {
		bossMark = 500;
		evilMark = 50;
		giftMark = 30;
		consecutiveKills = 0;
		TnumKillEvil = 0;
		firstTime = 0;
		secondTime = 0;
		scoreId = 0;
		reset();
	}

	public int getScore() {
		// For example, 10 enemies, 1 boss and 2 gifts give 500 + 500 + 60 = 1060.
		mScore = numEvil * evilMark + numBoss * bossMark + numGift * giftMark;
		return mScore;
	}

	public int getGoldNumber(){
		// Integer division drops the remainder, so 1060 gives 10 gold.
		mGoldNumber = mScore / 100;
		return mGoldNumber;
	}
	
	public int getScoreId(){
		// Divides by the current level id, and a level id of 0 throws ArithmeticException. For
		// example, 1060 at level 2 gives 530, which is grade 2.
		int tScore = mScore / World.getInstance().getLevelId();
		if(tScore >= RaidenProvider.SCORE_S){
			scoreId = 3;
		}else if(tScore >= RaidenProvider.SCORE_A){
			scoreId = 2;
		}else if(tScore >= RaidenProvider.SCORE_B){
			scoreId = 1;
		}else{
			scoreId = 0;
		}
		return scoreId;
	}

	/**
	 * Meant to be called once per frame with that frame's time. A new kill within 1 second of the
	 * last counted kill raises the streak, and a slower kill resets it to 0. If 3 seconds pass
	 * with no kill, the streak also resets. So kills at 0.5 s and 1.2 s give 1 and then 2.
	 */
	public int getConseKillNumber(float delta) {
		secondTime += delta;
		if (TnumKillEvil != numEvil) {
			TnumKillEvil = numEvil;
			if (secondTime - firstTime < 1f) {
				consecutiveKills++;
				firstTime = secondTime;
			} else {
				firstTime = 0;
				secondTime = 0;
				consecutiveKills = 0;
			}
		} else {
			if (secondTime - firstTime > 3f) {
				consecutiveKills = 0;
				firstTime = 0;
				secondTime = 0;
			}
		}
		// The streak wraps back to 0 once it passes 99.
		if (consecutiveKills > 99)
			consecutiveKills = 0;

		return consecutiveKills;
	}

	/**
	 * Clears the counters, and the kill count the streak compares with. The kill-streak timers and
	 * scoreId keep their values.
	 */
	public void reset() {
		mScore = 0;
		numEvil = 0;
		TnumKillEvil = 0;
		numBoss = 0;
		numGift = 0;
	}

	public void addEvil() {
		numEvil++;
	}

	public void addGift() {
		numGift++;
	}

	public void addBoss() {
		numBoss++;
	}

}
