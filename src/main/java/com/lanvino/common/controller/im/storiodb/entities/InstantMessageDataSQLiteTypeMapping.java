package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

/**
 * Put, get and delete resolvers of InstantMessageData (table Messages), registered with the IM store.
 */
public class InstantMessageDataSQLiteTypeMapping extends SQLiteTypeMapping<InstantMessageData> {

    public InstantMessageDataSQLiteTypeMapping() {
        super(new InstantMessageDataStorIOSQLitePutResolver(),
                new InstantMessageDataStorIOSQLiteGetResolver(),
                new InstantMessageDataStorIOSQLiteDeleteResolver());
    }
}
