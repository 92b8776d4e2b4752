/*
 * Runs the stage boss, reusing EvilPlane's gun and waypoint fields but with its own update loop:
 * hero fire stays off through the entry leg, and once the route is used up it loops over its last
 * two waypoints. On death it queues 80 staggered explosions at random points inside its bounds;
 * draw removes them as they expire, and exploding marks the boss dead only when none remain, so
 * draw must keep being called. Each draw also blinks a warning banner and shows a 200-pixel health
 * bar.
 */
package com.ys.entitys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.Navigator;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class Boss extends EvilPlane {

	private static final int bossExplodingNum = 20; //爆炸的次数

	private static final int repeatPointsNumber = 2; //重复的点

	private static final int warningTimeInterval = 100; //boss警告显示时间


	private int warningTime = 0;

	private Array<BossExplosion> bossExplosions = new Array<Boss.BossExplosion>();

	private Random mRandom;

	private TextureRegion warningRegion;

	/**
	 * This is set after EvilPlane's constructor has set 40; resetEvil derives hpWidthScale from
	 * it, so resetEvil must run after construction for the bar to be 200 pixels wide at full hp.
	 */
	public Boss() {
		bounds.setSize(RaidenProvider.bossCollision.x,
				RaidenProvider.bossCollision.y);
		mRandom=new Random();
        World.getInstance().setHeroFireEnable(false);
		warningRegion = GameAssets.ic_warning;
		warningTime = warningTimeInterval;
		hpRegionWidth = 200;
		MusicAssets.playBossMusic();
		evilType = 0;

	}

	private Vector2[] randomPosition(int num) {
		Vector2[] pos = new Vector2[num];
		for (int i = 0; i < pos.length; i++) {
			pos[i] = new Vector2();
			pos[i].x = (mRandom.nextInt((int) bounds.width) + bounds.x);
			pos[i].y = (mRandom.nextInt((int) bounds.height) + bounds.y);
		}
		return pos;
	}

	/**
	 * Returns a point inside the current bounds; width and height must be at least 1 after the int
	 * cast, or nextInt throws.
	 */
	private Vector2 randomPosition() {
		Vector2 pos = new Vector2();
		pos.x = (mRandom.nextInt((int) bounds.width) + bounds.x);
		pos.y = (mRandom.nextInt((int) bounds.height) + bounds.y);
		return pos;
	}

	/**
	 * Builds 20 groups of four explosions, two per animation; group i gets beginTime (i + 1) * 8,
	 * so groups start 8 draw calls apart and the last is removed after 160 calls.
	 */
	private void createBossExplosion() {
		bossExplosions.clear();
		for (int i = 0; i < bossExplodingNum; i++) {
			BossExplosion explo1 = new BossExplosion(i, randomPosition(),
					GameAssets.bossExplode);
			BossExplosion explo2 = new BossExplosion(i, randomPosition(),
					GameAssets.bossExplode);
			BossExplosion explo3 = new BossExplosion(i, randomPosition(),
					GameAssets.boomExplode);
			BossExplosion explo4 = new BossExplosion(i, randomPosition(),
					GameAssets.boomExplode);
			bossExplosions.add(explo1);
			bossExplosions.add(explo2);
			bossExplosions.add(explo3);
			bossExplosions.add(explo4);
		}
	}

	@Override
	public void damage(int value) {
		hp -= value;
		if (hp <= 0) {
			MusicAssets.playBoomSound();

            SettleData.getInstance().addBoss();
			createBossExplosion();
			state = ENTITY_DYING;
			stateTime = 0;
			// Gift types index giftRegion from 1, so only 1 to its length spawns a gift.
			if (giftType>0&&giftType<=GameAssets.giftRegion.length) {
                World.getInstance().spawnGiftWithEvil(this);
            }
		}
	}

	@Override
	public void nextWaypoint() {
		waypoint++;
		// This runs after updateNavigation has already timed the current leg, so the first leg
		// keeps the speed from resetEvil and every later leg uses 20.
		speed=20;
		// Example: with 6 points, waypoint 6 is set back to 4, so the boss then cycles through
		// points 4 and 5.
		if (waypoint >= navi.getPointsNumber()) {//boss路线不再改变
			waypoint=navi.getPointsNumber()-repeatPointsNumber;
		}
	}

	public void update(float dt) {
		switch (state) {
		case Entity.ENTITY_SPAWN:
			// SPAWN falls through to FLYING so the boss moves and fires on its first update.
			state = ENTITY_FLYING;
		case Entity.ENTITY_FLYING:
			flying(dt);
			firing(dt);
			break;
		case Entity.ENTITY_DYING:
			exploding(dt);
			break;
		case Entity.ENTITY_DEAD:
			dead();
			break;
		default:
			break;
		}
	}

	//死亡
	private void dead() {
		for (Gun gun : guns) {
			gun.enable = false;
			gun.active = false;
		}

	}

	private void firing(float dt) {
		for (Gun gun : guns) {
			// Each gun waits until cooldown passes interval, then fires times bursts at least 0.2
			// s apart and reloads; with interval 2 and times 3, bursts land near 2.2, 2.4 and 2.6
			// s.
			if (gun.active && gun.interval != 0) {
				gun.cooldown += dt;
				if (gun.cooldown > gun.interval) {
					if (gun.times > 0) {
						gun.gap += dt;
						if (gun.gap >= 0.2f) {
							BulletManager.getInstance().burstEvilBullets(
                                    gun.mode, pos);
		    				--gun.times;
							gun.gap = 0;
						}
					} else {
						gun.cooldown = 0;
						gun.times = GVProvider.getInstance().getGunModeTime(gun.mode);
						gun.gap = 0;
					}
				}
			}
		}

	}

	//控制boss的运动
	private void flying(float dt) {
		if (waydelay > 0) {
			waydelay -= dt;
		} else if (waytime > 0) {
			waytime -= dt;
			pos.add(vel.x * dt, vel.y * dt);
			bounds.setCenter(pos);
		} else {
			updateNavigation();
			// Hero fire, switched off in the constructor, returns when the first leg ends.
			World.getInstance().setHeroFireEnable(true);
		}
	}

	private void updateNavigation() {
		Navigator.Waypoint wp = navi.getWaypoint(waypoint);
		if (wp != null) {
			waydelay = wp.delay;
			vel.set(wp.offx, wp.offy);
			waytime = vel.len() / speed;
			vel.nor().scl(speed);
			for (Gun gun : guns) {
				if (gun.enable && wp.fire != 0) {
					gun.active = true;
					gun.cooldown = 0.9f;    //起始调用射击时间。
				}
			}
		} else {     //动作的路线back掉了
			state = ENTITY_DEAD;
		}

		nextWaypoint();

	}

	@Override
	public void exploding(float dt) {
		if(stateTime < GameAssets.evilExplode.getAnimationDuration()){
			image = GameAssets.bossExplode.getKeyFrame(stateTime, false);
		}
	    // bossExplosions only shrinks in drawMultiExploding, so DEAD is reached only while draw is
	    // being called.
	    if(bossExplosions.size==0){
	    	state = Entity.ENTITY_DEAD;
	    	World.getInstance().hero.stateTime=0;
	    } 
	    
	    stateTime += dt;
	}

	public void drawWarning(SpriteBatch batch) {
		if (warningTime > 0) {
			// Calls where warningTime is a multiple of 10 are skipped, so the banner blinks and
			// shows on 90 of its 100 calls.
			if (warningTime % 10 != 0)
				batch.draw(warningRegion, 80, 500);
			warningTime--;
		}
	}

	public void drawMultiExploding(SpriteBatch batch) {
		for (int i = 0; i < bossExplosions.size; i++) {
			bossExplosions.get(i).draw(batch);
			if(bossExplosions.get(i).beginTime<= 0){
			    bossExplosions.removeIndex(i);
			    // Steps back so the element shifted into slot i is not skipped.
			    i--;
			}
		}
	}

	public void drawHpBlood(SpriteBatch batch) {
		if (hp > 0) {
			float x = pos.x - 100;
			// Starting 100 pixels left of center keeps a full 200-pixel bar centered, 20 pixels
			// below the image.
			float y = pos.y - image.getRegionHeight() / 2
					- 20;
			batch.draw(GameAssets.evil_hp_blood, x, y, hp
					* hpWidthScale, 5);
		}
	}

	public void draw(SpriteBatch batch) {
		// While dying the body is not drawn; the explosions take its place.
		if(state!=Entity.ENTITY_DYING)
		    super.draw(batch);
		drawWarning(batch);
		drawMultiExploding(batch);
		drawHpBlood(batch);
	}

	/**
	 * Its image assignment writes the enclosing boss's image field, since this class has none of
	 * its own.
	 */
	class BossExplosion {
		float stateTime = 0;
		int beginTime = 0;
		Vector2 pos;
		Animation<TextureRegion> animation;

		public BossExplosion(int id, Vector2 pos, Animation<TextureRegion> anim) {
			beginTime = (id + 1) * 8;
			this.pos = pos;
			animation = anim;
		}

		public void draw(SpriteBatch batch) {
			beginTime--;
			// Animation starts once 40 calls remain before removal, so each explosion shows for at
			// most 40 draw calls, and fewer for early groups whose beginTime starts under 40.
			if (beginTime<= 40) {
				if (stateTime < GameAssets.evilExplode.getAnimationDuration()) {
					image = animation.getKeyFrame(stateTime, false);
					batch.draw(image, pos.x, pos.y);
				}
				stateTime += Gdx.graphics.getDeltaTime();
			}
		}
	}
}
