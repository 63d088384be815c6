/*
 * Loads an HTML banner ad. The shared request is extended with the banner's width and height, the
 * requested ad count and a banner option from MetaData. Returned HTML is stored on the banner by
 * applyHtml.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.GetAdRequest;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

public class HtmlAdLoader extends AdTypeLoader {
    /**
     * Number of ads to request, copied into the request by createRequest.
     */
    private int adCount = 0;
    public HtmlAdLoader(Context context, com.startapp.android.publish.a.c ad, int adCount, AdPreferences adPreferences,
                        SodaPreferences sodaPreferences, AdCallback adHolder) {
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_BANNER, false);
        this.adCount = adCount;
    }
    @Override
    protected GetAdRequest createRequest() {
        // The constructor only accepts this banner type, so the cast holds unless a subclass
        // changes ad.
        com.startapp.android.publish.a.c banner = (com.startapp.android.publish.a.c) ad;
        GetAdRequest request = super.createRequest();
        // A null from the base request means population failed, and the null is passed on
        // unchanged.
        if (request == null) {
            return null;
        }
        MetaData metaData = MetaData.getInstance();
        request.a(banner.getWidth());
        request.b(banner.getHeight());
        request.e(adCount);
        request.d(metaData.getBannerOptions().g());
        return request;
    }

    @Override
    protected boolean applyHtml(String html) {
        com.startapp.android.publish.a.c banner = (com.startapp.android.publish.a.c) ad;
        banner.setHtml(html);
        return true;
    }

    @Override
    protected void onLoadFinished(Boolean result) {
        super.onLoadFinished(result);
        // Logged after super runs, so the ad state is already set and any failure callback has
        // fired.
        Logger.log(Log.INFO, "Html onPostExecute, result=[" + result + "]");
    }
}
