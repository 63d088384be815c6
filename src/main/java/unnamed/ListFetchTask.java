/*
 * Posts a section's data type and page to AppState.urlPrefix off the main thread, turns the JSON
 * answer into Posts with LoginTask.readPost, and replaces that section's list in AppState. The
 * outcome is one status number, kept in a field and handed to the listener in onPostExecute on the
 * main thread. It is either the server's own code or 403, 500 or 501 for failures met locally.
 */
package unnamed;

import android.os.AsyncTask;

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
import org.json.JSONObject;

/**
 * Asynctask to load one page of a section's posts into AppState
 */
public class ListFetchTask extends AsyncTask<String, String, String> {

	public interface FetchListener {
		void onStatusReceived(int status);
	}

	private FetchListener listener;
	private String dataType;
	private String page;
	private int status = 403;

	public ListFetchTask(FetchListener listener, String dataType, String page) {
		super();
		this.listener = listener;
		this.dataType = dataType;
		this.page = page;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(AppState.urlPrefix);
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("dataType", dataType));
			nameValuePairs.add(new BasicNameValuePair("page", page));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			post.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			HttpResponse httpResp = client.execute(post);
			StatusLine statusLine = httpResp.getStatusLine();
			if (statusLine.getStatusCode() == 200) {
				InputStream responseStream = httpResp.getEntity().getContent();
				if (responseStream != null) {
					JSONArray arrayResult = new JSONArray(
							StreamUtils.readStream(responseStream));
					// The answer is a JSON array whose first object holds "code" and, for code
					// 200, "results", which is a JSON array sent as a string; hence the second
					// parse.
					JSONObject objectResult = arrayResult.getJSONObject(0);
					status = Integer.parseInt(objectResult.getString("code"));
					// Any other code from the server is passed on as it is and leaves the section
					// unchanged.
					if (status == 200) {
						JSONArray arr = new JSONArray(
								objectResult.getString("results"));
						ArrayList<Post> posts = new ArrayList<Post>();
						for (int i = 0; i < arr.length(); i++) {
							posts.add(LoginTask.readPost(arr.getJSONObject(i)));
						}
						// The page replaces the section's list instead of adding to it, so after
						// loading page 2 only page 2's posts remain.
						storeSection(posts);
					}
				} else {
					status = 403;
				}
			} else {
				status = 500;
			}
		} catch (Exception ex) {
			// Network errors, bad JSON and a non-numeric code all end here as 501. The list is
			// stored only after every post has parsed, so it stays unchanged.
			status = 501;
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.onStatusReceived(status);
	}

	private void storeSection(ArrayList<Post> posts) {
		// Case is ignored. An unknown data type stores nothing, but its status is still reported.
		if (dataType.equalsIgnoreCase("newdata")) {
			AppState.newData = posts;
		} else if (dataType.equalsIgnoreCase("randomdata")) {
			AppState.randomData = posts;
		} else if (dataType.equalsIgnoreCase("hotdata")) {
			AppState.hotData = posts;
		} else if (dataType.equalsIgnoreCase("likedata")) {
			AppState.likeData = posts;
		} else if (dataType.equalsIgnoreCase("commentdata")) {
			AppState.commentData = posts;
		} else if (dataType.equalsIgnoreCase("viewdata")) {
			AppState.viewData = posts;
		}
	}
}
