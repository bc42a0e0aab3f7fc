// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the three resolvers that
// store, read and delete objects of one type.
package com.pushtorefresh.storio3.sqlite;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.internal.InternalQueries;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio3.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResolver;

public class SQLiteTypeMapping<T> {

    @NonNull
    private final PutResolver<T> putResolver;
    @NonNull
    private final GetResolver<T> getResolver;
    @NonNull
    private final DeleteResolver<T> deleteResolver;

    protected SQLiteTypeMapping(@NonNull PutResolver<T> putResolver,
                                @NonNull GetResolver<T> getResolver,
                                @NonNull DeleteResolver<T> deleteResolver) {
        this.putResolver = InternalQueries.checkNotNull(putResolver, "putResolver is null");
        this.getResolver = InternalQueries.checkNotNull(getResolver, "getResolver is null");
        this.deleteResolver = InternalQueries.checkNotNull(deleteResolver, "deleteResolver is null");
    }

    @NonNull
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @NonNull
    public PutResolver<T> putResolver() {
        return putResolver;
    }

    @NonNull
    public GetResolver<T> getResolver() {
        return getResolver;
    }

    @NonNull
    public DeleteResolver<T> deleteResolver() {
        return deleteResolver;
    }

    /** putResolver, then getResolver, then deleteResolver, then build. */
    public static final class Builder<T> {

        Builder() {
        }

        @NonNull
        public WithPut<T> putResolver(@NonNull PutResolver<T> putResolver) {
            return new WithPut<>(InternalQueries.checkNotNull(putResolver, "Please specify put resolver"));
        }
    }

    public static final class WithPut<T> {

        private final PutResolver<T> putResolver;

        WithPut(PutResolver<T> putResolver) {
            this.putResolver = putResolver;
        }

        @NonNull
        public WithGet<T> getResolver(@NonNull GetResolver<T> getResolver) {
            return new WithGet<>(putResolver, InternalQueries.checkNotNull(getResolver, "Please specify get resolver"));
        }
    }

    public static final class WithGet<T> {

        private final PutResolver<T> putResolver;
        private final GetResolver<T> getResolver;

        WithGet(PutResolver<T> putResolver, GetResolver<T> getResolver) {
            this.putResolver = putResolver;
            this.getResolver = getResolver;
        }

        @NonNull
        public CompleteBuilder<T> deleteResolver(@NonNull DeleteResolver<T> deleteResolver) {
            return new CompleteBuilder<>(putResolver, getResolver,
                    InternalQueries.checkNotNull(deleteResolver, "Please specify delete resolver"));
        }
    }

    public static final class CompleteBuilder<T> {

        private final PutResolver<T> putResolver;
        private final GetResolver<T> getResolver;
        private final DeleteResolver<T> deleteResolver;

        CompleteBuilder(PutResolver<T> putResolver, GetResolver<T> getResolver, DeleteResolver<T> deleteResolver) {
            this.putResolver = putResolver;
            this.getResolver = getResolver;
            this.deleteResolver = deleteResolver;
        }

        @NonNull
        public SQLiteTypeMapping<T> build() {
            return new SQLiteTypeMapping<>(putResolver, getResolver, deleteResolver);
        }
    }
}
