/*
 * Robolectric tests of two local sections of ActivityHome: section 6 lists the image files of the
 * downloads folder, and section 7 lists the posts stored by FavoriteDbHelper. open resets the
 * static AppState, builds home, switches section, and waits in grid until the adapter and the
 * laid-out cells both reach the expected count. recreate swaps in a freshly constructed fragment
 * to check that it loads again on its own. Delete is checked on the first cell of each section.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.FavoriteDbHelper;
import unnamed.Post;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Joined by plain string concatenation, so any separator has to come from dataFolder.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory() + AppState.dataFolder);

	private ActivityHome home;

	private GridView open(int section, int count) throws Exception {
		AppState.newData = new ArrayList<>(List.of(post("1")));
		AppState.pageSize = 6;
		AppState.maxRows = 1;
		home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		home.showSection(section);
		return grid(count);
	}

	// Shows the fragment as the system re-creates it, through its no-argument constructor.
	private GridView recreate(Fragment fragment, int count) throws Exception {
		home.getFragmentManager().beginTransaction()
				.replace(home.getFragmentManager().getFragments().get(0).getId(), fragment).commit();
		return grid(count);
	}

	private GridView grid(int count) throws Exception {
		home.getFragmentManager().executePendingTransactions();
		// Looked up from the activity, so it is the grid of whichever fragment shows now.
		GridView grid = (GridView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.rootView)).getChildAt(0)).getChildAt(0);
		// Both counts are checked, so the cells, not just the data, exist before any click.
		TestSupport.waitFor(() -> grid.getCount() == count && grid.getChildCount() == count);
		return grid;
	}

	private static Post post(String id) {
		Post post = new Post();
		post.setId(id);
		post.setUrl("http://localhost/data/img/" + id + ".png");
		return post;
	}

	private static void delete(GridView grid) {
		// Fails if the delete button is hidden in this section.
		View button = grid.getChildAt(0).findViewById(R.id.button_delete);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// Each caller starts with two items, so one remains.
		assertEquals(1, grid.getCount());
	}

	// Downloads lists only the image files of the folder, and delete removes the file and its cell.
	@Test
	public void downloads() throws Exception {
		folder.mkdirs();
		// The uppercase .PNG checks that the match ignores case, and notes.txt must not be listed.
		for (String name : new String[] { "a.jpg", "b.PNG", "notes.txt" }) {
			new File(folder, name).createNewFile();
		}
		GridView grid = open(6, 2);
		File first = new File(((Post) grid.getItemAtPosition(0)).getUrl().replace("file://", ""));
		// File order is not fixed, so either image may come first.
		assertTrue(first.getName().matches("a.jpg|b.PNG"));
		delete(grid);
		assertFalse(first.exists());
		assertTrue(new File(folder, "notes.txt").exists());
		// Lets the fragment's worker threads end so they do not run into the next test.
		TestSupport.waitForThreadsToEnd(FragmentDownload.class);
	}

	// An empty downloads folder toasts that it is empty, also in a re-created fragment.
	@Test
	public void emptyDownloads() throws Exception {
		open(6, 0);
		// The toast comes from a background load, hence the wait.
		TestSupport.waitFor(() -> "NAT is empty. Please load some images in it !".equals(ShadowToast.getTextOfLatestToast()));
		// Cleared so the second wait only passes on a new toast.
		ShadowToast.reset();
		recreate(new FragmentDownload(), 0);
		TestSupport.waitFor(() -> "NAT is empty. Please load some images in it !".equals(ShadowToast.getTextOfLatestToast()));
	}

	// Favourites lists the database rows, also in a re-created fragment; delete removes the row and its cell.
	@Test
	public void favourites() throws Exception {
		// The rows are added before open, so the section finds two on its first load.
		FavoriteDbHelper db = new FavoriteDbHelper(RuntimeEnvironment.getApplication(), "mydatabase");
		db.addFavorite(post("3"));
		db.addFavorite(post("4"));
		GridView grid = open(7, 2);
		// Keeps the id of whichever post shows first, since row order is not fixed.
		String deleted = ((Post) grid.getItemAtPosition(0)).getId();
		delete(grid);
		List<Post> rows = db.getFavorites();
		assertEquals(1, rows.size());
		assertNotEquals(deleted, rows.get(0).getId());
		// The grid now shows the remaining row.
		assertEquals(rows.get(0).getId(), ((Post) grid.getItemAtPosition(0)).getId());
		TestSupport.waitForThreadsToEnd(FragmentFavorite.class);
		// The new fragment reads the database again and shows only that row.
		assertEquals(rows.get(0).getId(), ((Post) recreate(new FragmentFavorite(), 1).getItemAtPosition(0)).getId());
	}
}
