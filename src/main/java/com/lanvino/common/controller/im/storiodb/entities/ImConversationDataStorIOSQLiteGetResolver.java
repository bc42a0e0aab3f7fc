/*
 * Maps the current cursor row onto a new ImConversationData, looking up each column by name, so a
 * query may select any subset of columns in any order. A field is set only when its column exists
 * and its value is not NULL, so a NULL value also leaves the default in place.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

/**
 * Reads one Conversations row into a ImConversationData; columns missing from the cursor keep their defaults.
 */
public class ImConversationDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImConversationData> {

    @NonNull
    @Override
    public ImConversationData mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        // Starts from the no-arg object, whose field values are what every skipped column leaves
        // behind.
        ImConversationData object = new ImConversationData();
        int index;
        index = cursor.getColumnIndex("_id");
        if (index >= 0 && !cursor.isNull(index)) object.id = cursor.getLong(index);
        index = cursor.getColumnIndex("type");
        if (index >= 0 && !cursor.isNull(index)) object.type = cursor.getInt(index);
        index = cursor.getColumnIndex("participants");
        if (index >= 0 && !cursor.isNull(index)) object.participants = cursor.getString(index);
        index = cursor.getColumnIndex("displayName");
        if (index >= 0 && !cursor.isNull(index)) object.displayName = cursor.getString(index);
        index = cursor.getColumnIndex("contactId");
        if (index >= 0 && !cursor.isNull(index)) object.contactId = cursor.getInt(index);
        index = cursor.getColumnIndex("accountId");
        if (index >= 0 && !cursor.isNull(index)) object.accountId = cursor.getString(index);
        index = cursor.getColumnIndex("modTime");
        if (index >= 0 && !cursor.isNull(index)) object.modTime = cursor.getLong(index);
        index = cursor.getColumnIndex("remoteKey");
        if (index >= 0 && !cursor.isNull(index)) object.remoteKey = cursor.getString(index);
        index = cursor.getColumnIndex("deleted");
        // Only a stored 1 becomes true; 0 or any other number reads as not deleted.
        if (index >= 0 && !cursor.isNull(index)) object.deleted = cursor.getInt(index) == 1;
        return object;
    }
}
