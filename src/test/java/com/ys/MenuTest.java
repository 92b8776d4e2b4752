/*
 * Plays the start, the main menu and leaving through Device taps and back presses, checking what
 * the screens show and what is written to the raiden preferences. savedBefore seeds preferences
 * before menu starts the app, so values read at startup can be set up front. mainTrack and the row
 * helpers read private fields of MusicAssets and FactorySelector.
 */
package com.ys;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ys.data.PlayerData;
import com.ys.device.Device;
import com.ys.raiden.MusicAssets;
import com.ys.raiden.Raiden;
import com.ys.raiden.UIAssets;
import com.ys.raiden.android.CGameApplication;
import com.ys.screen.LoadingScreen;
import com.ys.screen.MainMenu;
import com.ys.widget.FactorySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start, main menu, difficulty, music, leaving and saved progress. */
public class MenuTest extends GameTest {

	@Test
	public void startLoadsDataAndShowsMainMenuAfterFourSeconds() throws Exception {
		device = Device.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CGameApplication);
		// The native library must be mapped into the process once the app starts.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
		// The activity serves as the game's fee handler, which BillingTest drives directly.
		assertSame(device.activity, Raiden.getInstance().getGameFee());
		assertTrue(PlayerData.getInstance().getMusicEnable());
		// Startup shows the not-logged-in toast.
		assertEquals("用户未登录", lastToast());
		assertEquals(LoadingScreen.class, device.screen().getClass());
		assertEquals(500, PlayerData.getInstance().getGold());
		assertNotNull(UIAssets.getInstance().ic_loading_bg);
		LoadingScreen loading = (LoadingScreen) device.screen();
		// The loading screen stays up for just over four seconds; since frames step 0.1 s, its
		// time reads between 4 and 4.5.
		runUntil(8, () -> device.screen() instanceof MainMenu);
		float shown = field(loading, "time");
		assertTrue(shown > 4 && shown < 4.5);
		assertTrue(mainTrack().isPlaying());
	}

	@Test
	public void mainMenuShowsGoldChoicesAndDifficulties() {
		// Saved keys count from 1 while getters take indexes from 0: with currentHero 1 the plane
		// level shown is heroLevel2's 3, and petLevel1 is pet 0's level 4.
		savedBefore("goldNumber", 1234, "currentHero", 1, "heroEnable2", true, "heroLevel2", 3, "petLevel1", 4,
				"scoreDifficulty1", 4321, "enableDifficulty2", true);
		menu();
		MainMenu m = MainMenu.getInstance();
		assertEquals(1234, (int) field(m, "mGoldNumber"));
		assertEquals("3", field(m, "strPlaneLV"));
		assertEquals("4", field(m, "strAidLV"));
		assertEquals(UIAssets.getInstance().playerPlane[1].getU(), ((Sprite) field(m, "playerPlaneSprite")).getU(), 0);
		// The simple row shows the four digits of 4321; the middle row, unlocked, gets main_box1,
		// and hell, still locked, gets main_box2.
		assertEquals(4, rowDigits(field(m, "selector_simple")));
		assertEquals(UIAssets.getInstance().main_box1.getV(), rowBox(field(m, "selector_middle")).getV(), 0);
		assertEquals(UIAssets.getInstance().main_box2.getV(), rowBox(field(m, "selector_hell")).getV(), 0);
	}

	@Test
	public void tapOnUnlockedRowPicksItAndLockedRowDoesNothing() {
		savedBefore("enableDifficulty2", true);
		menu();
		tap(MIDDLE);
		assertEquals(PlayerData.MIDDLE_MODE, PlayerData.getInstance().getCurrentMode());
		// The choice is saved at once, not only on leaving.
		assertEquals(1, saved("currentMode"));
		// Hell is locked, so the tap changes neither the mode nor the save.
		tap(HELL);
		assertEquals(PlayerData.MIDDLE_MODE, PlayerData.getInstance().getCurrentMode());
		assertEquals(1, saved("currentMode"));
	}

	@Test
	public void musicButtonTogglesSwitchTrackAndIcon() {
		menu();
		tap(MUSIC);
		assertFalse(PlayerData.getInstance().getMusicEnable());
		assertFalse(mainTrack().isPlaying());
		// The button's sprite follows the switch, off and then on.
		assertSame(UIAssets.getInstance().ic_off, field(field(MainMenu.getInstance(), "mMusicSetBtn"), "mMusicSprite"));
		tap(MUSIC);
		assertTrue(PlayerData.getInstance().getMusicEnable());
		assertTrue(mainTrack().isPlaying());
		assertSame(UIAssets.getInstance().ic_on, field(field(MainMenu.getInstance(), "mMusicSetBtn"), "mMusicSprite"));
	}

	@Test
	public void backSavesThenAsksToExitAndOnlyConfirmEndsTheApp() {
		menu();
		PlayerData.getInstance().addGold(7);
		// Back saves progress before asking, so 507 is already stored.
		device.back();
		assertEquals(507, saved("goldNumber"));
		AlertDialog dialog = device.dialog();
		assertNotNull(dialog);
		// Refusing closes the dialog, and the menu keeps running.
		device.answer(false);
		assertNull(device.dialog());
		assertFalse(device.activity.isFinishing());
		device.run(0.2);
		assertEquals(MainMenu.class, device.screen().getClass());

		device.back();
		SecurityManager before = System.getSecurityManager();
		// System.exit is turned into a SecurityException so the test survives it; checkPermission
		// is left empty so installing the manager and every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			device.answer(true);
			fail("confirm did not end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored whatever happens, so later tests run without the exit trap.
			System.setSecurityManager(before);
		}
	}

	@Test
	public void progressSurvivesARestart() {
		menu();
		PlayerData p = PlayerData.getInstance();
		p.addGold(100);
		p.addBomb(2);
		p.setCurrentMode(2);
		p.setScoreDiff(900);
		p.setEnableDiff(2, true);
		p.setHeroEnable(2, true);
		p.setHeroLevel(2, 5);
		p.setCurrentHero(2);
		p.setPetEnable(1, true);
		p.setPetLevel(1, 3);
		p.setCurrentPet(1);
		p.save();

		// Starting again reloads from preferences: 500 + 100 gold and 3 + 2 bombs.
		menu();
		p = PlayerData.getInstance();
		assertEquals(600, p.getGold());
		assertEquals(5, p.getBomb());
		assertEquals(2, p.getCurrentMode());
		assertEquals(900, p.getScoreDiff(2));
		assertTrue(p.getEnableDiff(2));
		assertTrue(p.getHeroEnable(2));
		assertEquals(5, p.getHeroLevel(2));
		assertEquals(2, p.getCurrentHero());
		assertTrue(p.getPetEnable(1));
		assertEquals(3, p.getPetLevel(1));
		assertEquals(1, p.getCurrentPet());
	}

	private static Music mainTrack() {
		// gameMusic is static, so field reads it from the class itself.
		Music[] music = field(MusicAssets.class, "gameMusic");
		return music[0];
	}

	private static Sprite rowBox(FactorySelector row) {
		return field(row, "background");
	}

	private static int rowDigits(FactorySelector row) {
		return ((com.badlogic.gdx.utils.Array<?>) field(row, "scoreSprite")).size;
	}
}
