/*
 * Registers XMPP through the cloud connection without creating any SDK account; the channel only
 * tracks state. registerAction attaches the cloud observer and either goes straight to
 * cloudAvailableRegistrationStep or waits. Observer callbacks become private StateChange actions
 * on the action thread. stateChangeAction acts on them only while the channel waits on the
 * connector. The observer is detached on reaching Registered, on a failure or timeout, and on
 * unregister or destroy.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy

import android.content.Context
import com.lanvino.common.R
import com.lanvino.common.controller.accounts.core.AccountData
import com.lanvino.common.controller.accounts.core.cloudconnector.CloudServicesManager
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext
import com.lanvino.common.controller.accounts.core.registration.actions.ERegistrationAction
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelError
import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.util.BrandedStrings
import com.lanvino.common.xmpp.XmppRosterEventAggregator
import com.lanvino.common.xmpp.XmppVCardEventAggregator
import com.rendator.sdk.android.SipPhoneAndroid
import java.util.EnumSet

/**
 * XMPP through the cloud proxy (used with push notifications, in the foreground). Registering
 * waits for the cloud connection and then for the cloud account (XmppPushAccountHandle) to
 * exist. The connection arrives as a cloud callback queued on the action thread; the account
 * arrives as a change of that account setting, which registers the channel again.
 */
class XmppProxyRegistrationChannelImpl(
    private val context: Context,
    sipPhoneAndroid: SipPhoneAndroid,
    accountData: AccountData,
    observer: IRegistrationChannelObserver,
    id: String,
    private val settings: ISettingsReader<ESetting>,
    @Suppress("unused") private val networkModule: NetworkModule,
    private val cloudServicesManager: CloudServicesManager,
    @Suppress("unused") private val brandedStrings: BrandedStrings,
    @Suppress("unused") private val xmppRosterEventAggregator: XmppRosterEventAggregator,
    @Suppress("unused") private val xmppVCardEventAggregator: XmppVCardEventAggregator
) : AbstractRegistrationChannel(context, sipPhoneAndroid, accountData, observer, id) {

    /**
     * The action's class tells stateChangeAction which cloud callback happened, so no data map is
     * needed. Both subclasses use the general StateChange action kind.
     */
    private sealed class StateChange(requestContext: RegistrationRequestContext) : RegistrationAction(ERegistrationAction.StateChange, requestContext) {
        class CloudConnected(requestContext: RegistrationRequestContext) : StateChange(requestContext)
        class CloudConnectionFailed(requestContext: RegistrationRequestContext) : StateChange(requestContext)
    }

    init {
        // Starting state before any action runs.
        mState = EXmppProxyRegistrationState.Unregistered
    }

    override fun getChannel(): ERegistrationChannel =
        ERegistrationChannel.XmppProxy
    /**
     * Unlike the plain XMPP channel, OutProxy and Disable3gCallAcc are not listed, since no SDK
     * account or network restriction is set here.
     */
    override fun getAccountSettings(): Set<EAccountSetting> =
        EnumSet.of(EAccountSetting.UserName, EAccountSetting.Domain, EAccountSetting.Password,
            EAccountSetting.UsePushNotifications, EAccountSetting.XmppPushAccountHandle)
    override fun getGlobalSettings(): Set<ESetting> =
        globalSettingsSet

    /**
     * Every setState call in this class passes an EXmppProxyRegistrationState, which is the type
     * this cast expects.
     */
    private val typedState: EXmppProxyRegistrationState
        get() = state as EXmppProxyRegistrationState

    /**
     * Builds a fresh context for each callback, tagged with its origin.
     */
    private fun callbackContext() = RegistrationRequestContext(RegistrationRequestContext.Origin("CloudServicesCallback"))

    /**
     * Callbacks only queue actions, so state changes stay on the action thread.
     */
    private val cloudObserver = object : CloudServicesManager.ICloudServicesObserver {
        override fun onConnected() {
            mRegistrationThread.put(StateChange.CloudConnected(callbackContext()))
        }

        override fun onConnectionFailure() {
            mRegistrationThread.put(StateChange.CloudConnectionFailed(callbackContext()))
        }

        override fun endpointIdArrived() {}
    }

    /**
     * A handle of -1 means the cloud account does not exist yet, so the channel waits in
     * RegisteringWaitingOnCloudAccountExistence. Any other value, such as 7, gives Registered and
     * detaches the observer.
     */
    private fun cloudAvailableRegistrationStep(requestContext: RegistrationRequestContext) {
        val data = mAccountDataRef.get() ?: return
        if (data.getInt(EAccountSetting.XmppPushAccountHandle) == -1) {
            AccountsLog.w(TAG, "Waiting for the cloud account of " + data.identifier)
            setState(EXmppProxyRegistrationState.RegisteringWaitingOnCloudAccountExistence, null, requestContext)
        } else {
            setState(EXmppProxyRegistrationState.Registered, null, requestContext)
            cloudServicesManager.detachWeakObserver(cloudObserver)
        }
    }

    /**
     * Does no setup work; it only re-announces the current state to observers.
     */
    override fun createAction(action: RegistrationAction) {
        if (mState != null) {
            notifyStateChange(action.requestContext)
        }
    }

    override fun registerAction(action: RegistrationAction) {
        // With IM off, the channel reports Unregistered with the tIMDisabled text and never
        // connects.
        if (!settings.getBool(ESetting.ImPresence)) {
            setState(EXmppProxyRegistrationState.Unregistered,
                RegistrationChannelError(channel, -1, context.getString(R.string.tIMDisabled)), action.requestContext)
            return
        }
        // The observer is attached before isConnected is read, so a connection that completes
        // after the check still arrives through onConnected.
        cloudServicesManager.attachWeakObserverAndConnect(cloudObserver)
        if (cloudServicesManager.isConnected) {
            cloudAvailableRegistrationStep(action.requestContext)
        } else {
            setState(EXmppProxyRegistrationState.RegisteringWaitingOnCloudConnector, null, action.requestContext)
        }
    }

    /**
     * Detaches the observer but leaves the cloud connection itself alone.
     */
    override fun unregisterAction(action: RegistrationAction) {
        cloudServicesManager.detachWeakObserver(cloudObserver)
        setState(EXmppProxyRegistrationState.Unregistered, null, action.requestContext)
    }

    /**
     * Delete leaves both the state and the observer unchanged.
     */
    override fun deleteAction(action: RegistrationAction) {}

    override fun destroyAction(action: RegistrationAction) {
        cloudServicesManager.detachWeakObserver(cloudObserver)
        super.destroyAction(action)
    }

    override fun stateChangeAction(action: RegistrationAction) {
        // Callbacks in any other state are ignored, including a late onConnected after unregister
        // and callbacks while waiting on the cloud account.
        if (action !is StateChange || typedState != EXmppProxyRegistrationState.RegisteringWaitingOnCloudConnector) {
            return
        }
        when (action) {
            is StateChange.CloudConnected -> cloudAvailableRegistrationStep(action.requestContext)
            is StateChange.CloudConnectionFailed -> {
                // A connection failure ends the attempt. The observer is dropped, so further
                // callbacks no longer reach the channel.
                setState(EXmppProxyRegistrationState.RegistrationFailedCloudConnectionError,
                    RegistrationChannelError(channel, -1, context.getString(R.string.tXmppPushCloudFailure)), action.requestContext)
                cloudServicesManager.detachWeakObserver(cloudObserver)
            }
        }
    }

    override fun stateChangeTimeout() {
        val ctx = RegistrationRequestContext(RegistrationRequestContext.Origin("StateChangeTimeout"))
        // Matches on the general state each typed state carries. Any substate whose general state
        // is Registering fails with 408 and the cloud failure text.
        when (typedState.state) {
            com.lanvino.common.controller.accounts.core.registration.ERegistrationState.Registering -> {
                setState(EXmppProxyRegistrationState.RegistrationFailedCloudConnectionError,
                    RegistrationChannelError(channel, 408, context.getString(R.string.tXmppPushCloudFailure)), ctx)
                cloudServicesManager.detachWeakObserver(cloudObserver)
            }
            com.lanvino.common.controller.accounts.core.registration.ERegistrationState.Unregistering ->
                setState(EXmppProxyRegistrationState.Unregistered, null, ctx)
            else -> {}
        }
    }

    companion object {
        private const val TAG = "XmppProxyRegistrationChannelImpl"
        /**
         * Returned by getGlobalSettings; unlike the plain channel, Allow3gCall is not included.
         */
        val globalSettingsSet: Set<ESetting> = EnumSet.of(ESetting.ImPresence)
    }
}
