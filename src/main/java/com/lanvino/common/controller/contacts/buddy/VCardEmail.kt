package com.lanvino.common.controller.contacts.buddy

/**
 * One e-mail address of a buddy's vCard (the EMAIL property), with the type flags VCardEmailEntity
 * keeps.
 */
data class VCardEmail(
        val emailAddress: String,
        val isPreferred: Boolean = false,
        val typeHome: Boolean = false,
        val typeWork: Boolean = false,
        val typeInternet: Boolean = true,
        val typeX400: Boolean = false
)
