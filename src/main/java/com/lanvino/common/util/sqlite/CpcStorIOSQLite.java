/*
 * Builds a StorIOSQLite whose high-level operations come from the StorIO base class, while every
 * low-level statement goes through a wrapper that logs SQLite failures. Builder forces the open
 * helper to be given first, CompleteBuilder collects type mappings, and build() calls the
 * constructor, which creates the default engine and wraps the engine's LowLevel in
 * LoggingLowLevel. lowLevel() hands out only the wrapper, while close() goes straight to the
 * engine. Each wrapped call rethrows the very exception it caught, so callers see the same
 * failures they would without the wrapper.
 */
package com.lanvino.common.util.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Log;
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's StorIOSQLite: the default engine over one SQLiteOpenHelper, built the same way
 * ({@code builder().sqliteOpenHelper(h).addTypeMapping(type, mapping).build()}), whose statements
 * log every SQLite failure with the database and table it hit before passing it on. Errors are not
 * swallowed: the caller's put, get or delete still fails, and the helper's own DatabaseErrorHandler
 * still decides what a corrupted file means.
 */
public class CpcStorIOSQLite extends StorIOSQLite {

    private static final String TAG = "CpcStorIOSQLite";

    @NonNull
    private final DefaultStorIOSQLite mEngine;
    @NonNull
    private final LowLevel mLowLevel;

    protected CpcStorIOSQLite(@NonNull SQLiteOpenHelper sqliteOpenHelper,
                              @NonNull Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
        // The engine must exist first, because the logging wrapper delegates to the engine's own
        // LowLevel object.
        mEngine = new Engine(sqliteOpenHelper, typeMappings);
        // Keeping the wrapper in a field means lowLevel() returns the same instance every time and
        // never exposes the engine's unwrapped one.
        mLowLevel = new LoggingLowLevel(mEngine.lowLevel());
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public LowLevel lowLevel() {
        // Returning the wrapper instead of mEngine.lowLevel() is what places the logging under the
        // base class's operations.
        return mLowLevel;
    }

    /** Closes the helper and with it the database; a later statement opens it again. */
    @Override
    public void close() {
        mEngine.close();
    }

    /**
     * Only CompleteBuilder has addTypeMapping and build, so a store cannot be built before a
     * helper is given.
     */
    public static final class Builder {

        Builder() {
        }

        /** The helper whose database is read and written; required. */
        @NonNull
        public CompleteBuilder sqliteOpenHelper(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            // The annotation does not stop a Java caller from passing null; this check makes that
            // fail here with a clear message instead of at the first statement.
            if (sqliteOpenHelper == null) {
                throw new NullPointerException("Please specify SQLiteOpenHelper instance");
            }
            return new CompleteBuilder(sqliteOpenHelper);
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final SQLiteOpenHelper mSqliteOpenHelper;
        @NonNull
        private final Map<Class<?>, SQLiteTypeMapping<?>> mTypeMappings = new HashMap<>();

        CompleteBuilder(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            mSqliteOpenHelper = sqliteOpenHelper;
        }

        /** Objects of this type (and its subtypes without a mapping of their own) use these resolvers. */
        @NonNull
        public <T> CompleteBuilder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            if (type == null || typeMapping == null) {
                throw new NullPointerException("Please specify type and type mapping");
            }
            // Map.put replaces an earlier entry, so registering the same type twice keeps only the
            // last mapping.
            mTypeMappings.put(type, typeMapping);
            return this;
        }

        @NonNull
        public CpcStorIOSQLite build() {
            return new CpcStorIOSQLite(mSqliteOpenHelper, mTypeMappings);
        }
    }

    /** The default engine; its constructor is open to subclasses only. */
    private static final class Engine extends DefaultStorIOSQLite {
        Engine(@NonNull SQLiteOpenHelper sqliteOpenHelper, @NonNull Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
            super(sqliteOpenHelper, typeMappings);
        }
    }

    /** Runs each statement on the engine; a SQLiteException is logged with its context and rethrown. */
    private static final class LoggingLowLevel extends LowLevel {

        @NonNull
        private final LowLevel mDelegate;

        LoggingLowLevel(@NonNull LowLevel delegate) {
            mDelegate = delegate;
        }

        /**
         * It returns the exception so that callers can write "throw logged(...)", which ends each
         * catch in a throw. For example, a delete on table "contacts" logs "delete failed on "
         * plus the helper's database name plus " (contacts)", and the stack trace is passed to
         * Log.e.
         */
        private SQLiteException logged(SQLiteException e, String operation, String table) {
            Log.e(TAG, operation + " failed on " + mDelegate.sqliteOpenHelper().getDatabaseName()
                    + (table != null ? " (" + table + ")" : ""), e);
            return e;
        }

        @Nullable
        @Override
        public <T> SQLiteTypeMapping<T> typeMapping(@NonNull Class<T> type) {
            return mDelegate.typeMapping(type);
        }

        @NonNull
        @Override
        public Cursor query(@NonNull Query query) {
            try {
                return mDelegate.query(query);
            } catch (SQLiteException e) {
                // The same exception object is rethrown, so its type and stack trace reach the
                // caller unchanged.
                throw logged(e, "query", query.table());
            }
        }

        @NonNull
        @Override
        public Cursor rawQuery(@NonNull RawQuery rawQuery) {
            try {
                return mDelegate.rawQuery(rawQuery);
            } catch (SQLiteException e) {
                // Raw queries and plain statements carry SQL text rather than one table, so null
                // leaves the table suffix out of the message.
                throw logged(e, "raw query", null);
            }
        }

        @Override
        public void executeSQL(@NonNull RawQuery rawQuery) {
            try {
                mDelegate.executeSQL(rawQuery);
            } catch (SQLiteException e) {
                throw logged(e, "statement", null);
            }
        }

        @Override
        public long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues) {
            try {
                return mDelegate.insert(insertQuery, contentValues);
            } catch (SQLiteException e) {
                throw logged(e, "insert", insertQuery.table());
            }
        }

        @Override
        public int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues) {
            try {
                return mDelegate.update(updateQuery, contentValues);
            } catch (SQLiteException e) {
                throw logged(e, "update", updateQuery.table());
            }
        }

        @Override
        public int delete(@NonNull DeleteQuery deleteQuery) {
            try {
                return mDelegate.delete(deleteQuery);
            } catch (SQLiteException e) {
                throw logged(e, "delete", deleteQuery.table());
            }
        }

        @Override
        public void beginTransaction() {
            try {
                mDelegate.beginTransaction();
            } catch (SQLiteException e) {
                throw logged(e, "begin transaction", null);
            }
        }

        @Override
        public void setTransactionSuccessful() {
            mDelegate.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            try {
                mDelegate.endTransaction();
            } catch (SQLiteException e) {
                throw logged(e, "end transaction", null);
            }
        }

        @NonNull
        @Override
        public SQLiteOpenHelper sqliteOpenHelper() {
            // This is also the helper that logged() asks for the database name.
            return mDelegate.sqliteOpenHelper();
        }
    }
}
