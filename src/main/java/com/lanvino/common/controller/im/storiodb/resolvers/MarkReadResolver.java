/*
 * Marks a conversation's messages as read through a StorIO put, where one ContentValues both names
 * the conversation to filter on and supplies the column values to write. performPut builds the
 * update query first. Inside one transaction it counts the Messages rows that match, and it runs
 * the update only when that count is non-zero.
 */
package com.lanvino.common.controller.im.storiodb.resolvers;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Log;
import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class MarkReadResolver extends PutResolver<ContentValues> {
    private static final String TAG = "MarkReadResolver";
    @NonNull
    @Override
    public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull ContentValues object) {
        Log.d(TAG, "Perform put before super");
        // The query is built before the transaction starts. It matches Messages rows with the
        // conversationId taken from object and a status equal to either of the two fixed values in
        // the where arguments.
        UpdateQuery updateQuery = mapToUpdateQuery(object);
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        PutResult putResult;
        try {
            // Only update when there are matching rows; otherwise report an empty insert result
            try (Cursor cursor = lowLevel.query(Query.builder()
                    .table(updateQuery.table())
                    .where(InternalQueries.nullableString(updateQuery.where()))
                    .whereArgs((Object[]) InternalQueries.nullableArrayOfStringsFromListOfStrings(updateQuery.whereArgs()))
                    .build())) {
                // If the count query finds rows, the update result carries the number of rows the
                // update touched. If there is no match, nothing is written and an insert result
                // with row id 0 on Messages is returned instead.
                putResult = cursor.getCount() > 0
                        ? PutResult.newUpdateResult(lowLevel.update(updateQuery, mapToContentValues(object)), updateQuery.table())
                        : PutResult.newInsertResult(0L, "Messages");
                // Success is flagged only after the update returns; if the query or the update
                // throws, endTransaction in the finally block ends the transaction without
                // committing it.
                lowLevel.setTransactionSuccessful();
            }
        } finally {
            Log.d(TAG, "Perform put after super");
            lowLevel.endTransaction();
        }
        return putResult;
    }

    @NonNull
    private UpdateQuery mapToUpdateQuery(@NonNull ContentValues object) {
        Log.d(TAG, "mapToUpdateQuery");
        // The filter value comes from the same ContentValues that becomes the written columns, so
        // object must carry conversationId next to the values to set.
        Long conversationId = object.getAsLong("conversationId");
        object.getAsInteger("status");
        return UpdateQuery.builder()
                .table("Messages")
                .where("conversationId = ? AND status IN (?, ?)")
                .whereArgs(conversationId, 10, 12)
                .build();
    }

    @NonNull
    private ContentValues mapToContentValues(@NonNull ContentValues object) {
        Log.d(TAG, "mapToContentValues");
        // The input is returned unchanged, so every key in object, conversationId included, is
        // written as a column by the update.
        return object;
    }
}
