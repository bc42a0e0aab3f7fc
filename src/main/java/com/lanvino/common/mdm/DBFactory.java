package com.lanvino.common.mdm;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.support.annotation.NonNull;

/**
 * Where the Room databases are opened: the platform SQLite in the non-MDM build.
 */
public interface DBFactory {
    @NonNull
    SupportSQLiteOpenHelper.Factory getSQLiteOpenHelperFactory();
}
