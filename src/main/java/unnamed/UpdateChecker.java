/*
 * Compares the app's own versionName with a latest version stored in preferences, then acts on
 * setting index 7. A value of 1 shows an update dialog when the stored version is newer. A value
 * of 2 shows an HTML notice dialog whether or not a newer version exists. The check runs only when
 * a stored version exists and the network is available, and any exception along the way is logged
 * and ends the check with no dialog. Dialog texts switch to Vietnamese when the default locale's
 * language is "vi".
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class UpdateChecker {

	private ArrayList<Integer> settingsValues;
	Context context;
	private String logTag = "LastestVersion";

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public void checkForUpdate() {

		try {
			if (PreferenceReader.getLatestVersion(context) != null
					&& NetworkUtils.isNetworkAvailable(context)) {
				settingsValues = UpdateConfig.getSettings(context);
				String versionName = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionName;
				DebugLogger.logEvent(context, logTag, "Lastest version: "+PreferenceReader.getLatestVersion(context));
				// An empty stored version ends the check before parsing, where "" would make
				// Integer.parseInt throw.
				if (PreferenceReader.getLatestVersion(context).equalsIgnoreCase(null) || PreferenceReader.getLatestVersion(context).equalsIgnoreCase(""))
					return;
				// Versions are compared segment by segment as integers, a missing segment counting
				// as 0; the two values end as the first segments that differ
				String[] remoteSegments = PreferenceReader.getLatestVersion(context).trim().split("\\.");
				String[] mineSegments = versionName.trim().split("\\.");
				int remoteVersion = 0;
				int mineVersion = 0;
				// Example: remote "1.10.2" against own "1.9". Segment 0 gives 1 and 1, segment 1
				// gives 10 and 9, and the loop stops on the difference with the remote counted as
				// newer. "1.2" against "1.2.0" stays equal. A non-numeric segment throws and lands
				// in the catch.
				for (int i = 0; i < Math.max(remoteSegments.length, mineSegments.length) && remoteVersion == mineVersion; i++) {
					remoteVersion = i < remoteSegments.length ? Integer.parseInt(remoteSegments[i]) : 0;
					mineVersion = i < mineSegments.length ? Integer.parseInt(mineSegments[i]) : 0;
				}

				DebugLogger.log(context, logTag, "versionOld ="+ mineVersion+ " verSionNew = "+remoteVersion);
				if (remoteVersion > mineVersion) {
					// Value 1 shows the update dialog only when the stored version is newer. Value
					// 2 shows the notice in both branches, and any other value shows nothing.
					if (settingsValues.get(7) == 1)
					{
						showUpdateDialog(PreferenceReader.getLatestVersion(context));
					} else if (settingsValues.get(7) == 2) 
					{
						showNoticeDialog();
					} 
				} else if (settingsValues.get(7) == 2) 
				{
					showNoticeDialog();
				}
			}
		} catch (Exception e) {
			DebugLogger.log(context, logTag, "Error: " + e);
		}

	}

	/**
	 * Show update dialog
	 * 
	 * @param version
	 */
	public void showUpdateDialog(String version) {

		String newVersionText = "";
		String desTxt = "";
		String cancelBtnTxt = "";
		String okBtnTxt = "";

		String currentLocale = Locale.getDefault().getLanguage();
		if (currentLocale.equalsIgnoreCase("vi")) {
			newVersionText = UpdateConfig.newVersionTitleVi;
			desTxt = UpdateConfig.updateMessageVi;
			cancelBtnTxt = UpdateConfig.cancelButtonVi;
			okBtnTxt = UpdateConfig.okButtonVi;
		} else {
			newVersionText = UpdateConfig.newVersionTitle;
			desTxt = UpdateConfig.updateMessage;
			cancelBtnTxt = UpdateConfig.cancelButton;
			okBtnTxt = UpdateConfig.okButton;

		}
		AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
		// The stored version string is appended directly to the title text. The dialog cannot be
		// cancelled, so the user must press one of the two buttons, and both listeners receive
		// this checker.
		alertBox.setTitle(newVersionText + version);
		alertBox.setMessage(desTxt);
		alertBox.setCancelable(false);
		alertBox.setPositiveButton(okBtnTxt, new UpdatePositiveClickListener(this));

		alertBox.setNegativeButton(cancelBtnTxt, new UpdateNegativeClickListener(this));

		AlertDialog dialog = alertBox.create();

		dialog.show();

	}

	/**
	 * Show notice dialog
	 */
	private void showNoticeDialog() {
		boolean isVietnamese = false;
		String closeBtnTxt = "Close";

		// Nothing shows unless notices are enabled. Both the localized and the default notice must
		// differ from "Empty", even though only one of them is displayed.
		if (PreferenceReader.isNoticeEnabled(context)) {
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("vi")) {
				closeBtnTxt = "Đóng thông báo";
				isVietnamese = true;
			}

			if (!PreferenceReader.getLocalizedNotice(context).equalsIgnoreCase("Empty")
					&& !PreferenceReader.getDefaultNotice(context).equalsIgnoreCase("Empty")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						context);
				LinearLayout linear = new LinearLayout(context);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				linear.setOrientation(LinearLayout.VERTICAL);
				WebView webView = new WebView(context);
				webView.setBackgroundColor(Color.WHITE);
				if (isVietnamese) {
					// The notice is loaded as HTML with empty base and history URLs, using the
					// localized text when the language is "vi".
					webView.loadDataWithBaseURL("",
							PreferenceReader.getLocalizedNotice(context), "text/html",
							"UTF-8", "");
				} else {
					webView.loadDataWithBaseURL("", PreferenceReader.getDefaultNotice(context),
							"text/html", "UTF-8", "");
				}

				webView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				linear.addView(webView);

				TextView cancelBtn = new TextView(context);
				LinearLayout.LayoutParams cancelBtnLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				cancelBtn.setLayoutParams(cancelBtnLayoutParams);
				cancelBtn.setText(closeBtnTxt);
				// The padding of 15 is in raw pixels, not converted from dp.
				cancelBtn.setPadding(0, 15, 0, 15);
				cancelBtn.setTextColor(0xff1daef7);
				cancelBtn.setTextSize(16);
				cancelBtn.setBackgroundColor(0xefffffff);
				cancelBtn.setGravity(Gravity.CENTER);

				linear.addView(cancelBtn);

				alertDialog.setView(linear);
				alertDialog.setCancelable(false);
				// The dialog is created before the close listener is attached so the listener can
				// be handed it. The close label is a plain TextView, not a dialog button.
				final AlertDialog noticeDialog = alertDialog.create();
				cancelBtn.setOnClickListener(new NoticeCloseClickListener(this,noticeDialog));

				// A failure to show is printed and swallowed, so it never reaches checkForUpdate.
				try {
					noticeDialog.show();
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
	}
}
