/*
 * Immutable snapshot of connectivity state with network type and subtype codes.
 */
package com.lanvino.common.network

data class ConnectivityEvent(
        val hasConnectivity: Boolean,
        val networkType: Int,
        val networkSubtype: Int
)
