/*
 * Fans roster events for XMPP accounts out to listeners along two separate channels. Roster state,
 * presence, subscription-request and update events each wrap a call to the matching IObserver
 * method in an INotificationAction and pass it to one observer delegate, which is exposed as
 * observable. Error events are instead reduced to the account identifier and error text and pushed
 * through an RxJava subject, which is exposed as xmppRosterErrorEventObservable. The channels
 * share no state, so a listener that wants both must register on each.
 */
package com.lanvino.common.xmpp

import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.SyncObservableDelegate
import com.rendator.sdk.pb.Xmpproster
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class XmppRosterEventAggregator {
    /**
     * Holds the IObserver listeners reached by the four forwarding methods; error events never
     * pass through it.
     */
    private val mObservable = SyncObservableDelegate<IObserver>()
    /**
     * A PublishSubject delivers each error only to subscribers present when onNext runs, so an
     * error raised before anyone subscribes is dropped, not replayed.
     */
    private val mXmppRosterErrorEventSubject = PublishSubject.create<RosterError>()
    val observable: IObservable<IObserver>
        get() = mObservable
    /**
     * The upcast to Observable keeps onNext out of reach through this property.
     */
    val xmppRosterErrorEventObservable: Observable<RosterError>
        get() = mXmppRosterErrorEventSubject

    /**
     * The same rosterItems list is handed to every observer as given; nothing here copies it.
     */
    fun onRosterState(accountIdentifier: String, sdk: XmppSdk, rosterItems: List<Xmpproster.RosterItem>) {
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onRosterState(accountIdentifier, sdk, rosterItems)
            }
        })
    }

    fun onXmppRosterErrorEvent(accountIdentifier: String, msg: Xmpproster.XmppRosterEvents.XmppRosterErrorEvent) {
        // Only errorText is kept from the event; any other fields of msg are not passed on.
        mXmppRosterErrorEventSubject.onNext(RosterError(accountIdentifier, msg.errorText))
    }

    fun onXmppRosterPresenceEvent(accountIdentifier: String, sdk: XmppSdk, msg: Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent) {
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onXmppRosterPresenceEvent(accountIdentifier, sdk, msg)
            }
        })
    }

    fun onXmppRosterSubscriptionRequestEvent(accountIdentifier: String, sdk: XmppSdk, msg: Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent) {
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onXmppRosterSubscriptionRequestEvent(accountIdentifier, sdk, msg)
            }
        })
    }

    fun onXmppRosterUpdateEvent(accountIdentifier: String, sdk: XmppSdk, msg: Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent) {
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onXmppRosterUpdateEvent(accountIdentifier, sdk, msg)
            }
        })
    }

    interface IObserver {
        fun onRosterState(accountIdentifier: String, sdk: XmppSdk, rosterItems: List<Xmpproster.RosterItem>)
        fun onXmppRosterPresenceEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent)
        fun onXmppRosterSubscriptionRequestEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent)
        fun onXmppRosterUpdateEvent(accountIdentifier: String, sdk: XmppSdk, evt: Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent)
    }

    /**
     * As a data class, two errors with the same account and text compare equal.
     */
    data class RosterError(val accountIdentifier: String, val errorText: String)
}
