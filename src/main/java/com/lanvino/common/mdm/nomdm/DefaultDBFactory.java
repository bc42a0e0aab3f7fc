/*
 * Gives Room an open-helper factory over the platform's own SQLite, and each call creates a new
 * FrameworkSQLiteOpenHelperFactory instead of sharing one.
 */
package com.lanvino.common.mdm.nomdm;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.support.annotation.NonNull;

import com.lanvino.common.mdm.DBFactory;

/**
 * Opens Room databases on the platform's SQLite.
 */
public class DefaultDBFactory implements DBFactory {
    @NonNull
    @Override
    public SupportSQLiteOpenHelper.Factory getSQLiteOpenHelperFactory() {
        return new FrameworkSQLiteOpenHelperFactory();
    }
}
