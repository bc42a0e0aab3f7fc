/*
 * Wraps a WebView so that page loads go through a CpcWebViewClient that fetches pages itself. Load
 * events, progress, errors, redirects, auth prompts and link decisions from that client are passed
 * on to a single IWebViewListener. The constructor sets up the client, zoom and JavaScript, focus
 * handling, and a chrome client that logs JS console output and forwards progress. Hosting code
 * sets the listener, drives loads through redrawWebView or refreshUrl, and finally calls destroy,
 * which also detaches the client's pending request callbacks.
 */
package com.lanvino.common.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpRequestParams;

/**
 *  Custom WebView is meant to implement special features that can't be achieved with
 *  a regular webview
 *
 */
public class CpcWebView extends WebView
{
	private final String LOG_TAG = "CustomWebView";
	
	// keeps its own copy of the current URL, returned by getUrl()
	private CpcWebViewClient mCpcWebViewClient;

	/**
	 * When set before construction, the constructor returns right after the super call: no client
	 * or listeners are wired and mDestroyed stays true.
	 */
	public static boolean overrideForTests = false;

	private IWebViewListener mWebViewListener;
	private boolean mPreparedToDestroy = false;
	/**
	 * Starts true and is cleared only at the end of a full constructor run; the client checks it
	 * before touching the view from asynchronous callbacks.
	 */
	private boolean mDestroyed = true;

	@SuppressLint("SetJavaScriptEnabled")
	public CpcWebView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		if (overrideForTests)
			return;

		mCpcWebViewClient = new CpcWebViewClient(BriaGraph.INSTANCE.getSettings(), this, context);
		setWebViewClient(mCpcWebViewClient);
		getSettings().setSupportZoom(true);
		getSettings().setJavaScriptEnabled(true);
		//make latency reduction
		getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		//for key events
		requestFocus(WebView.FOCUS_DOWN);
		//take focus on touch
		setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) { //for key events
				    case MotionEvent.ACTION_UP:
				    case MotionEvent.ACTION_DOWN:			
						// Returning false keeps the event flowing to the WebView's own touch
						// handling; this only grabs focus so key input reaches the page.
						if (!v.hasFocus()) {v.requestFocus();}
						break;
				}
				
				return false;
			}
		});
		
		setWebChromeClient(new WebChromeClient() {
		    public boolean onConsoleMessage(ConsoleMessage cmsg) 
		    {
				Log.d(LOG_TAG, "JS Console.log: Source " + cmsg.sourceId() + " Line " + cmsg.lineNumber() + " Message " + cmsg.message());
				return true;
		    }
			//progress
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				fireOnPageLoadProgress(newProgress);
			}
		});

		mDestroyed = false;
	}

	@Override
	public void destroy()
	{
		// prepareForDestroy runs after the platform teardown and guards itself, so an earlier
		// explicit call is not repeated.
		super.destroy();
		prepareForDestroy();
		mDestroyed = true;
	}
	
	public boolean fireOnPageError()
	{
		// The fire methods call the listener directly with no null check, so setWebViewListener
		// must come before any load the client reports on.
		return mWebViewListener.onPageError();
	}
	
	public void fireOnPageFinished(String url, String title)
	{
		mWebViewListener.onPageFinished(url, title);
	}

	public void fireOnPageLoadProgress(int newProgress)
	{
		mWebViewListener.onPageLoadProgress(newProgress);
	}

	public void fireOnPageStarted(String url)
	{
		mWebViewListener.onPageStarted(url);
	}

	/**
	 *  Returns the URL tracked by the client instead of the WebView's own value
	 */
	@Override
	public String getUrl()
	{
		return mCpcWebViewClient.getUrl();
	}

	public HttpRequestParams handleHTTPAuth(String url)
	{
		if (null != mWebViewListener)
			return mWebViewListener.handleHTTPAuth(url);
		return null;
	}

	public boolean isDestroyed()
	{
		return mDestroyed;
	}

	public void onUrlRedirect(String url)
	{
		if (null != mWebViewListener)
			mWebViewListener.onRedirect(url);
	}

	public void prepareForDestroy()
	{
		// Guards the teardown so the client's listener detaching runs once, whether reached
		// directly or through destroy.
		if (mPreparedToDestroy)
			return;

		mCpcWebViewClient.destroy();

		mPreparedToDestroy = true;
	}

	public boolean redrawWebView(String cachedUrl)
	{
		if (null != cachedUrl)
		{
			// Reports progress 1 before the client checks the cache or starts a fetch; a null URL
			// returns false without touching the client.
			fireOnPageLoadProgress(1);
			return mCpcWebViewClient.redraw(cachedUrl);
		}
		else
			return false;
	}

	public void refreshUrl(String url)
	{
		fireOnPageLoadProgress(1);
		mCpcWebViewClient.refreshUrl(url);
	}

	public void setPageTitle(String title)
	{
		mCpcWebViewClient.setPageTitle(title);
	}

	public void setWebViewListener(IWebViewListener listener)
	{
		mWebViewListener = listener;
	}
	
	public boolean shouldOverrideUrlLoading(String url)
	{
		if (null != mWebViewListener)
			return mWebViewListener.shouldOverrideUrlLoading(url);
		return false;
	}
}
