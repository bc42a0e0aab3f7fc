// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the table an INSERT goes
// to; the values come from the ContentValues given beside it.
package com.pushtorefresh.storio3.sqlite.queries;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

public final class InsertQuery {

    @NonNull
    private final String table;
    @Nullable
    private final String nullColumnHack;

    private InsertQuery(@NonNull String table, @Nullable String nullColumnHack) {
        this.table = table;
        this.nullColumnHack = nullColumnHack;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public String table() {
        return table;
    }

    /** The column set to NULL when the values are empty (SQLite needs one column), or null. */
    @Nullable
    public String nullColumnHack() {
        return nullColumnHack;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsertQuery)) return false;
        InsertQuery that = (InsertQuery) o;
        return table.equals(that.table)
                && (nullColumnHack == null ? that.nullColumnHack == null : nullColumnHack.equals(that.nullColumnHack));
    }

    @Override
    public int hashCode() {
        return 31 * table.hashCode() + (nullColumnHack != null ? nullColumnHack.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InsertQuery{table='" + table + "', nullColumnHack='" + nullColumnHack + "'}";
    }

    public static final class Builder {

        Builder() {
        }

        /** The table to insert into; required. */
        @NonNull
        public CompleteBuilder table(@NonNull String table) {
            return new CompleteBuilder(InternalQueries.checkNotEmpty(table, "Table name is null or empty"));
        }
    }

    public static final class CompleteBuilder {

        @NonNull
        private final String table;
        @Nullable
        private String nullColumnHack;

        CompleteBuilder(@NonNull String table) {
            this.table = table;
        }

        @NonNull
        public CompleteBuilder nullColumnHack(@Nullable String nullColumnHack) {
            this.nullColumnHack = nullColumnHack;
            return this;
        }

        @NonNull
        public InsertQuery build() {
            return new InsertQuery(table, nullColumnHack);
        }
    }
}
