package com.lanvino.common.controller.contacts.local.favorites;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

/**
 * StorIO delete resolver for {@link FavoriteDataItem}: a favorite's row is found by _id alone,
 * as the put resolver's update finds it.
 */
public class FavoriteDataItemStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<FavoriteDataItem> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull FavoriteDataItem object) {
        return DeleteQuery.builder()
                .table("Favorites")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
