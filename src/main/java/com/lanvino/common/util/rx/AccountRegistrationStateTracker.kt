/*
 * Turns per-channel registration callbacks from the accounts controller into three RxJava streams,
 * one each for SIP, XMPP and XMPP proxy. An observer attached at construction receives each
 * channel state change, checks which channel it came from, casts the state to that channel's enum
 * and pushes an account-and-state pair into the matching subject. Subscribers see only events
 * emitted after they subscribe, because the subjects keep no history.
 */
package com.lanvino.common.util.rx

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp.EXmppRegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.EXmppProxyRegistrationState

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Listens for accounts:channel:state changes and publishes events to observers
 */
class AccountRegistrationStateTracker(accounts: IAccounts) {

    /**
     * Pairs the account with its new SIP state; as a data class, equality compares both the
     * account and the state.
     */
    data class SipChannelAccountState(
        val account: Account,
        val state: ESipRegistrationState
    )

    data class XmppChannelAccountState(
        val account: Account,
        val state: EXmppRegistrationState
    )

    data class XmppProxyChannelAccountState(
        val account: Account,
        val state: EXmppProxyRegistrationState
    )

    /**
     * One observer feeds all three subjects; it keeps no state of its own and only forwards
     * events.
     */
    private val stateObserver = object : IAccountsStateObserver {

        /**
         * The three checks are separate ifs, so a channel matching none of them emits nothing.
         * Each cast throws ClassCastException if the state's type does not match its channel.
         */
        override fun onChannelStateChanged(
            account: Account,
            channel: AbstractRegistrationManager.RegistrationChannelId,
            state: IRegistrationChannelState
        ) {
            if (channel.channel === ERegistrationChannel.Sip) {
                sipSubject.onNext(
                    SipChannelAccountState(account, state as ESipRegistrationState)
                )
            }

            if (channel.channel === ERegistrationChannel.Xmpp) {
                xmppSubject.onNext(
                    XmppChannelAccountState(account, state as EXmppRegistrationState)
                )
            }

            if (channel.channel === ERegistrationChannel.XmppProxy) {
                xmppProxySubject.onNext(
                    XmppProxyChannelAccountState(account, state as EXmppProxyRegistrationState)
                )
            }
        }

        /**
         * Whole-account registration changes produce no event; only channel-level changes reach
         * subscribers.
         */
        override fun onStateChanged(account: Account, state: ERegistrationState) {
        }
    }

    /**
     * Registers once for the tracker's lifetime; nothing in this class detaches the observer
     * again.
     */
    init {
        accounts.attachStateObserver(stateObserver)
    }

    /**
     * PublishSubject replays nothing, so a subscriber that arrives late misses any earlier SIP
     * transitions.
     */
    private val sipSubject = PublishSubject.create<SipChannelAccountState>()

    /**
     * Publishes a event when:
     *            - account sip registration state gets changed
     */
    val sipChannelObservable: Observable<SipChannelAccountState>
        get() = sipSubject

    private val xmppSubject = PublishSubject.create<XmppChannelAccountState>()

    /**
     * Publishes a event when:
     * - account xmpp registration state gets changed
     */
    val xmppChannelObservable: Observable<XmppChannelAccountState>
        get() = xmppSubject

    private val xmppProxySubject = PublishSubject.create<XmppProxyChannelAccountState>()

    /**
     * Publishes a event when:
     *            - account xmpp proxy registration state gets changed
     */
    val xmppProxyChannelObservable: Observable<XmppProxyChannelAccountState>
        get() = xmppProxySubject

}
