package com.lanvino.voip.ui.login.onboarding

import android.view.View

import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R

/**
 * Onboarding web page of the Lucky Mobile brand. LuckyMobileWebViewPresenter reads the pages'
 * links: provisioning links log in, a redirect link is loaded here, and a restart link goes back
 * to the start page.
 */
@Layout(R.layout.onboarding_web_view_screen)
class LuckyMobileWebViewScreen : OnboardingWebViewScreen<LuckyMobileWebViewPresenter>() {

    override fun getPresenterClass(): Class<LuckyMobileWebViewPresenter> {
        return LuckyMobileWebViewPresenter::class.java
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        super.onPresenterEvent(event)

        val type = event.type
        if (type is LuckyMobileWebViewPresenter.Events) {
            when (type) {
                LuckyMobileWebViewPresenter.Events.GO_START_PAGE -> {
                    mProgressBar?.visibility = View.VISIBLE
                    // The start page begins a new visit, so back must not return to older pages.
                    mWebView?.clearHistory()
                    mWebView?.loadUrl(presenter.urlToLoad)
                }
                // The event data is the URL the page asked to be redirected to.
                LuckyMobileWebViewPresenter.Events.REDIRECT_URL -> {
                    val url = event.data as? String ?: return
                    mProgressBar?.visibility = View.VISIBLE
                    mWebView?.loadUrl(url)
                }
            }
        }
    }
}
