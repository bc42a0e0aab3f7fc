package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Utils

import io.reactivex.Maybe

/*
 * Function forms of the call log extensions (CallLogExtensions.kt), for callers that call them
 * as functions rather than read them as properties.
 */

private val isLuckyMobile: Boolean by lazy { Utils.Brands.isLuckyMobileBrand(BriaGraph.application) }

fun compareNumber(first: CallLogEntity, second: CallLogEntity): Boolean = first.compareNumber(second)

/** Whether the entry's remote party is the given number (with or without a domain). */
fun compareNumber(entity: CallLogEntity, number: String): Boolean =
        SipAddressUtils.compare(entity.remoteNumberWithDomain, number, isLuckyMobile)

fun getRemoteDefaultDisplayName(entity: CallLogEntity): String = entity.remoteDefaultDisplayName

@JvmName("remoteDefaultDisplayNameOf")
fun CallLogEntity.getRemoteDefaultDisplayName(): String = remoteDefaultDisplayName

fun CallLogEntity.getNumberForContacts(): String = numberForContacts

fun CallLogEntity.getAssociatedContact(): Maybe<Contact> = associatedContact
