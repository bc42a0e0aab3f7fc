// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: what one put did: an
// insert (with the new row id) or an update (with the number of rows changed).
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pushtorefresh.storio3.internal.InternalQueries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PutResult {

    @Nullable
    private final Long insertedId;
    @Nullable
    private final Integer numberOfRowsUpdated;
    @NonNull
    private final Set<String> affectedTables;

    private PutResult(@Nullable Long insertedId, @Nullable Integer numberOfRowsUpdated, @NonNull Set<String> affectedTables) {
        if (numberOfRowsUpdated != null && numberOfRowsUpdated < 0) {
            throw new IllegalArgumentException("Number of rows updated must be >= 0, but was: " + numberOfRowsUpdated);
        }
        this.insertedId = insertedId;
        this.numberOfRowsUpdated = numberOfRowsUpdated;
        this.affectedTables = Collections.unmodifiableSet(affectedTables);
    }

    @NonNull
    public static PutResult newInsertResult(long insertedId, @NonNull String affectedTable) {
        return new PutResult(insertedId, null, tables(affectedTable));
    }

    @NonNull
    public static PutResult newUpdateResult(int numberOfRowsUpdated, @NonNull String affectedTable) {
        return new PutResult(null, numberOfRowsUpdated, tables(affectedTable));
    }

    private static Set<String> tables(String affectedTable) {
        Set<String> set = new HashSet<>(1);
        set.add(InternalQueries.checkNotEmpty(affectedTable, "affectedTable must not be null or empty"));
        return set;
    }

    /** True for an insert. */
    public boolean wasInserted() {
        return insertedId != null;
    }

    /** True for an update that changed at least one row. */
    public boolean wasUpdated() {
        return numberOfRowsUpdated != null && numberOfRowsUpdated > 0;
    }

    /** The new row's id after an insert; null after an update. */
    @Nullable
    public Long insertedId() {
        return insertedId;
    }

    /** The number of rows changed by an update; null after an insert. */
    @Nullable
    public Integer numberOfRowsUpdated() {
        return numberOfRowsUpdated;
    }

    @NonNull
    public Set<String> affectedTables() {
        return affectedTables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PutResult)) return false;
        PutResult that = (PutResult) o;
        return (insertedId == null ? that.insertedId == null : insertedId.equals(that.insertedId))
                && (numberOfRowsUpdated == null ? that.numberOfRowsUpdated == null : numberOfRowsUpdated.equals(that.numberOfRowsUpdated))
                && affectedTables.equals(that.affectedTables);
    }

    @Override
    public int hashCode() {
        int result = insertedId != null ? insertedId.hashCode() : 0;
        result = 31 * result + (numberOfRowsUpdated != null ? numberOfRowsUpdated.hashCode() : 0);
        return 31 * result + affectedTables.hashCode();
    }

    @Override
    public String toString() {
        return "PutResult{insertedId=" + insertedId + ", numberOfRowsUpdated=" + numberOfRowsUpdated
                + ", affectedTables=" + affectedTables + "}";
    }
}
