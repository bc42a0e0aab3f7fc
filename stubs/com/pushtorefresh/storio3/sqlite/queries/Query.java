// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: a SELECT on one table,
// immutable, made by its builder; where-arguments are bound as parameters, never spliced in.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.List;

public final class Query {

    @NonNull
    private final String table;
    @NonNull
    private final String where;
    @NonNull
    private final List<String> whereArgs;
    @NonNull
    private final String orderBy;
    @NonNull
    private final String limit;

    private Query(CompleteBuilder builder) {
        table = builder.table;
        where = InternalQueries.nonNullString(builder.where);
        whereArgs = builder.whereArgs;
        orderBy = InternalQueries.nonNullString(builder.orderBy);
        limit = InternalQueries.nonNullString(builder.limit);
        if (!whereArgs.isEmpty() && where.isEmpty()) {
            throw new IllegalStateException("You can not use whereArgs without where clause");
        }
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String table() {
        return table;
    }

    /** The WHERE clause with ? placeholders, "" for none. */
    @NonNull
    public String where() {
        return where;
    }

    /** The values bound to the placeholders of {@link #where()}, as text. */
    @NonNull
    public List<String> whereArgs() {
        return whereArgs;
    }

    @NonNull
    public String orderBy() {
        return orderBy;
    }

    /** The LIMIT clause in SQLite's "count" or "offset, count" form, "" for none. */
    @NonNull
    public String limit() {
        return limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Query)) return false;
        Query q = (Query) o;
        return table.equals(q.table) && where.equals(q.where) && whereArgs.equals(q.whereArgs)
                && orderBy.equals(q.orderBy) && limit.equals(q.limit);
    }

    @Override
    public int hashCode() {
        int result = table.hashCode();
        result = 31 * result + where.hashCode();
        result = 31 * result + whereArgs.hashCode();
        result = 31 * result + orderBy.hashCode();
        result = 31 * result + limit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Query{table='" + table + "', where='" + where + "', whereArgs=" + whereArgs
                + ", orderBy='" + orderBy + "', limit='" + limit + "'}";
    }

    public static final class Builder {

        Builder() {
        }

        /** The table to read; required. */
        @NonNull
        public CompleteBuilder table(@NonNull String table) {
            return new CompleteBuilder(InternalQueries.checkNotEmpty(table, "Table name is null or empty"));
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final String table;
        @Nullable
        private String where;
        @NonNull
        private List<String> whereArgs = Collections.emptyList();
        @Nullable
        private String orderBy;
        @Nullable
        private String limit;

        CompleteBuilder(@NonNull String table) {
            this.table = table;
        }

        /** The WHERE clause with ? placeholders; null or "" for none. */
        @NonNull
        public CompleteBuilder where(@Nullable String where) {
            this.where = where;
            return this;
        }

        /** Values for the placeholders of the WHERE clause, bound as text; null or none for none. */
        @NonNull
        public CompleteBuilder whereArgs(@Nullable Object... whereArgs) {
            this.whereArgs = InternalQueries.unmodifiableNonNullListOfStrings(whereArgs);
            return this;
        }

        @NonNull
        public CompleteBuilder orderBy(@Nullable String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /** At most {@code quantity} rows. */
        @NonNull
        public CompleteBuilder limit(int quantity) {
            if (quantity <= 0) {
                throw new IllegalStateException("Parameter `quantity` should be positive");
            }
            this.limit = String.valueOf(quantity);
            return this;
        }

        /** At most {@code quantity} rows after skipping {@code offset}: (40, 20) gives the 41st to 60th. */
        @NonNull
        public CompleteBuilder limit(int offset, int quantity) {
            if (quantity <= 0) {
                throw new IllegalStateException("Parameter `quantity` should be positive");
            }
            if (offset < 0) {
                throw new IllegalStateException("Parameter `offset` should not be negative");
            }
            this.limit = offset + ", " + quantity;
            return this;
        }

        @NonNull
        public Query build() {
            return new Query(this);
        }
    }
}
