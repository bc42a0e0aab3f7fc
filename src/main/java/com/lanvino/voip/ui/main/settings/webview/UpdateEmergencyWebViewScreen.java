/*
 * Hosts the emergency-address page in a CpcWebView with JavaScript and DOM storage enabled, a
 * cleared cache and the presenter as its listener. The presenter turns custom-scheme links into
 * events; this screen maps CLOSE_WEBVIEW to going back and RESTART to the settings screen. It
 * listens for those events only between onStart and onStop, and it destroys the presenter together
 * with the screen.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.ui.webview.CpcWebView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.update_emergency_web_view_screen)
public class UpdateEmergencyWebViewScreen<Presenter extends UpdateEmergencyWebViewPresenter> extends AbstractScreen<Presenter> {

    @InjectView(R.id.update_emergency_web_view_screen_web_view)
    CpcWebView mWebView;

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // The cast is unchecked: whatever type argument is used, the class returned is always
        // UpdateEmergencyWebViewPresenter.
        return (Class<Presenter>) UpdateEmergencyWebViewPresenter.class;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @MainThread
    @Override
    public boolean onBackPressed(boolean fromActionBar) {
        // The system back button skips page history and jumps straight to settings; the action bar
        // back goes to the default handling, always passing true.
        if (!fromActionBar) {
            mCoordinator.flow().goTo(EScreenList.SETTINGS);
            return true;
        }
        return super.onBackPressed(true);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        // The listener is attached before loadUrl so that navigations from the first page load
        // already reach the presenter.
        mWebView.setWebViewListener(getPresenter());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With true the disk cache is cleared too, so each creation fetches the page afresh.
        mWebView.clearCache(true);
        mWebView.loadUrl(getPresenter().getUrlToLoad());
    }

    @MainThread
    @Override
    public void onDestroy(boolean _isFinishing) {
        super.onDestroy(_isFinishing);
        // The presenter is destroyed after the screen's own teardown, ending its life with this
        // screen.
        destroyPresenter();
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent _event) {
        // Events of any other enum type are ignored.
        if (_event.getType() instanceof UpdateEmergencyWebViewPresenter.Events) {
            UpdateEmergencyWebViewPresenter.Events type = ((UpdateEmergencyWebViewPresenter.Events) _event.getType());
            switch (type) {
                case CLOSE_WEBVIEW:
                    mCoordinator.flow().goBack();
                    break;
                case RESTART:
                    mCoordinator.flow().goTo(EScreenList.SETTINGS);
                    break;
            }
        }
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle _savedInstanceState) {
        super.onStart(_savedInstanceState);
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);
        getPresenter().unsubscribe();
    }
}
