package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the update and notice values stored in the app's default preferences. Nothing in the app
 * writes them; they arrive from outside (the update check's input).
 */
public class PreferenceReader {

	/**
	 * Every reader here uses the default preferences file.
	 */
	static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The latest version name, or null when none is stored. */
	public static String getLatestVersion(Context context) {
		return preferences(context).getString("latest_version", null);
	}

	/**
	 * false when nothing is stored.
	 */
	public static boolean isNoticeEnabled(Context context) {
		return preferences(context).getBoolean("notice_enabled", false);
	}

	/** The Vietnamese notice text; "Empty" means there is none. */
	public static String getLocalizedNotice(Context context) {
		return preferences(context).getString("notice_vi", "Empty");
	}

	/** The notice text for every other language; "Empty" means there is none. */
	public static String getDefaultNotice(Context context) {
		return preferences(context).getString("notice", "Empty");
	}
}
