/*
 * Holds one contact email address with its type and optional label; the nested Type enum pairs
 * each value with the matching Android ContactsContract email type constant.
 */
package com.lanvino.common.controller.contacts.local.data

import android.provider.ContactsContract

data class ContactEmailAddressData @JvmOverloads constructor(var email: String?, var type: Type = Type.HOME, var label: String? = null){
    enum class Type(val rawType: Int){
        HOME(ContactsContract.CommonDataKinds.Email.TYPE_HOME),
        WORK(ContactsContract.CommonDataKinds.Email.TYPE_WORK),
        OTHER(ContactsContract.CommonDataKinds.Email.TYPE_OTHER),
        MOBILE(ContactsContract.CommonDataKinds.Email.TYPE_MOBILE),
        CUSTOM(ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM);

        companion object{
            private val map: Map<Int, Type> = values().associateBy(Type::rawType)
            /**
             * Raw values with no matching constant map to CUSTOM.
             */
            @JvmStatic fun fromRawType(type: Int) = map[type] ?: CUSTOM
        }
    }
}
