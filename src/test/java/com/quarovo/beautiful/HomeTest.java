/*
 * Robolectric tests of ActivityHome against the stub server on localhost port 80. Each test first
 * runs the splash so its login fills AppState, then builds home and waits until the grid holds six
 * posts. The helpers reach the grid by fixed child positions in the first fragment's view tree, so
 * any layout change there breaks all of them. The tests cover switching sections from the menu,
 * rotation, the page bar, leaving sections mid-load and failed images. One test puts a second
 * socket in front of the stub server so that a list answers late.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.PageAdapter;
import unnamed.Post;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Activity home;

	/**
	 * The splash is never followed. Its request to start the next activity only shows that login
	 * has finished and filled AppState.
	 */
	private void login() throws Exception {
		TestSupport.startServer();
		Activity splash = Robolectric.buildActivity(Application.class).setup().get();
		TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
	}

	private void openHome() throws Exception {
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		// Six is the page size that the stub login sets, as LoginTest checks.
		TestSupport.waitFor(() -> grid().getCount() == 6);
	}

	private FragmentData fragment() {
		// Takes the first fragment as the data fragment. The rotation test checks that there is
		// only one.
		return (FragmentData) home.getFragmentManager().getFragments().get(0);
	}

	private GridView grid() {
		// rootView's first child holds the grid as its own first child. emptyText reads the second
		// child of the grid's parent.
		return (GridView) ((ViewGroup) ((ViewGroup) fragment().getView().findViewById(R.id.rootView)).getChildAt(0)).getChildAt(0);
	}

	private Post shown(int i) {
		return (Post) grid().getAdapter().getItem(i);
	}

	private TextView emptyText() {
		return (TextView) ((ViewGroup) grid().getParent()).getChildAt(1);
	}

	private ImageView image(int i) {
		return (ImageView) grid().getChildAt(i).findViewById(R.id.imageData);
	}

	// Home shows the new posts, an item tap opens the viewer, the menu switches to a fetched section.
	@Test
	public void homeShowsSectionsAndSwitches() throws Exception {
		login();
		// Cleared so the later waits can tell when Hot has been fetched, and so the end can check
		// that Likes got no list.
		AppState.hotData = AppState.likeData = null;
		openHome();
		assertEquals("New", home.getTitle());
		assertEquals("Harbour walk", shown(0).getTitle());
		// Tapping position 1 sends the viewer the position and section type as string extras; type
		// "0" comes with the New section shown here.
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityViewData.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("position"));
		assertEquals("0", i.getStringExtra("type"));
		// Item 2 opens Hot. The wait also checks that the grid shows the very objects loaded into
		// AppState.hotData.
		shadowOf(home).clickMenuItem(2);
		TestSupport.waitFor(() -> AppState.hotData != null && grid().getCount() == 6 && shown(0) == AppState.hotData.get(0));
		assertEquals("Hot", home.getTitle());
		assertEquals("Island breeze", shown(0).getTitle());
		// A prefix with no data behind it makes the next section's load fail, so its text goes
		// from Loading to No images.
		AppState.urlPrefix = "http://localhost/nothing/";
		shadowOf(home).clickMenuItem(3);
		TestSupport.waitFor(() -> "Loading".equals(emptyText().getText().toString()));
		TestSupport.waitFor(() -> "No images".equals(emptyText().getText().toString()));
		assertEquals(View.VISIBLE, emptyText().getVisibility());
		assertEquals(0, grid().getCount());
		// A failed load leaves likeData null, not an empty list.
		assertNull(AppState.likeData);
	}

	// A rotated home screen shows one section, the first, again.
	@Test
	public void rotationShowsOneSection() throws Exception {
		login();
		// recreate destroys and rebuilds the activity as on rotation. A restored fragment plus a
		// newly added one would make the count 2.
		home = Robolectric.buildActivity(ActivityHome.class).setup().recreate().get();
		TestSupport.waitFor(() -> grid().getCount() == 6);
		assertEquals(1, home.getFragmentManager().getFragments().size());
	}

	// Scrolled to the end the page bar shows a 48dp entry a page; the current page toasts, entry 1 fetches the second page, the last entry the last.
	@Test
	public void pageBarLoadsTappedPage() throws Exception {
		login();
		openHome();
		FragmentData f = fragment();
		View bar = f.getView().findViewById(R.id.view_page);
		assertEquals(View.GONE, bar.getVisibility());
		// First visible 0, with 6 visible out of 6 in total, means the list is scrolled to its
		// end, so going idle shows the bar.
		f.onScroll(grid(), 0, 6, 6);
		f.onScrollStateChanged(grid(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, bar.getVisibility());
		ViewGroup row = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.list_page)).getChildAt(0);
		assertEquals(6, row.getChildCount());
		// Entry 0 is the page already shown, so tapping it only toasts.
		row.getChildAt(0).performClick();
		assertEquals("You are on this page", ShadowToast.getTextOfLatestToast());
		// Lets layout run so the entries get their measured sizes.
		shadowOf(Looper.getMainLooper()).idle();
		// 48dp in pixels: 48 at density 1.0, or 72 at 1.5.
		int size = Math.round(48 * row.getResources().getDisplayMetrics().density);
		assertEquals(size, row.getChildAt(1).getWidth());
		assertEquals(size, row.getChildAt(1).getHeight());
		row.getChildAt(1).performClick();
		TestSupport.waitFor(() -> "Floating market".equals(shown(0).getTitle()));
		// The first post of page two, whose URL is the server prefix joined to the image path.
		assertEquals("http://localhost/data/img/26.png", shown(0).getUrl());
		assertEquals(6, grid().getCount());
		// Loading a page hides the bar again.
		assertEquals(View.GONE, bar.getVisibility());
		// Waits for the page-two load's worker threads to end before the last page is requested.
		TestSupport.waitForThreadsToEnd(FragmentData.class);
		row.getChildAt(5).performClick();
		// The last page holds only two posts.
		TestSupport.waitFor(() -> grid().getCount() == 2);
		// A list that takes the adapter before its pages are set needs one view type at least.
		new ListView(home).setAdapter(new PageAdapter(home));
	}

	// Sections left while their lists load, or before the load starts, show and load nothing more,
	// and leave the list that the viewer reads to the section showing.
	@Test
	public void leavingWhileLoading() throws Exception {
		login();
		openHome();
		// Null marks that neither likes nor comments have been fetched yet.
		AppState.likeData = AppState.commentData = null;
		// Port 0 picks a free port. Connections queue here unanswered until accept below, so the
		// likes request hangs.
		try (ServerSocket late = new ServerSocket(0)) {
			AppState.urlPrefix = "http://localhost:" + late.getLocalPort() + "/data/";
			shadowOf(home).clickMenuItem(3);
			// Commits the fragment swap now, so its load starts before the next taps.
			home.getFragmentManager().executePendingTransactions();
			TestSupport.waitFor(() -> "Loading".equals(emptyText().getText().toString()));
			// Moves on to item 4 and back to item 0 while the likes request still waits.
			shadowOf(home).clickMenuItem(4);
			shadowOf(home).clickMenuItem(0);
			home.getFragmentManager().executePendingTransactions();
			// A second of main-looper time, in which the left sections could show anything they
			// wrongly would.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Only now the likes list comes, as the stub server answers it.
			try (Socket likes = late.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(likes.getInputStream()));
				// Reads the header lines up to the blank one, keeping Content-Length so the form
				// body can be read next.
				int length = 0;
				for (String line; !(line = request.readLine()).isEmpty();)
					if (line.toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(line.substring(15).trim());
				char[] form = new char[length];
				request.read(form);
				// Relays the form to the stub server's data address and sends its answer back
				// unchanged, so likes gets a real reply, only late.
				HttpURLConnection stub = (HttpURLConnection) new URL("http://localhost/data/").openConnection();
				stub.setDoOutput(true);
				stub.getOutputStream().write(new String(form).getBytes());
				byte[] answer = stub.getInputStream().readAllBytes();
				likes.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\n\r\n").getBytes());
				likes.getOutputStream().write(answer);
				// Waits inside the try so the socket stays open until the app has read the answer.
				TestSupport.waitFor(() -> AppState.likeData != null);
			}
		}
		// Gives the late result time to be handled, then runs the main looper so anything it
		// posted lands before the checks.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// The grid still shows the New section's six posts, not the likes.
		assertEquals(6, grid().getCount());
		// The viewer's static list must be the one behind the grid now shown.
		assertSame(shown(0), FragmentData.dataList.get(0));
	}

	// A grid image that fails to load shows no_media; a good one shows the downloaded bitmap.
	@Test
	public void failedImageShowsNoMedia() throws Exception {
		login();
		// Points the first new post at an image number meant to fail to load.
		AppState.newData.get(0).setUrl("http://localhost/data/img/999.png");
		openHome();
		// Waits for both cells: the first showing the no_media resource, the second a downloaded
		// BitmapDrawable.
		TestSupport.waitFor(() -> grid().getChildCount() > 1 && image(0).getDrawable() != null
				&& shadowOf(image(0).getDrawable()).getCreatedFromResId() == R.drawable.no_media
				&& image(1).getDrawable() instanceof BitmapDrawable);
		assertNotEquals(R.drawable.no_media, shadowOf(image(1).getDrawable()).getCreatedFromResId());
		// The bitmap keeps the 60-pixel width of the served image.
		assertEquals(60, ((BitmapDrawable) image(1).getDrawable()).getBitmap().getWidth());
	}
}
