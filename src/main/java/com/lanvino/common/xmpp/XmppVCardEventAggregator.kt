/*
 * Relays fetched vCard events for an XMPP account to listeners: onVCardFetched wraps a call to
 * IObserver.onVCardFetched in an INotificationAction and hands it to the observer delegate exposed
 * as observable.
 */
package com.lanvino.common.xmpp

import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.SyncObservableDelegate
import com.rendator.sdk.pb.Xmppvcard

class XmppVCardEventAggregator {
    /**
     * Holds the listeners; unlike the roster aggregator, there is no separate error stream here.
     */
    private val mObservable = SyncObservableDelegate<IObserver>()
    val observable: IObservable<IObserver>
        get() = mObservable

    fun onVCardFetched(accountIdentifier: String, msg: Xmppvcard.XmppVCardEvents.VCardFetchedEvent) {
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(observer: IObserver) {
                observer.onVCardFetched(accountIdentifier, msg)
            }
        })
    }

    interface IObserver {
        fun onVCardFetched(accountIdentifier: String, evt: Xmppvcard.XmppVCardEvents.VCardFetchedEvent)
    }
}
