/*
 * Maps the cursor row onto a new ImMetaData through its no-arg constructor, reading _id, Name and
 * Value by column name. A column that is absent or NULL leaves that field null, so a row with a
 * NULL Value gives a null getValue().
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

/**
 * Reads one im_meta row into a ImMetaData; columns missing from the cursor keep their defaults.
 */
public class ImMetaDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImMetaData> {

    @NonNull
    @Override
    public ImMetaData mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        ImMetaData object = new ImMetaData();
        int index;
        index = cursor.getColumnIndex("_id");
        if (index >= 0 && !cursor.isNull(index)) object.id = cursor.getLong(index);
        index = cursor.getColumnIndex("Name");
        if (index >= 0 && !cursor.isNull(index)) object.name = cursor.getString(index);
        index = cursor.getColumnIndex("Value");
        if (index >= 0 && !cursor.isNull(index)) object.value = cursor.getString(index);
        return object;
    }
}
