/*
 * Supplies the three mappings that StorIO's DefaultPutResolver needs to store a FavoriteDataItem
 * in the Favorites table: an insert target, an update matched on the _id key, and the column
 * values taken from the item's five fields.
 */
package com.lanvino.common.controller.contacts.local.favorites;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

/**
 * StorIO put resolver for {@link FavoriteDataItem}.
 */
public class FavoriteDataItemStorIOSQLitePutResolver extends DefaultPutResolver<FavoriteDataItem> {

	@NonNull
	@Override
	public InsertQuery mapToInsertQuery(@NonNull FavoriteDataItem object) {
		return InsertQuery.builder()
				.table("Favorites")
				.build();
	}

	@NonNull
	@Override
	public UpdateQuery mapToUpdateQuery(@NonNull FavoriteDataItem object) {
		// The id is passed as a bound argument rather than concatenated into the where clause.
		return UpdateQuery.builder()
				.table("Favorites")
				.where("_id = ?")
				.whereArgs(object.id)
				.build();
	}

	@NonNull
	@Override
	public ContentValues mapToContentValues(@NonNull FavoriteDataItem object) {
		// The capacity of 5 matches the five columns. _id is included, so an insert keeps the
		// item's own id, and null address or image values are stored as SQL NULL.
		ContentValues contentValues = new ContentValues(5);

		contentValues.put("_id", object.id);
		contentValues.put("name", object.name);
		contentValues.put("preferred_address", object.preferredAddress);
		contentValues.put("preferred_action", object.preferredAction);
		contentValues.put("image_uri", object.imageUri);

		return contentValues;
	}
}
