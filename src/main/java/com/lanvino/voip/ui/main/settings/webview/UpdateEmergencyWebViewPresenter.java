/*
 * Serves as the web view listener for the emergency-address page. It builds the page URL from a
 * setting and turns navigations to its custom scheme into presenter events for the screen. The
 * other listener callbacks do nothing: onPageError returns true and handleHTTPAuth supplies no
 * credentials.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.net.Uri;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.webview.IWebViewListener;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.http.HttpRequestParams;

public class UpdateEmergencyWebViewPresenter extends AbstractPresenter implements IWebViewListener {
    private static final String TAG = "UpdateEmergencyWebViewPresenter";

    /**
     * Compared with equals, so the scheme must match exactly, including case.
     */
    private static final String WEBVIEW_SCHEME = "luckymobile";
    private static final String CLOSE_WEBVIEW = "close";
    private static final String RESTART = "restart";

    public static enum Events implements IPresenterEventTypeEnum {
        CLOSE_WEBVIEW,
        RESTART
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageLoadProgress(int progress) {

    }

    @Override
    public void onRedirect(String requestedURL) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url, String title) {

    }

    @Override
    public boolean onPageError() {
        return true;
    }

    @Override
    public HttpRequestParams handleHTTPAuth(String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null && scheme.equals(WEBVIEW_SCHEME)) {
                if (url.contains(CLOSE_WEBVIEW)) {
                    firePresenterEvent(Events.CLOSE_WEBVIEW);
                    return true;
                } else if (url.contains(RESTART)) {
                    firePresenterEvent(Events.RESTART);
                    return true;
                }
            }
        }
        // Any other URL, including custom-scheme ones naming neither action, is not intercepted
        // here.
        return false;
    }

    /**
     * Reads the URL setting on every call and passes it through LocalString.getBrandedString with
     * the presenter's context.
     */
    String getUrlToLoad() {
        return LocalString.getBrandedString(getContext(),
                BriaGraph.INSTANCE.getSettings().getStr(ESetting.UpdateEmergencyAddressUrl));
    }
}
