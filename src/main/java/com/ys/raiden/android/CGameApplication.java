/*
 * Loads the native library named megjb while the application object is being created.
 */
package com.ys.raiden.android;

import android.app.Application;

public class CGameApplication extends Application {

	@Override
	public void onCreate() {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
