/*
 * Turns an ImStatusData into the DeleteQuery StorIO runs for it; im_status is keyed by status, so
 * the row whose status equals the object's is removed and type plays no part.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

/**
 * Deletes the im_status row whose status matches the object's key.
 */
public class ImStatusDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImStatusData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImStatusData object) {
        return DeleteQuery.builder()
                .table("im_status")
                .where("status = ?")
                .whereArgs(object.status)
                .build();
    }
}
