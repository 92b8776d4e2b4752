/*
 * DEVICE STAND-IN (console): the start command. Boots the app on the Device in Robolectric and takes
 * one command a line from standard input: tap X Y, drag X1 Y1 X2 Y2, back, wait SECONDS, yes, no
 * (world points, origin bottom-left). After each it prints the screen shown and any new toast or
 * dialog text. It ends at end of input.
 */
package com.ys.device;

import android.app.AlertDialog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class DeviceConsole {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		private int toastsSeen;
		private AlertDialog dialogSeen;

		@Test
		public void run() throws Exception {
			Device device = Device.start();
			report(device, "start");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = in.readLine()) != null) {
				String[] w = line.trim().split("\\s+");
				try {
					switch (w[0]) {
					case "":
						continue;
					case "tap":
						device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
						break;
					case "drag":
						device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
								Float.parseFloat(w[4]));
						break;
					case "back":
						device.back();
						break;
					case "wait":
						device.run(Double.parseDouble(w[1]));
						break;
					case "yes":
					case "no":
						if (device.dialog() == null) {
							System.out.println("no dialog shown");
							continue;
						}
						device.answer(w[0].equals("yes"));
						break;
					default:
						System.out.println("unknown command: " + line);
						continue;
					}
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					System.out.println("bad command: " + line + " (" + e + ")");
					continue;
				}
				device.run(0.1);
				report(device, line.trim());
			}
		}

		private void report(Device device, String command) {
			System.out.println("> " + command + "  screen: " + device.screen().getClass().getSimpleName());
			if (ShadowToast.shownToastCount() > toastsSeen) {
				toastsSeen = ShadowToast.shownToastCount();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			AlertDialog dialog = device.dialog();
			if (dialog != null && dialog != dialogSeen) {
				System.out.println("  dialog: " + shadowOf(dialog).getMessage());
			}
			dialogSeen = dialog;
		}
	}
}
