/*
 * Maps a stored message to a delete query on the Messages table keyed by its id, which StorIO's
 * default delete resolver then runs.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

/**
 * Deletes the Messages row whose _id matches the object's key.
 */
public class InstantMessageDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<InstantMessageData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull InstantMessageData object) {
        // The id goes in as a bound argument rather than being spliced into the SQL text.
        return DeleteQuery.builder()
                .table("Messages")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
