package com.lanvino.common.controller.contacts.buddy

import android.content.Context
import android.provider.ContactsContract

/**
 * One telephone number of a buddy's vCard (the TEL property). The types are those of the vCard's
 * TYPE parameters, and the same ones VCardPhoneEntity keeps as flags; several may be set at once.
 */
data class VCardPhoneNumber(
        @JvmField val number: String,
        @JvmField val phoneTypes: List<Type> = emptyList(),
        @JvmField val isPreferred: Boolean = false
) {
    /**
     * The TEL types of vCard. T9DataProvider encodes a type by its ordinal, so new values go at
     * the end.
     */
    enum class Type(private val androidType: Int, private val customLabel: String?) {
        Cell(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null),
        Home(ContactsContract.CommonDataKinds.Phone.TYPE_HOME, null),
        Work(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, null),
        Voice(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, "Voice"),
        Fax(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX, null),
        Pager(ContactsContract.CommonDataKinds.Phone.TYPE_PAGER, null),
        Video(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, "Video"),
        Bbs(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, "BBS"),
        Modem(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, "Modem"),
        Isdn(ContactsContract.CommonDataKinds.Phone.TYPE_ISDN, null),
        Pcs(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, "PCS");

        /**
         * The label shown for the type: the system's localized phone type label where Android
         * has one, the vCard type name otherwise.
         */
        fun getName(context: Context): String =
                ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.resources, androidType, customLabel).toString()

        companion object {
            /**
             * The type named by a vCard TYPE parameter ("CELL", "work", ...), or null when unknown.
             */
            @JvmStatic
            fun fromVCardName(name: String?): Type? =
                    values().firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) }
                            ?: if (name.equals("MOBILE", ignoreCase = true)) Cell else null
        }
    }
}
