package unnamed;

import com.startapp.android.publish.Ad;

/**
 * What an ad loader reports to. A successful load only sets the ad READY; a failure is reported here.
 */
public interface AdCallback {
	/**
	 * Called when a load fails, with the ad that was being loaded.
	 */
	void onAdFailed(Ad ad);
}
