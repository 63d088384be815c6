/*
 * Backs a list or grid of Post cards, each showing an image, a title and abbreviated view, like
 * and comment counts. setItems copies posts into the adapter's own list. getView reuses cards
 * through ViewHolder tags and loads images asynchronously with ImageLoader. viewMode 1 hides the
 * counters and makes the delete button remove the post's local file. viewMode 2 makes the delete
 * button remove the post from the favorites database. After any delete click, the adapter reloads
 * its items from the static FragmentData.dataList, so that list must already reflect the change.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quarovo.beautiful.FragmentData;
import com.quarovo.beautiful.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Base adapter
 */
public class DataAdapter extends BaseAdapter {

	/**
	 * Holds one card's child views so a reused view skips the findViewById lookups.
	 */
	public class ViewHolder {
		ImageView image;
		TextView title, viewCount, likeCount, commentCount;
		ImageView deleteButton;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * The adapter's own list; later changes to the caller's list appear only after setItems or a
	 * delete click.
	 */
	private ArrayList<Post> items = new ArrayList<Post>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 0 shows counters without delete; 1 and 2 show the delete button with different delete
	 * actions.
	 */
	private int viewMode = 0;
	private ImageLoader imageLoader;
	/**
	 * Card width in pixels; the card height is derived from it in getView.
	 */
	private int itemWidth;

	public DataAdapter(Context mContext, int viewMode,
			ImageLoader imageLoader, int itemWidth) {
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = mContext;
		this.viewMode = viewMode;
		this.itemWidth = itemWidth;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Post getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the ID, so IDs are not stable when items are inserted or removed.
		return position;
	}

	/**
	 * setItems to adapter
	 * 
	 * @param data
	 *            list of posts
	 */
	public void setItems(ArrayList<Post> data) {
		// A null argument makes addAll throw after clear, leaving the list empty while the change
		// is still notified.
		try {
			this.items.clear();
			this.items.addAll(data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Mode-based visibility is applied only when a card is first inflated; this is enough
		// because viewMode is fixed at construction.
		if (view == null) {
			view = inflater.inflate(R.layout.item_data, null);
			holder = new ViewHolder();
			LinearLayout counterLayout = (LinearLayout) view
					.findViewById(R.id.viewInfo);
			RelativeLayout rootView = (RelativeLayout) view
					.findViewById(R.id.rootView);
			// The height is 1.2 times the width, e.g. itemWidth 300 gives a 300 by 360 pixel cell.
			rootView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
					(int) (itemWidth * 1.2f)));
			holder.image = (ImageView) view.findViewById(R.id.imageData);
			holder.deleteButton = (ImageView) view
					.findViewById(R.id.button_delete);
			holder.title = (TextView) view.findViewById(R.id.tvTitle);
			holder.viewCount = (TextView) view.findViewById(R.id.tvView);
			holder.likeCount = (TextView) view.findViewById(R.id.tvLike);
			holder.commentCount = (TextView) view.findViewById(R.id.tvComment);
			if (viewMode == 1) {
				counterLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			if (viewMode == 2) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// set view tags for controls
		holder.image.setTag(position);
		holder.title.setTag(position);
		holder.viewCount.setTag(position);
		holder.likeCount.setTag(position);
		holder.commentCount.setTag(position);

		// This read sits outside the try, so an out-of-range position throws from getView.
		String url = items.get(position).getUrl();
		// setup controls
		try {
			holder.title.setText(items.get(position).getTitle());
			// If any count fails to parse, all three fall back to raw text, e.g. view "1500" first
			// becomes "1k" and is then reset to "1500" when like is "n/a".
			try {
				setCountText(Long.parseLong(items.get(position).getViewCount()),
						holder.viewCount);
				setCountText(Long.parseLong(items.get(position).getLikeCount()),
						holder.likeCount);
				setCountText(
						Long.parseLong(items.get(position).getCommentCount()),
						holder.commentCount);
			} catch (Exception e) {
				e.printStackTrace();
				holder.viewCount.setText(items.get(position).getViewCount());
				holder.likeCount.setText(items.get(position).getLikeCount());
				holder.commentCount.setText(items.get(position)
						.getCommentCount());
			}

			// On a failed load the card shows the no_media drawable instead of a stale image from
			// a reused view.
			imageLoader.displayImage(url, holder.image,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							holder.image.setImageResource(R.drawable.no_media);
							super.onLoadingFailed(imageUri, view, failReason);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new listener is set on every bind, replacing the reused view's old one so clicks act
		// on the current position.
		holder.deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewMode == 1) {
					try {
						File f = new File(items.get(position).getUrl().replaceAll(
								"file://", ""));
						f.delete();
						FragmentData.dataList.remove(items.get(position));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (viewMode == 2) {
					try {
						// Opens the favorites database per click, then replaces
						// FragmentData.dataList with the remaining favorites.
						FavoriteDbHelper mFavoriteDb = new FavoriteDbHelper(
								context, "mydatabase");
						mFavoriteDb.createDatabaseIfNeeded();
						mFavoriteDb.removeFavorite(items.get(position));
						FragmentData.dataList = mFavoriteDb.getFavorites();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs in every mode, so after a click the displayed list always equals
				// FragmentData.dataList.
				try {
					items.clear();
					items.addAll(FragmentData.dataList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * Integer division truncates: 1500 gives "1k", 25000 gives "25k" and 999999 gives "999k";
	 * values below 1000, including negatives, print as is.
	 */
	private void setCountText(long number, TextView tv) {
		if (number < 1000) {
			tv.setText("" + number);
		}
		if (1000 <= number && number < 10000) {
			tv.setText((number / 1000) + "k");
		}
		if (10000 <= number && number < 100000) {
			tv.setText((number / 1000) + "k");
		}
		if (100000 <= number && number < 1000000) {
			tv.setText((number / 1000) + "k");
		}
		// Millions are truncated too, e.g. 2,500,000 shows "2" followed directly by the literal
		// suffix with no space.
		if (1000000 <= number && number < 10000000) {
			tv.setText((number / 1000000) + "triệu");
		}
		// Values of ten million or more show the fixed text "unlimited".
		if (number >= 10000000)
			tv.setText("unlimited");
	}

}
