/*
 * Loads the game's interface art from one packed texture atlas and exposes it through public
 * fields on a single shared object that is created on first request. Callers get that object from
 * getInstance and must call fnInitialize once before reading any asset field, because every field
 * stays null or holds empty slots until then. fnInitialize opens the atlas, looks up named regions
 * and sprites, cuts three number strips into fixed-size cells and builds three looping aid
 * animations from their frame arrays. getFont works on its own and loads a bitmap font from
 * separate files.
 */
package com.ys.raiden;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIAssets {

	/**
	 * Created by the first getInstance call and returned to every later caller; the private
	 * constructor sets no asset field.
	 */
	private static UIAssets instance;
	/**
	 * Holds whichever font the latest getFont call built.
	 */
	private BitmapFont mFont;

	private UIAssets() {
	}

	public static UIAssets getInstance() {
		if (instance == null) {
			instance = new UIAssets();
		}
		return instance;
	}

	/**
	 * Each call reads the .fnt description and its .png page from internal storage, builds a new
	 * BitmapFont and stores it in mFont; the false flag leaves the glyphs unflipped.
	 */
	public BitmapFont getFont() {
		mFont = new BitmapFont(
				Gdx.files.internal("data/font/raiden_font.fnt"),
				Gdx.files.internal("data/font/raiden_font.png"), false);
		return mFont;
	}
	
	/**
	 * Owns the textures that every region and sprite below draws from, and is only opened in
	 * fnInitialize.
	 */
	public TextureAtlas ui_atlas;
	public TextureRegion aiyouxiLogo;
	/**
	 * createSprite returns a separate Sprite per call, so position or scale set on one of these
	 * does not reach other sprites of the same image, while fields filled by findRegion share the
	 * atlas's own region object.
	 */
	public Sprite[] ic_playerPlane = new Sprite[3];
	public Sprite[] ic_aidPlane = new Sprite[3];

	public Sprite ic_back;
	public Sprite ic_btnBg1;
	public Sprite ic_btnBg2;
	public Sprite ic_btnBg3;
	public Sprite ic_btnBg4;
	public Sprite ic_btnBg5;
	public Sprite ic_btnBg6;
	public Sprite ic_beginGame_text;
	public Sprite ic_boom;
	public Sprite ic_boomBg;
	public TextureRegion[] bulletRegion = new TextureRegion[24];
	public TextureRegion ic_comeon_text;
	public Sprite ic_buy_text;
	public Sprite ic_guangmang;
	public Sprite ic_highestScore_text;

	public Sprite ic_add_text;
	public Sprite ic_arrow1;
	public Sprite ic_arrow2;
	public Sprite ic_arrow3;
	public Sprite ic_gold;
	public TextureRegion ic_gold_bg;
	public TextureRegion ic_rmb_symbol;
	public Sprite ic_num_boom;
	public Sprite ic_off;
	public Sprite ic_on;
	public TextureRegion ic_ray;
	public Sprite ic_star;
	/**
	 * fnInitialize replaces these preallocated arrays with the first row of a split, so their
	 * final length follows the source region's width rather than 10.
	 */
	public TextureRegion[] ic_num_dis = new TextureRegion[10];
	public TextureRegion[] ic_num_score = new TextureRegion[10];
	public TextureRegion[] ic_num_star = new TextureRegion[10];
	public TextureRegion ic_settle_bg;
	public Sprite[] ic_level_text = new Sprite[3];
	public TextureRegion ic_main_bg1;
	public TextureRegion ic_main_bg2;
	public TextureRegion ic_main_bg3;
	public TextureRegion ic_main_bg4;
	public Sprite main_box1;
	public Sprite main_box2;
	public Sprite ic_music;
	public TextureRegion ic_npcgirl_bg;
	public Sprite ic_progressBar1;
	public Sprite ic_progressBar2;
	public Sprite ic_progressBar3;
	public TextureRegion ic_loading_bg;
	public Sprite ic_receive_award_text;
	public Sprite ic_switch_aid_text;
	public Sprite ic_switch_plane_text;
	public TextureRegion[] playerPlane = new TextureRegion[3];
	public TextureRegion[] ggTexture = new TextureRegion[3];
	public TextureRegion[] ppTexture = new TextureRegion[6];
	public TextureRegion[] xyTexture = new TextureRegion[10];
	/**
	 * 0.125 seconds per frame plays eight frames a second in each aid animation.
	 */
	private final float frameDuration = 0.125f;
	public Animation<TextureRegion>[] aidAnimation;
	public Sprite ic_sure;
	public Sprite ic_cancel;
	public TextureRegion ic_tips_background;
	public TextureRegion ic_screen_bg;

	/**
	 * Must run before any asset field is read; an image name missing from the atlas leaves its
	 * field null, since findRegion and createSprite return null for unknown names.
	 */
	public void fnInitialize() {
		ui_atlas = new TextureAtlas(Gdx.files.internal("data/ui/ui.pack"));
		aiyouxiLogo = ui_atlas.findRegion("aiyouxilogo");
		ic_loading_bg = ui_atlas.findRegion("loading");
		ic_playerPlane[0] = ui_atlas.createSprite("abby");
		ic_playerPlane[1] = ui_atlas.createSprite("jessi");
		ic_playerPlane[2] = ui_atlas.createSprite("nina");
		ic_aidPlane[0] = ui_atlas.createSprite("aid_guagua");
		ic_aidPlane[1] = ui_atlas.createSprite("aid_pipi");
		ic_aidPlane[2] = ui_atlas.createSprite("aid_xiaoyan");
		ic_back = ui_atlas.createSprite("back");
		ic_btnBg1 = ui_atlas.createSprite("button1");
		ic_btnBg2 = ui_atlas.createSprite("button2");
		ic_btnBg3 = ui_atlas.createSprite("button3");
		ic_btnBg4 = ui_atlas.createSprite("button4");
		ic_btnBg5 = ui_atlas.createSprite("button5");
		ic_btnBg6 = ui_atlas.createSprite("button6");
		ic_beginGame_text = ui_atlas.createSprite("begin_game_text");
		ic_boom = ui_atlas.createSprite("boom");
		ic_boomBg = ui_atlas.createSprite("boom_background");

		// Slot i gets the region named bullet plus i + 1, so slot 0 holds bullet1 and slot 23
		// holds bullet24.
		for (int i = 0; i < 24; i++) {
			String name = "bullet" + (i + 1);
			bulletRegion[i] = ui_atlas.findRegion(name);
		}

		ic_comeon_text = ui_atlas.findRegion("com_on_text");
		ic_buy_text = ui_atlas.createSprite("goumai");
		ic_guangmang = ui_atlas.createSprite("guangmang");
		ic_highestScore_text = ui_atlas.createSprite("highest_score_text");

		ic_add_text = ui_atlas.createSprite("ic_add_text");
		ic_arrow1 = ui_atlas.createSprite("ic_arrow1");
		ic_arrow2 = ui_atlas.createSprite("ic_arrow2");
		ic_arrow3 = ui_atlas.createSprite("ic_arrow3");
		ic_gold = ui_atlas.createSprite("ic_gold");
		ic_gold_bg = ui_atlas.findRegion("ic_gold_bg");
		ic_rmb_symbol = ui_atlas.findRegion("ic_rmb");
		ic_num_boom = ui_atlas.createSprite("ic_num_boom");
		ic_off = ui_atlas.createSprite("ic_off");
		ic_on = ui_atlas.createSprite("ic_on");
		ic_ray = ui_atlas.findRegion("ic_ray");
		ic_star = ui_atlas.createSprite("ic_star");

		// split(22, 27) cuts the region into cells 22 pixels wide and 27 high and [0] keeps the
		// top row; for example, a region 220 pixels wide would give ten cells.
		ic_num_dis = ui_atlas.findRegion("img_num_dis").split(22, 27)[0];
		ic_num_score = ui_atlas.findRegion("img_num_score").split(64, 86)[0];
		ic_num_star = ui_atlas.findRegion("img_num_star").split(29, 36)[0];

		ic_settle_bg = ui_atlas.findRegion("jiesuan");
		ic_level_text[0] = ui_atlas.createSprite("level_simple_text");
		ic_level_text[1] = ui_atlas.createSprite("level_middle_text");
		ic_level_text[2] = ui_atlas.createSprite("level_hell_text");

		ic_main_bg1 = ui_atlas.findRegion("main_bg1");
		ic_main_bg2 = ui_atlas.findRegion("main_bg2");
		ic_main_bg3 = ui_atlas.findRegion("main_bg3");
		ic_main_bg4 = ui_atlas.findRegion("main_bg4");
		main_box1 = ui_atlas.createSprite("main_box1");
		main_box2 = ui_atlas.createSprite("main_box2");
		ic_music = ui_atlas.createSprite("music");
		ic_npcgirl_bg = ui_atlas.findRegion("npcgirl_bg2");
		ic_progressBar1 = ui_atlas.createSprite("progress_bar1");
		ic_progressBar2 = ui_atlas.createSprite("progress_bar2");
		ic_progressBar3 = ui_atlas.createSprite("progress_bar3");
		ic_receive_award_text = ui_atlas.createSprite("receive_award_text");
		ic_switch_aid_text = ui_atlas.createSprite("switch_aid_text");
		ic_switch_plane_text = ui_atlas.createSprite("switch_plane_text");
		playerPlane[0] = ui_atlas.findRegion("player_abby");
		playerPlane[1] = ui_atlas.findRegion("player_jessi");
		playerPlane[2] = ui_atlas.findRegion("player_nina");
		ggTexture[0] = ui_atlas.findRegion("aid_gg1");
		ggTexture[1] = ui_atlas.findRegion("aid_gg2");
		ggTexture[2] = ui_atlas.findRegion("aid_gg3");
		ppTexture[0] = ui_atlas.findRegion("aid_pp1");
		ppTexture[1] = ui_atlas.findRegion("aid_pp2");
		ppTexture[2] = ui_atlas.findRegion("aid_pp3");
		ppTexture[3] = ui_atlas.findRegion("aid_pp4");
		ppTexture[4] = ui_atlas.findRegion("aid_pp5");
		ppTexture[5] = ui_atlas.findRegion("aid_pp6");
		xyTexture[0] = ui_atlas.findRegion("aid_xy1");
		xyTexture[1] = ui_atlas.findRegion("aid_xy2");
		xyTexture[2] = ui_atlas.findRegion("aid_xy3");
		xyTexture[3] = ui_atlas.findRegion("aid_xy4");
		xyTexture[4] = ui_atlas.findRegion("aid_xy5");
		xyTexture[5] = ui_atlas.findRegion("aid_xy6");
		xyTexture[6] = ui_atlas.findRegion("aid_xy7");
		xyTexture[7] = ui_atlas.findRegion("aid_xy8");
		xyTexture[8] = ui_atlas.findRegion("aid_xy9");
		xyTexture[9] = ui_atlas.findRegion("aid_xy10");

		// The frame arrays must be filled before this point, since Animation takes its key frames
		// here.
		aidAnimation = new Animation[3];
		// LOOP_PINGPONG runs the frame index forward and then back without repeating the end
		// frames: the three gg frames play 0, 1, 2, 1 and repeat every 0.5 seconds, the six pp
		// frames repeat every 1.25 seconds and the ten xy frames every 2.25 seconds.
		aidAnimation[0] = new Animation(frameDuration,
				ggTexture);
		aidAnimation[0]
				.setPlayMode(PlayMode.LOOP_PINGPONG);
		aidAnimation[1] = new Animation(frameDuration,
				ppTexture);
		aidAnimation[1]
				.setPlayMode(PlayMode.LOOP_PINGPONG);
		aidAnimation[2] = new Animation(frameDuration,
				xyTexture);
		aidAnimation[2]
				.setPlayMode(PlayMode.LOOP_PINGPONG);
		ic_sure = ui_atlas.createSprite("ic_sure");
		ic_cancel = ui_atlas.createSprite("ic_cancel");
		ic_tips_background = ui_atlas.findRegion("tips_background");
		ic_screen_bg = ui_atlas.findRegion("bgshutiao");
	}

}
