/*
 * Derives SIP addresses, display names and a matching contact for a CallLogEntity through
 * extension functions. Address helpers drop the port before building an address, while the name
 * helpers read app settings and brand flags from BriaGraph, so their output follows those
 * settings. getContactDisplayName builds on the others: it looks up the associated contact on the
 * io scheduler and blocks the caller until a name or the default is available.
 */
package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

private val isLuckyMobileBrand: Boolean by lazy { Utils.Brands.isLuckyMobileBrand(BriaGraph.application) }

private val isMetaswitchBrand: Boolean by lazy { Utils.Brands.isMetaswitchBrand(BriaGraph.application) }

/**
 * Keeps the text before the last colon, so "host:5060" becomes "host"; a domain without a colon is
 * returned whole.
 */
fun CallLogEntity.accountDomainWithoutPort(): String = accountDomain.substringBeforeLast(':')

fun CallLogEntity.compareNumber(other: CallLogEntity): Boolean =
        SipAddressUtils.compare(remoteNumberWithDomain, other.remoteNumberWithDomain, isLuckyMobileBrand)

fun CallLogEntity.remoteDomainWithoutPort(): String = remoteDomain.substringBeforeLast(':')

val CallLogEntity.accountNumberWithDomain: String
    get() = SipAddressUtils.getAddress(accountUsername, SipAddressUtils.removePort(accountDomain), false)

val CallLogEntity.remoteNumberWithDomain: String
    get() = SipAddressUtils.getAddress(number, SipAddressUtils.removePort(remoteDomain), false)

val CallLogEntity.numberForContacts: String
    get() = SipAddressUtils.removeDomain(number).let { displayNumber ->
        BriaGraph.settings.getBool(ESetting.RemoveFullyQualifiedNameFromContacts).let { removeFullyQualifiedName ->
            when {
                // The full address is used only when the setting is off and the bare number is not
                // numeric, so a numeric number always stays bare.
                !removeFullyQualifiedName && !Validator.isNumeric(displayNumber) -> remoteNumberWithDomain
                else -> displayNumber
            }
        }
    }

val CallLogEntity.remoteDefaultDisplayName: String
    get() = when {
        remoteName.isNotEmpty() -> remoteName
        BriaGraph.settings.getBool(ESetting.ShowUriDomain) -> remoteNumberWithDomain.formatIfMetaswitchBrand()
        else -> SipAddressUtils.removeDomain(number).formatIfMetaswitchBrand()
    }

private fun String.formatIfMetaswitchBrand(): String =
        if (isMetaswitchBrand) Validator.getMetaswitchFormattedNumber(this) else this

val CallLogEntity.associatedContact: Maybe<Contact>
    get() = BriaGraph.getContactsApi().contact
            .byNumber(remoteNumberWithDomain)
            .withPhones()
            .withSoftPhones()
            .asMaybe()

@JvmOverloads
fun CallLogEntity.getContactDisplayName(defaultDisplayName: String = remoteDefaultDisplayName): String =
        associatedContact
                .subscribeOn(Schedulers.io())
                .map { it.displayName }
                .blockingGet(defaultDisplayName) ?: ""
