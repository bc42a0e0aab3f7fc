package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

/**
 * Put, get and delete resolvers of ImMetaData (table im_meta), registered with the IM store.
 */
public class ImMetaDataSQLiteTypeMapping extends SQLiteTypeMapping<ImMetaData> {

    public ImMetaDataSQLiteTypeMapping() {
        super(new ImMetaDataStorIOSQLitePutResolver(),
                new ImMetaDataStorIOSQLiteGetResolver(),
                new ImMetaDataStorIOSQLiteDeleteResolver());
    }
}
