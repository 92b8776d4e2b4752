/*
 * Runs the gold shop screen: it draws six purchasable gold items, the player's current gold and a
 * back button, and shows a confirm dialog over them when an item is tapped. A touch is resolved in
 * two steps: touchDown records the button under the finger in mButton, and touchUp acts through
 * gotoSelectMenu only if the release lands on that same button. Confirming the dialog passes this
 * screen and the chosen item id to the game's fee service. Its success callback credits that
 * item's gold, refreshes the shown count and saves player data.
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
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.GoldListItem;
import com.ys.widget.ScaleButton;

/**
 * shop to buy gold
 * 
 */
public class GoldShop implements Screen, InputProcessor, IGameFeeBack {
	private SpriteBatch batch;
	private OrthographicCamera camera;

	GoldListItem mGoldItem1;
	GoldListItem mGoldItem2;
	GoldListItem mGoldItem3;
	GoldListItem mGoldItem4;
	GoldListItem mGoldItem5;
	GoldListItem mGoldItem6;

	private Ray collisionRay;
	private TextureRegion mScreenBg;
	private TextureRegion mMainBg2;
	private BitmapFont font;
	private Sprite mGoldPng;
	private TextureRegion goldBg;

	/**
	 * Button under the touch-down point, or null; touchUp compares it with the button under the
	 * release.
	 */
	private DefaultButton mButton;
	private ScaleButton mBackBtn;

	/**
	 * Cached copy of the player's gold, drawn every frame; it is refreshed from PlayerData in show
	 * and after a successful fee.
	 */
	private int mGoldNumber = 0;

	/**
	 * Cost and gold amount of a purchase; show resets both to zero and purchase1 fills them from
	 * row 0 of the price table.
	 */
	private int mCost;
	private int mBuyGoldNumber;
	private String mGoldTips;

	private ScaleButton mAddGoldBtn;

	private TextureRegion mTipsBackground;
	private ScaleButton mBtnCancel;
	private ScaleButton mBtnOK;
	/**
	 * While true, only OK and Cancel are hit-tested and the prompt is drawn over the list.
	 */
	private boolean dialogShow;
	/**
	 * Id of the chosen gold item, used as the row index into getBuyGoldNum(), where column 0 is
	 * the cost and column 1 the gold amount.
	 */
	private int mId;

	/**
	 * Registers this screen for input as soon as it is built, not in show, and catches the back
	 * key. The camera is centred at half width and half height, so world units run from 0 to width
	 * and 0 to height with y pointing up; its combined matrix replaces the batch projection that
	 * is set just before.
	 */
	public GoldShop() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width, RaidenProvider.height);

		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();

		batch.setProjectionMatrix(camera.combined);
	}

	public void show() {
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		mMainBg2 = UIAssets.getInstance().ic_main_bg2;
		// Items sit at x 44, stacked from y 600 down to y 150 in steps of 90; each id picks one
		// row of the price table.
		mGoldItem1 = new GoldListItem(new Vector2(44, 600));
		mGoldItem1.setId(RaidenProvider.BUY_GOLD_ID1);
		mGoldItem2 = new GoldListItem(new Vector2(44, 510));
		mGoldItem2.setId(RaidenProvider.BUY_GOLD_ID2);
		mGoldItem3 = new GoldListItem(new Vector2(44, 420));
		mGoldItem3.setId(RaidenProvider.BUY_GOLD_ID3);
		mGoldItem4 = new GoldListItem(new Vector2(44, 330));
		mGoldItem4.setId(RaidenProvider.BUY_GOLD_ID4);
		mGoldItem5 = new GoldListItem(new Vector2(44, 240));
		mGoldItem5.setId(RaidenProvider.BUY_GOLD_ID5);
		mGoldItem6 = new GoldListItem(new Vector2(44, 150));
		mGoldItem6.setId(RaidenProvider.BUY_GOLD_ID6);

		mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(250,740);
		
		// Reads the current gold and clears the purchase fields each time the screen is shown.
		mGoldNumber = PlayerData.getInstance().getGold();
		mCost = 0;
		mBuyGoldNumber = 0;

		goldBg = UIAssets.getInstance().ic_gold_bg;

		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1, UIAssets.getInstance().ic_add_text,
				new Vector2(410, 735));

		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5, UIAssets.getInstance().ic_back, new Vector2(20, 5));

		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure, new Vector2(270, 300));
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel, new Vector2(80, 300));

		dialogShow = false;
	}

	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		// A full 480 by 800 background covers the blue clear colour.
		batch.draw(mScreenBg, 0, 0, 480, 800);

		batch.draw(mMainBg2, 10, 100, 460, 650);

		mGoldItem1.draw(batch);
		mGoldItem2.draw(batch);
		mGoldItem3.draw(batch);
		mGoldItem4.draw(batch);
		mGoldItem5.draw(batch);
		mGoldItem6.draw(batch);

		batch.draw(goldBg, 295, 743, 140, 44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);
		// The font is shared, and drawTipsDialog leaves it at scale 0.8 and black, so scale and
		// colour must be set again each frame before the count is drawn.
		font.getData().setScale(1.2f);
		font.setColor(Color.WHITE);
		font.draw(batch, String.valueOf(mGoldNumber), 310, 780);

		mBackBtn.draw(batch);

		// Drawn last inside the batch so the dialog sits above the list and the buttons.
		drawTipsDialog();

		batch.end();
	}

	/**
	 * Called by touchUp once press and release match. For example, tapping item 3 with no dialog
	 * open stores its id and opens the dialog; tapping OK then closes the dialog and requests the
	 * fee for that id, with this screen receiving the result.
	 */
	private void gotoSelectMenu() {
		if (dialogShow) {
			if (mButton == mBtnOK) {
				dialogShow = false;
				Raiden.getInstance().getGameFee().gameFee(this, mId);
			}
			if (mButton == mBtnCancel) {
				dialogShow = false;
			}
		} else {
			if (mButton == mBackBtn) {
				Raiden.getInstance().setScreen(MainMenu.getInstance());
			} else if (mButton == mGoldItem1 || mButton == mGoldItem2 || mButton == mGoldItem3 || mButton == mGoldItem4
					|| mButton == mGoldItem5 || mButton == mGoldItem6) {
				mId = mButton.getId();
				dialogShow = true;
			}
		}
	}

	private void drawTipsDialog() {
		if (dialogShow) {
			// The prompt shows the cost from column 0 and the gold from column 1 of row mId; if
			// that row held 6 and 600, those two numbers appear in the text.
			int needCost = GVProvider.getInstance().getBuyGoldNum()[mId][0];
			mGoldTips = "是否花费" + needCost + "元人民币，购买"
					+ GVProvider.getInstance().getBuyGoldNum()[mId][1]
					+ "金币";
			batch.draw(mTipsBackground, 15, 260, 450, 300);

			font.getData().setScale(0.8f);
			font.setColor(Color.BLACK);
			font.draw(batch, mGoldTips, 50, 450);

			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}

	/**
	 * Credits the gold of row 0 straight to PlayerData without a fee request, then refreshes the
	 * displayed count.
	 */
	private void purchase1() {
		mCost = GVProvider.getInstance().getBuyGoldNum()[0][0];
		mBuyGoldNumber = GVProvider.getInstance().getBuyGoldNum()[0][1];
		PlayerData.getInstance().addGold(mBuyGoldNumber);
		mGoldNumber = PlayerData.getInstance().getGold();
	}

	public void hide() {
		// The batch is released when the screen goes; a second hide finds none.
		if (batch != null)
			batch.dispose();
		batch = null;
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
		// Kept in collisionRay so touchUp can test the dialog buttons against the press point.
		collisionRay = camera.getPickRay(screenX, screenY);
		// While the dialog is open, the list and the back button are not tested, so touches behind
		// the dialog do nothing.
		if (dialogShow) {
			if (Intersector.intersectRayBoundsFast(collisionRay, mBtnOK.getBoundingBox())) {
				mButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mBtnCancel.getBoundingBox())) {
				mButton = mBtnCancel;
			} else {
				mButton = null;
			}
		} else {
			// The order of the tests sets priority if boxes overlap: back button first, then items
			// 1 to 6.
			if (Intersector.intersectRayBoundsFast(collisionRay, mBackBtn.getBoundingBox())) {
				mButton = mBackBtn;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem1.getBoundingBox())) {
				mButton = mGoldItem1;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem2.getBoundingBox())) {
				mButton = mGoldItem2;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem3.getBoundingBox())) {
				mButton = mGoldItem3;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem4.getBoundingBox())) {
				mButton = mGoldItem4;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem5.getBoundingBox())) {
				mButton = mGoldItem5;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mGoldItem6.getBoundingBox())) {
				mButton = mGoldItem6;
			} else {
				mButton = null;
			}
		}
		// Shows the pressed state; touchUp restores it when the release lands on a button.
		if (mButton != null)
			mButton.setCheckedDown();
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Ray upCollisionRay = camera.getPickRay(screenX, screenY);

		DefaultButton tButton = null;

		if (dialogShow) {
			// dialog buttons are matched against the touch-down position
			if (Intersector.intersectRayBoundsFast(collisionRay, mBtnOK.getBoundingBox())) {
				tButton = mBtnOK;
			} else if (Intersector.intersectRayBoundsFast(collisionRay, mBtnCancel.getBoundingBox())) {
				tButton = mBtnCancel;
			}
		} else {
			if (Intersector.intersectRayBoundsFast(upCollisionRay, mBackBtn.getBoundingBox())) {
				tButton = mBackBtn;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem1.getBoundingBox())) {
				tButton = mGoldItem1;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem2.getBoundingBox())) {
				tButton = mGoldItem2;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem3.getBoundingBox())) {
				tButton = mGoldItem3;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem4.getBoundingBox())) {
				tButton = mGoldItem4;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem5.getBoundingBox())) {
				tButton = mGoldItem5;
			} else if (Intersector.intersectRayBoundsFast(upCollisionRay, mGoldItem6.getBoundingBox())) {
				tButton = mGoldItem6;
			} else {
				tButton = null;
			}
		}
		if (tButton != null && mButton != null)
			mButton.setCheckedUp();
		// The action fires only when press and release hit the same button, so sliding off a
		// button cancels the tap.
		if (tButton != null && tButton == mButton) {
			gotoSelectMenu();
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

	public void resize(int width, int height) {
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

	@Override
	public void gameFeeSucceed(int resultCode, int index) {
		// Credits the gold of row mId, the item chosen before OK, then refreshes the shown count
		// and saves player data.
		PlayerData.getInstance().addGold(
				GVProvider.getInstance().getBuyGoldNum()[mId][1]);
		mGoldNumber = PlayerData.getInstance().getGold();
		PlayerData.getInstance().save();
	}

	/**
	 * Failure leaves gold unchanged; the dialog was already closed in gotoSelectMenu before the
	 * fee request.
	 */
	@Override
	public void gameFeeFailed() {


	}

	@Override
	public void gameFeeCancel() {


	}
}
