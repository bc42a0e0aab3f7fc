/*
 * Intercepts web-view navigation to two custom URL schemes used by the provisioning pages. A link
 * in the provisioning scheme carries credentials, and optionally a server URL, in its query. These
 * are saved to settings and passed to the provisioning login. A link in the web-view scheme does
 * one of three things: it fires a redirect event, opens a URL outside the app, or fires a
 * start-page event when the URL contains the restart keyword. Any other URL returns false.
 */
package com.lanvino.voip.ui.login.onboarding

import android.content.Intent
import android.net.Uri
import com.lanvino.common.controller.provisioning.core.IProvisioning
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum

/**
 * Presenter for the LuckyMobile provisioning screen.
 */
class LuckyMobileWebViewPresenter : OnboardingWebViewPresenter() {
    enum class Events : IPresenterEventTypeEnum {
        GO_START_PAGE, REDIRECT_URL
    }

    private val provisioning: IProvisioning
        get() = BriaGraph.provisioning

    private val settings: ISettings<ESetting>
        get() = BriaGraph.settings

    override fun shouldOverrideUrlLoading(aUrl: String): Boolean {
        debug("Lucky shouldOverrideUrlLoading Url: $aUrl")

        val uri = Uri.parse(aUrl)

        if (uri != null) {
            val scheme = uri.scheme
            // The scheme must equal the constant exactly, compared case-sensitively.
            if (scheme == PROV_SCHEME) {
                val username = uri.getQueryParameter("username")
                val password = uri.getQueryParameter("password")
                var serverUrl = uri.getQueryParameter(PROV_SERVER_URL)
                val savedServerUrl = settings.getStr(ESetting.ProvisioningServerUrl)

                if (!serverUrl.isNullOrEmpty()) {
                    settings.set(ESetting.ProvisioningServerUrl, serverUrl)
                } else {
                    serverUrl = savedServerUrl
                }

                debug("[Lucky Onboarding]: Scheme: $scheme Username: $username Password: ${if (password.isNullOrEmpty()) "" else "****"}  Server URL: $serverUrl")

                // Both credentials must be non-empty. If either is missing, nothing is saved
                // except a new server URL, if the link had one, and the method returns false.
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    settings.set(ESetting.ProvisioningUsername, username)
                    settings.set(ESetting.ProvisioningPassword, password)
                    // Remember-password is set to true along with the saved credentials.
                    settings.set(ESetting.ProvisioningRememberPassword, true)
                    provisioning.logIn(username, password, serverUrl)
                    return true
                }
                return false
            } else if (scheme == WEBVIEW_SCHEME) {
                val openUrl = uri.getQueryParameter(OPEN_URL)
                val redirect = uri.getQueryParameter(REDIRECT)
                // The checks run in order: a redirect parameter wins over open_url. Restart is
                // checked last as a plain substring of the whole URL, so "restart" anywhere in the
                // link matches.
                if (!redirect.isNullOrEmpty()) {
                    firePresenterEvent(Events.REDIRECT_URL, redirect)
                    return true
                } else if (!openUrl.isNullOrEmpty()) {
                    val uri = Uri.parse(openUrl)
                    // open_url goes to the system as an ACTION_VIEW intent, and the web view stays
                    // on its current page.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                    return true
                } else if (aUrl.contains(RESTART)) {
                    firePresenterEvent(Events.GO_START_PAGE)
                    return true
                }
            }
        }
        // Other schemes, and web-view-scheme links with none of the three markers, fall through to
        // false.
        return false
    }

    companion object {
        internal val PROV_SCHEME = "luckyprov"
        internal val WEBVIEW_SCHEME = "luckymobile"
        internal val OPEN_URL = "open_url"
        internal val PROV_SERVER_URL = "url"
        internal val RESTART = "restart"
        internal val REDIRECT = "redirect"
    }
}
