// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the start of a read. The
// prepared read runs on executeAsBlocking(), or on subscription to asRxSingle(), on the subscriber's
// thread; failures come as StorIOException.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

public final class PreparedGet {

    private PreparedGet() {
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        /** Reads every matching row as an object of the type. */
        @NonNull
        public <T> PreparedGetListOfObjects.Builder<T> listOfObjects(@NonNull Class<T> type) {
            return new PreparedGetListOfObjects.Builder<>(storIOSQLite, InternalQueries.checkNotNull(type, "Please specify type"));
        }

        /** Reads the first matching row as an object of the type, or null when none matches. */
        @NonNull
        public <T> PreparedGetObject.Builder<T> object(@NonNull Class<T> type) {
            return new PreparedGetObject.Builder<>(storIOSQLite, InternalQueries.checkNotNull(type, "Please specify type"));
        }

        /** Counts the matching rows. */
        @NonNull
        public PreparedGetNumberOfResults.Builder numberOfResults() {
            return new PreparedGetNumberOfResults.Builder(storIOSQLite);
        }
    }

    /** The get resolver given, or else the one of the type's mapping. */
    @NonNull
    static <T> GetResolver<T> resolverFor(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type,
                                          @Nullable GetResolver<T> explicit) {
        if (explicit != null) {
            return explicit;
        }
        SQLiteTypeMapping<T> mapping = storIOSQLite.lowLevel().typeMapping(type);
        if (mapping == null) {
            throw new IllegalStateException("This type does not have type mapping: type = " + type
                    + ", no get resolver was given either");
        }
        return mapping.getResolver();
    }

    /** Runs the query or, when it is null, the raw query. */
    @NonNull
    static <T> Cursor cursorFor(@NonNull StorIOSQLite storIOSQLite, @NonNull GetResolver<T> resolver,
                                @Nullable Query query, @Nullable RawQuery rawQuery) {
        return query != null
                ? resolver.performQuery(storIOSQLite, query)
                : resolver.performRawQuery(storIOSQLite, rawQuery);
    }
}
