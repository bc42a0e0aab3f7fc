package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

/**
 * Put, get and delete resolvers of ImStatusData (table im_status), registered with the IM store.
 */
public class ImStatusDataSQLiteTypeMapping extends SQLiteTypeMapping<ImStatusData> {

    public ImStatusDataSQLiteTypeMapping() {
        super(new ImStatusDataStorIOSQLitePutResolver(),
                new ImStatusDataStorIOSQLiteGetResolver(),
                new ImStatusDataStorIOSQLiteDeleteResolver());
    }
}
