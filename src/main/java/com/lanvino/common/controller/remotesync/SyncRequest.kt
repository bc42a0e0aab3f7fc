/*
 * Describes the requests the remote-sync code can issue as a sealed hierarchy, so a `when` over
 * SyncRequest can cover every variant without an else branch. Each variant is a data class holding
 * its own payload plus a mutable requestId that defaults to -1 and can be assigned after the
 * request is built.
 */
package com.lanvino.common.controller.remotesync

import com.rendator.sdk.pb.Remotesync

import java.util.ArrayList

sealed class SyncRequest {
    /**
     * Each subclass declares requestId in its primary constructor, so it counts in equals and
     * hashCode, and assigning it later changes equality.
     */
    abstract var requestId: Long
    
    data class SyncItemRequest(
        val item: Remotesync.RemoteSyncItem,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    data class UpdateItemRequest(
        val serverId: Long,
        val isRead: Boolean,
        val isDeleted: Boolean,
        val state: Int,
        val clientId: String = "",
        val callDuration: Int = 0,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    data class UpdateConversationRequest(
        val accountSync: String,
        val conversationID: String,
        val hiClientCreatedTime: Long,
        val areItemsRead: Boolean,
        val isDeleted: Boolean,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    data class FetchRangeRevisionRequest(
        val lowestRevision: Long,
        val highestRevision: Long,
        val listItemTypes: List<Int>,
        val conversationID: String,
        val accountSync: String,
        val includeDeleted: Boolean,
        val numberOfMessages: Int,
        val offset: Int,
        val ascending: Boolean,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    data class FetchConversationsRequest(
        val lowestClientCreatedTime: Long,
        val highestClientCreatedTime: Long,
        val count: Int,
        val offset: Int,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    /**
     * Unlike the other variants' read-only List fields, this is a mutable java.util.ArrayList, so
     * its contents, and with them equality, can change after construction.
     */
    data class GetMessageCountRequest(
        val accountSyncString: String,
        val list: ArrayList<Int>,
        override var requestId: Long = -1,
    ) : SyncRequest()
    
    data class FetchConversationsListRequest(
        val list: List<String>,
        override var requestId: Long = -1,
    ) : SyncRequest()
}
