package unnamed;

import com.startapp.android.publish.Ad;

/**
 * Forwards each call to the wrapped callback.
 */
public class CallbackWrapper implements AdCallback {
	/**
	 * Must not be null; a null callback fails only when a call is forwarded.
	 */
	private final AdCallback callback;

	public CallbackWrapper(AdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAdFailed(Ad ad) {
		callback.onAdFailed(ad);
	}
}
