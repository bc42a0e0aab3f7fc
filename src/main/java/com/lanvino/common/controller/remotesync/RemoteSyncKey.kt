/*
 * Identifies a remote sync target by account type and server.
 */
package com.lanvino.common.controller.remotesync

import com.lanvino.common.controller.settings.branding.EAccountType

data class RemoteSyncKey(
        val accountType: EAccountType,
        val server: String)
