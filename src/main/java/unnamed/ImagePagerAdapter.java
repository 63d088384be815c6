package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quarovo.beautiful.R;
import com.quarovo.beautiful.config.MyAnimation;
import com.quarovo.beautiful.helper.TouchImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pager Adapter for viewpager images
 */
public class ImagePagerAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<Post> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Only the value 1 changes behaviour in this class; any other value acts as the default.
	 */
	private int mode = 0;
	/**
	 * One instance is shared by every page to show and hide its control bar.
	 */
	private MyAnimation animation;

	/**
	 * @param activity Activity instance
	 * @param mode 0:online mode; 1: offline mode
	 * @param imageLoader instance to load images from url
	 * @param items list of data items
	 */
	public ImagePagerAdapter(Activity activity, int mode,
			ImageLoader imageLoader, ArrayList<Post> items) {
		this.activity = activity;
		this.mode = mode;
		this.imageLoader = imageLoader;
		this.items = items;
		animation = new MyAnimation(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// attachToRoot is false because the page is added to the container explicitly at the end
		// of this method.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);
		final LinearLayout controls = (LinearLayout) viewLayout
				.findViewById(R.id.viewControll);

		// Every newly built page starts with its controls hidden, whatever the state of other
		// pages.
		controls.setVisibility(View.GONE);

		final TouchImageView imageView = (TouchImageView) viewLayout
				.findViewById(R.id.imgDisplay);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("imgDisplay", "Onclick ");
				// When visible, the bar is hidden through hideLayoutGone; in any other state
				// animationView is applied to it.
				if (controls != null && controls.getVisibility() == View.VISIBLE) {
					animation.hideLayoutGone(controls);
				} else {
					animation.animationView(controls);
				}
			}
		});

		imageLoader.displayImage(items.get(position).getUrl(), imageView,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// The fallback image is then what the wallpaper button would use, because
						// that button reads the view's current drawable.
						imageView.setImageResource(R.drawable.no_media);
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});

		// INVISIBLE keeps the hidden buttons' space, so the remaining buttons keep their
		// positions.
		if (mode == 1) {
			viewLayout.findViewById(R.id.buttonFavorite).setVisibility(
					View.INVISIBLE);
			viewLayout.findViewById(R.id.buttonDownload).setVisibility(
					View.INVISIBLE);
		}
		
		viewLayout.findViewById(R.id.buttonFavorite).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {

							// The database is opened per click; a post already stored is not
							// inserted again, and the failure toast appears instead.
							FavoriteDbHelper mFavoriteDb = new FavoriteDbHelper(
									activity, "mydatabase");
							mFavoriteDb.createDatabaseIfNeeded();
							if (!mFavoriteDb.isFavorite(items.get(position))) {
								mFavoriteDb.addFavorite(items
										.get(position));
								Toast.makeText(
										activity,
										activity.getString(R.string.str_insert_favorite),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										activity,
										activity.getString(R.string.str_insert_favorite_faild),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		viewLayout.findViewById(R.id.buttonDownload).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The file name is the post id plus ".jpg", e.g. id "42" gives "42.jpg";
						// executeOnExecutor runs it on AppState.executor instead of AsyncTask's
						// default serial executor.
						new ImageDownloadTask(activity, false, position, items
								.get(position).getUrl(), items.get(position)
								.getId() + ".jpg").executeOnExecutor(
								AppState.executor, new Void[0]);
					}
				});
		viewLayout.findViewById(R.id.buttonWallpaper).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// A new dialog is built on each tap, with button handlers bound to that
						// dialog only.
						final Dialog dialog = new Dialog(activity,
								R.style.CustomDialog);
						dialog.setContentView(R.layout.dialog_custom_nomal);
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						/**
						 * *********Dialog Event**********
						 * */
						dialog.getWindow()
								.findViewById(R.id.button_yes)
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										WallpaperManager myWallpaperManager = WallpaperManager
												.getInstance(activity);
										try {
											// A drawable that is not a BitmapDrawable, or is null,
											// throws a RuntimeException, which the catch reports
											// with the error toast.
											myWallpaperManager
													.setBitmap(((BitmapDrawable) imageView
															.getDrawable())
															.getBitmap());
											Toast.makeText(
													activity,
													activity.getString(R.string.str_set_wallpaper),
													Toast.LENGTH_SHORT).show();
										} catch (IOException | RuntimeException e) {

											Toast.makeText(activity,
													"Error setting wallpaper",
													Toast.LENGTH_SHORT).show();
										}
									}
								});
						dialog.getWindow()
								.findViewById(R.id.button_no)
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.show();
					}
				});
		viewLayout.findViewById(R.id.buttonShare).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String shareUrl = items.get(position).getUrl();
						String texttoshare = (mode == 1) ? shareUrl
									.replaceAll("file://", "") : shareUrl;
						// Appends a fixed promotional line and a store address built from the
						// app's package name.
						texttoshare += " Ứng dụng Ảnh Hot Girl Xinh Tươi\nTải ứng dụng về máy:"
									+ "http://play.google.com/store/apps/details?id="
									+ activity.getPackageName();

						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								activity.getString(R.string.app_name));
						sendIntent.putExtra(Intent.EXTRA_TEXT, texttoshare);
						// The chooser lets the user pick a target app for each share instead of
						// using a remembered default.
						activity.startActivity(Intent.createChooser(sendIntent,
								"Share via"));
					}
				});
		// The page must be in the container before it is returned; destroyItem removes the same
		// view later.
		container.addView(viewLayout);
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so the cast always succeeds.
		container.removeView((View) object);
	}

}
