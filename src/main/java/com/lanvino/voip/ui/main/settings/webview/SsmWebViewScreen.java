/*
 * Shows a web page titled with the announcements string, reusing the generic web view screen for
 * loading, progress and back navigation, and on every start asks its presenter to mark the message
 * as read.
 */
package com.lanvino.voip.ui.main.settings.webview;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.webview.generic.AbstractWebViewScreen;

@Layout(name="webview_screen")
public class SsmWebViewScreen extends AbstractWebViewScreen<SsmWebViewPresenter> {

    @NonNull
    @Override
    public Class<? extends SsmWebViewPresenter> getPresenterClass() {
        return SsmWebViewPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tAnnouncements);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle _savedInstanceState) {
        super.onStart(_savedInstanceState);
        // Runs after super.onStart, which subscribes this screen to the presenter, and on each
        // start rather than only the first.
        getPresenter().markMessageAsRead();
    }
}
