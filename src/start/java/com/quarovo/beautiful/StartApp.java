/*
 * Runs the app's launch under Robolectric with native graphics. It starts the stub server, grants
 * the three permissions, builds the launcher activity, then follows the activity each one starts:
 * launcher to splash, then splash to home. It waits until the home grid has items and its first
 * cell's image is set. It then prints the home title, every shown text and the grid count, and
 * renders the window's decor view into target/home.png. The single test calls open, grid and print
 * in that order.
 */
package com.quarovo.beautiful;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -Pstart test, not part of the test run): the launcher activity as a device
 * runs it, through the splash's login to the home screen, which it prints and saves as a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		// With all three granted, the launcher opens the splash without a permission request, as
		// LaunchTest's granted case checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		Activity launcher = Robolectric.buildActivity(CheckMultipleMarshmallow.class).setup().get();
		Activity splash = open(launcher);
		Activity home = open(splash);
		View root = home.getWindow().getDecorView();
		// The grid fills from a background load, and waitFor runs the main looper so the posted
		// result arrives.
		TestSupport.waitFor(() -> grid(root) != null && grid(root).getCount() > 0);
		// A second wait for the first cell's image, so the picture does not catch blank cells.
		TestSupport.waitFor(() -> grid(root).getChildCount() > 0 && ((android.widget.ImageView) grid(root)
				.getChildAt(0).findViewById(R.id.imageData)).getDrawable() != null);
		System.out.println("Home screen: " + home.getClass().getSimpleName() + " \"" + home.getTitle() + "\"");
		print(root);
		System.out.println("Grid items: " + grid(root).getCount());
		// The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream throws if target/ does not exist. PNG is lossless, so the quality of
		// 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}

	/** Follows the activity that the given one starts, once it has asked for it. */
	private static Activity open(Activity from) throws Exception {
		// Polls until the activity has queued a start intent, since the splash starts home only
		// once its login is done.
		TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Unlike the peek above, this also takes the intent off the queue.
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println(from.getClass().getSimpleName() + " opens " + intent.getComponent().getShortClassName());
		// Builds the class named by the intent's component and hands it the intent, so its extras
		// reach the new activity. setup brings the activity to resumed and visible.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Depth-first search that returns the first AdapterView in view-tree order, the given view
	 * included, or null if there is none.
	 */
	private static AdapterView<?> grid(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		// The instanceof test in the loop condition ends the loop at once for leaf views.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = grid(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void print(View view) {
		// Prints only shown, non-empty texts, indented, then recurses into the children in order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
