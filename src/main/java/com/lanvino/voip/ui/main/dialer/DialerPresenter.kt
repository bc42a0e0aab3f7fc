/*
 * Backs the dialer screen by turning keypad input into dial, add-call, transfer, redial, voicemail
 * and DTMF actions on the phone controller, and it reports every outcome to the view only by
 * firing presenter events. Account details such as the primary account and its SIP and push
 * registration state are read on demand from the accounts service. While the presenter is
 * subscribed, two observers fire refresh events whenever accounts or their registration channels
 * change. A lazily created T9 data provider feeds quick search; cleanup drops it and sets a flag
 * that isCleaned reports once. Account selection takes two steps: getAccountSelectData records a
 * pending dial or primary-account change, and finishAccountSelection then carries it out and
 * clears it.
 */
package com.lanvino.voip.ui.main.dialer

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.MainThread
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.KeyEvent

import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState.*
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.accounts.helpers.ProvisioningDialPlan
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EGuiVisibility
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.settings.gui.EGuiElement
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider
import com.lanvino.common.uireusable.dataprovider.T9DataProvider
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.device.Device
import com.lanvino.common.util.phone.PhoneNumberUtils
import com.lanvino.common.util.t9.T9ListItem
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.dialer.DialerPresenter.Events.*
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartDataProvider

/**
 * Open so subclasses can override dial, lastCalled, vmStatus and fireToUnknowError; all
 * collaborators come from the shared object graph through getters, so the class needs no
 * constructor arguments.
 */
open class DialerPresenter : AbstractPresenter() {

    /**
     * REFRESH_NUMBER_TO_DIAL carries the text to put in the number field, with an empty string
     * clearing it; SHOW_NOTIFICATION carries a two-element array of title then message;
     * SHOW_MESSAGE carries one string.
     */
    enum class Events : IPresenterEventTypeEnum {
        REFRESH_VOICE_MAIL_ICON,
        REFRESH_DIAL_BUTTON,
        REFRESH_ACCOUNT_INFO,
        REFRESH_NUMBER_TO_DIAL,
        SHOW_NOTIFICATION, SHOW_MESSAGE, DIAL_FINISHED, DATA_LOADED, DATA_CLEARED, SHOW_DND_DIALOG
    }

    /**
     * Tells the view which control vmStatus wants in the voicemail button slot.
     */
    enum class EVMStatus {
        Hidden,
        VoiceMail,
        GrabCall,
        QuickStartMenu
    }

    companion object {
        private var TAG = "DialerPresenter"
    }

    /**
     * Set once the do-not-disturb dialog has been requested, so checkDnDPermissionsRequired blocks
     * a dial at most once for each presenter instance.
     */
    private var mCheckDndPermissionsAsked = false

    /**
     * The not-null assertion throws if the accounts service is null; the same holds for the other
     * members that use accounts!!.
     */
    val primaryAccount: Account?
        get() = accounts!!.primaryAccount

    val isTransfer: Boolean
        get() = phoneCtrl.isAboutToTransfer

    val accountBalanceTimeInterval: Int
        get() = Settings.get(getContext()).getInt(ESetting.AccountBalanceTimeInterval)

    /**
     * Created on first access and reused until cleanup sets it back to null; the listener is
     * attached weakly, which works because mDataProviderListener is a field that lives as long as
     * the presenter.
     */
    val quickSearchDataProvider: IFilterableDataProvider<T9ListItem>
        get() {
            if (mDataProvider == null) {
                mDataProvider = T9DataProvider(getContext(), contactsDB)
                mDataProvider!!.attachWeakListener(mDataProviderListener)
            }
            return mDataProvider!!
        }

    /**
     * Plays only the local key tone, with duration -1; sending the tone into a call is done
     * separately by sendDtmf.
     */
    fun playPressedButtonSound(keyCode: Int) {
        val tone = getDtmfCode(keyCode)
        playDTMF(tone, -1)
    }

    fun longPressOneForVoicemail(): Boolean {
        return settings.getBool(ESetting.LongPressOneForVoicemail)
    }

    /**
     * False only when a provider exists, holds no items and has a non-empty query; for example,
     * the query "12" with no matches gives false, while an empty query or no provider at all gives
     * true.
     */
    fun isQuickSearchDataPresent(): Boolean {
        return if (mDataProvider != null && mDataProvider!!.isEmpty) mDataProvider!!.searchQuery.isEmpty() else true
    }

    /**
     * Uses getSipState, so an account with the tunnel enabled counts as registered whatever its
     * SIP channel state is.
     */
    fun canDial(): Boolean {
        return !accounts!!.getAccounts(object : IAccountsFilter {
            override fun pass(account: Account): Boolean {
                return getSipState(account) === ERegistrationState.Registered
            }
        }).isEmpty()
    }

    fun hideInitialCursorOnDialpad(): Boolean {
        return settings.getBool(ESetting.HideInitialCursorOnDialpad)
    }

    fun disableEditMenuOnDialpad(): Boolean {
        return settings.getBool(ESetting.DisableEditMenuOnDialpad)
    }

    fun disableNativeKeyboardOnDialpad(): Boolean {
        return settings.getBool(ESetting.DisableNativeKeyboardOnDialpad)
    }

    /**
     * Both conditions must hold: more than one active SIP account, and the accounts GUI element
     * not configured as hidden.
     */
    fun canChooseDialOutAccount(): Boolean {
        return accounts!!.getAccounts(AccountsFilter.ACTIVE_SIP).size > 1 && ClientConfig.get().getGuiVisibility(EGuiElement.Accounts) !== EGuiVisibility.Hidden
    }

    /**
     * DATA_CLEARED is fired even when no provider existed, but mCleaned is set only when a
     * provider was actually discarded.
     */
    fun cleanup() {
        if (mDataProvider != null) {
            mDataProvider!!.clean()
            mDataProvider = null
            mCleaned = true
        }
        firePresenterEvent(DATA_CLEARED)
    }

    // Reports whether the data was cleaned since the last query and resets the flag
    val isCleaned: Boolean
        get() {
            val cleaned = mCleaned
            mCleaned = false
            return cleaned
        }

    /**
     * Builds a new AccountInfo on every read, so each caller gets a snapshot of the state at that
     * moment.
     */
    val accountInfo: AccountInfo
        get() {
            val mainAccountInfo = AccountInfo()
            val primaryAccount = accounts!!.getPrimaryAccount()
            // With no primary account the name is empty, and the status text depends only on
            // whether any SIP account exists at all.
            if (primaryAccount == null) {
                mainAccountInfo.accountName = ""
                if (accounts!!.getAccounts(AccountsFilter.SIP).isEmpty()) {
                    mainAccountInfo.accountStatus = getString(R.string.tNoActiveAccount)
                } else {
                    mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountDisabled)
                }
                mainAccountInfo.accountStatusIconResId = R.drawable.account_status_disabled
            } else {
                mainAccountInfo.accountName = primaryAccount.getStr(EAccountSetting.AccountName)

                val sipState = getSipState(primaryAccount)
                val pushState = getPushState(primaryAccount)
                // A state not listed here leaves the icon and status as AccountInfo() initialized
                // them.
                when (sipState) {
                    Unregistering, Unregistered -> {
                        mainAccountInfo.accountStatusIconResId = R.drawable.account_status_disabled
                        mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountDisabled)
                    }
                    Registering -> {
                        mainAccountInfo.accountStatusIconResId = R.drawable.account_status_trying_to_register
                        mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountTryingToRegister)
                    }
                    Registered -> {
                        // For an outbound-only primary account the icon stays outgoing, but the
                        // text is upgraded to registered if any active SIP account is fully
                        // Registered; for example, an outbound-only primary plus a second active
                        // Registered account gives the outgoing icon with the registered text.
                        if (primaryAccount.getChannelState(ERegistrationChannel.Sip) === ESipRegistrationState.RegisteredOutboundOnly) {
                            mainAccountInfo.accountStatusIconResId = R.drawable.account_status_registred_outgoing
                            mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountRegisteredOutbound)
                            for (account in accounts!!.getAccounts(AccountsFilter.ACTIVE_SIP)) {
                                if (account.getChannelState(ERegistrationChannel.Sip) === ESipRegistrationState.Registered) {
                                    mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountRegistered)
                                    break
                                }
                            }
                        } else {
                            mainAccountInfo.accountStatusIconResId = R.drawable.account_status_registred
                            mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountRegistered)
                        }
                    }
                    RegistrationFailed -> {
                        mainAccountInfo.accountStatusIconResId = R.drawable.account_status_registration_failed
                        mainAccountInfo.accountStatus = getString(R.string.tPrimaryAccountRegistrationFailed)
                    }
                }
                // With no push server URL the push icon is transparent; otherwise it shows
                // disabled unless the account is enabled and uses push, and then error or
                // registered according to getPushState.
                if (TextUtils.isEmpty(settings.getStr(ESetting.PushServerUrl))) {
                    mainAccountInfo.accountPushIconResId = R.drawable.transparent
                } else {
                mainAccountInfo.accountPushIconResId =
                    if (primaryAccount.isEnabled && primaryAccount.getBool(EAccountSetting.UsePushNotifications))
                        if (pushState === RegistrationFailed) R.drawable.account_status_error_push else R.drawable.account_status_registred_push
                    else
                        R.drawable.account_status_disabled_push
                }
            }

            // Selection is offered only when more than one account exists and more than one of
            // them is an enabled SIP account.
            mainAccountInfo.isAccountSelectionPossible = false
            if (accounts!!.getAccounts().size > 1) {
                if (accounts!!.getAccounts(AccountsFilter.ENABLED_SIP).size > 1) {
                    mainAccountInfo.isAccountSelectionPossible = true
                }
            }
            return mainAccountInfo
        }

    /**
     * Read by redial to refill the number field.
     */
    open val lastCalled: String
        get() {
            return phoneCtrl.getLastCalled()
        }

    /**
     * Sends the tone into the call as the keypad string resource for the key; an unknown keycode
     * throws in debug mode and is otherwise only logged, and nothing is sent.
     */
    fun sendDtmf(keycode: Int) {
        val keypadResId = when (keycode) {
            KeyEvent.KEYCODE_0 -> R.string.tKeypad0
            KeyEvent.KEYCODE_1 -> R.string.tKeypad1
            KeyEvent.KEYCODE_2 -> R.string.tKeypad2
            KeyEvent.KEYCODE_3 -> R.string.tKeypad3
            KeyEvent.KEYCODE_4 -> R.string.tKeypad4
            KeyEvent.KEYCODE_5 -> R.string.tKeypad5
            KeyEvent.KEYCODE_6 -> R.string.tKeypad6
            KeyEvent.KEYCODE_7 -> R.string.tKeypad7
            KeyEvent.KEYCODE_8 -> R.string.tKeypad8
            KeyEvent.KEYCODE_9 -> R.string.tKeypad9
            KeyEvent.KEYCODE_STAR -> R.string.tKeypadAstx
            KeyEvent.KEYCODE_POUND -> R.string.tKeypadHash
            else -> {
                val config = ClientConfig.get()
                if (config.isDebugMode()) {
                    throw IllegalArgumentException("Unknown DTMF keycode: " + keycode)
                }
                com.lanvino.common.util.Log.e(TAG, "sendDtmf: Wrong keycode " + keycode)
                return
            }
        }
        val callsApi = phoneCtrl.getCallsApi()
        callsApi.sendDtmf(getString(keypadResId))
    }

    /**
     * setDial and setTransfer toggle the controller flag that isTransfer reads, which decides
     * whether dial(number, account) transfers the active call or places a call.
     */
    fun setDial() {
        phoneCtrl.setAboutToTransfer(false)
    }

    fun setTransfer() {
        phoneCtrl.setAboutToTransfer(true)
    }

    /**
     * Enabled SIP accounts are tried in the order the service returns them, and the first whose
     * provisioning dial plan matches rewrites the number and becomes the dialing account; with no
     * match the primary account and the original number are used. The account may be null when
     * there is no primary and no match.
     */
    open fun dial(numberToDial: String) {
        var numberToDial = numberToDial
        var account = accounts!!.getPrimaryAccount()
        val listOfSipAccounts = accounts!!.getAccounts(object : IAccountsFilter {
            override fun pass(account: Account): Boolean {
                return (AccountsFilter.SIP.pass(account)) && account.isEnabled
            }
        })
        for (sipAcc in listOfSipAccounts) {
            val dialPlan = ProvisioningDialPlan(sipAcc.getStr(EAccountSetting.ProvisioningDialPlan))
            val matchTransform = dialPlan.apply(numberToDial)
            if (matchTransform.hasValue) {
                numberToDial = matchTransform.value.number
                Log.d(TAG, "dialPlan: number to dial: " + matchTransform.value.number + " with sip acc " + sipAcc.getNickname())
                account = sipAcc
                break
            }
        }
        dial(numberToDial, account)
    }

    /**
     * The do-not-disturb check comes first and may stop the dial to show a dialog. The transfer
     * flag is cleared only after a successful transfer, so a failed transfer leaves the dialer in
     * transfer mode.
     */
    fun dial(numberToDial: String, account: Account?) {
        if (checkDnDPermissionsRequired()) {
            return
        }
        if (isTransfer) {
            if (processTransfer(numberToDial, account)) {
                phoneCtrl.setAboutToTransfer(false)
            }
        } else {
            if (phoneCtrl.getCallCount() > 0) {
                processAddCall(numberToDial, account)
            } else {
                processDial(numberToDial, account, false)
            }
        }
    }

    /**
     * Returns false and does nothing when there is no active call. Otherwise the number is
     * normalized with the formatting and strip-dash settings and must pass as a user name or phone
     * number before the transfer is attempted.
     */
    private fun processTransfer(numberToDial: String, account: Account?): Boolean {
        val activeCall = phoneCtrl.getActiveCall()
        if (activeCall != null) {
            // An empty number gets past this check only when more than one call exists.
            if (phoneCtrl.getCallCount() > 1 || !TextUtils.isEmpty(numberToDial)) {
                var numberToDial = numberToDial
                numberToDial = PhoneNumberUtils.getCompletelyGoodPhoneNumber(
                    numberToDial,
                    settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                    settings.getBool(ESetting.StripDash))
                if (Validator.isValidUserName(numberToDial) || Validator.isValidPhoneNumber(numberToDial)) {
                    if (activeCall.isTransferPossible) {
                        // The number field is cleared before the transfer request; a null account
                        // is passed as an empty nickname.
                        firePresenterEvent(REFRESH_NUMBER_TO_DIAL, "")
                        phoneCtrl.transfer(
                            activeCall.callId,
                            numberToDial,
                            if (account != null) account.nickname else "",
                            false
                        )
                        firePresenterEvent(SHOW_MESSAGE, getString(R.string.tPhoneTabTransferringTo) + " " + numberToDial)
                        firePresenterEvent(DIAL_FINISHED)
                        return true
                    } else {
                        firePresenterEvent(SHOW_MESSAGE, getString(R.string.tPhoneTabTransferNotPossible))
                    }
                } else {
                    firePresenterEvent(SHOW_NOTIFICATION, arrayOf(getString(R.string.tWarning), Html.fromHtml(getString(R.string.tDialNumberIncorrect1)).toString()))
                }
            } else {
                firePresenterEvent(SHOW_MESSAGE, getString(R.string.msgTransferError))
            }
        }
        return false
    }

    /**
     * An empty input does not place a call: redial only fills the number field with the last
     * called number. A failed call shows the generic add-call message, unlike processDial, which
     * reports the controller's last error.
     */
    private fun processAddCall(numberToDial: String, account: Account?) {
        var numberToDial = numberToDial
        if (TextUtils.isEmpty(numberToDial)) {
            redial()
            return
        }

        numberToDial = PhoneNumberUtils.getCompletelyGoodPhoneNumber(numberToDial,
                this.settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                this.settings.getBool(ESetting.StripDash))
        if (!Validator.isValidUserName(numberToDial) && !Validator.isValidPhoneNumber(numberToDial)) {
            this.firePresenterEvent(SHOW_NOTIFICATION, arrayOf<String>(
                    this.getString(R.string.tWarning),
                    Html.fromHtml(this.getString(R.string.tDialNumberIncorrect1)).toString()))
        } else {
            this.firePresenterEvent(REFRESH_NUMBER_TO_DIAL, "")
            // DIAL_FINISHED is fired only when the controller reports the call as placed.
            var callPlaced: Boolean = this.phoneCtrl.call(numberToDial,
                    if (account == null) "" else account.nickname,
                    "",
                    CallData.ECallType.Generic)
            if (!callPlaced) {
                this.firePresenterEvent(SHOW_MESSAGE, this.getString(R.string.msgAddCallErrorBasic))
            }

            if (callPlaced) {
                this.firePresenterEvent(DIAL_FINISHED)
            }

        }
    }

    /**
     * isPrefixCall chooses prefixCall over call; dial always passes false.
     */
    private fun processDial(numberToDial: String, account: Account?, isPrefixCall: Boolean) {
        var numberToDial = numberToDial
        if (TextUtils.isEmpty(numberToDial)) {
            this.redial()
            return
        }

        numberToDial = PhoneNumberUtils.getCompletelyGoodPhoneNumber(numberToDial,
                this.settings.getBool(ESetting.FeaturePhoneNumberFormatting),
                this.settings.getBool(ESetting.StripDash))
        if (!Validator.isValidUserName(numberToDial) && !Validator.isValidPhoneNumber(numberToDial)) {
            this.firePresenterEvent(SHOW_NOTIFICATION, arrayOf<String>(
                    this.getString(R.string.tWarning),
                    Html.fromHtml(this.getString(R.string.tDialNumberIncorrect1)).toString()))
        } else {
            this.firePresenterEvent(REFRESH_NUMBER_TO_DIAL, "")
            var callPlaced = false
            if (isPrefixCall) {

                callPlaced = this.phoneCtrl.prefixCall(numberToDial, if (account != null) account.nickname else "", null)
            } else {
                callPlaced = this.phoneCtrl.call(numberToDial, if (account != null) account.nickname else "", "", CallData.ECallType.Generic)
            }

            if (!callPlaced) {
                this.fireToUnknowError()
            }

            if (callPlaced) {
                this.firePresenterEvent(DIAL_FINISHED)
            }

        }
    }

    /**
     * The voicemail number is looked up for the primary account and stays empty when there is
     * none. With the one-click setting it is called at once; otherwise it is only put in the
     * number field for the user to dial.
     */
    fun processVoiceMail() {
        val primaryAccount = accounts!!.getPrimaryAccount()
        var vmNumber = ""
        if (primaryAccount != null) {
            vmNumber = phoneCtrl.getVoiceMailNumber(primaryAccount.nickname)
        }

        if (!TextUtils.isEmpty(vmNumber)) {
            if (settings.getBool(ESetting.FeatureOneClickVMKeypadButton)) {
                callVoiceMail()
            } else {
                firePresenterEvent(REFRESH_NUMBER_TO_DIAL, vmNumber)
            }
        } else {
            val message = getString(R.string.msgVMNumberNotPresent)
            val title = getString(R.string.msgVMNumberNotPresentTitle)

            firePresenterEvent(SHOW_NOTIFICATION, arrayOf(title, message))
        }
    }

    /**
     * Does nothing without a primary account; DIAL_FINISHED is fired without checking what
     * callVoiceMail returned.
     */
    fun callVoiceMail() {

        val primaryAccount = accounts!!.getPrimaryAccount()
        if (primaryAccount != null) {
            phoneCtrl.callVoiceMail(primaryAccount.nickname)
            firePresenterEvent(DIAL_FINISHED)
        }
    }

    /**
     * The title is the application name, and the message is the controller's last error
     * description or the generic unknown-error text.
     */
    protected open fun fireToUnknowError() {
        val callError = phoneCtrl.getLastError()
        val title = Utils.Build.getApplicationName(getContext())

        val msg = if (callError != null) callError.getDescription() else getString(R.string.tUnknownError)

        firePresenterEvent(SHOW_NOTIFICATION, arrayOf(title, msg))
    }

    /**
     * Uses the primary account's nickname, or an empty one if there is no primary; a notification
     * appears only when pushToVoIP returns non-null text, which becomes its message.
     */
    fun grabCall() {
        val account = accounts!!.getPrimaryAccount()
        val phFrom = phoneCtrl.pushToVoIP(if (account != null) account!!.getNickname() else "")
        if (phFrom != null) {
            firePresenterEvent(SHOW_NOTIFICATION, arrayOf(getString(R.string.tPushToVoIPItem), phFrom))
        }
    }

    /**
     * Completes the request stored by getAccountSelectData: if the first value is true, the stored
     * number is dialed with the chosen account; if false, the chosen account becomes primary. The
     * pending request is always cleared, even for an unknown id, so a second call does nothing.
     */
    fun finishAccountSelection(accountId: Int) {
        val account = accounts!!.getAccount(accountId)
        if (account != null && mPendingDial != null) {
            if (mPendingDial!!.first) {
                dial(mPendingDial!!.second, account)
            } else {
                accounts!!.setPrimaryAccount(account)
            }
        }
        mPendingDial = null
    }

    /**
     * Must run before finishAccountSelection because it records mPendingDial. ACCOUNT_FILTER is 0
     * when dialing with the selected account and 1 otherwise; ACCOUNT_ID preselects the primary
     * account only when no dial is pending, and is -1 in every other case.
     */
    fun getAccountSelectData(dialWithSelected: Boolean, numberToDial: String): Bundle {

        var account: Account? = null
        if (!dialWithSelected) {
            account = accounts!!.getPrimaryAccount()
        }
        val args = Bundle(2)
        args.putInt("ACCOUNT_FILTER", if (dialWithSelected) 0 else 1)
        args.putInt("ACCOUNT_ID", if (account != null) account!!.getId() else -1)
        args.putBoolean("SHOW_BADGE_INFO", true)
        mPendingDial = Pair(dialWithSelected, numberToDial)
        return args
    }

    /**
     * Checked in order: the hide setting wins; grab call needs both of its settings; available
     * collaboration gives QuickStartMenu. Otherwise QuickStartMenu appears only with more than one
     * quick-start item, else VoiceMail; for example, no collaboration and one item gives
     * VoiceMail.
     */
    open val vmStatus: EVMStatus
        get() {
            var status = EVMStatus.VoiceMail

            if (settings.getBool(ESetting.FeatureHideVoiceMailButton)) {
                status = EVMStatus.Hidden
            } else if (settings.getBool(ESetting.GrabCallShowOnDialpad) && settings.getBool(ESetting.GrabCallEnabled)) {
                status = EVMStatus.GrabCall
            } else if (collaborationController.isCollabAvailable) {
                status = EVMStatus.QuickStartMenu
                val itemProvider = QuickStartDataProvider(getContext(), networkModule, collaborationController, phoneCtrl)
                if (itemProvider!!.itemsCount > 1) {
                    status = EVMStatus.QuickStartMenu
                }
            } else {
                val itemProvider = QuickStartDataProvider(getContext(), networkModule, collaborationController, phoneCtrl)
                if (itemProvider!!.itemsCount > 1) {
                    status = EVMStatus.QuickStartMenu
                }
            }
            return status
        }

    /**
     * Does not place a call: it cleans the last called address, saves it in the controller as the
     * dialer number and puts it in the number field. An empty last-called value does nothing.
     */
    protected fun redial() {
        var redialNum = lastCalled
        if (!redialNum!!.isEmpty()) {
            // Strips the "sip:" prefix and everything from the first ';' on, unless ';' is the
            // first character; for example, "sip:1001@host;transport=tcp" becomes "1001@host".
            if (redialNum!!.startsWith("sip:")) {
                redialNum = redialNum.substring(4)
            }

            val optionsStartIndex = redialNum!!.indexOf(";")
            if (optionsStartIndex > 0) {
                redialNum = redialNum.substring(0, optionsStartIndex)
            }

            // When the URI domain is hidden, the domain is dropped if it equals the primary
            // account's domain, or if its part before ':' does. With domain "host",
            // "1001@host:5060" becomes "1001", "1001@other" stays, and "1001@" splits to one part
            // and becomes "1001".
            if (!settings.getBool(ESetting.ShowUriDomain) && redialNum!!.indexOf('@') != -1 && accounts != null) {
                val primaryAccount = accounts!!.getPrimaryAccount()
                if (primaryAccount != null) {
                    val defaultRedialDomain = primaryAccount.getStr(EAccountSetting.Domain)
                    val split = redialNum!!.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var redialDomain: String? = null
                    if (split.size > 1) {
                        redialDomain = split[1]
                    } else {
                        redialDomain = defaultRedialDomain
                    }
                    if (redialDomain == defaultRedialDomain) {
                        redialNum = split[0]
                    } else {
                        if (redialDomain!!.contains(":")) {
                            val domainParts = redialDomain!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            if (domainParts.size > 0 && domainParts[0] == defaultRedialDomain) {
                                redialNum = split[0]
                            }
                        }
                    }
                }
            }

            phoneCtrl.setSavedDialerNumber(redialNum)
            firePresenterEvent(REFRESH_NUMBER_TO_DIAL, redialNum)
        }
    }

    /**
     * Accounts with the tunnel enabled are reported as Registered without reading the SIP channel.
     */
    private fun getSipState(account: Account): ERegistrationState {
        var sipState: ERegistrationState
        if (account.isStrettoTunnelAccountEnabled) {
            sipState = ERegistrationState.Registered
        } else {
            val sipChannelState = account.getChannelState(ERegistrationChannel.Sip)
            sipState = sipChannelState.getState()
        }
        return sipState
    }

    /**
     * PublicPush is preferred over LegacyPush; an account with neither channel counts as
     * Unregistered.
     */
    private fun getPushState(account: Account): ERegistrationState {
        var pushState: ERegistrationState
        if (account.channelExists(ERegistrationChannel.PublicPush)) {
            val pushChannelState = account.getChannelState(ERegistrationChannel.PublicPush)
            pushState = pushChannelState.getState()
        } else if (account.channelExists(ERegistrationChannel.LegacyPush)) {
            val pushChannelState = account.getChannelState(ERegistrationChannel.LegacyPush)
            pushState = pushChannelState.getState()
        } else {
            pushState = ERegistrationState.Unregistered
        }
        return pushState
    }

    /**
     * Returns true only when the dial must stop because the dialog event was just fired; each
     * other path lets dialing continue.
     */
    private fun checkDnDPermissionsRequired(): Boolean {
        // Only ZTE devices on Android M and newer need the 'Do not disturb' permission check before dialing.
        val device = Utils.getDevice(getContext())
        if (device.getManufacturer() != Device.EManufacturer.ZTE || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        val notificationManager = getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            return false;  // We have permissions, we can continue with normal logic.
        }

        if (mCheckDndPermissionsAsked) {
            // We already asked about it.
            return false;
        } else if (settings.getBool(ESetting.DoNotDisturbDialogShow)) {
            return false;
        }

        // The flag is set after firing, so later dials proceed even if access is still not
        // granted.
        firePresenterEvent(Events.SHOW_DND_DIALOG)
        mCheckDndPermissionsAsked = true;

        return true;
    }

    /**
     * Plays the tone only when an audio manager is available, the keypad-tone setting is on and
     * the ringer mode is normal.
     */
    private fun playDTMF(tone: Int, durationMs: Int) {
        val aManager = audioManager

        if ((aManager != null) &&
                settings.getBool(ESetting.PlayKeypadTone) &&
                (aManager!!.ringerMode == AudioManager.RINGER_MODE_NORMAL)) {
            phoneCtrl.playDtmf(tone) // durationMs is not passed on
        }
    }

    /**
     * The observers attached here are detached in onUnsubscribe, in reverse order; without that
     * pairing they would keep firing refresh events after the view leaves.
     */
    @MainThread
    override fun onSubscribe() {
        super.onSubscribe()
        accounts!!.attachChangeObserver(mAccountsChangeObserver)
        accounts!!.attachStateObserver(mAccountStateObserver)
    }

    @MainThread
    override fun onUnsubscribe() {
        super.onUnsubscribe()
        accounts!!.detachStateObserver(mAccountStateObserver)
        accounts!!.detachChangeObserver(mAccountsChangeObserver)
    }

    /**
     * Each digit maps to its own value, star to 10 and pound to 11; any other keycode returns 24.
     */
    private fun getDtmfCode(eventKeycode: Int): Int {
        when (eventKeycode) {
            KeyEvent.KEYCODE_0 -> return 0
            KeyEvent.KEYCODE_1 -> return 1
            KeyEvent.KEYCODE_2 -> return 2
            KeyEvent.KEYCODE_3 -> return 3
            KeyEvent.KEYCODE_4 -> return 4
            KeyEvent.KEYCODE_5 -> return 5
            KeyEvent.KEYCODE_6 -> return 6
            KeyEvent.KEYCODE_7 -> return 7
            KeyEvent.KEYCODE_8 -> return 8
            KeyEvent.KEYCODE_9 -> return 9
            KeyEvent.KEYCODE_POUND -> return 11
            KeyEvent.KEYCODE_STAR -> return 10
            else -> {
                return 24
            }
        }
    }

    /**
     * These collaborators are read from the shared object graph on every access and are not cached
     * in the presenter.
     */
    private val networkModule: NetworkModule
        private get() = BriaGraph.networkModule

    private val contactsDB: ContactsDB
        private get() = BriaGraph.contactsDB

    private val audioManager: AudioManager?
        private get() = BriaGraph.systemServices.audioManager

    private val collaborationController: CollaborationController
        private get() = BriaGraph.collaborationController

    private val phoneCtrl: PhoneController
        private get() = BriaGraph.phoneCtrl

    private val settings: ISettingsReader<ESetting>
        private get() = BriaGraph.settings

    private val accounts: IAccounts?
        private get() = BriaGraph.accounts

    fun phoneNumberFormatting(): Boolean {
        return settings.getBool(ESetting.FeaturePhoneNumberFormatting)
    }

    /**
     * Decoded from the color string stored in settings on every read.
     */
    val backgroundColor: Int
        get() = Coloring.decodeColor(settings.getStr(ESetting.ColorPhoneNumberBackground))

    private var mDataProvider: T9DataProvider? = null

    /**
     * The first value says whether to dial with the selected account (true) or to make it primary
     * (false); the second is the number to dial.
     */
    private var mPendingDial: Pair<Boolean, String>? = null

    var isDtmfMode = false

    private var mCleaned = false

    /**
     * DATA_LOADED is fired whether or not the loaded data is empty; the loading callback is
     * ignored.
     */
    private val mDataProviderListener = object : IFilterableDataProvider.DataProviderListener {
        override fun onDataLoaded(empty: Boolean) {
            firePresenterEvent(DATA_LOADED)
        }

        override fun onDataLoading() {}
    }

    /**
     * Only channel-level changes trigger a refresh, and overall state changes are ignored; each
     * channel change refreshes the dial button, the account info and the voicemail icon.
     */
    private val mAccountStateObserver = object : IAccountsStateObserver {
        override fun onStateChanged(account: Account, state: ERegistrationState) {}

        override fun onChannelStateChanged(account: Account,
                                          channel: AbstractRegistrationManager.RegistrationChannelId,
                                          state: IRegistrationChannelState) {
            firePresenterEvent(REFRESH_DIAL_BUTTON)
            firePresenterEvent(REFRESH_ACCOUNT_INFO)
            firePresenterEvent(REFRESH_VOICE_MAIL_ICON)
        }
    }

    /**
     * Any change to the account list triggers the same three refresh events as a channel state
     * change.
     */
    private val mAccountsChangeObserver = object : IAccountsChangeObserver {
        override fun onAccountsChanged(info: AccountsChangeInfo) {
            firePresenterEvent(REFRESH_DIAL_BUTTON)
            firePresenterEvent(REFRESH_ACCOUNT_INFO)
            firePresenterEvent(REFRESH_VOICE_MAIL_ICON)
        }
    }
}
