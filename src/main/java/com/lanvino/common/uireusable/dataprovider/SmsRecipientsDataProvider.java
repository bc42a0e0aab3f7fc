package com.lanvino.common.uireusable.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contacts.local.data.ContactsDB;
import com.lanvino.common.controller.contacts.local.provider.ContactQueries;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;

/**
 * Phone numbers of the local contacts for the SMS recipient picker: one row per number. With no
 * query every number is listed; with a query, the numbers whose contact's display name or the
 * number itself contains it. Sorted by display name.
 */
public class SmsRecipientsDataProvider extends AbstractFilterableCursorDataProvider<ContactDataItem> {
    private static final String TAG = "SmsRecipientsDataProvider";
    private static final String SORT_ORDER = "LOWER(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC";

    @Nullable
    private final ContactsDB mContactsDB;

    public SmsRecipientsDataProvider(@NonNull Context context, @Nullable ContactsDB contactsDB) {
        super(context);
        mContactsDB = contactsDB;
    }

    /**
     * Whether typed text can be used as a recipient as it is: a phone number, optionally starting
     * with "+", made of digits and the usual separators (spaces, dashes, dots, parentheses).
     */
    public static boolean freeTextOkAsRecipient(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String stripped = text.trim().replaceAll("[\\s\\-().]", "");
        return stripped.matches("\\+?\\d+");
    }

    @NonNull
    @Override
    protected ContactDataItem constructDataObject(@NonNull Cursor data, int position) {
        if (!data.moveToPosition(position)) {
            return ContactDataItem.createBuilder().build();
        }
        return fromRow(data);
    }

    @NonNull
    private static ContactDataItem fromRow(@NonNull Cursor data) {
        return ContactDataItem.createBuilder()
                .setId(data.getString(ContactQueries.Sms.Companion.getID_COL()))
                .setFirstName(data.getString(ContactQueries.Sms.Companion.getDISPLAY_NAME_COL()))
                .setImageUri(data.getString(ContactQueries.Sms.Companion.getPHOTO_URI_COL()))
                .setQueryData(data.getString(ContactQueries.Sms.Companion.getPHONE_NUMBER_COL()))
                .setQueryDataType(String.valueOf(data.getInt(ContactQueries.Sms.Companion.getPHONE_TYPE_COL())))
                .build();
    }

    /**
     * Copies the rows, so the result stays readable after the provider's own cursor is closed.
     */
    @NonNull
    private static Cursor query(@Nullable ContentResolver resolver, @Nullable String selection, @Nullable String[] args) {
        String[] projection = ContactQueries.Sms.Companion.getPROJECTION();
        MatrixCursor result = new MatrixCursor(projection);
        if (resolver == null) {
            return result;
        }
        try (Cursor c = resolver.query(ContactQueries.Sms.Companion.getURI(), projection, selection, args, SORT_ORDER)) {
            if (c != null) {
                while (c.moveToNext()) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = c.getString(i);
                    }
                    result.addRow(row);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Phone number query failed: " + e.getMessage());
        }
        return result;
    }

    /**
     * The row with the given unique identifier (contact id, "_", number), read from the contacts
     * provider; null when that contact no longer has the number. Blocks: call off the main thread.
     */
    @Nullable
    public ContactDataItem findByUniqueIdentifier(@NonNull String uniqueIdentifier) {
        int sep = uniqueIdentifier.indexOf('_');
        if (sep <= 0) {
            return null;
        }
        String contactId = uniqueIdentifier.substring(0, sep);
        Cursor rows = query(mContentResolver, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId});
        try {
            while (rows.moveToNext()) {
                ContactDataItem item = fromRow(rows);
                if (uniqueIdentifier.equals(item.getUniqueIdentifier())) {
                    return item;
                }
            }
        } finally {
            rows.close();
        }
        return null;
    }

    @NonNull
    @Override
    protected Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String searchString) {
        String like = "%" + searchString + "%";
        return query(contentResolver, ContactQueries.Sms.Companion.getSELECTION(), new String[]{like, like});
    }

    @NonNull
    @Override
    protected Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }
}
