/*
 * Drives the player plane through a state machine that update() dispatches each frame. resetHero()
 * loads hit points and fire rate from PlayerData and GVProvider, and places the plane below the
 * screen in spawn. While flying, touch input moves the plane relative to an anchor position, and
 * shots fire on a timer through the shared BulletManager singleton. Shield and power-up timers
 * switch the BulletManager bullet mode and count down in changeHero(). When damage() brings hp to
 * zero, the plane explodes and then shows the revive dialog; the exit state instead saves hp to
 * RaidenProvider and advances the level.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;
import com.ys.widget.FuhuoDialog;

/**
 * Player plane driven by its entity state: spawn is coming in, flying is under touch control, dying
 * is exploding, dead is waiting on the revive dialog, and exit is leaving the level.
 */
public class Hero extends Entity {

	public static final float exitDuration = 3f;

	private boolean isFire; // 是否开火
	float fireInterval; // 弹幕间隔
	float fireTime; // 开火时间累计

	int planeId; // 飞机id
	int planeLevel; // 飞机等级
	float hp; // 生命值
	float invincibleDuration; // 无敌时间

	private Vector2 mTouchBegin = new Vector2(0, 0);
	private Vector2 mSavePos = new Vector2(0, 0);

	private TextureRegion mShieldRegion;
	private float shieldTime = 0;
	private float shieldInterval = 10f;

	private float powerUpTime = 0;
	private float powerUpInterval = 10f;

	private float powerMaxTime = 0;
	private float powerMaxInterval = 10f;

	private int heroTime = 0;
	private int heroHurtTime = 40;

	private Sprite mHurtSprite[];

	private boolean jetAnimationShow = false;
	private TextureRegion jetRegion;

	public Hero() {
		
		// Two full-height overlay strips flashed by drawHurt(); the second is turned a half turn
		// and anchored at x 400.
		mHurtSprite = new Sprite[2];
		mHurtSprite[0] = new Sprite(GameAssets.planeHurtRegion);
		mHurtSprite[0].setPosition(0, 0);
		mHurtSprite[0].setSize(150, 800);
		
		mHurtSprite[1] = new Sprite(GameAssets.planeHurtRegion);
		mHurtSprite[1].setRotation(180);
		mHurtSprite[1].setPosition(400, 800);
		mHurtSprite[1].setSize(150, 800);
	}

	/**
	 * Carries hp across levels: with a stored hp of 50 and a max of 100, the plane starts at
	 * min(65, 100) = 65. A stored value of 0 means a full restart at max hp.
	 */
	public void resetHero(int avatar) {
		planeId = PlayerData.getInstance().getCurrentHero();

		planeLevel = PlayerData.getInstance().getHeroLevel(planeId);
		if (RaidenProvider.heroHp == 0)
			hp = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0);
		else
			hp = Math.min(RaidenProvider.heroHp * 1.3f, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
		invincibleDuration = 0f;

		image = GameAssets.playerRegion[planeId];
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		setState(ENTITY_SPAWN);

		stateTime = 0;
		fireTime = 0;
		isFire = true;
		fireInterval = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 1);

		bounds.setSize(24f, 24f);
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
	}
	
	public void setState(int state){
		this.state = state;
		// the jet flame is shown while coming in and while leaving
		if (this.state == ENTITY_SPAWN || this.state == ENTITY_EXIT) {
			jetAnimationShow = true;
		}
		else {
			jetAnimationShow = false;
		}
	}

	public void setShield() {
		// Refreshes to the full 10 seconds rather than adding, so picking up a second shield never
		// stacks time.
		shieldTime = shieldInterval;
	}

	public void setPowerUp() {
		powerUpTime = powerUpInterval;
		// Clears the max timer so only one timer can later expire and reset the bullets to normal;
		// otherwise the old max timer would undo this power-up early.
		powerMaxTime = 0;
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_ENHANCE);
	}

	public void setPowMax() {
		powerMaxTime = powerMaxInterval;
		powerUpTime = 0;
		BulletManager.getInstance().setState(BulletManager.HERO_BULLET_MAX);
	}

	public float getHp() {
		return hp;
	}

	public void addHp() {
		hp += Gift.GIFT_HP_VALUE;
		hp = Math.min(hp, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
	}

	public void setHp(float hp) {
		// Clamped to the level's max hp but not to zero.
		this.hp = Math.min(hp, GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0));
	}

	@Override
	public void update(float dt) {
		// 状态分配器
		switch (state) {
		// Shields and power-ups tick only in spawn and flying, so they freeze while dying or
		// leaving.
		case ENTITY_SPAWN: // coming in
			coming(dt);
			changeHero(dt);
			break;
		case ENTITY_FLYING: // flying
			flying(dt);
			firing(dt);
			changeHero(dt);
			break;
		case ENTITY_DYING: // exploding
			exploding(dt);
			break;
		case ENTITY_EXIT: // leaving the level
			exit(dt);
			break;
		default:
			break;
		}
	}

	public void setFire(boolean isFire) {
		this.isFire = isFire;
	}

	/**
	 * Drags are measured from this point; setPos() ignores touches outside flying.
	 */
	public void setTouchBegin(float x, float y) {
		if (state != ENTITY_FLYING) {
			return;
		}
		mTouchBegin.set(x, y);
	}

	public void setHeroTouchUp() {
		if (state != ENTITY_FLYING) {
			return;
		}
		// Fixes the new anchor so the next drag continues from where the plane stopped, not from
		// the last anchor.
		mSavePos.set(pos);
	}

	public void setReLife() {
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		setState(ENTITY_SPAWN);
		stateTime = 0;
		fireTime = 0;
		hp = GVProvider.getInstance().getHeroValue(planeId, planeLevel, 0);
		invincibleDuration = 0f;
		pos.x = RaidenProvider.width / 2f;
		pos.y = -RaidenProvider.height * 0.1f;
		image = GameAssets.playerRegion[planeId];
	}

	public void setPos(float x, float y) {
		if (state != ENTITY_FLYING) {
			return;
		}
		// Converts screen pixels to world units: with a 960-pixel screen and a 480-unit world,
		// scaleX is 2, so a 100-pixel drag moves the plane 50 units.
		float scaleX = Gdx.graphics.getWidth() / RaidenProvider.width;
		float scaleY = Gdx.graphics.getHeight() / RaidenProvider.height;
		pos.x = mSavePos.x + (x - mTouchBegin.x) / scaleX;
		pos.y = mSavePos.y + (y - mTouchBegin.y) / scaleY;
	}

	private void coming(float dt) {
		// Rises at 300 units per second for 1 second, then sinks at 100 per second for half a
		// second, for a net climb of about 250 units. It then takes the arrival point as the drag
		// anchor.
		if (stateTime > 1.5f) {
			setState(ENTITY_FLYING);
			mSavePos.set(pos);
		} else if (stateTime > 1f) {
			pos.y -= 100 * dt;
		} else {
			pos.y += 300 * dt;
		}
		stateTime += dt;
	}

	private void flying(float dt) {
		// vel is a per-frame displacement, not a speed; it is zeroed after use, so it must be set
		// again each frame to keep moving.
		pos.add(vel);

		// Keeps the plane's center inside the world rectangle from 0 to width and from 0 to
		// height.
		pos.x = Math.max(0, pos.x);
		pos.x = Math.min(pos.x, RaidenProvider.width);
		pos.y = Math.max(0, pos.y);
		pos.y = Math.min(pos.y, RaidenProvider.height);
		vel.set(0, 0);
		bounds.setCenter(pos);
	}

	private void firing(float dt) {
		if (isFire) {
			fireTime += dt;
			if (fireTime > fireInterval) {
				// Resetting to zero drops any overshoot past the interval, so the real gap between
				// shots is a little over fireInterval.
				fireTime = 0f;
				BulletManager.getInstance().brushPlayerBullet(this);
				MusicAssets.playBulletSound();
			}
		}
	}

	private void exploding(float dt) {
		if (stateTime > GameAssets.heroExplode.getAnimationDuration()) {
			// Sets state directly, leaving the jet flag from flying untouched. The dead state makes
			// damage() return and stops update() from running any branch.
			state = ENTITY_DEAD;
			FuhuoDialog.getInstance().show();
		} else {
			image = GameAssets.heroExplode.getKeyFrame(stateTime, false);
		}
		stateTime += dt;

	}

	private void exit(float dt) {
		if (stateTime > exitDuration) {
			RaidenProvider.heroHp = hp;
			World.getInstance().nextLevel();
		} else {
			// Moves 16 units per frame regardless of dt, so the distance covered in exitDuration
			// depends on frame rate.
			pos.y += 16f;
		}
		stateTime += dt;
	}

	public void damage(int value) {
		// Shield time and invincibility both absorb the whole hit. Any hit restarts the 40-frame
		// hurt flash.
		if (state == ENTITY_DEAD || shieldTime > 0 || invincibleDuration > 0)
			return;
		heroTime = heroHurtTime;

		hp -= value;
		if (hp <= 0) {
			hp = 0;
			// Storing 0 makes the next resetHero() start at full hp instead of carrying over a
			// dead value.
			RaidenProvider.heroHp = hp;
			MusicAssets.playBoomSound();
			World.getInstance().spawnGiftWithHero();
			state = ENTITY_DYING;
			stateTime = 0;
		}
	}

	private void changeHero(float dt) {
		if (shieldTime > 0) {
			// The frame is picked from the remaining shield time, so the animation runs as the
			// timer counts down.
			mShieldRegion = GameAssets.shieldsAnimation.getKeyFrame(shieldTime, true);
			shieldTime -= dt;
		}
		if (powerUpTime > 0) {
			powerUpTime -= dt;
			if (powerUpTime <= 0) {
				BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
			}
		}
		if (powerMaxTime > 0) {
			powerMaxTime -= dt;
			if (powerMaxTime <= 0) {
				BulletManager.getInstance().setState(BulletManager.HERO_BULLET_NORMAL);
			}
		}
	}
	
	private void drawHurt(SpriteBatch batch){
		if(heroTime != 0){
			// heroTime counts down once per draw call, so the overlay shows on every fourth frame:
			// 10 flashes over 40 frames.
			if(heroTime % 4 == 0){
				mHurtSprite[0].draw(batch);
				mHurtSprite[1].draw(batch);
			}
			heroTime --;
		}
	}
	
	private void drawGiftState(SpriteBatch batch){
		if (shieldTime > 0 && mShieldRegion != null) {
			// Centers the shield frame on the plane's position.
			float x = pos.x - mShieldRegion.getRegionWidth() / 2;
			float y = pos.y - mShieldRegion.getRegionHeight() / 2;
			batch.draw(mShieldRegion, x, y);
		}
	}
	
	private void drawJetAnimation(SpriteBatch batch){
		if(jetAnimationShow){
			jetRegion = GameAssets.jetAnimation.getKeyFrame(stateTime,true);
			// The flame frame is timed by stateTime and drawn at a fixed offset below and left of
			// pos.
			batch.draw(jetRegion,pos.x - 65f,pos.y - 170f);
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Order matters: the shield, hurt overlay and jet flame are drawn over the plane.
		super.draw(batch);
		drawGiftState(batch);
		drawHurt(batch);
		drawJetAnimation(batch);
	}

}
