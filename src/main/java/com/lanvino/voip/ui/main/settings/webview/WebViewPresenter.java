package com.lanvino.voip.ui.main.settings.webview;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewPresenter;

/**
 * Presenter of the generic web page screen. Pages load inside the view; links with the app's own
 * call scheme are not loaded but handed to the screen (CPCTEL_URL with the link as data), which
 * passes them on to the main activity. A user name and password given with the link answer the
 * page's HTTP authentication request.
 */
public class WebViewPresenter extends AbstractWebViewPresenter {

    private static final String CPCTEL_SCHEME = "cpctel";

    public enum Events implements IPresenterEventTypeEnum {
        CPCTEL_URL
    }

    @Nullable
    private String mUsername;
    @Nullable
    private String mPassword;
    @Nullable
    private String mLinkHost;

    private final AbstractCpcWebViewClient mWebViewClient = new AbstractCpcWebViewClient() {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = url == null ? null : Uri.parse(url);
            if (uri != null && CPCTEL_SCHEME.equalsIgnoreCase(uri.getScheme())) {
                firePresenterEvent(Events.CPCTEL_URL, url);
                return true;
            }
            // Any other link loads in place, and the load that follows counts as a redirect.
            mRedirect = !mLoadingFinished;
            return false;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (!TextUtils.isEmpty(mUsername) && host != null && host.equalsIgnoreCase(mLinkHost)) {
                handler.proceed(mUsername, mPassword == null ? "" : mPassword);
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }
    };

    @Nullable
    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * Loads the link, remembering the credentials for the page's authentication request. A null
     * link loads nothing and returns false.
     */
    public boolean loadLink(WebView webView, @Nullable String toOpen, @Nullable String username, @Nullable String password) {
        mUsername = username;
        mPassword = password;
        mLinkHost = toOpen == null ? null : Uri.parse(toOpen).getHost();
        if (toOpen == null) {
            return false;
        }
        return loadLink(webView, toOpen);
    }
}
