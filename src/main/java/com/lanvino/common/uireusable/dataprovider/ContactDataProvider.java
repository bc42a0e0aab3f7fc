package com.lanvino.common.uireusable.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contacts.local.data.ContactsDB;
import com.lanvino.common.controller.contacts.local.provider.ContactQueries;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Local (Android) contacts for the contact search lists. With no query every named contact of the
 * visible groups is listed; with a query, the contacts whose given, family or display name, or a
 * phone number, email or SIP address contains it, plus the contacts whose softphone number (kept
 * by the app in {@link ContactsDB}) matches it. One row per contact, sorted by display name;
 * the row of a data match carries the matched data and its type (a phone type, -1 for a
 * softphone, -2 for other data or a name match).
 */
public class ContactDataProvider extends AbstractFilterableCursorDataProvider<ContactDataItem> {
    private static final String TAG = "ContactDataProvider";

    /** Columns of the result rows, as ContactQueries.FilterResult reads them. */
    private static final String[] RESULT_PROJECTION = ContactQueries.FilterResult.Companion.getPROJECTION();
    /** The 5th result column holds the data type (see the class comment). */
    private static final String TYPE_NONE = "-2";
    private static final String TYPE_SOFTPHONE = "-1";
    /** Case-insensitive order by the display name (a column of both the data and contacts tables). */
    private static final String SORT_BY_NAME = "LOWER(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC";

    @Nullable
    private final ContactsDB mContactsDB;

    public ContactDataProvider(@NonNull Context context, @Nullable ContactsDB contactsDB) {
        super(context);
        mContactsDB = contactsDB;
    }

    /**
     * The display name (column 0) and photo URI (column 1) of a contact, or null when the
     * contacts provider gives nothing. The caller closes the cursor.
     */
    @Nullable
    public static Cursor getContactRow(@NonNull String contactId, @Nullable ContentResolver contentResolver) {
        if (contentResolver == null) {
            return null;
        }
        return contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                ContactsContract.Contacts._ID + " = ?",
                new String[]{contactId},
                null);
    }

    @NonNull
    @Override
    protected ContactDataItem constructDataObject(@NonNull Cursor data, int position) {
        if (!data.moveToPosition(position)) {
            return ContactDataItem.createBuilder().build();
        }
        return ContactDataItem.createBuilder()
                .setId(data.getString(ContactQueries.FilterResult.Companion.getID()))
                .setFirstName(data.getString(ContactQueries.FilterResult.Companion.getFIRST_NAME()))
                .setLastName(data.getString(ContactQueries.FilterResult.Companion.getLAST_NAME()))
                .setQueryData(data.getString(ContactQueries.FilterResult.Companion.getQUERY_DATA()))
                .setQueryDataType(data.getString(ContactQueries.FilterResult.Companion.getQUERY_DATA_TYPE()))
                .setImageUri(data.getString(ContactQueries.FilterResult.Companion.getPHOTO_URI()))
                .build();
    }

    /** One result row per contact, in insertion order (already sorted by the queries). */
    private static final class Row {
        final String id, first, last, data, type, photo;

        Row(String id, String first, String last, String data, String type, String photo) {
            this.id = id;
            this.first = first == null ? "" : first;
            this.last = last == null ? "" : last;
            this.data = data == null ? "" : data;
            this.type = type;
            this.photo = photo == null ? "" : photo;
        }
    }

    @NonNull
    private static String sortKey(@Nullable String displayName) {
        return displayName == null ? "" : displayName.toLowerCase(Locale.ROOT);
    }

    @NonNull
    private static MatrixCursor toCursor(@NonNull Collection<Row> rows) {
        MatrixCursor result = new MatrixCursor(RESULT_PROJECTION, Math.max(1, rows.size()));
        for (Row r : rows) {
            result.newRow().add(r.id).add(r.first).add(r.last).add(r.data).add(r.type).add(r.photo);
        }
        return result;
    }

    @NonNull
    @Override
    protected Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String searchString) {
        return queryMatching(contentResolver, mContactsDB, searchString);
    }

    @NonNull
    @Override
    protected Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
        return queryAll(contentResolver);
    }

    /**
     * The contacts matching the query, one row per contact in the columns of
     * ContactQueries.FilterResult (see the class comment).
     */
    @NonNull
    public static Cursor queryMatching(@NonNull ContentResolver contentResolver, @Nullable ContactsDB contactsDB, @NonNull String searchString) {
        Map<String, Row> rows = new LinkedHashMap<>();
        final Map<String, String> sortKeys = new HashMap<>();
        String like = "%" + searchString + "%";
        try (Cursor c = contentResolver.query(ContactQueries.Filter.Companion.getURI(),
                ContactQueries.Filter.Companion.getPROJECTION(),
                ContactQueries.Filter.Companion.getSELECTION(),
                new String[]{like, like, like, like},
                SORT_BY_NAME)) {
            if (c != null) {
                while (c.moveToNext()) {
                    String id = c.getString(ContactQueries.Filter.Companion.getID());
                    String displayName = c.getString(ContactQueries.Filter.Companion.getDISPLAY_NAME());
                    String mime = c.getString(ContactQueries.Filter.Companion.getMIMETYPE());
                    String photo = c.getString(ContactQueries.Filter.Companion.getPHOTO_URI());
                    Row existing = rows.get(id);
                    sortKeys.put(id, sortKey(displayName));
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                        // DATA2/DATA3 of a name row are the given and family names
                        String given = c.getString(6);
                        String family = c.getString(7);
                        if (given == null && family == null) {
                            given = displayName;
                        }
                        if (existing == null) {
                            rows.put(id, new Row(id, given, family, "", TYPE_NONE, photo));
                        } else {
                            // Keep the matched data of an earlier data row, take the real names
                            rows.put(id, new Row(id, given, family, existing.data, existing.type, existing.photo));
                        }
                    } else if (existing == null) {
                        String data = c.getString(ContactQueries.Filter.Companion.getDATA());
                        // DATA2 of a phone row is its phone type
                        String type = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)
                                ? String.valueOf(c.getInt(6)) : TYPE_NONE;
                        rows.put(id, new Row(id, displayName, "", data, type, photo));
                    } else if (existing.data.isEmpty()) {
                        // A name match also matching data: show the data
                        String data = c.getString(ContactQueries.Filter.Companion.getDATA());
                        String type = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)
                                ? String.valueOf(c.getInt(6)) : TYPE_NONE;
                        rows.put(id, new Row(id, existing.first, existing.last, data, type, existing.photo));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contact search failed: " + e.getMessage());
        }

        // Contacts whose softphone number matches
        if (contactsDB != null) {
            try {
                Map<String, List<String>> softphones = contactsDB.getIdSoftphonePairForQuery(searchString);
                for (Map.Entry<String, List<String>> entry : softphones.entrySet()) {
                    String id = entry.getKey();
                    if (rows.containsKey(id) || entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    try (Cursor contact = getContactRow(id, contentResolver)) {
                        if (contact != null && contact.moveToFirst()) {
                            rows.put(id, new Row(id, contact.getString(0), "", entry.getValue().get(0),
                                    TYPE_SOFTPHONE, contact.getString(1)));
                            sortKeys.put(id, sortKey(contact.getString(0)));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Softphone search failed: " + e.getMessage());
            }
        }
        List<Row> sorted = new ArrayList<>(rows.values());
        Collections.sort(sorted, (a, b) -> sortKeys.get(a.id).compareTo(sortKeys.get(b.id)));
        return toCursor(sorted);
    }

    /**
     * Every named contact of the visible groups, one row per contact in the columns of
     * ContactQueries.FilterResult: its given and family names, or the display name in the first
     * name column when it has neither.
     */
    @NonNull
    public static Cursor queryAll(@NonNull ContentResolver contentResolver) {
        Map<String, Row> rows = new LinkedHashMap<>();
        try (Cursor c = contentResolver.query(ContactQueries.AllContacts.Companion.getCONTENT_URI(),
                ContactQueries.AllContacts.Companion.getPROJECTION(),
                ContactQueries.AllContacts.Companion.getSELECTION(),
                null,
                SORT_BY_NAME)) {
            if (c != null) {
                while (c.moveToNext()) {
                    String id = c.getString(ContactQueries.AllContacts.Companion.getID());
                    rows.put(id, new Row(id,
                            c.getString(ContactQueries.AllContacts.Companion.getDISPLAY_NAME()), "", "", TYPE_NONE,
                            c.getString(ContactQueries.AllContacts.Companion.getPHOTO_THUMBNAIL_DATA())));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contact listing failed: " + e.getMessage());
        }
        // The given and family names from each contact's name row, so a list can sort by either
        try (Cursor names = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
                ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
                null)) {
            while (names != null && names.moveToNext()) {
                String id = names.getString(0);
                Row row = rows.get(id);
                if (row != null && (names.getString(1) != null || names.getString(2) != null)) {
                    rows.put(id, new Row(id, names.getString(1), names.getString(2), row.data, row.type, row.photo));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contact names failed: " + e.getMessage());
        }
        return toCursor(rows.values());
    }
}
