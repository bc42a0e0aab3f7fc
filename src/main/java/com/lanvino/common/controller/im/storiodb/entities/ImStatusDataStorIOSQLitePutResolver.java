/*
 * Maps ImStatusData to the im_status table for StorIO puts and writes only its status and type
 * columns. The status code is the match key for updates, so these rows have no separate id.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class ImStatusDataStorIOSQLitePutResolver extends DefaultPutResolver<ImStatusData>
{

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ImStatusData imStatusData)
    {
        ContentValues toReturn = new ContentValues(2); // 2 is an amount of fields in ContentValues

        toReturn.put("status", imStatusData.status);
        toReturn.put("type", imStatusData.type);

        return toReturn;
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ImStatusData object)
    {
        return InsertQuery.builder()
            .table("im_status")
            .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ImStatusData object)
    {
        // Because the match uses the current status, changing it on an object and then putting
        // that object targets the row with the new code, not the old one.
        return UpdateQuery.builder()
            .table("im_status")
            .where("status = ?")
            .whereArgs(object.status)
            .build();
    }

}
