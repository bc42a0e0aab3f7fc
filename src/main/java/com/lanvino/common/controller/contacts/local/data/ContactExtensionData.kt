package com.lanvino.common.controller.contacts.local.data

/**
 * The presence extension of a local contact, kept in the app's contacts database: the number on
 * the domain that makes the contact a SIP buddy (number@domain), and the account it was set for
 * ("" for any account on the domain).
 */
data class ContactExtensionData(
        val contactId: String,
        val number: String,
        val domain: String,
        val accountId: String = ""
) {
    /** "number@domain", the form SIP buddy keys are parsed from. */
    val address: String
        get() = "$number@$domain"
}
