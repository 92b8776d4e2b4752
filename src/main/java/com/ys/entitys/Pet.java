/*
 * Draws a wingman that holds a fixed side offset from World's hero and copies the hero's state
 * every update. Its fire interval comes from GVProvider for the pet's level. Shots come from its
 * own timer through the shared BulletManager, separate from the hero's shots.
 */
package com.ys.entitys;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ys.data.BulletManager;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.raiden.GameAssets;

public class Pet extends Entity {
	Animation<TextureRegion> ani;
	int wing;
	/**
	 * Indexed by wing, so setWing() must receive 0 (left, -55) or 1 (right, 55); any other value
	 * throws on the first position update.
	 */
	int[] offset = { -55, 55 };

	float fireInterval; // 弹幕间隔
	float fireTime; // 开火时间累计
	private boolean isFire; // 是否开火

	/**
	 * Vertical offset below the hero.
	 */
	final int vertical = -20;

	public Pet() {

	}

	/**
	 * Needs World's hero to exist already, since the state and start position are copied from it.
	 */
	public void resetPet(int avatar) {
		ani = GameAssets.petFlying.get(avatar);
		stateTime = 0;
		image = ani.getKeyFrame(stateTime);
		state = World.getInstance().hero.state;
		pos.set(World.getInstance().hero.pos.x + offset[wing], World.getInstance().hero.pos.y + vertical);
		fireTime = 0;
		int level = PlayerData.getInstance().getPetLevel(avatar);
		fireInterval = GVProvider.getInstance().getPetValue(avatar, level, 0);
		isFire = true;
	}

	public void setWing(int value) {
		wing = value;
	}

	@Override
	public void update(float dt) {
		// follows the hero's state: fires only while the hero is flying
		state = World.getInstance().hero.state;
		switch (state) {
		case ENTITY_DEAD:
			break;
		// No case for dying, so the pet stays where it is while the hero explodes.
		case ENTITY_SPAWN:
			flying(dt);
			break;
		case ENTITY_FLYING:
			firing(dt);
			flying(dt);
			break;
		case ENTITY_EXIT:
			flying(dt);
			break;
		}
	}

	private void flying(float dt) {
		// Position is recomputed from the hero every frame rather than moved, so the pet cannot
		// drift.
		pos.set(World.getInstance().hero.pos.x + offset[wing], World.getInstance().hero.pos.y + vertical);
		stateTime += dt;
		image = ani.getKeyFrame(stateTime, true);
	}

	private void firing(float dt) {
		if (isFire) {
			fireTime += dt;
			// As with the hero, the timer restarts at zero and drops any overshoot past the
			// interval.
			if (fireTime > fireInterval) {
				fireTime = 0f;
				BulletManager.getInstance().brushPetBullet(this);
			}
		}
	}

	public void setFire(boolean isFire) {
		this.isFire = isFire;
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
	}

}
