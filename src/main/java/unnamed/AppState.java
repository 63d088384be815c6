package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * App-wide state shared by the screens: what the login and list requests loaded.
 */
public class AppState {
	/**
	 * AsyncTask's shared pool, so tasks run on it can run in parallel.
	 */
	public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	// Posts of each section, null until loaded.
	public static ArrayList<Post> newData, randomData, hotData, likeData, commentData, viewData;
	// From "notification".
	public static ArrayList<AdItem> notifications = new ArrayList<AdItem>();
	// From "categorys".
	public static ArrayList<GalleryItem> categories;
	// The other apps (from "listApp").
	public static ArrayList<ImageInfo> apps;

	// pageSize: posts a page ("value_load_more"); maxRows: number of new posts;
	// eventIsNew / eventActive: the event's isnew / active flags.
	public static int pageSize, maxRows, showAds, eventActive, eventIsNew;
	// urlPrefix: the data address.
	public static String feedbackEmail, fanPage, urlPrefix, eventCategory;
	// Downloads folder under external storage.
	public static String dataFolder = "/Beautiful";
	/**
	 * Points into the app's assets.
	 */
	public static String helpUrl = "file:///android_asset/help.html";
}
