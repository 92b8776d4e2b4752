/*
 * Spawns bullets by walking lists of barrage nodes loaded by GVProvider and turning each node into
 * one Bullet in World's lists. setState picks which of the three hero chains brushPlayerBullet
 * walks, so it must run before the first player volley, while currentChain is still null. Each
 * spawn reuses a Bullet popped from World.bulletCache when one is waiting and allocates one
 * otherwise. Per-bullet stats come from getBulletValue: column 1 becomes power, column 2 speed,
 * and columns 3 and 4 become the rotate and aim flags when equal to 1.
 */
package com.ys.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ys.entitys.Bullet;
import com.ys.entitys.Entity;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;

public class BulletManager {
    public static final int HERO_BULLET_NORMAL = 0;
    public static final int HERO_BULLET_ENHANCE = 1;
    public static final int HERO_BULLET_MAX = 2;
    private static BulletManager mBulletManager = null;

    /**
     * Points at one of GVProvider's arrays, not a copy; initPlayer assigns new arrays, so after a
     * reload this keeps the old chain until setState runs again.
     */
    Array<GVProvider.BarrageNode> currentChain = null;

    public static BulletManager getInstance() {
        if (mBulletManager == null) {
            mBulletManager = new BulletManager();
        }
        return mBulletManager;
    }

    /**
     * Values other than 0, 1 and 2 match no case and leave currentChain as it was.
     */
    public void setState(int state) {
        switch (state) {
        case HERO_BULLET_NORMAL:
            currentChain = GVProvider.getInstance().pModeNormal;
            break;
        case HERO_BULLET_ENHANCE:
            currentChain = GVProvider.getInstance().pModeEnhance;
            break;
        case HERO_BULLET_MAX:
            currentChain = GVProvider.getInstance().pModeMax;
            break;
    }
}

    /**
     * Velocity always comes from the node angle in degrees, even when isAim is set, e.g. angle 90
     * and speed 10 give vel of about (0, 10). Each bullet's position is the shooter's position
     * plus the node offset.
     */
    public void brushPlayerBullet(Entity obj) {
        GVProvider.BarrageNode node;
        Bullet mBullet;
        for (int i = 0; i < currentChain.size; i++) {
            node = currentChain.get(i);
            // A pooled bullet keeps its old field values, so every field used below is overwritten
            // before resetBullet.
            if (World.getInstance().bulletCache.size != 0)
                mBullet = World.getInstance().bulletCache.pop();
            else mBullet = new Bullet();
            mBullet.power = GVProvider.getInstance().getBulletValue(node.id, 1);
            mBullet.image = GameAssets.bulletRegion[node.id];
            mBullet.pos.set(obj.pos.x + node.offX, obj.pos.y + node.offY);
            mBullet.angle = node.angle;
            double r = Math.toRadians(node.angle);
            double velx = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.cos(r);
            double vely = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.sin(r);
            mBullet.vel.set((float) velx, (float) vely);
            mBullet.rotate = GVProvider.getInstance().getBulletValue(node.id, 3) == 1;
            mBullet.isAim = GVProvider.getInstance().getBulletValue(node.id, 4) == 1;
            mBullet.resetBullet();
            World.getInstance().heroBullets.add(mBullet);
        }
    }

    /**
     * Same construction as brushPlayerBullet, but it walks the pet chain, and the shots go into
     * heroBullets with the player's own.
     */
    public void brushPetBullet(Entity obj) {
        GVProvider.BarrageNode node;
        Bullet mBullet;
        int size = GVProvider.getInstance().pPetBulletModes.size;
        for (int i = 0; i < size; i++) {
            node = GVProvider.getInstance().pPetBulletModes.get(i);
            if (World.getInstance().bulletCache.size != 0)
                mBullet = World.getInstance().bulletCache.pop();
            else mBullet = new Bullet();
            mBullet.power = GVProvider.getInstance().getBulletValue(node.id, 1);
            mBullet.image = GameAssets.bulletRegion[node.id];
            mBullet.pos.set(obj.pos.x + node.offX, obj.pos.y + node.offY);
            mBullet.angle = node.angle;
            double r = Math.toRadians(node.angle);
            double velx = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.cos(r);
            double vely = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.sin(r);
            mBullet.vel.set((float) velx, (float) vely);
            mBullet.rotate = GVProvider.getInstance().getBulletValue(node.id, 3) == 1;
            mBullet.isAim = GVProvider.getInstance().getBulletValue(node.id, 4) == 1;
            mBullet.resetBullet();
            World.getInstance().heroBullets.add(mBullet);
        }
    }

    /**
     * modeId is 1-based: mode 1 reads index 0, which matches initEnemy adding mode1, mode2 and so
     * on in order. A modeId of 0 or above the mode count fails on the lookup.
     */
    public void burstEvilBullets(int modeId, Vector2 pos) {
        GVProvider.EvilModes evilMode = GVProvider.getInstance().pEvilBulletModes.get(modeId - 1);
        GVProvider.BarrageNode node;
        Bullet mBullet;
        int mBulletSize = evilMode.pNodes.size;
        for (int i = 0; i < mBulletSize; i++) {
            node = evilMode.pNodes.get(i);
            if (World.getInstance().bulletCache.size != 0)
                mBullet = World.getInstance().bulletCache.pop();
            else mBullet = new Bullet();
            mBullet.power = GVProvider.getInstance().getBulletValue(node.id, 1);
            mBullet.pos.set(pos.x + node.offX, pos.y + node.offY);
            mBullet.isAim = GVProvider.getInstance().getBulletValue(node.id, 4) == 1;
            mBullet.image = GameAssets.bulletRegion[node.id];
            mBullet.angle = node.angle;
            // Aimed bullets ignore the node angle: vel = (hero.pos - bullet.pos), normalised and
            // scaled by speed. For example, a bullet at (100, 300), the hero at (100, 100) and
            // speed 5 give (0, -200), then (0, -1), then (0, -5).
            if (mBullet.isAim) {
                mBullet.vel.set(World.getInstance().hero.pos);
                mBullet.vel.sub(mBullet.pos).nor().scl(GVProvider.getInstance().getBulletValue(node.id, 2));
            } else {
                double r = Math.toRadians(node.angle);
                double velx = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.cos(r);
                double vely = GVProvider.getInstance().getBulletValue(node.id, 2) * Math.sin(r);
                mBullet.vel.set((float) velx, (float) vely);
            }
            mBullet.rotate = GVProvider.getInstance().getBulletValue(node.id, 3) == 1;
            mBullet.resetBullet();
            World.getInstance().evilBullets.add(mBullet);
        }
    }
}
