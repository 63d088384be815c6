package com.quarovo.beautiful;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.CacheFileNamer;
import unnamed.ImageConfig;
import unnamed.ImagePagerAdapter;
import unnamed.ImageLoaderHelper;

public class ActivityViewData extends Activity {
	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private ImageLoaderHelper imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_view_data);
		initImageLoader();
		pager = (ViewPager) findViewById(R.id.pager);
		// Both extras arrive as strings and go through Integer.parseInt, so a non-numeric value
		// throws; getExtras() returns null when the intent carries no extras at all.
		String position = getIntent().getExtras().getString("position", "0");
		String type = getIntent().getExtras().getString("type", "0");
		int positionload = Integer.parseInt(position);
		int imageType = Integer.parseInt(type);
		// The adapter is handed the shared static list itself, so it sees whatever FragmentData
		// last assigned to dataList.
		adapter = new ImagePagerAdapter(this, imageType, imageLoader,FragmentData.dataList);
		pager.setAdapter(adapter);
		// Must follow setAdapter, because the pager has no items to move to before an adapter is
		// attached.
		pager.setCurrentItem(positionload);
	}

	private void initImageLoader() {
		try {
			ImageConfig.ImageConfigBuilder config = new ImageConfig.ImageConfigBuilder(
					getApplication());
			config.threadPriority(3);
			config.denyCacheImageMultipleSizesInMemory();
			config.diskCacheFileNameGenerator(new CacheFileNamer());
			config.diskCacheSize(50 * 1024 * 1024);
			// LIFO loads the most recently requested images first, which suits a pager the user
			// swipes through quickly.
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.writeDebugLogs();
			ImageConfig imageConfiguration = config.build();
			imageLoader = ImageLoaderHelper.getInstance();
			// Any failure here is swallowed, which leaves imageLoader unset for the adapter.
			imageLoader.init(imageConfiguration);
		} catch (Exception e) {
		}
	}
}
