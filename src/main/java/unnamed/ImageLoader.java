/*
 * Loads ad bitmaps asynchronously with at most 15 AsyncTask downloads in flight, and caches
 * finished bitmaps under the caller's key. getBitmap returns a cached bitmap or null, and starts
 * or queues a load the first time a key is asked for. When a load ends, the listener gets the
 * request's order and the next queued request starts. The loader also sends each impression URL at
 * most once between clears.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.startapp.android.publish.i.v;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageLoader {
	private static final int MAX_CONCURRENT_LOADS = 15;
	
	/**
	 * Kept across clear(), so bitmaps already loaded stay available.
	 */
	Hashtable<String, Bitmap> cache;
	int activeLoads;
	/**
	 * Holds keys whose load was already started or queued. A key stays here after its load returns
	 * null, so it is not retried until clear().
	 */
	Set<String> requested;
	HashSet<String> sentUrls;
	ConcurrentLinkedQueue<PendingRequest> pendingQueue;
	
	ImageLoadListener listener;
	
	public ImageLoader() {
		activeLoads = 0;
		cache = new Hashtable<String, Bitmap>();
		requested = new HashSet<String>();
		pendingQueue = new ConcurrentLinkedQueue<PendingRequest>();
		sentUrls = new HashSet<String>();
	}
	
	public void setListener(ImageLoadListener loadedListener,boolean clear) {
		this.listener = loadedListener;
		if (clear)
			clear();
	}
	
	/**
	 * Running tasks are not cancelled, and the cache is kept.
	 */
	public void clear() {
		requested.clear();
		activeLoads = 0;
		pendingQueue.clear();
		sentUrls.clear();
	}
	
	public void trackImpression(Context context,String image, String impressionUrl,v listener) {
		if(!sentUrls.contains(impressionUrl)) {
			sentUrls.add(impressionUrl);
			DeviceUtil.sendImpression(context, impressionUrl,listener);
		}
	}
	
	/**
	 * Returns null on every cache miss, including repeat calls while the load is still running.
	 * Only the first miss for a key starts or queues work. For example, with 15 loads running a
	 * 16th new key is queued; when one load finishes the count drops to 14, and startNextPending
	 * raises it back to 15.
	 */
	public Bitmap getBitmap(int order,String cacheKey, String bitmapUrl) {
		Bitmap bitmap = cache.get(cacheKey);
		if (bitmap == null) {
			if (!requested.contains(cacheKey)) {
				requested.add(cacheKey);
				// Requests beyond the concurrency limit wait until a running load finishes
				if(activeLoads >= ImageLoader.MAX_CONCURRENT_LOADS) {
					pendingQueue.add(new PendingRequest(order,cacheKey,bitmapUrl));
				} else {
					++activeLoads;
					new LoadTask(order,cacheKey,bitmapUrl).execute();
				}
			}
		}
		return bitmap;
	}

	class LoadTask extends AsyncTask<Void, Void, Bitmap>{

		int order = -1;
		String cacheKey;
		String bitmapUrl;
		
		public LoadTask(int order,String cacheKey, String bitmapUrl) {
			this.order = order;
			this.cacheKey = cacheKey;
			this.bitmapUrl = bitmapUrl;
		}
		
		/**
		 * Runs on the AsyncTask worker thread through doInBackground. A null result counts as a
		 * failed load.
		 */
		protected Bitmap decodeBitmap(Void... arg0)
		{
			return BitmapDownloader.download(bitmapUrl);
		}

		/**
		 * Runs on the main thread, so the counter and cache are updated there. The listener is
		 * notified only when a bitmap was returned; the next queued request is started either way.
		 */
		protected void onBitmapLoaded(Bitmap result) {
			--activeLoads;
			if (result != null) {
				cache.put(cacheKey, result);
				if(listener != null)
					listener.onImageLoaded(order);
			}
			startNextPending();
		} 
		
		@Override
		protected Bitmap doInBackground(Void[] objects)
		{
			return decodeBitmap(objects);
		}
		
		@Override
		protected void onPostExecute(Bitmap result)
		{
			onBitmapLoaded(result);
		}
	}
	
	/**
	 * Starts one queued request in the place of the load that just finished, and counts it as
	 * running.
	 */
	void startNextPending() {
		if(!pendingQueue.isEmpty()) {
			PendingRequest request = pendingQueue.poll();
			++activeLoads;
			new LoadTask(request.order,request.cacheKey,request.bitmapUrl).execute();
		}
	}
	class PendingRequest {
		int order;
		String cacheKey;
		String bitmapUrl;
		
		public PendingRequest(int order,String cacheKey, String bitmapUrl) {
			this.order = order;
			this.cacheKey = cacheKey;
			this.bitmapUrl = bitmapUrl;
		}
	}
}
