// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a delete of one object.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class PreparedDeleteObject<T> {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final T object;
    @Nullable
    private final DeleteResolver<T> explicitDeleteResolver;

    PreparedDeleteObject(@NonNull StorIOSQLite storIOSQLite, @NonNull T object, @Nullable DeleteResolver<T> deleteResolver) {
        this.storIOSQLite = storIOSQLite;
        this.object = object;
        this.explicitDeleteResolver = deleteResolver;
    }

    /** Deletes now, on this thread. */
    @NonNull
    public DeleteResult executeAsBlocking() {
        try {
            return PreparedDelete.resolverFor(storIOSQLite, object, explicitDeleteResolver).performDelete(storIOSQLite, object);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Delete operation. object = " + object, exception);
        }
    }

    /** Deletes when subscribed and emits the result. */
    @NonNull
    public Single<DeleteResult> asRxSingle() {
        return Single.fromCallable(new Callable<DeleteResult>() {
            @Override
            public DeleteResult call() {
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
        private DeleteResolver<T> deleteResolver;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull T object) {
            this.storIOSQLite = storIOSQLite;
            this.object = object;
        }

        /** Uses this resolver instead of the type mapping's. */
        @NonNull
        public Builder<T> withDeleteResolver(@NonNull DeleteResolver<T> deleteResolver) {
            this.deleteResolver = deleteResolver;
            return this;
        }

        @NonNull
        public PreparedDeleteObject<T> prepare() {
            return new PreparedDeleteObject<>(storIOSQLite, object, deleteResolver);
        }
    }
}
