// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the start of a delete. The
// prepared delete runs on executeAsBlocking(), or on subscription to asRxSingle(), on the subscriber's
// thread; failures come as StorIOException.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

import java.util.Collection;

public final class PreparedDelete {

    private PreparedDelete() {
    }

    public static final class Builder {

        @NonNull
        private final StorIOSQLite storIOSQLite;

        public Builder(@NonNull StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        /** Deletes one object, with its type mapping's delete resolver unless another is given. */
        @NonNull
        public <T> PreparedDeleteObject.Builder<T> object(@NonNull T object) {
            return new PreparedDeleteObject.Builder<>(storIOSQLite, InternalQueries.checkNotNull(object, "Please specify object"));
        }

        /** Deletes the objects one by one in one transaction. */
        @NonNull
        public <T> PreparedDeleteCollectionOfObjects.Builder<T> objects(@NonNull Collection<T> objects) {
            return new PreparedDeleteCollectionOfObjects.Builder<>(storIOSQLite, InternalQueries.checkNotNull(objects, "Please specify objects"));
        }
    }

    /** The delete resolver given, or else the one of the object's type mapping. */
    @NonNull
    @SuppressWarnings("unchecked")
    static <T> DeleteResolver<T> resolverFor(@NonNull StorIOSQLite storIOSQLite, @NonNull T object,
                                             @Nullable DeleteResolver<T> explicit) {
        if (explicit != null) {
            return explicit;
        }
        SQLiteTypeMapping<T> mapping = storIOSQLite.lowLevel().typeMapping((Class<T>) object.getClass());
        if (mapping == null) {
            throw new IllegalStateException("Object does not have type mapping: object = " + object
                    + ", object.class = " + object.getClass() + ", no delete resolver was given either");
        }
        return mapping.deleteResolver();
    }
}
