/*
 * Shows an onboarding web page in a web view and reacts to events from its presenter. On create,
 * setup stops if the presenter's attemptToLogIn reports that it can log in. Otherwise the web view
 * gets a transparent background, the presenter as its listener, JavaScript and DOM storage, a
 * cleared cache, and then the presenter's urlToLoad. Between onStart and onStop the screen is
 * subscribed to the presenter. Its events hide the progress bar, go to the login screen, reload a
 * given URL, or show an error page's HTML.
 */
package com.lanvino.voip.ui.login.onboarding

import android.os.Bundle
import android.support.annotation.MainThread
import android.view.View
import android.widget.ProgressBar

import com.lanvino.common.ui.webview.CpcWebView
import com.lanvino.common.ui.webview.IWebViewListener
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.login.misc.ELoginScreenList

@Layout(R.layout.onboarding_web_view_screen)
open class OnboardingWebViewScreen<Presenter: OnboardingWebViewPresenter> : AbstractScreen<Presenter>() {

    private val TAG = "OnboardingWebViewScreen"

    @InjectView(R.id.onboarding_web_view_screen_web_view)
    internal var mWebView : CpcWebView? = null

    @InjectView(R.id.onboarding_web_view_screen_progress_bar)
    protected var mProgressBar : ProgressBar? = null

    override fun getTitle(): String? {
        return ""
    }

    override fun getPresenterClass(): Class<Presenter> {
        // This is an unchecked cast, so the base presenter class is returned whatever Presenter
        // type a subclass names.
        return OnboardingWebViewPresenter::class.java as Class<Presenter>
    }

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves the web view unconfigured and nothing loaded, because login goes
        // ahead without the page.
        if ((getPresenter() as OnboardingWebViewPresenter).attemptToLogIn()) {
            Log.d(TAG, "we have already stored username/password, trigger provisioning login")
            return
        }

        // Colour value 0 is fully transparent, so the layout behind the web view shows through.
        mWebView!!.setBackgroundColor(0)

        // The presenter receives the web view's callbacks, so it must implement IWebViewListener
        // or this cast throws.
        mWebView!!.setWebViewListener(getPresenter() as IWebViewListener)
        mWebView!!.settings.javaScriptEnabled = true
        mWebView!!.settings.domStorageEnabled = true
        mWebView!!.clearCache(true)
        mWebView!!.loadUrl((getPresenter() as OnboardingWebViewPresenter).urlToLoad)
    }

    @MainThread
    override fun onDestroy(isFinishing: Boolean) {
        super.onDestroy(isFinishing)
        // The presenter is destroyed on every destroy, whether or not the screen is finishing.
        destroyPresenter()
    }

    @MainThread
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        (getPresenter() as OnboardingWebViewPresenter).subscribe(this)
    }

    @MainThread
    override fun onStop(isFinishing: Boolean) {
        super.onStop(isFinishing)
        (getPresenter() as OnboardingWebViewPresenter).unsubscribe()
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // Events of any other type are ignored.
        if (event.type is OnboardingWebViewPresenter.Events) {

            var events = event.type as OnboardingWebViewPresenter.Events

            when(events) {
                // The progress bar stays visible until the presenter reports that loading has
                // finished.
                OnboardingWebViewPresenter.Events.LOADING_FINISHED -> mProgressBar!!.visibility = View.GONE
                OnboardingWebViewPresenter.Events.PROMPT_FOR_CREDENTIALS -> mCoordinator.flow().goTo(ELoginScreenList.LOGIN_SCREEN)
                // The event data must be a URL string; the progress bar is shown again, and
                // history and cache are cleared before it reloads.
                OnboardingWebViewPresenter.Events.REFRESH_URL -> {
                    mProgressBar?.visibility = View.VISIBLE
                    mWebView?.clearHistory()
                    mWebView?.clearCache(true)
                    mWebView?.refreshUrl(event.getData() as String)
                }
                OnboardingWebViewPresenter.Events.ERROR_PAGE_LOADED -> {
                    // The event data must be an HTML string, and it is rendered directly as UTF-8
                    // text.
                    mWebView!!.loadData(event.getData() as String, "text/html", "utf-8")
                }
                else -> {
                }
            }
        }
    }
}
