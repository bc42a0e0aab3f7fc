/*
 * Runs the XMPP registration of one account through a single SDK XmppAccount and the roster/vCard
 * objects bound to it. createSdkAccount builds both together, and cleanupSdkAccount removes both
 * together. The usual sequence is create, then register, then unregister, ending in delete or
 * destroy. registerAction and unregisterAction only change the local state to a transitional
 * value. Final states come from SDK status events, which stateChangeAction maps, or from
 * stateChangeTimeout. getData passes the current SDK account and objects on to other components,
 * and both are null while no account exists.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.xmpp

import android.content.Context
import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.AccountData
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction
import com.lanvino.common.controller.accounts.core.registration.actions.StateChangeRegistrationAction
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelError
import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.util.BrandedStrings
import com.lanvino.common.xmpp.XmppAccountSdkObjects
import com.lanvino.common.xmpp.XmppRosterEventAggregator
import com.lanvino.common.xmpp.XmppVCardEventAggregator
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.android.SipPhoneAndroid
import com.rendator.sdk.handler.XmppAccountHandler
import com.rendator.sdk.pb.Xmpp
import java.util.EnumSet

/**
 * The plain XMPP registration channel: one SDK XmppAccount made from the account data, enabled to
 * connect and disabled to disconnect. SDK status events are queued on the action thread and
 * turned into EXmppRegistrationState there.
 */
class XmppRegistrationChannelImpl(
    private val context: Context,
    sipPhoneAndroid: SipPhoneAndroid,
    accountData: AccountData,
    observer: IRegistrationChannelObserver,
    id: String,
    private val settings: ISettingsReader<ESetting>,
    private val networkModule: NetworkModule,
    @Suppress("unused") private val brandedStrings: BrandedStrings,
    private val xmppRosterEventAggregator: XmppRosterEventAggregator,
    private val xmppVCardEventAggregator: XmppVCardEventAggregator
) : AbstractRegistrationChannel(context, sipPhoneAndroid, accountData, observer, id) {

    /**
     * Non-null only between a successful createSdkAccount and cleanupSdkAccount. When it is null,
     * createAction and registerAction build an account, and stateChangeAction drops events.
     */
    private var sdkAccount: XmppAccount? = null
    /**
     * Set and cleared in step with sdkAccount, so the two never refer to different accounts.
     */
    private var sdkObjects: XmppAccountSdkObjects? = null

    init {
        // Starting state before any action runs; later changes go through setState.
        mState = EXmppRegistrationState.Unregistered
    }

    override fun getChannel(): ERegistrationChannel =
        ERegistrationChannel.Xmpp
    /**
     * mapSettings reads the first four of these settings, and registerAction reads
     * Disable3gCallAcc.
     */
    override fun getAccountSettings(): Set<EAccountSetting> =
        EnumSet.of(EAccountSetting.UserName, EAccountSetting.Domain, EAccountSetting.Password,
            EAccountSetting.OutProxy, EAccountSetting.Disable3gCallAcc)
    override fun getGlobalSettings(): Set<ESetting> =
        Companion.globalSettings

    /**
     * Attached to the SDK account in registerAction. It never changes state itself: it stores the
     * event under SDK_MSG_KEY and queues a StateChangeRegistrationAction, so every state change
     * runs through stateChangeAction.
     */
    private val sdkHandler = object : XmppAccountHandler {
        override fun onAccountStatusChanged(account: XmppAccount, event: Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent) {
            mRegistrationThread.put(StateChangeRegistrationAction(hashMapOf<String, Any>(SDK_MSG_KEY to event),
                RegistrationRequestContext(RegistrationRequestContext.Origin("SDKCallback"))))
        }
    }

    /**
     * Copies the user name, domain, password and outbound proxy into a fresh SDK settings object.
     * The network restriction is applied separately in registerAction.
     */
    private fun mapSettings(data: AccountData): Xmpp.XmppAccountSettings {
        val settings = Xmpp.XmppAccountSettings()
        settings.setUsername(data.getStr(EAccountSetting.UserName))
        settings.setDomain(data.getStr(EAccountSetting.Domain))
        settings.setPassword(data.getStr(EAccountSetting.Password))
        settings.setProxy(data.getStr(EAccountSetting.OutProxy))
        return settings
    }

    /**
     * Returns null and leaves both fields untouched when the phone reference is gone or
     * XmppAccount.create returns null. The fields are assigned only after both steps succeed.
     */
    private fun createSdkAccount(data: AccountData): XmppAccount? {
        val phone = mSipPhoneAndroidRef.get() ?: return null
        val account = XmppAccount.create(phone, mapSettings(data)) ?: return null
        val objects = XmppAccountSdkObjects(data.identifier, xmppRosterEventAggregator, xmppVCardEventAggregator)
        objects.setXmppAccount(account)
        sdkObjects = objects
        sdkAccount = account
        return account
    }

    /**
     * Removes the handler before destroy so that no further status event is queued for this
     * account. A second call finds sdkAccount null and only clears the fields again.
     */
    private fun cleanupSdkAccount() {
        sdkAccount?.let { account ->
            account.removeHandler(sdkHandler)
            sdkObjects?.invalidate()
            account.destroy()
        }
        sdkObjects = null
        sdkAccount = null
    }

    /**
     * Reuses an existing SDK account and reports Created. It returns without any state change if
     * the account data has been released.
     */
    override fun createAction(action: RegistrationAction) {
        val data = mAccountDataRef.get() ?: return
        // The && short-circuits, so createSdkAccount runs only when no account exists yet.
        if (sdkAccount == null && createSdkAccount(data) == null) {
            setState(EXmppRegistrationState.RegistrationFailed, RegistrationChannelError(channel, -1, "XMPP account not created"), action.requestContext)
            return
        }
        setState(EXmppRegistrationState.Created, null, action.requestContext)
    }

    override fun registerAction(action: RegistrationAction) {
        val data = mAccountDataRef.get() ?: return
        // With ImPresence off, the channel reports Unregistered with the tIMDisabled text instead
        // of a failure, and no SDK account is built.
        if (!settings.getBool(ESetting.ImPresence)) {
            setState(EXmppRegistrationState.Unregistered, RegistrationChannelError(channel, -1, context.getString(R.string.tIMDisabled)), action.requestContext)
            return
        }
        val account = sdkAccount ?: createSdkAccount(data)
        if (account == null) {
            setState(EXmppRegistrationState.RegistrationFailed, RegistrationChannelError(channel, -1, "XMPP account not created"), action.requestContext)
            return
        }
        // Cellular use is restricted when the app forbids it or the account sets Disable3gCallAcc.
        // For example, Allow3gCall true and Disable3gCallAcc true give allow3gCallAcc false, so
        // the restriction is true.
        val allow3gCall = settings.getBool(ESetting.Allow3gCall)
        val allow3gCallAcc = !data.getBool(EAccountSetting.Disable3gCallAcc)
        // 2 is the cellular network
        account.setNetworkRestriction(2, !allow3gCall || !allow3gCallAcc)
        // The handler, restriction and settings are all in place before enable() starts the
        // connection.
        account.addHandler(sdkHandler)
        account.ApplySettings()
        account.enable()
        AccountsLog.d(TAG, "registerAction - connecting " + data.identifier + " network: " + networkModule.connectionType)
        // Only a STATUS_CONNECTED event leads from here to Registered; otherwise
        // stateChangeTimeout turns a lasting Registering into RegistrationFailed.
        setState(EXmppRegistrationState.Registering, null, action.requestContext)
    }

    override fun unregisterAction(action: RegistrationAction) {
        // disable() keeps the account and its handler, so a later registerAction reuses them.
        // Unregistered is reported at once, without waiting for a disconnect event.
        sdkAccount?.disable()
        setState(EXmppRegistrationState.Unregistered, null, action.requestContext)
    }

    override fun deleteAction(action: RegistrationAction) {
        // Deleted is reported before the SDK account is torn down.
        setState(EXmppRegistrationState.Deleted, null, action.requestContext)
        cleanupSdkAccount()
    }

    override fun destroyAction(action: RegistrationAction) {
        // The SDK account is released before the base class finishes destroying the channel.
        cleanupSdkAccount()
        super.destroyAction(action)
    }

    override fun stateChangeAction(action: RegistrationAction) {
        // The event comes from the map built in sdkHandler. A missing entry, or one of another
        // type, ends the action without any change.
        val event = (action as StateChangeRegistrationAction).data[SDK_MSG_KEY] as? Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent
            ?: return
        // An event queued before cleanupSdkAccount ran can be processed after it; with no account,
        // such an event is dropped.
        if (sdkAccount == null) return
        // STATUS_DISCONNECTED and any other unlisted value fall into the else branch and map to
        // Unregistered. Only a failure carries the SDK's error code and text.
        when (event.accountStatus) {
            STATUS_CONNECTED -> setState(EXmppRegistrationState.Registered, null, action.requestContext)
            STATUS_CONNECTING -> setState(EXmppRegistrationState.Registering, null, action.requestContext)
            STATUS_DISCONNECTING -> setState(EXmppRegistrationState.Unregistering, null, action.requestContext)
            STATUS_FAILURE -> setState(EXmppRegistrationState.RegistrationFailed,
                RegistrationChannelError(channel, event.errorStatusCode, event.errorText), action.requestContext)
            else -> setState(EXmppRegistrationState.Unregistered, null, action.requestContext)
        }
    }

    /**
     * Resolves only the two transitional states: Registering becomes RegistrationFailed with code
     * 408, and Unregistering becomes Unregistered. The SDK account is left enabled.
     */
    override fun stateChangeTimeout() {
        val ctx = RegistrationRequestContext(RegistrationRequestContext.Origin("StateChangeTimeout"))
        when (state) {
            EXmppRegistrationState.Registering ->
                setState(EXmppRegistrationState.RegistrationFailed, RegistrationChannelError(channel, 408, "Internal timeout, register is taking too long"), ctx)
            EXmppRegistrationState.Unregistering -> setState(EXmppRegistrationState.Unregistered, null, ctx)
            else -> {}
        }
    }

    /**
     * Adds the SDK account and its objects to the base map; both values are null when no account
     * exists.
     */
    override fun getData(): MutableMap<ERegistrationChannelData, Any?> {
        val map = super.getData()
        map[ERegistrationChannelData.SdkAccount] = sdkAccount
        map[ERegistrationChannelData.XmppSdkObjects] = sdkObjects
        return map
    }

    companion object {
        private const val TAG = "XmppRegistrationChannelImpl"
        /**
         * The key that sdkHandler writes and stateChangeAction reads.
         */
        private const val SDK_MSG_KEY = "sdk_message"

        // SDK XMPP account status values
        const val STATUS_CONNECTED = 1
        const val STATUS_FAILURE = 2
        const val STATUS_DISCONNECTED = 3
        const val STATUS_CONNECTING = 4
        const val STATUS_DISCONNECTING = 5

        // no @JvmStatic: a static getGlobalSettings() would clash with the instance override
        val globalSettings: Set<ESetting> = EnumSet.of(ESetting.ImPresence, ESetting.Allow3gCall)
    }
}
