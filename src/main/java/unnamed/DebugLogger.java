/*
 * Writes messages to logcat under the caller's tag, logEvent at info level and log at debug level.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class DebugLogger {

	public static void logEvent(Context context, String tag, String text) {
		Log.i(tag, text);
	}

	public static void log(Context context, String tag, String text) {
		Log.d(tag, text);
	}
}
