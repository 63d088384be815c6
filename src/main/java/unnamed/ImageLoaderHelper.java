package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's one Universal Image Loader; the first init wins (UIL ignores later ones).
 */
public class ImageLoaderHelper extends ImageLoader {
	private static ImageLoaderHelper instance;

	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	public void init(ImageConfig config) {
		super.init(config.configuration);
	}
}
