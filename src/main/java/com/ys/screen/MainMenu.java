/*
 * Main menu screen that draws the background art, three difficulty selectors, the gold balance,
 * the current plane and pet with their levels, and the action buttons, and turns taps into
 * actions. getInstance hands out a single shared instance. show rebuilds the batch, camera,
 * widgets and sprites from PlayerData and UIAssets each time the screen appears, so values changed
 * on other screens are reread on return. render only draws that state. touchDown records which
 * widget was pressed; touchUp runs that widget's action through gotoSelectMenu only when the
 * release lands on the same widget, then plays the tap sound and saves PlayerData.
 */
package com.ys.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.widget.DefaultButton;
import com.ys.widget.FactorySelector;
import com.ys.widget.ScaleButton;

public class MainMenu implements Screen,InputProcessor{
	/**
	 * Created lazily by getInstance; the private constructor does nothing, so all set-up happens
	 * in show.
	 */
	private static MainMenu instance = null;
	private TextureRegion mScreenBg;
	private TextureRegion goldBg;
	private TextureRegion npcgirl;
	private TextureRegion main_bg_1,main_bg_2;
	private BitmapFont font;
	private Sprite mGoldPng;
	private String strPlaneLV = "";
	private String strAidLV = "";
	private String strLV = "LV:";
	private Sprite aidLeftSprite;
	private Sprite aidRightSprite;
	private Sprite smallPlaneSprite;
	private Sprite smallAidSprite;
	private Sprite playerPlaneSprite;
	private ScaleButton mAddGoldBtn;
	private ScaleButton mBeginGameBtn;
	private FactorySelector selector_simple;
	private FactorySelector selector_middle;
	private FactorySelector selector_hell;
	private ScaleButton mMusicSetBtn;
	private ScaleButton mSwitchPlaneBtn;
	private ScaleButton mSwitchAidBtn;
	private SpriteBatch batch;
	OrthographicCamera camera;
	Ray collisionRay;
	private DefaultButton mButton;
	/**
	 * Hero and pet ids are read in show; an id that PlayerData does not report as enabled falls
	 * back to 0 before any sprite or level lookup uses it.
	 */
	private int heroId = 0;
	private int petId = 0;
	/**
	 * Snapshot of the gold balance taken in show; it is not refreshed while the screen stays
	 * shown.
	 */
	private int mGoldNumber = 0;
	public static MainMenu getInstance(){
		if(instance == null){
			instance = new MainMenu();
		}
		return instance;
	}
	private MainMenu(){
		
	}
	

	@Override
	public void show() {
		// Registering this screen as the input processor routes key and touch events to the
		// methods below; catching the back key lets keyDown receive Keys.BACK.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, RaidenProvider.width,
				RaidenProvider.height);
		// Centring the camera at half width and height maps world 0..width and 0..height onto the
		// view, the same space setToOrtho2D gave. Its combined matrix replaces the batch
		// projection below, and the touch methods take pick rays from this same camera, so hit
		// boxes line up with drawn widgets.
		camera = new OrthographicCamera(RaidenProvider.width,RaidenProvider.height);
		camera.position.x = RaidenProvider.width/2f;
		camera.position.y = RaidenProvider.height/2f;
		camera.update();
	    batch.getProjectionMatrix().set(camera.combined);
	    font = UIAssets.getInstance().getFont();
	    mScreenBg = UIAssets.getInstance().ic_screen_bg;
	    npcgirl = UIAssets.getInstance().ic_npcgirl_bg;
	    main_bg_1 = UIAssets.getInstance().ic_main_bg1;
	    main_bg_2 = UIAssets.getInstance().ic_main_bg3;
	    selector_simple = new FactorySelector(new Vector2(40f,570f),0);
	    selector_middle = new FactorySelector(new Vector2(40f,460f),1);
	    selector_hell = new FactorySelector(new Vector2(40f,350f),2);
	    // Must run after the three selectors exist, since the sel*Mode methods read and set them;
	    // a stored mode outside 0..2 leaves every selector as constructed.
	    setCurMode(PlayerData.getInstance().getCurrentMode());
	    mGoldPng = UIAssets.getInstance().ic_gold;
		mGoldPng.setPosition(250,740);
		goldBg = UIAssets.getInstance().ic_gold_bg;
		mAddGoldBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg1,UIAssets.getInstance().ic_add_text,new Vector2(410f,735f));
		mGoldNumber = PlayerData.getInstance().getGold();
		mSwitchPlaneBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg2,UIAssets.getInstance().ic_switch_plane_text,new Vector2(270f,200f));
		mSwitchAidBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg2,UIAssets.getInstance().ic_switch_aid_text,new Vector2(270f,125f));
		mMusicSetBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg4,UIAssets.getInstance().ic_music,new Vector2(10f,5f));
		setMusicBtnSprite();
		mBeginGameBtn = new ScaleButton(UIAssets.getInstance().ic_btnBg3,UIAssets.getInstance().ic_beginGame_text,new Vector2(160f,5f));
		heroId = PlayerData.getInstance().getCurrentHero();
		petId = PlayerData.getInstance().getCurrentPet();
		// Guards against a stored hero or pet that is not enabled: a stored hero id whose
		// getHeroEnable reports false is drawn and levelled as hero 0.
		if(!PlayerData.getInstance().getHeroEnable(heroId)){
			heroId = 0;
		}
		if(!PlayerData.getInstance().getPetEnable(petId)){
			petId = 0;
		}
		// Three separate sprites of the same pet are made because each needs its own scale and
		// position: two large ones flanking the plane and a small one beside the small plane icon.
		aidLeftSprite = getPetSprite(petId);
		aidLeftSprite.setScale(0.8f);
		aidLeftSprite.setPosition(60, 135);
		aidRightSprite = getPetSprite(petId);
		aidRightSprite.setScale(0.8f);
		aidRightSprite.setPosition(190, 135);
		playerPlaneSprite = new Sprite(UIAssets.getInstance().playerPlane[heroId]);
		playerPlaneSprite.setScale(0.8f);
		playerPlaneSprite.setPosition(90, 120);
		smallPlaneSprite = new Sprite(UIAssets.getInstance().playerPlane[heroId]);
		smallPlaneSprite.setScale(0.3f);
		smallPlaneSprite.setPosition(0, 200);
		smallAidSprite = getPetSprite(petId);
		smallAidSprite.setScale(0.65f);
		smallAidSprite.setPosition(150, 220);
		// Levels are turned into strings once here, so render only draws text.
		strPlaneLV = "" + PlayerData.getInstance().getHeroLevel(heroId);
		strAidLV = "" + PlayerData.getInstance().getPetLevel(petId);
		MusicAssets.playMusic();
	}
	/**
	 * Maps a pet id to a new sprite on the first frame of that pet's texture array; an id that
	 * matches none of the three pet constants gives null.
	 */
	private Sprite getPetSprite(int aidId){
		Sprite sprite = null;
		if(aidId == RaidenProvider.PET_GUAGUA_ID){
			sprite = new Sprite(UIAssets.getInstance().ggTexture[0]);
		}else if(aidId == RaidenProvider.PET_PIPI_ID){
			sprite = new Sprite(UIAssets.getInstance().ppTexture[0]);
		}else if(aidId == RaidenProvider.PET_XIAOYAN_ID){
			sprite = new Sprite(UIAssets.getInstance().xyTexture[0]);
		}
		
		return sprite;
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void render(float delta) {
		// The order of draws sets the layering: the full 480x800 background first, then panels,
		// widgets and icons, and the large plane and pet sprites last so they sit on top.
		Gdx.gl.glClearColor(0,0,1,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(mScreenBg, 0, 0, 480f, 800f);
		batch.draw(npcgirl, 20f, 420);
		batch.draw(main_bg_1, 5f, 280);
		batch.draw(main_bg_2, 15f,110);
		selector_simple.draw(batch);
		selector_middle.draw(batch);
		selector_hell.draw(batch);
		batch.draw(goldBg, 295, 743, 140, 44);
		mGoldPng.draw(batch);
		mAddGoldBtn.draw(batch);
		mSwitchPlaneBtn.draw(batch);
		mSwitchAidBtn.draw(batch);
		mMusicSetBtn.draw(batch);
		mBeginGameBtn.draw(batch);
		smallPlaneSprite.draw(batch);
		smallAidSprite.draw(batch);
		// The font's scale is set before each group of text, so 0.7 applies to the level labels
		// and 1.2 to the gold count; moving a draw across these lines changes its size.
		font.getData().setScale(0.7f);
		font.draw(batch, strLV, 80f, 260f);
		font.draw(batch, strLV, 190f, 260f);
		font.draw(batch, strPlaneLV, 120f, 260f);
		font.draw(batch, strAidLV, 230f, 260f);
		font.getData().setScale(1.2f);
		font.draw(batch, String.valueOf(mGoldNumber), 310, 780f);
		aidLeftSprite.draw(batch);
		aidRightSprite.draw(batch);
		playerPlaneSprite.draw(batch);
		batch.end();
	}
	/**
	 * Dispatches on the identity of the widget recorded by touchDown; a null mButton matches no
	 * branch and does nothing.
	 */
	private void gotoSelectMenu(){
		if(mButton == mAddGoldBtn){
			this.addGold();
		}else if(mButton == mSwitchPlaneBtn){
			this.switchPlane();
		}else if(mButton == mSwitchAidBtn){
			this.switchAid();
		}else if(mButton == mMusicSetBtn){
			this.musicSetting();
		}else if(mButton == mBeginGameBtn){
			this.beginGame();
		}else if(mButton == selector_simple){
			this.selSimpleMode();
		}else if(mButton == selector_middle){
			this.selMiddleMode();
		}else if(mButton == selector_hell){
			this.selHellMode();
		}
	}
	/**
	 * Each navigation method hands a new screen instance to Raiden, so the target screen starts
	 * fresh on every visit.
	 */
	private void addGold(){
		Raiden.getInstance().setScreen(new GoldShop());
	}
	/**
	 * Applies a stored mode id: 0, 1 and 2 map to the simple, middle and hell selectors, and any
	 * other value changes nothing.
	 */
	private void setCurMode(int mode){
		switch (mode) {
		case 0:
			this.selSimpleMode();
			break;
		case 1:
			this.selMiddleMode();
			break;
		case 2:
			this.selHellMode();
			break;
		default:
			break;
		}
	}
	/**
	 * Acts only when this selector's getState() is true. It then marks this selector picked,
	 * clears the other two and stores the matching PlayerData mode. The middle and hell methods
	 * below follow the same pattern.
	 */
	private void selSimpleMode(){
		if(selector_simple.getState()){
			selector_simple.setPicked(true);
			selector_middle.setPicked(false);
			selector_hell.setPicked(false);
			PlayerData.getInstance().setCurrentMode(PlayerData.SIMPLE_MODE);
		}
	}
	private void selMiddleMode(){
		if(selector_middle.getState()){
			selector_simple.setPicked(false);
			selector_middle.setPicked(true);
			selector_hell.setPicked(false);
			PlayerData.getInstance().setCurrentMode(PlayerData.MIDDLE_MODE);
		}
	}
	private void selHellMode(){
		if(selector_hell.getState()){
			selector_simple.setPicked(false);
			selector_middle.setPicked(false);
			selector_hell.setPicked(true);
			PlayerData.getInstance().setCurrentMode(PlayerData.HELL_MODE);
		}
	}
	private void switchPlane(){
		Raiden.getInstance().setScreen(new SwitchPlaneScreen());
	}
	private void switchAid(){
		Raiden.getInstance().setScreen(new SwitchAidScreen());
	}
	/**
	 * Flips the stored music flag, applies the new value to MusicAssets and swaps the button icon
	 * to match; for example, enabled true becomes false and the off icon is shown.
	 */
	private void musicSetting(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		PlayerData.getInstance().setMusicEnable(!enable);
		MusicAssets.enablePlayMusic(!enable);
		this.setMusicBtnSprite();
	}
	/**
	 * Called from show as well as after a toggle, so the icon reflects PlayerData whenever the
	 * screen appears.
	 */
	private void setMusicBtnSprite(){
		boolean enable = PlayerData.getInstance().getMusicEnable();
		if(enable){
			mMusicSetBtn.setMusicSprite(UIAssets.getInstance().ic_on);
		}else{
			mMusicSetBtn.setMusicSprite(UIAssets.getInstance().ic_off);
		}
	}
	private void beginGame(){
		Raiden.getInstance().setScreen(new GameScreen());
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
		// Player data is saved before gameExit is called, so progress is written first.
		if(keycode == Keys.BACK){
			PlayerData.getInstance().save();
			Raiden.getInstance().getGameFee().gameExit();
		}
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
		// The pick ray turns the touch position into world coordinates. Widgets are tested in a
		// fixed order and the first box hit wins, so where boxes overlap the earlier widget takes
		// the touch. A miss clears mButton.
		this.collisionRay = camera.getPickRay(screenX, screenY);
		if (Intersector.intersectRayBoundsFast(collisionRay,
				mAddGoldBtn.getBoundingBox())){
			mButton = mAddGoldBtn;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, selector_simple.getBoundingBox())){
				mButton = selector_simple;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, selector_middle
		.getBoundingBox())){
				mButton = selector_middle;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, selector_hell
		.getBoundingBox())){
				mButton = selector_hell;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, mSwitchPlaneBtn.getBoundingBox())){
				mButton = mSwitchPlaneBtn;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, mSwitchAidBtn.getBoundingBox())){
				mButton = mSwitchAidBtn;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, mMusicSetBtn.getBoundingBox())){
				mButton = mMusicSetBtn;
		}else if(Intersector.intersectRayBoundsFast(collisionRay, mBeginGameBtn.getBoundingBox())){
				mButton = mBeginGameBtn;
		} else {
			mButton = null;
		}
		if(mButton != null){
			mButton.setCheckedDown();
		}
		// Returning false leaves the event marked as not handled.
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Repeats the touchDown hit test for the release point; the action runs only when press
		// and release hit the same widget, so sliding off a button cancels it.
		DefaultButton tButton;
		this.collisionRay = camera.getPickRay(screenX, screenY);
		if (Intersector.intersectRayBoundsFast(collisionRay,
						mAddGoldBtn.getBoundingBox())) {
			tButton = mAddGoldBtn;
		} else if (Intersector.intersectRayBoundsFast(collisionRay,
				selector_simple.getBoundingBox())) {
			tButton = selector_simple;
		} else if (Intersector.intersectRayBoundsFast(collisionRay,
				selector_middle.getBoundingBox())) {
			tButton = selector_middle;
		} else if (Intersector.intersectRayBoundsFast(collisionRay,
				selector_hell.getBoundingBox())) {
			tButton = selector_hell;
		} else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchPlaneBtn
				.getBoundingBox())) {
			tButton = mSwitchPlaneBtn;
		} else if (Intersector.intersectRayBoundsFast(collisionRay, mSwitchAidBtn.getBoundingBox())) {
			tButton = mSwitchAidBtn;
		} else if (Intersector.intersectRayBoundsFast(collisionRay, mMusicSetBtn
				.getBoundingBox())) {
			tButton = mMusicSetBtn;
		} else if (Intersector.intersectRayBoundsFast(collisionRay,
				mBeginGameBtn.getBoundingBox())) {
			tButton = mBeginGameBtn;
		} else {
			tButton = null;
		}
		if (mButton != null) {
			// The pressed look is cleared whether or not the action fires.
			mButton.setCheckedUp();
			if (tButton != null && tButton == mButton) {
				// The action is dispatched before the tap sound and the save.
				this.gotoSelectMenu();
				MusicAssets.playTapSound();
				PlayerData.getInstance().save();
			}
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
