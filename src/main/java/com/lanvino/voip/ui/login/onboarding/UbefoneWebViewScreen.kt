package com.lanvino.voip.ui.login.onboarding

import android.os.Bundle
import android.support.annotation.MainThread
import android.view.View

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.voip.R

/**
 * Onboarding web page of the Ubefone brand. Without a network, and with no stored credentials to
 * log in with, the failure page shows instead of the start page.
 * UbefoneWebViewPresenter reloads the start page when the page loses its id.
 */
@Layout(R.layout.onboarding_web_view_screen)
class UbefoneWebViewScreen : OnboardingWebViewScreen<UbefoneWebViewPresenter>() {

    override fun getPresenterClass(): Class<UbefoneWebViewPresenter> {
        return UbefoneWebViewPresenter::class.java
    }

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base screen logs in with stored credentials, or else loads the start page.
        super.onCreate(savedInstanceState)

        // With stored credentials the login is already on its way and the page is left alone.
        if (presenter.canToTryLogin() != true && !presenter.networkAvailable()) {
            mProgressBar?.visibility = View.GONE
            mWebView?.loadData(presenter.failedPage, "text/html", "utf-8")
        }
    }
}
