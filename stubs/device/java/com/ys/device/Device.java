/*
 * DEVICE STAND-IN: plays the phone for the game in Robolectric. It starts CGameApplication and
 * AndroidLauncher, gives libGDX's renderer the surface a GL thread would (a 480x800 screen with a GL10
 * stand-in), draws frames in real time with the main looper idled between them, and turns taps, drags
 * and the back key into MotionEvents and KeyEvents for the activity. Points are world points (origin
 * bottom-left): the touchscreen gets (x, 800 - y).
 */
package com.ys.device;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ys.raiden.Raiden;
import com.ys.raiden.android.AndroidLauncher;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final int WIDTH = 480, HEIGHT = 800;
	private static final long FRAME_MS = 16;

	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final GL10 gl = gl10();

	private Device(AndroidLauncher activity) {
		this.activity = activity;
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl, new EGLConfig() {});
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Boots the app as its launcher would and draws the first frame. */
	public static Device start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Device device = new Device(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
		device.frame();
		return device;
	}

	/** One frame of the GL thread, then the main looper's pending work. */
	public void frame() {
		graphics.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	/** Draws frames for this many seconds of real time. */
	public void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
		} while (System.nanoTime() < end);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** The Android dialog on screen, if any. */
	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Presses a button of the dialog on screen: yes is the positive one. */
	public void answer(boolean yes) {
		dialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		frame();
	}

	public Object screen() {
		return Raiden.getInstance().getScreen();
	}

	/** The GL10 that GLSurfaceView's thread would hand to the renderer: answers the version query only. */
	private static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, m, args) -> {
					if (m.getName().equals("glGetString")) {
						return ((Integer) args[0]) == GL10.GL_VERSION ? "OpenGL ES 2.0" : "";
					}
					Class<?> r = m.getReturnType();
					if (r == boolean.class) return false;
					if (r == int.class) return 0;
					if (r == float.class) return 0f;
					if (r == long.class) return 0L;
					if (m.getName().equals("equals")) return proxy == args[0];
					if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
					if (m.getName().equals("toString")) return "GL10";
					return null;
				});
	}
}
