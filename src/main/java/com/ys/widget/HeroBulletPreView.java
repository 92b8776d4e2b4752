/*
 * Plays a hero's bullet pattern in a preview area. setData reads that level's barrage nodes from
 * the hero's JSON file and takes the fire interval from GVProvider. Each draw call advances a fire
 * timer and spawns one bullet per node when the timer expires. It then draws, moves and culls
 * bullets that leave a 100 by 250 rectangle centred on the start position.
 */
package com.ys.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ys.data.GVProvider;
import com.ys.entitys.Bullet;
import com.ys.raiden.UIAssets;

public class HeroBulletPreView extends Sprite {
	private Array<BarrageNode> pModes;
	float bulletPosY = 50;
	/**
	 * Indexed by hero id, so the id must be 0 to 2.
	 */
	private String HERO_PATH[] = new String[] { "data//files//abby_bullets.json", "data//files//jessie_bullets.json",
			"data//files//nina_bullets.json" };
	private int id = 0;
	private int level = 1;
	private float fireTime = 0;
	private float fireInterval = 0;
	private Array<Bullet> heroBullets = new Array<Bullet>();
	Vector2 pos;
	private Rectangle boundingBox;

	/**
	 * One barrage entry: the bullet type id (1-based into bulletRegion), the spawn offset from the
	 * preview point, and the firing angle in degrees.
	 */
	private class BarrageNode {
		int id;
		int offx;
		int offy;
		int angle;
	}

	public HeroBulletPreView(Vector2 position) {
		this.pos = position;
		boundingBox = new Rectangle();
		boundingBox.setSize(100, 250);
		boundingBox.setCenter(position);
		setData(id, level);
	}

	/**
	 * 设置飞机的数据，索引与更改飞机数值一致
	 */
	public void setData(int id, int level) {
		JsonValue lv = new JsonReader().parse(Gdx.files.internal(HERO_PATH[id])).get("lv");
		// 防止越界
		if (level > lv.size) {
			level = lv.size;
		}
		this.id = id;
		this.level = level;
		JsonValue json = lv.get("class" + level);
		pModes = getChain(json);
		fireInterval = GVProvider.getInstance().getHeroValue(id, level, 1);
	}

	/**
	 * 解析弹幕节点列表
	 */
	private Array<BarrageNode> getChain(JsonValue json) {
		Array<BarrageNode> mChain = new Array<BarrageNode>();
		JsonValue nodes = json.get("nodes");
		for (JsonValue node : nodes) {
			BarrageNode bNode = new BarrageNode();
			bNode.id = node.getInt("id");
			bNode.offx = node.getInt("offx");
			bNode.offy = node.getInt("offy");
			bNode.angle = node.getInt("angle");
			mChain.add(bNode);
		}
		return mChain;
	}

	private void firing(float dt) {
		fireTime += dt;
		// The timer resets to 0 instead of subtracting the interval, so any overshoot is dropped
		// and each expiry fires one volley.
		if (fireTime >= fireInterval) {
			fireTime = 0;
			brushPlayerBullet();
		}
	}

	public void brushPlayerBullet() {
		for (int i = 0; i < pModes.size; i++) {
			BarrageNode node = pModes.get(i);
			// 创建子弹对象并初始化
			Bullet bullet = new Bullet();
			bullet.power = GVProvider.getInstance().getBulletValue(node.id, 1);
			bullet.image = UIAssets.getInstance().bulletRegion[node.id - 1];
			bullet.pos.set(pos.x + node.offx, pos.y + bulletPosY + node.offy);
			// 设置子弹图片旋转角度
			bullet.angle = node.angle;
			// Speed comes from bullet value 2, split by the angle; for example, 90 degrees gives a
			// velocity of (0, speed). Values 3 and 4 equal to 1 turn on rotation and aiming.
			double r = Math.toRadians(node.angle);
			double velx = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.cos(r);
			double vely = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.sin(r);
			bullet.vel.set((float) velx, (float) vely);
			bullet.rotate = GVProvider.getInstance().getBulletValue(node.id, 3) == 1;
			bullet.isAim = GVProvider.getInstance().getBulletValue(node.id, 4) == 1;
			bullet.resetBullet();
			heroBullets.add(bullet);
		}
	}

	/**
	 * 判断子弹是否飞出边界，飞出则移除
	 * <Boolean> 是否被移除
	 */
	private boolean JudgeFlyOut(Bullet bullet, int index) {
		// 判断子弹与碰撞边界是否相交，如果不相交，则移除子弹
		if (!bullet.bounds.overlaps(boundingBox)) {
			heroBullets.removeIndex(index);
			return true;
		}
		return false;
	}

	public void draw(SpriteBatch batch, float delta) {
		firing(delta);
		for (int i = 0; i < heroBullets.size; i++) {
			heroBullets.get(i).draw(batch);
			heroBullets.get(i).update(delta);
			boolean value = JudgeFlyOut(heroBullets.get(i), i);
			if (value) {
				// A removal shifts later bullets down by one, so stepping back re-checks slot i
				// instead of skipping the bullet moved into it.
				i--;
			}
		}
	}
}
