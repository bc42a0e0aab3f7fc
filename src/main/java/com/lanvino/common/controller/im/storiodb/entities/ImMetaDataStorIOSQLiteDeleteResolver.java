/*
 * Turns an ImMetaData into the DeleteQuery StorIO runs for it; the _id key alone picks the row, so
 * Name and Value play no part and the object needs the id it was read or stored with.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

/**
 * Deletes the im_meta row whose _id matches the object's key.
 */
public class ImMetaDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImMetaData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImMetaData object) {
        return DeleteQuery.builder()
                .table("im_meta")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
