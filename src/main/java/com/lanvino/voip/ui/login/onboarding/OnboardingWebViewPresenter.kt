/*
 * Base presenter for the onboarding web-view screens. It listens to the web view, the onboarding
 * controller and the network, and turns their callbacks into screen events. onCreate attaches it
 * to the controller and network observables and onDestroy detaches it, so those callbacks are
 * expected only between the two calls. A successful device registration either asks the screen to
 * prompt for credentials or starts a login with the saved provisioning settings. Page errors and
 * disconnects send a failed-connection HTML page read from a raw resource.
 */
package com.lanvino.voip.ui.login.onboarding

import android.support.annotation.MainThread
import android.support.annotation.RawRes
import android.text.TextUtils
import com.lanvino.common.controller.onboarding.OnboardingCtrl
import com.lanvino.common.controller.provisioning.core.IProvisioning
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.ui.webview.IWebViewListener
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.LocalString
import com.lanvino.common.util.Log
import com.lanvino.common.util.http.HttpRequestParams
import com.lanvino.voip.R
import java.io.IOException
import kotlin.text.Charsets

open class OnboardingWebViewPresenter : AbstractPresenter(), IWebViewListener, OnboardingCtrl.IObserver, INetworkObserver {
    internal enum class Events : IPresenterEventTypeEnum {
        LOADING_FINISHED, REFRESH_URL, ERROR_PAGE_LOADED, PROMPT_FOR_CREDENTIALS
    }

    /**
     * Kept so that onDestroy detaches from the same module onCreate attached to. It is null before
     * onCreate.
     */
    private var mNetworkModule: NetworkModule? = null

    private val onboardingCtrl: OnboardingCtrl
        get() = BriaGraph.onboardingCtrl

    private val provisioning: IProvisioning
        get() = BriaGraph.provisioning

    private val settings: ISettingsReader<ESetting>
        get() = BriaGraph.settings

    /**
     * Tries to log in using the existing credentials.
     * @return `True` if credentials are present, otherwise `false`.
     */
    fun attemptToLogIn(): Boolean {
        val username = settings.getStr(ESetting.ProvisioningUsername)
        val password = settings.getStr(ESetting.ProvisioningPassword)
        val serverUrl = settings.getStr(ESetting.ProvisioningServerUrl)

        // All three settings must be non-empty, so a missing server URL blocks login even when the
        // username and password are stored.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(serverUrl)) {
            provisioning.logIn(username, password, serverUrl)
            return true
        }


        debug("[Onboarding] attemptToLogIn(): Parameters missing. \n" +
                "Username: " + username + "\n" +
                "Password: " + (if (TextUtils.isEmpty(password)) "" else "****") + "\n" +
                "Server URL: " + serverUrl)

        return false
    }

    /**
     * Returns no HTTP auth parameters for any URL.
     */
    override fun handleHTTPAuth(aUrl: String): HttpRequestParams? {
        return null
    }

    @MainThread
    override fun onCreate() {
        super.onCreate()
        mNetworkModule = BriaGraph.networkModule
        // Subscribes to registration results and network changes. Both are undone in onDestroy.
        onboardingCtrl.observable.attachWeakObserver(this)
        mNetworkModule?.attachWeakObserver(this)
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()
        onboardingCtrl.observable.detachObserver(this)
        mNetworkModule?.detachObserver(this)
    }

    /**
     * Does nothing here. Subclasses override it to react to a connect.
     */
    override fun onNetworkConnected(aNetworkType: INetworkObserver.ENetworkType, aMobileType: INetworkObserver.EMobileType) {

    }

    /**
     * The failed page is read from the raw resource again on each call.
     */
    override fun onNetworkDisconnected() {
        val page = failedPage
        firePresenterEvent(Events.ERROR_PAGE_LOADED, page)
    }

    override fun onPageError(): Boolean {
        debug("[Onboarding] onPageError()")

        // The resource read and the event run through offloadLightWork. Nothing is fired if the
        // read produced an empty string.
        offloadLightWork(Runnable {
            if (failedPage.isNotEmpty()) {
                firePresenterEvent(Events.ERROR_PAGE_LOADED, failedPage)
            }
        })

        return true
    }

    override fun onPageFinished(aUrl: String, aTitle: String) {
        firePresenterEvent(Events.LOADING_FINISHED)
    }

    override fun onPageLoadProgress(aProgress: Int) {}

    override fun onPageStarted(aUrl: String) {}

    override fun onRedirect(aUrl: String) {}

    /**
     * A false result is ignored in this base class.
     */
    override fun onRegisterDeviceResult(success: Boolean) {
        if (success) {
            // The controller decides whether a completed onboarding must show the login screen. If
            // not, login uses the saved settings through attemptToLogIn.
            if (onboardingCtrl.forceLoginScreenOnCompletedOnboarding()) {
                firePresenterEvent(Events.PROMPT_FOR_CREDENTIALS)
            } else {
                attemptToLogIn()
            }
        }
    }

    /**
     * No URL is intercepted by default. LuckyMobileWebViewPresenter overrides this to handle its
     * custom schemes.
     */
    override fun shouldOverrideUrlLoading(aUrl: String): Boolean {
        return false
    }

    val failedPage: String
        get() = getResourcePage(R.raw.onboarding_failedtoconnect)

    /**
     * Returns an empty string when the resource cannot be read, and onPageError checks for that.
     */
    private fun getResourcePage(@RawRes pageId: Int): String {
        var page: String = ""
        try {
            resources.openRawResource(pageId).use { stream ->
                val b = ByteArray(stream.available())
                stream.read(b)
                // The bytes are decoded as UTF-8.
                page = String(b, Charsets.UTF_8)
            }
        } catch (e: IOException) {
            Log.e(TAG, "[Onboarding] getErrorPage(): Unable to get the error page.", e)
        }

        return page
    }

    /**
     * An HTML page held in a string resource. The device-registration screen loads it while the
     * network is down.
     */
    val loadingPage: String
        get() = getString(R.string.LocalConnectingHtmlPage)

    /**
     * Read from settings on each access and passed through LocalString.getBrandedString with the
     * presenter's context.
     */
    val urlToLoad: String
        get() = LocalString.getBrandedString(context, settings.getStr(ESetting.UrlToOnboardingWebPage))

    companion object {
        private var TAG = "OnboardingWebViewPresenter"
    }
}
