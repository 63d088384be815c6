/*
 * Robolectric tests of the splash login and the launcher's ad-id fetch, against a stub server
 * started before each test. splashOpens builds the Application splash, waits for it to start its
 * successor, and returns that class name. The tests check the AppState filled by a good login, the
 * toasts on a refused login or with no network, and the ad ids the launcher stores.
 */
package com.quarovo.beautiful;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdsApi;
import unnamed.AesCipher;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * A key into AesCipher.SETTINGS whose value the refused-login test swaps out and then puts
	 * back.
	 */
	private static final String PASS = "QjM4ODQxMEUzQjc4RUEyNkNDODNEMjRGQ0Q1REI3NEU3NTRDODNCM0IwQUEzMDA5OThFOTk5Rjk2NURFM0JFNQ==";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private static String splashOpens() throws Exception {
		Activity a = Robolectric.buildActivity(Application.class).setup().get();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The splash finishes as it starts its successor.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	// The splash logs in, fills AppState from the server and opens the home screen.
	@Test
	public void loginFillsStateAndOpensHome() throws Exception {
		// Zeroed so the checks show that the login itself set them.
		AppState.pageSize = AppState.maxRows = 0;
		assertEquals(ActivityHome.class.getName(), splashOpens());
		assertEquals(6, AppState.pageSize);
		assertEquals(32, AppState.maxRows);
		// The prefix from the server is also the start of each post URL, as the img/32.png check
		// shows.
		assertEquals("http://localhost/data/", AppState.urlPrefix);
		assertEquals(3, AppState.notifications.size());
		assertEquals(6, AppState.newData.size());
		assertEquals("Harbour walk", AppState.newData.get(0).getTitle());
		assertEquals("http://localhost/data/img/32.png", AppState.newData.get(0).getUrl());
		// A good login shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	// A refused login on a first start still opens home, toasting the code, or the offline text without a network.
	@Test
	public void failedLoginToasts() throws Exception {
		AppState.pageSize = AppState.maxRows = 0;
		// Cleared so this run counts as a first start with nothing stored.
		AppState.urlPrefix = null;
		String pass = AesCipher.SETTINGS.getProperty(PASS);
		// With this setting replaced, the server refuses the login with 403.
		AesCipher.SETTINGS.setProperty(PASS, "wrong");
		try {
			assertEquals(ActivityHome.class.getName(), splashOpens());
			assertEquals("server failed : 403", ShadowToast.getTextOfLatestToast());
			// Home still opens on the New section after the failure.
			assertEquals("New", Robolectric.buildActivity(ActivityHome.class).setup().get().getTitle());
			// A null active network makes the second start report no connection.
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			assertEquals(ActivityHome.class.getName(), splashOpens());
			assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		} finally {
			// Put back in finally, because SETTINGS is static and later tests share it.
			AesCipher.SETTINGS.setProperty(PASS, pass);
		}
	}

	// The launcher asks the ad-id server for its ids and stores them.
	@Test
	public void launcherStoresAdIds() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(CheckMultipleMarshmallow.class).setup();
		// Polls until the launcher's background request has stored a banner id.
		TestSupport.waitFor(() -> !AdsApi.getBanner(c).isEmpty());
		assertEquals("banner-201845", AdsApi.getBanner(c));
		assertEquals("interstitial-201846", AdsApi.getInterstitial(c));
		// The in-app id is read straight from the AdsNetworkAPI preferences, where mode 0 is
		// MODE_PRIVATE.
		assertEquals("inapp-201847", c.getSharedPreferences("AdsNetworkAPI", 0).getString("interalinapp", ""));
	}
}
