/*
 * Two tables sit behind one SQLiteOpenHelper: softphones, holding any number of rows per contact
 * id in insertion order, and extensions, holding at most one row per contact id. Every public read
 * and write is @Synchronized on the instance. The migration methods can therefore call the
 * single-row methods while already holding the lock, and those inserts run inside the migration's
 * transaction.
 */
package com.lanvino.common.controller.contacts.local.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvino.common.util.Log

/**
 * The app's own data about the phone's contacts, which Android's contacts provider has no place
 * for: each contact's softphone numbers, and its presence extension (number and domain, which
 * make it a SIP buddy). Rows are keyed by the provider's contact id. All SQL takes parameters.
 */
class ContactsDB private constructor(context: Context) :
        SQLiteOpenHelper(context.applicationContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Each statement uses IF NOT EXISTS, so running this on a database that already has the tables
     * changes nothing, which lets onUpgrade reuse it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // _id grows with each insert, and the reads below order by it, so a contact's numbers come
        // back in the order they were added.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_SOFTPHONES (" +
                "$COL_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COL_CONTACT_ID TEXT NOT NULL, " +
                "$COL_SOFTPHONE TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_softphones_contact ON $TABLE_SOFTPHONES ($COL_CONTACT_ID)")
        // contact_id as primary key is what makes insertExtension's CONFLICT_REPLACE swap out an
        // earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_EXTENSIONS (" +
                "$COL_CONTACT_ID TEXT NOT NULL PRIMARY KEY, " +
                "$COL_NUMBER TEXT NOT NULL, " +
                "$COL_DOMAIN TEXT NOT NULL DEFAULT '', " +
                "$COL_ACCOUNT_ID TEXT NOT NULL DEFAULT '')")
    }

    /**
     * Only missing tables or index are created; existing tables keep their columns and rows.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    // ---- softphones ----

    /**
     * The contact's softphone numbers, as softphone phone numbers of the contact.
     */
    @Synchronized
    fun getAllSoftphones(contactId: String?): List<PhoneNumber> {
        if (contactId.isNullOrEmpty()) return emptyList()
        return readableDatabase.query(TABLE_SOFTPHONES, arrayOf(COL_SOFTPHONE), "$COL_CONTACT_ID = ?",
                arrayOf(contactId), null, null, COL_ID).use { cursor ->
            val list = ArrayList<PhoneNumber>()
            while (cursor.moveToNext()) {
                // Each stored string becomes a PhoneNumber of main type PHONE_NUMBER with
                // SOFTPHONE_CODE as its type.
                list.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, cursor.getString(0)))
            }
            list
        }
    }

    @Synchronized
    fun insertSoftphone(contactId: String, softphone: String): Boolean {
        val values = ContentValues().apply {
            put(COL_CONTACT_ID, contactId)
            put(COL_SOFTPHONE, softphone)
        }
        // insert returns -1 on failure, which becomes false; nothing stops the same contact and
        // number being added twice.
        return writableDatabase.insert(TABLE_SOFTPHONES, null, values) != -1L
    }

    @Synchronized
    fun deleteAllSoftphones(contactId: String): Int =
            writableDatabase.delete(TABLE_SOFTPHONES, "$COL_CONTACT_ID = ?", arrayOf(contactId))

    /**
     * The ids of the contacts that have exactly this softphone number.
     */
    @Synchronized
    fun getContactIds(softphone: String?): List<String> {
        if (softphone.isNullOrEmpty()) return emptyList()
        // The leading true asks for distinct rows, so a contact is listed once even if the number
        // is stored for it twice.
        return readableDatabase.query(true, TABLE_SOFTPHONES, arrayOf(COL_CONTACT_ID), "$COL_SOFTPHONE = ?",
                arrayOf(softphone), null, null, null, null).use { cursor ->
            val ids = ArrayList<String>()
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
            ids
        }
    }

    /**
     * Contact id to softphones, for the softphones that contain the query (all of them for an empty
     * query).
     */
    @Synchronized
    fun getIdSoftphonePairForQuery(query: String?): Map<String, List<String>> {
        // A null or empty query reads every row rather than none.
        val cursor = if (query.isNullOrEmpty()) {
            readableDatabase.query(TABLE_SOFTPHONES, arrayOf(COL_CONTACT_ID, COL_SOFTPHONE), null, null, null, null, COL_ID)
        } else {
            // The escaped query is wrapped in %, so "12" matches "5125" and "1200" but its own %
            // or _ only match themselves.
            readableDatabase.query(TABLE_SOFTPHONES, arrayOf(COL_CONTACT_ID, COL_SOFTPHONE),
                    "$COL_SOFTPHONE LIKE ? ESCAPE '\\'", arrayOf("%" + escapeLike(query) + "%"), null, null, COL_ID)
        }
        return cursor.use { toIdSoftphoneMap(it) }
    }

    /**
     * Contact id to softphones, for the given contacts (those that have any).
     */
    @Synchronized
    fun getIdSoftphonePairForIds(contactIds: Collection<String>?): Map<String, List<String>> {
        if (contactIds.isNullOrEmpty()) return emptyMap()
        val result = LinkedHashMap<String, List<String>>()
        // SQLite limits the number of parameters of one statement, so ask in chunks
        contactIds.chunked(500).forEach { chunk ->
            val placeholders = chunk.joinToString(",") { "?" }
            // With 1200 ids this runs queries of 500, 500 and 200 placeholders; contacts without
            // softphones add no key.
            readableDatabase.query(TABLE_SOFTPHONES, arrayOf(COL_CONTACT_ID, COL_SOFTPHONE),
                    "$COL_CONTACT_ID IN ($placeholders)", chunk.toTypedArray(), null, null, COL_ID).use {
                result.putAll(toIdSoftphoneMap(it))
            }
        }
        return result
    }

    private fun toIdSoftphoneMap(cursor: Cursor): Map<String, List<String>> {
        // Contact ids keep the order of their first row: rows (a,1), (b,2), (a,3) give {a=[1,3],
        // b=[2]}.
        val map = LinkedHashMap<String, MutableList<String>>()
        while (cursor.moveToNext()) {
            map.getOrPut(cursor.getString(0)) { ArrayList() }.add(cursor.getString(1))
        }
        return map
    }

    // ---- extensions ----

    /**
     * Sets the contact's extension (one per contact; an earlier one is replaced).
     */
    @Synchronized
    fun insertExtension(contactId: String, number: String, domain: String?, accountId: String?): Boolean {
        val values = ContentValues().apply {
            put(COL_CONTACT_ID, contactId)
            put(COL_NUMBER, number)
            // Null domain or account become "", matching the columns' NOT NULL DEFAULT ''.
            put(COL_DOMAIN, domain.orEmpty())
            put(COL_ACCOUNT_ID, accountId.orEmpty())
        }
        // On a clashing contact_id the old row is removed first; a -1 result means failure and
        // yields false.
        return writableDatabase.insertWithOnConflict(TABLE_EXTENSIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    @Synchronized
    fun deleteExtension(contactId: String?): Int {
        // Returns 0 for a null or empty id, otherwise the rows deleted, at most 1 since contact_id
        // is the key.
        if (contactId.isNullOrEmpty()) return 0
        return writableDatabase.delete(TABLE_EXTENSIONS, "$COL_CONTACT_ID = ?", arrayOf(contactId))
    }

    @Synchronized
    fun getExtensionData(contactId: String?): ContactExtensionData? {
        if (contactId.isNullOrEmpty()) return null
        return readableDatabase.query(TABLE_EXTENSIONS, EXTENSION_COLUMNS, "$COL_CONTACT_ID = ?",
                arrayOf(contactId), null, null, null).use { if (it.moveToFirst()) toExtension(it) else null }
    }

    /**
     * Every contact's extension.
     */
    val allExtensionsData: List<ContactExtensionData>
        /**
         * The getter takes the same lock as the methods, so migrationReadContacts can call it
         * while holding it.
         */
        @Synchronized get() = readableDatabase.query(TABLE_EXTENSIONS, EXTENSION_COLUMNS, null, null, null, null, null).use {
            val list = ArrayList<ContactExtensionData>()
            while (it.moveToNext()) list.add(toExtension(it))
            list
        }

    /**
     * The extensions on a domain (compared without case), as "number@domain".
     */
    @Synchronized
    fun getExtensions(domain: String?): List<String> {
        // A null or blank domain gives an empty list; otherwise spaces are trimmed and ASCII case
        // is ignored, so " Sip.Host " matches a stored "sip.host", returned in its stored
        // spelling.
        if (domain.isNullOrBlank()) return emptyList()
        return readableDatabase.query(TABLE_EXTENSIONS, EXTENSION_COLUMNS, "$COL_DOMAIN = ? COLLATE NOCASE",
                arrayOf(domain.trim()), null, null, null).use {
            val list = ArrayList<String>()
            while (it.moveToNext()) list.add(toExtension(it).address)
            list
        }
    }

    /**
     * Indices 0 to 3 follow the order of EXTENSION_COLUMNS, which every extension query passes;
     * reordering that array means changing these.
     */
    private fun toExtension(cursor: Cursor) = ContactExtensionData(
            contactId = cursor.getString(0),
            number = cursor.getString(1),
            domain = cursor.getString(2).orEmpty(),
            accountId = cursor.getString(3).orEmpty())

    // ---- migration (moving the data to another installation) ----

    @Synchronized
    fun migrationReadContacts(): ContactDbMigrationHelper.ContactDbParcel {
        val parcel = ContactDbMigrationHelper.ContactDbParcel()
        readableDatabase.query(TABLE_SOFTPHONES, arrayOf(COL_CONTACT_ID, COL_SOFTPHONE), null, null, null, null, COL_ID).use {
            while (it.moveToNext()) {
                parcel.softphoneParcels.add(ContactDbMigrationHelper.SoftphoneParcel().apply {
                    contactId = it.getString(0)
                    softphone = it.getString(1)
                })
            }
        }
        allExtensionsData.forEach { ext ->
            parcel.extensionParcels.add(ContactDbMigrationHelper.ExtensionParcel().apply {
                contactId = ext.contactId
                extensionNumber = ext.number
                extensionDomain = ext.domain
                accountId = ext.accountId
            })
        }
        return parcel
    }

    /**
     * Replaces all stored data with the parcel's, in one transaction.
     */
    @Synchronized
    fun migrationWriteContacts(parcel: ContactDbMigrationHelper.ContactDbParcel) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Both tables are emptied first, so the parcel's rows replace what was stored rather
            // than merge with it.
            db.delete(TABLE_SOFTPHONES, null, null)
            db.delete(TABLE_EXTENSIONS, null, null)
            // Entries with a null or empty contact id, softphone or number are skipped; the insert
            // methods use the same writableDatabase, so they join this transaction.
            parcel.softphoneParcels.orEmpty().forEach { sp ->
                if (!sp.contactId.isNullOrEmpty() && !sp.softphone.isNullOrEmpty()) {
                    insertSoftphone(sp.contactId, sp.softphone)
                }
            }
            parcel.extensionParcels.orEmpty().forEach { ext ->
                if (!ext.contactId.isNullOrEmpty() && !ext.extensionNumber.isNullOrEmpty()) {
                    insertExtension(ext.contactId, ext.extensionNumber, ext.extensionDomain, ext.accountId)
                }
            }
            // Reached only when every delete and insert returned; without this call endTransaction
            // rolls everything back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Log.e(TAG, "Contacts migration write failed", e)
            // After logging, the error goes on to the caller, and endTransaction then rolls back,
            // leaving the earlier data in place.
            throw e
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        private const val TAG = "ContactsDB"
        const val DATABASE_NAME = "contacts_ext.db"
        private const val DATABASE_VERSION = 1

        private const val TABLE_SOFTPHONES = "softphones"
        private const val TABLE_EXTENSIONS = "extensions"
        private const val COL_ID = "_id"
        private const val COL_CONTACT_ID = "contact_id"
        private const val COL_SOFTPHONE = "softphone"
        private const val COL_NUMBER = "number"
        private const val COL_DOMAIN = "domain"
        private const val COL_ACCOUNT_ID = "account_id"
        private val EXTENSION_COLUMNS = arrayOf(COL_CONTACT_ID, COL_NUMBER, COL_DOMAIN, COL_ACCOUNT_ID)

        /**
         * Backslashes are doubled first so the escapes added for % and _ aren't doubled again:
         * "5_%" becomes "5\_\%", read with ESCAPE '\'.
         */
        private fun escapeLike(value: String) =
                value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")

        /**
         * The constructor is private, so instances come only from here; the helper keeps the
         * application context rather than the one passed.
         */
        @JvmStatic
        fun create(context: Context): ContactsDB = ContactsDB(context)
    }
}
