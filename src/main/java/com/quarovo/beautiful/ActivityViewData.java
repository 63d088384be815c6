/*
 * Shows the posts in the shared FragmentData.dataList in a swipeable ViewPager, opening at the
 * post the user tapped. onCreate configures the shared ImageLoader before building the
 * ImagePagerAdapter, because the adapter is given that loader.
 */
package com.quarovo.beautiful;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.ImagePagerAdapter;

public class ActivityViewData extends Activity {
	private ViewPager pager;
	private ImagePagerAdapter adapter;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_view_data);
		initImageLoader();
		pager = (ViewPager) findViewById(R.id.pager);
		// Both extras arrive as decimal strings and default to "0", and Integer.parseInt throws on
		// anything non-numeric. getExtras() returns null when the starting intent carries no
		// extras, so this screen needs an intent that sets them, as the grid's item click does.
		String position = getIntent().getExtras().getString("position", "0");
		String type = getIntent().getExtras().getString("type", "0");
		int positionload = Integer.parseInt(position);
		int imageType = Integer.parseInt(type);
		adapter = new ImagePagerAdapter(this, imageType, imageLoader,FragmentData.dataList);
		pager.setAdapter(adapter);
		pager.setCurrentItem(positionload);
	}

	private void initImageLoader() {
		try {
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					getApplication());
			config.threadPriority(3);
			config.denyCacheImageMultipleSizesInMemory();
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache. LIFO order serves the most recent
			// request first, so the page being viewed loads before older requests.
			config.diskCacheSize(50 * 1024 * 1024);
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.writeDebugLogs();
			ImageLoaderConfiguration imageConfiguration = config.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(imageConfiguration);
		} catch (Exception e) {
		}
	}
}
