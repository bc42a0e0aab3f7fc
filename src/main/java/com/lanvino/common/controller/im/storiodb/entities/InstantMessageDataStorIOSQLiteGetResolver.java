/*
 * Builds an InstantMessageData from the cursor's current row, which StorIO's default get resolver
 * calls once per row. Each column is looked up by name, so a query that selects only some Messages
 * columns still maps. A SQL NULL is treated like an absent column: the field keeps the value the
 * no-arg constructor gave it.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

/**
 * Reads one Messages row into a InstantMessageData; columns missing from the cursor keep their defaults.
 */
public class InstantMessageDataStorIOSQLiteGetResolver extends DefaultGetResolver<InstantMessageData> {

    @NonNull
    @Override
    public InstantMessageData mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        InstantMessageData object = new InstantMessageData();
        // One index variable is reused for every column. getColumnIndex returns -1 when the cursor
        // has no such column, and each index >= 0 check skips that case.
        int index;
        index = cursor.getColumnIndex("_id");
        // isNull is checked first so that a NULL cell leaves the field's default in place instead
        // of whatever getLong yields for NULL.
        if (index >= 0 && !cursor.isNull(index)) object.id = cursor.getLong(index);
        index = cursor.getColumnIndex("conversationId");
        if (index >= 0 && !cursor.isNull(index)) object.conversationId = cursor.getLong(index);
        index = cursor.getColumnIndex("status");
        // The raw status int is stored. MessageStatus splits it into a block (intValue and 0xFF00)
        // and a state (the low byte). For example, 0x0103 gives prefix 256 and state 3.
        if (index >= 0 && !cursor.isNull(index)) object.status = cursor.getInt(index);
        index = cursor.getColumnIndex("time");
        if (index >= 0 && !cursor.isNull(index)) object.time = cursor.getLong(index);
        index = cursor.getColumnIndex("modTime");
        if (index >= 0 && !cursor.isNull(index)) object.modTime = cursor.getLong(index);
        index = cursor.getColumnIndex("message");
        if (index >= 0 && !cursor.isNull(index)) object.message = cursor.getString(index);
        index = cursor.getColumnIndex("externalId");
        if (index >= 0 && !cursor.isNull(index)) object.externalId = cursor.getString(index);
        index = cursor.getColumnIndex("deleted");
        // The flag is stored as an integer, and only exactly 1 reads as true, so 0, 2 or -1 all
        // give false.
        if (index >= 0 && !cursor.isNull(index)) object.deleted = cursor.getInt(index) == 1;
        index = cursor.getColumnIndex("error");
        if (index >= 0 && !cursor.isNull(index)) object.error = cursor.getInt(index);
        index = cursor.getColumnIndex("serverId");
        if (index >= 0 && !cursor.isNull(index)) object.serverId = cursor.getLong(index);
        index = cursor.getColumnIndex("xmppThreadId");
        if (index >= 0 && !cursor.isNull(index)) object.xmppThreadId = cursor.getString(index);
        index = cursor.getColumnIndex("syncRev");
        if (index >= 0 && !cursor.isNull(index)) object.syncRev = cursor.getLong(index);
        index = cursor.getColumnIndex("remoteAddress");
        if (index >= 0 && !cursor.isNull(index)) object.remoteAddress = cursor.getString(index);
        index = cursor.getColumnIndex("fileTransferState");
        if (index >= 0 && !cursor.isNull(index)) object.fileTransferState = cursor.getInt(index);
        index = cursor.getColumnIndex("filePath");
        if (index >= 0 && !cursor.isNull(index)) object.filePath = cursor.getString(index);
        index = cursor.getColumnIndex("fileSize");
        if (index >= 0 && !cursor.isNull(index)) object.fileSize = cursor.getLong(index);
        index = cursor.getColumnIndex("swiped");
        // Follows the same rule as deleted: only 1 counts as swiped.
        if (index >= 0 && !cursor.isNull(index)) object.swiped = cursor.getInt(index) == 1;
        return object;
    }
}
