/*
 * Hosts the registration web view and shows a blocking progress dialog while the device registers,
 * changing the page according to the presenter's events. onCreate either waits on a registration
 * that is already in progress or loads the onboarding URL. After that, NETWORK_CONNECTED starts
 * registration, and the result event dismisses the dialog and loads either the onboarding URL or
 * the failure page. A disconnect shows the connecting page until the network returns.
 */
package com.lanvino.voip.ui.login.onboarding

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.annotation.MainThread
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.voip.R

/**
 * Screen that shows the registration process for the Airtel device.
 */
@Layout(R.layout.onboarding_web_view_screen)
class AiratelWebViewScreen : OnboardingWebViewScreen<AiratelWebViewPresenter>() {

    /**
     * Only the progress dialog is built here. The last two arguments make it indeterminate and not
     * cancelable, so it stays open until an event handler dismisses it.
     */
    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        return if (which == DIALOG_PROGRESS) {
            ProgressDialog.show(activity,
                    getString(R.string.tSingleLoggedInPush),
                    getString(R.string.tPushRegisteringMessage),
                    true, false)
        } else {
            super.createDialog(which, data)
        }
    }

    override fun getPresenterClass(): Class<AiratelWebViewPresenter> {
        return AiratelWebViewPresenter::class.java
    }

    @SuppressLint("MissingSuperCall")
    @MainThread
    override fun onCreate(aData: Bundle?) {
        mWebView?.setBackgroundColor(0)
        mWebView?.setWebViewListener(presenter)
        // Script and DOM storage are switched on before any page is loaded, and the cache is
        // cleared so that the onboarding page is fetched fresh.
        mWebView?.settings?.javaScriptEnabled = true
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.clearCache(true)

        // If registration is already running, no page is loaded now. The dialog waits for the
        // result event, which loads either the onboarding URL or the error page.
        if (presenter.isOnboardingInProgress) {
            showDialog(DIALOG_PROGRESS)
        } else {
            mWebView?.loadUrl(presenter.urlToLoad)
        }
    }

    override fun onPresenterEvent(aEvent: PresenterEvent) {
        super.onPresenterEvent(aEvent)

        // Only this presenter's own Events are handled here. Other event types are left to the
        // super call above.
        if (aEvent.type is AiratelWebViewPresenter.Events) {
            val events = aEvent.type as AiratelWebViewPresenter.Events
            when (events) {
                AiratelWebViewPresenter.Events.DISMISS_PROGRESS_DIALOG -> {
                    dismissDialog(DIALOG_PROGRESS)
                    mWebView?.loadUrl(presenter.urlToLoad)
                }
                AiratelWebViewPresenter.Events.SHOW_ERROR_MESSAGE -> {
                    dismissDialog(DIALOG_PROGRESS)
                    toastLong(R.string.tRegistrationError)
                    mWebView?.loadUrl(presenter.airatelErrorPage)
                }
                AiratelWebViewPresenter.Events.NETWORK_CONNECTED -> {
                    // If registration has finished, a connect just loads the onboarding page.
                    // Otherwise registration starts and the dialog is shown, and the result comes
                    // back as DISMISS_PROGRESS_DIALOG or SHOW_ERROR_MESSAGE.
                    if (presenter.isOnboardingComplete) {
                        dismissDialog(DIALOG_PROGRESS)
                        mWebView?.loadUrl(presenter.urlToLoad)
                    } else {
                        presenter.registerAiratelDevice()
                        showDialog(DIALOG_PROGRESS)
                    }
                }
                AiratelWebViewPresenter.Events.NETWORK_DISCONNECTED -> {
                    dismissDialog(DIALOG_PROGRESS)
                    // The connecting page stays until a NETWORK_CONNECTED event replaces it.
                    mWebView?.loadUrl(presenter.loadingPage)
                    toastShort(R.string.tNoDataNetworkAvailable)
                }
            }
        }
    }

    companion object {
        /**
         * Request code that createDialog, showDialog and dismissDialog use to pick out the
         * progress dialog.
         */
        private var DIALOG_PROGRESS = 13631623
    }
}
