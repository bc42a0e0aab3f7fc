/*
 * Maps the cursor row onto a new ImStatusData, reading status and type by column name as ints. A
 * column that is absent or NULL leaves its field at the object's default. The table declares type
 * NOT NULL DEFAULT 0, so for its rows type is skipped only when a query leaves it out.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

/**
 * Reads one im_status row into a ImStatusData; columns missing from the cursor keep their defaults.
 */
public class ImStatusDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImStatusData> {

    @NonNull
    @Override
    public ImStatusData mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        ImStatusData object = new ImStatusData();
        int index;
        index = cursor.getColumnIndex("status");
        if (index >= 0 && !cursor.isNull(index)) object.status = cursor.getInt(index);
        index = cursor.getColumnIndex("type");
        if (index >= 0 && !cursor.isNull(index)) object.type = cursor.getInt(index);
        return object;
    }
}
