package com.lanvino.common.controller.im.storiodb.entities;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

/**
 * Put, get and delete resolvers of ImConversationData (table Conversations), registered with the IM store.
 */
public class ImConversationDataSQLiteTypeMapping extends SQLiteTypeMapping<ImConversationData> {

    public ImConversationDataSQLiteTypeMapping() {
        super(new ImConversationDataStorIOSQLitePutResolver(),
                new ImConversationDataStorIOSQLiteGetResolver(),
                new ImConversationDataStorIOSQLiteDeleteResolver());
    }
}
