/*
 * A general-purpose web page screen. The title comes from the bundle, or a default string when it
 * is missing, and zoom controls are enabled. Links are loaded through the presenter together with
 * an optional username and password. CPCTEL_URL events are relaunched as VIEW intents to
 * MainActivity, and all other events go to the base screen's progress handling.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

@Layout(R.layout.webview_screen)
public class WebViewScreen extends AbstractWebViewScreen<WebViewPresenter> {

    @NonNull
    @Override
    public Class<? extends WebViewPresenter> getPresenterClass() {
        return WebViewPresenter.class;
    }

    @Override
    public String getTitle() {
        // A null or empty title falls back to the default string.
        if (mWebViewTitle != null && !mWebViewTitle.isEmpty()) {
            return mWebViewTitle;
        }
        return getString(R.string.tWebViewTitle);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        mWebView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent _event) {
        if (_event.getType() == WebViewPresenter.Events.CPCTEL_URL) {
            // The event data must be non-null; its string form is parsed as the URI.
            final Uri uri = Uri.parse(_event.getData().toString());
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // setClass makes the intent explicit, so it is delivered to MainActivity rather than
            // resolved by other apps.
            intent.setClass(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
        } else {
            super.onPresenterEvent(_event);
        }
    }

    /**
     * Replaces the base handle: it reads the title and credentials and uses the presenter's
     * four-argument loadLink. A missing link arrives as null rather than an empty string, and no
     * toast is shown here.
     */
    @Override
    protected void handle(@Nullable Bundle _savedInstanceState) {
        if (_savedInstanceState == null) {
            return;
        }

        mWebViewTitle = _savedInstanceState.getString(TITLE);
        final String linkToOpen = _savedInstanceState.getString(LINK_TO_OPEN);
        final String username = _savedInstanceState.getString(USERNAME);
        final String password = _savedInstanceState.getString(PASSWORD);

        // Called after mWebViewTitle is assigned so that the toolbar picks up the new title.
        updateTitle();

        getPresenter().loadLink(mWebView, linkToOpen, username, password);
    }

}
