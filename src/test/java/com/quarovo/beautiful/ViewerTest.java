/*
 * Drives ActivityViewData against images fetched over HTTP from localhost. The helper open fills
 * the static FragmentData.dataList with posts, starts the activity with a position and a type, and
 * returns the page view currently scrolled into place. The tests then click that page's buttons
 * and check toasts, the favourites database, the written file and started intents. A Robolectric
 * shadow of WallpaperManager records the bitmap passed to setBitmap instead of changing any
 * wallpaper.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.FavoriteDbHelper;
import unnamed.Post;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	@Implements(WallpaperManager.class)
	public static class Wallpapers {
		/**
		 * Static, so it outlives a test; viewerActions clears it first.
		 */
		static Bitmap set;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
			set = bitmap;
			return 1;
		}
	}

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The pages and the download checks fetch images from localhost, so the server is started
		// before every test.
		TestSupport.startServer();
	}

	/**
	 * Each id becomes a Post whose URL is the id itself when it contains a slash, such as a file
	 * path, and otherwise the localhost image path data/img/<id>.png; for example "6" maps to
	 * data/img/6.png. Position and type are passed as string extras.
	 */
	private View open(String type, String position, String... ids) {
		FragmentData.dataList = new ArrayList<>();
		for (String id : ids) {
			Post post = new Post();
			post.setId(id);
			post.setUrl(id.contains("/") ? id : "http://localhost/data/img/" + id + ".png");
			FragmentData.dataList.add(post);
		}
		Intent intent = new Intent().putExtra("position", position).putExtra("type", type);
		activity = Robolectric.buildActivity(ActivityViewData.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(Integer.parseInt(position), pager.getCurrentItem());
		// The pager may keep neighbouring pages as children; the one shown is the child whose left
		// edge equals the current horizontal scroll.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	// The shown page: tap toggles the controls; Favourite, Download, Wallpaper and Share do their work; no image yet, no wallpaper.
	@Test
	@Config(shadows = Wallpapers.class)
	public void viewerActions() throws Exception {
		Wallpapers.set = null;
		// Type 0 at position 1 over ids 5 and 6, so the shown page is post 6, which the favourite
		// and download checks below rely on.
		View page = open("0", "1", "5", "6");
		ImageView image = page.findViewById(R.id.imgDisplay);
		View controls = page.findViewById(R.id.viewControll);
		// The image loads asynchronously; the taps and the later wallpaper check need a
		// BitmapDrawable in place.
		TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		image.performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
		image.performClick();
		assertEquals(View.GONE, controls.getVisibility());

		page.findViewById(R.id.buttonFavorite).performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		// A second tap must not add a duplicate: the toast changes and the database named
		// mydatabase holds exactly one favourite, id 6.
		page.findViewById(R.id.buttonFavorite).performClick();
		assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());
		ArrayList<Post> favorites = new FavoriteDbHelper(activity, "mydatabase").getFavorites();
		assertEquals(1, favorites.size());
		assertEquals("6", favorites.get(0).getId());

		page.findViewById(R.id.buttonDownload).performClick();
		// The expected target is the external storage root plus AppState.dataFolder, named after
		// the id with .jpg; its bytes must equal what the same URL serves.
		File file = new File(Environment.getExternalStorageDirectory() + AppState.dataFolder, "6.jpg");
		TestSupport.waitFor(() -> ("Saved to " + file.getPath()).equals(ShadowToast.getTextOfLatestToast()));
		try (InputStream in = new URL("http://localhost/data/img/6.png").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}

		page.findViewById(R.id.buttonWallpaper).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		assertSame(((BitmapDrawable) image.getDrawable()).getBitmap(), Wallpapers.set);
		// With the drawable cleared there is no bitmap, so the second attempt must end in the
		// error toast.
		image.setImageDrawable(null);
		page.findViewById(R.id.buttonWallpaper).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
		assertEquals("Error setting wallpaper", ShadowToast.getTextOfLatestToast());

		// Share is expected to open a chooser wrapping a plain-text ACTION_SEND whose text starts
		// with the image URL followed by a space.
		page.findViewById(R.id.buttonShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://localhost/data/img/6.png "));
	}

	// Downloads mode hides Favourite and Download and shares the path without file://; a missing image fails to download.
	@Test
	public void offlineModeAndFailedDownload() throws Exception {
		View page = open("1", "0", "file:///sdcard/Beautiful/7.jpg");
		assertEquals(View.INVISIBLE, page.findViewById(R.id.buttonFavorite).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.buttonDownload).getVisibility());
		page.findViewById(R.id.buttonShare).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("/sdcard/Beautiful/7.jpg "));

		// Id 999 is expected to have no image on the server, so the download must end in the
		// failure toast.
		page = open("0", "0", "999");
		page.findViewById(R.id.buttonDownload).performClick();
		TestSupport.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
	}
}
