/*
 * Holds mutable remote sync state for one account; its lateinit fields throw if they are read
 * before they are assigned.
 */
package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.settings.branding.EAccountType
import com.rendator.sdk.handler.SipRemoteSyncHandler

data class RemoteSyncData(var key: RemoteSyncKey) {
    lateinit var accountType: EAccountType
    lateinit var password: String
    lateinit var remoteSyncHandler: SipRemoteSyncHandler.SipRemoteSyncAdapter
    var accountSyncString: MutableSet<String> = LinkedHashSet()

    var state = ERemoteSyncState.None

    /**
     * Equality and hash use only the key, so sets and maps treat entries with the same key as one,
     * whatever their state.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is RemoteSyncData && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "RemoteSyncData(key=$key)"
    }
}
