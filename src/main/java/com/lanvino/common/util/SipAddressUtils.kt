/*
 * Works on SIP-style address strings of the form user@domain, where the domain may carry a port
 * after a colon and the whole address may start with "sip:". Each helper finds the domain by
 * locating the first '@' through startIndexOfDomain. compare, getDomain and getUser build on that
 * split, and the port and prefix helpers trim the parts they return.
 */
package com.lanvino.common.util

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.settings.EAccountSetting

@Suppress("unused")
object SipAddressUtils {
    @JvmStatic
    fun isHasDomain(address: String): Boolean {
        return startIndexOfDomain(address) > 0
    }

    @JvmStatic
    fun startIndexOfDomain(address: String): Int {
        // Returns the index just after '@' only when '@' is neither first nor last: "a@b" gives 2,
        // while "@b" and "a@" give -1.
        val ind = address.indexOf('@')
        return if (ind > 0 && ind + 1 < address.length) ind + 1 else -1
    }

    @JvmStatic
    fun removeDomain(address: String): String {
        // With no '@', the whole string is returned.
        return address.substringBefore('@')
    }

    @JvmStatic
    fun removePort(domain: String): String {
        // Cuts at the last colon, so "host:5060" becomes "host"; a string with no colon is
        // returned unchanged.
        return domain.substringBeforeLast(':')
    }

    @JvmStatic
    fun compare(address1: String, address2: String, userOnly: Boolean = false): Boolean {
        // When only one side has a domain, just the user parts are compared, so "Alice@host"
        // matches "alice". Otherwise ports are dropped and the full addresses are compared
        // ignoring case, so "a@h:5060" matches "A@h".
        return if (userOnly || isHasDomain(address1) != isHasDomain(address2)) {
            removeDomain(address1).equals(removeDomain(address2), true)
        } else {
            removePortFromAddress(address1).equals(removePortFromAddress(address2), true)
        }
    }

    @JvmStatic
    fun getAddress(account: Account): String {
        val accountUsername = account.getStr(EAccountSetting.UserName)
        val accountDomain = account.getStr(EAccountSetting.Domain)
        return getAddress(accountUsername, accountDomain)
    }

    /**
     * Method creates an address from 'username' and 'domain' fields.
     * If any of 'address' or 'domain' is empty method returns empty string if 'emptyIfNoDomain' parameter is true.
     * Otherwise 'address' is returned
     *
     * @param address           username
     * @param domain            host part
     * @param emptyIfNoDomain   return empty string if no domain?
     * @return created address
     */
    @JvmStatic
    @JvmOverloads
    fun getAddress(address: String, domain: String, emptyIfNoDomain: Boolean = true): String {
        return if (address.isNotEmpty() && domain.isNotEmpty()) {
            // Any domain already on address is replaced, and a leading '@' on domain is dropped,
            // so "bob@old" with "@new" gives "bob@new".
            removeDomain(address) + "@" + domain.removePrefix("@")
        } else if (domain.isEmpty() && emptyIfNoDomain) {
            ""
        } else address
    }

    @JvmStatic
    @JvmOverloads
    fun getDomain(address: String, isRemovePort: Boolean = false): String {
        // "a@h:5060" yields "h:5060", or "h" when isRemovePort is set; an address with no valid
        // '@' yields "".
        var domain = startIndexOfDomain(address)
            .takeIf { it > 0 }
            ?.let { address.substring(startIndex = it, endIndex = address.length) }
            ?: ""

        if (isRemovePort) {
            domain = removePort(domain)
        }
        return domain
    }

    @JvmStatic
    fun getUser(address: String): String {
        val foundDomain = startIndexOfDomain(address)
        return if (foundDomain > 0) {
            val foundDomainLimit = foundDomain - 1 // exclude '@'
            // For "a@h" the domain index is 2, so the substring ends at 1 and gives "a".
            address.substring(startIndex = 0, endIndex = foundDomainLimit)
        } else {
            ""
        }
    }

    @JvmStatic
    fun sipify(address: String): String {
        // The prefix check is case-sensitive, so "SIP:x" gets a second prefix.
        return if (address.startsWith("sip:")) {
            address
        } else {
            "sip:$address"
        }
    }

    @JvmStatic
    fun unSipify(address: String): String {
        return address.removePrefix("sip:")
    }

    /**
     * Strips the port only when the last ':' lies within the domain part.
     */
    @JvmStatic
    fun removePortFromAddress(address: String): String {
        val indexPortSeparator = address.lastIndexOf(':')
        if (indexPortSeparator > 0) {
            val domainIndex = startIndexOfDomain(address)
            // For "sip:bob@h:5060" the last colon is at 9 and the domain starts at 8, giving
            // "sip:bob@h"; for "sip:bob@h" the only colon is at 3, before the domain, so nothing
            // is cut.
            if (domainIndex in 1..indexPortSeparator) {
                return address.substring(0, indexPortSeparator)
            }
        }
        return address
    }
}
