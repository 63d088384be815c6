/*
 * Robolectric tests of the CheckMultipleMarshmallow launcher's permission flow for camera, storage
 * and audio. With all three granted it starts the splash and finishes. Otherwise it requests them
 * with code 1, and the tests feed it refusals through refuse. After a refusal with rationale, a
 * dialog's OK asks again and Cancel finishes. Without rationale, a dialog offers the app's
 * settings page.
 */
package com.quarovo.beautiful;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * The order matters, because refuse gives its results by index in this order.
	 */
	private static final String[] PERMS = { CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO };

	private CheckMultipleMarshmallow refuse(CheckMultipleMarshmallow a) {
		// Code 1, with -1 (PERMISSION_DENIED) for camera and 0 (PERMISSION_GRANTED) for the other
		// two.
		a.onRequestPermissionsResult(1, PERMS, new int[] { -1, 0, 0 });
		return a;
	}

	// All permissions granted: the launcher opens the splash and finishes.
	@Test
	public void grantedOpensSplash() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
		CheckMultipleMarshmallow a = Robolectric.buildActivity(CheckMultipleMarshmallow.class).setup().get();
		// The splash is the Application activity class.
		assertEquals(Application.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	// A refusal with rationale shows the "required" dialog: OK asks again, Cancel finishes.
	@Test
	public void refusalShowsRequiredDialog() {
		CheckMultipleMarshmallow a = Robolectric.buildActivity(CheckMultipleMarshmallow.class).setup().get();
		ShadowActivity s = shadowOf(a);
		// With nothing granted, setup already asked for all three.
		ShadowActivity.PermissionsRequest first = s.getLastRequestedPermission();
		assertArrayEquals(PERMS, first.requestedPermissions);
		// Rationale for camera decides which dialog follows the camera refusal.
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
		refuse(a);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Service Permissions are required for this app", shadowOf(d).getMessage().toString());
		// The positive button asks again, and idle runs what it posted.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new request object, again with code 1.
		assertNotSame(first, s.getLastRequestedPermission());
		assertEquals(1, s.getLastRequestedPermission().requestCode);
		assertFalse(a.isFinishing());
		refuse(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	// A refusal without rationale shows the settings dialog; Yes opens the app's settings page.
	@Test
	public void refusalWithoutRationaleOpensSettings() {
		CheckMultipleMarshmallow a = refuse(Robolectric.buildActivity(CheckMultipleMarshmallow.class).setup().get());
		// This dialog is a support-library AlertDialog, not android.app's, so the generic
		// getLatestDialog is used.
		android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
		// The data URI names the app's own package.
		assertEquals("package:com.quarovo.beautiful", i.getDataString());
	}
}
