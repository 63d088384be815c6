package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * App-wide state shared by the screens: what the login and list requests loaded.
 */
public class AppState {
	public static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

	// Posts of each section, null until loaded.
	public static ArrayList<Post> newData, randomData, hotData, likeData, commentData, viewData;
	// The notifications (LoginTask fills them from "notification").
	public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();
	// The categories (from "categorys").
	public static ArrayList<GalleryItem> galleryItems;
	// The other apps (from "listApp").
	public static ArrayList<ImageInfo> categoryItems;

	// newPage: page size; randomPage: number of new posts; hotPage: show-ads flag;
	// commentPage / likePage: the event's isnew / active flags.
	public static int newPage, randomPage, hotPage, likePage, commentPage;
	// currentUrl: feedback e-mail; currentTitle: fan page; urlPrefix: the data address;
	// currentCategory: the event's category.
	public static String currentUrl, currentTitle, urlPrefix, currentCategory;
	// Downloads folder under external storage.
	public static String dataFolder = "/Beautiful";
	// The help page's address.
	public static String encryptedApiKey = "file:///android_asset/help.html";
}
