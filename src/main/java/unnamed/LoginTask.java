/*
 * Runs the app's startup request on a background thread and fills the static AppState fields from
 * the reply, then reports a numeric result to a listener. The constructor replaces AppState's four
 * lists with empty ones, so creating a task clears earlier data even before it runs. requestLogin
 * posts a single form field to an endpoint; the address and the field value are
 * AesCipher-encrypted constants. The reply is a JSON array whose first object has a code and a
 * results object, and each scalar in results passes through StreamUtils.decodeBase64Reversed.
 * requestCode, the value the listener receives, ends as the server's code or as 403, 500 or 501.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynctask to request login and load the app data
 */
public class LoginTask extends AsyncTask<String, String, String> {

	/**
	 * Receives requestCode once the task has finished.
	 */
	public interface OnResultListener {
		void onResult(int result);
	}

	/**
	 * Final values: the server's code when parsed, 403 for a null body stream, 500 for a non-200
	 * HTTP status, and 501 for any exception, including parse errors after AppState has been
	 * partly filled.
	 */
	public int requestCode = 403;
	public OnResultListener listener;
	public String message = "";

	/**
	 * The lists are reset on the thread that constructs the task, before doInBackground adds to
	 * them.
	 */
	public LoginTask(OnResultListener listener) {
		super();
		this.listener = listener;
		AppState.categories = new ArrayList<GalleryItem>();
		AppState.notifications = new ArrayList<AdItem>();
		AppState.apps = new ArrayList<ImageInfo>();
		AppState.newData = new ArrayList<Post>();
	}

	@Override
	protected String doInBackground(String... params) {
		return requestLogin(params);
	}

	/**
	 * Runs on the UI thread, so the listener is always called there.
	 */
	protected void onPostExecute(String result) {
		notifyResult(result);
	}

	/**
	 * Arguments are ignored and the return value is always null; the outcome travels only through
	 * requestCode and AppState.
	 */
	protected String requestLogin(final String... _null) {
		String response = "";
		InputStream responseStream = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(
					AesCipher
							.decrypt("OTA1RTRBMDM4MzZBNDJCQTRERDgxRkZCMDEyNTFDMkFBNkEwNzg1REM4NkZCQjRFRUU2OTQxQkQ4NEM1MTFGNkQ4NTcyQ0I1QTVCNzAxMkQ5MDU1REY0NUVCNENCQ0Y1"));
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					1);
			nameValuePairs
					.add(new BasicNameValuePair("pass",
							AesCipher
									.decrypt("QjM4ODQxMEUzQjc4RUEyNkNDODNEMjRGQ0Q1REI3NEU3NTRDODNCM0IwQUEzMDA5OThFOTk5Rjk2NURFM0JFNQ==")));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse httpResp = client.execute(post);
			StatusLine status = httpResp.getStatusLine();
			if (status.getStatusCode() == 200) {
				responseStream = httpResp.getEntity().getContent();
				if (responseStream != null) {
					response = StreamUtils.readStream(responseStream);
					JSONArray arrayResult = new JSONArray(response);
					JSONObject objectResult = arrayResult.getJSONObject(0);
					requestCode = Integer.parseInt(objectResult
							.getString("code"));
					Log.d("LOGIN", " --- REQUES_CODE --- " + requestCode);
					// Only code 200 fills AppState; any other parsed code leaves the lists empty
					// from the constructor.
					if (requestCode == 200) {
						objectResult = new JSONObject(
								objectResult.getString("results"));
						// Fields are assigned in order, so an exception part way leaves earlier
						// fields updated and later ones as they were.
						AppState.feedbackEmail = StreamUtils.decodeBase64Reversed(objectResult
								.getString("emailFeadback"));
						AppState.fanPage = StreamUtils.decodeBase64Reversed(objectResult
								.getString("fanpage"));
						// pageSize, maxRows and showAds must decode to integer text; anything else
						// throws and yields 501.
						AppState.pageSize = Integer.parseInt(StreamUtils.decodeBase64Reversed(objectResult
								.getString("value_load_more")));
						AppState.maxRows = Integer.parseInt(StreamUtils.decodeBase64Reversed(objectResult
								.getString("maxRows")));
						AppState.showAds = Integer.parseInt(StreamUtils.decodeBase64Reversed(objectResult
								.getString("showads")));
						AppState.urlPrefix = StreamUtils.decodeBase64Reversed(objectResult
								.getString("urldata"));
						JSONArray arr = new JSONArray(
								objectResult.getString("categorys"));
						JSONObject obj;
						GalleryItem newItem;
						// One GalleryItem per entry, with every field decoded the same way.
						for (int i = 0; i < arr.length(); i++) {
							obj = arr.getJSONObject(i);
							newItem = new GalleryItem();
							newItem.setTitle(StreamUtils.decodeBase64Reversed(obj.getString("title")));
							newItem.setValue(StreamUtils.decodeBase64Reversed(obj.getString("value")));
							newItem.setGroupName(StreamUtils.decodeBase64Reversed(obj
									.getString("group_name")));
							newItem.setGroupId(StreamUtils.decodeBase64Reversed(obj.getString("id_group")));
							newItem.setThumbnailUrl((StreamUtils.decodeBase64Reversed(obj
									.getString("thumb"))));
							AppState.categories.add(newItem);
						}

						arr = new JSONArray(objectResult.getString("listApp"));
						ImageInfo newApp;
						for (int i = 0; i < arr.length(); i++) {
							obj = arr.getJSONObject(i);
							newApp = new ImageInfo();
							newApp.setTitle(StreamUtils.decodeBase64Reversed(obj.getString("nameapp")));
							newApp.setSubtitle(StreamUtils.decodeBase64Reversed(obj.getString("desapp")));
							newApp.setImageUrl(StreamUtils.decodeBase64Reversed(obj.getString("thumb")));
							newApp.setPackageName(StreamUtils.decodeBase64Reversed(obj.getString("packetname")));
							AppState.apps.add(newApp);
						}

						arr = new JSONArray(objectResult.getString("notification"));
						for (int i = 0; i < arr.length(); i++) {
							obj = arr.getJSONObject(i);
							AdItem newAd = new AdItem();
							newAd.setId(StreamUtils.decodeBase64Reversed(obj.getString("id")));
							newAd.setTitle(StreamUtils.decodeBase64Reversed(obj.getString("title")));
							newAd.setMessage(StreamUtils.decodeBase64Reversed(obj
									.getString("notification")));
							newAd.setDate(StreamUtils.decodeBase64Reversed(obj.getString("date")));
							newAd.setLocation(StreamUtils.decodeBase64Reversed(obj.getString("url")));
							AppState.notifications.add(newAd);
						}

						// Each entry overwrites the same three fields, so only the last one takes
						// effect; an empty list leaves them unchanged.
						arr = new JSONArray(objectResult.getString("events"));
						for (int i = 0; i < arr.length(); i++) {
							obj = arr.getJSONObject(i);
							AppState.eventCategory = StreamUtils.decodeBase64Reversed(obj.getString("category"));
							AppState.eventIsNew = Integer.parseInt(StreamUtils.decodeBase64Reversed(obj
									.getString("isnew")));
							AppState.eventActive = Integer.parseInt(StreamUtils.decodeBase64Reversed(obj
									.getString("active")));
						}

						// readPost prepends AppState.urlPrefix, which is why urlPrefix is assigned
						// above, before this loop runs.
						arr = new JSONArray(objectResult.getString("asia"));
						for (int i = 0; i < arr.length(); i++) {
							AppState.newData.add(readPost(arr.getJSONObject(i)));
						}
					}
				} else {
					requestCode = 403;
				}
			} else {
				requestCode = 500;
			}
		} catch (Exception ex) {
			requestCode = 501;
		}
		return null;
	}

	/**
	 * Reads one post of the login's "asia" list; ListFetchTask reads its pages with it too.
	 */
	static Post readPost(JSONObject obj) throws JSONException {
		Post newPost = new Post();
		// The decoded id also serves as the thumbnail value.
		String id = StreamUtils.decodeBase64Reversed(obj.getString("id"));
		newPost.setId(id);
		newPost.setThumbnail(id);
		newPost.setTitle(StreamUtils.decodeBase64Reversed(obj.getString("title")));
		newPost.setDescription(StreamUtils.decodeBase64Reversed(obj
				.getString("description")));
		newPost.setLocation(StreamUtils.decodeBase64Reversed(obj.getString("location")));
		newPost.setSkinColor(StreamUtils.decodeBase64Reversed(obj.getString("skincolor")));
		// Counts stay as decoded strings; DataAdapter parses them only for display.
		String view = StreamUtils.decodeBase64Reversed(obj.getString("view"));
		String like = StreamUtils.decodeBase64Reversed(obj.getString("like"));
		String comment = StreamUtils.decodeBase64Reversed(obj.getString("comment"));
		newPost.setViewCount(view);
		newPost.setLikeCount(like);
		newPost.setCommentCount(comment);
		// The full URL is the prefix followed by the decoded path, e.g. prefix "p/" and path
		// "a.jpg" give "p/a.jpg"; an unset prefix gives "null" plus the path.
		newPost.setUrl(AppState.urlPrefix + StreamUtils.decodeBase64Reversed(obj.getString("url")));
		return newPost;
	}

	/**
	 * The base onPostExecute does nothing; listener must be non-null or this throws on the UI
	 * thread.
	 */
	protected void notifyResult(String result) {
		super.onPostExecute(result);
		listener.onResult(requestCode);
	}
}
