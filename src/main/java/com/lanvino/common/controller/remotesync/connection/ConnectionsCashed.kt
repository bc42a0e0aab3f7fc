/*
 * Immutable holder pairing a cached connection with its RemoteSync wrapper.
 */
package com.lanvino.common.controller.remotesync.connection

data class ConnectionsCashed(
        val remoteSync: RemoteSync
)
