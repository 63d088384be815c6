/*
 * Loads the help page from AppState.helpUrl into a WebView that stays hidden behind a progress bar
 * until the page finishes. PageClient reveals the page when loading ends, clears the cache, and
 * swaps a failed page for a centered localized error message. It is installed after loadUrl; that
 * works because the WebView reports page events later, after onCreateView has returned.
 */
package com.quarovo.beautiful;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import unnamed.AppState;

public class FragmentHelp extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_helps, container,
				false);

		final ProgressBar pb = (ProgressBar) rootView
				.findViewById(R.id.progressBar1);
		final WebView webView = (WebView) rootView
				.findViewById(R.id.webViewHelps);

		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowContentAccess(true);
		// The URL loaded here is whatever string AppState.helpUrl holds.
		webView.loadUrl(AppState.helpUrl);
		// Hidden until onPageFinished shows it, so only the progress bar is visible while loading.
		webView.setVisibility(View.INVISIBLE);

		webView.setWebViewClient(new PageClient(webView, pb));
		return rootView;
	}

	class PageClient extends WebViewClient {

		final WebView webView;
		final ProgressBar progressBar;

		PageClient(final WebView webView, final ProgressBar progressBar) {
			this.webView = webView;
			this.progressBar = progressBar;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			webView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			// Passing true also deletes cached files on disk, so every visit fetches the page
			// again.
			view.clearCache(true);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// Loading this error page also ends in onPageFinished, which makes the WebView
			// visible.
			webView.loadData(
					"<?xml version=\"1.0\" encoding=\"UTF-8\" ?><center>"
							+ getString(R.string.erroopsproblem)
							+ ".</center>",
					"text/html", "UTF-8");
		}
	}

}
