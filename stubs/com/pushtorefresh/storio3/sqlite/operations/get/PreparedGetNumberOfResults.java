// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a count of the rows a query
// or raw query returns.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;


/**
 * Unlike the real class, this stub has no Rx form and no withGetResolver. Only executeAsBlocking
 * runs the count, and it counts with cursor.getCount() on the query or raw query.
 */
public final class PreparedGetNumberOfResults {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @Nullable
    private final Query query;
    @Nullable
    private final RawQuery rawQuery;

    PreparedGetNumberOfResults(@NonNull StorIOSQLite storIOSQLite, @Nullable Query query, @Nullable RawQuery rawQuery) {
        this.storIOSQLite = storIOSQLite;
        this.query = query;
        this.rawQuery = rawQuery;
    }

    /** Counts now, on this thread. */
    @NonNull
    public Integer executeAsBlocking() {
        try {
            final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
            final Cursor cursor = query != null ? lowLevel.query(query) : lowLevel.rawQuery(rawQuery);
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Get operation. query = "
                    + (query != null ? query : rawQuery), exception);
        }
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        @NonNull
        public CompleteBuilder withQuery(@NonNull Query query) {
            return new CompleteBuilder(storIOSQLite, InternalQueries.checkNotNull(query, "Please specify query"), null);
        }

        @NonNull
        public CompleteBuilder withQuery(@NonNull RawQuery rawQuery) {
            return new CompleteBuilder(storIOSQLite, null, InternalQueries.checkNotNull(rawQuery, "Please specify rawQuery"));
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @Nullable
        private final Query query;
        @Nullable
        private final RawQuery rawQuery;

        CompleteBuilder(@NonNull StorIOSQLite storIOSQLite, @Nullable Query query, @Nullable RawQuery rawQuery) {
            this.storIOSQLite = storIOSQLite;
            this.query = query;
            this.rawQuery = rawQuery;
        }

        @NonNull
        public PreparedGetNumberOfResults prepare() {
            return new PreparedGetNumberOfResults(storIOSQLite, query, rawQuery);
        }
    }
}
