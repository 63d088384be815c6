/*
 * Loads an offer wall ad through the typed loader. Its request is limited to MetaData's maximum ad
 * count, the same limit OfferWallAdLoader applies.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class OfferWallLoader extends AdTypeLoader {

    public OfferWallLoader(Context context, com.startapp.android.publish.a.h ad, AdPreferences adPreferences,
                           SodaPreferences sodaPreferences, AdCallback adHolder) {

        // Uses the offer wall placement with the final flag set to true.
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_OFFER_WALL, true);
    }

    @Override
    protected GetAdRequest createRequest() {
        // A null base request is passed on, so no limit is applied.
        GetAdRequest request = super.createRequest();
        if (request == null) {
            return null;
        }
        MetaData metaData = MetaData.getInstance();
        request.d(metaData.getMaxAds());
        return request;
    }
}
