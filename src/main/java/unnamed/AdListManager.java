/*
 * Holds the current ad list and one ImageLoader. Adding an ad wraps it in a ListItem and starts
 * its icon load at once, using the list index as the order. Impression URLs get the current suffix
 * appended before the loader deduplicates them. clear() must run before the first addAd, because
 * items starts as null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.startapp.android.publish.i.v;
import com.startapp.android.publish.list3d.ListItem;
import com.startapp.android.publish.model.AdDetails;

import java.util.ArrayList;
import java.util.List;

public class AdListManager {

	private List<ListItem> items;	
	private ImageLoader imageLoader;
	private String suffix = "";
	
	public AdListManager() {
		this.imageLoader = new ImageLoader();
	}
	
	public void clear() {
		// This touches only the list and the suffix. Loader state is reset through setListener
		// with clear set to true.
		items = new ArrayList<ListItem>();
		suffix = "";
	}
	
	public void addAd(AdDetails ad) {
		ListItem item = new ListItem(ad);
		items.add(item);
		imageLoader.getBitmap(items.size() - 1,item.a(), item.i());
	}
	
	public List<ListItem> getItems() {
		return items;
	}

	public Bitmap getBitmap(int order,String cacheKey, String bitmapUrl) {
		return imageLoader.getBitmap(order,cacheKey, bitmapUrl);
	}
	
	public void trackImpression(Context context,String image, String impressionUrl,v listener) {
		// A new suffix makes a new URL, so an impression already sent under the old suffix is sent
		// again.
		imageLoader.trackImpression(context,image, impressionUrl + suffix, listener);
	}

	public void setListener(ImageLoadListener loadedListener,boolean clear) {
		imageLoader.setListener(loadedListener,clear);
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
