package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Texts of the update dialog, and the stored update settings.
 */
public class UpdateConfig {
	public static final String newVersionTitle = "New version ";
	public static final String updateMessage = "A new version is available. Update now?";
	public static final String cancelButton = "Later";
	public static final String okButton = "Update";
	public static final String newVersionTitleVi = "Phiên bản mới ";
	public static final String updateMessageVi = "Đã có phiên bản mới. Cập nhật ngay?";
	public static final String cancelButtonVi = "Để sau";
	public static final String okButtonVi = "Cập nhật";

	/**
	 * The settings are stored as comma-separated integers; index 7 is the dialog mode.
	 */
	public static ArrayList<Integer> getSettings(Context context) {
		ArrayList<Integer> values = new ArrayList<Integer>();
		// An unset key reads as "", which gives an empty list, so callers must check the size
		// before reading index 7.
		String stored = PreferenceReader.preferences(context).getString("update_settings", "");
		for (String value : stored.split(",")) {
			// Blank entries are skipped, so "1,,2" gives [1, 2] and later indexes shift left.
			if (value.trim().length() > 0) {
				// Any entry that is not an integer throws NumberFormatException out of this
				// method.
				values.add(Integer.parseInt(value.trim()));
			}
		}
		return values;
	}
}
