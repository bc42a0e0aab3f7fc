// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a put of ContentValues
// through the put resolver given for them.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.StorIOException;
import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class PreparedPutContentValues {

    @NonNull
    private final StorIOSQLite storIOSQLite;
    @NonNull
    private final ContentValues contentValues;
    @NonNull
    private final PutResolver<ContentValues> putResolver;

    PreparedPutContentValues(@NonNull StorIOSQLite storIOSQLite, @NonNull ContentValues contentValues,
                             @NonNull PutResolver<ContentValues> putResolver) {
        this.storIOSQLite = storIOSQLite;
        this.contentValues = contentValues;
        this.putResolver = putResolver;
    }

    /** Writes the values now, on this thread. */
    @NonNull
    public PutResult executeAsBlocking() {
        try {
            // After an insert or an update, the real class notifies StorIOSQLite of the affected
            // tables. This stub only returns the PutResult, so observers see no change.
            return putResolver.performPut(storIOSQLite, contentValues);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Put operation. contentValues = " + contentValues, exception);
        }
    }

    /** Writes the values when subscribed and emits the result. */
    @NonNull
    public Single<PutResult> asRxSingle() {
        // The real class subscribes on the default Rx scheduler. This stub sets no scheduler, so
        // the put runs on the subscribing thread.
        return Single.fromCallable(new Callable<PutResult>() {
            @Override
            public PutResult call() {
                return executeAsBlocking();
            }
        });
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final ContentValues contentValues;

        Builder(@NonNull StorIOSQLite storIOSQLite, @NonNull ContentValues contentValues) {
            this.storIOSQLite = storIOSQLite;
            this.contentValues = contentValues;
        }

        /** The resolver that writes the values; required. */
        @NonNull
        public CompleteBuilder withPutResolver(@NonNull PutResolver<ContentValues> putResolver) {
            return new CompleteBuilder(storIOSQLite, contentValues,
                    InternalQueries.checkNotNull(putResolver, "Please specify put resolver"));
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final StorIOSQLite storIOSQLite;
        @NonNull
        private final ContentValues contentValues;
        @NonNull
        private final PutResolver<ContentValues> putResolver;

        CompleteBuilder(@NonNull StorIOSQLite storIOSQLite, @NonNull ContentValues contentValues,
                        @NonNull PutResolver<ContentValues> putResolver) {
            this.storIOSQLite = storIOSQLite;
            this.contentValues = contentValues;
            this.putResolver = putResolver;
        }

        @NonNull
        public PreparedPutContentValues prepare() {
            return new PreparedPutContentValues(storIOSQLite, contentValues, putResolver);
        }
    }
}
