/*
 * Extends the onboarding web-view presenter for a device-registration flow. It turns network
 * changes and the registration result into its own screen events, and it exposes controller state
 * and a failure URL for the screen to act on. The screen calls registerAiratelDevice, and the
 * onboarding controller later reports back through onRegisterDeviceResult. This override replaces
 * the base handling, so a success dismisses the progress dialog and does not start a login.
 */
package com.lanvino.voip.ui.login.onboarding

import com.lanvino.common.controller.onboarding.OnboardingCtrl
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum

/**
 * Presenter for the Airtel device registration screen.
 */
class AiratelWebViewPresenter : OnboardingWebViewPresenter() {

    private val onboardingCtrl: OnboardingCtrl
        get() = BriaGraph.onboardingCtrl

    private val settings: ISettingsReader<ESetting>
        get() = BriaGraph.settings

    /*** Events sent from presenter to screen. ***/
    enum class Events : IPresenterEventTypeEnum {
        DISMISS_PROGRESS_DIALOG,
        SHOW_ERROR_MESSAGE,
        NETWORK_CONNECTED,
        NETWORK_DISCONNECTED
    }

    /**
     * Read from settings on each access. The screen loads this URL after a failed registration.
     */
    internal val airatelErrorPage: String
        get() = settings.getStr(ESetting.DeviceRegistrationFailedUrl)

    internal val isOnboardingComplete: Boolean
        get() = onboardingCtrl.isRegisterDeviceComplete

    internal val isOnboardingInProgress: Boolean
        get() = onboardingCtrl.isRegisterDeviceInProgress

    /**
     * The base version does nothing here. This one passes the connect on to the screen and ignores
     * both network parameters.
     */
    override fun onNetworkConnected(conType: INetworkObserver.ENetworkType, cellType: INetworkObserver.EMobileType) {
        firePresenterEvent(Events.NETWORK_CONNECTED)
    }

    /**
     * Replaces the base handler, which would send ERROR_PAGE_LOADED with the failed-connection
     * page.
     */
    override fun onNetworkDisconnected() {
        firePresenterEvent(Events.NETWORK_DISCONNECTED)
    }

    /**
     * The base method is not called, so on this screen neither the credential prompt nor
     * attemptToLogIn runs. False shows the error and true dismisses the dialog.
     */
    override fun onRegisterDeviceResult(result: Boolean) {
        if (!result) {
            firePresenterEvent(Events.SHOW_ERROR_MESSAGE)
        } else {
            firePresenterEvent(Events.DISMISS_PROGRESS_DIALOG)
        }
    }

    /**
     * The outcome arrives later, asynchronously, through onRegisterDeviceResult.
     */
    internal fun registerAiratelDevice() {
        onboardingCtrl.registerDevice()
    }
}
