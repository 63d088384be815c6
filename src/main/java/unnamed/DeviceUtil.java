package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.startapp.android.publish.i.v;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {
	private static final String TAG = "DeviceUtil";

	/**
	 * The device facts an ad request carries.
	 */
	public static Map<String, String> getDeviceInfo(Context context) {
		// A new HashMap on each call, so the device fields have no set order in the request form.
		Map<String, String> info = new HashMap<String, String>();
		info.put("manufacturer", Build.MANUFACTURER);
		info.put("model", Build.MODEL);
		info.put("osVersion", Build.VERSION.RELEASE);
		info.put("packageName", context.getPackageName());
		return info;
	}

	/**
	 * Requests the impression URL with GET on a background thread, without waiting for it. The
	 * tracking parameters are not sent: the impression URL already names the ad.
	 */
	public static void sendImpression(Context context, final String url, v tracking) {
		// Each impression gets its own thread. The caller never learns the result; failures are
		// only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					// No method is set, so this is a GET. getResponseCode sends the request.
					connection = (HttpURLConnection) new URL(url).openConnection();
					int code = connection.getResponseCode();
					// A code other than 200 is only logged; there is no retry.
					if (code != 200)
						Log.w(TAG, "impression " + url + " answered " + code);
				} catch (IOException e) {
					Log.w(TAG, "impression " + url + " failed: " + e);
				} finally {
					if (connection != null)
						connection.disconnect();
				}
			}
		}).start();
	}
}
