/*
 * Loads an in-app splash ad through the shared typed loader without changing the request.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.SodaPreferences;

public class InAppSplashLoader extends AdTypeLoader {
    public InAppSplashLoader(Context context, com.startapp.android.publish.a.k ad, AdPreferences adPreferences,
                             SodaPreferences sodaPreferences, AdCallback adHolder) {
        // The final true flag matches the overlay and return loaders.
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_SPLASH, true);
    }
}
