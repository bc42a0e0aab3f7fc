// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a whole SQL statement
// with ? placeholders and the arguments bound to them.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.List;

public final class RawQuery {

    @NonNull
    private final String query;
    @NonNull
    private final List<String> args;

    private RawQuery(@NonNull String query, @NonNull List<String> args) {
        this.query = query;
        this.args = args;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /** The SQL statement. */
    @NonNull
    public String query() {
        return query;
    }

    /** The values bound to the placeholders, as text. */
    @NonNull
    public List<String> args() {
        return args;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RawQuery)) return false;
        RawQuery that = (RawQuery) o;
        return query.equals(that.query) && args.equals(that.args);
    }

    @Override
    public int hashCode() {
        return 31 * query.hashCode() + args.hashCode();
    }

    @Override
    public String toString() {
        return "RawQuery{query='" + query + "', args=" + args + "}";
    }

    public static final class Builder {

        Builder() {
        }

        /** The SQL statement; required. */
        @NonNull
        public CompleteBuilder query(@NonNull String query) {
            return new CompleteBuilder(InternalQueries.checkNotEmpty(query, "Query is null or empty"));
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final String query;
        @NonNull
        private List<String> args = Collections.emptyList();

        CompleteBuilder(@NonNull String query) {
            this.query = query;
        }

        /** Values for the placeholders, bound as text. */
        @NonNull
        public CompleteBuilder args(@Nullable Object... args) {
            this.args = InternalQueries.unmodifiableNonNullListOfStrings(args);
            return this;
        }

        @NonNull
        public RawQuery build() {
            return new RawQuery(query, args);
        }
    }
}
