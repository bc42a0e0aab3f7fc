/*
 * Holds the query parameters for reading contacts from the Android ContactsContract provider. Each
 * nested interface's companion object groups a URI, a projection, and selection strings whose ?
 * placeholders the caller binds in order. Each group also has integer constants that are column
 * positions in its own projection array. Reordering a projection therefore means updating the
 * matching index constants.
 */
package com.lanvino.common.controller.contacts.local.provider

import android.net.Uri
import android.provider.ContactsContract

interface ContactQueries {

    interface T9Query {
        companion object {
            /**
             * Three distinct codes, 0 to 2, for the value stored under the MATCH_TYPE column of
             * RESULT_PROJECTION.
             */
            val MATCH_TYPE_BY_NAME = 0
            var MATCH_TYPE_BY_NUMBER = 1
            var MATCH_TYPE_BY_SOFTPHONE = 2
            var MATCH_TYPE = "match_type"
            var PHOTO_BYTES = "photo_bytes"

            val URI: Uri = ContactsContract.Data.CONTENT_URI
            /**
             * Reads Data rows. The index constants CONTACT_ID through MIMETYPE below give the
             * positions 0 to 5 in this array.
             */
            val PROJECTION = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Data.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.Data.MIMETYPE
            )

            /**
             * The two placeholders are bound from SELECTION_ARGS in order, so only phone rows and
             * SIP address rows match. A contact with several numbers yields one row per number.
             */
            var SELECTION = "${ContactsContract.Data.MIMETYPE}=? OR ${ContactsContract.Data.MIMETYPE}=?"
            val SELECTION_ARGS = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE
            )

            /**
             * The first five entries repeat PROJECTION's order. MIMETYPE is dropped, and
             * photo_bytes and match_type take positions 5 and 6. Those two names are not
             * ContactsContract columns.
             */
            val RESULT_PROJECTION = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Data.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                PHOTO_BYTES,
                MATCH_TYPE

            )

            /**
             * LOWER makes the sort ignore letter case, so "alice" sorts before "Bob" instead of
             * after it.
             */
            var SORT_ORDER = "LOWER(" + ContactsContract.Data.DISPLAY_NAME + ") ASC"

            /**
             * Positions in PROJECTION.
             */
            val CONTACT_ID = 0
            var DISPLAY_NAME = 1
            var PHONE_NUMBER = 2
            var PHOTO_URI = 3
            var PHONE_NUMBER_TYPE = 4
            var MIMETYPE = 5

            /**
             * Positions in RESULT_PROJECTION, not PROJECTION.
             */
            val RESULT_CONTACT_ID = 0
            var RESULT_DISPLAY_NAME = 1
            var RESULT_PHONE_NUMBER = 2
            var RESULT_PHOTO_URI = 3
            var RESULT_PHONE_NUMBER_TYPE = 4
            var RESULT_PHOTO_BYTES = 5
            var RESULT_MATCH_TYPE = 6
        }
    }

    interface AllContacts {
        companion object {
            val CONTENT_URI: Uri = ContactsContract.Contacts.CONTENT_URI
            /**
             * In SQL, NULL <> '' is not true, so contacts with a null or empty display name are
             * both excluded. SELECTION adds the visible-group restriction on top.
             */
            var SELECTION_NO_GROUP = ContactsContract.Contacts.DISPLAY_NAME + " <> ''"
            var SELECTION = SELECTION_NO_GROUP + " AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1"
            val PROJECTION = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
            )

            /**
             * Position 1 (LOOKUP_KEY) has no constant. PHOTO_THUMBNAIL_DATA at 3 reads the
             * PHOTO_THUMBNAIL_URI column.
             */
            val ID = 0
            var DISPLAY_NAME = 2
            var PHOTO_THUMBNAIL_DATA = 3
        }
    }

    interface ContactLookup {
        companion object {
            val ALL_CONTACTS: Uri = ContactsContract.Data.CONTENT_URI
            val CONTACTS_WITH_PHONES: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI

            val PROJECTION = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_URI
            )

            /**
             * PHONE_NUMBERS_EQUAL is an Android SQLite function. It compares numbers loosely
             * rather than by exact string, so differently formatted forms of one number can match.
             * It takes one bound argument.
             */
            val NUMBER_SELECTION = String.format(
                "PHONE_NUMBERS_EQUAL(%s, ?)",
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            /**
             * One placeholder, bound to the contact id as a string.
             */
            val ID_SELECTION = String.format("%s = ?", ContactsContract.Data.CONTACT_ID)

            val CONTACT_ID = 0
            var DISPLAY_NAME = 1
            var PHOTO_URI = 2
        }
    }

    interface Filter {
        companion object {
            /**
             * Contains four placeholders, bound in this order: DATA2 and DATA3 (given and family
             * name on StructuredName rows), DATA1, then Phone.NUMBER. Phone.NUMBER is the data1
             * column, so on phone, email and SIP rows it holds the number or address. Wildcards
             * must come from the arguments, e.g. "%ann%" passed four times. Without them, LIKE
             * acts as a case-insensitive equality.
             */
            var SELECTION_NO_GROUP = ("(" +
                ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'\n" +
                "                    AND\n" +
                "                    ((" + ContactsContract.CommonDataKinds.Identity.DATA2 + " NOT NULL AND " + ContactsContract.CommonDataKinds.Identity.DATA2 + " LIKE ?)\n" +
                "                    OR\n" +
                "                    (" + ContactsContract.CommonDataKinds.Identity.DATA3 + " NOT NULL AND " + ContactsContract.CommonDataKinds.Identity.DATA3 + " LIKE ?)\n" +
                "                    OR\n" +
                "                    (" + ContactsContract.CommonDataKinds.Identity.DATA1 + " NOT NULL AND " + ContactsContract.CommonDataKinds.Identity.DATA1 + " LIKE ?)))\n\n" +

                "                    OR\n\n" +

                "                    ((" + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'\n" +
                "                    OR\n" +
                "                    " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'\n" +
                "                    OR\n" +
                "                    " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE + "')\n\n" +
                "                    AND\n" +
                "                    " + ContactsContract.CommonDataKinds.Phone.NUMBER + " NOT NULL AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?)")

            /**
             * The parentheses keep the ORs inside SELECTION_NO_GROUP from escaping the
             * visible-group AND.
             */
            var SELECTION = ContactsContract.Contacts.IN_VISIBLE_GROUP + " = 1 AND (" + SELECTION_NO_GROUP + ")"

            val URI: Uri = ContactsContract.Data.CONTENT_URI

            /**
             * The constants below cover positions 0 to 4 only; PHOTO_ID, DATA2 and DATA3 at 5 to 7
             * have none. DATA at 4 reads Phone.NUMBER, which is data1.
             */
            val PROJECTION = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Data.PHOTO_ID,
                ContactsContract.CommonDataKinds.Identity.DATA2,
                ContactsContract.CommonDataKinds.Identity.DATA3
            )

            var DISPLAY_NAME = 1
            var PHOTO_URI = 2
            var MIMETYPE = 3
            var DATA = 4
            val ID = 0
        }
    }

    interface FilterResult {
        companion object {
            /**
             * Positions 0 to 5 match the constants below. GIVEN_NAME and FAMILY_NAME hold names
             * only on StructuredName rows.
             */
            val PROJECTION = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.PHOTO_THUMBNAIL_URI
            )

            var FIRST_NAME = 1
            var LAST_NAME = 2
            var QUERY_DATA = 3
            val ID = 0
            var QUERY_DATA_TYPE = 4
            var PHOTO_URI = 5
        }
    }

    interface Sms {
        companion object {
            /**
             * Querying the Phone URI returns only phone-number rows, one per number.
             */
            val URI: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI

            val PROJECTION = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            /**
             * Two placeholders, bound as display name then number. Wildcards must be included in
             * the arguments.
             */
            val SELECTION = String.format("%s LIKE ? OR %s LIKE ?", ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)

            /**
             * These constants are declared out of order, but each matches its position in
             * PROJECTION.
             */
            var DISPLAY_NAME_COL = 1
            val ID_COL = 0
            var PHONE_NUMBER_COL = 4
            var PHONE_TYPE_COL = 3
            var PHOTO_URI_COL = 2
        }
    }
}
