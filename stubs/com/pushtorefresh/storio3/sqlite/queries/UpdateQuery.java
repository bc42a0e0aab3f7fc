// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the table and the rows
// (WHERE clause with ? placeholders and its arguments) an UPDATE touches; no WHERE means every row.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.List;

public final class UpdateQuery {

    @NonNull
    private final String table;
    @NonNull
    private final String where;
    @NonNull
    private final List<String> whereArgs;

    private UpdateQuery(@NonNull String table, @Nullable String where, @NonNull List<String> whereArgs) {
        if (where == null || where.isEmpty()) {
            if (!whereArgs.isEmpty()) {
                throw new IllegalStateException("You can not use whereArgs without where clause");
            }
        }
        this.table = table;
        this.where = InternalQueries.nonNullString(where);
        this.whereArgs = whereArgs;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateQuery)) return false;
        UpdateQuery that = (UpdateQuery) o;
        return table.equals(that.table) && where.equals(that.where) && whereArgs.equals(that.whereArgs);
    }

    @Override
    public int hashCode() {
        return (31 * table.hashCode() + where.hashCode()) * 31 + whereArgs.hashCode();
    }

    @Override
    public String toString() {
        return "UpdateQuery{table='" + table + "', where='" + where + "', whereArgs=" + whereArgs + "}";
    }

    public static final class Builder {

        Builder() {
        }

        /** The table; required. */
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

        CompleteBuilder(@NonNull String table) {
            this.table = table;
        }

        /** The WHERE clause with ? placeholders; null or "" for every row. */
        @NonNull
        public CompleteBuilder where(@Nullable String where) {
            this.where = where;
            return this;
        }

        /** Values for the placeholders, bound as text (null as "null"). */
        @NonNull
        public CompleteBuilder whereArgs(@Nullable Object... whereArgs) {
            this.whereArgs = InternalQueries.unmodifiableNonNullListOfStrings(whereArgs);
            return this;
        }

        @NonNull
        public UpdateQuery build() {
            return new UpdateQuery(table, where, whereArgs);
        }
    }
}
