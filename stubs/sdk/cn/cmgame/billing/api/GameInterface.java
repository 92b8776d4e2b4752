/*
 * STAND-IN for the billing, sign-in and exit SDK (cn.cmgame.billing) that AndroidLauncher calls.
 * The real SDK is not to be had here. Billing always answers unpaid (code 2) with the billing index
 * it was given; only a test's own call to answerBillingForTest may make it answer paid (1).
 * Sign-in answers "not logged in" (0), music answers on, exit asks with a confirm dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;
	public static final int LOGIN_NONE = 0;

	private static int billingAnswer = BILLING_FAILED;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object arg);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String userId, Object arg);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Test-only: the result code the next billings answer with. */
	public static void answerBillingForTest(int resultCode) {
		billingAnswer = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void setLoginListener(Activity activity, ILoginCallback callback) {
		callback.onResult(LOGIN_NONE, null, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(billingAnswer, billingIndex, null);
	}

	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Exit the game?")
						.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
