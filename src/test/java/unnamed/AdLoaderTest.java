/*
 * Exercises the app's ad loaders, the offer-wall list adapter and ImageLoader against an ad server
 * reached over HTTP. Each loader gets an ad object, the shared AdPreferences and SodaPreferences,
 * and failed::add as its failure callback, so the list failed collects every ad reported as
 * failed. Loading is asynchronous, so tests poll with waitFor until the ad states change. MetaData
 * is a process-wide singleton, so its ad limit is set to 20 before each test and restored after
 * the test that lowers it.
 */
package unnamed;

import static com.quarovo.beautiful.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarovo.beautiful.TestSupport;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.a.a;
import com.startapp.android.publish.a.c;
import com.startapp.android.publish.a.g;
import com.startapp.android.publish.a.h;
import com.startapp.android.publish.a.k;
import com.startapp.android.publish.list3d.ListItem;
import com.startapp.android.publish.model.AdPreferences;
import com.startapp.android.publish.model.MetaData;
import com.startapp.android.publish.model.SodaPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AdPreferences prefs = new AdPreferences();
	private final SodaPreferences soda = new SodaPreferences();
	/**
	 * JUnit makes a new test instance per test method, so this list starts empty in each.
	 */
	private final List<Ad> failed = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		MetaData.getInstance().setMaxAds(20);
	}

	/**
	 * Asks the server how many impressions it has counted for an ad id; any failure, including a
	 * non-numeric body, gives -1, which stays below every real count, so waitFor keeps polling.
	 */
	private static int hits(String id) {
		try (InputStream in = new URL("http://ads-api.example/api/ads/impressions?id=" + id).openStream()) {
			return Integer.parseInt(new String(in.readAllBytes()).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	// HTML loaders store the server's HTML for their placement and size; the list banner gets its 4 ads.
	@Test
	public void loadersSetAdsReady() throws Exception {
		// The three loaders run at the same time; the HTML the banner stores must echo its
		// placement INAPP_BANNER and its size 320x50, and the list ad must hold 4 entries.
		c banner = new c(320, 50);
		k splash = new k(0, 0);
		a list = new a();
		new HtmlAdLoader(context, banner, 0, prefs, soda, failed::add).loadAd();
		new InAppSplashLoader(context, splash, prefs, soda, failed::add).loadAd();
		new InAppBannerLoader(context, list, 0, prefs, soda, failed::add).loadAd();
		waitFor(() -> banner.getState() == Ad.AdState.READY && splash.getState() == Ad.AdState.READY
				&& list.getState() == Ad.AdState.READY);
		assertTrue(banner.getHtml().contains("<p>INAPP_BANNER</p><p>320x50</p>"));
		assertTrue(splash.getHtml().contains("<p>INAPP_SPLASH</p>"));
		assertEquals(4, list.b().size());
		assertEquals("Photo Editor Pro", list.b().get(0).getTitle());
		assertTrue(failed.isEmpty());
	}

	// The offer wall fills its list; rows show the ads and their icons, each impression is sent once.
	@Test
	public void offerWallListShowsAdsAndCountsImpressionsOnce() throws Exception {
		// nanoTime makes the key unique, so the manager looked up in the process-wide
		// AdListRegistry belongs to this test and not to one an earlier test left.
		String key = "wall-" + System.nanoTime();
		g wall = new g(key);
		new OfferWallAdLoader(context, wall, prefs, soda, failed::add).loadAd();
		waitFor(() -> wall.getState() == Ad.AdState.READY);
		AdListManager manager = AdListRegistry.getInstance().getManager(key);
		List<ListItem> items = manager.getItems();
		// 20 items matches the ad limit set in setUp.
		assertEquals(20, items.size());
		assertEquals("Photo Editor Pro", items.get(0).g());
		// Waits until every icon is cached, so the rows built below find their bitmaps instead of
		// a pending load.
		waitFor(() -> items.stream().allMatch(i -> manager.getBitmap(0, i.a(), i.i()) != null));
		// The server keeps its counts across tests, so each ad's current count is taken as the
		// baseline.
		int[] before = new int[20];
		for (int i = 0; i < 20; i++)
			before[i] = hits(items.get(i).a());
		AdListAdapter adapter = new AdListAdapter(context, items, null, "tracking", key);
		ListView parent = new ListView(context);
		// Three passes, each building every row fresh and then rebinding it through the recycled
		// view, make six getView calls per position, yet each ad must be counted exactly once.
		for (int n = 0; n < 3; n++) {
			for (int i = 0; i < 20; i++) {
				RelativeLayout row = (RelativeLayout) adapter.getView(i, null, parent);
				ListItemView view = (ListItemView) row.getTag();
				assertEquals(items.get(i).g(), view.getTitle().getText().toString());
				assertEquals("tag_ok", view.getIcon().getTag());
				assertEquals(manager.getBitmap(i, items.get(i).a(), null),
						((BitmapDrawable) view.getIcon().getDrawable()).getBitmap());
				// The child at index 4 is expected to be the action label: Open for an installed
				// app, Download otherwise.
				assertEquals(items.get(i).q() ? "Open" : "Download", ((TextView) row.getChildAt(4)).getText().toString());
				adapter.getView(i, row, parent);
			}
		}
		// First waits until every count has risen, then sleeps 300 ms so that a late duplicate
		// impression would arrive before the exact checks.
		waitFor(() -> IntStream.range(0, 20).allMatch(i -> hits(items.get(i).a()) > before[i]));
		Thread.sleep(300);
		for (int i = 0; i < 20; i++)
			assertEquals(before[i] + 1, hits(items.get(i).a()));
	}

	// Icons that fail to download free their places, so a queued icon still loads.
	@Test
	public void queuedIconLoadsAfterFailures() throws Exception {
		// Fifteen icon requests for ids the server lacks come first, then a sixteenth that exists;
		// the test expects failed downloads to free their places so the queued one still loads.
		ImageLoader loader = new ImageLoader();
		for (int i = 0; i < 15; i++)
			loader.getBitmap(i, "missing" + i, "http://ads-api.example/api/ads/icon?id=missing" + i);
		String url = "http://ads-api.example/api/ads/icon?id=1";
		loader.getBitmap(15, "icon", url);
		waitFor(() -> loader.getBitmap(15, "icon", url) != null);
	}

	// A refused request leaves the ad un-initialized and reports the server's error text.
	@Test
	public void failedRequestReportsServerError() throws Exception {
		try {
			// With the limit at 0, both requests are expected to be refused with the server's
			// adsNumber error text and both ads to stay UN_INITIALIZED; finally puts the limit
			// back to 20 for later tests.
			MetaData.getInstance().setMaxAds(0);
			h html = new h(0, 0);
			g list = new g("wall-failed");
			new OfferWallLoader(context, html, prefs, soda, failed::add).loadAd();
			new OfferWallAdLoader(context, list, prefs, soda, failed::add).loadAd();
			waitFor(() -> failed.size() == 2);
			for (Ad ad : new Ad[] {html, list}) {
				assertTrue(failed.contains(ad));
				assertEquals(Ad.AdState.UN_INITIALIZED, ad.getState());
				assertTrue(ad.getErrorMessage().contains("adsNumber must be at least 1"));
			}
		} finally {
			MetaData.getInstance().setMaxAds(20);
		}
	}
}
