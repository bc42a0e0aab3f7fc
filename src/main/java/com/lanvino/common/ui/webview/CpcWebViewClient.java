/*
 * Takes over page loading for a CpcWebView. http(s) pages are fetched as strings through
 * HttpRequestManager and pushed into the view with loadDataWithBaseURL, file URLs load directly,
 * and other schemes are sent to an external activity. Success, error and redirect listeners are
 * built per URL and report back through the view, and a 4xx error is retried once with auth
 * parameters from the view. mUrl holds the last requested URL for cache lookups, retry links and
 * destroy. SSL errors are cancelled unless verification is off or the certificate matches the
 * configured public keys.
 */
package com.lanvino.common.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.ERequestPriority;
import com.lanvino.common.util.http.HttpRequestManager;
import com.lanvino.common.util.http.HttpRequestParams;
import com.lanvino.common.util.http.RedirectHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class CpcWebViewClient extends WebViewClient
{
	private final static String LOG_TAG = "CustomWebViewClient";
	
	private Context mContext;
	/**
	 * Set by showErrorPage and cleared when real content loads or a new load starts, so
	 * onPageFinished does not report the error page as a finished page.
	 */
	private boolean mShowingErrorPage;
	// last url requested for the View
	private String mUrl;
	private CpcWebView mWebView;
	private String mPageTitle = "";

	//SSL
	private Boolean mVerifySsl;
	private List<String> mLocalCertPublicKeys;
	private boolean mStrictCertPinning;
	
	public CpcWebViewClient(ISettingsReader<ESetting> aSettings, CpcWebView webView, Context context)
	{
		this.mContext = context;
		this.mWebView = webView;

		// SSL policy is read once here, so later settings changes do not reach an existing client.
		mVerifySsl = aSettings.getBool(ESetting.VerifyHttpsCert);
		mLocalCertPublicKeys = aSettings.getList(ESetting.ProvisioningSslPublicKeys, String.class);
		mStrictCertPinning = aSettings.getBool(ESetting.ProvisioningStrictSslCertPinning);
	}
	
	private Response.ErrorListener AuthErrorListener()
	{
		return e -> {
			if (!mWebView.isDestroyed())
				showErrorPage(mWebView);
		};
	} // AuthErrorListener

	private Response.ErrorListener ErrorListener(final String aUrl)
	{
		return new Response.ErrorListener()
		{
			private String mUrl = aUrl;
			
			@Override
			public void onErrorResponse(VolleyError aError) 
			{
				// Integer division picks out the 4xx class: 401/100 == 4 takes the auth path,
				// while 500/100 == 5 goes straight to the error page.
				if (aError.networkResponse != null &&
					aError.networkResponse.statusCode/100 == 4) // 4xx
				{
					HttpRequestParams authParams = mWebView.handleHTTPAuth(mUrl);
					if (authParams != null)
					{
						// The retry uses AuthErrorListener, which does not ask for credentials
						// again, so a second failure shows the error page instead of looping.
						HttpRequestManager.getInstance(mContext).newRequest(authParams, SuccessListener(mUrl),
								AuthErrorListener(), RedirectListener());
					}
					else
					{
						if (!mWebView.isDestroyed())
							showErrorPage(mWebView);
					}
				}
				else if (!mWebView.isDestroyed())
					showErrorPage(mWebView);
			}
		};
	} // ErrorListener

	private RedirectHandler RedirectListener()
	{	
		return url -> {
			if (!mWebView.isDestroyed())
				mWebView.onUrlRedirect(url);
		};
	} // RedirectListener

	private Response.Listener<String> SuccessListener(final String aUrl)
	{
		return new Response.Listener<String>()
		{
			private String mUrl = aUrl;
			
			@Override
			public void onResponse(String strHtml)
			{
				if (TextUtils.isEmpty(strHtml))
				{
					if (!mWebView.isDestroyed())
						showErrorPage(mWebView);
				}
				else
				{
					// The URL serves as the base URL, so relative links in the fetched HTML
					// resolve against it, and also as the history URL.
					if (!mWebView.isDestroyed())
						mWebView.loadDataWithBaseURL(mUrl, strHtml, "text/html", 
								"UTF-8", mUrl);
					mShowingErrorPage = false;
				}
			}
		}; // Listener
	} // SuccessListener

	private NetworkModule getNetworkModule()
	{
		return BriaGraph.INSTANCE.getNetworkModule();
	}

	private String readStreamToString(InputStream iStream) throws Exception
	{
		// readLine strips line terminators, so the returned text has no line breaks; decoding uses
		// the platform default charset.
		BufferedReader r = new BufferedReader(new InputStreamReader(iStream));
		StringBuilder total = new StringBuilder();
		String line;
		while ((line = r.readLine()) != null) 
	        total.append(line);
		iStream.close();
		return total.toString();
	}

	public void destroy()
	{
		// Detaches the callbacks from any request still cached for the current URL so a late
		// response does not load into the torn-down view; the request itself is not cancelled
		// here.
		HttpRequestManager.CachedRequest req = HttpRequestManager.getInstance(mContext).cachedStringRequest(mUrl);
		if (req != null && req.mRequest != null)
		{
			req.mSuccessListener.setListener(null);
			req.mErrorListener.setListener(null);
		}
	}

	public String getUrl()
	{
		return mUrl;
	}

	public void onPageFinished(WebView view, String url)
	{
		if (!mShowingErrorPage)
			mWebView.fireOnPageFinished(url, view.getTitle());
	}
	
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    { 
        Log.d(LOG_TAG, "Page Started: url: " + url);
        mWebView.fireOnPageStarted(url);
    }

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl)
	{
		showErrorPage(view);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
		Log.d(LOG_TAG, "onReceivedSslError 1");
		
        // Acceptance starts as true only when verification is off; with verification on, the key
        // match below is the only thing that can set it.
        boolean proceed = !mVerifySsl;
        
        if(mVerifySsl)
        {
        	Log.d(LOG_TAG, "onReceivedSslError 2");
            // only an untrusted certificate may still be accepted
            if (SslError.SSL_UNTRUSTED == error.getPrimaryError())
            {
            	Log.d(LOG_TAG, "onReceivedSslError 3");

            	// compare the given public keys with the certificate we received
            	if (null != mLocalCertPublicKeys && !mLocalCertPublicKeys.isEmpty())
            	{
					try {
						CustomX509TrustManager trustManager = new CustomX509TrustManager(null, mLocalCertPublicKeys, mStrictCertPinning, false);
	
	            		if (trustManager.serverCertMatchedLocalKeys(error.getCertificate()))
	            		{
	            			Log.d(LOG_TAG, "onReceivedSslError 4");
	            			proceed = true;
	            		}
					} catch (Exception e)
					{
						// A failure building the trust manager leaves proceed false, so the
						// connection is cancelled and the error page shown.
						Log.e(LOG_TAG, "Error while creating trust manager: " + e.toString());
					}
            	}
            }
        }
        
        if(!proceed)
        {
            handler.cancel();
            showErrorPage(view);
        }
        else
        {
        	handler.proceed();
        }
    }


	/**
	 * @param aUrl
	 * @return true if WebView redrawn, false otherwise
	 */
	public boolean redraw(String aUrl)
	{
		if (aUrl != null && !aUrl.equals("about:blank"))
		{
			if (!aUrl.toLowerCase(Locale.getDefault()).startsWith("http")
					&& !aUrl.toLowerCase(Locale.getDefault()).startsWith("file"))
				return false;
			
			if(aUrl.toLowerCase(Locale.getDefault()).startsWith("file"))
			{
				// No need to handle caching or anything for file handling
				mWebView.loadUrl(aUrl);	
				return true;
			}
						
			// mUrl is updated only for http URLs; a file URL has already returned and leaves it
			// unchanged.
			mUrl = aUrl;
			HttpRequestManager.CachedRequest request = HttpRequestManager.getInstance(mContext).cachedStringRequest(mUrl);
			if (request == null)
			{
				HttpRequestManager.getInstance(mContext).
					newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground),
							   SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());
				return true;
			}
			else
			{
				// request already exists
				Cache.Entry entry = request.mRequest.getCacheEntry();
				
				// For a request still in flight, its listeners are replaced so its response
				// renders through this client without starting a second fetch.
				if(!request.mRequest.hasHadResponseDelivered())
				{
					// request is currently running (in background) and hasn't returned (yet)
					request.mSuccessListener.setListener(SuccessListener(mUrl));
					request.mErrorListener.setListener(ErrorListener(mUrl));
					return true;
				}				
				else if(entry != null)
				{
					// display cached contents
                    String strHtml = new String(entry.data);
                    
                    // An empty cached body shows the error page and then falls through to the
                    // final return false.
                    if(!TextUtils.isEmpty(strHtml))
                    {
                      mWebView.loadDataWithBaseURL(mUrl, strHtml, "text/html", "UTF-8", mUrl);
                      mShowingErrorPage = false;
                      return true;
                    }
                    else
                    {
                      showErrorPage(mWebView);
                    }
				}
				else
				{
					// start an update
					HttpRequestManager.getInstance(mContext).
						newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground),
								   SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());
					return true;
				}
			}
		}
		return false;
	}
	
	public void refreshUrl(String url)
	{
		mUrl = url;
		HttpRequestManager.CachedRequest req = HttpRequestManager.getInstance(mContext).cachedStringRequest(mUrl);
		// A new fetch starts only when nothing is cached for the URL or the cached request has
		// already delivered; an in-flight request is left to finish with the listeners it already
		// has.
		if (req == null || req.mRequest == null || req.mRequest.hasHadResponseDelivered())
			HttpRequestManager.getInstance(mContext).newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground),
				SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());
	}
	
	public void setPageTitle(String title)
	{
		mPageTitle = title;
	}
	
	public boolean shouldOverrideUrlLoading(WebView view, String aUrl) 
	{
		// The view's listener is asked first, and a true answer skips all the handling below.
		if (mWebView.shouldOverrideUrlLoading(aUrl))
			return true;
		
		if (aUrl == null)
			return false;
		
		Uri uri = Uri.parse(aUrl);
    		
        // "http" also matches https. Both handled schemes return true, so the WebView never loads
        // the URL on its own.
        if(uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("http")
        || uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("file"))
        {
			mUrl = aUrl;
			// With no connection, the error page is shown while mUrl already holds the new URL,
			// which then serves as the retry target.
			if (INetworkObserver.ENetworkType.NONE == getNetworkModule().getConnectionType()) {
				showErrorPage(view);
			} else {
				mWebView.fireOnPageLoadProgress(15);

				if (uri.getScheme().toLowerCase(Locale.getDefault()).startsWith("http")) {
					HttpRequestManager.getInstance(mContext).
						newRequest(HttpRequestManager.newGetParams(mUrl, ERequestPriority.UIForeground),
							SuccessListener(mUrl), ErrorListener(mUrl), RedirectListener());
				} else {
					// No need to handle caching or anything for file handling
					mWebView.loadUrl(mUrl);
				}
				mShowingErrorPage = false;
			}

    		return true;
        }
        else
        {
        	// Schemes other than http and file go to an external activity with the AVOID_WIZARD
        	// extra; a missing handler is only logged, and true is still returned.
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        	intent.putExtra("AVOID_WIZARD", true);
        	try
        	{
        		mContext.startActivity(intent);
        	}
        	catch (ActivityNotFoundException e)
        	{
        		Log.e(LOG_TAG, "No activity to handle url: " + aUrl);
        	}
        	return true;
        }
	}
	
	public void showErrorPage(WebView view) 
	{	
		// A listener returning true takes over error display, and mShowingErrorPage is then left
		// unchanged.
		if (mWebView.fireOnPageError())
			return;

		Log.d(LOG_TAG, "Displaying custom WebView error page");
		
	    mShowingErrorPage = true;
	    
	    // The inline HTML is the fallback when the asset cannot be read; String.valueOf turns a
	    // null URL into the text "null".
	    String failedUrl = TextUtils.htmlEncode(String.valueOf(view.getUrl()));
	    String html = "<html><body>Could not access url: " + failedUrl + 
	                  "<br><a href=\"" + failedUrl + "\">RETRY</a></body></html>";
	    String baseUrl = null;
	    
	    try
		{
	      html = readStreamToString(view.getContext().getResources().getAssets().open("customwebview/AndroidBRIAClientErrorPage.html"));
	      // Fills the ${PAGE_TITLE} and ${RETRY_URL} placeholders, with the retry URL HTML-encoded
	      // and mUrl used when the view reports no URL.
	      html = html.replace("${PAGE_TITLE}", mPageTitle);

	      if(view != null && view.getUrl() != null)
		      html = html.replace("${RETRY_URL}", TextUtils.htmlEncode(view.getUrl()));
	      else
	    	  html = html.replace("${RETRY_URL}", TextUtils.htmlEncode(mUrl));
	      
	      // The asset directory becomes the base URL only after the template loads, so the
	      // template's relative links resolve to bundled assets, while the fallback keeps a null
	      // base.
	      baseUrl = "file:///android_asset/customwebview/";
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, "Cannot retrieve error page, exception: " + e.getMessage());
		}
	      
	    view.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", view.getUrl());
	}
}
