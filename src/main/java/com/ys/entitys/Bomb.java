/*
 * Plays one explosion animation at a random spot after a countdown counted in draw calls; draw
 * both advances the countdown and renders, and getShowTime exposes the counter, which stays at 0
 * once the animation has run out.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.ys.raiden.GameAssets;

import java.util.Random;

public class Bomb {
	public static final int power = 800;
	private float time;
	private float stateTime;
	private TextureRegion image;
	private Random mRandom;
	private Vector2 pos;
	
	/**
	 * id must be at least 1, because nextInt(66 * id) rejects a bound of 0; the animation begins
	 * once time falls to 30, so id 10 gives 60 and waits 30 calls.
	 */
	public Bomb(int id) {
		// frames to wait before the explosion is shown
		time = id * 6;
		stateTime = 0;
		image = null;
		mRandom = new Random();
		pos = new Vector2();
		pos.x = mRandom.nextInt(300) + 90;
		pos.y = mRandom.nextInt(66 * id) + 33;
	}
	
	public float getShowTime() {
		return time;
	}
	
	public void draw(SpriteBatch batch, float delta) {
		if (time > 30) {
			time--;
		} else {
			time--;
			if (stateTime > GameAssets.boomExplode.getAnimationDuration()) {
				time = 0;
			} else {
				image = GameAssets.boomExplode
						.getKeyFrame(stateTime, false);
				batch.draw(image, pos.x, pos.y);
			}
			stateTime += delta;
		}
	}
}
