/*
 * Shows the image files found in a folder on external storage in a two-column grid, and opens a
 * tapped image in ActivityViewData. onCreateView first sets up the shared ImageLoader singleton,
 * then resets the shared FragmentData.dataList, then builds the grid and an empty-state text in
 * code. The load is posted to a Handler bound to the UI thread. There loadLocalImages appends one
 * Post per image file to FragmentData.dataList, the adapter receives that list, and
 * updateEmptyView shows or hides the overlay. A tap sends the grid position as a string together
 * with type "1".
 */
package com.quarovo.beautiful;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppState;
import unnamed.DataAdapter;
import unnamed.ImageExtensions;
import unnamed.Post;
import unnamed.ScreenInfo;
import unnamed.TextStyler;

public class FragmentDownload extends Fragment {

	private RelativeLayout rootLayout;
	private DataAdapter adapter;
	private GridView gridView;
	private Context context;
	private Handler handler;
	/**
	 * Width of each of the two columns in pixels, worked out in setupGrid and handed to
	 * DataAdapter.
	 */
	private int columnWidth;
	private TextView emptyView;
	private ImageLoader imageLoader;

	/**
	 * Android re-creates fragments through this no-argument constructor, so it has to stay.
	 */
	public FragmentDownload() {
	}

	/**
	 * ValidFragment silences the lint check against non-default fragment constructors. A fragment
	 * re-created by the system skips this constructor, so context stays unset.
	 */
	@SuppressLint({ "NewApi", "ValidFragment" })
	public FragmentDownload(Context passedcontext) {
		this.context = passedcontext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_download, container,
				false);
		// The loader must exist before setupGrid, because DataAdapter and PauseOnScrollListener both
		// take imageLoader.
		initImageLoader();
		initRootView(rootView);
		setupGrid();
		return rootView;
	}

	private void initRootView(View rootView) {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootView);
		// Starts a fresh list so no entries are left from an earlier scan. The favorites fragment
		// assigns the same static field.
		FragmentData.dataList = new ArrayList<Post>();
	}

	private void setupGrid() {
		// A Handler made with no Looper argument binds to the current thread's Looper, which is
		// the UI thread's inside onCreateView, so everything posted to it runs there.
		handler = new Handler();
		// The grid and the empty view both go into this container. The empty view is added later,
		// so RelativeLayout draws it on top of the grid.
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
		// A fully transparent cache color hint stops the grid from painting a solid color behind
		// its items while scrolling.
		gridView.setCacheColorHint(0x00FFFFFF);

		// 3 dp converted to pixels for this screen's density; at density 2.0 this gives 6 px.
		float gridPadding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
						.getDisplayMetrics());

		// Two columns leave three gaps: left padding, middle spacing and right padding. On a 720
		// px screen with 6 px padding, (720 - 18) / 2 = 351 px, and the int cast drops any
		// fraction.
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		// gridPadding is used for the grid padding and the spacing between
		// columns.
		columnWidth = (int) ((screenInfo.getScreenWidth() - (3f) * gridPadding) / 2);

		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps each column at exactly columnWidth, so pixels lost to truncation stay
		// as blank space instead of widening the columns.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int) gridPadding, (int) gridPadding, (int) gridPadding, (int) gridPadding);
		gridView.setHorizontalSpacing((int) gridPadding);
		gridView.setVerticalSpacing((int) gridPadding);
		gridView.setScrollContainer(false);

		containerRel.addView(gridView);

		// Create the empty-state TextView and add it to the container
		android.widget.RelativeLayout.LayoutParams lpemptyView = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The empty view starts visible with the no-image text and stays that way until
		// updateEmptyView runs after the scan.
		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(lpemptyView);
		emptyView.setTextColor(0xAA000000);
		emptyView.setText(getActivity().getString(R.string.str_noimage));
		TextStyler.applyTextStyle(getActivity(), emptyView, 1f, false);

		containerRel.addView(emptyView);

		gridView.setFastScrollEnabled(true);
		// The 1 here matches the "type" extra sent on tap; the favorites fragment passes 2 in both
		// places.
		adapter = new DataAdapter(getActivity(), 1, imageLoader, columnWidth);

		// With both flags true, the library pauses image loading while the grid is being dragged
		// and while it flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader,
				true, true);
		gridView.setOnScrollListener(listener);

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(onItemClickListener);
		// Called only after the adapter is set, because the posted work uses adapter.setItems and
		// adapter.isEmpty.
		loadImagesInBackground();
	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The position is sent as a string, e.g. "4" for the fifth cell.
			Intent intent = new Intent(getActivity(), ActivityViewData.class);
			intent.putExtra("position", position + "");
			intent.putExtra("type", "1");
			getActivity().startActivity(intent);

		}
	};

	private void loadImagesInBackground() {
		// The posted Runnable goes to handler, which was created on the UI thread, so the file
		// scan and adapter update run on the UI thread. This thread only prepares a Looper and
		// blocks in loop() until the posted work has run and quits it.
		new Thread() {
			@Override
			public void run() {
				// prepare must run before myLooper, which returns null on a thread that has no
				// Looper.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Order matters: the scan fills the list, the adapter takes it, and only
						// then can the empty check see the result.
						loadLocalImages();
						adapter.setItems(FragmentData.dataList);
						 updateEmptyView();
						looper.quit();
					}

				});
				Looper.loop();
			}
		}.start();
	}

	// ..............ImageLoader Intialization..................
	private void initImageLoader() {
		// The configuration goes to the process-wide ImageLoader singleton. Both grid fragments
		// run this same setup, and the library keeps the first configuration it was given.
		try {

			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getActivity());
			config.threadPriority(3);
			// Keeps only one decoded size of each image in the memory cache.
			config.denyCacheImageMultipleSizesInMemory();
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// 52428800 bytes is a 50 MiB disk cache.
			config.diskCacheSize(52428800);
			// LIFO loads the most recently requested images first, which are the cells now on
			// screen.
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
		// Reads the adapter, not the list, so it reflects whatever setItems last received.
		if (adapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getActivity().getString(R.string.str_noimage));
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	// ...............Load Images::::::::::::::::::::::::::::::::::

	// -------------Load images from sdcard..................

	public void loadLocalImages() {

		// The root path and AppState.dataFolder are joined with no separator added, so dataFolder
		// has to carry its own leading slash.
		String ExternalStorageDirectoryPath = Environment
				.getExternalStorageDirectory().toString();

		String targetPath = ExternalStorageDirectoryPath
				+ AppState.dataFolder;
		File targetDirector = new File(targetPath);
		// Creates the folder if it is missing. The result is not checked here; the isDirectory
		// test below covers a failed creation.
		targetDirector.mkdirs();

		if (targetDirector.isDirectory()) {
			File[] files = targetDirector.listFiles();
			// listFiles returns null if the directory cannot be read; that counts as empty.
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String name = file.getAbsolutePath();
					if (isImageFile(name)) {

						Post objimagemodel = new Post();
						objimagemodel.setId("0");
						objimagemodel.setTitle("Download");
						objimagemodel.setDescription("Download");
						objimagemodel.setSkinColor("0");
						objimagemodel.setLocation("0");
						objimagemodel.setViewCount("0");
						objimagemodel.setLikeCount("0");
						objimagemodel.setCommentCount("0");
						objimagemodel.setUrl("file://" + name);
						// Appends to the list reset in initRootView. The order follows listFiles,
						// which guarantees no order.
						FragmentData.dataList.add(objimagemodel);

					}
				}

			}

			else {
				// This branch is reached only when the directory has no entries at all or cannot be
				// read. A folder that holds only non-image files shows the empty view instead.
				Toast.makeText(
						getActivity(),
						"NAT is empty. Please load some images in it !",
						Toast.LENGTH_LONG).show();
			}

		} else {
			// Reached when the path exists but is not a folder, or could not be created.
			Toast.makeText(
					getActivity(),
					"NAT directory path is not valid! Please set the image directory name AppConstant.java class",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Takes the text after the last dot, lowercases it with the default locale, and looks it up in
	 * ImageExtensions.allowedExtensions; "a.JPG" gives "jpg". With no dot, lastIndexOf returns -1,
	 * so the whole path is compared.
	 */
	private boolean isImageFile(String filePath) {
		boolean isImageFile = true;

		String fileExtenstion = filePath.substring(
				filePath.lastIndexOf(".") + 1, filePath.length());
		if (ImageExtensions.allowedExtensions.contains(fileExtenstion
				.toLowerCase(Locale.getDefault()))) {
			isImageFile = true;
		} else {
			isImageFile = false;
		}
		return isImageFile;
	}
}
