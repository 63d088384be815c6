package unnamed;

/**
 * Told by the ad ImageLoader when an icon has loaded; order is the row the icon belongs to.
 */
public class ImageLoadListener {
	/**
	 * Does nothing by default; override it to react.
	 */
	public void onImageLoaded(int order) {
	}
}
