package com.lanvino.voip;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

/**
 * The host's part: Android's contacts provider ("com.android.contacts"), a system app that
 * Robolectric does not have. A small provider over an in-memory SQLite database with the
 * contract's tables and columns (raw contacts, one contact per raw contact, data rows; the data
 * view joins each data row with its contact's columns). Changes are announced on
 * Contacts.CONTENT_URI, as the real provider does.
 */
public class ContactsProviderHost extends ContentProvider {

    /** Registers a new, empty provider for the contacts authority of this test's application. */
    public static ContactsProviderHost install() {
        return Robolectric.setupContentProvider(ContactsProviderHost.class, ContactsContract.AUTHORITY);
    }

    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACT = 2;
    private static final int DATA = 3;
    private static final int DATA_ROW = 4;
    private static final int PHONES = 5;
    private static final int EMAILS = 6;
    private static final int CONTACTS = 7;
    private static final int CONTACT = 8;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/emails", EMAILS);
        MATCHER.addURI(a, "data/#", DATA_ROW);
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_type TEXT, account_name TEXT, aggregation_mode INTEGER DEFAULT 0,"
                        + " deleted INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT,"
                        + " display_name_alt TEXT, photo_id INTEGER, photo_uri TEXT, photo_thumb_uri TEXT,"
                        + " custom_ringtone TEXT, in_visible_group INTEGER DEFAULT 1, starred INTEGER DEFAULT 0,"
                        + " has_phone_number INTEGER DEFAULT 0, contact_last_updated_timestamp INTEGER)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT, is_primary INTEGER DEFAULT 0,"
                        + " is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0");
                for (int i = 1; i <= 14; i++) {
                    data.append(", data").append(i).append(" TEXT");
                }
                data.append(", data15 BLOB)");
                db.execSQL(data.toString());
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                        + " contacts.display_name AS display_name, contacts.display_name_alt AS display_name_alt,"
                        + " contacts.lookup AS lookup, contacts.photo_id AS photo_id, contacts.photo_uri AS photo_uri,"
                        + " contacts.photo_thumb_uri AS photo_thumb_uri, contacts.custom_ringtone AS custom_ringtone,"
                        + " contacts.in_visible_group AS in_visible_group, contacts.starred AS starred,"
                        + " contacts.contact_last_updated_timestamp AS contact_last_updated_timestamp"
                        + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                        + " JOIN contacts ON raw_contacts.contact_id = contacts._id")
                ;
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return db.query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case RAW_CONTACT:
                return db.query("raw_contacts", projection, and("_id = " + ContentUris.parseId(uri), selection),
                        selectionArgs, null, null, sortOrder);
            case DATA:
                return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
            case DATA_ROW:
                return db.query("view_data", projection, and("_id = " + ContentUris.parseId(uri), selection),
                        selectionArgs, null, null, sortOrder);
            case PHONES:
                return db.query("view_data", projection, and("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'", selection),
                        selectionArgs, null, null, sortOrder);
            case EMAILS:
                return db.query("view_data", projection, and("mimetype = '" + Email.CONTENT_ITEM_TYPE + "'", selection),
                        selectionArgs, null, null, sortOrder);
            case CONTACTS:
                return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT:
                return db.query("contacts", projection, and("_id = " + ContentUris.parseId(uri), selection),
                        selectionArgs, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        Uri result;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                long raw = db.insert("raw_contacts", null, v);
                // No aggregation: each raw contact is its own contact, with the same id.
                ContentValues contact = new ContentValues();
                contact.put("_id", raw);
                contact.put("lookup", "lookup-" + raw);
                contact.put("contact_last_updated_timestamp", System.currentTimeMillis());
                db.insert("contacts", null, contact);
                ContentValues link = new ContentValues();
                link.put("contact_id", raw);
                db.update("raw_contacts", link, "_id = ?", new String[]{String.valueOf(raw)});
                result = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, raw);
                break;
            }
            case DATA: {
                long row = db.insert("data", null, v);
                refreshContact(db, v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                result = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, row);
                break;
            }
            default:
                return null;
        }
        changed();
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                String rows = "SELECT _id FROM raw_contacts" + where(selection);
                db.execSQL("DELETE FROM data WHERE raw_contact_id IN (" + rows + ")", args(selectionArgs));
                count = db.delete("raw_contacts", selection, selectionArgs);
                db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
                break;
            }
            case DATA: {
                Cursor raws = db.rawQuery("SELECT DISTINCT raw_contact_id FROM view_data" + where(selection), selectionArgs);
                count = db.delete("data", "_id IN (SELECT _id FROM view_data" + where(selection) + ")", selectionArgs);
                try {
                    while (raws.moveToNext()) {
                        refreshContact(db, raws.getLong(0));
                    }
                } finally {
                    raws.close();
                }
                break;
            }
            default:
                return 0;
        }
        changed();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case DATA:
                count = db.update("data", values, "_id IN (SELECT _id FROM view_data" + where(selection) + ")", selectionArgs);
                break;
            case CONTACT:
                count = db.update("contacts", values, and("_id = " + ContentUris.parseId(uri), selection), selectionArgs);
                break;
            default:
                return 0;
        }
        changed();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The contact's names (and photo) from its data rows, as the provider's aggregation does. */
    private static void refreshContact(SQLiteDatabase db, Long rawContactId) {
        if (rawContactId == null) {
            return;
        }
        String raw = String.valueOf(rawContactId);
        String display = null;
        String alternative = null;
        try (Cursor name = db.rawQuery("SELECT data1, data2, data3 FROM data WHERE raw_contact_id = ? AND mimetype = ?",
                new String[]{raw, StructuredName.CONTENT_ITEM_TYPE})) {
            if (name.moveToFirst()) {
                String given = name.isNull(1) ? "" : name.getString(1);
                String family = name.isNull(2) ? "" : name.getString(2);
                display = name.isNull(0) || name.getString(0).isEmpty() ? (given + " " + family).trim() : name.getString(0);
                alternative = family.isEmpty() ? display : given.isEmpty() ? family : family + ", " + given;
            }
        }
        Long photoId = null;
        try (Cursor photo = db.rawQuery("SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = ?",
                new String[]{raw, Photo.CONTENT_ITEM_TYPE})) {
            if (photo.moveToFirst()) {
                photoId = photo.getLong(0);
            }
        }
        boolean hasPhone;
        try (Cursor phone = db.rawQuery("SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = ?",
                new String[]{raw, Phone.CONTENT_ITEM_TYPE})) {
            hasPhone = phone.moveToFirst();
        }
        ContentValues contact = new ContentValues();
        contact.put("display_name", display);
        contact.put("display_name_alt", alternative);
        contact.put("photo_id", photoId);
        contact.put("has_phone_number", hasPhone ? 1 : 0);
        contact.put("contact_last_updated_timestamp", System.currentTimeMillis());
        db.update("contacts", contact, "_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)", new String[]{raw});
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    private static String and(String first, String selection) {
        return selection == null || selection.isEmpty() ? first : "(" + first + ") AND (" + selection + ")";
    }

    private static String where(String selection) {
        return selection == null || selection.isEmpty() ? "" : " WHERE " + selection;
    }

    private static Object[] args(String[] selectionArgs) {
        return selectionArgs == null ? new Object[0] : selectionArgs;
    }
}
