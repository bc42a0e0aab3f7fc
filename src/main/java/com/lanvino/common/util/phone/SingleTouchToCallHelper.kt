package com.lanvino.common.util.phone

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.video.VideoController

/**
 * Decides whether a single touch on a number (in a buddy's card, a chat room member...) places the
 * call at once instead of showing the actions: the user turned "single touch to call" on and a
 * SIP account is enabled and registered, so the call can actually go out.
 */
class SingleTouchToCallHelper(
        private val settings: ISettingsReader<ESetting>,
        private val accounts: IAccounts,
        private val videoController: VideoController
) {
    fun shouldCallOnSingleTouch(): Boolean {
        if (!settings.getBool(ESetting.SingleTouchtoCall)) return false
        return hasCallCapableAccount()
    }

    fun hasCallCapableAccount(): Boolean = accounts.getAccounts().any { account ->
        account.isEnabled && account.type == EAccountType.Sip && account.state == ERegistrationState.Registered
    }
}
