// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the StorIOSQLite over one
// SQLiteOpenHelper's writable database, with the type mappings given to its builder.
package com.pushtorefresh.storio3.sqlite.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultStorIOSQLite extends StorIOSQLite {

    @NonNull
    private final SQLiteOpenHelper sqliteOpenHelper;
    @NonNull
    private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;
    @NonNull
    private final LowLevel lowLevel = new LowLevelImpl();

    /** For subclasses; the map is copied. */
    protected DefaultStorIOSQLite(@NonNull SQLiteOpenHelper sqliteOpenHelper,
                                  @NonNull Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
        this.sqliteOpenHelper = InternalQueries.checkNotNull(sqliteOpenHelper, "Please specify SQLiteOpenHelper instance");
        this.typeMappings = Collections.unmodifiableMap(new HashMap<>(typeMappings));
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public LowLevel lowLevel() {
        return lowLevel;
    }

    /** Closes the helper, and with it the database. */
    @Override
    public void close() {
        sqliteOpenHelper.close();
    }

    public static final class Builder {

        Builder() {
        }

        /** The helper whose database is read and written; required. */
        @NonNull
        public CompleteBuilder sqliteOpenHelper(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            return new CompleteBuilder(InternalQueries.checkNotNull(sqliteOpenHelper, "Please specify SQLiteOpenHelper instance"));
        }
    }

    /**
     * Takes only the helper and type mappings; StorIO3's builder also offers a default scheduler
     * for the Rx sources, which here are not moved to another thread.
     */
    public static final class CompleteBuilder {

        @NonNull
        private final SQLiteOpenHelper sqliteOpenHelper;
        @NonNull
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings = new HashMap<>();

        CompleteBuilder(@NonNull SQLiteOpenHelper sqliteOpenHelper) {
            this.sqliteOpenHelper = sqliteOpenHelper;
        }

        /** Objects of this type (and its subtypes without a mapping of their own) use these resolvers. */
        @NonNull
        public <T> CompleteBuilder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            typeMappings.put(InternalQueries.checkNotNull(type, "Please specify type"),
                    InternalQueries.checkNotNull(typeMapping, "Please specify type mapping"));
            return this;
        }

        @NonNull
        public DefaultStorIOSQLite build() {
            return new DefaultStorIOSQLite(sqliteOpenHelper, typeMappings);
        }
    }

    private final class LowLevelImpl extends LowLevel {

        private SQLiteDatabase db() {
            return sqliteOpenHelper.getWritableDatabase();
        }

        @Nullable
        @Override
        @SuppressWarnings("unchecked")
        public <T> SQLiteTypeMapping<T> typeMapping(@NonNull Class<T> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                SQLiteTypeMapping<?> mapping = typeMappings.get(c);
                if (mapping != null) {
                    return (SQLiteTypeMapping<T>) mapping;
                }
                for (Class<?> i : c.getInterfaces()) {
                    mapping = typeMappings.get(i);
                    if (mapping != null) {
                        return (SQLiteTypeMapping<T>) mapping;
                    }
                }
            }
            return null;
        }

        @NonNull
        @Override
        public Cursor query(@NonNull Query query) {
            // Passes null for the column list, group by and having, and never asks for distinct
            // rows, so every column of every matching row comes back; StorIO3 passes the query's
            // own columns, distinct flag, group by and having.
            return db().query(
                    query.table(),
                    null,
                    InternalQueries.nullableString(query.where()),
                    InternalQueries.nullableArrayOfStringsFromListOfStrings(query.whereArgs()),
                    null,
                    null,
                    InternalQueries.nullableString(query.orderBy()),
                    InternalQueries.nullableString(query.limit()));
        }

        @NonNull
        @Override
        public Cursor rawQuery(@NonNull RawQuery rawQuery) {
            return db().rawQuery(rawQuery.query(),
                    InternalQueries.nullableArrayOfStringsFromListOfStrings(rawQuery.args()));
        }

        @Override
        public void executeSQL(@NonNull RawQuery rawQuery) {
            if (rawQuery.args().isEmpty()) {
                db().execSQL(rawQuery.query());
            } else {
                db().execSQL(rawQuery.query(), rawQuery.args().toArray(new Object[0]));
            }
        }

        @Override
        public long insert(@NonNull InsertQuery insertQuery, @NonNull ContentValues contentValues) {
            return db().insertOrThrow(insertQuery.table(), insertQuery.nullColumnHack(), contentValues);
        }

        @Override
        public int update(@NonNull UpdateQuery updateQuery, @NonNull ContentValues contentValues) {
            return db().update(updateQuery.table(), contentValues,
                    InternalQueries.nullableString(updateQuery.where()),
                    InternalQueries.nullableArrayOfStringsFromListOfStrings(updateQuery.whereArgs()));
        }

        @Override
        public int delete(@NonNull DeleteQuery deleteQuery) {
            // A null WHERE clause would delete without counting; "1" deletes every row and counts them.
            String where = InternalQueries.nullableString(deleteQuery.where());
            return db().delete(deleteQuery.table(), where != null ? where : "1",
                    InternalQueries.nullableArrayOfStringsFromListOfStrings(deleteQuery.whereArgs()));
        }

        @Override
        public void beginTransaction() {
            db().beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db().setTransactionSuccessful();
        }

        /**
         * Only ends the database transaction; StorIO3 also sends the change notifications gathered
         * during the transaction, and this stub keeps none.
         */
        @Override
        public void endTransaction() {
            db().endTransaction();
        }

        @NonNull
        @Override
        public SQLiteOpenHelper sqliteOpenHelper() {
            return sqliteOpenHelper;
        }
    }
}
