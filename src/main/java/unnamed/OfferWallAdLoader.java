/*
 * Loads an offer wall ad and publishes its ad entries to a shared list. The request is capped at
 * MetaData's maximum ad count. When the ad arrives, the list manager registered under the ad's key
 * is cleared and refilled from the ad's details.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.a.g;
import com.startapp.android.publish.model.AdDetails;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

import java.util.List;

public class OfferWallAdLoader extends TypedAdLoader {



    public OfferWallAdLoader(Context context, g offerWallAd, AdPreferences adPreferences,
                             SodaPreferences sodaPreferences, AdCallback adHolder) {
        super(context, offerWallAd, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_OFFER_WALL);
    }

    @Override
    protected void onAdReceived(Ad ad) {
        g offerWallAd = (g) ad;
        List<AdDetails> ads = offerWallAd.b();
        // The manager is looked up by the ad's own key, so each offer wall ad has its own list in
        // the registry.
        AdListManager adListManager = AdListRegistry.getInstance().getManager(offerWallAd.a());
        // Clearing first means entries from an earlier load never mix with the new ones.
        adListManager.clear();
        // A null detail list leaves the manager empty rather than failing.
        if (ads != null) {
            for (AdDetails addet : ads) {
                adListManager.addAd(addet);
            }
        }
    }

    @Override
    protected GetAdRequest createRequest() {
        GetAdRequest request = super.createRequest();
        if (request == null) {
            return null;
        }
        MetaData metaData = MetaData.getInstance();
        // Caps the request at the global maximum ad count from MetaData.
        request.d(metaData.getMaxAds());
        return request;
    }

}
