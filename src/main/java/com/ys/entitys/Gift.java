/*
 * Runs a pickup: it pops up with a random sideways drift and falls under gravity until it leaves
 * the play area, or homes in on the hero once set to chasing; received sets DYING and the next
 * update sets DEAD.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;
import com.ys.raiden.MusicAssets;

import java.util.Random;

public class Gift extends Entity {
	/**
	 * Type codes start at 1; resetGift reads giftRegion[avatar - 1].
	 */
	public static final int GIFT_POWERUP = 1; //子弹级别提升
	public static final int GIFT_POWERMAX = 2;//子弹级别满
	public static final int GIFT_HP = 3;      //加血
	public static final int GIFT_COVER = 4;    //盾
	public static final int GIFT_STAR = 5;
	public static final int GIFT_BOOM = 6;    //炸弹
	public static final int GIFT_HP_VALUE=30; // 增加英雄的生命值
	int type;
	public Rectangle chaseRect = new Rectangle(0, 0, 200, 200); //英雄追逐范围
	float speed = 600;
	float gravity = 360;
	int dir=50;
	
 
	
	public Gift(){
	}
	
	/**
	 * pos must be set first; horizontal speed is random from -50 to 49, vertical starts at 90.
	 */
	public void resetGift(int avatar){
		image = GameAssets.giftRegion[avatar-1];
		type = avatar;
		bounds.setSize(32, 32);
		bounds.setCenter(pos);
		state = ENTITY_SPAWN;
		stateTime = 0;
		Random r = new Random();
		int x = r.nextInt(dir*2);
		vel.set(x-dir, 90);
	}
	
	@Override
	public void update(float dt) {
		switch(state){
		case ENTITY_SPAWN:
			// Falls through, so the gift already moves during its 0.15 s spawn phase.
			stateTime +=dt;
			if(stateTime>0.15f){
				state = ENTITY_FLYING;
			}
		case ENTITY_FLYING:
			flying(dt);
            break;
		case ENTITY_DYING:
			state=ENTITY_DEAD;
			break;
		case ENTITY_CHASING:
			// Chases only while the hero is flying; otherwise the gift stays put.
			if(World.getInstance().hero.state == ENTITY_FLYING)
			  chasing(dt);
			break;
		}
	}
	
	private void flying(float dt){
		pos.x += vel.x*dt;
		pos.x = Math.max(0, pos.x);
		pos.x = Math.min(pos.x,RaidenProvider.width);
		pos.y += vel.y*dt;
		// Gravity of 360 against a start speed of 90 means it rises for 0.25 s, about 11 pixels,
		// then falls.
		vel.y -= gravity*dt;
		chaseRect.setCenter(pos);
		bounds.setCenter(pos);
		if (!bounds.overlaps(RaidenProvider.boundingBox)) {
			state = Entity.ENTITY_DEAD;
		}
	}
	private void chasing(float dt){
		vel.set(World.getInstance().hero.pos);
		// Velocity is rebuilt each frame to point at the hero at 600 per second; chaseRect is not
		// moved while chasing.
		vel.sub(pos).nor().scl(speed);
		pos.add(vel.x*dt, vel.y*dt);
		bounds.setCenter(pos);
	}
	public void startChasing(){
		state = ENTITY_CHASING;
	}
	
	public void received(){
		MusicAssets.playGoldSound();
		state = ENTITY_DYING;
		stateTime = 0;
	}
	
	public void draw(SpriteBatch batch){
		super.draw(batch);
	}

}
