/*
 * Walks the gold shop, the plane screen and the aid screen through taps from the main menu,
 * checking gold, levels, unlocks and saves. Gold packs and locked planes and aids need a paid
 * billing answer, which a test sets with answerBillingForTest before the tap that pays.
 */
package com.ys;

import static org.junit.Assert.*;

import cn.cmgame.billing.api.GameInterface;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.ys.data.PlayerData;
import com.ys.screen.GoldShop;
import com.ys.screen.MainMenu;
import com.ys.screen.SwitchAidScreen;
import com.ys.screen.SwitchPlaneScreen;
import org.junit.Test;

/** The gold shop, the plane screen and the aid screen. */
public class ShopTest extends GameTest {

	@Test
	public void goldShopBuysAPackOnlyWhenPaid() {
		menu();
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		tap(ADD_GOLD);
		assertEquals(GoldShop.class, device.screen().getClass());
		// Opening the shop frees the menu's batch, so the shader count stays put.
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms()); // the menu's batch is released
		int toasts = toastCount();
		tap(FIRST_PACK);
		// Cancelling the confirm asks for no billing, so no toast appears.
		tap(CANCEL);
		assertEquals(toasts, toastCount());
		tap(FIRST_PACK);
		tap(OK);
		assertEquals("购买失败", lastToast());
		// Unpaid, the gold stays at 500.
		assertEquals(500, PlayerData.getInstance().getGold());

		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		tap(FIRST_PACK);
		tap(OK);
		assertEquals("购买成功", lastToast());
		// Paid, the first pack lifts gold from 500 to 1100, and the new total is saved.
		assertEquals(1100, PlayerData.getInstance().getGold());
		assertEquals(1100, saved("goldNumber"));
		tap(BACK);
		assertEquals(MainMenu.class, device.screen().getClass());
	}

	@Test
	public void planeScreenUpgradesWithGoldAndBuysLockedPlanes() {
		menu();
		tap(PLANES);
		SwitchPlaneScreen s = (SwitchPlaneScreen) device.screen();
		// Upgrades cost gold: level 1 to 2 takes 200, and 2 to 3 takes the remaining 300.
		tap(UPGRADE);
		assertEquals(2, PlayerData.getInstance().getHeroLevel(0));
		assertEquals(300, PlayerData.getInstance().getGold());
		// The previews show the current level and the next.
		assertEquals(2, (int) field(field(s, "heroBulletPreLeft"), "level"));
		assertEquals(3, (int) field(field(s, "heroBulletPreRight"), "level"));
		tap(UPGRADE);
		assertEquals(3, PlayerData.getInstance().getHeroLevel(0));
		assertEquals(0, saved("goldNumber"));
		// Without enough gold the upgrade opens a buy-gold dialog instead.
		tap(UPGRADE);
		assertEquals(3, PlayerData.getInstance().getHeroLevel(0));
		assertTrue(field(s, "buyGoldDialogShow"));
		tap(CANCEL);

		// A leftward drag moves to plane 1.
		device.drag(300, 550, 100, 550);
		device.run(0.3);
		assertEquals(1, (int) field(s, "planeId"));
		// Start does nothing on a locked plane.
		tap(START);
		assertSame(s, device.screen());
		// On a locked plane the upgrade button offers a purchase; only a paid answer unlocks and
		// selects it.
		tap(UPGRADE);
		tap(OK);
		assertFalse(PlayerData.getInstance().getHeroEnable(1));
		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		tap(UPGRADE);
		tap(OK);
		assertTrue(PlayerData.getInstance().getHeroEnable(1));
		assertEquals(1, PlayerData.getInstance().getCurrentHero());

		// Moving to plane 2 leaves the current hero on 1.
		tap(RIGHT);
		device.run(0.3);
		assertEquals(2, (int) field(s, "planeId"));
		assertEquals(1, PlayerData.getInstance().getCurrentHero());
		device.back();
		assertEquals(MainMenu.class, device.screen().getClass());
	}

	@Test
	public void aidScreenUpgradesWithGoldAndBuysLockedAids() {
		menu();
		PlayerData.getInstance().addGold(1000);
		tap(AIDS);
		SwitchAidScreen s = (SwitchAidScreen) device.screen();
		// The aid upgrade from 1 to 2 takes 1000 of 1500 gold.
		tap(UPGRADE);
		assertEquals(2, PlayerData.getInstance().getPetLevel(0));
		assertEquals(500, PlayerData.getInstance().getGold());
		tap(UPGRADE);
		assertTrue(field(s, "buyGoldDialogShow"));
		// Here OK on the buy-gold dialog opens the gold shop, and back from it returns to the main
		// menu.
		tap(OK);
		assertEquals(GoldShop.class, device.screen().getClass());
		tap(BACK);
		tap(AIDS);
		s = (SwitchAidScreen) device.screen();

		tap(RIGHT);
		device.run(0.3);
		assertEquals(1, (int) field(s, "petId"));
		tap(START);
		assertSame(s, device.screen());
		// Locked aids unlock only when paid, and then become current.
		tap(UPGRADE);
		tap(OK);
		assertFalse(PlayerData.getInstance().getPetEnable(1));
		GameInterface.answerBillingForTest(GameInterface.BILLING_SUCCESS);
		tap(UPGRADE);
		tap(OK);
		assertTrue(PlayerData.getInstance().getPetEnable(1));
		assertEquals(1, PlayerData.getInstance().getCurrentPet());
		tap(BACK);
		assertEquals(MainMenu.class, device.screen().getClass());
	}
}
