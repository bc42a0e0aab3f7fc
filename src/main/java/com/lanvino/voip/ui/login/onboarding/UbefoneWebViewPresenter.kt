/*
 * Extends the onboarding presenter with a check for stored provisioning credentials and a check
 * for network connectivity. It also reloads the start URL when the page requests a URL containing
 * "id=undefined".
 */
package com.lanvino.voip.ui.login.onboarding

import android.text.TextUtils

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver

class UbefoneWebViewPresenter : OnboardingWebViewPresenter() {

    /**
     * Returns true only when both the stored username and the stored password are non-empty; a
     * null or empty value gives false.
     */
    fun canToTryLogin() : Boolean? {
        var storedUsername = Settings.get(getContext()).getStr(ESetting.ProvisioningUsername)
        var storedPassword = Settings.get(getContext()).getStr(ESetting.ProvisioningPassword)

        return !TextUtils.isEmpty(storedUsername) && !TextUtils.isEmpty(storedPassword)
    }

    override fun shouldOverrideUrlLoading(aUrl: String): Boolean {
        // A page without an id was requested; reload the start URL
        if (aUrl.contains("id=undefined")) {
            // The screen handles this by clearing history and cache and then reloading urlToLoad.
            firePresenterEvent<Any>(Events.REFRESH_URL, urlToLoad, 100)
        }

        // The base class still decides whether the load is overridden, even after a refresh was
        // fired.
        return super.shouldOverrideUrlLoading(aUrl)
    }

    internal fun networkAvailable(): Boolean {
        // Any connection type other than NONE counts as available.
        return BriaGraph.getNetworkModule().connectionType != INetworkObserver.ENetworkType.NONE
    }
}
