/*
 * Gathers the Conversations table's name, its column names, a query for every row, and the SQL
 * that creates the table. The private constructor keeps it a constants holder.
 */
package com.lanvino.common.controller.im.storiodb.table;

import com.pushtorefresh.storio3.sqlite.queries.Query;

/** The Conversations table of the IM store: its name, columns and common queries. */
public final class ImConversationTable {

    public static final String TABLE = "Conversations";

    /**
     * The CascadeDeleteConversationResolver matches Messages.conversationId against this key.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PARTICIPANTS = "participants";
    public static final String COLUMN_DISPLAY_NAME = "displayName";
    public static final String COLUMN_CONTACT_ID = "contactId";
    public static final String COLUMN_ACCOUNT_ID = "accountId";
    public static final String COLUMN_MOD_TIME = "modTime";
    public static final String COLUMN_REMOTE_KEY = "remoteKey";
    public static final String COLUMN_DELETED = "deleted";

    /** Every conversation, in row order. */
    public static final Query QUERY_ALL = Query.builder().table(TABLE).build();

    /**
     * IF NOT EXISTS makes this a no-op on a database that already has the table, even if that
     * table's columns differ from these.
     */
    public static String getCreateTableQuery() {
        // Integer columns are NOT NULL DEFAULT 0, so a row inserted without type, contactId,
        // modTime or deleted reads back 0. Text columns may hold null.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TYPE + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_PARTICIPANTS + " TEXT, "
                + COLUMN_DISPLAY_NAME + " TEXT, "
                + COLUMN_CONTACT_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_ACCOUNT_ID + " TEXT, "
                + COLUMN_MOD_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_REMOTE_KEY + " TEXT, "
                + COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0"
                + ");";
    }

    private ImConversationTable() {
    }
}
