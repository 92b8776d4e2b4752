/*
 * Moves a bullet in a straight line until it leaves the play area or is hit, then plays a short
 * explosion before marking itself DEAD. resetBullet must run after pos is set, since it centers
 * the 10-by-10 bounds there.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.RaidenProvider;
import com.ys.raiden.GameAssets;

public class Bullet extends Entity{
	public Bullet(){
	}
	public boolean rotate = false;
	private int tRotate = 0;
	public int power;
	public boolean isAim;
	public float defer;
	
	
	//重置炮弹
	public void resetBullet(){
		state = ENTITY_FLYING;
		stateTime = 0;
		bounds.setSize(10, 10);
		bounds.setCenter(pos);
	}
	
	//获取炮弹位置
	public Vector2 getPosition(){
		return pos;
	}
	public void update(float dt){
		switch(state){
		case Entity.ENTITY_FLYING:
			flying(dt);
			break;
		case Entity.ENTITY_DYING:
			exploding(dt);
			break;
		}
	}
	private void flying(float dt){
		pos.add(vel.x * dt, vel.y * dt);
	    bounds.setCenter(pos);
	    if(!bounds.overlaps(RaidenProvider.boundingBox)){
	    	state = ENTITY_DEAD;
	    }
	}
	private void exploding(float dt){
		if(stateTime>GameAssets.bulletExplode.getAnimationDuration()){
			state = ENTITY_DEAD;
		}else{
			image = GameAssets.bulletExplode.getKeyFrame(stateTime, false);
		}
		stateTime +=dt;
	}
	public void hit(){
		state = ENTITY_DYING;
		stateTime = 0;
	}
	/**
	 * Maps angle to a draw rotation: 0 stays 0, values up to 180 lose 90 (90 gives 0), and values
	 * above 180 gain 90 (270 gives 360).
	 */
	private int getRoAngle(){
		int tAngle = 0;
		if((angle!=0)&&angle<=180){
		   tAngle=angle-90;
		}else if((angle!=0)&&angle>180){
		   tAngle=angle+90;
		}
		return tAngle;
	}
	
	public void draw(SpriteBatch batch){
		float x = pos.x - image.getRegionWidth() / 2 ;
		float y = pos.y - image.getRegionHeight() / 2;
		// Spinning bullets turn 10 degrees per draw call about their center; other bullets rotate
		// about the region's lower-left corner.
		if(rotate){
			tRotate+=10;
			if(tRotate>=360){
				tRotate=0;
			}
			batch.draw(image, x, y, image.getRegionWidth()/2, image.getRegionHeight()/2, image.getRegionWidth(), image.getRegionHeight(), 1, 1, tRotate);
		}else{
			batch.draw(image, x, y, 0, 0, image.getRegionWidth(), image.getRegionHeight(), 1, 1, getRoAngle());
		}
	}
}
