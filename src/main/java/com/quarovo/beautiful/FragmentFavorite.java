/*
 * Shows the favorites stored in a local database in the same two-column grid as the download
 * screen, and opens a tapped one in ActivityViewData with type "2". onCreateView configures the
 * shared ImageLoader, resets FragmentData.dataList, builds the grid and the empty-state text, then
 * posts the load to a UI-thread Handler. The load replaces FragmentData.dataList with the database
 * result, hands it to the adapter, and then updates the empty view. Both grid fragments write the
 * same static list, so it holds the items of whichever one loaded last.
 */
package com.quarovo.beautiful;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import unnamed.DataAdapter;
import unnamed.FavoriteDbHelper;
import unnamed.Post;
import unnamed.ScreenInfo;
import unnamed.TextStyler;

public class FragmentFavorite extends Fragment {

	private RelativeLayout rootLayout;
	private DataAdapter adapter;
	private GridView gridView;
	private Context context;
	private TextView emptyView;
	private Handler handler;
	/**
	 * Column width in pixels, worked out in setupGrid the same way as on the download screen.
	 */
	private int columnWidth;

	private ImageLoader imageLoader;

	/**
	 * Needed so Android can re-create the fragment after it is destroyed.
	 */
	public FragmentFavorite() {
	}

	@SuppressLint({ "NewApi", "ValidFragment" })
	public FragmentFavorite(Context passedcontext) {
		// The favorites database opens with the fragment's activity instead, which a fragment that
		// the system re-creates through the no-argument constructor has too.
		this.context = passedcontext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the download screen's layout; only its rootView container is looked up.
		View rootView = inflater.inflate(R.layout.fragment_download, container,
				false);
		initImageLoader();
		initRootView(rootView);
		setupGrid();
		return rootView;
	}

	private void initRootView(View rootView) {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootView);
		// This reset is what remains if the database load throws, because a successful load
		// replaces the list entirely.
		FragmentData.dataList = new ArrayList<Post>();
	}

	private void setupGrid() {
		// Bound to the UI thread's Looper, so the database read and the view updates run there.
		handler = new Handler();
		RelativeLayout containerRel = new RelativeLayout(getActivity());
		android.widget.RelativeLayout.LayoutParams lprel = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lprel.setMargins(0, 0, 0, 0);
		containerRel.setLayoutParams(lprel);
		rootLayout.addView(containerRel);

		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		gridView = new GridView(getActivity());
		gridView.setFastScrollEnabled(true);
		gridView.setLayoutParams(lp);
		gridView.setCacheColorHint(0x00FFFFFF);

		float gridPadding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
						.getDisplayMetrics());

		// With a 1080 px screen and 9 px padding, (1080 - 27) / 2 = 526.5, truncated to 526 px per
		// column.
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		// gridPadding is used for the grid padding and the spacing between
		// columns.
		columnWidth = (int) ((screenInfo.getScreenWidth() - (3f) * gridPadding) / 2);

		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		// Columns stay at exactly columnWidth; any truncated pixel is left as a gap.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) gridPadding, (int) gridPadding, (int) gridPadding, (int) gridPadding);
		gridView.setHorizontalSpacing((int) gridPadding);
		gridView.setVerticalSpacing((int) gridPadding);
		gridView.setScrollContainer(false);

		containerRel.addView(gridView);

		// Create the empty-state TextView and add it to the container
		android.widget.RelativeLayout.LayoutParams lpemptyView = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Shown with the no-image text until the first load finishes.
		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(lpemptyView);
		emptyView.setTextColor(0xAA000000);
		emptyView.setText(getActivity().getString(R.string.str_noimage));
		TextStyler.applyTextStyle(getActivity(), emptyView, 1f, false);
		containerRel.addView(emptyView);

		gridView.setFastScrollEnabled(true);
		// The 2 marks this grid as favorites, matching the "type" extra sent on tap.
		adapter = new DataAdapter(getActivity(), 2, imageLoader, columnWidth);

		// Pauses image loading during both touch scrolling and flinging.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				true, true);
		gridView.setOnScrollListener(listener);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(onItemClickListener);
		// Started after the adapter is attached, because the posted work fills it.
		loadFavoritesInBackground();

	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			Intent intent = new Intent(getActivity(), ActivityViewData.class);
			intent.putExtra("position", position + "");
			// Type "2" and the position as a string, e.g. "0" for the first cell.
			intent.putExtra("type", "2");
			getActivity().startActivity(intent);
		}
	};

	private void loadFavoritesInBackground() {
		// The work runs on the UI thread through handler. The background thread only keeps a
		// Looper alive until the posted work has run and quits it.
		new Thread() {
			@Override
			public void run() {
				// Gives this thread a Looper, so myLooper below is non-null and loop() can block.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Here setItems is called inside loadFavoritesFromDatabase, so the empty
						// check after it sees the new items.
						loadFavoritesFromDatabase();
						updateEmptyView();
						// Ends loop() on the worker thread, letting it finish.
						looper.quit();

					}

				});
				Looper.loop();
			}
		}.start();

	}

	// ..............ImageLoader Intialization..................
	private void initImageLoader() {
		try {

			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getActivity());
			config.threadPriority(3);
			config.denyCacheImageMultipleSizesInMemory();
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// 50 MiB disk cache, expressed in bytes.
			config.diskCacheSize(52428800);
			// Newest requests load first, favoring the cells currently visible.
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.writeDebugLogs();

			ImageLoaderConfiguration imgConfig = config.build();

			// Initialize ImageLoader with created configuration.
			imageLoader = ImageLoader.getInstance();

			imageLoader.init(imgConfig);
		} catch (Exception e) {
		}
	}

	// to show/hide empty view as necessary
	private void updateEmptyView() {
		// Depends on setItems having run first.
		if (adapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getActivity().getString(R.string.str_noimage));
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	// -------------Load favorites from the database..................

	private void loadFavoritesFromDatabase() {
		try {
			// A new helper is built on every load, using the activity rather than the stored
			// context.
			FavoriteDbHelper dbHelper = new FavoriteDbHelper(getActivity(),
					"mydatabase");
			// Must come before getFavorites so the database exists when it is read.
			dbHelper.createDatabaseIfNeeded();
			FragmentData.dataList = dbHelper.getFavorites();
			adapter.setItems(FragmentData.dataList);

		} catch (Exception e) {
			// If anything throws before setItems, this load leaves the adapter unchanged;
			// updateEmptyView still runs afterwards.
			e.printStackTrace();
		}

	}
}
