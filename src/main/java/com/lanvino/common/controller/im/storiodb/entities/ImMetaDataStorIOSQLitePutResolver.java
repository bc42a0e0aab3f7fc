/*
 * Maps ImMetaData to the im_meta table for StorIO puts, reading its id, name and value fields
 * directly because they share this package. Inserts only name the table, and updates find the row
 * by _id.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ImMetaDataStorIOSQLitePutResolver extends DefaultPutResolver<ImMetaData>
{

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ImMetaData imMetaData)
    {
        // The keys spell the columns Name and Value with capitals, unlike _id.
        ContentValues toReturn = new ContentValues(3); // 3 is an amount of fields in ContentValues

        toReturn.put("_id", imMetaData.id);
        toReturn.put("Name", imMetaData.name);
        toReturn.put("Value", imMetaData.value);

        return toReturn;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ImMetaData object)
    {
        return InsertQuery.builder()
            .table("im_meta")
            .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ImMetaData object)
    {
        // id is the only where argument, so an object needs its id set for an update to reach an
        // existing row.
        return UpdateQuery.builder()
            .table("im_meta")
            .where("_id = ?")
            .whereArgs(object.id)
            .build();
    }

}
