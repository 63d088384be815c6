/*
 * Fetches ad identifiers for this app's package from a remote endpoint on a background AsyncTask
 * and stores them in the SharedPreferences file "AdsNetworkAPI". Static getters read the stored
 * values back. requestAds posts the package name and expects a JSON array whose first object
 * carries a string code and a results list. When that code is 200, it saves three values from the
 * first result under separate keys. statusCode holds the last outcome: either the server's code,
 * or errorCode after a non-200 HTTP status or any exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsApi {

    private final String url = "http://ads-api.example/api/adsid";
    private Context context;
    /**
     * Stays 403 until a response is parsed, and is written from the background thread only.
     */
    private int statusCode = 403;
    /**
     * Assigned to statusCode when the HTTP status is not 200 or when any exception escapes the
     * request or parsing.
     */
    private final int errorCode = 500;

    public AdsApi(Context context) {
        this.context = context;
        Log.e("AdsNetworkAPI", "Call API");
    }

    /**
     * Returns at once; values reach storage later, so a getter called right after this may still
     * return the previous or default value.
     */
    public void requestAds() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // The raw AsyncTask hands over an Object[]; the cast holds because execute below
                // is passed a Void[] as the whole varargs array.
                return requestInBackground((Void[])params);
            }

            protected Void requestInBackground(final Void... _null) {
                String response = "";
                InputStream responseStream = null;
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(url);
                    List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
                            1);
                    // The form carries a single field, "packetname", set to the running app's
                    // package name.
                    nameValuePairs.add(new BasicNameValuePair("packetname",
                            context.getPackageName()));
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    post.addHeader("Content-Type",
                            "application/x-www-form-urlencoded");
                    HttpResponse httpResp = client.execute(post);
                    StatusLine status = httpResp.getStatusLine();
                    // Only a 200 body is parsed; any other status sets errorCode and leaves stored
                    // values untouched.
                    if (status.getStatusCode() == 200) {
                        responseStream = httpResp.getEntity().getContent();
                        // A null content stream leaves statusCode unchanged and saves nothing.
                        if (responseStream != null) {
                            response = readStream(responseStream);
                            // Expected shape: an array whose first object has "code" and
                            // "results"; getString returns a nested array as text, which is then
                            // reparsed below.
                            JSONArray arrayResult = new JSONArray(response);
                            JSONObject objectResult = arrayResult.getJSONObject(0);
                            // A non-numeric code throws NumberFormatException, which the catch
                            // turns into errorCode.
                            statusCode = Integer.parseInt(objectResult
                                    .getString("code"));
                            if (statusCode == 200) {
                                JSONArray arrayAds = new JSONArray(objectResult
                                        .getString("results"));

                                // Only the first entry of results is used; an empty array throws
                                // and nothing is saved.
                                objectResult = arrayAds.getJSONObject(0);
                                String banner = objectResult.getString("banner");
                                String inter = objectResult.getString("interal");
                                String inInter = objectResult
                                        .getString("interalinapp");
                                // All three key lookups finish before any save, so a missing key
                                // aborts with no partial set written.
                                saveBanner(context, banner);
                                saveInterstitial(context, inter);
                                saveInterstitialInApp(context, inInter);
                            }
                        }
                    } else {
                        statusCode = errorCode;
                        Log.d("", "statusLine : " + status);
                    }
                } catch (Exception ex) {
                    statusCode = errorCode;
                    Log.d("InputStream", String.valueOf(ex.getLocalizedMessage()));
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Concatenates lines with no separator, so line breaks are dropped; JSON still parses because
     * whitespace between tokens is insignificant.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        String text = "";
        String str = "";
        while((str = r.readLine()) != null) {
            text += str;
        }
        is.close();
        return text;
    }

    /**
     * commit writes synchronously, which is acceptable because this runs on the background thread.
     */
    private void saveBanner(Context ctx, String value) {
        SharedPreferences.Editor e = ctx
                .getSharedPreferences("AdsNetworkAPI", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                .edit();
        e.putString("banner", value);
        e.commit();
    }

    /**
     * Returns "" when no banner value has been stored yet.
     */
    public static String getBanner(Context ctx) {
        return ctx.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getString(
                "banner", "");
    }

    /**
     * Stored under "interal", the same key getInterstitial reads.
     */
    private void saveInterstitial(Context ctx, String value) {
        SharedPreferences.Editor e = ctx
                .getSharedPreferences("AdsNetworkAPI", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                .edit();
        e.putString("interal", value);
        e.commit();
    }

    /**
     * Returns "" until a successful request has stored a value.
     */
    public static String getInterstitial(Context ctx) {
        return ctx.getSharedPreferences(
                "AdsNetworkAPI", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getString(
                "interal", "");
    }

    /**
     * Stores the third result value under the key "interalinapp".
     */
    private void saveInterstitialInApp(Context ctx, String value) {
        SharedPreferences.Editor e = ctx
                .getSharedPreferences("AdsNetworkAPI", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                .edit();
        e.putString("interalinapp", value);
        e.commit();
    }
}
