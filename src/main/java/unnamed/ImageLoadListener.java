package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image load callbacks: a Universal Image Loader failure reaches onLoadingFailed(uri, view); the
 * ad ImageLoader reports a finished icon through onImageLoaded(order).
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingFailed(imageUri, view);
	}

	public void onLoadingFailed(String imageUri, View view) {
	}

	public void onImageLoaded(int order) {
	}
}
