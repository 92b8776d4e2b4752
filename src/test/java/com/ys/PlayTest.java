/*
 * Plays levels through Device taps, drags and frame steps, starting from play() or menu() and
 * reading private state of World, Hero and the screens by reflection. Hero states appear as
 * numbers: 0 at the start of a level and after a paid revive, 1 after the fly-in, 2 right after a
 * fatal hit and 3 after an unpaid revive tap. Billing stays failed unless a test answers success,
 * and GameTest resets it after each test.
 */
package com.ys;

import static org.junit.Assert.*;

import cn.cmgame.billing.api.GameInterface;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.ys.data.GVProvider;
import com.ys.data.PlayerData;
import com.ys.data.SettleData;
import com.ys.entitys.Boss;
import com.ys.entitys.EvilPlane;
import com.ys.entitys.Hero;
import com.ys.entitys.World;
import com.ys.raiden.MusicAssets;
import com.ys.screen.GameScreen;
import com.ys.screen.MainMenu;
import com.ys.screen.SettleScreen;
import com.ys.widget.FuhuoDialog;
import org.junit.Test;

/** A level, bombs, pause, death and revive, the next and the last level, settling. */
public class PlayTest extends GameTest {

	@Test
	public void heroFliesInFollowsTheFingerFiresAndWavesLeadToTheBoss() {
		menu();
		tap(START);
		World w = World.getInstance();
		Hero hero = w.hero;
		assertEquals(0, hero.getState());
		float startY = hero.pos.y;
		// 1.7 s is enough for the fly-in, and distance, the level's progress, has passed 100.
		device.run(1.7);
		assertEquals(1, hero.getState());
		assertTrue(hero.pos.y > startY);
		assertTrue((float) field(w, "distance") > 100);
		// At full life the hp bar is drawn at scale 1.32.
		assertEquals(1.32f, (float) field(device.screen(), "mHpWidthScale"), 0.001f);

		Vector2 before = hero.pos.cpy();
		// A drag moves the hero by the finger's change, 60 and 100 here.
		device.drag(240, 100, 300, 200);
		assertEquals(before.x + 60, hero.pos.x, 0.5f);
		assertEquals(before.y + 100, hero.pos.y, 0.5f);
		device.run(0.4);
		// After a touch that began on the pause button slides off it, a later drag must still move
		// the hero.
		device.drag(PAUSE[0], PAUSE[1], 240, 400); // slid off the pause button, which then holds no touch
		device.run(0.4);
		before.set(hero.pos);
		device.drag(240, 100, 260, 50);
		assertEquals(before.x + 20, hero.pos.x, 0.5f);
		assertTrue(w.heroBullets.size > 0);
		// The shield keeps the hero alive while the test waits for enemies to fire.
		hero.setShield();
		runUntil(3, () -> w.evils.size > 0 && w.evilBullets.size > 0);

		set(w, "distance", 2250f);
		// Jumping the distance to 2250 brings on the boss: the hero stops firing, track 4 plays
		// and the warning count falls below 100, then fire resumes within 3 s.
		runUntil(2, () -> w.evils.size > 0 && w.evils.peek() instanceof Boss);
		Boss boss = (Boss) w.evils.peek();
		assertFalse(field(hero, "isFire"));
		assertTrue(((Music[]) field(MusicAssets.class, "gameMusic"))[4].isPlaying());
		assertTrue((int) field(boss, "warningTime") < 100);
		runUntil(3, () -> field(hero, "isFire"));
	}

	@Test
	public void bombsSpendTemporaryOnesFirstAndOfferMoreWhenNoneAreLeft() {
		World w = play();
		w.hero.setShield();
		PlayerData p = PlayerData.getInstance();
		p.addTempBomb();
		// The temporary bomb is spent first, so the bomb count stays 3, and a bomb makes 12
		// blasts.
		tap(BOMB);
		assertEquals(0, p.getTempBomb());
		assertEquals(3, p.getBomb());
		assertEquals(12, w.bombBooms.size);
		// The test waits a second between bombs.
		device.run(1);
		tap(BOMB);
		assertEquals(2, p.getBomb());
		device.run(1);
		// A double tap in open space also drops a bomb.
		device.tap(240, 400);
		device.tap(240, 400);
		assertEquals(1, p.getBomb());
		device.run(1);
		tap(BOMB);
		device.run(1);
		tap(BOMB);
		// With no bombs left the bomb button opens a buy dialog; unpaid, OK shows the failure
		// toast and closes it.
		assertTrue(field(device.screen(), "buyBoomDialogShow"));
		tap(OK);
		assertEquals("购买失败", lastToast());
		assertFalse(field(device.screen(), "buyBoomDialogShow"));
		assertEquals(0, p.getBomb());

		device.run(1);
		// A paid purchase sets the bombs to 3.
		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		tap(BOMB);
		tap(OK);
		assertEquals(3, p.getBomb());
	}

	@Test
	public void pauseFreezesTheLevelUntilGoOnOrBackToTheMenu() {
		World w = play();
		w.hero.setShield();
		Object screen = device.screen();
		tap(PAUSE);
		// Pausing takes a screenshot and switches rendering to pauseRender, and the level's
		// distance stops moving.
		Sprite shot = field(screen, "screenShot");
		assertSame(field(screen, "pauseRender"), field(screen, "currentRender"));
		float distance = field(w, "distance");
		device.run(0.5);
		assertEquals(distance, (float) field(w, "distance"), 0);
		tap(GO_ON);
		assertSame(field(screen, "playRender"), field(screen, "currentRender"));
		device.run(0.3);
		assertTrue((float) field(w, "distance") > distance);
		device.back();
		assertTrue(field(screen, "backMenuDialogShow"));
		// Back during play asks about leaving and frees the screenshot's texture, whose handle
		// then reads 0.
		assertEquals(0, shot.getTexture().getTextureObjectHandle()); // the last screenshot is released
		tap(TO_MENU);
		assertEquals(MainMenu.class, device.screen().getClass());
	}

	@Test
	public void deadHeroDropsGiftsAndIsRevivedOnlyWhenPaid() {
		World w = play();
		int gifts = w.gifts.size;
		// A fatal hit drops six gifts.
		w.hero.damage(100000);
		assertEquals(2, w.hero.getState());
		assertEquals(gifts + 6, w.gifts.size);
		runUntil(2, () -> FuhuoDialog.getInstance().getVisible());
		Sprite shot = field(FuhuoDialog.getInstance(), "screenShot");
		// The revive dialog counts down while it is shown.
		int showTime = FuhuoDialog.getInstance().getShowTime();
		device.run(0.3);
		assertTrue(FuhuoDialog.getInstance().getShowTime() < showTime);
		// An unpaid revive leaves the hero dead.
		tap(REVIVE);
		assertEquals("购买失败", lastToast());
		assertEquals(3, w.hero.getState());

		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		// A paid revive closes the dialog, frees its screenshot and restarts the hero at 100 hp
		// with a shield and a bomb's 12 blasts, still in the game screen.
		tap(REVIVE);
		assertFalse(FuhuoDialog.getInstance().getVisible());
		assertEquals(0, shot.getTexture().getTextureObjectHandle());
		assertEquals(0, w.hero.getState());
		assertEquals(100, w.hero.getHp(), 0);
		assertTrue((float) field(w.hero, "shieldTime") > 0);
		assertEquals(12, w.bombBooms.size);
		assertEquals(GameScreen.class, device.screen().getClass());
	}

	@Test
	public void clearedStageLeadsToTheNextLevelAndTheLastUnlocksTheNextDifficulty() {
		World w = play();
		w.hero.damage(40);
		// Emptying the stage list, the enemies and the enemy bullets clears the stage.
		GVProvider.getInstance().pStageModes.clear();
		w.evils.clear();
		w.evilBullets.clear();
		int textures = Texture.getNumManagedTextures();
		runUntil(6, () -> w.getLevelId() == 2);
		// Moving on frees the previous level's textures.
		assertEquals(textures, Texture.getNumManagedTextures()); // the last level's maps are released
		assertEquals(0, w.hero.getState());
		// The 60 hp left after the 40-point hit comes back as 78 at the next level.
		assertEquals(78, w.hero.getHp(), 0.01);

		set(w, "mLevelId", 30);
		// With the level id forced to 30, clearing leads to settling instead, and the middle
		// difficulty unlocks.
		GVProvider.getInstance().pStageModes.clear();
		w.evils.clear();
		runUntil(8, () -> device.screen() instanceof SettleScreen);
		assertEquals(30, w.getLevelId());
		assertTrue(PlayerData.getInstance().getEnableDiff(PlayerData.MIDDLE_MODE));
	}

	@Test
	public void settleSavesTheBestScoreAndTheGoldEarned() {
		World w = play();
		for (int i = 0; i < 30; i++) {
			// 30 kills at 50 each make 1500, saved as the best score under the first difficulty
			// key.
			SettleData.getInstance().addEvil();
		}
		w.hero.damage(100000);
		runUntil(10, () -> device.screen() instanceof SettleScreen);
		assertEquals(1500, saved("scoreDifficulty1"));
		// The gold after settling, 500 + 15, is also saved.
		assertEquals(515, PlayerData.getInstance().getGold());
		assertEquals(515, saved("goldNumber"));
		tap(BACK);
		assertEquals(MainMenu.class, device.screen().getClass());
	}
}
