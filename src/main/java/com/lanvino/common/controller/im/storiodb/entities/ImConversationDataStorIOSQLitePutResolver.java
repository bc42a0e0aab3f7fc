/*
 * Maps ImConversationData to the Conversations table for StorIO puts. One method turns its nine
 * columns into ContentValues, and the other two name the table for inserts and build an update
 * that finds the row by _id. The base DefaultPutResolver uses the update's where clause to look
 * for an existing row.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ImConversationDataStorIOSQLitePutResolver extends DefaultPutResolver<ImConversationData>
{

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ImConversationData imConversationData)
    {
        // The syncMe flag is not one of the nine, so it never reaches the table.
        ContentValues toReturn = new ContentValues(9); // 9 is an amount of fields in ContentValues

        // Written as given, null included, so a new object carries a null _id into the insert.
        toReturn.put("_id", imConversationData.id);
        toReturn.put("type", imConversationData.type);
        toReturn.put("participants", imConversationData.participants);
        toReturn.put("displayName", imConversationData.displayName);
        toReturn.put("contactId", imConversationData.contactId);
        toReturn.put("accountId", imConversationData.accountId);
        toReturn.put("modTime", imConversationData.modTime);
        toReturn.put("remoteKey", imConversationData.remoteKey);
        toReturn.put("deleted", imConversationData.deleted);

        return toReturn;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ImConversationData object)
    {
        return InsertQuery.builder()
            .table("Conversations")
            .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ImConversationData object)
    {
        // object.id is the only where argument, so an object with a null id cannot address an
        // existing row.
        return UpdateQuery.builder()
            .table("Conversations")
            .where("_id = ?")
            .whereArgs(object.id)
            .build();
    }

}
