package com.lanvino.common.controller.contacts.buddy

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.SyncObservableDelegate

/**
 * All buddies of the app in one list: the SIP buddies (contacts with a presence extension) and
 * the XMPP buddies (roster items). Changes of either list, and presence changes of any buddy, are
 * passed on to this class's observers.
 */
class Buddies(
        private val accounts: IAccounts,
        private val sipBuddies: SipBuddies,
        private val xmppBuddies: XmppBuddies
) {
    private val mObservable = SyncObservableDelegate<IObserver>()

    interface IObserver {
        fun onBuddyListUpdated()
        fun onBuddyPresenceChanged(buddy: Buddy)
    }

    val observable: IObservable<IObserver>
        @JvmSynthetic @JvmName("kGetObservable") get() = mObservable

    /** The same as [observable], for callers that ask for it by method. */
    fun getObservable(): IObservable<IObserver> = mObservable

    /**
     * A snapshot: the SIP buddies, then the XMPP buddies.
     */
    val allBuddies: List<Buddy>
        get() = ArrayList<Buddy>(sipBuddies.allBuddies).apply { addAll(xmppBuddies.allBuddies) }

    /**
     * The buddy whose key (BuddyKeyUtils.getNewBuddyKey) is the given one, or null. The key's
     * prefix says which list to look in.
     */
    fun getBuddyByNewKey(key: String?): Buddy? {
        if (key.isNullOrEmpty()) return null
        val candidates: Collection<Buddy> = when {
            key.startsWith(SIP_KEY_PREFIX) -> sipBuddies.allBuddies
            key.startsWith(XMPP_KEY_PREFIX) -> xmppBuddies.allBuddies
            else -> allBuddies
        }
        return candidates.firstOrNull { it.uniqueIdentifier == key }
                ?: candidates.firstOrNull { it.uniqueIdentifier.equals(key, ignoreCase = true) }
    }

    /**
     * Removes a SIP buddy (its presence extension) or an XMPP buddy (its roster item).
     */
    fun removeBuddy(buddy: Buddy) {
        when (buddy) {
            is SipBuddy -> sipBuddies.removeBuddy(buddy)
            is XmppBuddy -> xmppBuddies.removeBuddy(buddy)
        }
    }

    fun shutdown() {
        sipBuddies.getObservable().detachObserver(mSipObserver)
        xmppBuddies.observable.detachObserver(mXmppObserver)
    }

    private fun notifyListUpdated() {
        mObservable.notifyObservers(INotificationAction { it.onBuddyListUpdated() })
    }

    private fun notifyPresenceChanged(buddy: Buddy) {
        mObservable.notifyObservers(INotificationAction { it.onBuddyPresenceChanged(buddy) })
    }

    private val mSipObserver = object : SipBuddies.IObserver {
        override fun onBuddyListUpdated() = notifyListUpdated()
        override fun onBuddyPresenceChanged(buddy: SipBuddy) = notifyPresenceChanged(buddy)
    }

    private val mXmppObserver = object : XmppBuddies.IObserver {
        override fun onBuddyListUpdated() = notifyListUpdated()
        override fun onBuddyPresenceChanged(buddy: XmppBuddy) = notifyPresenceChanged(buddy)
    }

    init {
        sipBuddies.getObservable().attachWeakObserver(mSipObserver)
        xmppBuddies.observable.attachWeakObserver(mXmppObserver)
    }

    companion object {
        private const val SIP_KEY_PREFIX = "SIP|"
        private const val XMPP_KEY_PREFIX = "XMPP|"
    }
}
