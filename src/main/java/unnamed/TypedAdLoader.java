package unnamed;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.ListAd;
import com.startapp.android.publish.model.AdDetails;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.SodaPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list ad loaders: posts the request to the ad server, reads the list of ads it answers
 * into the ad and hands the ad to onAdReceived (on the loading thread).
 */
public abstract class TypedAdLoader extends AsyncAdLoader {
	private static final String LIST_ADDRESS = "http://ads-api.example/api/ads/list";

	public TypedAdLoader(Context context, Ad ad, AdPreferences adPreferences, SodaPreferences sodaPreferences, AdCallback adHolder,
						 AdPreferences.Placement placement) {
		super(context, ad, adPreferences, sodaPreferences, adHolder, placement);
	}

	/**
	 * Called on the loading thread once the ad holds the parsed list; handleResponse reports
	 * success only after it returns.
	 */
	protected abstract void onAdReceived(Ad ad);

	@Override
	protected Object fetchResponse() {
		// The banner is the one placement that is not full screen.
		return AdTypeLoader.postRequest(this, LIST_ADDRESS, placement != AdPreferences.Placement.INAPP_BANNER);
	}

	@Override
	protected boolean handleResponse(Object response) {
		// A null response counts as a failed load, and errorMessage is left as it was.
		if (response == null)
			return false;
		List<AdDetails> ads = new ArrayList<AdDetails>();
		// Every key is required: one missing field or wrong type in any item throws JSONException
		// and fails the whole list, so no partial list reaches the ad.
		try {
			JSONArray array = new JSONArray((String) response);
			for (int i = 0; i < array.length(); ++i) {
				JSONObject item = array.getJSONObject(i);
				AdDetails details = new AdDetails();
				details.setAdId(item.getString("adId"));
				details.setTitle(item.getString("title"));
				details.setDescription(item.getString("description"));
				details.setImageUrl(item.getString("imageUrl"));
				details.setRating((float) item.getDouble("rating"));
				details.setInstalled(item.getBoolean("installed"));
				details.setTemplate(item.getString("template"));
				details.setTrackingUrl(item.getString("trackingUrl"));
				ads.add(details);
			}
		} catch (JSONException e) {
			errorMessage = "Bad ad list: " + e.getMessage();
			return false;
		}
		((ListAd) ad).setAdDetails(ads);
		onAdReceived(ad);
		return true;
	}
}
