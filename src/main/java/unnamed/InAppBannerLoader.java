/*
 * Loads in-app banner ads by extending the shared request with a banner option from MetaData and
 * the requested ad count. Nothing extra is done when the ad arrives.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class InAppBannerLoader extends TypedAdLoader {
    private int adCount = 0;
    public InAppBannerLoader(Context context, com.startapp.android.publish.a.a ad, int adCount, AdPreferences adPreferences,
                             SodaPreferences sodaPreferences, AdCallback adHolder) {
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_BANNER);
        this.adCount = adCount;
    }

    @Override
    protected void onAdReceived(Ad ad) {
    }
    @Override
    protected GetAdRequest createRequest() {
        GetAdRequest request = super.createRequest();
        if (request == null) {
            return null;
        }
        MetaData metaData = MetaData.getInstance();
        // Uses the f() banner option, where the HTML banner loader uses g().
        request.d(metaData.getBannerOptions().f());

        request.e(adCount);
        return request;
    }
}
