/*
 * Shows one category of posts, chosen by dataType, as a two-column image grid with an empty-state
 * text drawn over it. onCreateView binds the views, configures the shared ImageLoader, builds the
 * grid, starts loading page "0" and builds a page strip when AppState.maxRows exceeds
 * AppState.pageSize. loadPageAsync brings each load to loadData on the main thread. loadData
 * reuses the matching non-empty AppState list or starts a ListFetchTask, while loadingTextTask
 * animates the empty text until updateEmptyState stops it. The static dataList is shared with
 * ActivityViewData, which pages through it from the tapped grid position.
 */
package com.quarovo.beautiful;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarovo.beautiful.config.MyAnimation;
import com.quarovo.beautiful.myview.HorizontalListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.DataAdapter;
import unnamed.DisplayStatus;
import unnamed.ListFetchTask;
import unnamed.PageAdapter;
import unnamed.Post;
import unnamed.ScreenInfo;
import unnamed.TextStyler;

public class FragmentData extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	/**
	 * Static, so every FragmentData and ActivityViewData see one list. bindViews and loadData
	 * replace it, so whichever fragment assigned it last decides what the pager shows.
	 */
	public static ArrayList<Post> dataList;
	private DataAdapter gridAdapter;
	private HorizontalListView pageList;
	private GridView gridView;
	private RelativeLayout rootLayout;
	private RelativeLayout pageLayout;
	private ImageLoader imageLoader;
	private MyAnimation animation;
	private ProgressBar loadMoreBar;
	private TextView emptyView;
	private int sourceId;
	private String dataType;
	private int columnWidth;
	/**
	 * Last values seen by onScroll and onScrollStateChanged, used to detect that the grid rests at
	 * its end.
	 */
	int firstVisibleItem = 0, visibleItemCount = 0, totalItemCount = 0,
			scrollState = 0;
	/**
	 * True from a page-strip tap until the fetch callback runs. While it is set, reaching the end
	 * of the grid does not show the strip.
	 */
	boolean isLoading = false;
	private int currentPage = 0;
	/**
	 * uiHandler is created in initGridView on the main thread and carries loads back to it.
	 * loadingHandler drives loadingTextTask.
	 */
	private Handler uiHandler;
	private Handler loadingHandler;
	private PauseOnScrollListener pauseListener;

	/**
	 * Android re-creates fragments through this public no-argument constructor, which sets neither
	 * sourceId nor dataType.
	 */
	public FragmentData() {
	}

	@SuppressLint({ "ValidFragment", "NewApi" })
	public FragmentData(int sourceId, String dataType) {
		super();
		this.sourceId = sourceId;
		this.dataType = dataType;
		currentPage = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_data, container, false);
		// bindViews must find rootLayout before initGridView adds to it. initImageLoader must set
		// imageLoader before initGridView hands it to the adapter and to PauseOnScrollListener.
		bindViews(view);
		initViewsPlaceholder(view);
		initImageLoader();
		initGridView();
		setupPageIndicator();
		return view;
	}

	private void bindViews(View view) {
		animation = new MyAnimation(getActivity());
		rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
		dataList = new ArrayList<>();
		pageLayout = (RelativeLayout) view.findViewById(R.id.view_page);
		pageLayout.setVisibility(View.GONE);
		pageList = (HorizontalListView) view.findViewById(R.id.list_page);
		loadMoreBar = (ProgressBar) view.findViewById(R.id.process_load_more);
		loadMoreBar.setVisibility(View.GONE);
	}

	private void initViewsPlaceholder(View view) {
	}

	private void initImageLoader() {
		try {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					getActivity());
			builder.threadPriority(3);
			builder.denyCacheImageMultipleSizesInMemory();
			builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// 52,428,800 bytes of disk cache, with each file named by an MD5 hash of its image
			// URI. LIFO serves the newest request first.
			builder.diskCacheSize(50 * 1024 * 1024);
			builder.tasksProcessingOrder(QueueProcessingType.LIFO);
			builder.writeDebugLogs();
			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}

	private void initGridView() {
		uiHandler = new Handler();
		RelativeLayout contentLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		relParam.setMargins(0, 0, 0, 0);
		contentLayout.setLayoutParams(relParam);
		rootLayout.addView(contentLayout);

		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		gridView = new GridView(getActivity());
		gridView.setFastScrollEnabled(true);
		gridView.setLayoutParams(relParams);
		gridView.setCacheColorHint(0xffffff);
		ScreenInfo helper = new ScreenInfo(getActivity());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float gridBorderWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3.0f, metrics);
		// Two columns share the width with three 3 dp gaps: the left padding, the spacing between
		// columns and the right padding. For example, a 1080 px screen at density 3 gives 9 px
		// gaps and columns of (1080 - 27) / 2 = 526 px after truncation. NO_STRETCH keeps exactly
		// this width.
		columnWidth = (int) ((helper.getScreenWidth() - gridBorderWidth * 3) / 2.0f);
		int spaceLR = (int) gridBorderWidth;
		int spaceTB = (int) gridBorderWidth;
		gridView.setNumColumns(2);
		gridView.setColumnWidth(columnWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding(spaceLR, spaceTB, spaceLR, spaceTB);
		gridView.setHorizontalSpacing((int) gridBorderWidth);
		gridView.setVerticalSpacing((int) gridBorderWidth);
		gridView.setScrollContainer(false);
		contentLayout.addView(gridView);

		RelativeLayout.LayoutParams relParams_emty = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(relParams_emty);
		emptyView.setTextColor(0xaa000000);
		emptyView.setText(getActivity().getString(R.string.str_noimage));
		TextStyler.applyTextStyle(getActivity(), emptyView, 1f, false);
		// Added after the grid, so it draws on top of it in the RelativeLayout. updateEmptyState
		// hides it once the adapter has items.
		contentLayout.addView(emptyView);

		gridView.setFastScrollEnabled(true);
		gridAdapter = new DataAdapter(getActivity(), 0, imageLoader,
				columnWidth);
		// The two true arguments pause loading during both touch scrolling and flinging.
		pauseListener = new PauseOnScrollListener(imageLoader,
				true, true);
		// This listener is replaced a few lines down by setOnScrollListener(this), because a
		// GridView holds only one scroll listener; onScrollStateChanged hands each state on to it.
		gridView.setOnScrollListener(pauseListener);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(this);
		loadPageAsync("0");
	}

	/**
	 * The worker thread only posts back to uiHandler, so loadData itself runs on the main thread;
	 * the thread's looper is quit once loadData has run, and the thread ends.
	 */
	private void loadPageAsync(final String page) {
		new Thread() {
			@Override
			public void run() {
				// Looper.prepare must come first: without a looper, Looper.myLooper returns null
				// and Looper.loop throws.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				// The runnable runs on the main thread through uiHandler, and it captures this
				// worker's looper so it can quit it afterwards.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						loadData(page);
						looper.quit();
					}
				});
				Looper.loop();

			}
		}.start();
	}

	private void loadData(final String page) {
		// A fragment that has left its activity before its load starts loads nothing.
		if (!isAdded())
			return;
		dataList.clear();
		emptyView.setText(getActivity().getString(R.string.str_load_data0));
		// Created here on the main thread, where loadData runs. The zero delay starts the text
		// cycle at once.
		loadingHandler = new Handler();
		loadingHandler.postDelayed(loadingTextTask, 0);

		// Matches six category names case-insensitively, each with the same two paths. The first
		// reuses a non-empty AppState list, after which dataList refers to that same list object.
		// The second fetches the page with ListFetchTask. Any other dataType fetches nothing.
		if (dataType.equalsIgnoreCase("newdata")) {
			if (AppState.newData != null && AppState.newData.size() > 0) {
				dataList = AppState.newData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				// The listener receives a status code, and only 200 counts as success.
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						// On any status other than 200, dataList keeps the cleared list, so the
						// grid shows the empty view; a fragment that has left its activity leaves
						// the shared list to the one showing.
						if (200 == status && isAdded()) {
							dataList = AppState.newData;
						}
						// Runs for every status, so a failed fetch also hides the spinner and page
						// strip and clears isLoading before the grid and empty view update.
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		} else if (dataType.equalsIgnoreCase("randomdata")) {
			if (AppState.randomData != null && AppState.randomData.size() > 0) {
				dataList = AppState.randomData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						// Same handling as the newdata branch, reading AppState.randomData.
						if (200 == status && isAdded()) {
							dataList = AppState.randomData;
						}
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		} else if (dataType.equalsIgnoreCase("hotdata")) {
			if (AppState.hotData != null && AppState.hotData.size() > 0) {
				dataList = AppState.hotData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						if (200 == status && isAdded()) {
							dataList = AppState.hotData;
						}
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		} else if (dataType.equalsIgnoreCase("likedata")) {
			if (AppState.likeData != null && AppState.likeData.size() > 0) {
				dataList = AppState.likeData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						if (200 == status && isAdded()) {
							dataList = AppState.likeData;
						}
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		} else if (dataType.equalsIgnoreCase("commentdata")) {
			if (AppState.commentData != null && AppState.commentData.size() > 0) {
				dataList = AppState.commentData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						if (200 == status && isAdded()) {
							dataList = AppState.commentData;
						}
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		} else if (dataType.equalsIgnoreCase("viewdata")) {
			if (AppState.viewData != null && AppState.viewData.size() > 0) {
				dataList = AppState.viewData;
				gridAdapter.setItems(dataList);
				updateEmptyState();
			} else {
				new ListFetchTask(new ListFetchTask.FetchListener() {
					@Override
					public void onStatusReceived(int status) {
						if (200 == status && isAdded()) {
							dataList = AppState.viewData;
						}
						loadMoreBar.setVisibility(View.GONE);
						animation.hideLayoutGone(pageLayout);
						isLoading = false;
						gridAdapter.setItems(dataList);
						updateEmptyState();
					}
				}, dataType, page).execute(new String[0]);
			}
		}
	}

	private void updateEmptyState() {
		// Stops the loading text first, even when the fragment has left its activity, so the 300
		// ms cycle stops reposting.
		if (loadingHandler != null) {
			loadingHandler.removeCallbacks(loadingTextTask);
		}
		// A fragment that has left its activity while loading shows nothing more.
		if (!isAdded())
			return;
		// Decides from the adapter's content, so it must run after setItems.
		if (gridAdapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getActivity().getString(R.string.str_noimage));
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void setupPageIndicator() {
		int totalPage = AppState.maxRows;
		int eachPage = AppState.pageSize;
		// A maxRows no larger than pageSize fits on one page, so no strip is built.
		if (totalPage <= AppState.pageSize)
			return;
		// Ceiling division: maxRows 45 with pageSize 20 gives 2 whole pages and a remainder of 5,
		// so 3 pages.
		int pages = totalPage / eachPage;
		if (totalPage % eachPage > 0) {
			pages += 1;
		}
		// The list holds one entry a page; entry 0 starts enabled and marks the current page.
		if (pages > 1) {
			final ArrayList<DisplayStatus> statuses = new ArrayList<DisplayStatus>();
			DisplayStatus status = new DisplayStatus();
			status.setEnabled(true);
			status.setPage(0);
			statuses.add(status);
			for (int i = 1; i < pages; i++) {
				status = new DisplayStatus();
				status.setEnabled(false);
				status.setPage(i);
				statuses.add(status);
			}
			final PageAdapter pageAdapter = new PageAdapter(getActivity());
			pageAdapter.setPages(statuses);
			pageList.setAdapter(pageAdapter);
			pageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> item, View view,
						int position, long l) {
					// An entry is enabled once tapped and never disabled again, so each page is
					// requested once. Later taps show the str_current_page toast.
					if (!statuses.get(position).isEnabled()) {
						statuses.get(position).setEnabled(true);
						pageAdapter.setPages(statuses);
						loadMoreBar.setVisibility(View.VISIBLE);
						gridView.smoothScrollToPosition(0);
						isLoading = true;
						// Strip entry p requests page p + 1, so tapping entry 2 loads "3".
						loadPageAsync("" + (position + 1));
					} else {
						Toast.makeText(getActivity(),
								getString(R.string.str_current_page),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Cycles the four loading strings, one step every 300 ms, until removeCallbacks stops it or the
	 * fragment leaves its activity.
	 */
	Runnable loadingTextTask = new Runnable() {
		public void run() {
			if (!isAdded())
				return;
			if (animationStep == 0)
				emptyView.setText(getActivity().getString(
						R.string.str_load_data0));
			if (animationStep == 1)
				emptyView.setText(getActivity().getString(
						R.string.str_load_data1));
			if (animationStep == 2)
				emptyView.setText(getActivity().getString(
						R.string.str_load_data2));
			if (animationStep == 3)
				emptyView.setText(getActivity().getString(
						R.string.str_load_data3));
			// Steps through 0, 1, 2 and 3, then wraps to 0, so each text shows for 300 ms and a
			// full cycle takes 1.2 s.
			animationStep++;
			if (animationStep > 3)
				animationStep = 0;
			loadingHandler.postDelayed(loadingTextTask, 300);
		}
	};
	/**
	 * Declared after loadingTextTask, which works because the runnable reads it only when it runs.
	 * It is never reset, so a new load resumes the cycle where the last one stopped.
	 */
	private int animationStep = 0;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// ActivityViewData parses both extras with Integer.parseInt, so they must stay decimal
			// strings. The grid position doubles as the pager index into the static dataList.
			Intent intent = new Intent(getActivity(), ActivityViewData.class);
			intent.putExtra("type", "0");
			intent.putExtra("position", position + "");
			getActivity().startActivity(intent);
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		pauseListener.onScrollStateChanged(view, scrollState);

		// show the page bar once the grid rests at its last item
		if (visibleItemCount > 0 && this.scrollState == SCROLL_STATE_IDLE
				&& totalItemCount == firstVisibleItem + visibleItemCount) {
			// Reached when the grid is idle with its last item on screen, for example 20 items
			// with the first at 14 and 6 visible. A running page load keeps the strip hidden.
			if (!isLoading) {
				animation.showLayout(pageLayout);
			}
		} else {
			// Any scrolling, or resting above the end, hides the strip at once without animation.
			pageLayout.setVisibility(View.GONE);
		}
	}
}
