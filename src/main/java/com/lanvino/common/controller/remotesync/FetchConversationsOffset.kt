/*
 * Pairs a conversation fetch offset with its remote sync key.
 */
package com.lanvino.common.controller.remotesync

internal data class FetchConversationsOffset(
        val offset: Int,
        val key: RemoteSyncKey)
