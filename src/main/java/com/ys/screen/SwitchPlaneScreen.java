/*
 * Runs the plane selection screen, where the player browses planes in a scrolling gallery,
 * compares a plane's stats and bullets at its current and next level, and buys, upgrades or
 * launches it. touchDown records which widget a press started on, and touchUp fires gotoSelectMenu
 * only when the release lands on that same widget. gotoSelectMenu sends the action to paging,
 * upgrading, the shops or the game screen. updateUIData re-reads the player's saved data and the
 * level values for the plane the gallery shows, and every text, bar, preview and button state that
 * render draws comes from that. Two flags for confirmation dialogs stop the main widgets from
 * taking touches while a dialog is open, so only OK and Cancel respond.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.ys.widget.HeroBulletPreView;
import com.ys.widget.ProgressBar;
import com.ys.widget.ScaleButton;
import com.ys.widget.ScrollGallery;
import com.ys.widget.UpgradeButton;

/**
 * 飞机选择界面
 */
public class SwitchPlaneScreen implements Screen, InputProcessor, IGameFeeBack {

	private TextureRegion mScreenBg;  //背景
	private ScaleButton mAddGoldBtn;  //商店入口按钮
	private Sprite gold_png;
	private TextureRegion main_bg_1;  //底部背景 1号
	private TextureRegion main_bg_2;  //底部背景 2号
	private Sprite arrowSprite; //箭头
	
	private ScaleButton mBackBtn;   //返回主界面按钮
	
	private ScrollGallery imageGallery;   //飞机图片显示
	private int planeId;
	private int planeLevel;
	
	private ProgressBar mLifeBar; //生命值显示
	private ProgressBar mATKBar; //攻击力显示
	private ProgressBar mATKSpeedBar; //攻击速度显示
	
	private TextureRegion playerPlaneLeft; //左侧飞机图标
	private TextureRegion playerPlaneRight; //右侧飞机图标
	
	private HeroBulletPreView heroBulletPreLeft;//飞机左侧子弹预览
	private HeroBulletPreView heroBulletPreRight;//飞机右侧子弹预览
	
	private ScaleButton mLeftBtn;  //左移按钮
	private ScaleButton mRightBtn;  //右移按钮
	private UpgradeButton mUpgradeBtn;  //升级按钮
	private ScaleButton mBeginGameBtn; //开始游戏按钮

	private BitmapFont font;
	/**
	 * Cached copy of the player's gold, read in show and read again after each upgrade; both the
	 * gold label and the affordability check in upGrade use it.
	 */
	private int mGoldNumber; //拥有的金币数量

	private String strHpValue = ""; //生命值
	private String hpValue = "";
	private String strATK = ""; //攻击力
	private String atk = "";
	private String strAtkSpeed = ""; //攻击速度
	private String atkSpeed = "";
	
	private String strNextLevel = "";
	private String strLV ="";
	private String level = "";
	
	private String strSpend = "";
	private String strUpgrade = "";
	/**
	 * Widget that the latest touchDown landed on, or null; touchUp compares it with the widget
	 * under the release point, so a press dragged off a button fires nothing.
	 */
	private DefaultButton mButton; //点击的按钮
	
	private ScaleButton mBtnOK;   //确认按钮
	private ScaleButton mBtnCancel;  //关闭按钮
	 //提示框背景底图
	private TextureRegion mTipsBackground;
	private String mDialogTips; //对话框出现的提示语
	/**
	 * At most one of the two dialog flags is set at a time: upGrade sets only one, and while
	 * either is set only OK and Cancel can be hit, so upGrade cannot run again.
	 */
	private boolean buyGoldDialogShow; //金币不足购买提示框
	private boolean buyHeroDialogShow; //购买飞机的提示框
	
	/**
	 * Pick ray of the latest touchDown; touchUp and touchDragged reuse it, so they follow the
	 * place where the gesture began, not where the finger is now.
	 */
	private Ray collisionRay;
	private SpriteBatch batch;
	private OrthographicCamera camera;
	
	public SwitchPlaneScreen() {
		// Registers this screen for all input straight away, so touches reach it even before show
		// has built the widgets.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		// 相机投影
		camera = new OrthographicCamera(RaidenProvider.width,RaidenProvider.height);
		// Centering a camera whose viewport is the logical width and height places world (0,0) at
		// the bottom-left corner. getPickRay in the touch handlers then turns y-down screen pixels
		// into these drawing coordinates.
		camera.position.x = RaidenProvider.width / 2.0f;
		camera.position.y = RaidenProvider.height / 2.0f;
		camera.update();
		//设置世界坐标系与屏幕坐标系一致！
		batch.getProjectionMatrix().set(camera.combined);
	}

	/**
	 * Clears the next-level text and puts the upgrade button in its max state, which upGrade also
	 * enforces by doing nothing at max level.
	 */
	private void setMaxState() {
		// 满级
		strNextLevel = "";
		strLV = "";
		level = "";
		mUpgradeBtn.setState(UpgradeButton.MAX_STATE);
	}

	private void setNormalState() {
		strNextLevel = "下一级";
		strLV = "LV:";
		// Shows the number of the next level: at level 3 the label reads "4", which matches the
		// right-hand bullet preview set with planeLevel+1.
		level = ""+(planeLevel+1);
		mUpgradeBtn.setState(UpgradeButton.NORMAL_STATE);
	}

	/**
	 * For a plane not yet bought, the next-level label always reads "1", and the upgrade button
	 * acts as the buy button; upGrade opens the purchase dialog in this state.
	 */
	private void setShopState() {
		// 未购买的飞机，显示为商店里的购买
		strNextLevel = "下一级";
		strLV = "LV:";
		level = "1";
		mUpgradeBtn.setState(UpgradeButton.ENABLE_STATE);
	}

	/**
	 * Rebuilds all displayed data from the gallery's current id, so call it after any change of
	 * plane, level or ownership, and only after show has created the widgets it writes to.
	 */
	private void updateUIData() {
		planeId = imageGallery.getId();
		planeLevel = PlayerData.getInstance().getHeroLevel(planeId);
		playerPlaneLeft = UIAssets.getInstance().playerPlane[planeId];
		playerPlaneRight = UIAssets.getInstance().playerPlane[planeId];
		heroBulletPreLeft.setData(planeId, planeLevel);
		heroBulletPreRight.setData(planeId, planeLevel+1);
		// Only owned planes become the saved current hero, so browsing an unbought plane keeps the
		// last owned one as current.
		if(PlayerData.getInstance().getHeroEnable(planeId)){
			PlayerData.getInstance().setCurrentHero(planeId);
		}
		boolean heroEnable = PlayerData.getInstance().getHeroEnable(planeId);
		// State priority: unbought first, then level equal to the maximum, then normal. An
		// unbought plane always gets shop state whatever its stored level.
		if(!heroEnable){
			//未购买
			setShopState();
		}else if(planeLevel==GVProvider.getInstance().getHeroMaxLevel(planeId)){
			//满级
			setMaxState();
		}else{
			//正常升级
			setNormalState();
		}
		// Index 0 feeds the life text and bar, 4 the attack text and bar, 3 the attack-speed text
		// and bar, and 2 read at planeLevel+1 gives the gold price of the next upgrade.
		hpValue = ""+(int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0);
		atk = ""+(int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 4);
		atkSpeed = ""+(int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 3);
		// This line and the next-value lines below read planeLevel+1 in every state, including max
		// level, so they need getHeroValue to accept that level.
		strSpend = ""+(int)GVProvider.getInstance().getHeroValue(planeId, planeLevel+1, 2);
		//根据飞机更新进度条宽度
		updateBarWidth(planeId);
		
		// Each bar's maximum is the plane's own cap, so bar fill compares planes only against
		// their own top level.
		mLifeBar.setMaxValue(GVProvider.getInstance().getHeroMaxLife(planeId));
		mLifeBar.setCurValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
		mLifeBar.setNextValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel+1, 0));
		mATKBar.setMaxValue((int)GVProvider.getInstance().getHeroMaxPower(planeId));
		mATKBar.setCurValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 4));
		mATKBar.setNextValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel+1, 4));
		mATKSpeedBar.setMaxValue(GVProvider.getInstance().getHeroMaxSpeed(planeId));
		mATKSpeedBar.setCurValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel, 3));
		mATKSpeedBar.setNextValue((int)GVProvider.getInstance().getHeroValue(planeId, planeLevel+1, 3));
		
		//更新升级按钮中的金币数值
		mUpgradeBtn.setSpend(strSpend);
	}
	
	/**
	 * Sets per-plane bar widths; an id matching none of the three constants keeps whatever widths
	 * were set before.
	 */
	private void updateBarWidth(int heroId) {
		if(heroId == RaidenProvider.HERO_ABBY_ID){
			mLifeBar.setWidth(150);
			mATKBar.setWidth(160);
			mATKSpeedBar.setWidth(160);
		}else if(heroId == RaidenProvider.HERO_JESSIE_ID){
			mLifeBar.setWidth(160);
			mATKBar.setWidth(180);
			mATKSpeedBar.setWidth(180);
		}else if (heroId == RaidenProvider.HERO_NINA_ID){
			mLifeBar.setWidth(200);
			mATKBar.setWidth(210);
			mATKSpeedBar.setWidth(200);
		}
	}

	@Override
	public void show() {
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		// Gold is read once here and cached; a return from the gold shop goes through show again,
		// which refreshes it.
		mGoldNumber = PlayerData.getInstance().getGold();
		goldBg = UIAssets.getInstance().ic_gold_bg;
		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1, UIAssets.getInstance().ic_add_text,new Vector2(410,735));
		gold_png = UIAssets.getInstance().ic_gold;
		gold_png.setPosition(250, 740);
		main_bg_1 = UIAssets.getInstance().ic_main_bg1;
		main_bg_2 = UIAssets.getInstance().ic_main_bg3;
		arrowSprite = new Sprite(UIAssets.getInstance().ic_arrow3);
		arrowSprite.setPosition(120, 170);
		
		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5, UIAssets.getInstance().ic_back,new Vector2(10,5));
		
		// The gallery opens on the saved current hero, so the first updateUIData call shows the
		// plane last chosen.
		planeId = PlayerData.getInstance().getCurrentHero();
		planeLevel = PlayerData.getInstance().getHeroLevel(planeId);
		
		imageGallery = new ScrollGallery(UIAssets.getInstance().ic_playerPlane, new Vector2(90,420));
		imageGallery.setId(planeId);
		Sprite background = UIAssets.getInstance().ic_progressBar2;
		Sprite frontSprite = UIAssets.getInstance().ic_progressBar1;
		Sprite backSprite = UIAssets.getInstance().ic_progressBar3;
		// The three bars share the same three sprite objects, so any state a bar sets on a sprite
		// can affect the others.
		mLifeBar = new ProgressBar(background,frontSprite,backSprite);
		mLifeBar.setPosition(190, 392);
		mATKBar = new ProgressBar(background,frontSprite,backSprite);
		mATKBar.setPosition(190, 362);
		mATKSpeedBar = new ProgressBar(background,frontSprite,backSprite);
		mATKSpeedBar.setPosition(190, 332);
		
		playerPlaneLeft = UIAssets.getInstance().playerPlane[planeId];
		playerPlaneRight = UIAssets.getInstance().playerPlane[planeId];
		heroBulletPreLeft = new HeroBulletPreView(new Vector2(70,120));
		heroBulletPreLeft.setData(planeId, planeLevel);
		heroBulletPreRight = new HeroBulletPreView(new Vector2(210,120));
		heroBulletPreRight.setData(planeId, planeLevel+1);
		
		mLeftBtn = new ScaleButton(UIAssets.getInstance().ic_arrow2, new Vector2(10,450));
		Sprite rSprite = new Sprite(UIAssets.getInstance().ic_arrow2);
		rSprite.setFlip(true, false);
		mRightBtn = new ScaleButton(rSprite, new Vector2(420,450));
		mUpgradeBtn = new UpgradeButton(UIAssets.getInstance().ic_btnBg2,UIAssets.getInstance().ic_gold,new Vector2(270,140));
		mBeginGameBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg3,UIAssets.getInstance().ic_beginGame_text,new Vector2(160,5));
		strHpValue = "生  命  值";
		strATK = "攻  击  力";
		strAtkSpeed = "攻击速度";
		strUpgrade = "升级";
		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure,new Vector2(270,300));
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel,new Vector2(80,300));
		mBtnCancel.setScale(1.1f);
		
		// Both dialog flags are reset on every show, so a dialog left open when leaving the screen
		// is closed on return.
		buyGoldDialogShow = false;
		buyHeroDialogShow = false;
		
		// Runs last because it writes into the bars, previews and upgrade button created above.
		updateUIData();
	}
	
	/**
	 * Gold label background, assigned in show and drawn behind the gold count in render.
	 */
	private TextureRegion goldBg;
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Draw order sets stacking: backgrounds first, widgets and text next, and the dialog last
		// so it covers everything under it.
		batch.begin();
		batch.draw(mScreenBg, 0, 0, 480, 800);
		batch.draw(goldBg, 295, 743,140,44);
		mAddGoldBtn.draw(batch);
		gold_png.draw(batch);
		batch.draw(main_bg_1, 5, 280);
		batch.draw(main_bg_2, 15, 110);
		arrowSprite.draw(batch);
		mBackBtn.draw(batch);
		imageGallery.draw(batch, delta);
		mLeftBtn.draw(batch);
		mRightBtn.draw(batch);
		// The start button is drawn only for an owned plane; its touch area stays active, so
		// beginGame checks ownership again.
		if(PlayerData.getInstance().getHeroEnable(planeId)){
			mBeginGameBtn.draw(batch);
		}
		font.setColor(Color.WHITE);
		// The font's scale and color are shared state, so each text group sets both before
		// drawing; drawTipsDialog later changes them again.
		font.getData().setScale(1.2f);
		font.draw(batch, String.valueOf(mGoldNumber), 310, 780);
		font.getData().setScale(0.7f);
		font.setColor(Color.BLACK);
		font.draw(batch, strHpValue, 40,410);
		font.draw(batch, hpValue, 140,410);
		font.draw(batch, strATK, 40,380);
		font.draw(batch, atk, 140,380);
		font.draw(batch, strAtkSpeed, 40, 350);
		font.draw(batch, atkSpeed, 140,350);
		
		font.setColor(Color.WHITE);
		font.draw(batch, strNextLevel, 290,250);
		font.draw(batch, strLV, 360,250);
		font.draw(batch, level, 400,250);
		mLifeBar.draw(batch);
		mATKBar.draw(batch);
		mATKSpeedBar.draw(batch);
		
		heroBulletPreLeft.draw(batch, delta);
		heroBulletPreRight.draw(batch, delta);
		
		mUpgradeBtn.draw(batch);
		batch.draw(playerPlaneLeft, 40, 130, 60, 50);
		batch.draw(playerPlaneRight, 180, 130, 60, 50);
		drawTipsDialog();
		batch.end();
	}
	
	/**
	 * Draws the dialog panel, prompt and OK and Cancel buttons while either confirmation flag is
	 * set; mDialogTips comes from upGrade.
	 */
	private void drawTipsDialog() {
		if(buyGoldDialogShow || buyHeroDialogShow){
			batch.draw(mTipsBackground, 15, 260, 450, 300);
			font.setColor(Color.BLACK);
			font.getData().setScale(0.8f);
			font.draw(batch, mDialogTips, 70, 450);
			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}

	@Override
	public void resize(int width, int height) {
		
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
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back key leaves for the main menu; the key is caught in the constructor so the system
		// does not close the app instead.
		if(keycode == Keys.BACK){
			Raiden.getInstance().setScreen(MainMenu.getInstance());
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		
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

	@Override
	public boolean keyTyped(char character) {
		
		return false;
	}
	
	/*
	 * 执行点击事件
	 */
	private void gotoSelectMenu() {
		if(mButton == mBackBtn){
			//返回主界面
			backMainMenu();
		}else if(mButton == mRightBtn){
			//下页
			rightPage();
		}else if(mButton == mLeftBtn){
			//上页
			leftPage();
		}else if(mButton == mBeginGameBtn){
			//开始游戏
			beginGame();
		}else if(mButton == mUpgradeBtn){
			//升级
			upGrade();
		}else if(mButton == mAddGoldBtn){
			//进入金币商店
			addGold();
		}else if(mButton == mBtnCancel){
			//关闭
			if(buyGoldDialogShow){
				//点击gold dialog 关闭按钮 隐藏dialog 
				buyGoldDialogShow = false;
			}else if(buyHeroDialogShow){
				//点击购买飞机时的dialog 关闭按钮 隐藏dialog
				buyHeroDialogShow = false;
			}
		}else if(mButton == mBtnOK){
			//确认
			if(buyGoldDialogShow){
				//点击确认 隐藏dialog 进入金币商店购买
				buyGoldDialogShow = false;
				//进入金币商店
				addGold();
			}else if(buyHeroDialogShow){
				//点击确认 隐藏dialog 进入人民币支付界面 完成购买
				buyHeroDialogShow = false;
				//进入人民币支付界面
				// Only plane ids 1 and 2 start a payment, with fee codes 7 and 8. For any other id
				// the dialog closes and nothing is bought.
				if(planeId == RaidenProvider.HERO_JESSIE_ID){
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_HERO_JESSIE);
				}else if(planeId == RaidenProvider.HERO_NINA_ID){
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_HERO_NINA);
				}
			}
		}
	}

	private void addGold() {
		Raiden.getInstance().setScreen(new GoldShop());
	}
	
	private void backMainMenu() {
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}
	/**
	 * Refreshes only when the gallery id changed, so a press at the end of the list that cannot
	 * move costs nothing.
	 */
	private void leftPage() {
		//向左移动
		imageGallery.left();
		if (planeId != imageGallery.getId()) {
			updateUIData();
		}
	}

	private void rightPage() {
		//向右移动
		imageGallery.right();
		if (planeId != imageGallery.getId()) {
			updateUIData();
		}
	}

	/**
	 * Does nothing at max level. An unbought plane opens the purchase dialog with its price, and
	 * an owned plane pays gold for its next level.
	 */
	private void upGrade() {
		//升级飞机
		if(planeLevel!=GVProvider.getInstance().getHeroMaxLevel(planeId)){
			if(!PlayerData.getInstance().getHeroEnable(planeId)){
				int cost = GVProvider.getInstance().getCostByPlane(planeId);
				mDialogTips = "购买此飞机需要\n花费"+cost+"元人民币,是否确认?";
				buyHeroDialogShow = true;
			}else{
				int cost = (int)GVProvider.getInstance().getHeroValue(planeId, planeLevel+1, 2);
				// Example: next level costs 500 and the cache holds 300, so the gold dialog opens.
				// With 800, 500 is deducted, the cache is read back as 300, and the level goes up
				// by one.
				if(cost>mGoldNumber){
					mDialogTips = "金币不足,是否前往商城购买?";
					buyGoldDialogShow = true;
				}else{
					PlayerData.getInstance().subGold(cost);
					// Re-reads gold from PlayerData rather than subtracting locally, so the cache
					// matches whatever subGold actually stored.
					mGoldNumber = PlayerData.getInstance().getGold();
					planeLevel=planeLevel+1;
					// The new level is written before updateUIData because that method reads the
					// level back from PlayerData.
					PlayerData.getInstance().setHeroLevel(planeId, planeLevel);
					updateUIData();
					MusicAssets.playUpgradeSound(); //升级音效
				}
			}
		}
	}

	private void beginGame() {
		//游戏界面
		if(PlayerData.getInstance().getHeroEnable(planeId)){
			Raiden.getInstance().setScreen(new GameScreen());
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Stored for touchUp and touchDragged as well; the hit tests below are in priority order,
		// and the gallery comes first.
		collisionRay = camera.getPickRay(screenX, screenY);
		if(!buyGoldDialogShow && !buyHeroDialogShow){
			if(Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox())){
				// Gallery touches start a swipe and clear mButton, so touchUp ends the swipe
				// instead of firing a button.
				imageGallery.touchDown(screenX);
				mButton = null;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mBackBtn.getBoundingBox())){
				mButton = mBackBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mAddGoldBtn.getBoundingBox())){
				mButton = mAddGoldBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mLeftBtn.getBoundingBox())){
				mButton = mLeftBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mRightBtn.getBoundingBox())){
				mButton = mRightBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mBeginGameBtn.getBoundingBox())){
				mButton = mBeginGameBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mUpgradeBtn.getBoundingBox())){
				mButton = mUpgradeBtn;
			}else{
				mButton = null;
			}
		}else{
			// While a dialog is open, only OK and Cancel can be pressed; every other widget is
			// ignored.
			if(Intersector.intersectRayBoundsFast(collisionRay, mBtnOK.getBoundingBox())){
				mButton = mBtnOK;
			}else if(Intersector.intersectRayBoundsFast(collisionRay, mBtnCancel.getBoundingBox())){
				mButton = mBtnCancel;
			}else{
				mButton = null;
			}
		}
		if(mButton != null){
			mButton.setCheckedDown();
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
	// Uses the touchDown ray: a gesture that began on the gallery ends the swipe even if the
	// finger leaves it.
	if(imageGallery.getBoundingBox()!=null && collisionRay!=null){
			if(!buyHeroDialogShow && !buyGoldDialogShow && 
					Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox())){
				imageGallery.touchUp();
				// After a swipe, refreshes only if the gallery settled on a different plane.
				if(planeId != imageGallery.getId()){
					updateUIData();
				}
			}else{
				// Release position is hit-tested on its own, in the same order as touchDown, to
				// confirm the press ended on the same widget.
				Ray upCollisionRay = camera.getPickRay(screenX, screenY);
				DefaultButton tButton = null;
				if(!buyHeroDialogShow && !buyGoldDialogShow){
					if(Intersector.intersectRayBoundsFast(upCollisionRay, mBackBtn.getBoundingBox())){
						tButton = mBackBtn;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mAddGoldBtn.getBoundingBox())){
						tButton = mAddGoldBtn;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mLeftBtn.getBoundingBox())){
						tButton = mLeftBtn;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mRightBtn.getBoundingBox())){
						tButton = mRightBtn;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mBeginGameBtn.getBoundingBox())){
						tButton = mBeginGameBtn;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mUpgradeBtn.getBoundingBox())){
						tButton = mUpgradeBtn;
					}else{
						tButton = null;
					}
				}else{
					if(Intersector.intersectRayBoundsFast(upCollisionRay, mBtnOK.getBoundingBox())){
						tButton = mBtnOK;
					}else if(Intersector.intersectRayBoundsFast(upCollisionRay, mBtnCancel.getBoundingBox())){
						tButton = mBtnCancel;
					}else{
						tButton = null;
					}
				}
				if(mButton != null){
					// Un-presses the down widget whether or not the release counts as a click.
					mButton.setCheckedUp();
				}
				if(tButton != null){
					if(tButton == mButton){
						//执行逻辑
						gotoSelectMenu();
						MusicAssets.playTapSound(); //点击事件音效
						PlayerData.getInstance().save();
					}
				}
				
			}
		}
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags feed the gallery only when the gesture started on it and no dialog is open.
		if(collisionRay != null && imageGallery!=null && !buyGoldDialogShow && !buyHeroDialogShow && 
				Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox())){
			imageGallery.touchDragged(screenX);
		}
		return false;
	}

	@Override
	public void gameFeeSucceed(int resultCode, int index) {
		// Ignores resultCode and index and unlocks the plane still shown; updateUIData then makes
		// it the current hero and leaves shop state.
		PlayerData.getInstance().setHeroEnable(planeId, true);
		updateUIData();
	}

	@Override
	public void gameFeeFailed() {
		
	}

	@Override
	public void gameFeeCancel() {
	
	}
}
