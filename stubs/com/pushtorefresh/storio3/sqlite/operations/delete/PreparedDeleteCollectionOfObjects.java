// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a delete of several objects,
// each with its own resolver, in one transaction (all go or, on a failure, none).
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class PreparedDeleteCollectionOfObjects<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final Collection<T> objects;

    PreparedDeleteCollectionOfObjects(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
        this.storIOSQLite = storIOSQLite;
        this.objects = objects;
    }

    /** Deletes now, on this thread. */
    @NonNull
    public DeleteResults<T> executeAsBlocking() {
        final StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        try {
            final Map<T, DeleteResult> results = new LinkedHashMap<>(objects.size());
            lowLevel.beginTransaction();
            try {
                for (T object : objects) {
                    results.put(object, PreparedDelete.resolverFor(storIOSQLite, object, null)
                            .performDelete(storIOSQLite, object));
                }
                lowLevel.setTransactionSuccessful();
            } finally {
                lowLevel.endTransaction();
            }
            return DeleteResults.newInstance(results);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Delete operation. objects = " + objects, exception);
        }
    }

    /** Deletes when subscribed and emits the results. */
    @NonNull
    public Single<DeleteResults<T>> asRxSingle() {
        return Single.fromCallable(new Callable<DeleteResults<T>>() {
            @Override
            public DeleteResults<T> call() {
                return executeAsBlocking();
            }
        });
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final Collection<T> objects;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull Collection<T> objects) {
            this.storIOSQLite = storIOSQLite;
            this.objects = objects;
        }

        @NonNull
        public PreparedDeleteCollectionOfObjects<T> prepare() {
            return new PreparedDeleteCollectionOfObjects<>(storIOSQLite, objects);
        }
    }
}
