/*
 * Splash screen that builds its layout in code, shows the app name and a loading indicator,
 * configures the shared ImageLoader and runs a LoginTask on AppState.executor. When the task
 * reports a status, the screen moves on to ActivityHome and finishes. A status other than 200 also
 * raises a toast that tells a missing network apart from a server error. initScreenSize publishes
 * the screen and display sizes into the static ScreenSize fields for use elsewhere.
 */
package com.quarovo.beautiful;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import unnamed.AppState;
import unnamed.LoginTask;
import unnamed.NetworkUtils;
import unnamed.ScreenSize;
import unnamed.TextStyler;

public class Application extends Activity {
	private Context context;

	private int screenWidth;
	private int screenHeight;
	private RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// initScreenSize must run before showSplashView, which sizes the loading bar from
		// screenWidth. initLayout must also run before it, because it creates the rootLayout that
		// the splash views are added to.
		initScreenSize();
		initLayout();
		showSplashView();
		initImageLoader();
		loadServerData();
	}

	private void loadServerData() {
		LoginTask loginReq = new LoginTask(new LoginTask.OnResultListener() {
			@Override
			public void onResult(int status) {
				// Navigation happens for every status, failures included, and the toast only adds
				// the reason.
				goToHome();
				if (status != 200) {
					if (!NetworkUtils.isNetworkAvailable(context)) {
						Toast.makeText(
								context,
								getString(R.string.str_internet_conection),
								Toast.LENGTH_SHORT).show();
					} else {
						// The network is reachable but the status is not 200, so the message ends
						// with the code, for example " : 500".
						Toast.makeText(
								context,
								getString(R.string.str_connect_servr_faild)
										+ " : " + status, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		// Runs on the shared AppState.executor instead of AsyncTask's default executor, with an
		// empty argument array.
		loginReq.executeOnExecutor(AppState.executor, new String[0]);
	}

	private void initImageLoader() {
		try {
			DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
			displayBuilder.cacheInMemory(true);
			displayBuilder.imageScaleType(ImageScaleType.EXACTLY);
			// RGB_565 uses 2 bytes a pixel instead of the 4 of ARGB_8888 and drops alpha, which
			// halves bitmap memory. EXACTLY decodes each image scaled down to its target view
			// size.
			displayBuilder.bitmapConfig(Bitmap.Config.RGB_565);
			DisplayImageOptions displayOptions = displayBuilder.build();
			// Weak references let the garbage collector reclaim a cached bitmap once nothing else
			// holds it.
			WeakMemoryCache cache = new WeakMemoryCache();
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					context).defaultDisplayImageOptions(displayOptions).memoryCache(cache);
			ImageLoaderConfiguration configuration = builder.build();
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.init(configuration);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
		// when no such resource exists, and the method then returns 0.
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void initLayout() {
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		rootLayout.setBackgroundColor(Color.WHITE);
		setContentView(rootLayout);
	}

	private void showSplashView() {
		TextView headerTextLayout = new TextView(context);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		headerTextLayout.setLayoutParams(tlp);
		headerTextLayout.setTextColor(Color.BLACK);
		headerTextLayout.setText(getString(R.string.app_name));
		TextStyler.applyTextStyle(context, headerTextLayout, 2.5f, true);
		rootLayout.addView(headerTextLayout);

		// Example: a 1080 px wide screen gives a 108 px high bar with 27 px side padding, margins
		// of 108 px on the left, top and right, and a 54 px bottom margin.
		int pathSize = screenWidth / 10;
		int lv = pathSize / 4;
		LinearLayout layout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, pathSize);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.setMargins(pathSize, pathSize, pathSize, pathSize / 2);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(lv, 0, lv, 0);
		layout.setLayoutParams(params);
		rootLayout.addView(layout);

		Drawable indeterminateDrawable = getResources().getDrawable(
				R.drawable.my_progress_indeterminate);
		final ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
		layout.addView(progressBar);
		TextView loadTxt = new TextView(context);
		loadTxt.setText(R.string.str_loading);
		loadTxt.setTextColor(0xff319bef);
		loadTxt.setGravity(Gravity.CENTER);
		TextStyler.applyTextStyle(context, loadTxt, 1, false);
		layout.addView(loadTxt);
	}

	private void goToHome() {
		startActivity(new Intent(context, ActivityHome.class));
		// finish removes the splash from the back stack, so Back from ActivityHome does not return
		// here.
		finish();
	}

	private void initScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		(getWindowManager().getDefaultDisplay()).getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		ScreenSize.screenWidth = screenWidth;
		// The screenHeight field keeps the full metric height, and only the published
		// ScreenSize.screenHeight subtracts the status bar, for example 1920 - 72 = 1848.
		ScreenSize.screenHeight = screenHeight - getStatusBarHeight();

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		ScreenSize.displayWidth = size.x;
		ScreenSize.displayHeight = size.y;
	}
}
