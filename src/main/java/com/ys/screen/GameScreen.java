/*
 * Runs one play session on top of the World singleton. show() builds the camera, batch, buttons
 * and three render states, and each frame render() lets currentRender (play, pause or over) run
 * before drawing the HUD: pause button, bomb widget, health bar, score, dialogs and combo count.
 * Touches are hit-tested with a camera pick ray against widget bounding boxes. A button fires only
 * when the same one is hit on down and up; otherwise the touch steers the hero. Bomb and
 * FuhuoDialog purchases go through Raiden's game-fee object, and its IGameFeeBack callbacks set
 * the render state back. show() must run before render or input, since it creates every object
 * they use.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.entitys.Entity;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;
import com.ys.raiden.IGameFeeBack;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.BoomWidget;
import com.ys.widget.DefaultButton;
import com.ys.widget.FuhuoDialog;
import com.ys.widget.ScaleButton;

public class GameScreen  implements Screen,InputProcessor,IGameFeeBack{

	SpriteBatch batch;					//负责绘制精灵的类
	OrthographicCamera camera;			//渲染相机
	
	Vector3 touchHud;					//3D 屏幕上被触摸点,映射到HUD系统中
	Vector3 touchPoint;					//触摸点的世界坐标
	Vector3 dragPoint;					//拖动触摸点的世界坐标
	
	Ray collisionRay;					//触摸点与场景相交的Ray

	
	public static int invalidPointer= -1;

	
	private BitmapFont font ;
	
	/**
	 * Button hit on touchDown, compared with the one hit on touchUp; null means the current touch
	 * steers the hero instead.
	 */
	private DefaultButton mButton;
	
	private ScaleButton pauseButton;
	
	private String buyTips;
	//背景
	private TextureRegion mTipsBackground;
	private ScaleButton mBtnOK;
	private ScaleButton mBtnCancel;
	/**
	 * Holds the last frame grab drawn behind the menu dialogs; its texture is released when
	 * getScreenShot replaces it.
	 */
	private Sprite screenShot;
	private ScaleButton goonButton ;
	private ScaleButton backMenuButton ;
	private boolean backMenuDialogShow ;
	private boolean buyBoomDialogShow;
	/**
	 * Counts the frames drawFuhuoDialog has run while the dialog is visible; the first one
	 * switches to pauseRender, and a successful payment resets it to 0.
	 */
	private int fuhuoDialogShow;
	/**
	 * Frames left to show the combo count; it drops by one per frame, not per second.
	 */
	private int conKillShowTime = 0;
	private int conKillNumber = 0;
	private TextureRegion mHpSprite;
	private TextureRegion mHpSpriteBg;
	private TextureRegion mHpText;
	/**
	 * Pixels of health bar per hit point, so that full hp fills 132 px: with 100 hp at start it is
	 * 1.32, and 50 hp draws a 66 px bar.
	 */
	private float mHpWidthScale = 0;
	private Array<TextureRegion> scoreRegionArray = new Array<TextureRegion>();
	BoomWidget mBoomBtn;
	int mScore;
	/**
	 * Seconds since the last touch, or -1 when no double-click window is open.
	 */
	private float doubleClickTime=0;
	
	/**
	 * Loads the game assets and clears last session's settle data; show() then builds everything
	 * that draws.
	 */
	public GameScreen(){

		GameAssets.fnInitialize();
		
		GVProvider.getInstance().load();
		
		SettleData.getInstance().reset();
	}
	
	public void show() {
		
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0 ,0, RaidenProvider.width, RaidenProvider.height );
		// With the camera centred on half the width and height, world units match the batch's 2D
		// area, with (0,0) at the bottom-left.
		camera = new OrthographicCamera(RaidenProvider.width,  RaidenProvider.height);
		camera.position.x =  RaidenProvider.width/2.0f;
		camera.position.y =  RaidenProvider.height/2.0f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
		touchHud = new Vector3();
		touchPoint = new Vector3();
		dragPoint = new Vector3();

 	
		
		// The World is reset and given this batch before init so the new session draws with this
		// screen's batch and starts running.
		World.getInstance().reset();
		World.getInstance().setBatch(batch);
		World.getInstance().setRunning(true);
		World.getInstance().resetLevelId();
		World.getInstance().init();
		PlayerData.getInstance().resetTempBomb();
		font = GameAssets.getFont();
		
		
		buyTips = "是否花0.1元人民币购买3颗炸弹";
		
		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure,new Vector2(270,300));
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel,new Vector2(80,300));
		mBtnCancel.setScale(1.1f);
		buyBoomDialogShow = false;
		backMenuDialogShow = false;
		fuhuoDialogShow = 0;
		
		pauseButton = new ScaleButton(new Sprite(GameAssets.pauseRegion),new Vector2(420,735f));
		goonButton = new ScaleButton(GameAssets.ic_goon_bg,GameAssets.ic_goon_text,new Vector2(100,400));
		goonButton.setSize(300, 100);
		goonButton.setTextScale(1.2f);
		backMenuButton = new ScaleButton(GameAssets.ic_backmenu_bg,GameAssets.ic_backmenu_text,new Vector2(100,200));
		backMenuButton.setSize(300, 100);
		backMenuButton.setTextScale(1.2f);
		
		mBoomBtn = new BoomWidget(new Vector2(0,200));
		initRenders();
		currentRender = playRender;
		
		mHpSpriteBg = GameAssets.hp_blood_bg;
		mHpSprite = GameAssets.hp_blood;
		mHpText = GameAssets.hp_title;
		FuhuoDialog.getInstance().setPosition(new Vector2(30, 300));
		float hp = World.getInstance().hero.getHp();
		
		// Uses the hero's hp at the start as full health; the bar scales from this value for the
		// whole session.
		mHpWidthScale = 132.0f/hp;
		
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);	
	}

	@Override
	public void render(float delta) {
		
		float deltaTime = Math.min(0.1f, Gdx.graphics.getDeltaTime() );			//如果帧数小于10帧秒,那么更新的时间是0.1f;
	
		// Runs before batch.begin because pauseRender opens and closes the batch itself, and the
		// HUD below is drawn on top of whatever it drew.
		currentRender.onRender(deltaTime);
		
		batch.begin();
		pauseButton.draw(batch);
		mBoomBtn.draw(batch);
		//生命条
		batch.draw(mHpText, 1, 745);
		batch.draw(mHpSpriteBg,60,745,135,33);
		float hp = World.getInstance().hero.getHp();
		batch.draw(mHpSprite,60,750,mHpWidthScale*hp,25);
		
		// Later draws cover earlier ones, so the dialogs, each with its screenshot background,
		// hide the health bar and score drawn before them.
		updateScore();
		drawFuhuoDialog(deltaTime);
		drawBuyBoomDialog();
		drawBackMenuDialog();
		drawConsecutiveKill(deltaTime);
		// Keeps the double-click window for 0.8 s after a touch; after that it goes idle (-1) and
		// the next touch starts a fresh window.
		if(doubleClickTime != -1) {
			doubleClickTime += deltaTime;
			if(doubleClickTime > 0.8) {
				doubleClickTime = -1;
			}
		}
		batch.end();
	}
	/**
	 * Shows the combo count once SettleData reports more than 4 kills. As a two-digit example, 23
	 * draws numScore[2] at x 75 and numScore[3] at x 97.
	 */
	private void drawConsecutiveKill(float delta){
		//更新消灭敌人的连击数
		int tNum = SettleData.getInstance().getConseKillNumber(delta);
		if(tNum > 4) {
			conKillShowTime = RaidenProvider.CON_KILL_SHOWTIME;conKillNumber = tNum;
		}
		if(conKillShowTime > 0){
			conKillShowTime--;
			if(conKillNumber<10){
				batch.draw(GameAssets.numScore[conKillNumber],75,450,22,35);
			}else if(conKillNumber>=10){
				batch.draw(GameAssets.numScore[conKillNumber/10],75,450,22,35);
				batch.draw(GameAssets.numScore[conKillNumber%10],97,450,22,35);
			}	
			batch.draw(GameAssets.ic_consecutive_kill, 10, 450);
		}
	}
	/**
	 * While the dialog is visible it is drawn each frame. When its show time falls below 5 the
	 * World stops and the over state takes over, but the dialog is still drawn in that frame.
	 */
	private void drawFuhuoDialog(float delta){
		if(!FuhuoDialog.getInstance().getVisible())
			return;
		if (FuhuoDialog.getInstance().getShowTime()<5){
			World.getInstance().setRunning(false);
			currentRender = overRender;
			FuhuoDialog.getInstance().hide();
		}
		fuhuoDialogShow++;
		if(fuhuoDialogShow==1){
			currentRender = pauseRender;
		}
		FuhuoDialog.getInstance().draw(batch,delta);
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
	
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	GameRender currentRender ;
	GameRender playRender;
	GameRender pauseRender;
	GameRender overRender;
	/**
	 * playRender advances the World until it stops running, then hands over to overRender.
	 * overRender switches to a new SettleScreen on the next frame.
	 */
	private void initRenders(){
		
		playRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				if (World.getInstance().isRunning()){
					World.getInstance().render(delta);
				}else{
					currentRender = overRender;
				}
			}
		
		};
		
		// Draws only the FuhuoDialog; the World is neither updated nor drawn, so the scene stays
		// frozen behind the screenshot the menu dialogs paint.
		pauseRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				batch.begin();
				drawFuhuoDialog(delta);
				batch.end();
			}
	
		};
		
		overRender = new GameRender() {
			@Override
			public void onRender(float delta) {
				Raiden.getInstance().setScreen(new SettleScreen());
			}
			
		};
	}
	
	/**
	 * Base for the render states: each is an anonymous subclass that overrides onRender, and
	 * currentRender picks which one runs each frame.
	 */
	class GameRender{
		public void onRender(float delta){
		}
		
		public void renderHUD(){
			
		}
	}
	
	/**
	 * Acts on the button held in mButton, compared by identity, after touchUp has confirmed the
	 * same button was hit on down and up.
	 */
	private void gotoSelectMenu(){
		if(mButton == FuhuoDialog.getInstance()){
			// The stop flag is set before the payment request and cleared again in gameFeeSucceed,
			// gameFeeFailed or gameFeeCancel.
			FuhuoDialog.getInstance().setStop(true);
			Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_RELIFE_ID);
		}else if(mButton==pauseButton){
			if (World.getInstance().hero.getState() != Entity.ENTITY_DEAD){	
				// The frame is grabbed before the pause state is set, so the dialog is drawn over
				// the last game frame. A dead hero blocks pausing.
				screenShot = getScreenShot(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
				currentRender = pauseRender;
				backMenuDialogShow = true;
			}
		}else if( mButton == mBoomBtn){
			brushBoom();
		}else if(mButton == backMenuButton){
			// Leaves the session for the main menu singleton without passing through SettleScreen.
			Raiden.getInstance().setScreen(MainMenu.getInstance());
		}else if( mButton == goonButton){
			// Resumes play by closing the back-menu dialog; the screenshot stays held until the
			// next grab replaces it.
			currentRender = playRender;
			backMenuDialogShow = false;
		}else if( mButton == mBtnOK){
			Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_BOMB);
		}else if( mButton == mBtnCancel) {
			currentRender = playRender;
			buyBoomDialogShow = false;
		}
	}
	
	private void drawBackMenuDialog(){
		if(backMenuDialogShow){
			if(screenShot!=null)
			batch.draw(screenShot,0,0,RaidenProvider.width,RaidenProvider.height);			
			goonButton.draw(batch);
			backMenuButton.draw(batch);
		}		
	}

	/**
	 * Frame buffer rows come bottom-up, so the sprite is flipped vertically to draw upright. A new
	 * Texture is made on every call, and the one of the last screenshot is released.
	 */
	private Sprite getScreenShot(int x,int y,int w,int h){
		if(screenShot!=null)
			screenShot.getTexture().dispose();
		Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);
		Texture region = new Texture(pixmap);	   
		pixmap.dispose();
		screenShot = new Sprite(region);
		screenShot.setFlip(false, true);
		return screenShot;
	}	
	
	/**
	 * Collects digits lowest first and draws them right to left from x 380 in 30 px steps. For
	 * example, 4071 draws 1, 7, 0 and 4 at x 380, 350, 320 and 290; a score of 0 draws no digit.
	 */
	private void updateScore() {
		int score = SettleData.getInstance().getScore();
		scoreRegionArray.clear();
		for (;score!=0;score/=10) {
			scoreRegionArray.add(UIAssets.getInstance().ic_num_score[score%10]);
		}
		
		for(int i=0;i<scoreRegionArray.size;i++) {
			TextureRegion region = scoreRegionArray.get(i);
			batch.draw(region,380-i*30,745,30,35);
		}
	}
	
	/**
	 * Works only in the play state. With bombs left it spends one; with none it grabs the frame,
	 * pauses and opens the buy dialog.
	 */
	private void brushBoom() {
		if (currentRender == playRender) {
			if (mBoomBtn.getBoomNumber() > 0) {
				mBoomBtn.subBoom();
				World.getInstance().createBomb();
			} else {
				screenShot = getScreenShot(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
				currentRender = pauseRender;
				buyBoomDialogShow = true;
			}
		}
	}
	
	/**
	 * Draws the frozen frame, then the prompt box, the purchase text in black at 0.8 scale, and
	 * the OK and Cancel buttons.
	 */
	private void drawBuyBoomDialog()
	{
		if(buyBoomDialogShow)
		{
			if(screenShot!=null)
			batch.draw( screenShot,0,0,RaidenProvider.width,RaidenProvider.height);
			batch.draw(mTipsBackground,15,260,450,300);
			font.setColor(Color.BLACK);
			font.getData().setScale(0.8f);
			font.draw(batch, buyTips, 70, 450);
			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}
	
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK){
			// Back opens the pause menu only when no revive or buy dialog is up and the hero is
			// not dead. Returning false leaves the key unconsumed.
			if (World.getInstance().hero.getState() != Entity.ENTITY_DEAD && !FuhuoDialog.getInstance().getVisible() && !buyBoomDialogShow ){	
				screenShot = getScreenShot(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
				currentRender = pauseRender;
				backMenuDialogShow = true;
			}
		}
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Runs on every touch, button touches included, so two quick taps anywhere in play can
		// fire a bomb.
		doubleClick();
		
		collisionRay = camera.getPickRay(screenX, screenY); 
		
		// Hit tests follow the same priority as drawing: the revive dialog first, then play
		// buttons, then whichever menu dialog is open. A touch that hits none holds no button.
		mButton = null;
		if(FuhuoDialog.getInstance().getVisible()){
			if(Intersector.intersectRayBoundsFast(collisionRay,FuhuoDialog.getInstance().getBoundingBox())){
				mButton	= FuhuoDialog.getInstance();
			}
		}else if (currentRender==playRender){
			if(Intersector.intersectRayBoundsFast(collisionRay,mBoomBtn.getBoundingBox())){
				mButton = mBoomBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay,pauseButton.getBoundingBox())){
				mButton	= pauseButton;
			}
		}else if (backMenuDialogShow ){
			if(Intersector.intersectRayBoundsFast(collisionRay,goonButton.getBoundingBox())){
				mButton	= goonButton;
			}
			// Both checks run, so where the two boxes overlap the later button wins.
			if(Intersector.intersectRayBoundsFast(collisionRay,backMenuButton.getBoundingBox())){
				mButton	= backMenuButton;
			}
		}else if(buyBoomDialogShow){
			if(Intersector.intersectRayBoundsFast(collisionRay,mBtnOK.getBoundingBox())){
				mButton	= mBtnOK;
			}
			if(Intersector.intersectRayBoundsFast(collisionRay,mBtnCancel.getBoundingBox())){
				mButton	= mBtnCancel;
			}
		}else {
			mButton = null;
		}
		if(mButton != null){
			mButton.setCheckedDown();
		}else {
			// Pointer 1, a second finger, never steers; y is flipped against an 800-pixel screen
			// height to match world coordinates.
			if(pointer != 1) {
				World.getInstance().setHeroBeginPos(screenX, 800 - screenY);
			}
		}
		return false;
	}
	
	/**
	 * A touch inside 0.3 s of the previous one fires brushBoom and closes the window. A touch at
	 * 0.5 s opens a new window (0), and one after 0.8 s finds it idle (-1) and also opens a new
	 * one.
	 */
	private void doubleClick(){
		if(doubleClickTime<0){
			doubleClickTime = 0;
		}else if(doubleClickTime<0.3){
			brushBoom();
			doubleClickTime=-1;
		}else{
			doubleClickTime=0;
		}
	}

	/**
	 * Hit-tests the same widgets as touchDown for the current state. A match with mButton runs its
	 * action and plays the tap sound; any other release ends the hero drag.
	 */
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		collisionRay = camera.getPickRay(screenX, screenY); 
		DefaultButton tButton = null;
		 if(FuhuoDialog.getInstance().getVisible()){
			 if(Intersector.intersectRayBoundsFast(collisionRay,FuhuoDialog.getInstance().getBoundingBox())){
					tButton = FuhuoDialog.getInstance();
				}
		 }else if(currentRender==playRender){
			 if(Intersector.intersectRayBoundsFast(collisionRay,mBoomBtn.getBoundingBox())){
				tButton = mBoomBtn;
			}else if(Intersector.intersectRayBoundsFast(collisionRay,pauseButton.getBoundingBox())){
				tButton	= pauseButton;
			}
		 }else if(backMenuDialogShow){
			 if(Intersector.intersectRayBoundsFast(collisionRay,backMenuButton.getBoundingBox())){
					tButton	= backMenuButton;
				}
				if(Intersector.intersectRayBoundsFast(collisionRay,goonButton.getBoundingBox())){
					tButton	= goonButton;
				}
		 }else if(buyBoomDialogShow){	
			if(Intersector.intersectRayBoundsFast(collisionRay,mBtnOK.getBoundingBox())){
				tButton = mBtnOK;
			}
			if(Intersector.intersectRayBoundsFast(collisionRay,mBtnCancel.getBoundingBox())){
				tButton= mBtnCancel;
			}
		 }else {
			 tButton = null;
		 }
		
		if(mButton != null){
			// Releases the pressed look of the held button even when the finger was lifted
			// elsewhere.
			mButton.setCheckedUp();
		}
		if(tButton != null && tButton == mButton){
			gotoSelectMenu();
			MusicAssets.playTapSound();
			mButton = null;
		}else{
			if(pointer != 1) {
				World.getInstance().setHeroTouchUp();
			}
		}
		return false;
	}

	/**
	 * Drags move the hero only when the touch did not start on a button, and never for pointer 1.
	 */
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(mButton == null) {
			if(pointer != 1) {
				World.getInstance().setHeroPos(screenX, 800 - screenY);
			}
		}
		return false;
	}
	

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Any successful payment returns to play and closes the buy dialog; the index then selects
	 * what was bought.
	 */
	@Override
	public void gameFeeSucceed(int resultCode, int index) {
		if(currentRender != playRender){
			currentRender = playRender;
		}
		if(buyBoomDialogShow){
			buyBoomDialogShow = false;
		}
		//成功付费后的回调
		if(index==RaidenProvider.BUY_BOMB) {
			//购买炸弹，加3颗
			PlayerData.getInstance().addBomb(RaidenProvider.BUY_BOOM_VALUE);
		}else if(index==RaidenProvider.BUY_RELIFE_ID){
			// Clears the dialog and resets its frame count so a later FuhuoDialog pauses again,
			// then gives the hero a shield, a bomb and setReLife.
			currentRender = playRender;
			FuhuoDialog.getInstance().hide();
			FuhuoDialog.getInstance().setStop(false);
			fuhuoDialogShow = 0;
			World.getInstance().hero.setShield();
			World.getInstance().createBomb();
			World.getInstance().hero.setReLife();
		}
	}

	@Override
	public void gameFeeFailed() {
		//付费失败后的回调
		if(FuhuoDialog.getInstance().getStop()){
			FuhuoDialog.getInstance().setStop(false);
		}
		if(currentRender!=overRender && currentRender!=playRender){
			currentRender = playRender;
		}
		if(buyBoomDialogShow)
			buyBoomDialogShow = false;
	}

	@Override
	public void gameFeeCancel() {
		//取消付费后的回调
		if(FuhuoDialog.getInstance().getStop()){
			FuhuoDialog.getInstance().setStop(false);
		}
		if(currentRender!=overRender && currentRender!=playRender){
			currentRender = playRender;
		}
		if(buyBoomDialogShow)
			buyBoomDialogShow = false;
		
	}
}
