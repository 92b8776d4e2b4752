/*
 * Lets the player browse aid planes in a scroll gallery, see each one's level, attack and
 * attack-speed figures, buy a locked one, or upgrade an owned one with gold. updateUIData reads
 * the gallery's id and fills text fields, progress bars, the upgrade button state and two bullet
 * previews from PlayerData and GVProvider; render draws those fields every frame. Input works in
 * press/release pairs: touchDown remembers the pressed control in mButton, and touchUp acts only
 * when the release lands on that same control. While the buy-gold or buy-aid flag is set, only the
 * OK and Cancel buttons respond. show builds every widget and must run before render or any touch
 * handling.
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
import com.ys.widget.PetBulletPreView;
import com.ys.widget.ProgressBar;
import com.ys.widget.ScaleButton;
import com.ys.widget.ScrollGallery;
import com.ys.widget.UpgradeButton;

/***
 * 副机选择界面
 */
public class SwitchAidScreen implements Screen,InputProcessor,IGameFeeBack{
	/**背景*/
	private TextureRegion mScreenBg;
	/**游戏背景*/
	private TextureRegion mBackground1;
	private TextureRegion mBackground2 ;
	/**选择按钮*/
	private DefaultButton mButton;
	/**返回按钮*/
	private ScaleButton mBackBtn;
	/**飞机滚动器*/
	private ScrollGallery imageGallery;
	/**向左按钮*/
	private ScaleButton mLeftBtn;
	/**向右按钮*/
	private ScaleButton mRightBtn;
	/**开始游戏按钮*/
	private ScaleButton mBeginGameBtn;
	
	/**金币背景图*/
	private TextureRegion goldBg;
	/**金币图片*/
	private Sprite mGoldPng;
	/**加金币按钮*/
	private ScaleButton mAddGoldBtn;
	/**金币数量*/
	private int mGoldNumber;
	
	/**副机图片*/
	private TextureRegion aidPlane;
	
	/**
	 * Drawn at (120,170), between the current-level preview at x=70 and the next-level preview at
	 * x=205.
	 */
	private Sprite arrowSprite;
	
	/**
	 * Set to the shop, max or normal state by updateUIData; for a locked pet it opens the purchase
	 * dialog instead of upgrading.
	 */
	private UpgradeButton mUpgradeBtn;
	
	/**
	 * Pick ray of the most recent touchDown, kept so touchUp and touchDragged test the gallery
	 * against where the touch began, not where it is now.
	 */
	private Ray collisionRay;
	
	/**子弹预览图左*/
	private PetBulletPreView petBulletPreLeft;
	/**子弹预览图右*/
	private PetBulletPreView petBulletPreRight;
	
	/**副机ID*/
	private int petId = 0;
	/**
	 * Stored level of petId, shown as petLevel+1 in normal state, so a stored 0 reads "LV:1";
	 * upGrade increments it and writes it back.
	 */
	private int petLevel = 0;
	
	/**
	 * Running time for the looping aid animation, taken from the frame delta in render.
	 */
	private float stateTime = 0f;
	
	private SpriteBatch batch;
	
	//画笔、进度条
	private BitmapFont font = null;
	/**
	 * Each bar shows the current value, the next-level value and the pet's maximum, all set in
	 * updateUIData.
	 */
	private ProgressBar mATKBar;
	private ProgressBar mATKSpeedBar;
	
	/**
	 * Centred on half the screen size so pick rays map touches into the same coordinates the batch
	 * draws in.
	 */
	private OrthographicCamera camera;
	
	/**文字信息*/
	private String strATK = "";
	/**
	 * Value strings pair with the label strings; the labels are fixed in show, the values change
	 * with the selected pet and level.
	 */
	private String atk = "";
	private String strATKSpeed = "";
	private String atkSpeed = "";
	private String strLV = "";
	private String level = "";
	private String strSpend = "";
	private String strUpgrade = "";
	/**
	 * Cleared together with strLV and level in the max state so no next-level text is drawn.
	 */
	private String strNextLevel = "";
	private String nextLevel = "";
	
	/**弹窗按钮*/
	private ScaleButton mBtnOK;
	private ScaleButton mBtnCancel;
	
	private TextureRegion mTipsBackground;
	
	/**
	 * Message of whichever dialog is open, set by upGrade just before it raises a flag.
	 */
	private String mGoldTips;
	
	/**是否显示金币加载框*/
	private boolean buyGoldDialogShow ;
	/**是否显示购买副机框*/
	private boolean buyAidDialogShow ;
	
	/**
	 * Registers this screen as the input processor and builds the batch and camera; widgets come
	 * later in show.
	 */
	public SwitchAidScreen(){
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		//变换坐标系到中心
		batch.getProjectionMatrix().setToOrtho2D(0f, 0f, RaidenProvider.width,RaidenProvider.height);
		// A centred camera of width by height spans 0..width and 0..height, the same area as the
		// ortho matrix above, and it also supplies getPickRay for touch tests.
		camera = new OrthographicCamera(RaidenProvider.width, RaidenProvider.height);
		camera.position.x = RaidenProvider.width/2f;
		camera.position.y = RaidenProvider.height/2f;
		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
	}
	
	/**
	 * At the maximum level the level labels are blanked, since there is no next level to show.
	 */
	private void setMaxState(){
		strNextLevel = "";
		level = "";
		strLV = "";
	}
	
	private void setNormalState(){
		strNextLevel = "下一级";
		strLV = "LV:";
		level = (petLevel+1)+"";
	}
	
	/**
	 * A locked pet always shows level 1, whatever level is stored for it.
	 */
	private void setShopState(){
		strNextLevel = "下一级";
		strLV = "LV:";
		level = 1+"";
	}
	
	/**
	 * Re-reads the gallery's id, so every caller must have moved the gallery first; an owned pet
	 * reached this way becomes the current pet with no separate confirm step.
	 */
	private void updateUIData(){
		petId = imageGallery.getId();
		
		if( PlayerData.getInstance().getPetEnable(petId) ){
			PlayerData.getInstance().setCurrentPet(petId);
		}
		
		petLevel = PlayerData.getInstance().getPetLevel(petId);
		boolean petEnable = PlayerData.getInstance().getPetEnable(petId);
		// Chooses among three modes: locked pet (shop), owned at max level, or owned below max.
		if( !petEnable ) {
			//处于商店模式
			mUpgradeBtn.setState(UpgradeButton.ENABLE_STATE);
			setShopState();
		}else {
			if( petLevel == GVProvider.getInstance().getPetMaxLevel(petId) ){
				//处于最大等级
				mUpgradeBtn.setState(UpgradeButton.MAX_STATE);
				setMaxState();
			}else {
				mUpgradeBtn.setState(UpgradeButton.NORMAL_STATE);
				setNormalState();
			}
		}
		// In this code getPetValue index 1 is used as a cost, index 2 as attack and index 3 as
		// attack speed; the cast drops any fraction.
		int petATK = (int)GVProvider.getInstance().getPetValue(petId, petLevel, 2);
		atk = String.valueOf(petATK);
		int petATKSpeed = (int)GVProvider.getInstance().getPetValue(petId, petLevel, 3);
		atkSpeed = String.valueOf(petATKSpeed);
		// Cost of reaching the next level, the same figure upGrade compares against gold and
		// subtracts.
		int spend = (int)GVProvider.getInstance().getPetValue(petId, petLevel+1, 1);
		mUpgradeBtn.setSpend(String.valueOf(spend));
		
		//更新子弹预览(当前等级-左侧,下一等级-右侧)
		petBulletPreLeft.setData(petId,petLevel);
		petBulletPreRight.setData(petId,petLevel+1);
		
		int petUpSpend = (int)GVProvider.getInstance().getPetValue(petId, petLevel, 1);
		strSpend = String.valueOf(petUpSpend);
		
		// Widths are set before the values so each bar scales its values against the width for
		// this pet.
		updateBarWidth(petId);
		mATKBar.setMaxValue((int)GVProvider.getInstance().getPetMaxValue(petId, 2));
		mATKBar.setCurValue(petATK);
		mATKBar.setNextValue((int)GVProvider.getInstance().getPetValue(petId, petLevel+1,2));
		
		mATKSpeedBar.setMaxValue((int)GVProvider.getInstance().getPetMaxValue(petId, 3));
		mATKSpeedBar.setCurValue((int)GVProvider.getInstance().getPetValue(petId, petLevel, 3));
		mATKSpeedBar.setNextValue((int)GVProvider.getInstance().getPetValue(petId, petLevel+1, 3));
	}
	
	/**
	 * Only three pet ids have widths here; any other id keeps the widths left by the previously
	 * shown pet.
	 */
	private void updateBarWidth(int petId){
		if( petId == RaidenProvider.PET_GUAGUA_ID ){
			mATKBar.setWidth(150);
			mATKSpeedBar.setWidth(150);
		}else if( petId == RaidenProvider.PET_PIPI_ID ){
			mATKBar.setWidth(140);
			mATKSpeedBar.setWidth(220);
		}else if( petId == RaidenProvider.PET_XIAOYAN_ID ){
			mATKBar.setWidth(200);
			mATKSpeedBar.setWidth(170);
		}
	}
	
	@Override
	public void show() {
		font = UIAssets.getInstance().getFont();
		mScreenBg = UIAssets.getInstance().ic_screen_bg;
		goldBg = UIAssets.getInstance().ic_gold_bg;
		mGoldPng = UIAssets.getInstance().ic_gold;
		// Positions the gold icon left of the gold background drawn at x=295.
		mGoldPng.setPosition(250, 740);
		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1,UIAssets.getInstance().ic_add_text,new Vector2(410,735));
		// Cached copy of the player's gold; besides show, only a successful upgrade refreshes it.
		mGoldNumber = PlayerData.getInstance().getGold();
		mBackground1 = UIAssets.getInstance().ic_main_bg1;
		mBackground2 = UIAssets.getInstance().ic_main_bg3;
		// Starts on the player's current pet so the screen opens on the selected aid.
		imageGallery = new ScrollGallery(UIAssets.getInstance().ic_aidPlane,new Vector2(150,420));
		petId = PlayerData.getInstance().getCurrentPet();
		imageGallery.setId(petId);
		
		arrowSprite = new Sprite(UIAssets.getInstance().ic_arrow3);
		arrowSprite.setPosition(120, 170);
		
		mUpgradeBtn = new UpgradeButton(UIAssets.getInstance().ic_btnBg2,UIAssets.getInstance().ic_gold,new Vector2(270,140));
		
		
		mLeftBtn = new ScaleButton(UIAssets.getInstance().ic_arrow2,new Vector2(10,450));
		Sprite rSprite = new Sprite(UIAssets.getInstance().ic_arrow2);
		// The same arrow image is mirrored horizontally to serve as the right arrow.
		rSprite.setFlip(true, false);
		mRightBtn = new ScaleButton(rSprite,new Vector2(420,450));
		
		mBackBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg5,UIAssets.getInstance().ic_back,new Vector2(10, 5));
		
		mBeginGameBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg3, UIAssets.getInstance().ic_beginGame_text, new Vector2(160, 5));
		
		Sprite background = UIAssets.getInstance().ic_progressBar2;
		Sprite frontSprite = UIAssets.getInstance().ic_progressBar1;
		Sprite backSprite = UIAssets.getInstance().ic_progressBar3;
		petBulletPreLeft = new PetBulletPreView(new Vector2(70,130));
		petBulletPreRight = new PetBulletPreView(new Vector2(205,130));
		mATKBar = new ProgressBar(background, frontSprite,backSprite);
		mATKBar.setPosition(180, 383);
		mATKSpeedBar = new ProgressBar(background, frontSprite,backSprite);
		mATKSpeedBar.setPosition(180, 342);
		//文字信息
		strATKSpeed = "攻击速度";
		strATK = "攻  击  力";
		
		mTipsBackground = UIAssets.getInstance().ic_tips_background;
		mBtnOK = new ScaleButton(UIAssets.getInstance().ic_sure,new Vector2(270,300));
		// Both dialog buttons are drawn a little larger than their images.
		mBtnOK.setScale(1.1f);
		mBtnCancel = new ScaleButton(UIAssets.getInstance().ic_cancel, new Vector2(80, 300));
		mBtnCancel.setScale(1.1f);
		
		buyGoldDialogShow = false;
		buyAidDialogShow = false;
		
		// Needs every widget created above, since it writes into the bars, previews and upgrade
		// button.
		updateUIData();
	}
	
	/**
	 * Called last in render so the dialog covers everything else drawn this frame.
	 */
	private void drawTipsDialog(){
		if( buyGoldDialogShow || buyAidDialogShow ){
			batch.draw(mTipsBackground,15, 260, 450, 300);
			font.setColor(Color.BLACK);
			font.getData().setScale(0.8f);
			font.draw(batch, mGoldTips, 70, 450);
			mBtnOK.draw(batch);
			mBtnCancel.draw(batch);
		}
	}

	@Override
	public void hide() {
		// The batch is released when the screen goes; a second hide finds none.
		if (batch != null)
			batch.dispose();
		batch = null;
	}

	@Override
	public void render(float delta) {
		// Clears to blue before drawing; the 480 by 800 background drawn next then covers that
		// area.
		Gdx.gl.glClearColor(0f, 0f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		batch.draw(mScreenBg, 0, 0,480,800);
		batch.draw(mBackground1, 5, 280);
		batch.draw(mBackground2, 15, 110);
		batch.draw(goldBg, 295, 743,140,44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);
		imageGallery.draw(batch, delta);
		mLeftBtn.draw(batch);
		mRightBtn.draw(batch);
		
		arrowSprite.draw(batch);
				
		stateTime += Gdx.graphics.getDeltaTime();
		// aidAnimation is indexed by pet id, and the same frame is drawn above both bullet
		// previews.
		aidPlane =UIAssets.getInstance().aidAnimation[petId].getKeyFrame(stateTime,true);
		batch.draw(aidPlane, 50, 145,40,35);
		batch.draw(aidPlane, 185, 145,40,35);
		petBulletPreLeft.draw(batch,delta);
		petBulletPreRight.draw(batch,delta);
		
		mUpgradeBtn.draw(batch);
		
		mBackBtn.draw(batch);
		//已购买的副机才显示开始游戏按钮
		if( PlayerData.getInstance().getPetEnable(petId) )
			mBeginGameBtn.draw(batch);
		
		// The shared font's scale and colour are reset before each group of text, because
		// drawTipsDialog changes them later in the same frame.
		font.getData().setScale(1.2f);
		font.setColor(Color.WHITE);
		font.draw(batch,String.valueOf(mGoldNumber),310,780);
		font.getData().setScale(0.7f);
		font.draw(batch, strNextLevel, 290, 250);
		font.draw(batch, strLV, 360, 250);
		font.draw(batch,level,400,250);
		font.setColor(Color.BLACK);
		font.draw(batch,strATK,40,400);
		font.draw(batch,atk,140,400);
		font.draw(batch, strATKSpeed, 40, 360);
		font.draw(batch, atkSpeed, 140, 360);
		mATKBar.draw(batch);
		mATKSpeedBar.draw(batch);
		
		drawTipsDialog();
		batch.end();
	}
	
	/**
	 * Dispatches on the identity of the button pressed and released; only touchUp calls it, after
	 * checking the release matched the press.
	 */
	private void gotoSelectMenu(){
		if(mButton == mBackBtn){
			backMainMenu();
		}else if( mButton == mRightBtn ){
			rightPage();
		}else if( mButton == mLeftBtn ){
			leftPage();
		}else if( mButton == mBeginGameBtn ){
			beginGame();
		}else if( mButton == mUpgradeBtn ){
			upGrade();
		}else if( mButton == mAddGoldBtn ){
			addGold();
		}else if( mButton == mBtnCancel ){
			//点击取消按钮
			if( buyAidDialogShow ){
				buyAidDialogShow = false;
			}
			if( buyGoldDialogShow ){
				buyGoldDialogShow = false;
			}
		}else if( mButton == mBtnOK ){
			//点击确定按钮
			if( buyGoldDialogShow ){
				buyGoldDialogShow = false;
				addGold();
			}else if( buyAidDialogShow ){
				buyAidDialogShow = false;
				// Only these two pet ids lead to a payment request; OK for any other id only
				// closes the dialog.
				if( petId == RaidenProvider.PET_PIPI_ID ){
					// Passes this screen as the callback, so the result arrives in gameFeeSucceed,
					// gameFeeFailed or gameFeeCancel.
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_AID_PIPI);
				}else if( petId == RaidenProvider.PET_XIAOYAN_ID ){
					Raiden.getInstance().getGameFee().gameFee(this, RaidenProvider.BUY_AID_XY);
				}
			}
		}
				
	}
	
	
	
	private void addGold(){
		Raiden.getInstance().setScreen(new GoldShop());
	}
	
	private void backMainMenu(){
		Raiden.getInstance().setScreen(MainMenu.getInstance());
	}
	
	/**
	 * Refreshes only when the gallery now reports a different id, so a move that leaves the
	 * selection unchanged does no work.
	 */
	private void leftPage(){
		imageGallery.left();
		if( petId != imageGallery.getId() ){
			updateUIData();
		}
	}
	
	private void rightPage(){
		imageGallery.right();
		if( petId != imageGallery.getId() ){
			updateUIData();
		}
	}
	
	/**
	 * Does nothing at max level; otherwise either opens the purchase dialog for a locked pet or
	 * spends gold. Example: gold 500 and next-level cost 300 subtracts 300, re-reads 200 from
	 * PlayerData and raises the level; a cost of 600 opens the gold dialog instead; a cost equal
	 * to gold is allowed.
	 */
	private void upGrade(){
		if( petLevel!=GVProvider.getInstance().getPetMaxLevel(petId) ){//判断是否为最高级
			//当前宠物处于禁用状态
			if( !PlayerData.getInstance().getPetEnable(petId) ){
				//弹出确认对话框
				int cost = GVProvider.getInstance().getCostByPet(petId);
				mGoldTips = "购买此宠物需要\n花费"+cost+"元人民币,是否确认?";
				buyAidDialogShow = true;
			}else {
				//增加处理
				int cost = (int)GVProvider.getInstance().getPetValue(petId, petLevel+1, 1);
				if( cost > mGoldNumber ){
					//弹出对话框
					mGoldTips = "金币不足,是否前往商城购买?";
					buyGoldDialogShow = true;
				}else {
					PlayerData.getInstance().subGold(cost);
					mGoldNumber = PlayerData.getInstance().getGold();
					petLevel++;
					PlayerData.getInstance().setPetLevel(petId, petLevel);
					updateUIData();
					MusicAssets.playUpgradeSound();
				}
			}
		}
	}
	
	/**
	 * Matches the render rule: the start button is drawn and works only for an owned pet.
	 */
	private void beginGame(){
		if( PlayerData.getInstance().getPetEnable(petId) )
			Raiden.getInstance().setScreen(new GameScreen());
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
	public boolean touchDown(int screenX, int screenY,int pointer, int button) {
		// Stored for touchUp and touchDragged, which test the gallery with this press position.
		collisionRay = camera.getPickRay(screenX, screenY);
		//未弹出对话框时
		if( !buyAidDialogShow && !buyGoldDialogShow ){
			// The gallery is tested first, so a touch there never selects a button and holds none.
			if( Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox()) ){
				imageGallery.touchDown(screenX);
				mButton = null;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mBackBtn.getBoundingBox()) ) {
				mButton = mBackBtn;
			}
			else if( Intersector.intersectRayBoundsFast(collisionRay, mLeftBtn.getBoundingBox()) ) {
				mButton = mLeftBtn;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mRightBtn.getBoundingBox()) ) {
				mButton = mRightBtn;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mBeginGameBtn.getBoundingBox()) ) {
				mButton = mBeginGameBtn;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mUpgradeBtn.getBoundingBox()) ) {
				mButton = mUpgradeBtn;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mAddGoldBtn.getBoundingBox()) ) {
				mButton = mAddGoldBtn;
			}else {
				mButton = null;
			}
		}else {
			if( Intersector.intersectRayBoundsFast(collisionRay, mBtnOK.getBoundingBox()) ){
				mButton = mBtnOK;
			}else if( Intersector.intersectRayBoundsFast(collisionRay, mBtnCancel.getBoundingBox()) ){
				mButton = mBtnCancel;
			}else {
				mButton = null;
			}
		}
		
		// Gives the pressed control its pressed look until touchUp releases it.
		if( mButton != null )
			mButton.setCheckedDown();
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Guards a release with no earlier press on this screen, since collisionRay is only set in
		// touchDown.
		if( imageGallery.getBoundingBox() == null || collisionRay == null )
			return false;
		//未弹出对话框时
		if( !buyAidDialogShow && !buyGoldDialogShow ){
			if( Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox()) ){
				imageGallery.touchUp();
				//副机切换回调
				if( petId != imageGallery.getId() ){
					updateUIData();
				}
			}else {
				// A fresh ray at the release point; the action fires only if it hits the same
				// control that touchDown chose.
				Ray upCollisionRay = camera.getPickRay(screenX, screenY);
				DefaultButton tButton = null;
				if( Intersector.intersectRayBoundsFast(upCollisionRay, mBackBtn.getBoundingBox()) ) {
					tButton = mBackBtn;
				}
				else if( Intersector.intersectRayBoundsFast(upCollisionRay, mLeftBtn.getBoundingBox()) ) {
					tButton = mLeftBtn;
				}else if( Intersector.intersectRayBoundsFast(upCollisionRay, mRightBtn.getBoundingBox()) ) {
					tButton = mRightBtn;
				}else if( Intersector.intersectRayBoundsFast(upCollisionRay, mBeginGameBtn.getBoundingBox()) ) {
					tButton = mBeginGameBtn;
				}else if( Intersector.intersectRayBoundsFast(upCollisionRay, mUpgradeBtn.getBoundingBox()) ) {
					tButton = mUpgradeBtn;
				}else if( Intersector.intersectRayBoundsFast(upCollisionRay, mAddGoldBtn.getBoundingBox()) ) {
					tButton = mAddGoldBtn;
				}else {
					tButton = null;
				}
				
				// The pressed look is cleared whether or not the release counts as a click.
				if( mButton != null ){
					mButton.setCheckedUp();			
				}
				
				if (tButton != null && tButton == mButton) {
					gotoSelectMenu();	
					MusicAssets.playTapSound();
					// Player data is saved after every accepted click, including ones that only
					// open a dialog.
					PlayerData.getInstance().save();
				}	
			}
		}else {
			// In dialog mode only OK and Cancel are hit-tested, mirroring touchDown.
			Ray upCollisionRay = camera.getPickRay(screenX, screenY);
			DefaultButton tButton = null;
			if( Intersector.intersectRayBoundsFast(upCollisionRay, mBtnOK.getBoundingBox()) ){
				tButton = mBtnOK;
			}else if( Intersector.intersectRayBoundsFast(upCollisionRay, mBtnCancel.getBoundingBox()) ){
				tButton = mBtnCancel;
			}
			
			if( mButton != null ){
				mButton.setCheckedUp();			
			}
			
			if (tButton != null && tButton == mButton) {
				gotoSelectMenu();	
				MusicAssets.playTapSound();
				PlayerData.getInstance().save();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags move the gallery only when the touch began inside it and no dialog is open.
		if( collisionRay != null && imageGallery != null && !buyAidDialogShow && !buyGoldDialogShow ){
			if( Intersector.intersectRayBoundsFast(collisionRay, imageGallery.getBoundingBox()) ){
				imageGallery.touchDragged(screenX);
			}
		}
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
	public void gameFeeSucceed(int resultCode, int index) {
		// Enables whichever pet petId names when the callback arrives; resultCode and index are
		// not read. The refresh switches the view to owned mode and the save keeps the purchase.
		PlayerData.getInstance().setPetEnable(petId, true);
		updateUIData();
		PlayerData.getInstance().save();
	}

	@Override
	public void gameFeeFailed() {
		
	}

	@Override
	public void gameFeeCancel() {
		
	}

}
