// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a put of one object.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;

public final class PreparedPutObject<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final T object;
    @Nullable
    private final PutResolver<T> explicitPutResolver;

    PreparedPutObject(@NonNull StorIOSQLite storIOSQLite, @NonNull T object, @Nullable PutResolver<T> putResolver) {
        this.storIOSQLite = storIOSQLite;
        this.object = object;
        this.explicitPutResolver = putResolver;
    }

    /** Writes the object now, on this thread. */
    @NonNull
    public PutResult executeAsBlocking() {
        try {
            return PreparedPut.resolverFor(storIOSQLite, object, explicitPutResolver).performPut(storIOSQLite, object);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Put operation. object = " + object, exception);
        }
    }

    /** Writes the object when subscribed and emits the result. */
    @NonNull
    public Single<PutResult> asRxSingle() {
        return Single.fromCallable(new Callable<PutResult>() {
            @Override
            public PutResult call() {
                return executeAsBlocking();
            }
        });
    }

    /** Writes the object when subscribed and completes. */
    @NonNull
    public Completable asRxCompletable() {
        return Completable.fromCallable(new Callable<PutResult>() {
            @Override
            public PutResult call() {
                return executeAsBlocking();
            }
        });
    }

    public static final class Builder<T> {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final T object;
        @Nullable
        private PutResolver<T> putResolver;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
            this.storIOSQLite = storIOSQLite;
            this.object = object;
        }

        /** Uses this resolver instead of the type mapping's. */
        @NonNull
        public Builder<T> withPutResolver(@NonNull PutResolver<T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        @NonNull
        public PreparedPutObject<T> prepare() {
            return new PreparedPutObject<>(storIOSQLite, object, putResolver);
        }
    }
}
