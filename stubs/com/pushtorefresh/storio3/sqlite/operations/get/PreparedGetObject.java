// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a read of the first matching row
// as one object, or null when no row matches.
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
 * Unlike the real StorIO3 class, this stub has no Rx forms such as asRxFlowable, asRxSingle or
 * asRxMaybe. executeAsBlocking is the only way to run the read here.
 */
public final class PreparedGetObject<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final Class<T> type;
    @Nullable
    private final Query query;
    @Nullable
    private final RawQuery rawQuery;
    @Nullable
    private final GetResolver<T> explicitGetResolver;

    PreparedGetObject(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type, @Nullable Query query,
                             @Nullable RawQuery rawQuery, @Nullable GetResolver<T> getResolver) {
        this.storIOSQLite = storIOSQLite;
        this.type = type;
        this.query = query;
        this.rawQuery = rawQuery;
        this.explicitGetResolver = getResolver;
    }

    /** Reads now, on this thread; null when no row matches. */
    @Nullable
    public T executeAsBlocking() {
        try {
            final GetResolver<T> resolver = PreparedGet.resolverFor(storIOSQLite, type, explicitGetResolver);
            final Cursor cursor = PreparedGet.cursorFor(storIOSQLite, resolver, query, rawQuery);
            try {
                return cursor.moveToFirst() ? resolver.mapFromCursor(storIOSQLite, cursor) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Get operation. query = "
                    + (query != null ? query : rawQuery), exception);
        }
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final Class<T> type;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type) {
            this.storIOSQLite = storIOSQLite;
            this.type = type;
        }

        @NonNull
        public CompleteBuilder<T> withQuery(@NonNull Query query) {
            return new CompleteBuilder<>(storIOSQLite, type, InternalQueries.checkNotNull(query, "Please specify query"), null);
        }

        @NonNull
        public CompleteBuilder<T> withQuery(@NonNull RawQuery rawQuery) {
            return new CompleteBuilder<>(storIOSQLite, type, null, InternalQueries.checkNotNull(rawQuery, "Please specify rawQuery"));
        }
    }

    public static final class CompleteBuilder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final Class<T> type;
        @Nullable
        private final Query query;
        @Nullable
        private final RawQuery rawQuery;
        @Nullable
        private GetResolver<T> getResolver;

        CompleteBuilder(@NonNull StorIOSQLite storIOSQLite, @NonNull Class<T> type, @Nullable Query query, @Nullable RawQuery rawQuery) {
            this.storIOSQLite = storIOSQLite;
            this.type = type;
            this.query = query;
            this.rawQuery = rawQuery;
        }

        /** Uses this resolver instead of the type mapping's. */
        @NonNull
        public CompleteBuilder<T> withGetResolver(@NonNull GetResolver<T> getResolver) {
            this.getResolver = getResolver;
            return this;
        }

        @NonNull
        public PreparedGetObject<T> prepare() {
            return new PreparedGetObject<>(storIOSQLite, type, query, rawQuery, getResolver);
        }
    }
}
