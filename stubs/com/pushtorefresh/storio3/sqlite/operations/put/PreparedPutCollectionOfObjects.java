// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a put of several objects,
// each with its own resolver, in one transaction (all are written or, on a failure, none).
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class PreparedPutCollectionOfObjects<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final Collection<T> objects;
    @Nullable
    private final PutResolver<T> explicitPutResolver;

    PreparedPutCollectionOfObjects(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects,
                                   @Nullable PutResolver<T> putResolver) {
        this.storIOSQLite = storIOSQLite;
        this.objects = objects;
        this.explicitPutResolver = putResolver;
    }

    /** Writes the objects now, on this thread. */
    @NonNull
    public PutResults<T> executeAsBlocking() {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        try {
            final Map<T, PutResult> results = new LinkedHashMap<>(objects.size());
            lowLevel.beginTransaction();
            try {
                for (T object : objects) {
                    results.put(object, PreparedPut.resolverFor(storIOSQLite, object, explicitPutResolver)
                            .performPut(storIOSQLite, object));
                }
                lowLevel.setTransactionSuccessful();
            } finally {
                lowLevel.endTransaction();
            }
            return PutResults.newInstance(results);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Put operation. objects = " + objects, exception);
        }
    }

    /** Writes the objects when subscribed and emits the results. */
    @NonNull
    public Single<PutResults<T>> asRxSingle() {
        return Single.fromCallable(new Callable<PutResults<T>>() {
            @Override
            public PutResults<T> call() {
                return executeAsBlocking();
            }
        });
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final Collection<T> objects;
        @Nullable
        private PutResolver<T> putResolver;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
            this.storIOSQLite = storIOSQLite;
            this.objects = objects;
        }

        /** Uses this resolver for every object instead of their type mappings'. */
        @NonNull
        public Builder<T> withPutResolver(@NonNull PutResolver<T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        @NonNull
        public PreparedPutCollectionOfObjects<T> prepare() {
            return new PreparedPutCollectionOfObjects<>(storIOSQLite, objects, putResolver);
        }
    }
}
