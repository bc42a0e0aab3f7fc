package com.lanvino.common.ui.webview;

import android.support.annotation.Nullable;

import com.lanvino.common.util.http.HttpRequestParams;

/**
 * Told by a {@link CpcWebView} about the pages it loads.
 */
public interface IWebViewListener {

	void onPageStarted(String url);

	void onPageLoadProgress(int progress);

	void onPageFinished(String url, String title);

	/**
	 * @return true if the error was handled (no error page is shown then)
	 */
	boolean onPageError();

	/**
	 * The page redirected to url.
	 */
	void onRedirect(String url);

	/**
	 * The server asked for HTTP authentication.
	 *
	 * @return the credentials to answer with, or null to cancel
	 */
	@Nullable
	HttpRequestParams handleHTTPAuth(String url);

	/**
	 * @return true if the listener took care of the url, so the web view does not load it
	 */
	boolean shouldOverrideUrlLoading(String url);
}
