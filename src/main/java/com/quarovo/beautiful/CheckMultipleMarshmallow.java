/*
 * Entry gate that requests ads through AdsApi on a black background, then opens the Application
 * splash screen once camera, external-storage write and audio-recording permissions are granted.
 * Below API 23 these are granted at install, so it moves on at once. From API 23,
 * checkAndRequestPermissions asks for the missing ones with request code 1.
 * onRequestPermissionsResult then proceeds, asks again after an explanation, or offers the app's
 * settings page. onRestart repeats the check whenever the stopped activity comes back.
 */
package com.quarovo.beautiful;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdsApi;

public class CheckMultipleMarshmallow extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rel = new RelativeLayout(this);
		rel.setBackgroundColor(Color.BLACK);
		setContentView(rel);
		AdsApi adsApi = new AdsApi(getApplication());
		adsApi.requestAds();
		// Runtime permissions exist only from API 23. A false result means the system dialog is
		// showing, and the flow continues in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkAndRequestPermissions()) {
				openMainScreen();
			}
		} else {
			openMainScreen();
		}
	}

	private boolean checkAndRequestPermissions() {
		int cameraPermission = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.CAMERA);
		int FilePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int Recording = ContextCompat.checkSelfPermission(this,
				Manifest.permission.RECORD_AUDIO);

		// Collects only the permissions still missing, so the system asks just for those. With all
		// three granted the list stays empty and the method returns true without a request.
		List<String> listPermissionsNeeded = new ArrayList<>();

		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}
		if (FilePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded
					.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (Recording != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
		}

		if (!listPermissionsNeeded.isEmpty()) {

			// Request code 1 must match the case in onRequestPermissionsResult. Returning false
			// tells callers not to open the main screen yet.
			ActivityCompat.requestPermissions(this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded
									.size()]),
					1);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		Log.d("tag", "Permission callback called-------");
		switch (requestCode) {
		case 1: {
			// A key the callback does not mention keeps the seeded PERMISSION_GRANTED, so a
			// permission granted earlier and not asked again still counts as granted. Because
			// every key is seeded, the three get calls below never return null for unboxing.
			Map<String, Integer> perms = new HashMap<>();
			// Initialize the map with all permissions
			perms.put(android.Manifest.permission.CAMERA,
					PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					PackageManager.PERMISSION_GRANTED);
			perms.put(Manifest.permission.RECORD_AUDIO,
					PackageManager.PERMISSION_GRANTED);

			// Fill with actual results from user
			if (grantResults.length > 0) {
				// Reached only with a non-empty grantResults, since an interrupted request
				// delivers empty arrays and nothing happens. permissions[i] pairs with
				// grantResults[i] and overwrites its seeded value.
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Check for all permissions
				if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
					Log.d("tag", "all permission granted");
					openMainScreen();
					finish();

				} else {
					Log.d("tag", "Some permissions are not granted ask again ");
					// permission is denied (this is the first time, when
					// "never ask again" is not checked) so ask again explaining
					// the usage of permission
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							this, android.Manifest.permission.CAMERA)
							|| ActivityCompat
							.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							|| ActivityCompat
							.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat
							.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.RECORD_AUDIO)) {
						// shouldShowRequestPermissionRationale is true after a plain denial and
						// false once the user chose never to ask again, which picks between this
						// dialog and the settings dialog. OK requests whatever is still missing,
						// and Cancel closes the screen.
						showConfirmDialog("Service Permissions are required for this app",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											checkAndRequestPermissions();
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											finish();
											break;
										}
									}
								});
					}
					// permission is denied (and never ask again is checked)
					else {
						// take the user to the app settings
						showSettingsDialog("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
					}
				}
			}
		}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs whenever the stopped activity returns, so permissions granted elsewhere let the app
		// proceed. Any still missing are requested again, which re-enters
		// onRequestPermissionsResult.
		if (checkAndRequestPermissions()) {
			openMainScreen();
		}
	}

	private void showConfirmDialog(String messsage,
			DialogInterface.OnClickListener clickListener) {
		// One listener serves both buttons and tells them apart by the which argument.
		new AlertDialog.Builder(this).setMessage(messsage)
				.setPositiveButton("OK", clickListener)
				.setNegativeButton("Cancel", clickListener).create().show();
	}

	private void showSettingsDialog(String messsage) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(messsage)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The package: URI opens this app's own details page in the system
						// settings.
						Intent intent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + getPackageName()));
						// Returning from settings re-checks the permissions in onRestart.
						startActivity(intent);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel finishes this activity without opening the main screen.
						finish();
					}
				});

		builder.show();
	}

	private void openMainScreen() {
		// finish drops this gate from the back stack, so Back from the splash screen does not land
		// here.
		Intent intent = new Intent(this, Application.class);
		startActivity(intent);
		finish();
	}
}
