/*
 * Runs one level of a vertically scrolling shooter through a single shared World that holds the
 * hero, two pets, enemies, gifts, bullets, bomb effects and a two-tile scrolling background. init
 * loads the map, hero, pets and entity pools, then stage data and a Formation; reset empties
 * everything before nextLevel calls init again. render runs once per frame between batch.begin and
 * batch.end: it scrolls, feeds the scrolled distance to the formation, tests collisions, updates
 * entities, then clears the screen and draws. Dead bullets, enemies and gifts move from their
 * active lists back to cache lists for reuse. setBatch must be called before render, because every
 * draw goes through that batch.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.data.Formation;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class World {
	/**
	 * Created on the first getInstance call and then kept; nextLevel reuses it through reset and
	 * init rather than making a new one.
	 */
	private static World instance = null;
	
	/**
	 * One-based level number: resetLevelId sets it to 1 and nextLevel raises it up to
	 * RaidenProvider.MAX_LEVEL; initBackground and drawLevel both derive values from it.
	 */
	private int mLevelId;
	public Hero hero;
	Array<Pet> pets = new Array<Pet>();
	/**
	 * Pool of idle enemy planes, filled by initCachedEntitys and refilled by updateEvils when an
	 * active plane dies.
	 */
	public Array<EvilPlane> evilCache = new Array<EvilPlane>();
	public Array<EvilPlane> evils = new Array<EvilPlane>();
	public Array<Gift> giftCache = new Array<Gift>();
	public Array<Gift> gifts = new Array<Gift>();
	/**
	 * One pool serves both heroBullets and evilBullets; updateBullets returns dead bullets from
	 * either list here.
	 */
	public Array<Bullet> bulletCache = new Array<Bullet>();
	public Array<Bullet> heroBullets = new Array<Bullet>();
	public Array<Bullet> evilBullets = new Array<Bullet>(); 
	public Array<Bomb> bombBooms = new Array<Bomb>();
	/**
	 * Frames left to show the level banner, set from levelShowTime in init and lowered by one on
	 * each drawLevel call until it reaches 0.
	 */
	private int mLevelTime = 0;

	
	private Random random = new Random();
	
	Formation formation;
	
	private World(){}
	
    public static World getInstance(){
    	if (instance == null){
    		instance = new World();
    	}
    	return instance;
    }
	
    public int getLevelId(){
    	return mLevelId;
    }
    
    public void resetLevelId(){
    	mLevelId = 1;
    }
    
    /**
     * Expects the lists to be empty, as on first start or after reset; otherwise initHero adds two
     * more pets and the pools grow by their full sizes again.
     */
    public void init(){
    	initBackground();
    	initHero();
    	initCachedEntitys();
    	
    	GVProvider.getInstance().initStage(mLevelId);
    	formation = new Formation();
    	formation.updateFormation();
    	
    	mLevelTime = RaidenProvider.levelShowTime;
    	MusicAssets.switchBgMusic();
    }
    
    /**
     * Leaves hero and formation null, so render must not run until init has rebuilt them; ground1,
     * ground2 and the textures are set again by initBackground.
     */
    public void reset(){
    	hero = null;
    	formation = null;
    	pets.clear();
    	evilCache.clear();
    	evils.clear();
    	giftCache.clear();
    	gifts.clear();
    	bulletCache.clear();
    	heroBullets.clear();
    	evilBullets.clear();
    	distance = 0;
    	scrollSpeed = 0;
    	deltaY = 0;
    	groundSize = 0;
    }
    
    SpriteBatch batch;
    public void setBatch(SpriteBatch batch){
    	this.batch = batch;
    }
    
    
    private boolean isRunning;
	public boolean isRunning() {
		return isRunning;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	/**
	 * Two textures of the same map are drawn one above the other, so as one scrolls off the bottom
	 * the other fills the screen.
	 */
	Texture background1,background2;
	/**
	 * scrollSpeed is per second, distance is the total scrolled since init, deltaY is this frame's
	 * scroll, groundSize is one tile's height, and ground1 and ground2 are each tile's bottom y.
	 */
	float scrollSpeed,distance,deltaY,groundSize,ground1,ground2;
	
    private void initBackground(){
    	int mapId = 1;
    	// Only levels 1, 4, 7 and so on pick a random map from 1 to 4; every other level uses map
    	// 1. Level 4 gives 3%3 == 0 and picks randomly; level 5 gives 4%3 == 1 and uses map 1.
    	if ((mLevelId-1)%3==0){
    		mapId = random.nextInt(4)+1;
    	}
    	String mapfile = "data//map//map"+mapId+".jpg";
    	// The last level's maps are released before the new ones load.
    	if (background1 != null){
    		background1.dispose();
    		background2.dispose();
    	}
    	background1 = new Texture(mapfile);
    	background2 = new Texture(mapfile);
    	
		groundSize = RaidenProvider.height;
		ground1 = 0;
		// The second tile starts one screen above the first, so together they cover y from 0 to
		// twice the height.
		ground2 = ground1 + groundSize;
		scrollSpeed = RaidenProvider.scrollSpeed;
	}
    
    private void initHero(){
    	hero = new Hero();
    	hero.resetHero(PlayerData.getInstance().getCurrentHero());
    	// Pets get wing indexes 0 and 1, one per side.
    	for(int i=0;i<2;i++){
    		Pet pet = new Pet();
    		pet.resetPet(PlayerData.getInstance().getCurrentPet());
    		pet.setWing(i);
    		pets.add(pet);
    	}
    }
    
    private void initCachedEntitys(){
    	for (int i=0;i<RaidenProvider.bulletCacheSize;i++){
			Bullet bullet = new Bullet();
			bulletCache.add(bullet);
		}
    	for (int i=0;i<RaidenProvider.evilCacheSize;i++){
    		EvilPlane evil = new EvilPlane();
    		evilCache.add(evil);
    	}
		for (int i=0;i<RaidenProvider.giftCacheSize;i++){
    		Gift gift = new Gift();
    		giftCache.add(gift);
    	}
		
    }
    
    /**
     * Collisions are tested before entities update, so hits use positions from the previous
     * frame's update. The formation is driven by distance, which works as the level clock.
     */
    public void render(float delta){
    	batch.begin();
    	scrollBackground(delta);
    	
    	updateFormation(distance);
    	checkHeroCollision();
    	checkHeroComing();
    	
		hero.update(delta);
		updatePets(delta);
		updateEvils(delta);
		checkBulletCollision();
		updateBullets(delta);
		updateGifts(delta);
			
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		drawBackground();
		hero.draw(batch);
		drawPets();
		drawEvils();
		drawGifts();
		
		drawBullets();
		drawBomb(delta);
		drawLevel();
		drawScore();
		batch.end();
    }
    
    /**
     * A tile that has fully left the screen jumps above the other. With groundSize 800, when
     * ground1 reaches -800 while ground2 is 0, ground1 becomes 800.
     */
    private void scrollBackground(float dt){
    	deltaY = scrollSpeed * dt;
		distance += deltaY;
		ground1 -= deltaY;
		ground2 -= deltaY;
		
		if (ground1 <= -groundSize){
			ground1 = ground2 + groundSize;
		}
		if (ground2 <= -groundSize){
			ground2 = ground1 + groundSize;
		}
    }
    
    /**
     * nextInt(10)+1 yields 1 to 10, and only the value 5 returns true, so the chance is one in
     * ten.
     */
    private boolean isCreateGift(){
		int num = random.nextInt(10)+1;
		if(num==5){
			return true;
		}
		return false;
	}
    
	/**
	 * Each point is the rect's corner plus a random offset in [0, width) and [0, height). Width
	 * and height must be at least 1 after the int cast, or nextInt throws
	 * IllegalArgumentException.
	 */
	private Vector2[] randomPosition(int num,Rectangle rect){
		Vector2[] pos = new Vector2[num];
		for(int i=0;i<pos.length;i++){
			pos[i] = new Vector2();
			
			pos[i].x = random.nextInt((int)rect.width)+rect.x;
			pos[i].y = random.nextInt((int)rect.height)+rect.y;
		}
		return pos;
	}
	
    /**
     * Six gifts land inside the hero's bounds: two power max, two bomb and two shield gifts.
     */
    public void spawnGiftWithHero(){
    	Vector2[] pos = randomPosition(6,hero.bounds);
    	createGift(Gift.GIFT_POWERMAX,pos[0]);
    	createGift(Gift.GIFT_POWERMAX,pos[1]);
    	createGift(Gift.GIFT_BOOM,pos[2]);
    	createGift(Gift.GIFT_BOOM,pos[3]);
    	createGift(Gift.GIFT_COVER,pos[4]);
    	createGift(Gift.GIFT_COVER,pos[5]);
    }
    
    /**
     * Cached gifts are reused before new ones are made. A gift returns to giftCache in updateGifts
     * once it is dead.
     */
    private void createGift(int id,Vector2 pos){
		Gift gift;
		if(giftCache.size!=0){
			gift = giftCache.pop();
		}else{
			gift = new Gift();
		}
		gifts.add(gift);
		// Vector2.set copies the coordinates, so the gift does not share the caller's vector.
		gift.pos.set(pos);
		gift.resetGift(id);
	}
    
    
    /**
     * If giftType is 0, one to four star gifts are scattered over the plane. Any other type
     * drops a single gift at the plane's position, with about a one in ten chance.
     */
    public void spawnGiftWithEvil(EvilPlane evil){
		if(evil.giftType == 0){
			// nextInt(4) yields 0 to 3, and adding 1 gives 1 to 4 star gifts.
			int number = random.nextInt(4);
			
			number +=1;
			Vector2[] pos = randomPosition(number, evil.bounds);
			for(int i=0;i<number;i++){
				createGift(Gift.GIFT_STAR, pos[i]);
			}
		}else{
			if(isCreateGift()){
				createGift(evil.giftType, evil.pos);
			}
		}
	}
    
	/**
	 * Pets always follow the hero's firing switch.
	 */
	public void setHeroFireEnable(boolean isFire){
    	hero.setFire(isFire);
    	for(int i=0;i<pets.size;i++){
    		pets.get(i).setFire(isFire);
    	}
    }

	/**
	 * While the hero is coming in, every gift except those already chasing and star gifts starts
	 * chasing it.
	 */
	private void checkHeroComing() {
		if(hero.state == Entity.ENTITY_SPAWN){
			for(int i=gifts.size-1;i>=0;i--){
				Gift gift = gifts.get(i);
				if(gift.state == Entity.ENTITY_CHASING || gift.type==Gift.GIFT_STAR){
					continue;
				}
				gift.startChasing();
			}
		}
	}
	
	/**
	 * Hitting enemies and picking up gifts only count while the hero is flying. A flying gift
	 * starts chasing once the hero touches its chaseRect, and it is collected only while chasing.
	 */
	private void checkHeroCollision(){
    	if(hero.state!=Entity.ENTITY_FLYING){
    		return;
    	}
    	// Damage is applied once for each overlapping flying enemy in each frame, so touching two
    	// planes deals crashDamage twice.
    	for(int i=evils.size-1;i>=0;i--){
    		if(evils.get(i).state==Entity.ENTITY_FLYING&&hero.bounds.overlaps(evils.get(i).bounds)){
    			hero.damage(RaidenProvider.crashDamage);
    		}
    	}
    	
    	for(int i=gifts.size-1;i>=0;i--){
    		Gift gift = gifts.get(i);
    		// The chaseRect test comes first, so a gift that starts chasing in this frame can be
    		// collected no earlier than the next frame.
    		if(gift.state==Entity.ENTITY_FLYING&&hero.bounds.overlaps(gift.chaseRect)){
    			gift.startChasing();
    		}else if(gift.state==Entity.ENTITY_CHASING&&hero.bounds.overlaps(gift.bounds)){
    			gift.received();
    			implementGift(gift.type);
    		}
    	}
    }
	
	/**
	 * Every pickup counts toward the settlement total, even a star, which has no effect
	 * here.
	 */
	public void implementGift(int giftType){
		SettleData.getInstance().addGift();
		// Types without a case, such as a star, do nothing beyond the addGift count.
		switch(giftType){
			case Gift.GIFT_POWERUP: 
				hero.setPowerUp();
				break;
			case Gift.GIFT_POWERMAX: 
				hero.setPowMax();
				break;
			case Gift.GIFT_HP: 
				hero.addHp();
				break;
			case Gift.GIFT_COVER:
				hero.setShield();
				break;
			case Gift.GIFT_BOOM:
				PlayerData.getInstance().addTempBomb();
				break;
		}
	}

	/**
	 * The inner loop does not stop after a hit, so a bullet overlapping several enemies damages
	 * each of them in the same frame.
	 */
	private void checkBulletCollision(){
		for(int i=heroBullets.size-1;i>=0;i--){
			Bullet bullet = heroBullets.get(i);
			if(bullet.state==Entity.ENTITY_FLYING){
				for(int j=evils.size-1;j>=0;j--){
					EvilPlane evil = evils.get(j);
					if(evil.state==Entity.ENTITY_FLYING&&bullet.bounds.overlaps(evil.bounds)){
						bullet.hit();
						evil.damage(bullet.power);
					}
				}
			}
		}
		
		for(int i=evilBullets.size-1;i>=0;i--){
			Bullet bullet = evilBullets.get(i);
			// Unlike checkHeroCollision, enemy bullets hit the hero whatever state it is in.
			if(bullet.state==Entity.ENTITY_FLYING&&bullet.bounds.overlaps(hero.bounds)){
				bullet.hit();
				hero.damage(bullet.power);
			}
		}
	}
	
	/**
	 * Going past MAX_LEVEL keeps the level at the maximum, unlocks the next difficulty after the
	 * current mode, and stops running instead of loading a level.
	 */
	public void nextLevel() {
		mLevelId++;
		if (mLevelId > RaidenProvider.MAX_LEVEL){
			mLevelId = RaidenProvider.MAX_LEVEL;
			int diffId = PlayerData.getInstance().getCurrentMode();
			PlayerData.getInstance().setEnableDiff(diffId+1, true);
			setRunning(false);
		}else{
			reset();
			init();
		}
	}

	public void setHeroBeginPos(float x, float y) {
		hero.setTouchBegin(x, y);
	}

	public void setHeroTouchUp(){
		hero.setHeroTouchUp();
	}
	
	public void setHeroPos(float x, float y) {
		hero.setPos(x, y);
	}
	
	private void updatePets(float delta){
    	for(int i=0;i<pets.size;i++){
    		pets.get(i).update(delta);
    	}
    }
	
	private void updateBullets(float delta){
		// Both lists are walked backwards, so removeIndex does not shift any entry still to be
		// visited.
		for(int i=heroBullets.size-1;i>=0;i--){
			Bullet bullet = heroBullets.get(i);
			if(bullet.state==Entity.ENTITY_DEAD){
				heroBullets.removeIndex(i);
				bulletCache.add(bullet);
			}else{
				bullet.update(delta);
			}
		}
    	for(int i=evilBullets.size-1;i>=0;i--){
    		Bullet bullet = evilBullets.get(i);
    		if(bullet.state==Entity.ENTITY_DEAD){
    			evilBullets.removeIndex(i);
    			bulletCache.add(bullet);
    		}else{
    			bullet.update(delta);
    		}
    	}
    }
	
	/**
	 * This loop keeps going after the removal, so a dead plane still gets one update call
	 * in the same frame it goes back to evilCache.
	 */
	private void updateEvils(float delta){
		for(int i=evils.size-1;i>=0;i--){
			EvilPlane evil = evils.get(i);
			if(evil.state==Entity.ENTITY_DEAD){
				evils.removeIndex(i);
				evilCache.add(evil);
			}
			evil.update(delta);
    	}
	}
	
	private void updateGifts(float delta){
		for(int i=gifts.size-1;i>=0;i--){
    		Gift gift = gifts.get(i);
    		if(gift.state==Entity.ENTITY_DEAD){
    			gifts.removeIndex(i);
    			giftCache.add(gift);
    		}else{
    			gift.update(delta);
    		}
    	}
	}
	
	/**
	 * Once the formation has no children and no enemies remain, every later frame sets the hero to
	 * exit and draws the score.
	 */
	private void updateFormation(float dis){
    	if(formation.hasChild()){
    		formation.update(dis);
    	}else{
    		// formation exhausted and no enemies left: level completed
    		if(evils.size==0){
				hero.setState(Entity.ENTITY_EXIT);
				drawScore();
    		}
    	}
    }
	
	private TextureRegion[] mLevelRegion=new TextureRegion[3];
	
	/**
	 * Levels are shown as group and stage. Level 5 gives (5-1)/3+1 = 2 and 5%3 = 2, so "2-2";
	 * level 6 gives 2 and 0, which becomes 3, so "2-3". The tens digit is drawn only for groups of
	 * 10 or more.
	 */
	public void drawLevel(){
		if (mLevelTime != 0){
			int beforeNumber = (mLevelId-1)/3+1;
			int afterNumber = mLevelId%3;
			if (afterNumber == 0){
				afterNumber = 3;
			}
			mLevelRegion[0] = GameAssets.numDis[beforeNumber/10];
			mLevelRegion[1] = GameAssets.numDis[beforeNumber%10];
			mLevelRegion[2] = GameAssets.numDis[afterNumber];
		
			if (beforeNumber/10 !=0){
				batch.draw(mLevelRegion[0], 150.f, 350.f,32,43);
			}
			batch.draw(mLevelRegion[1], 182.f, 350.f,32,43);
			batch.draw(GameAssets.ic_bar, 225.f, 360.f,30,20);
			batch.draw(mLevelRegion[2], 266.f, 350.f,32,43);
			mLevelTime--;
		}
	}
	
	/**
	 * Read from GameAssets when the singleton is built, so it keeps whatever that field held at
	 * that moment.
	 */
	TextureRegion scoreRegionBg = GameAssets.scoreRegionBg;
	public void drawScore(){
		if (hero.state==Entity.ENTITY_EXIT){
			int id = SettleData.getInstance().getScoreId();
			TextureRegion scoreRegion = GameAssets.scoreRegion[id];
			batch.draw(scoreRegionBg, 80.f,250.0f);
			batch.draw(scoreRegion, 190.f, 330.0f);
		}
	}

	private void drawBackground(){
		batch.draw(background1, 0, ground1, RaidenProvider.width, RaidenProvider.height);
		batch.draw(background2, 0, ground2, RaidenProvider.width, RaidenProvider.height);
	}
	
	private void drawPets(){
		for(int i=0;i<pets.size;i++){
			pets.get(i).draw(batch);
		}
	}
	
	private void drawEvils(){
		for(int i=evils.size-1;i>=0;i--){
			evils.get(i).draw(batch);
		}
	}
	
	private void drawGifts(){
		for(int i=gifts.size-1;i>=0;i--){
    		gifts.get(i).draw(batch);
    	}
	}
	
	private void drawBullets(){
		for(int i=heroBullets.size-1;i>=0;i--){
			heroBullets.get(i).draw(batch);
		}
		for(int i=evilBullets.size-1;i>=0;i--){
			evilBullets.get(i).draw(batch);
		}
	}
	private int flashTime;
	/**
	 * Restarts the bomb animation with bombNumber Bomb pieces numbered from 1 and a flash lasting
	 * bombFlashTime frames.
	 */
	public void createBomb(){
		MusicAssets.playBoomSound();
		bombBooms.clear();
		for (int i=1;i<=RaidenProvider.bombNumber;i++){
			Bomb bomb = new Bomb(i);
			bombBooms.add(bomb);
		}
		flashTime = RaidenProvider.bombFlashTime;
		
		//clear bullet for the enemy
		evilBullets.clear();
		//hit the enemies
		for (int i=0;i<evils.size;i++){
			EvilPlane evil = evils.get(i);
			if (evil.getType()==1){
				// Type 1 enemies take their current hp plus 1, which is always more than they have
				// left; all others take the fixed Bomb.power.
				evil.damage((int)evil.getHp()+1);
			}else{
				evil.damage(Bomb.power);
			}
		}
	}
	
	private void drawBomb(float delta){
		for(int i=0;i<bombBooms.size;i++){
			Bomb bomb = bombBooms.get(i);
			bomb.draw(batch, delta);
			float time = bomb.getShowTime();
			if (time == 0){
				// Lowering i after removal keeps the bomb that shifts into this index from being
				// skipped. A bomb is removed only when getShowTime returns exactly 0.
				bombBooms.removeIndex(i);
				i--;
			}
		}
		if (flashTime !=0){
			// The flash is drawn only on frames where flashTime is divisible by 5, so a start of
			// 20 draws it at 20, 15, 10 and 5.
			if (flashTime %5 ==0){
			batch.draw(GameAssets.ic_bomb_flash, 0,0,RaidenProvider.width,RaidenProvider.height);
			}
			flashTime--;
		}
	}
}
