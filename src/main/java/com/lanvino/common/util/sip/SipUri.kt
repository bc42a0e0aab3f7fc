package com.lanvino.common.util.sip

/**
 * The parts of a SIP contact as found in SIP headers: `"Display Name" <sip:user@domain:port;params>`,
 * `Name <sips:user@domain>`, `sip:user@domain` or a bare `user@domain` / `user`.
 */
data class SipUri(
        val displayName: String,
        val userName: String,
        val domain: String,
        val scheme: String = "sip"
) {
    /** "scheme:user@domain" (or "scheme:domain" without user). */
    fun toUriString(): String = scheme + ":" + if (userName.isEmpty()) domain else "$userName@$domain"

    companion object {
        /** Parses the contact; null or blank text gives empty parts. Parameters and port are dropped. */
        @JvmStatic
        fun parseSipContact(contact: String?): SipUri {
            if (contact.isNullOrBlank()) return SipUri("", "", "")
            var text = contact.trim()
            var displayName = ""
            val lt = text.indexOf('<')
            val gt = text.lastIndexOf('>')
            if (lt >= 0 && gt > lt) {
                displayName = text.substring(0, lt).trim().removeSurrounding("\"").trim()
                text = text.substring(lt + 1, gt).trim()
            }
            var scheme = "sip"
            val colon = text.indexOf(':')
            if (colon > 0) {
                val candidate = text.substring(0, colon).lowercase()
                if (candidate == "sip" || candidate == "sips" || candidate == "tel") {
                    scheme = candidate
                    text = text.substring(colon + 1)
                }
            }
            // drop URI parameters and headers
            text = text.substringBefore(';').substringBefore('?')
            val at = text.lastIndexOf('@')
            val user: String
            var host: String
            if (at >= 0) {
                user = text.substring(0, at)
                host = text.substring(at + 1)
            } else if (scheme == "tel" || !text.contains('.')) {
                user = text
                host = ""
            } else {
                user = ""
                host = text
            }
            // drop a port, keeping IPv6 references whole
            if (host.startsWith("[")) {
                host = host.substringBefore(']') + if (host.contains(']')) "]" else ""
            } else {
                host = host.substringBefore(':')
            }
            return SipUri(displayName, decode(user), host.lowercase(), scheme)
        }

        private fun decode(user: String): String = try {
            java.net.URLDecoder.decode(user.replace("+", "%2B"), "UTF-8")
        } catch (e: Exception) {
            user
        }
    }
}
