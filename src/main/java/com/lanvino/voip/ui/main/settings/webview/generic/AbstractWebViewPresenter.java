/*
 * Base presenter for the web view screens. Subclasses supply a WebViewClient, and the nested
 * client turns page start and finish into LOADING_STARTED and LOADING_FINISHED events, which the
 * screen uses for its progress spinner. loadLink checks a link with Uri.decode before handing it
 * to the web view.
 */
package com.lanvino.voip.ui.main.settings.webview.generic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public abstract class AbstractWebViewPresenter extends AbstractPresenter {

    private static final String TAG = "AbstractWebViewPresenter";

    public enum Events implements IPresenterEventTypeEnum {
        LOADING_STARTED,
        LOADING_FINISHED
    }

    /**
     * An inner, non-static class, so it can fire events on the enclosing presenter.
     */
    public class AbstractCpcWebViewClient extends WebViewClient {
        public boolean mLoadingFinished;
        public boolean mRedirect;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingFinished = false;
            firePresenterEvent(Events.LOADING_STARTED);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // While mRedirect is true, a finish leaves mLoadingFinished untouched, fires nothing
            // and clears the flag, so only the next finish raises LOADING_FINISHED.
            if (!mRedirect) {
                mLoadingFinished = true;
            }
            if (mLoadingFinished && !mRedirect) {
                firePresenterEvent(Events.LOADING_FINISHED);
            } else {
                mRedirect = false;
            }
        }
    }

    @Nullable
    public abstract WebViewClient getWebViewClient();

    public boolean isLinkValid(String _toOpen) {
        boolean valid = true;
        try {
            // The decoded value is discarded; only whether the call throws decides validity.
            Uri.decode(_toOpen);
        } catch (Exception e) {
            valid = false;
            Log.w(TAG, "Could not decode link!", e);
        }
        return valid;
    }

    public boolean loadLink(WebView _webView, String _toOpen) {
        boolean success = false;

        if (isLinkValid(_toOpen)) {
            success = true;
            // The link is loaded only when it passed the check, and success reports exactly that.
            _webView.loadUrl(_toOpen);
        }

        return success;
    }
}
