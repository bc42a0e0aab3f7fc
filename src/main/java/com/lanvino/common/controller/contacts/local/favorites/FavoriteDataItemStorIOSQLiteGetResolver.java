package com.lanvino.common.controller.contacts.local.favorites;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

/**
 * StorIO get resolver for {@link FavoriteDataItem}: one row of "Favorites" to one item.
 */
public class FavoriteDataItemStorIOSQLiteGetResolver extends DefaultGetResolver<FavoriteDataItem> {

    @NonNull
    @Override
    public FavoriteDataItem mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
        FavoriteDataItem object = new FavoriteDataItem();

        object.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // name is NOT NULL in the table; the item's default stays if a row ever lacks it
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        if (name != null) {
            object.name = name;
        }
        object.preferredAddress = cursor.getString(cursor.getColumnIndexOrThrow("preferred_address"));
        object.preferredAction = cursor.getInt(cursor.getColumnIndexOrThrow("preferred_action"));
        object.imageUri = cursor.getString(cursor.getColumnIndexOrThrow("image_uri"));

        return object;
    }
}
