package com.lanvino.common.controller.presence

import com.lanvino.common.controller.im.SipChatParticipantKey
import com.rendator.sdk.SipPresenceSubscription

/**
 * The set arithmetic behind SipBuddyPresenceController.updateSipSubscriptions: which of our own
 * (outgoing, SDK type 1310) presence subscriptions no buddy needs any more, and which buddies have
 * none yet. Subscriptions buddies made to us (1300) are never touched.
 */
internal object PresenceControllerCompanion {

    /** SDK subscription type of the subscriptions we make to a buddy's presence. */
    private const val OWN_SUBSCRIPTION = 1310

    /**
     * Our own subscriptions whose remote address is none of [sipBuddies]. The result is a copy,
     * so the caller may remove them from [subscriptions] while going through it.
     */
    fun getSubscriptionsToCancel(
            sipBuddies: Set<SipChatParticipantKey>,
            subscriptions: Map<SipPresenceSubscription, SipBuddyPresenceController.PresenceSubInfo>
    ): List<Map.Entry<SipPresenceSubscription, SipBuddyPresenceController.PresenceSubInfo>> {
        return subscriptions.entries
                .filter { it.value.mType == OWN_SUBSCRIPTION && !sipBuddies.contains(it.value.mRemoteAddress) }
                .map { java.util.AbstractMap.SimpleImmutableEntry(it.key, it.value) }
    }

    /**
     * The buddies of [sipBuddies] that none of our own subscriptions watches yet.
     */
    fun getSubscriptionsToCreate(
            sipBuddies: Set<SipChatParticipantKey>,
            subscriptions: Map<SipPresenceSubscription, SipBuddyPresenceController.PresenceSubInfo>
    ): List<SipChatParticipantKey> {
        val watched = subscriptions.values
                .filter { it.mType == OWN_SUBSCRIPTION }
                .map { it.mRemoteAddress }
                .toHashSet()
        return sipBuddies.filter { !watched.contains(it) }
    }
}
