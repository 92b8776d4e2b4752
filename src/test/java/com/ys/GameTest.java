package com.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import cn.cmgame.billing.api.GameInterface;
import com.badlogic.gdx.Gdx;
import com.ys.data.RaidenProvider;
import com.ys.device.Device;
import com.ys.entitys.World;
import com.ys.screen.GameScreen;
import com.ys.screen.MainMenu;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app on the device stand-in and plays it as a player would: taps at world points. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	// main menu
	static final float[] ADD_GOLD = {440, 760}, SIMPLE = {240, 615}, MIDDLE = {240, 505}, HELL = {240, 395},
			PLANES = {365, 235}, AIDS = {365, 160}, MUSIC = {80, 50}, START = {240, 50};
	// gold shop, plane and aid screens
	static final float[] FIRST_PACK = {379, 644}, OK = {335, 335}, CANCEL = {145, 335}, BACK = {75, 45},
			RIGHT = {445, 490}, UPGRADE = {365, 175};
	// game
	static final float[] PAUSE = {445, 760}, BOMB = {45, 235}, GO_ON = {250, 450}, TO_MENU = {250, 250},
			REVIVE = {160, 270};

	Device device;

	@After
	public void unpaid() {
		// Billing answers and the carried hp are static and outlive a test. They are set back so
		// the next test starts unpaid and at full hp.
		GameInterface.answerBillingForTest(GameInterface.BILLING_FAILED);
		RaidenProvider.heroHp = 0;
	}

	/** Draws frames until the condition holds, at most for the given seconds. */
	void runUntil(double seconds, java.util.function.BooleanSupplier condition) {
		// The limit is wall-clock time, while each frame advances the game by 0.1 s. The condition
		// is checked before the first frame, so the loop returns at once if it already holds.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			device.run(0.1);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			declared(owner.getClass(), name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Values saved before the app starts, as a former run left them. */
	static void savedBefore(Object... keysAndValues) {
		// Uses the same "raiden" preferences that saved() reads.
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("raiden", 0).edit();
		// Arguments come as key and value pairs. Only Boolean and Integer values are handled, and
		// an odd count throws.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			if (v instanceof Boolean) prefs.putBoolean((String) keysAndValues[i], (Boolean) v);
			else prefs.putInt((String) keysAndValues[i], (Integer) v);
		}
		// commit writes synchronously, so the app reads the values when it starts.
		prefs.commit();
	}

	/** The app started and its loading screen done. */
	Device menu() {
		device = Device.start();
		// The loading screen lasts about four seconds, so eight leaves room to spare.
		runUntil(8, () -> device.screen() instanceof MainMenu);
		return device;
	}

	/** From the main menu into a level, the hero flown in. */
	World play() {
		menu();
		tap(START);
		assertEquals(GameScreen.class, device.screen().getClass());
		// 1.7 s lets the hero finish flying in, as PlayTest asserts.
		device.run(1.7);
		return World.getInstance();
	}

	void tap(float[] point) {
		device.tap(point[0], point[1]);
	}

	static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static int toastCount() {
		return ShadowToast.shownToastCount();
	}

	/** Saved value, as the "raiden" preferences hold it. */
	static int saved(String key) {
		// -1 stands for a key that is not saved.
		return Gdx.app.getPreferences("raiden").getInteger(key, -1);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		// A Class owner reads a static field. The search walks up from the subclass, so a
		// shadowing field wins.
		try {
			return (T) declared(owner instanceof Class ? (Class<?>) owner : owner.getClass(), name)
					.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> t = type; t != null; t = t.getSuperclass()) {
			for (Field f : t.getDeclaredFields()) {
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}
}
