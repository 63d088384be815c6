/*
 * Loads an in-app return ad through the shared typed loader without changing the request.
 */
package unnamed;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.SodaPreferences;

public class InAppReturnLoader extends AdTypeLoader {
    public InAppReturnLoader(Context context, com.startapp.android.publish.a.c ad, AdPreferences adPreferences,
                             SodaPreferences sodaPreferences, AdCallback adHolder) {
        // The final true flag matches the overlay and splash loaders.
        super(context, ad, adPreferences, sodaPreferences, adHolder, AdPreferences.Placement.INAPP_RETURN, true);
    }
}
