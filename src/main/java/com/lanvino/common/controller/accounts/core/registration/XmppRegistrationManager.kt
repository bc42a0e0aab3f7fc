/*
 * Registers one account over XMPP, choosing between a single Xmpp channel and a pair of push-mode
 * channels (XmppPush and XmppProxy) from the account's UsePushNotifications setting. Each
 * lifecycle hook first calls the base class hook to get a RegistrationRequestContext, then calls
 * create, register, unregister, delete or destroy on the chosen channels with that context. In
 * push mode the proxy channel carries the connection while the app is in the foreground and the
 * push channel while it is in the background. onBackground and onForeground swap between the two,
 * and isReadyToShutdown reads the channel states to tell whether the requested transitions have
 * settled.
 */
package com.lanvino.common.controller.accounts.core.registration

import android.content.Context

import com.lanvino.common.controller.accounts.core.AccountData
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp.EXmppRegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.EXmppProxyRegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.XmppProxyAccounts
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_push.EXmppPushRegistrationState
import com.lanvino.common.controller.accounts.core.utils.AccountsLog
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.util.Log
import com.rendator.sdk.android.SipPhoneAndroid

/**
 * settings is read only for ImPresence in onSettingsChanged, and xmppProxyAccounts is started only
 * by onCreate in push mode.
 */
class XmppRegistrationManager(
    context: Context,
    sipPhoneAndroid: SipPhoneAndroid,
    observer: IRegistrationManagerObserver,
    accountData: AccountData,
    isAppInBackground: Boolean,
    private val settings: ISettingsReader<ESetting>,
    private val xmppProxyAccounts: XmppProxyAccounts
) : AbstractRegistrationManager(context, sipPhoneAndroid, observer, accountData, isAppInBackground) {
    /**
     * Reports no active call for this account, whatever state its channels are in.
     */
    override fun haveCall(): Boolean {
        return false
    }

    /**
     * In push mode with the account enabled, shutdown registers the push channel and only
     * unregisters the proxy. With the account disabled, both push-mode channels are unregistered,
     * deleted and destroyed. Without push, only the Xmpp channel is torn down.
     */
    override fun onShutdown(): RegistrationRequestContext? {
        AccountsLog.d(TAG, "onShutdown")
        val context = super.onShutdown()
        if (usePushNotifications()) {
            //Check if account is enabled, if so then go ahead and register for push.
            if (accountData.getBool(EAccountSetting.Enabled)) {
                AccountsLog.d(TAG, "Registering for xmpp push")
                getChannel(ERegistrationChannel.XmppPush).register(context)
                if (channelExists(ERegistrationChannel.XmppProxy)) {
                    getChannel(ERegistrationChannel.XmppProxy).unregister(context)
                }
            } else {
                AccountsLog.d(TAG, "Account is disabled, not registering for xmpp push")
                //Only tear down the push channel if it exists.
                if (channelExists(ERegistrationChannel.XmppPush)) {
                    getChannel(ERegistrationChannel.XmppPush).unregister(context)
                    getChannel(ERegistrationChannel.XmppPush).delete(context)
                    getChannel(ERegistrationChannel.XmppPush).destroy(context)
                }
                // The proxy is only removed when the account is disabled; when enabled it is only
                // unregistered.
                deleteXmppProxyChannel(context)
            }
        } else {
            deleteXmppChannel(context)
        }
        return context
    }

    /**
     * Calls unregister, delete and destroy in that order, and does nothing when channelExists
     * reports the channel is absent.
     */
    private fun deleteXmppChannel(context: RegistrationRequestContext) {
        if (channelExists(ERegistrationChannel.Xmpp)) {
            getChannel(ERegistrationChannel.Xmpp).unregister(context)
            getChannel(ERegistrationChannel.Xmpp).delete(context)
            getChannel(ERegistrationChannel.Xmpp).destroy(context)
        }
    }

    /**
     * Same teardown order as deleteXmppChannel, applied to the proxy channel.
     */
    private fun deleteXmppProxyChannel(context: RegistrationRequestContext) {
        if (channelExists(ERegistrationChannel.XmppProxy)) {
            getChannel(ERegistrationChannel.XmppProxy).unregister(context)
            getChannel(ERegistrationChannel.XmppProxy).delete(context)
            getChannel(ERegistrationChannel.XmppProxy).destroy(context)
        }
    }

    /**
     * Resolved through mAccountDataRef on every access. The !! throws NullPointerException if
     * get() returns null, so every hook below depends on the referenced account data still being
     * available.
     */
    private val accountData: AccountData
        private get() = mAccountDataRef.get()!!

    /**
     * Read again on every call, so if the setting changes between onCreate and a later hook, that
     * later hook acts on the other set of channels.
     */
    private fun usePushNotifications(): Boolean {
        return accountData.getBool(EAccountSetting.UsePushNotifications)
    }

    /**
     * In push mode both push-mode channels are created, but at most one is registered. For
     * example, an enabled account created while the app is in the foreground registers only
     * XmppProxy. A disabled account gets its channels created but nothing registered until
     * onEnable.
     */
    override fun onCreate(): RegistrationRequestContext {
        val context = super.onCreate()
        if (usePushNotifications()) {
            xmppProxyAccounts.start()
            getChannel(ERegistrationChannel.XmppPush).create(context)
            getChannel(ERegistrationChannel.XmppProxy).create(context)

            //Only register if account is enabled
            if (accountData.getBool(EAccountSetting.Enabled)) {
                if (mIsAppInBackground) getChannel(ERegistrationChannel.XmppPush).register(
                    context
                ) else getChannel(
                    ERegistrationChannel.XmppProxy
                ).register(context)
            }
        } else {
            getChannel(ERegistrationChannel.Xmpp).create(context)
            if (accountData.getBool(EAccountSetting.Enabled)) {
                getChannel(ERegistrationChannel.Xmpp).register(context)
            }
        }
        return context
    }

    /**
     * Uses the same channel choice as onCreate: Xmpp without push, otherwise XmppPush in the
     * background and XmppProxy in the foreground. Nothing is registered if Enabled reads false.
     */
    override fun onEnable(): RegistrationRequestContext? {
        val context = super.onEnable()
        if (accountData.getBool(EAccountSetting.Enabled)) {
            if (usePushNotifications()) {
                if (mIsAppInBackground) getChannel(ERegistrationChannel.XmppPush).register(context) else getChannel(
                    ERegistrationChannel.XmppProxy
                ).register(context)
            } else {
                getChannel(ERegistrationChannel.Xmpp).register(context)
            }
        }
        return context
    }

    /**
     * Unregisters both push-mode channels whichever one was registered, and deletes or destroys
     * nothing, so onEnable can register them again.
     */
    override fun onDisable(): RegistrationRequestContext? {
        val context = super.onDisable()
        if (usePushNotifications()) {
            getChannel(ERegistrationChannel.XmppPush).unregister(context)
            getChannel(ERegistrationChannel.XmppProxy).unregister(context)
        } else {
            getChannel(ERegistrationChannel.Xmpp).unregister(context)
        }
        return context
    }

    /**
     * Adds a log line naming the channel, its new state and the request origin, then leaves all
     * handling to the base class.
     */
    override fun onChannelStateChanged(
        channel: AbstractRegistrationChannel,
        requestContext: RegistrationRequestContext
    ) {
        AccountsLog.d(
            TAG,
            "onChannelStateChanged - channel: " + channel.getChannel()
                .name + " state: " + channel.getState()
                .getName() + " request origin: " + requestContext.getOrigin()
                .getName()
        )
        super.onChannelStateChanged(channel, requestContext)
    }

    /**
     * Acts only for enabled push-mode accounts. The push channel is registered before the proxy is
     * unregistered.
     */
    override fun onBackground(): RegistrationRequestContext? {
        val context = super.onBackground()
        if (usePushNotifications() && accountData.getBool(EAccountSetting.Enabled)) {
            getChannel(ERegistrationChannel.XmppPush).register(context)
            getChannel(ERegistrationChannel.XmppProxy).unregister(context)
        }
        return context
    }

    /**
     * The reverse of onBackground: the proxy is registered first, then the push channel is
     * unregistered.
     */
    override fun onForeground(): RegistrationRequestContext? {
        val context = super.onForeground()
        if (usePushNotifications() && accountData.getBool(EAccountSetting.Enabled)) {
            getChannel(ERegistrationChannel.XmppProxy).register(context)
            getChannel(ERegistrationChannel.XmppPush).unregister(context)
        }
        return context
    }

    /**
     * Unlike onShutdown, this tears down both push-mode channels whether or not the account is
     * enabled.
     */
    override fun onDelete(): RegistrationRequestContext? {
        AccountsLog.d(TAG, "onDelete [start]")
        val context = super.onDelete()
        if (usePushNotifications()) {
            getChannel(ERegistrationChannel.XmppPush).unregister(context)
            getChannel(ERegistrationChannel.XmppPush).delete(context)
            getChannel(ERegistrationChannel.XmppPush).destroy(context)
            deleteXmppProxyChannel(context)
        } else {
            deleteXmppChannel(context)
        }
        AccountsLog.d(TAG, "onDelete [end]")
        return context
    }

    /**
     * Returns false while any required channel is still mid-transition. The proxy must be
     * Unregistered. The push channel, for an enabled account, must be Registered or
     * RegistrationFailed, so a failure also counts as settled. A channel that does not exist is
     * skipped. For example, an enabled account with the proxy Unregistered and the push channel
     * still registering returns false.
     */
    override fun isReadyToShutdown(): Boolean {
        if (usePushNotifications()) {
            var channel: IRegistrationChannelState? = null
            if (channelExists(ERegistrationChannel.XmppProxy)) {
                channel = getChannelState(ERegistrationChannel.XmppProxy)
                // The cast throws ClassCastException if the proxy channel's state object is not an
                // EXmppProxyRegistrationState.
                if ((channel as EXmppProxyRegistrationState).state != ERegistrationState.Unregistered) {
                    return false
                }
            }
            if (channelExists(ERegistrationChannel.XmppPush)) {
                channel = getChannelState(ERegistrationChannel.XmppPush)
                val state: EXmppPushRegistrationState = channel as EXmppPushRegistrationState
                // For a disabled account the push state is not checked, matching onShutdown, which
                // tears the push channel down in that case.
                if (accountData.getBool(EAccountSetting.Enabled) && state.state != ERegistrationState.Registered && state.state != ERegistrationState.RegistrationFailed) {
                    return false
                }
            }
        } else {
            if (channelExists(ERegistrationChannel.Xmpp)) {
                val channel: IRegistrationChannelState? =
                    getChannelState(ERegistrationChannel.Xmpp)
                // The non-push path waits only for the Xmpp channel to reach Unregistered.
                if ((channel as EXmppRegistrationState).state != ERegistrationState.Unregistered) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Registers the channel suited to the current mode only when ImPresence is among the changed
     * settings and now reads true. Every other case, including ImPresence turning false, just
     * returns the base result. Each path calls super.onSettingsChanged exactly once.
     */
    override fun onSettingsChanged(changedSettings: Set<ESetting>): RegistrationRequestContext {
        Log.d(TAG, "Settings have changed.")
        if (changedSettings.contains(ESetting.ImPresence)) {
            Log.d(TAG, "ImPresence has changed.")
            if (settings.getBool(ESetting.ImPresence)) {
                Log.d(TAG, "ImPresence is true now.")
                val context = super.onSettingsChanged(changedSettings)
                if (accountData.getBool(EAccountSetting.Enabled)) {
                    Log.d(TAG, "Account is enabled, put register action on queue.")
                    if (usePushNotifications()) {
                        // The condition is negated compared with the other hooks, but the choice
                        // is the same: XmppProxy in the foreground, XmppPush in the background.
                        if (!mIsAppInBackground) getChannel(
                            ERegistrationChannel.XmppProxy
                        ).register(context) else getChannel(ERegistrationChannel.XmppPush).register(
                            context
                        )
                    } else {
                        getChannel(ERegistrationChannel.Xmpp).register(context)
                    }
                }
                return context
            }
        }
        return super.onSettingsChanged(changedSettings)
    }

    companion object {
        private var TAG = "XmppRegistrationManager"
    }
}
