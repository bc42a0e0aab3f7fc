/*
 * Identifies a SIP chat participant by server and username, and builds keys from an account's
 * settings, from a separate server and username, or from a raw address string. A raw string is
 * trimmed, passed through SipAddressUtils.unSipify, then split into user@server. Equality and
 * hashing use both fields, and toString gives the same user@server text as
 * formattedAsEmailAddress.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.SipAddressUtils

data class SipChatParticipantKey(val server: Server, val username: String) : ChatParticipantKey() {

    companion object {
        /**
         * Creates a key from the account's domain and username.
         */
        fun createFromAccount(account: Account): SipChatParticipantKey {
            // Not all SIP accounts will have a domain, or a username :(
            val rawServer = account.getStr(EAccountSetting.Domain)

            // A domain that cannot be parsed is reported through CrashInDebug, but the method
            // still returns a key built from empty strings instead of null.
            val server = Server.tryCreateFromString(rawServer) ?: run {
                CrashInDebug.with("SipChatParticipantKey", "Could not create server: $rawServer")
                return SipChatParticipantKey(Server(""), "")
            }

            // Only a null username takes this path, so a blank username is accepted here even
            // though both try-factories reject it.
            val username = account.getStr(EAccountSetting.UserName) ?:  run {
                CrashInDebug.with("SipChatParticipantKey", "Username is null?")
                return SipChatParticipantKey(Server(""), "")
            }

            return SipChatParticipantKey(server, username)
        }

        fun tryCreateFromServerAndUsername(server: Server?, username: String?): SipChatParticipantKey? {
            if (server == null) return null

            if (username == null) return null
            else if (username.isBlank()) return null

            return SipChatParticipantKey(server, username)
        }

        fun tryCreateFromString(rawString: String?): SipChatParticipantKey? {
            if (rawString == null) return null
            else if (rawString.isBlank()) return null

            val cleanedRawString = SipAddressUtils.unSipify(rawString.trim())

            // Exactly one '@' is required. For example, "bob@host" gives two parts and passes,
            // "a@b@c" gives three and is rejected, and a string without '@' gives one part.
            val components = cleanedRawString.split('@')
            if (components.size != 2) return null
            if (components.first().isBlank()) return null
            if (components[1].isBlank()) return null

            val server = Server.tryCreateFromString(components[1]) ?: return null
            return SipChatParticipantKey(server, components[0])
        }
    }

    val formattedAsEmailAddress: String get() = "$username@${server.address}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SipChatParticipantKey) return false

        if (server != other.server) return false
        if (username != other.username) return false

        return true
    }

    override fun hashCode(): Int {
        var result = server?.hashCode() ?: 0
        result = 31 * result + (username?.hashCode() ?: 0)
        return result
    }

    override fun toString() = formattedAsEmailAddress
}
