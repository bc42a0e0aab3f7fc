// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: how rows are read and
// turned into objects of one type.
package com.pushtorefresh.storio3.sqlite.operations.get;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

public abstract class GetResolver<T> {

    /** The object for the cursor's current row. */
    @NonNull
    public abstract T mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor);

    /** Runs the raw query; the caller closes the cursor. */
    @NonNull
    public abstract Cursor performRawQuery(@NonNull StorIOSQLite storIOSQLite, @NonNull RawQuery rawQuery);

    /** Runs the query; the caller closes the cursor. */
    @NonNull
    public abstract Cursor performQuery(@NonNull StorIOSQLite storIOSQLite, @NonNull Query query);
}
