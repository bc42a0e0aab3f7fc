/*
 * Extends the dialer presenter with two checks: reading the WiFiWarningDialogShow setting, and
 * detecting when the primary account's registration state crosses into or out of Registered. The
 * last seen state lives in a field that changes only on such a crossing, so each transition is
 * reported once.
 */
package com.lanvino.voip.ui.main.dialer

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState.Registered
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph

class LuckyMobileDialerPresenter : DialerPresenter() {

    /**
     * Starts as Unregistered, so the first call that finds a Registered primary account returns
     * true.
     */
    private var mOldPrimaryAcctStatus = ERegistrationState.Unregistered

    private val accounts: IAccounts
        get() = BriaGraph.accounts

    private val settings: ISettingsReader<ESetting>
        get() = BriaGraph.settings as ISettingsReader<ESetting>

    fun doNotAskWiFiWarningDialog() = settings.getBool(ESetting.WiFiWarningDialogShow)

    /**
     * Moves between non-Registered states return false and leave the field as it was; a null
     * primary account also returns false.
     */
    fun isAccountStatusSignificantChanged(): Boolean {
        val primaryAcct = accounts.primaryAccount
        if (primaryAcct != null) {
            val currentState = primaryAcct.state
            if (mOldPrimaryAcctStatus == Registered && currentState != Registered) {
                mOldPrimaryAcctStatus = currentState
                return true
            } else if (mOldPrimaryAcctStatus != Registered && currentState == Registered) {
                mOldPrimaryAcctStatus = currentState
                return true
            }
        }
        return false
    }
}
