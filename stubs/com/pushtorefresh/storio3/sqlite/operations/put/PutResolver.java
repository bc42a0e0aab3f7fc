// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: how one object is written.
package com.pushtorefresh.storio3.sqlite.operations.put;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;

public abstract class PutResolver<T> {

    /** Writes the object (insert or update) through storIOSQLite.lowLevel() and tells what happened. */
    @NonNull
    public abstract PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull T object);
}
