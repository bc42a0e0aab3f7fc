package com.lanvino.common.util.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.MalformedURLException;
import java.net.URL;

/*
  RedirectFollower re-sends requests in case of 3xx redirect responses. It implements
  the Volley error listener interface, so it can be registered in place of the real
  error listener. It follows the "Location" header of the redirect response (relative
  locations are resolved against the original protocol and host), re-sends the
  request as GET and allows for max. 5 redirects.
*/

public class RedirectFollower<T> implements Response.ErrorListener {
    public static final int MAX_REDIRECTS_TO_FOLLOW = 5;
    private HttpRequestParams mHttpRequestParams = null;
    private int mCount = 0;
    private HttpRequestManager mHttpRequestManager = null;
    private Response.Listener<T> mSuccessListener = null;
    private Response.ErrorListener mErrorListener = null;

	public RedirectFollower(HttpRequestParams requestParams, int countSoFar,
			HttpRequestManager requestManager, Response.Listener<T> successListener,
			Response.ErrorListener errorListener) {

		mHttpRequestParams = requestParams;
		mCount = countSoFar;
		mHttpRequestManager = requestManager;
		mSuccessListener = successListener;
		mErrorListener = errorListener;
	}

	/**
	 * Returns the Location header only for a 3xx response while fewer than MAX_REDIRECTS_TO_FOLLOW
	 * redirects are counted. For example, 302 / 100 = 3 qualifies and 404 / 100 = 4 does not.
	 * Returns null when there is no response or no Location header.
	 */
	private String redirectUrl(VolleyError error, Integer redirectCount) {
		if (error.networkResponse != null
				&& (3 == (error.networkResponse.statusCode / 100))
				&& (MAX_REDIRECTS_TO_FOLLOW > redirectCount)) {

			String url =  error.networkResponse.headers.get("Location");
            redirectCount = redirectCount + 1;
			return url;
		}
		return null;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String url = redirectUrl(error, mCount);
		URL newURL = null;

		if (null != url) {

			try {
				newURL = new URL(url);
			} catch (MalformedURLException e) {
				try {

					URL oldURL = new URL(mHttpRequestParams.getUrl());
					try {
						newURL = new URL(oldURL.getProtocol(),
								oldURL.getHost(), url);
					} catch (MalformedURLException e1) {
					}
				} catch (MalformedURLException e1) {
				}
			}

			if (null != newURL) {
				// The params object is changed in place and sent again as GET. Headers and body
				// already set on it go with it.
				mHttpRequestParams.setMethod(EHttpOperationType.EHttpGet);
				mHttpRequestParams.setUrl(newURL.toString());
				mHttpRequestManager.newRequest(mHttpRequestParams, mCount,
						mSuccessListener, mErrorListener, null);

				return;
			}
		}

		// Reached when no redirect applies or the new URL could not be built. The real listener
		// then gets the original error.
		mErrorListener.onErrorResponse(error);
	}
}
