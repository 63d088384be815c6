package unnamed;

import android.util.Log;

public class Logger {
	private static final String TAG = "AdLoader";

	/**
	 * level is an android.util.Log priority.
	 */
	public static void log(int level, String msg) {
		// level goes straight to Log.println, for example Log.WARN. The tag is always "AdLoader".
		Log.println(level, TAG, msg);
	}
}
