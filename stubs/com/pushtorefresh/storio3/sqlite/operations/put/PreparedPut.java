// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the start of a put. The
// prepared put runs on executeAsBlocking(), or on subscription to asRxSingle()/asRxCompletable(), on the
// subscriber's thread; failures come as StorIOException.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;

public final class PreparedPut {

    private PreparedPut() {
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        /** Puts one object, with its type mapping's put resolver unless another is given. */
        @NonNull
        public <T> PreparedPutObject.Builder<T> object(@NonNull T object) {
            return new PreparedPutObject.Builder<>(storIOSQLite, InternalQueries.checkNotNull(object, "Please specify object"));
        }

        /** Puts the objects one by one in one transaction. */
        @NonNull
        public <T> PreparedPutCollectionOfObjects.Builder<T> objects(@NonNull Collection<T> objects) {
            return new PreparedPutCollectionOfObjects.Builder<>(storIOSQLite, InternalQueries.checkNotNull(objects, "Please specify objects"));
        }

        /** Puts ContentValues; a put resolver must be given. */
        @NonNull
        public PreparedPutContentValues.Builder contentValues(@NonNull ContentValues contentValues) {
            return new PreparedPutContentValues.Builder(storIOSQLite, InternalQueries.checkNotNull(contentValues, "Please specify content values"));
        }
    }

    /** The put resolver given, or else the one of the object's type mapping. */
    @NonNull
    @SuppressWarnings("unchecked")
    static <T> PutResolver<T> resolverFor(@NonNull StorIOSQLite storIOSQLite, @NonNull T object, PutResolver<T> explicit) {
        if (explicit != null) {
            return explicit;
        }
        com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping<T> mapping =
                storIOSQLite.lowLevel().typeMapping((Class<T>) object.getClass());
        if (mapping == null) {
            throw new IllegalStateException("Object does not have type mapping: object = " + object
                    + ", object.class = " + object.getClass() + ", no put resolver was given either");
        }
        return mapping.putResolver();
    }
}
