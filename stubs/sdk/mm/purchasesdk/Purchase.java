/*
 * STAND-IN for the MM purchase SDK's Purchase class: only getReason, which IAPListener calls.
 */
package mm.purchasesdk;

public class Purchase {
	/** Text for a result code, as shown in the finish messages. */
	public static String getReason(int code) {
		return "result code " + code;
	}
}
