// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the result of each object of
// a collection put, and the totals.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PutResults<T> {

    @NonNull
    private final Map<T, PutResult> results;
    private final int numberOfInserts;
    private final int numberOfUpdates;

    private PutResults(@NonNull Map<T, PutResult> results) {
        this.results = Collections.unmodifiableMap(new LinkedHashMap<>(results));
        int inserts = 0;
        int updates = 0;
        for (PutResult result : results.values()) {
            if (result.wasInserted()) {
                inserts++;
            }
            Integer rows = result.numberOfRowsUpdated();
            if (rows != null) {
                updates += rows;
            }
        }
        numberOfInserts = inserts;
        numberOfUpdates = updates;
    }

    @NonNull
    public static <T> PutResults<T> newInstance(@NonNull Map<T, PutResult> putResults) {
        return new PutResults<>(putResults);
    }

    /** Each object with what its put did, in the order they were put. */
    @NonNull
    public Map<T, PutResult> results() {
        return results;
    }

    /** How many objects were inserted as new rows. */
    public int numberOfInserts() {
        return numberOfInserts;
    }

    /** How many rows the updates changed in all. */
    public int numberOfUpdates() {
        return numberOfUpdates;
    }

    @Override
    public String toString() {
        return "PutResults{results=" + results + "}";
    }
}
