/*
 * Result screen shown after a level. It shows the stage label, a best-score or encouragement text,
 * the score as centred digit images and the gold earned as left-aligned digit images, with a back
 * button to the main menu. The constructor sets up input, batch and camera. show reads the
 * finished level from World and the result from SettleData, updates PlayerData's best score and
 * gold, saves, and builds the digit arrays that render draws. Touch handling fires the back button
 * only when press and release both land on it.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.entitys.World;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.ScaleButton;

public class SettleScreen implements Screen, InputProcessor {
	private TextureRegion mScreenBg;
	private TextureRegion mGirlBg;
	private TextureRegion mSettleBg1, mSettleBg2;
	private TextureRegion mRayRegion;
	private BitmapFont mFont;
	private String levelString;
	private Sprite mGuangmang;
	private ScaleButton mBackBtn;
	private Sprite mGoldPng;
	private Sprite mAddSymbol;
	/**
	 * Digit images in reading order, filled by show: digits are pushed least-significant first and
	 * then reversed.
	 */
	private Array<TextureRegion> scoreRegionArray = new Array<TextureRegion>();
	private Array<TextureRegion> goldRegionArray = new Array<TextureRegion>();
	private TextureRegion mText;
	/**
	 * The middle digit's position, counted from 1, used by render to centre the score; it keeps
	 * its previous value when the score is 0.
	 */
	private int centerNumber = 0;

	private SpriteBatch batch;
	OrthographicCamera camera;
	Ray collisionRay;
	private DefaultButton mButton;

	public SettleScreen() {
		// Input and rendering are set up in the constructor rather than in show, so they are in
		// place as soon as the screen is created.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width, RaidenProvider.height);
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2f;
		camera.position.y = RaidenProvider.height / 2f;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void show() {
		mFont = UIAssets.getInstance().getFont();
		mFont.setColor(Color.BLACK);
		MusicAssets.playMusic();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		// three stages per chapter: level ids map to "chapter-stage"
		int level = World.getInstance().getLevelId();
		// Worked example: level 5 gives (5-1)/3+1 = 2 and 5%3 = 2, so "2-2"; level 6 gives 2 and
		// 6%3 = 0, which becomes 3, so "2-3"; level 7 gives "3-1".
		int beforeNumber = (level - 1) / 3 + 1;
		int afterNumber = level % 3;
		if (afterNumber == 0) {
			afterNumber = 3;
		}
		levelString = "第" + beforeNumber + "-" + afterNumber + "关";
		mGuangmang = UIAssets.getInstance().ic_guangmang;
		mGuangmang.setPosition(60f, 410);
		mGirlBg = UIAssets.getInstance().ic_npcgirl_bg;
		mSettleBg1 = UIAssets.getInstance().ic_settle_bg;
		mSettleBg2 = UIAssets.getInstance().ic_main_bg2;
		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5, UIAssets.getInstance().ic_back, new Vector2(
				10f, 5f));
		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(170f, 250f);
		mAddSymbol = UIAssets.getInstance().ic_add_text;
		mAddSymbol.setPosition(230, 260);

		mRayRegion = UIAssets.getInstance().ic_ray;
		int score = SettleData.getInstance().getScore();
		// The score is compared against the stored best for the current mode. A tie counts as a
		// new best, since only a strictly lower score shows the encouragement text.
		int playDataScore = PlayerData.getInstance().getScoreDiff(PlayerData.getInstance().getCurrentMode());
		if (score < playDataScore) {
			mText = UIAssets.getInstance().ic_comeon_text;
		} else {
			mText = UIAssets.getInstance().ic_highestScore_text;
			PlayerData.getInstance().setScoreDiff(score);
		}
		scoreRegionArray.clear();
		// A score of 0 adds no digits, so nothing is drawn for it, unlike gold, which gets an
		// explicit 0 below.
		while (score != 0) {
			scoreRegionArray.add(UIAssets.getInstance().ic_num_score[score % 10]);
			score = score / 10;
		}
		scoreRegionArray.reverse();
		if (scoreRegionArray.size != 0) {
			// For example, 345 gives digits [3,4,5], size 3 and centerNumber 2; four digits give
			// 3.
			centerNumber = scoreRegionArray.size / 2 + 1;
		}
		int goldNumber = SettleData.getInstance().getGoldNumber();
		// Gold is credited to PlayerData here in show, before the digit images are built from the
		// local copy.
		PlayerData.getInstance().addGold(goldNumber);
		if (goldNumber != 0) {
			while (goldNumber != 0) {
				goldRegionArray.add(UIAssets.getInstance().ic_num_score[goldNumber % 10]);
				goldNumber = goldNumber / 10;
			}
		} else {
			goldRegionArray.add(UIAssets.getInstance().ic_num_score[0]);
		}
		goldRegionArray.reverse();
		// Saving at the end of show keeps the new best score and gold even if the back button is
		// never pressed.
		PlayerData.getInstance().save();
	}

	private void gotoSelectMenu() {
		if (mButton == mBackBtn) {
			this.backMainMenu();
		}
	}

	private void backMainMenu() {
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(mScreenBg, 0, 0, 480f, 800f);
		batch.draw(mRayRegion, 20f, 600f);
		// The level text uses the font colour set to black in show.
		mFont.draw(batch, levelString, 33f, 680f);
		mGuangmang.draw(batch);
		batch.draw(mGirlBg, 140f, 350);
		batch.draw(mSettleBg2, 95f, 150, 310f, 350);
		batch.draw(mSettleBg1, 30f, 270, 420, 247);
		mBackBtn.draw(batch);
		batch.draw(mText, 110f, 430, 220, 60);
		for (int i = 0; i < scoreRegionArray.size; i++) {
			TextureRegion region = scoreRegionArray.get(i);
			// Each digit is 40 wide and is shifted left from x=230 by (centerNumber - position) *
			// 40; for 345 the digits land at 190, 230 and 270, and for a four-digit score at 150,
			// 190, 230 and 270.
			float subX = ((centerNumber - (i + 1)) * 40);
			batch.draw(region, 230f - subX, 360, 40, 50);
		}
		mGoldPng.draw(batch);
		mAddSymbol.draw(batch);
		for (int i = 0; i < goldRegionArray.size; i++) {
			TextureRegion region = goldRegionArray.get(i);
			// Gold digits run rightward from x=270 in 35-pixel steps; for example, gold 12 draws
			// "1" at 270 and "2" at 305.
			batch.draw(region, i * 35 + 270, 252f, 35f, 45);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// The batch is released when the screen goes; a second hide finds none.
		if (batch != null)
			batch.dispose();
		batch = null;
	}

	@Override
	public void pause() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		this.collisionRay = camera.getPickRay(screenX, screenY);
		// Only the back button is hit-tested; any other touch clears mButton.
		if (Intersector.intersectRayBoundsFast(collisionRay, mBackBtn.getBoundingBox())) {
			mButton = mBackBtn;
		} else {
			mButton = null;
		}
		if (mButton != null) {
			mButton.setCheckedDown();
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		DefaultButton tButton;
		// This local ray keeps the collisionRay field from touchDown unchanged.
		Ray upCollisionRay = camera.getPickRay(screenX, screenY);
		if (Intersector.intersectRayBoundsFast(upCollisionRay, mBackBtn.getBoundingBox())) {
			tButton = mBackBtn;
		} else {
			tButton = null;
		}
		// The pressed look is cleared first, whether or not the release lands on the button.
		if (mButton != null) {
			mButton.setCheckedUp();
		}
		// Returning to the main menu happens only when the release also lands on the button that
		// was pressed.
		if (tButton != null && tButton == mButton) {
			this.gotoSelectMenu();
			MusicAssets.playTapSound();
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

}
