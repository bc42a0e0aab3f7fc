package com.lanvino.common.controller.contacts

/**
 * The ContactSortOrder setting. The raw values are those of the system's
 * "android.contacts.SORT_ORDER" (1 primary/first name, 2 alternative/last name), which
 * ContactsApiImpl copies into the setting.
 */
enum class ContactsSortBy(val rawValue: Int) {
    FirstName(1),
    LastName(2);

    companion object {
        /**
         * Unknown values sort by first name.
         */
        @JvmStatic
        fun fromRawIntValue(value: Int): ContactsSortBy =
                values().firstOrNull { it.rawValue == value } ?: FirstName
    }
}
