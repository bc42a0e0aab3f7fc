// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: the result of each object of
// a collection delete.
package com.pushtorefresh.storio3.sqlite.operations.delete;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeleteResults<T> {

    @NonNull
    private final Map<T, DeleteResult> results;

    private DeleteResults(@NonNull Map<T, DeleteResult> results) {
        this.results = Collections.unmodifiableMap(new LinkedHashMap<>(results));
    }

    @NonNull
    public static <T> DeleteResults<T> newInstance(@NonNull Map<T, DeleteResult> results) {
        return new DeleteResults<>(results);
    }

    /** Each object with what its delete did, in the order they were deleted. */
    @NonNull
    public Map<T, DeleteResult> results() {
        return results;
    }

    /** True when the object's delete removed at least one row. */
    public boolean wasDeleted(@NonNull T object) {
        final DeleteResult result = results.get(object);
        return result != null && result.numberOfRowsDeleted() > 0;
    }

    /** True when the object was not part of the delete or its delete removed no row. */
    public boolean wasNotDeleted(@NonNull T object) {
        return !wasDeleted(object);
    }

    @Override
    public String toString() {
        return "DeleteResults{results=" + results + "}";
    }
}
