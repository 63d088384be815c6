/*
 * Turns an error report into a single logcat error line.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.d.b;

public class ErrorReporter {
	private static final String TAG = "ErrorReporter";

	/**
	 * Logs the error; nothing is sent anywhere.
	 */
	public static void report(Context context, b.a type, String where, String message, String extra) {
		// For example, where "load", message "m" and extra "x" give "<type> in load: m x".
		Log.e(TAG, type + " in " + where + ": " + message + " " + extra);
	}
}
