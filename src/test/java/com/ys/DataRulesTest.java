/*
 * Checks data rules without screens: PlayerData defaults, clamps and what save and load keep,
 * SettleData scores, grades and kill streaks, GVProvider tables and bullet chains, and Navigator
 * routes. Each test starts a fresh Device first, except the route test, which reads only
 * Navigator's table.
 */
package com.ys;

import static org.junit.Assert.*;

import com.ys.data.GVProvider;
import com.ys.data.Navigator;
import com.ys.data.PlayerData;
import com.ys.data.SettleData;
import com.ys.device.Device;
import com.ys.entitys.World;
import com.ys.raiden.GameAssets;
import java.lang.reflect.Constructor;
import org.junit.Test;

/** The rules of the game's data: saved player data, scores, tables, stages and routes. */
public class DataRulesTest extends GameTest {

	@Test
	public void newPlayerDefaultsAndCountersThatStopOrAreNotSaved() {
		device = Device.start();
		PlayerData p = PlayerData.getInstance();
		assertEquals(500, p.getGold());
		assertEquals(3, p.getBomb());
		for (int i = 0; i < 3; i++) {
			// A new player has only index 0 of each difficulty, hero and pet unlocked.
			assertEquals(i == 0, p.getEnableDiff(i));
			assertEquals(i == 0, p.getHeroEnable(i));
			assertEquals(i == 0, p.getPetEnable(i));
			assertEquals(1, p.getHeroLevel(i));
			assertEquals(1, p.getPetLevel(i));
			assertEquals(0, p.getScoreDiff(i));
		}
		assertEquals(0, p.getCurrentMode() + p.getCurrentHero() + p.getCurrentPet());

		for (int i = 0; i < 4; i++) {
			// Four spends on three bombs leave 0; the count does not go below zero.
			p.subBomb();
		}
		assertEquals(0, p.getBomb());
		// Out-of-range indexes 3 and -1 must be ignored without throwing.
		p.setEnableDiff(3, true);
		p.setEnableDiff(-1, true);
		p.setCurrentMode(PlayerData.HELL_MODE);
		// The score is stored under the current mode, so after choosing hell mode it lands at
		// index 2.
		p.setScoreDiff(70);
		assertEquals(70, p.getScoreDiff(2));
		p.addTempBomb();
		p.save();
		p.load();
		// The temporary bomb does not survive a save and load, while the bomb count and the score
		// do.
		assertEquals(0, p.getTempBomb());
		assertEquals(0, p.getBomb());
		assertEquals(70, p.getScoreDiff(2));
	}

	@Test
	public void settleScoreGoldGradeAndKillStreak() throws Exception {
		device = Device.start();
		GameAssets.fnInitialize(); // the world takes regions from the game atlas when it is made
		// The constructor is private, so reflection makes separate instances instead of using the
		// shared one.
		Constructor<SettleData> c = SettleData.class.getDeclaredConstructor();
		c.setAccessible(true);
		SettleData s = c.newInstance();
		for (int i = 0; i < 10; i++) {
			s.addEvil();
		}
		s.addBoss();
		s.addGift();
		s.addGift();
		// 1060 fits 50 per enemy and 500 for the boss, as EntityRulesTest expects, plus 30 per
		// gift: 10 × 50 + 500 + 2 × 30.
		assertEquals(1060, s.getScore());
		assertEquals(10, s.getGoldNumber());
		World.getInstance().resetLevelId();
		assertEquals(3, s.getScoreId());
		s.reset();
		for (int i = 0; i < 9; i++) {
			s.addEvil();
		}
		// getScore is called before each grade read; the grade is expected to be 1 at nine kills,
		// 2 at ten and 0 with none.
		s.getScore();
		assertEquals(1, s.getScoreId());
		s.addEvil();
		s.getScore();
		assertEquals(2, s.getScoreId());
		s.reset();
		s.getScore();
		assertEquals(0, s.getScoreId());

		s = c.newInstance();
		s.addEvil();
		// The argument is the seconds since the last check: two kills half a second apart make a
		// streak of 2, and 1.5 s with no kill ends it.
		assertEquals(1, s.getConseKillNumber(0.5f));
		s.addEvil();
		assertEquals(2, s.getConseKillNumber(0.5f));
		s.addEvil();
		assertEquals(0, s.getConseKillNumber(1.5f));
		s.addEvil();
		// A streak of one still reads 1 after 2 more seconds without a kill, and 0 after a further
		// 1.1 s.
		assertEquals(1, s.getConseKillNumber(0.2f));
		assertEquals(1, s.getConseKillNumber(2f));
		assertEquals(0, s.getConseKillNumber(1.1f));

		s = c.newInstance(); // a kill every half second for four seconds keeps the streak going
		int streak = 0;
		// 40 frames of 0.1 s with a kill every fifth frame give eight kills 0.5 s apart, none far
		// enough apart to break the streak.
		for (int frame = 1; frame <= 40; frame++) {
			if (frame % 5 == 0) s.addEvil();
			streak = s.getConseKillNumber(0.1f);
		}
		assertEquals(8, streak);
	}

	@Test
	public void tablesClampLevelsAndChainsFollowTheHeroLevel() {
		device = Device.start();
		GVProvider g = GVProvider.getInstance();
		assertEquals(30, g.getHeroMaxLevel(0));
		assertEquals(10, g.getPetMaxLevel(1));
		// Level 31 is past the hero's maximum of 30 and reads the same value as 30, just as pet
		// level 11 reads as 10.
		assertEquals(245, g.getHeroValue(0, 31, 0), 0);
		assertEquals(g.getHeroValue(0, 30, 0), g.getHeroValue(0, 31, 0), 0);
		assertEquals(g.getPetValue(2, 10, 1), g.getPetValue(2, 11, 1), 0);
		assertEquals(245, g.getHeroMaxLife(0));
		assertEquals(600, g.getBuyGoldNum()[1][1]);
		assertEquals(3, g.getCostByPlane(1));
		assertEquals(5, g.getCostByPet(2));

		PlayerData.getInstance().setHeroLevel(0, 3);
		// Chains are read from the player's hero level on load, so load is called again after each
		// level change.
		g.load();
		assertEquals(2, g.pModeNormal.size);
		assertEquals(4, g.pModeEnhance.size);
		assertEquals(5, g.pModeMax.size);
		PlayerData.getInstance().setHeroLevel(0, 30);
		g.load();
		assertEquals(5, g.pModeNormal.size);
		assertEquals(5, g.pModeEnhance.size);
		assertTrue(g.getGunModeTime(46) > 0);

		// Stage 1 and stage 30 both load seven entries.
		g.initStage(1);
		assertEquals(7, g.pStageModes.size);
		g.initStage(30);
		assertEquals(7, g.pStageModes.size);
	}

	@Test
	public void routesKeepTheTableOrderAndEndWithNull() {
		Navigator n = Navigator.getInstance();
		// One past the last table entry gives null rather than throwing.
		assertNull(n.getWay(Navigator.navigationTable.length));
		Navigator.NaviWay boss = n.getWay(0);
		assertEquals(4, boss.getPointsNumber());
		assertEquals(-300, boss.getWaypoint(0).offy);
		assertEquals(1, boss.getWaypoint(1).delay);
		assertEquals(-100, boss.getWaypoint(3).offx);
		// A route with four points gives null for index 4.
		assertNull(boss.getWaypoint(4));
		assertEquals(-1200, n.getWay(1).getWaypoint(0).offy);
		assertEquals(2, n.getWay(9).getWaypoint(1).delay);
	}
}
