/*
 * Checks which dialog ActivityHome shows on start, driven by the preferences the helper open
 * writes: the stored latest_version and the value written as the last field of update_settings
 * decide between an update prompt, a notice, or no dialog. Each call builds a fresh activity and
 * reads the newest AlertDialog that Robolectric recorded.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppState;
import unnamed.Post;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private ActivityHome home;

	private AlertDialog open(String version, int mode) {
		// commit stores the values before the activity is built and reads them; only the last of
		// the eight comma-separated fields varies between tests.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("latest_version", version).putString("update_settings", "0,0,0,0,0,0,0," + mode)
				.putBoolean("notice_enabled", true).putString("notice", "<b>Hello</b>")
				.putString("notice_vi", "<b>Xin chao</b>").commit();
		// These AppState fields are static, so each call replaces whatever an earlier test or call
		// left in them.
		AppState.newData = new ArrayList<>(List.of(new Post()));
		AppState.pageSize = 6;
		AppState.maxRows = 1;
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		// Gives null when no AlertDialog has been shown in this test, which noDialog asserts after
		// each call.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// A newer version with mode 1 shows the update dialog whose OK opens the store page.
	@Test
	public void update() {
		AlertDialog dialog = open("1.1", 1);
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getTitle().toString().endsWith("1.1"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets any work the click posted to the main looper run before the started activity is
		// read.
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.quarovo.beautiful"), intent.getData());
	}

	// The installed version with mode 2 shows the notice, and its Close dismisses it.
	@Test
	public void notice() {
		AlertDialog dialog = open("1.0", 2);
		assertTrue(dialog.isShowing());
		// Close is found as the second child of the dialog's custom view, so reordering that
		// layout breaks this lookup.
		TextView close = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		assertFalse(dialog.isShowing());
	}

	// No stored version, or the installed or an older version with mode 1, shows no dialog.
	@Test
	public void noDialog() {
		assertNull(open(null, 1));
		// Here 1.0 is treated as the installed version, so equal and older (0.9.9) versions must
		// each leave no dialog.
		assertNull(open("1.0", 1));
		assertNull(open("0.9.9", 1));
	}
}
