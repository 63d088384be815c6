package com.quarovo.beautiful;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import unnamed.UpdateChecker;

/**
 * Home screen: one container that holds the chosen section's fragment; the options menu lists the
 * sections of R.array.sections, and the item id is the section's index.
 */
public class ActivityHome extends Activity {
	/**
	 * Index i is both the menu item id and the section shown. The first six sections load posts of
	 * the data type at the same index, so this order must match R.array.sections.
	 */
	private static final String[] DATA_TYPES = { "newdata", "randomdata",
			"hotdata", "likedata", "commentdata", "viewdata" };
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		// A fixed id lets the section shown below replace the fragment that a re-created activity
		// restores, before that fragment loads anything.
		container.setId(R.id.home_container);
		setContentView(container);
		showSection(0);
		new UpdateChecker(this).checkForUpdate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] sections = getResources().getStringArray(R.array.sections);
		for (int i = 0; i < sections.length; i++) {
			menu.add(Menu.NONE, i, i, sections[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showSection(item.getItemId());
		return true;
	}

	public void showSection(int index) {
		Fragment fragment;
		// Ids 0 to 5 are data sections, 6 downloads, 7 favourites, 8 notifications, and any higher
		// id shows help.
		if (index < DATA_TYPES.length) {
			fragment = new FragmentData(index, DATA_TYPES[index]);
		} else if (index == 6) {
			fragment = new FragmentDownload(this);
		} else if (index == 7) {
			fragment = new FragmentFavorite(this);
		} else if (index == 8) {
			fragment = new FragmentNotification();
		} else {
			fragment = new FragmentHelp();
		}
		getFragmentManager().beginTransaction()
				.replace(container.getId(), fragment).commit();
		// The title comes from the same index, so every id shown must be below the length of
		// R.array.sections.
		setTitle(getResources().getStringArray(R.array.sections)[index]);
	}
}
