/*
 * Converts an InstantMessageData into column values for StorIO puts into the Messages table. It
 * also supplies the insert and update queries that DefaultPutResolver runs with those values. It
 * reads the entity's package-private fields directly, so it must stay in the same package.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class InstantMessageDataStorIOSQLitePutResolver extends DefaultPutResolver<InstantMessageData> {

    @Override
    @NonNull
    public ContentValues mapToContentValues(@NonNull InstantMessageData object) {
        // Capacity 17 matches the seventeen columns put below. mSyncMe is not among them, so it is
        // never stored.
        ContentValues contentValues = new ContentValues(17);
        contentValues.put("_id", object.id);
        contentValues.put("conversationId", object.conversationId);
        contentValues.put("status", object.status);
        contentValues.put("time", object.time);
        contentValues.put("modTime", object.modTime);
        contentValues.put("message", object.message);
        contentValues.put("externalId", object.externalId);
        contentValues.put("deleted", object.deleted);
        contentValues.put("error", object.error);
        contentValues.put("serverId", object.serverId);
        contentValues.put("xmppThreadId", object.xmppThreadId);
        contentValues.put("syncRev", object.syncRev);
        contentValues.put("remoteAddress", object.remoteAddress);
        contentValues.put("fileTransferState", object.fileTransferState);
        contentValues.put("filePath", object.filePath);
        contentValues.put("fileSize", object.fileSize);
        contentValues.put("swiped", object.swiped);

        return contentValues;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull InstantMessageData object) {
        // Only the table is named here; the column values come from mapToContentValues.
        return InsertQuery.builder()
                .table("Messages")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull InstantMessageData object) {
        // Matches the row by its _id, so the object's id must be set for the update to reach an
        // existing row.
        return UpdateQuery.builder()
                .table("Messages")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
