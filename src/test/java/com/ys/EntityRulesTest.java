/*
 * Drives World, Formation, EvilPlane, Boss, Bullet, BulletManager and Hero directly, with no
 * input, and checks the game rules they keep. Every test starts from level(), which sets up the
 * shared singletons in the order a level needs, so World, SettleData and PlayerData state carries
 * over only within a test. Tests read private fields through GameTest.field and count the bullets
 * of one volley through volley.
 */
package com.ys;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.ys.data.BulletManager;
import com.ys.data.Formation;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.RaidenProvider;
import com.ys.data.SettleData;
import com.ys.device.Device;
import com.ys.entitys.Boss;
import com.ys.entitys.Bullet;
import com.ys.entitys.Entity;
import com.ys.entitys.EvilPlane;
import com.ys.entitys.Gift;
import com.ys.entitys.Hero;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;
import org.junit.Test;

/** The rules of the level: waves, bullets, enemies, the boss, gifts, bombs and the hero. */
public class EntityRulesTest extends GameTest {

	/** Level 1 set up as GameScreen sets it up, without drawing it. */
	private World level() {
		// Device comes first, then the atlas before anything takes regions from it, then the
		// tables, the score reset and the world's reset and init.
		device = Device.start();
		GameAssets.fnInitialize();
		GVProvider.getInstance().load();
		SettleData.getInstance().reset();
		World w = World.getInstance();
		w.reset();
		w.resetLevelId();
		w.init();
		// Tests start with the hero already in flight instead of flying in.
		w.hero.setState(Entity.ENTITY_FLYING);
		return w;
	}

	@Test
	public void formationSpawnsOneWaveACallAndTheBossLast() {
		World w = level();
		Formation f = field(w, "formation");
		// The argument is compared with where the waves start: 150 spawns nothing and 201 spawns
		// the first wave of five.
		f.update(150);
		assertEquals(0, w.evils.size);
		f.update(201);
		assertEquals(5, w.evils.size);
		assertEquals(48, w.evils.get(0).pos.x, 0.01);
		assertEquals(800, w.evils.get(0).pos.y, 0.01);
		assertEquals(336, w.evils.get(4).pos.x, 0.01);
		assertEquals(GameAssets.evilRegion[8], w.evils.get(4).image);
		// Even a large value adds only one wave per call: five more, then two.
		f.update(10000);
		assertEquals(10, w.evils.size);
		assertEquals(432, w.evils.get(5).pos.x, 0.01);
		f.update(10000);
		assertEquals(12, w.evils.size);
		assertEquals(0, w.evils.get(10).pos.x, 0.01);
		assertEquals(480, w.evils.get(11).pos.x, 0.01);
		for (int i = 0; i < 4; i++) {
			f.update(10000);
		}
		// When the waves are used up the boss comes last, at y 960, and the hero holds fire while
		// it arrives.
		assertFalse(f.hasChild());
		assertTrue(w.evils.peek() instanceof Boss);
		assertEquals(960, w.evils.peek().pos.y, 0.01);
		assertFalse(field(w.hero, "isFire"));
	}

	@Test
	public void enemyFliesItsRouteFiresAndDiesByDamageOrAtTheRouteEnd() {
		World w = level();
		EvilPlane e = new EvilPlane();
		e.resetEvil(0, 1);
		e.pos.set(240, 800);
		e.setNavigation(1);
		// One second on route 1 takes the enemy from y 800 to 550.
		e.update(1);
		assertEquals(550, e.pos.y, 0.01);
		e.update(0.2f);
		assertTrue(w.evilBullets.size > 0);
		Bullet b = w.evilBullets.first();
		// Enemy shots fly downward at speed 300.
		assertEquals(300, b.vel.len(), 0.01);
		assertTrue(b.vel.y < 0);
		// 4.1 more seconds reach the route's end, where the enemy dies without any damage.
		e.update(4);
		e.update(0.1f);
		assertEquals(Entity.ENTITY_DEAD, e.getState());

		e.resetEvil(0, 1);
		e.setNavigation(1);
		e.update(0.1f);
		// 49 damage leaves it flying; the fiftieth point kills it for 50 score and one to four
		// gifts, the last of them a star.
		e.damage(49);
		assertEquals(Entity.ENTITY_FLYING, e.getState());
		int gifts = w.gifts.size;
		e.damage(1);
		assertEquals(Entity.ENTITY_DYING, e.getState());
		assertEquals(50, SettleData.getInstance().getScore());
		assertTrue(w.gifts.size > gifts && w.gifts.size <= gifts + 4);
		assertEquals(GameAssets.giftRegion[Gift.GIFT_STAR - 1], w.gifts.peek().image);
	}

	@Test
	public void bossDiesInAChainOfExplosionsAndHoldsFireOnlyOnItsWayIn() {
		World w = level();
		Boss boss = new Boss();
		w.evils.add(boss);
		boss.resetEvil(20, 1);
		boss.setNavigation(0);
		boss.pos.set(240, 960);
		assertFalse(field(w.hero, "isFire"));
		// Two seconds of entry plus one more step let the hero fire again.
		boss.update(2f);
		boss.update(0.01f);
		assertTrue(field(w.hero, "isFire"));
		// The boss has 20000 hp; its kill scores 500 and drops no gifts.
		boss.damage(19999);
		assertEquals(Entity.ENTITY_FLYING, boss.getState());
		int gifts = w.gifts.size;
		boss.damage(1);
		assertEquals(Entity.ENTITY_DYING, boss.getState());
		assertEquals(500, SettleData.getInstance().getScore());
		assertEquals(gifts, w.gifts.size);
		assertEquals(80, ((Array<?>) field(boss, "bossExplosions")).size);
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		// Drawing moves the 80-explosion chain on; after 161 draws one update finds the boss dead.
		for (int i = 0; i < 161; i++) {
			boss.draw(batch);
		}
		batch.end();
		boss.update(0.01f);
		assertEquals(Entity.ENTITY_DEAD, boss.getState());
	}

	@Test
	public void bulletChainsFollowPowerUpsAndFlyAtTheirSpeed() {
		World w = level();
		BulletManager m = BulletManager.getInstance();
		GVProvider g = GVProvider.getInstance();
		m.setState(BulletManager.HERO_BULLET_NORMAL);
		m.setState(7);
		// A volley has as many bullets as the normal chain.
		assertEquals(g.pModeNormal.size, volley(w));
		Bullet b = w.heroBullets.first();
		// Hero bullets go straight up at 2000 with power 20, starting 40 above the hero.
		assertEquals(20, b.power);
		assertEquals(0, b.vel.x, 0.01);
		assertEquals(2000, b.vel.y, 0.01);
		assertEquals(w.hero.pos.y + 40, b.pos.y, 0.01);
		assertSame(GameAssets.bulletRegion[1], b.image);

		w.implementGift(Gift.GIFT_POWERUP);
		assertEquals(g.pModeEnhance.size, volley(w));
		w.implementGift(Gift.GIFT_POWERMAX);
		assertEquals(g.pModeMax.size, volley(w));
		// Max power still holds after 9 s and has worn off after another 1.1 s.
		w.hero.update(9f);
		assertEquals(g.pModeMax.size, volley(w));
		w.hero.update(1.1f);
		assertEquals(g.pModeNormal.size, volley(w));

		// Reusing the bullet: from y 790 at 2000 upward, one 0.1 s step carries it 200 higher to y
		// 990, where it is dead.
		b.pos.set(240, 790);
		b.vel.set(0, 2000);
		b.resetBullet();
		b.update(0.1f);
		assertEquals(Entity.ENTITY_DEAD, b.getState());
	}

	@Test
	public void giftsBombsAndHeroDamageShieldAndRevive() {
		World w = level();
		Hero hero = w.hero;
		// Life starts at 100; each HP gift adds 30, up to 100.
		hero.damage(50);
		assertEquals(50, hero.getHp(), 0);
		w.implementGift(Gift.GIFT_HP);
		assertEquals(80, hero.getHp(), 0);
		w.implementGift(Gift.GIFT_HP);
		assertEquals(100, hero.getHp(), 0);
		// The bomb gift gives a temporary bomb, and the star gift scores 120.
		w.implementGift(Gift.GIFT_BOOM);
		assertEquals(1, PlayerData.getInstance().getTempBomb());
		w.implementGift(Gift.GIFT_STAR);
		assertEquals(4 * 30, SettleData.getInstance().getScore());
		// The cover gift absorbs all damage; 10.1 s later a 60-point hit lands.
		w.implementGift(Gift.GIFT_COVER);
		hero.damage(60);
		assertEquals(100, hero.getHp(), 0);
		hero.update(10.1f);
		hero.damage(60);
		assertEquals(40, hero.getHp(), 0);

		EvilPlane small = new EvilPlane();
		small.resetEvil(0, 3);
		Boss boss = new Boss();
		boss.resetEvil(20, 1);
		w.evils.add(small);
		w.evils.add(boss);
		w.evilBullets.add(new Bullet());
		// A bomb removes enemy bullets, makes 12 blasts, kills a small enemy and takes 800 from
		// the boss's 20000.
		w.createBomb();
		assertEquals(0, w.evilBullets.size);
		assertEquals(12, w.bombBooms.size);
		assertEquals(Entity.ENTITY_DYING, small.getState());
		assertEquals(20000 - 800, boss.getHp(), 0);

		// Life stops at 0 and is copied to RaidenProvider.heroHp; reviving returns the hero to
		// spawn with 100.
		hero.damage(1000);
		assertEquals(0, hero.getHp(), 0);
		assertEquals(0, RaidenProvider.heroHp, 0);
		hero.setReLife();
		assertEquals(Entity.ENTITY_SPAWN, hero.getState());
		assertEquals(100, hero.getHp(), 0);

		// resetHero starts from RaidenProvider.heroHp: 50 comes back as 65, and 90 as 100.
		RaidenProvider.heroHp = 50;
		hero.resetHero(0);
		assertEquals(65, hero.getHp(), 0.01);
		RaidenProvider.heroHp = 90;
		hero.resetHero(0);
		assertEquals(100, hero.getHp(), 0);
	}

	@Test
	public void bulletsThatTouchCostHpAndKillsScore() {
		World w = level();
		// render needs a batch, and one 0.001 s frame runs the hit checks.
		w.setBatch(new SpriteBatch());
		Hero hero = w.hero;
		hero.pos.set(240, 200);
		hero.update(0);
		Bullet shot = new Bullet();
		// Placed on the hero, the enemy shot costs 30: 100 − 30 = 70.
		shot.power = 30;
		shot.image = GameAssets.bulletRegion[26];
		shot.pos.set(240, 200);
		shot.resetBullet();
		w.evilBullets.add(shot);

		EvilPlane e = new EvilPlane();
		e.resetEvil(0, 1);
		e.setNavigation(1);
		e.pos.set(240, 600);
		e.update(0);
		w.evils.add(e);
		// A 50-power hero shot on a fresh enemy kills it, scoring 50.
		Bullet hit = new Bullet();
		hit.power = 50;
		hit.image = GameAssets.bulletRegion[1];
		hit.pos.set(e.pos);
		hit.resetBullet();
		w.heroBullets.add(hit);

		w.render(0.001f);
		assertEquals(70, hero.getHp(), 0);
		assertEquals(Entity.ENTITY_DYING, e.getState());
		assertEquals(50, SettleData.getInstance().getScore());
	}

	/** Bullets the hero's current chain fires in one volley. */
	private static int volley(World w) {
		// Clearing first makes the size the count from this one brushPlayerBullet call alone.
		w.heroBullets.clear();
		BulletManager.getInstance().brushPlayerBullet(w.hero);
		return w.heroBullets.size;
	}
}
