/*
 * Loads an in-app overlay ad through the shared typed loader with no request changes.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.SodaPreferences;

public class InAppOverlayLoader extends AdTypeLoader {
    public InAppOverlayLoader(Context context, com.startapp.android.publish.a.c ad, AdPreferences adPreferences,
                              SodaPreferences sodaPreferences, AdCallback adHolder) {
        // Passes true as the final flag, unlike the HTML banner loader, which passes false.
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_OVERLAY, true);
    }
}
