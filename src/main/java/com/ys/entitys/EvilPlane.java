/*
 * Drives a regular enemy plane. resetEvil loads its image, speed, hp, gift and guns from
 * GVProvider tables, setNavigation picks a route, and each update then either flies and fires or
 * plays the death animation. Each waypoint gives a delay, then a straight leg at constant speed; a
 * null waypoint ends the plane. Guns stay silent until a waypoint with fire set arms them.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.Navigator;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

public class EvilPlane extends Entity{

	/**
	 * Per-gun firing state: cooldown counts toward interval, then times bursts are fired, with gap
	 * timing the spacing between them.
	 */
	class Gun{
		boolean active = false;
		boolean enable; 
		int mode;
		int times;
		float gap;
		float interval;
		float cooldown;
	}
	Array<Gun> guns=new Array<Gun>();
	Navigator.NaviWay navi;
	int waypoint;
	float waytime;
	float waydelay;
	float speed;
	boolean isAim;
	float hp;
	float hpWidthScale;
	float hpRegionWidth;
	public int giftType;
	int evilType;

	public EvilPlane(){
		// resetEvil indexes these guns, so the gun count it reads must not exceed evilGunSize.
		for(int i=0;i<RaidenProvider.evilGunSize;i++){
			guns.add(new Gun());
		}
		bounds.setSize(RaidenProvider.evilCollision.x,RaidenProvider.evilCollision.y);
		hpRegionWidth = 40;
		evilType = 1;
	}
	
	public void resetEvil(int avatar,int level){
		image = GameAssets.evilRegion[avatar];
		speed = GVProvider.getInstance().getEvilValue(avatar, 1);
		giftType = GVProvider.getInstance().getEvilProperty(avatar, 1);
		hp = GVProvider.getInstance().getEvilValue(avatar, level+1);
		
		int numberOfGuns = GVProvider.getInstance().getEvilProperty(avatar, 2);
		for(int i=0;i < numberOfGuns;i++){
			Gun gun = guns.get(i);
			gun.enable = true;
			gun.mode = GVProvider.getInstance().getEvilProperty(avatar, i+3);
			gun.interval = GVProvider.getInstance().getEvilValue(avatar, i+5);
			gun.times = GVProvider.getInstance().getGunModeTime(gun.mode);
		}
		// Full hp draws a bar hpRegionWidth wide: hp 80 with width 40 gives a scale of 0.5.
		hpWidthScale = hpRegionWidth / hp;
		state = ENTITY_SPAWN;
	}
	
	public int getType(){
		return evilType;
	}
	
	public float getHp() {
		return hp;
	}

	/**
	 * Call after resetEvil, because the first leg's time is divided by speed.
	 */
	public void setNavigation(int way){
		navi = Navigator.getInstance().getWay(way);
		waypoint = 0;
		updateNavigation();
	}
	public void update(float dt){
		switch(state){
		case ENTITY_SPAWN:
			state = ENTITY_FLYING;
		case ENTITY_FLYING:
			flying(dt);
			firing(dt);
			break;
		case ENTITY_DYING:
			exploding(dt);
			break;
		case ENTITY_DEAD:
			dead();
			break;
		}
	}
	
	private void flying(float dt){
		if(waydelay>0){
			waydelay-=dt;
		}else if(waytime > 0){
			waytime -= dt;
			pos.add(vel.x * dt, vel.y * dt);
			bounds.setCenter(pos);
		}else{
			updateNavigation();
		}
	}
	
	private void firing(float dt){
		for(Gun gun:guns){
			// A zero interval keeps the gun from firing.
			if(gun.active && gun.interval != 0){
				gun.cooldown += dt;
				if(gun.cooldown > gun.interval){
					if(gun.times > 0){
						gun.gap += dt;
						if(gun.gap >=0.2f ){
							BulletManager.getInstance().burstEvilBullets(gun.mode, pos);
							--gun.times;
							gun.gap = 0;
						} 
					}else{
							gun.cooldown = 0;
							gun.times = GVProvider.getInstance().getGunModeTime(gun.mode);
							gun.gap = 0;
					}
				}
			}
		}
		
	}
	
	public void exploding(float dt){
		if(stateTime>GameAssets.evilExplode.getAnimationDuration()){
			state = ENTITY_DEAD;
		}else{
			image = GameAssets.evilExplode.getKeyFrame(stateTime, false);
		}
		stateTime +=dt;
	}
	
	//死亡
	private void dead(){
		for(Gun gun:guns){
			gun.enable = false;
			gun.active = false;
		}
		
	}
	
	//受伤
	public void damage(int value){
		hp-= value;
		if(hp<=0){
			MusicAssets.playBoomSound();
            SettleData.getInstance().addEvil();
			state = ENTITY_DYING;
			stateTime = 0;
			// Called on every kill, with no giftType check here.
			World.getInstance().spawnGiftWithEvil(this);
			
		}
	}
	
	private void updateNavigation(){//跟新下一个点的坐标
		Navigator.Waypoint wp = navi.getWaypoint(waypoint);
		if(wp!=null){
			waydelay = wp.delay;
			vel.set(wp.offx, wp.offy);
			// Example: offset (0, -300) at speed 150 gives a 2 s leg with velocity (0, -150).
			waytime = vel.len()/ speed;
			vel.nor().scl(speed);
			for(Gun gun:guns){
				if(gun.enable && wp.fire!=0){
					// With cooldown at 0.9, the first burst comes about interval minus 0.9 s after
					// arming, plus the 0.2 s burst gap.
					gun.active = true;
					gun.cooldown = 0.9f;    //起始调用射击时间。
				}
			}
		}else{     //动作的路线back掉了
			// The next update then disables every gun through dead.
			state = ENTITY_DEAD;
		}
		
		nextWaypoint();
		
	}

	public void nextWaypoint(){
		waypoint++;
	}

	public void drawHpBlood(SpriteBatch batch) {
		if(hp>0){
		    // The offset of 20 centers the 40-pixel bar, which sits 20 pixels below the image.
		    float x=pos.x-20;
		    float y=pos.y-image.getRegionHeight()/2-20;
		    batch.draw(GameAssets.evil_hp_blood, x, y, hp*hpWidthScale, 5);
		}
	}
	
	public void draw(SpriteBatch batch){
		super.draw(batch);
		drawHpBlood(batch);
	}
	
}
