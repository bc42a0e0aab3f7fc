package com.lanvino.common.controller.contacts

/**
 * The ContactDisplayOrder setting. The raw values are those of the system's
 * "android.contacts.DISPLAY_ORDER" (1 first name first, 2 last name first).
 */
enum class ContactNamesArrangement(val rawValue: Int) {
    FirstNameThenLastName(1),
    LastNameThenFirstName(2);

    companion object {
        /**
         * Unknown values show the first name first.
         */
        @JvmStatic
        fun fromRawIntValue(value: Int): ContactNamesArrangement =
                values().firstOrNull { it.rawValue == value } ?: FirstNameThenLastName
    }
}
