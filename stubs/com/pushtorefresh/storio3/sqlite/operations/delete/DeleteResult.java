// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: how many rows one delete
// removed, and from which tables.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DeleteResult {

    private final int numberOfRowsDeleted;
    @NonNull
    private final Set<String> affectedTables;

    private DeleteResult(int numberOfRowsDeleted, @NonNull Set<String> affectedTables) {
        if (numberOfRowsDeleted < 0) {
            throw new IllegalArgumentException("Number of deleted rows must be >= 0, but was: " + numberOfRowsDeleted);
        }
        this.numberOfRowsDeleted = numberOfRowsDeleted;
        this.affectedTables = Collections.unmodifiableSet(affectedTables);
    }

    @NonNull
    public static DeleteResult newInstance(int numberOfRowsDeleted, @NonNull String affectedTable) {
        Set<String> tables = new HashSet<>(1);
        tables.add(InternalQueries.checkNotEmpty(affectedTable, "affectedTable must not be null or empty"));
        return new DeleteResult(numberOfRowsDeleted, tables);
    }

    /** For a delete that spans several tables (e.g. a row with its dependent rows). */
    @NonNull
    public static DeleteResult newInstance(int numberOfRowsDeleted, @NonNull Set<String> affectedTables) {
        if (affectedTables.isEmpty()) {
            throw new IllegalArgumentException("affectedTables must not be empty");
        }
        return new DeleteResult(numberOfRowsDeleted, new HashSet<>(affectedTables));
    }

    public int numberOfRowsDeleted() {
        return numberOfRowsDeleted;
    }

    @NonNull
    public Set<String> affectedTables() {
        return affectedTables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteResult)) return false;
        DeleteResult that = (DeleteResult) o;
        return numberOfRowsDeleted == that.numberOfRowsDeleted && affectedTables.equals(that.affectedTables);
    }

    @Override
    public int hashCode() {
        return 31 * numberOfRowsDeleted + affectedTables.hashCode();
    }

    @Override
    public String toString() {
        return "DeleteResult{numberOfRowsDeleted=" + numberOfRowsDeleted + ", affectedTables=" + affectedTables + "}";
    }
}
