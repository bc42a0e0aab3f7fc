/*
 * Turns an ImConversationData into the DeleteQuery StorIO runs for it; the _id alone picks the
 * row, so the object must carry the id it was stored under.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

/**
 * Deletes the Conversations row whose _id matches the object's key.
 */
public class ImConversationDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImConversationData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImConversationData object) {
        return DeleteQuery.builder()
                .table("Conversations")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
