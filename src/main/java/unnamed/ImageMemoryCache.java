package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Image memory cache of a fixed 8 MB.
 */
public class ImageMemoryCache extends LruMemoryCache {
	public ImageMemoryCache() {
		super(8 * 1024 * 1024);
	}
}
