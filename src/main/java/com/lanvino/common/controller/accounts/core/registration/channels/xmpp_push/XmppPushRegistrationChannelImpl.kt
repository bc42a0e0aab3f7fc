/*
 * Registers an account for XMPP push notifications through the cloud services connector, as a
 * state machine over EXmppPushRegistrationState. Register and unregister actions attach an
 * observer to CloudServicesManager and, if the cloud is not yet connected, move to a waiting
 * state. The observer's callbacks are queued on the registration thread as StateChange actions,
 * and stateChangeAction acts on them only when the current waiting state matches. Registration
 * needs, in order, a connected cloud, a push device handle, an endpoint id and a stored account
 * handle. The cloud steps and timeouts detach the observer when they set a final state.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.xmpp_push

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
import com.lanvino.common.util.Log
import com.rendator.sdk.android.SipPhoneAndroid
import java.util.EnumSet

class XmppPushRegistrationChannelImpl(
    private val context: Context,
    sipPhoneAndroid: SipPhoneAndroid,
    accountData: AccountData,
    observer: IRegistrationChannelObserver,
    id: String,
    private val mSettings: ISettingsReader<ESetting>,
    private val cloudServicesManager: CloudServicesManager
) : AbstractRegistrationChannel(context, sipPhoneAndroid, accountData, observer, id) {
    /**
     * Wraps each cloud callback as an action, so it is handled on the registration thread in queue
     * order with the other actions. Being sealed, it lets the when in stateChangeAction cover all
     * three cases without an else.
     */
    private sealed class StateChange(requestContext: RegistrationRequestContext) : RegistrationAction(ERegistrationAction.StateChange, requestContext) {
        class CloudConnectionFailed(requestContext: RegistrationRequestContext) : StateChange(requestContext)
        class CloudConnected(requestContext: RegistrationRequestContext) : StateChange(requestContext)
        class EndpointIdArrived(requestContext: RegistrationRequestContext) : StateChange(requestContext)
    }

    /**
     * Created at most once by cloudAvailableRegistrationStep and reused by later registrations and
     * by unregistering. It is never cleared, so re-registering after an unregister reuses the same
     * device handle. Null means no device was created, and unregistering then only logs an error.
     */
    private var xmppPushRegistrationHandle: Long? = null
    override fun getChannel(): ERegistrationChannel =
        ERegistrationChannel.XmppPush
    /**
     * Account-level settings this channel reads: the push toggle and the stored cloud account
     * handle, which endpointIdAvailableRegistrationStep checks against -1.
     */
    override fun getAccountSettings(): Set<EAccountSetting> =
        EnumSet.of(EAccountSetting.UsePushNotifications, EAccountSetting.XmppPushAccountHandle)
    override fun getGlobalSettings(): Set<ESetting> =
        globalSettingsSet

    /**
     * The !! throws if the referenced account data is no longer held.
     */
    private val accountData: AccountData
        get() = mAccountDataRef.get()!!

    /**
     * Errors from this channel use code 1 and report the XmppPush channel.
     */
    private fun channelError(error: String): RegistrationChannelError {
        return RegistrationChannelError(channel, 1, error)
    }

    init {
        // Starting in Unregistered gives createAction a non-null state to report.
        mState = EXmppPushRegistrationState.Unregistered
    }

    override fun unregisterAction(action: RegistrationAction) {
        // The observer is attached before checking isConnected, so a connection made after the
        // check still queues CloudConnected. That action resumes from the waiting state set on the
        // next line.
        cloudServicesManager.attachWeakObserverAndConnect(cloudServicesObserver)
        setState(EXmppPushRegistrationState.UnregisteringWaitingOnCloudConnector, null, action.requestContext)
        if (cloudServicesManager.isConnected) {
            // Already connected: the waiting state is replaced with Unregistered right away, and
            // no callback is needed.
            cloudAvailableUnregistrationStep(action.requestContext)
        }
    }

    override fun createAction(action: RegistrationAction) {
        // Reports the current state to the observer only once a state exists.
        if (mState != null) {
            notifyStateChange(action.requestContext)
        }
    }

    override fun deleteAction(action: RegistrationAction) {
    }

    override fun destroyAction(action: RegistrationAction) {
        // Resets to Unregistered before the base class performs its own teardown.
        setState(EXmppPushRegistrationState.Unregistered, null, action.requestContext)
        super.destroyAction(action)
    }

    override fun registerAction(action: RegistrationAction) {
        // ImPresence gates the whole channel. With it off, the channel never contacts the cloud.
        val imPresenceEnabled = mSettings.getBool(ESetting.ImPresence)
        if (imPresenceEnabled) {
            cloudServicesManager.attachWeakObserverAndConnect(cloudServicesObserver)
            if (!cloudServicesManager.isConnected) {
                AccountsLog.d(TAG, "Waiting for cloud.")
                setState(EXmppPushRegistrationState.RegisteringWaitingOnCloudConnector, null, action.requestContext)
            } else {
                cloudAvailableRegistrationStep(action.requestContext)
            }
        } else {
            // Unlike channelError, this error names the Xmpp channel with code -1 and carries the
            // IM-disabled message.
            setState(EXmppPushRegistrationState.Unregistered, RegistrationChannelError(ERegistrationChannel.Xmpp, -1, context.getString(R.string.tIMDisabled)), action.requestContext)
        }
    }

    private fun cloudAvailableRegistrationStep(requestContext: RegistrationRequestContext) {
        if (xmppPushRegistrationHandle == null) {
            AccountsLog.d(TAG, "Creating xmppPushRegistrationHandle. Account: " + accountData.identifier)
            // The !! throws if the cloud manager has no push notification auth token yet.
            xmppPushRegistrationHandle = cloudServicesManager.xmppAgentManager.CreatePushNotificationDevice(cloudServicesManager.pushNotificationAuthToken!!)
        }

        // Example: the cloud is connected but has no endpoint id yet, so the state becomes
        // RegisteringWaitingOnEndpointId and the observer stays attached. Later, endpointIdArrived
        // queues EndpointIdArrived, which calls endpointIdAvailableRegistrationStep.
        if (cloudServicesManager.endpointId == null) {
            AccountsLog.d(TAG, "Waiting for endpoint id. " + accountData.identifier)
            setState(EXmppPushRegistrationState.RegisteringWaitingOnEndpointId, null, requestContext)
            return
        }
        endpointIdAvailableRegistrationStep(requestContext)
    }

    private fun cloudAvailableUnregistrationStep(requestContext: RegistrationRequestContext) {
        if (xmppPushRegistrationHandle != null) {
            AccountsLog.d(TAG, "Unregistering push notifications. Account: " + accountData.identifier)
            val xmppAgentManager = cloudServicesManager.xmppAgentManager
            xmppAgentManager.UnregisterForPushNotifications(xmppPushRegistrationHandle!!)
            AccountsLog.d(TAG, "Unregistered push notifications. Account: " + accountData.identifier)
        } else {
            Log.e(TAG, "xmppPushRegistrationHandle does not exist.")
        }
        // The state ends as Unregistered whether or not a device handle existed, and the observer
        // is then released.
        setState(EXmppPushRegistrationState.Unregistered, null, requestContext)
        cloudServicesManager.detachWeakObserver(cloudServicesObserver)
    }

    private fun endpointIdAvailableRegistrationStep(requestContext: RegistrationRequestContext) {
        val xmppPushAccountHandle = accountData.getInt(EAccountSetting.XmppPushAccountHandle)
        // -1 means no cloud account handle is stored. No state is set on this path, so the channel
        // keeps its current waiting state and the observer stays attached until a timeout or
        // another action changes it.
        if (xmppPushAccountHandle == -1) {
            AccountsLog.d(TAG, "Cloud account was never created. Account: " + accountData.identifier)
        } else {
            AccountsLog.d(TAG, "Registering for push notifications. " + accountData.identifier)
            val xmppAgentManager = cloudServicesManager.xmppAgentManager
            // The first parameter is the handle returned by CreatePushNotificationDevice(...)
            xmppAgentManager.RegisterForPushNotifications(xmppPushRegistrationHandle!!, xmppPushAccountHandle, cloudServicesManager.endpointId, "")
            // Registered is set only after RegisterForPushNotifications returns. The observer is
            // detached because no further cloud events are needed.
            setState(EXmppPushRegistrationState.Registered, null, requestContext)
            cloudServicesManager.detachWeakObserver(cloudServicesObserver)
        }
    }

    override fun stateChangeAction(action: RegistrationAction) {
        // The cast throws for any action routed here that is not a StateChange.
        action as StateChange
        when (action) {
            is StateChange.CloudConnectionFailed -> {
                // The two checks run one after the other, but the first sets RegistrationFailed,
                // so at most one of them matches.
                if (typedState == EXmppPushRegistrationState.RegisteringWaitingOnCloudConnector) {
                    setState(EXmppPushRegistrationState.RegistrationFailed, channelError(context.getString(R.string.tXmppPushCloudFailure)), action.requestContext)
                    cloudServicesManager.detachWeakObserver(cloudServicesObserver)
                }
                if (typedState == EXmppPushRegistrationState.UnregisteringWaitingOnCloudConnector) {
                    // A failed unregister still ends as Unregistered, but it carries the cloud
                    // failure error.
                    setState(EXmppPushRegistrationState.Unregistered, channelError(context.getString(R.string.tXmppPushCloudFailure)), action.requestContext)
                    cloudServicesManager.detachWeakObserver(cloudServicesObserver)
                }
            }
            is StateChange.CloudConnected -> {
                // Example: register while disconnected sets RegisteringWaitingOnCloudConnector,
                // then onConnected queues CloudConnected, which continues here. Connections
                // arriving in any other state are ignored.
                if (typedState == EXmppPushRegistrationState.RegisteringWaitingOnCloudConnector) {
                    cloudAvailableRegistrationStep(action.requestContext)
                }
                if (typedState == EXmppPushRegistrationState.UnregisteringWaitingOnCloudConnector) {
                    cloudAvailableUnregistrationStep(action.requestContext)
                }
            }
            is StateChange.EndpointIdArrived -> {
                // An endpoint id arriving outside this waiting state is ignored, for example after
                // a timeout has already failed the registration.
                if (typedState == EXmppPushRegistrationState.RegisteringWaitingOnEndpointId) {
                    endpointIdAvailableRegistrationStep(action.requestContext)
                }
            }
        }
    }

    override fun stateChangeTimeout() {
        // Each waiting state is resolved to a final state. Registering waits fail with the cloud
        // failure error, while an unregistering wait settles as Unregistered without an error. The
        // final states need no action.
        when (typedState) {
            EXmppPushRegistrationState.RegisteringWaitingOnCloudConnector -> {
                // Timeouts have no incoming request, so a new context with the
                // "StateChangeTimeout" origin is created to label the change.
                setState(EXmppPushRegistrationState.RegistrationFailed, channelError(context.getString(R.string.tXmppPushCloudFailure)), RegistrationRequestContext(RegistrationRequestContext.Origin("StateChangeTimeout")))
                cloudServicesManager.detachWeakObserver(cloudServicesObserver)
            }
            EXmppPushRegistrationState.RegisteringWaitingOnEndpointId -> {
                AccountsLog.e(TAG, "Endpoint has not arrived.")
                setState(EXmppPushRegistrationState.RegistrationFailed, channelError(context.getString(R.string.tXmppPushCloudFailure)), RegistrationRequestContext(RegistrationRequestContext.Origin("StateChangeTimeout")))
                cloudServicesManager.detachWeakObserver(cloudServicesObserver)
            }
            EXmppPushRegistrationState.UnregisteringWaitingOnCloudConnector -> {
                setState(EXmppPushRegistrationState.Unregistered, null, RegistrationRequestContext(RegistrationRequestContext.Origin("StateChangeTimeout")))
                cloudServicesManager.detachWeakObserver(cloudServicesObserver)
            }
            EXmppPushRegistrationState.Unregistered, EXmppPushRegistrationState.Registered, EXmppPushRegistrationState.RegistrationFailed -> {
            }
        }
    }

    /**
     * The callbacks change no state themselves. They only enqueue actions tagged with the
     * "CloudServicesCallback" origin, and stateChangeAction then does the work on the registration
     * thread.
     */
    private val cloudServicesObserver = object : CloudServicesManager.ICloudServicesObserver {
        override fun endpointIdArrived() {
            AccountsLog.d(TAG, "endpointIdArrived")
            mRegistrationThread.put(StateChange.EndpointIdArrived(RegistrationRequestContext(RegistrationRequestContext.Origin("CloudServicesCallback"))))
        }

        override fun onConnected() {
            AccountsLog.d(TAG, "onConnected")
            mRegistrationThread.put(StateChange.CloudConnected(RegistrationRequestContext(RegistrationRequestContext.Origin("CloudServicesCallback"))))
        }

        override fun onConnectionFailure() {
            AccountsLog.d(TAG, "onConnectionFailure")
            mRegistrationThread.put(StateChange.CloudConnectionFailed(RegistrationRequestContext(RegistrationRequestContext.Origin("CloudServicesCallback"))))
        }
    }

    /**
     * Casts the base class state. It throws if that state is ever set to another enum type.
     */
    private val typedState: EXmppPushRegistrationState
        get() = state as EXmppPushRegistrationState

    companion object {
        private const val TAG = "XmppPushRegistrationChannelImpl"
        /**
         * The global settings this channel reads. Only ImPresence is consulted, in registerAction.
         */
        val globalSettingsSet: Set<ESetting> = EnumSet.of(ESetting.ImPresence)
    }
}
