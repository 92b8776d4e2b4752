/*
 * Shared base for game objects: a state code from the ENTITY_ constants, a timer for the current
 * state, position, velocity and collision box, and a draw that centers the image on pos.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Entity {
	public static final int ENTITY_SPAWN = 0;
	public static final int ENTITY_FLYING = 1;
	public static final int ENTITY_DYING = 2;
	public static final int ENTITY_DEAD = 3;
    public static final int ENTITY_CHASING = 4;
    public static final int ENTITY_EXIT = 5;
	public TextureRegion image;
	int  state;
	float stateTime;
	public int angle = 0;
	public Vector2 pos=new Vector2();
	public Vector2 vel=new Vector2();
	public Rectangle bounds=new Rectangle();

	public int getState() {
		return state;
	}

	public void update(float dt){
		
	}
	public void draw(SpriteBatch batch){
		// Integer division rounds the offset down for odd region sizes.
		float x = pos.x - image.getRegionWidth() / 2;
        float y = pos.y - image.getRegionHeight() / 2;
		batch.draw(image, x, y);
	}
}
