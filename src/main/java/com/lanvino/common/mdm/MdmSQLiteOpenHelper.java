package com.lanvino.common.mdm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

/**
 * Base of the client's SQLite helpers. In the non-MDM build the database is the platform's
 * SQLiteOpenHelper file in the app's database directory; an MDM build would swap this class for
 * its secure-container equivalent with the same API.
 */
public abstract class MdmSQLiteOpenHelper extends SQLiteOpenHelper {

    public MdmSQLiteOpenHelper(Context context, @Nullable String name,
                               @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
