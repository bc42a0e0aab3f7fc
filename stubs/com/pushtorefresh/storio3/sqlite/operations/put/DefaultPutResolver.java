// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: insert-or-update of one
// object. The update query names the object's row: when a row matches it, the values update it;
// otherwise they are inserted as a new row. Both steps run in one transaction.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> extends PutResolver<T> {

    /** The table (and null-column hack) of an insert of the object. */
    @NonNull
    public abstract InsertQuery mapToInsertQuery(@NonNull T object);

    /** The table and the WHERE clause that finds the object's row. */
    @NonNull
    public abstract UpdateQuery mapToUpdateQuery(@NonNull T object);

    /** The column values written for the object, on insert and on update alike. */
    @NonNull
    public abstract ContentValues mapToContentValues(@NonNull T object);

    @NonNull
    @Override
    public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
        final UpdateQuery updateQuery = mapToUpdateQuery(object);
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        try {
            final PutResult putResult;
            final Cursor cursor = lowLevel.query(Query.builder()
                    .table(updateQuery.table())
                    .where(InternalQueries.nullableString(updateQuery.where()))
                    .whereArgs((Object[]) InternalQueries.nullableArrayOfStringsFromListOfStrings(updateQuery.whereArgs()))
                    .build());
            try {
                final ContentValues contentValues = mapToContentValues(object);
                if (cursor.getCount() == 0) {
                    final InsertQuery insertQuery = mapToInsertQuery(object);
                    final long insertedId = lowLevel.insert(insertQuery, contentValues);
                    putResult = PutResult.newInsertResult(insertedId, insertQuery.table());
                } else {
                    final int numberOfRowsUpdated = lowLevel.update(updateQuery, contentValues);
                    putResult = PutResult.newUpdateResult(numberOfRowsUpdated, updateQuery.table());
                }
            } finally {
                cursor.close();
            }
            lowLevel.setTransactionSuccessful();
            return putResult;
        } finally {
            lowLevel.endTransaction();
        }
    }
}
