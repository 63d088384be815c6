package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader display options, used as the configuration's defaults.
 */
public class DisplayOptions {
	final DisplayImageOptions options;

	private DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public static class Builder {
		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		public Builder cacheInMemory(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		public Builder imageScaleType(ImageScaleType type) {
			builder.imageScaleType(type);
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config config) {
			builder.bitmapConfig(config);
			return this;
		}

		public DisplayOptions build() {
			return new DisplayOptions(builder.build());
		}
	}
}
