package com.lanvino.common.controller.contacts.local.favorites;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

/**
 * The app's own database of favorites: one table "Favorites" whose key _id is the contact id, with
 * the columns of {@link FavoriteDataItem}.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "favorites.db";
    static final int DATABASE_VERSION = 1;

    static final String TABLE = "Favorites";

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "_id INTEGER NOT NULL PRIMARY KEY, "
            + "name TEXT NOT NULL, "
            + "preferred_address TEXT, "
            + "preferred_action INTEGER NOT NULL DEFAULT 0, "
            + "image_uri TEXT"
            + ")";

    public FavoritesDatabase(@NonNull Context context, @NonNull DatabaseErrorHandler errorHandler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only schema; a newer one would migrate here
        db.execSQL(CREATE_TABLE);
    }
}
