/*
 * Robolectric tests of two home-screen sections: section 9, a help WebView, and section 8, a
 * notification list. open builds ActivityHome from static AppState fields, so each test sets them
 * first, then switches section and drains the main looper. The help test calls the WebViewClient
 * callbacks by hand to check the visibility swaps and the error page. The notification tests fill
 * AppState.notifications, then check the rows, the empty text and where item taps lead.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdItem;
import unnamed.AppState;
import unnamed.Post;

@RunWith(RobolectricTestRunner.class)
public class HelpNotificationTest {
	private ActivityHome home;

	/**
	 * Static state outlives each test, so it is reset before every build: one post, pages of 6,
	 * and one row.
	 */
	private void open(int section) {
		AppState.newData = new ArrayList<>(java.util.List.of(new Post()));
		AppState.pageSize = 6;
		AppState.maxRows = 1;
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		home.showSection(section);
		// Runs what showSection posted to the main thread, so the section's views exist before the
		// lookups.
		ShadowLooper.idleMainLooper();
	}

	// Help loads its page hidden behind the progress bar, shows it when finished, and shows the error text on failure.
	@Test
	public void help() throws Exception {
		AppState.helpUrl = "file:///android_asset/help.html";
		open(9);
		// Throws, and so fails the test early, if help.html is missing from the app's assets.
		home.getAssets().open("help.html").close();
		WebView web = home.findViewById(R.id.webViewHelps);
		View progress = home.findViewById(R.id.progressBar1);
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, web.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Robolectric's WebView renders nothing and fires no callbacks, so the test calls the
		// client itself.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, AppState.helpUrl);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, progress.getVisibility());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. The client must then load its own HTML containing
		// the error string.
		client.onReceivedError(web, -2, "offline", AppState.helpUrl);
		assertTrue(shadowOf(web).getLastLoadData().data.contains(home.getString(R.string.erroopsproblem)));
	}

	// Notifications lists the items; a tap opens the item's link, unless it is "empty".
	@Test
	public void notifications() {
		AppState.notifications = new ArrayList<>();
		// The middle location, "empty", marks a row without a link, so tapping it must start
		// nothing.
		for (String url : new String[] { "http://a.example/1", "empty", "http://a.example/3" }) {
			AdItem item = new AdItem();
			item.setTitle("title " + url);
			item.setMessage("message " + url);
			item.setLocation(url);
			AppState.notifications.add(item);
		}
		open(8);
		ListView list = home.findViewById(R.id.listData);
		// With items present, the empty-text view is GONE, not just invisible.
		assertEquals(View.GONE, home.findViewById(R.id.tvNotification).getVisibility());
		// getChildCount counts laid-out rows, so this also checks that all three are shown.
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(2);
		assertEquals("title http://a.example/3", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("message http://a.example/3", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
		// Position and id are both 2, the third item, whose location is a real link.
		list.performItemClick(row, 2, 2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://a.example/3"), intent.getData());
		list.performItemClick(list.getChildAt(1), 1, 1);
		// The earlier getNextStartedActivity already consumed the first intent, so null means the
		// "empty" row started nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	// With no notifications the empty text shows.
	@Test
	public void noNotifications() {
		AppState.notifications = new ArrayList<>();
		open(8);
		TextView empty = home.findViewById(R.id.tvNotification);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No notifications", empty.getText().toString());
	}
}
