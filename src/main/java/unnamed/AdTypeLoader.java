package unnamed;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.a.c;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.SodaPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the HTML ad loaders: posts the request to the ad server and hands the HTML it answers to
 * applyHtml, which stores it on the ad.
 */
public abstract class AdTypeLoader extends AsyncAdLoader {
	private static final String HTML_ADDRESS = "http://ads-api.example/api/ads/html";

	private final boolean fullScreen;

	public AdTypeLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences, AdCallback adHolder,
						AdPreferences.Placement placement, boolean fullScreen) {
		super(context, ad, adPreferences, sodaPreferences, adHolder, placement);
		this.fullScreen = fullScreen;
	}

	@Override
	protected Object fetchResponse() {
		return postRequest(this, HTML_ADDRESS, fullScreen);
	}

	@Override
	protected boolean handleResponse(Object response) {
		// A null answer means postRequest failed and has already set errorMessage. Any non-null
		// answer counts as success, even an empty one.
		return response != null && applyHtml((String) response);
	}

	protected boolean applyHtml(String html) {
		((c) ad).setHtml(html);
		return true;
	}

	/**
	 * Posts the loader's createRequest() as a form to address and returns the body of a 200 answer.
	 * On failure it returns null and sets the loader's errorMessage (the server's text for an error
	 * answer). TypedAdLoader uses it too.
	 */
	static String postRequest(AsyncAdLoader loader, String address, boolean fullScreen) {
		GetAdRequest request = loader.createRequest();
		if (request == null) {
			loader.errorMessage = "The ad request could not be built";
			return null;
		}
		// LinkedHashMap keeps insertion order, so the device fields come first and the fixed
		// fields after them. A fixed field replaces a device field with the same name.
		Map<String, String> form = new LinkedHashMap<String, String>(request.getDeviceInfo());
		form.put("placement", String.valueOf(request.getPlacement()));
		form.put("adsNumber", String.valueOf(request.getAdsNumber()));
		form.put("width", String.valueOf(request.getWidth()));
		form.put("height", String.valueOf(request.getHeight()));
		form.put("offset", String.valueOf(request.getOffset()));
		form.put("fullscreen", String.valueOf(fullScreen));
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : form.entrySet()) {
				// The '&' goes between fields only, never before the first one.
				if (body.length() > 0)
					body.append('&');
				// Keys and values are URL-encoded as UTF-8; for example, a space becomes '+'.
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			// The body must be written and closed before getResponseCode, which waits for the
			// answer.
			out.close();
			int code = connection.getResponseCode();
			// Only 200 counts as success. Another 2xx code has no error stream, so errorMessage
			// becomes "HTTP 204", for example.
			if (code == 200)
				return StreamUtils.readStream(connection.getInputStream());
			InputStream error = connection.getErrorStream();
			loader.errorMessage = error != null ? StreamUtils.readStream(error) : "HTTP " + code;
		} catch (IOException e) {
			loader.errorMessage = e.toString();
		} finally {
			// This runs on every path, including the 200 return, which has already read the whole
			// body by then.
			if (connection != null)
				connection.disconnect();
		}
		return null;
	}
}
