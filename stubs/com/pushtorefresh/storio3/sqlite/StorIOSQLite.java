// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the entry point. put(),
// get() and delete() start prepared operations that run blocking or as RxJava 2 sources; lowLevel()
// runs single statements on the database.
package com.pushtorefresh.storio3.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.sqlite.operations.delete.PreparedDelete;
import com.pushtorefresh.storio3.sqlite.operations.get.PreparedGet;
import com.pushtorefresh.storio3.sqlite.operations.put.PreparedPut;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

import java.io.Closeable;

public abstract class StorIOSQLite implements Closeable {

    /** Starts a read: list of objects, one object or the number of rows. */
    @NonNull
    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    /** Starts a write of an object, a collection of objects or ContentValues (insert or update). */
    @NonNull
    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(this);
    }

    /** Starts a delete of an object or a collection of objects. */
    @NonNull
    public PreparedDelete.Builder delete() {
        return new PreparedDelete.Builder(this);
    }

    /** Single statements on the database, for resolvers. */
    @NonNull
    public abstract LowLevel lowLevel();

    /**
     * Direct access to the database, as the resolvers use it. Reads and writes run at once on the
     * calling thread; several of them can be grouped in a transaction (transactions nest).
     */
    public abstract static class LowLevel {

        /** The type mapping registered for the type or its nearest registered supertype, or null. */
        @Nullable
        public abstract <T> SQLiteTypeMapping<T> typeMapping(@NonNull Class<T> type);

        /** Runs the SELECT; the caller closes the cursor. */
        @NonNull
        public abstract Cursor query(@NonNull Query query);

        /** Runs the SQL with its arguments and returns the rows; the caller closes the cursor. */
        @NonNull
        public abstract Cursor rawQuery(@NonNull RawQuery rawQuery);

        /** Runs the SQL statement, which returns no rows. */
        public abstract void executeSQL(@NonNull RawQuery rawQuery);

        /** Inserts one row; returns its row id. Throws on a failed insert. */
        public abstract long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues);

        /** Updates the matching rows; returns how many were changed. */
        public abstract int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues);

        /** Deletes the matching rows; returns how many were removed. */
        public abstract int delete(@NonNull DeleteQuery deleteQuery);

        public abstract void beginTransaction();

        public abstract void setTransactionSuccessful();

        /** Commits when setTransactionSuccessful was called since beginTransaction, else rolls back. */
        public abstract void endTransaction();

        @NonNull
        public abstract SQLiteOpenHelper sqliteOpenHelper();
    }
}
