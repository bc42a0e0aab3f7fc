/*
 * Shows the licence agreement on the shared permission layout, with the never-show box hidden. On
 * creation it shows the text either in a web view, which requires the HTML setting, or in the
 * scrolling text view as HTML or plain text. Accepting stores the acceptance and advances the
 * wizard; declining routes to the kill page. The presenter is subscribed only between onStart and
 * onStop.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.EulaPresenter;

@Layout(R.layout.wizard_permission_layout)
public class EulaScreen <Presenter extends EulaPresenter> extends AbstractPermissionScreen<Presenter> {

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) EulaPresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        mCheckBox.setVisibility(View.GONE);

        // There are four cases: web view with HTML loads the markup with JavaScript enabled; web
        // view without HTML throws; text view with HTML renders markup into mDescription; text
        // view without HTML sets plain text.
        if (getPresenter().requiresWebViewForEula()) {
            mScrollView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);

            if (!getPresenter().requiresHtmlEula()) {
                throw new IllegalArgumentException("WebView EULA can be used only with HTML EULA setting enabled too");
            }
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadData(getPresenter().getDescription(), "text/html; charset=utf-8", "UTF-8");
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

            if (getPresenter().requiresHtmlEula()) {
                // Replaces the plain text that the base onCreate already put into mDescription.
                AndroidUtils.setHtml(mDescription, getPresenter().getDescription());
            } else {
                mDescription.setText(getPresenter().getDescription());
            }
        }
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedState) {
        super.onStart(savedState);
        // Paired with unsubscribe in onStop, so the presenter reaches this screen only while it is
        // started.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean isSystemStop) {
        super.onStop(isSystemStop);
        getPresenter().unsubscribe();
    }

    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wizard_button_right:
                // Each branch makes the opposite button unclickable, so a quick second tap cannot
                // send the wizard both ways.
                mLeftButton.setClickable(false);
                getPresenter().storeEula();
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
                break;
            case R.id.wizard_button_left:
                mRightButton.setClickable(false);
                // Declining stores nothing and leaves for the kill page.
                getCoordinator().flow().goTo(EWizardScreenList.PAGE_KILL);
                break;
        }
    }
}
