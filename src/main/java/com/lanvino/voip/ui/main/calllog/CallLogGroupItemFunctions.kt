package com.lanvino.voip.ui.main.calllog

/*
 * Function forms of the call log group extensions (CallLogItemExtensions.kt), for callers that
 * call them as functions rather than read them as properties.
 */

fun CallLogGroupItem.getNumberForContacts(): String = numberForContacts

fun CallLogGroupItem.isLocalContactExists(): Boolean = isLocalContactExists
