package unnamed;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while a list scrolls or flings, as asked.
 */
public class ScrollPauseListener extends PauseOnScrollListener {
	public ScrollPauseListener(ImageLoaderHelper imageLoader,
			boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
	}
}
