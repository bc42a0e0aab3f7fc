/*
 * Base screen for a single web view. On create it adds a hidden progress spinner to the toolbar,
 * enables JavaScript, mixed content in compatibility mode and third-party cookies, installs the
 * presenter's WebViewClient, and then loads the link from the bundle through handle. While started
 * it subscribes to the presenter, whose loading events show and hide the spinner. Back walks the
 * web history first. Saved state keeps the current URL and title and reloads the URL on restore,
 * and a new config bundle goes through handle again; subclasses may override handle.
 */
package com.lanvino.voip.ui.main.settings.webview.generic;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

public abstract class AbstractWebViewScreen<Presenter extends AbstractWebViewPresenter> extends AbstractScreen<Presenter> {

    /**
     * Bundle keys: LINK_TO_OPEN and TITLE are read by handle implementations, while USERNAME and
     * PASSWORD are read only by the WebViewScreen override.
     */
    public static final String LINK_TO_OPEN = "webview_url";
    public static final String TITLE = "webview_title";
    private static final String CURRENT_PAGE_KEY = "web_view_current_page";
    public static final String USERNAME = "webview_username";
    public static final String PASSWORD = "webview_password";

    @InjectView(R.id.webview_screen_main_webview)
    protected WebView mWebView;
    /**
     * Starts empty but can become null when a bundle has no TITLE entry.
     */
    protected String mWebViewTitle = "";
    protected ProgressBar mProgressBar;

    private void setupProgressView() {
        mProgressBar = new ProgressBar(getActivity());
        // The spinner is a square whose side comes from this dimension.
        int progressSize = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);

        Toolbar.LayoutParams progressLayoutParams = new Toolbar.LayoutParams(progressSize, progressSize, Gravity.TOP | Gravity.END);
        mProgressBar.setLayoutParams(progressLayoutParams);
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_small);
        mProgressBar.setPadding(padding, 0, padding, 0);

        // The brand default color setting is decoded by Coloring and used as the spinner's tint.
        final String defaultColor = BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandDefault);
        final int color = Coloring.decodeColor(defaultColor);
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));

        // Without a toolbar the spinner is never attached, yet its visibility is still toggled by
        // loading events.
        if(getToolbar() != null){
            getToolbar().addView(mProgressBar);
        }

        // Hidden until the first LOADING_STARTED event.
        mProgressBar.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handle so that the spinner exists when loading events begin.
        setupProgressView();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        // When the presenter returns null, no client is set here, so this screen receives no
        // loading events.
        if (getPresenter().getWebViewClient() != null) {
            mWebView.setWebViewClient(getPresenter().getWebViewClient());
        }

        // handle runs last, so the first load already uses the settings and client above.
        handle(savedInstanceState);
    }

    @MainThread
    @Override
    public boolean onBackPressed(boolean _byActionBar) {
        // Steps back through the page history before leaving the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onBackPressed(_byActionBar);
        }
    }

    @MainThread
    @Override
    public void onNewConfig(@Nullable Bundle _config) {
        super.onNewConfig(_config);

        handle(_config);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent _event) {
        // Every event must be an AbstractWebViewPresenter.Events value or the cast fails, so
        // subclasses must intercept their own events before calling super, as WebViewScreen does.
        switch ((AbstractWebViewPresenter.Events) _event.getType()) {
            case LOADING_STARTED:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case LOADING_FINISHED:
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    @MainThread
    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        String currentPage = savedState.getString(CURRENT_PAGE_KEY);
        mWebViewTitle = savedState.getString(TITLE);
        // A null URL means no page was saved, so nothing is reloaded.
        if (currentPage != null) {
            mWebView.loadUrl(currentPage);
        }
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle savedState) {
        // getUrl may be null if nothing has loaded yet.
        savedState.putString(CURRENT_PAGE_KEY, mWebView.getUrl());
        savedState.putString(TITLE, mWebViewTitle);
        super.onSaveState(savedState);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle _savedInstanceState) {
        super.onStart(_savedInstanceState);
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean _isFinishing) {
        super.onStop(_isFinishing);
        getPresenter().unsubscribe();
    }

    protected void handle(@Nullable Bundle _savedInstanceState) {
        if (_savedInstanceState == null) {
            return;
        }
        // A missing link defaults to an empty string instead of null.
        final String linkToOpen = _savedInstanceState.getString(LINK_TO_OPEN, "");

        // The toast appears only when loadLink reports failure, which happens when Uri.decode
        // threw.
        if (!getPresenter().loadLink(mWebView, linkToOpen)) {
            Toast.makeText(getActivity(), "Invalid URL provided", Toast.LENGTH_SHORT).show();
        }
    }
}
