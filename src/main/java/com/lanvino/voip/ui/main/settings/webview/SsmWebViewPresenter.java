package com.lanvino.voip.ui.main.settings.webview;

import android.support.annotation.Nullable;
import android.webkit.WebViewClient;

import com.lanvino.common.controller.ssm.SsmController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewPresenter;

/**
 * Presenter of the announcements (simplified service messages) page. The page loads with the
 * loading events of the base client; showing it marks the current announcement as read.
 */
public class SsmWebViewPresenter extends AbstractWebViewPresenter {

    private final AbstractCpcWebViewClient mWebViewClient = new AbstractCpcWebViewClient();

    @Nullable
    @Override
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    void markMessageAsRead() {
        getSsmController().setAnnouncementRead(true);
    }

    private SsmController getSsmController() {
        return BriaGraph.INSTANCE.getSsmController();
    }
}
