package com.lanvino.common.controller.collaboration.utils.matcher

import com.lanvino.common.controller.contacts.buddy.Buddy

/**
 * Lookup helpers of [ParticipantMatcherTask].
 */
object ParticipantMatcherTaskKt {

    /**
     * Finds the buddy whose IM address is the given JID. The comparison ignores case and a
     * "/resource" part on either side.
     *
     * @return the buddy, or null for a null or blank address or when no buddy has it
     */
    fun tryFindBuddyByAddress(buddies: Collection<Buddy>?, address: String?): Buddy? {
        if (buddies == null || address.isNullOrBlank()) {
            return null
        }
        val wanted = bareAddress(address)
        return buddies.firstOrNull { buddy ->
            buddy.imAddress?.let { bareAddress(it).equals(wanted, ignoreCase = true) } ?: false
        }
    }

    private fun bareAddress(address: String): String = address.trim().substringBefore('/')
}
