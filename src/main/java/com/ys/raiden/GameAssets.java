/*
 * Loads one texture atlas and turns its named regions into shared static frames, animations and
 * sprites for the rest of the game. Nothing is set until fnInitialize runs: it opens
 * data/game/game.pack, builds each animation from one reused frame list that is cleared before
 * each group, and stores single regions into fixed-size arrays whose index order is the lookup
 * key. Every animation uses the same 0.125-second frame time. getFont is separate and loads a
 * bitmap font from its own files on each call.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class GameAssets {
	/**
	 * Holds only the font from the latest getFont call; each call replaces it.
	 */
	private static BitmapFont mFont;
	/**
	 * Owns the textures behind every region and sprite below; the regions are views into its
	 * pages, so they are usable only while the atlas stays loaded.
	 */
	public static TextureAtlas game_atlas;
	/**
	 * One flying animation per petImage row, in row order, so index 0 is built from the aid_gg
	 * frames.
	 */
	public static Array<Animation<TextureRegion>> petFlying = new Array<Animation<TextureRegion>>();
	/**
	 * Indices 0–19 hold louluo regions and 20–29 hold boss1 to boss10, in the fill order of
	 * fnInitialize.
	 */
	public static TextureRegion[] evilRegion = new TextureRegion[30];
	/**
	 * Index n holds bulletn for n from 1 to 30; slot 0 is never assigned, and bullet31 goes to
	 * aimBullet instead.
	 */
	public static TextureRegion[] bulletRegion = new TextureRegion[31];
	public static TextureRegion[] playerRegion = new TextureRegion[3];
	public static TextureRegion[] giftRegion = new TextureRegion[6];
	/**
	 * Both number arrays are replaced in fnInitialize by split results, so their final length
	 * comes from the atlas region size rather than from 10.
	 */
	public static TextureRegion[] numDis = new TextureRegion[10];
	public static TextureRegion[] numScore = new TextureRegion[10];
	public static TextureRegion scoreRegionBg;
	public static TextureRegion[] scoreRegion = new TextureRegion[4];
	public static TextureRegion planeHurtRegion;
	public static Animation<TextureRegion> bulletExplode;
	public static Animation<TextureRegion> heroExplode;
	public static Animation<TextureRegion> evilExplode;
	public static Animation<TextureRegion> bossExplode;
	public static Animation<TextureRegion> boomExplode;
	public static Animation<TextureRegion> aimBullet;
	public static Animation<TextureRegion> shieldsAnimation;
	public static Sprite boomNumBg;
	public static Sprite boomBg;
	public static Sprite boomText;
	public static Animation<TextureRegion> jetAnimation;
	public static TextureRegion pauseRegion;
	public static Sprite ic_goon_text;
	public static Sprite ic_backmenu_text;
	public static Sprite ic_goon_bg;
	public static Sprite ic_backmenu_bg;
	public static TextureRegion ic_fuhuo_bg;
	public static TextureRegion ic_fuhuo_text;
	public static TextureRegion ic_bomb_flash;
	public static TextureRegion ic_warning;
	public static TextureRegion ic_bar;

	public static TextureRegion hp_blood;
	public static TextureRegion hp_blood_bg;
	public static TextureRegion hp_title;
	public static TextureRegion evil_hp_blood;
	public static TextureRegion ic_consecutive_kill;
	
	/**
	 * Seconds per frame for every animation here, 8 frames per second; the five-frame heroExplode
	 * lasts 5 × 0.125 = 0.625 s.
	 */
	private static final float frameDuration = 0.125f;
	
	//宠物图片
	private static String [][] petImage = {
		{"aid_gg","3"},
		{"aid_pp","6"},
		{"aid_xy","10"}
	};
	
	/**
	 * Builds a new BitmapFont from the .fnt descriptor and its page image on every call, unflipped
	 * so y points up, and stores it in mFont before returning it.
	 */
	public static BitmapFont getFont(){
		 mFont = new BitmapFont(Gdx.files.internal("data/font/raiden_font.fnt"), Gdx.files.internal("data/font/raiden_font.png"), false);
		
		 return mFont;
	}
	
	public static void fnInitialize(){
		
		
		int i;
		// Must run before any field below is read; every later line looks names up in this atlas,
		// and findRegion or createSprite gives null for a name the pack lacks.
		game_atlas = new TextureAtlas("data/game/game.pack");
		
		Array<TextureRegion> frameArray = new Array<TextureRegion>();
		for(i = 0; i < petImage.length; i++){
			// Cleared per pet so each animation holds only its own frames.
			frameArray.clear();
			// The count is parsed from text, so a non-numeric entry throws NumberFormatException
			// here.
			int maxPet = Integer.parseInt(petImage[i][1]);
			// Runs j from 1 to maxPet inclusive because the frame names are numbered from 1.
			for(int j = 1; j < maxPet + 1; j ++){
				frameArray.add(game_atlas.findRegion(petImage[i][0] + j));
			}
			// Added in petImage order, keeping petFlying indices aligned with the rows.
			petFlying.add(new Animation(frameDuration, frameArray));
		}

		frameArray.clear();
		for(i = 1; i <= 5; i++){
			frameArray.add(game_atlas.findRegion("attack" + i));
		}
		bulletExplode = new Animation(frameDuration, frameArray);

		
		frameArray.clear();
		// i < 5 takes boom1 to boom4; kongbai is appended as the fifth and last frame.
		for(i = 1; i < 5; i++){
			frameArray.add(game_atlas.findRegion("boom" + i));
		}
		frameArray.add(game_atlas.findRegion("kongbai"));
		heroExplode = new Animation(frameDuration, frameArray);

		frameArray.clear();
		// Six enemy_boom frames plus kongbai give seven frames, 0.875 s in total.
		frameArray.add(game_atlas.findRegion("enemy_boom1"));
		frameArray.add(game_atlas.findRegion("enemy_boom2"));
		frameArray.add(game_atlas.findRegion("enemy_boom3"));
		frameArray.add(game_atlas.findRegion("enemy_boom4"));
		frameArray.add(game_atlas.findRegion("enemy_boom5"));
		frameArray.add(game_atlas.findRegion("enemy_boom6"));
		frameArray.add(game_atlas.findRegion("kongbai"));
		evilExplode = new Animation(frameDuration, frameArray);
		
		frameArray.clear();
		// i < 12 gives eleven frames, bossdead1 to bossdead11, 1.375 s in total.
		for(i = 1; i < 12; i++){
			frameArray.add(game_atlas.findRegion("bossdead" + i));
		}
		bossExplode = new Animation(frameDuration, frameArray);
		
		frameArray.clear();
		frameArray.add(game_atlas.findRegion("ic_hero_shields1"));
		frameArray.add(game_atlas.findRegion("ic_hero_shields2"));
		frameArray.add(game_atlas.findRegion("ic_hero_shields3"));
		shieldsAnimation = new Animation(frameDuration, frameArray);
		
		frameArray.clear();
		frameArray.add(game_atlas.findRegion("plane_jet1"));
		frameArray.add(game_atlas.findRegion("plane_jet2"));
		frameArray.add(game_atlas.findRegion("plane_jet3"));
		jetAnimation = new Animation(frameDuration, frameArray);
		
		
		frameArray.clear();
		frameArray.add(game_atlas.findRegion("crush1"));
		frameArray.add(game_atlas.findRegion("crush2"));
		frameArray.add(game_atlas.findRegion("crush3"));
		frameArray.add(game_atlas.findRegion("crush4"));
		frameArray.add(game_atlas.findRegion("crush5"));
		frameArray.add(game_atlas.findRegion("kongbai"));
		boomExplode = new Animation(frameDuration, frameArray);

		frameArray.clear();
		// Fills indices 1–30 so each index equals the number in the bullet name.
		for(i = 1; i <= 30; i++){
			bulletRegion[i] = game_atlas.findRegion("bullet" + i);
		}
		
		// Cuts bullet31 into 16×16 tiles and keeps the first row as frames; a 64×16 region would
		// give four frames, 0.5 s per cycle.
		TextureRegion[] aimBt = game_atlas.findRegion("bullet31").split(16, 16)[0];
		aimBullet = new Animation(frameDuration, aimBt);

		// Slots 10–18 repeat louluo1 to louluo9 and slot 19 reuses louluo4, so twenty indices map
		// onto ten distinct louluo images.
		evilRegion[0] = game_atlas.findRegion("louluo1");
		evilRegion[1] = game_atlas.findRegion("louluo2");
		evilRegion[2] = game_atlas.findRegion("louluo3");
		evilRegion[3] = game_atlas.findRegion("louluo4");
		evilRegion[4] = game_atlas.findRegion("louluo5");
		evilRegion[5] = game_atlas.findRegion("louluo6");
		evilRegion[6] = game_atlas.findRegion("louluo7");
		evilRegion[7] = game_atlas.findRegion("louluo8");
		evilRegion[8] = game_atlas.findRegion("louluo9");
		evilRegion[9] = game_atlas.findRegion("louluo10");
		evilRegion[10] = game_atlas.findRegion("louluo1");
		evilRegion[11] = game_atlas.findRegion("louluo2");
		evilRegion[12] = game_atlas.findRegion("louluo3");
		evilRegion[13] = game_atlas.findRegion("louluo4");
		evilRegion[14] = game_atlas.findRegion("louluo5");
		evilRegion[15] = game_atlas.findRegion("louluo6");
		evilRegion[16] = game_atlas.findRegion("louluo7");
		evilRegion[17] = game_atlas.findRegion("louluo8");
		evilRegion[18] = game_atlas.findRegion("louluo9");
		evilRegion[19] = game_atlas.findRegion("louluo4");
		
		// Boss images take slots 20–29 in order, boss1 at 20.
		evilRegion[20] = game_atlas.findRegion("boss1");
		evilRegion[21] = game_atlas.findRegion("boss2");
		evilRegion[22] = game_atlas.findRegion("boss3");
		evilRegion[23] = game_atlas.findRegion("boss4");
		evilRegion[24] = game_atlas.findRegion("boss5");
		evilRegion[25] = game_atlas.findRegion("boss6");
		evilRegion[26] = game_atlas.findRegion("boss7");
		evilRegion[27] = game_atlas.findRegion("boss8");
		evilRegion[28] = game_atlas.findRegion("boss9");
		evilRegion[29] = game_atlas.findRegion("boss10");
		
		//主角
		playerRegion[0] = game_atlas.findRegion("plane_abby");
		playerRegion[1] = game_atlas.findRegion("plane_jessi");
		playerRegion[2] = game_atlas.findRegion("plane_nina");
		
		// Index order is the lookup key: 0 powerup, 1 powermax, 2 hp, 3 cover, 4 star, 5 boom.
		giftRegion[0] = game_atlas.findRegion("gift_powerup");
		giftRegion[1] = game_atlas.findRegion("gift_powermax");
		giftRegion[2] = game_atlas.findRegion("gift_hp");
		giftRegion[3] = game_atlas.findRegion("gift_cover");
		giftRegion[4] = game_atlas.findRegion("gift_star");
		giftRegion[5] = game_atlas.findRegion("gift_boom");
		
		ic_bar = game_atlas.findRegion("ic_bar");
		
		// split(22, 27) returns rows of 22×27 cells and row 0 replaces the ten-slot array, so a
		// 220-pixel-wide strip yields exactly ten entries while another width changes the length.
		numDis = game_atlas.findRegion("img_num_dis").split(22, 27)[0];
		// Same as above with 64×86 cells, so a 640-pixel strip yields ten entries.
		numScore = game_atlas.findRegion("img_num_score").split(64, 86)[0];
		
		hp_blood_bg = game_atlas.findRegion("hp_blood2");
		hp_blood = game_atlas.findRegion("hp_blood1");
		hp_title = game_atlas.findRegion("hp_zi");
		
		// A 100×20 window at the top-left of hp_blood that shares its texture; the coordinates are
		// relative to hp_blood, not to the atlas page.
		evil_hp_blood = new TextureRegion(hp_blood, 0, 0, 100, 20);
		
		pauseRegion = game_atlas.findRegion("ic_pause");
		planeHurtRegion = game_atlas.findRegion("plane_hurt");
		
		// Sprites, unlike regions, carry their own position, size and color, so these can be
		// placed and drawn directly; each createSprite call returns a new Sprite.
		boomNumBg = game_atlas.createSprite("ic_num_boom");
		boomBg = game_atlas.createSprite("boom_background");
		boomText = game_atlas.createSprite("boom");
		
		// Index order runs c, b, a, s from 0 to 3.
		scoreRegion[0] = game_atlas.findRegion("score_c");
		scoreRegion[1] = game_atlas.findRegion("score_b");
		scoreRegion[2] = game_atlas.findRegion("score_a");
		scoreRegion[3] = game_atlas.findRegion("score_s");
		scoreRegionBg = game_atlas.findRegion("sorce_bg");
		
		ic_goon_text = game_atlas.createSprite("ic_goon");
		ic_backmenu_text = game_atlas.createSprite("ic_backmenu");
		ic_goon_bg = game_atlas.createSprite("ic_goon_btn");
		ic_backmenu_bg = game_atlas.createSprite("ic_backmenu_btn");
		
		ic_fuhuo_bg = game_atlas.findRegion("fuhuo");
		ic_fuhuo_text = game_atlas.findRegion("ic_fuhuo_text");
		ic_bomb_flash = game_atlas.findRegion("ic_bomb_flash");
		ic_warning = game_atlas.findRegion("warning");
		
		ic_consecutive_kill = game_atlas.findRegion("consecutive_kill_text");
	}
	
}
