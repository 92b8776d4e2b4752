/*
 * Holds game-wide constants and a few mutable static settings: shop item ids, hero and pet slot
 * ids, score-grade thresholds, screen size, scroll speed, cache sizes and timing values. Other
 * code reads these fields directly, with no instance involved. boundingBox is built from width and
 * height when the class loads, so changing width or height later does not resize it.
 */
package com.ys.data;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RaidenProvider {
	//store game basic information
	public static final int BUY_GOLD_ID1 = 1;
	public static final int BUY_GOLD_ID2 = 2;
	public static final int BUY_GOLD_ID3 = 3;
	public static final int BUY_GOLD_ID4 = 4;
	public static final int BUY_GOLD_ID5 = 5;
	public static final int BUY_GOLD_ID6 = 6;
	public static final int BUY_HERO_JESSIE = 7;
	public static final int BUY_HERO_NINA = 8;
	public static final int BUY_AID_PIPI = 9;
	public static final int BUY_AID_XY = 10;
	public static final int BUY_BOMB = 11;
	public static final int BUY_RELIFE_ID = 12;
	
	/**
	 * Hero and pet ids run from 0 to 2, matching the three slots of PlayerData's level and enable
	 * arrays.
	 */
	public static final int HERO_ABBY_ID = 0;
	public static final int HERO_JESSIE_ID = 1;
	public static final int HERO_NINA_ID = 2;
	public static final int PET_GUAGUA_ID = 0;
	public static final int PET_PIPI_ID = 1;
	public static final int PET_XIAOYAN_ID = 2;
	
	public static final int BUY_BOOM_VALUE = 3;
	public static final int MAX_STAGE = 30;
	public static final int MAX_LEVEL = 30;
	
	/**
	 * SettleData.getScoreId compares the score per level with these values: 700 or more gives
	 * grade 3, 500 gives 2 and 400 gives 1. SCORE_C is not used there.
	 */
	public static final int SCORE_A = 500;
	public static final int SCORE_B = 400;
	public static final int SCORE_C = 300;
	public static final int SCORE_S = 700;
	public static Game game;
	public static float width = 480;
	public static float height = 800;
	public static float scrollSpeed = 100;
	/**
	 * Built once as 0, 0, 480, 800 from the initial width and height.
	 */
	public static Rectangle boundingBox = new Rectangle(0, 0, width, height);
    // Misc.
	public static int crashDamage = 200 ;
    public static int bulletCacheSize = 1000;
    public static int evilCacheSize = 500;
    public static int giftCacheSize = 500;
	public static final int bombNumber = 12;
	public static final int bombFlashTime = 20;
	public static final int fuhuoCost = 2;	
	public static final int levelShowTime = 300;
	public static final int CON_KILL_SHOWTIME = 80;
	public static final int FUHUO_DIALOG_SHOWTIME = 400;
	public static int evilGunSize = 3;
    public static Vector2 evilCollision = new Vector2(80, 60);
    public static Vector2 bossCollision = new Vector2(180, 160);
    public static float heroHp = 0;

}
