/*
 * Loads an ad off the main thread and reports the outcome on it. loadAd starts a new thread at
 * background priority that runs fetchResponse and then handleResponse, both supplied by
 * subclasses. The boolean result is posted to the main looper, where onLoadFinished sets the ad's
 * state and, on failure, copies errorMessage onto the ad and notifies the callback. createRequest
 * builds the base request that subclasses extend before fetching.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.d.b;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;

public abstract class AsyncAdLoader {
	protected final Context context;
	protected final Ad ad;
	protected final AdPreferences adPreferences;
	protected final SodaPreferences sodaPreferences;
	protected final AdCallback adHolder;
	protected AdPreferences.Placement placement;
	/**
	 * Stays null unless a subclass sets it, so a failure with no message sets a null error on the
	 * ad.
	 */
	protected String errorMessage = null;
	protected abstract boolean handleResponse(Object response);
	protected abstract Object fetchResponse();

	public AsyncAdLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences, AdCallback adHolder,
						 AdPreferences.Placement placement){
		this.context = context;
		this.ad=ad;
		this.adPreferences = adPreferences;
		this.sodaPreferences = sodaPreferences;
		// The caller's callback is kept only inside a CallbackWrapper, so every notification from
		// this class goes through the wrapper.
		this.adHolder = new CallbackWrapper(adHolder);
		this.placement = placement;
	}


	public void loadAd(){
		// load on a background thread, then report the result on the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				final Boolean ret = loadInBackground();
				// Posting through a main-looper Handler makes onLoadFinished, and any callback it
				// fires, run on the UI thread.
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onLoadFinished(ret);
					}
				});
			}
		}).start();

	}

	protected Boolean loadInBackground(){
		Object ret = fetchResponse();
		return handleResponse(ret);
	}

	protected void onLoadFinished(Boolean result){
		setAdState(result);
		// Only failure notifies adHolder here; success just marks the ad READY.
		if(!result){
			ad.setErrorMessage(errorMessage);
			adHolder.onAdFailed(ad);
		}
	}

	protected void setAdState(Boolean result){
		// A failed load puts the ad back to UN_INITIALIZED rather than a distinct error state.
		ad.setState(result ?
				Ad.AdState.READY : Ad.AdState.UN_INITIALIZED);
	}

	protected GetAdRequest createRequest(){
		GetAdRequest request = new GetAdRequest();
		boolean valid = true;
		// If the first population step throws, the whole request is discarded and callers get
		// null.
		try {
			request.a(context, adPreferences, placement, DeviceUtil.getDeviceInfo(context));
		} catch (Exception e) {
			valid = false;
		}
		if (!valid) {
			return null;
		}
		// Failures in these later steps are reported but are not fatal, so a partly filled request
		// is still returned.
		try {
			request.a(context, sodaPreferences);
			request.a(context, adPreferences);
		} catch (Exception e) {
			ErrorReporter.report(context, b.a.EXCEPTION, "BaseService.GetAdRequest - fillApplicationDetails failed", e
					.getMessage(), "");
		}
		return request;
	}
}
