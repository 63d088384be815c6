package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * A built Universal Image Loader configuration; ImageLoaderHelper.init takes it.
 */
public class ImageConfig {
	final ImageLoaderConfiguration configuration;

	private ImageConfig(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class ImageConfigBuilder {
		private final ImageLoaderConfiguration.Builder builder;

		public ImageConfigBuilder(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public ImageConfigBuilder threadPriority(int priority) {
			builder.threadPriority(priority);
			return this;
		}

		public ImageConfigBuilder denyCacheImageMultipleSizesInMemory() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		public ImageConfigBuilder denyMultipleSizes() {
			return denyCacheImageMultipleSizesInMemory();
		}

		public ImageConfigBuilder diskCacheFileNameGenerator(CacheFileNamer namer) {
			builder.diskCacheFileNameGenerator(namer);
			return this;
		}

		public ImageConfigBuilder fileNamer(CacheFileNamer namer) {
			return diskCacheFileNameGenerator(namer);
		}

		public ImageConfigBuilder diskCacheSize(int bytes) {
			builder.diskCacheSize(bytes);
			return this;
		}

		public ImageConfigBuilder tasksProcessingOrder(QueueProcessingType type) {
			builder.tasksProcessingOrder(type);
			return this;
		}

		public ImageConfigBuilder processingOrder(QueueProcessingType type) {
			return tasksProcessingOrder(type);
		}

		public ImageConfigBuilder writeDebugLogs() {
			builder.writeDebugLogs();
			return this;
		}

		public ImageConfigBuilder defaultDisplayImageOptions(DisplayOptions options) {
			builder.defaultDisplayImageOptions(options.options);
			return this;
		}

		public ImageConfigBuilder memoryCache(ImageMemoryCache cache) {
			builder.memoryCache(cache);
			return this;
		}

		public ImageConfig build() {
			return new ImageConfig(builder.build());
		}
	}
}
