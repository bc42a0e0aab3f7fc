/*
 * Opens the per-owner SQLite file and creates its four tables. onCreate can be run again: the
 * Messages, index, im_status and im_meta statements use IF NOT EXISTS, so onUpgrade and
 * setupConvert both call it to add whatever is missing. setupConvert then records conversion
 * markers in im_meta through writeMarker, which inserts a name/value pair only when that exact
 * pair is absent.
 */
package com.lanvino.common.controller.im.storiodb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvino.common.controller.im.ImData;
import com.lanvino.common.controller.im.storiodb.table.ImConversationTable;
import com.lanvino.common.util.Log;

/**
 * The owner's StorIO IM database ("imstorio" + owner): Conversations, Messages, im_status and
 * im_meta. Corruption is reported to the given handler.
 */
public class ImDatabase extends SQLiteOpenHelper {

    private static final String TAG = "ImDatabase";
    public static final String DB_NAME_PREFIX = "imstorio";
    public static final int DB_VERSION = 2;

    public ImDatabase(Context context, String owner, DatabaseErrorHandler errorHandler) {
        // The file name joins prefix and owner, so owner "42" gives "imstorio42".
        super(context, DB_NAME_PREFIX + owner, null, DB_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ImConversationTable.getCreateTableQuery());
        db.execSQL("CREATE TABLE IF NOT EXISTS Messages ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "conversationId INTEGER, "
                + "status INTEGER NOT NULL DEFAULT 0, "
                + "time INTEGER NOT NULL DEFAULT 0, "
                + "modTime INTEGER NOT NULL DEFAULT 0, "
                + "message TEXT, "
                + "externalId TEXT, "
                + "deleted INTEGER NOT NULL DEFAULT 0, "
                + "error INTEGER NOT NULL DEFAULT 0, "
                + "serverId INTEGER DEFAULT 0, "
                + "xmppThreadId TEXT, "
                + "syncRev INTEGER DEFAULT 0, "
                + "remoteAddress TEXT, "
                + "fileTransferState INTEGER NOT NULL DEFAULT 0, "
                + "filePath TEXT, "
                + "fileSize INTEGER NOT NULL DEFAULT 0, "
                + "swiped INTEGER NOT NULL DEFAULT 0);");
        // Indexes conversationId for lookups and filters on that column.
        db.execSQL("CREATE INDEX IF NOT EXISTS MessagesConversation ON Messages (conversationId);");
        db.execSQL("CREATE TABLE IF NOT EXISTS im_status (status INTEGER PRIMARY KEY, type INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS im_meta (_id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Value TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade " + oldVersion + " -> " + newVersion);
        // CREATE TABLE IF NOT EXISTS leaves an existing Messages table unchanged, so a version 1
        // table gets swiped only from this ALTER. From 1 to 2 the ALTER runs once, then onCreate
        // adds any table or index still missing; from 2 upward only onCreate runs.
        if (oldVersion < 2) {
            // version 2 added the swiped flag of notified messages
            db.execSQL("ALTER TABLE Messages ADD COLUMN swiped INTEGER NOT NULL DEFAULT 0");
        }
        onCreate(db);
    }

    /**
     * Brings the tables to the current form and writes the two markers that tell the store its
     * conversations and messages are converted. Called when a marker is missing; a marker already
     * present is not written twice.
     */
    public void setupConvert(ImData imData) {
        Log.d(TAG, "setupConvert for " + imData);
        // Opening for writing first creates or upgrades the file, so the onCreate below runs
        // against a schema already at DB_VERSION.
        SQLiteDatabase db = getWritableDatabase();
        onCreate(db);
        writeMarker(db, "conversations", "conversations converted");
        writeMarker(db, "messages", "messages converted");
    }

    private void writeMarker(SQLiteDatabase db, String name, String value) {
        // Both Name and Value must match, so a conversations row with another Value does not stop
        // this one from being added. The cursor is closed before the insert.
        try (Cursor cursor = db.query("im_meta", new String[]{"_id"}, "Name=? AND Value=?",
                new String[]{name, value}, null, null, null)) {
            if (cursor.getCount() > 0) {
                return;
            }
        }
        ContentValues values = new ContentValues(2);
        values.put("Name", name);
        values.put("Value", value);
        db.insert("im_meta", null, values);
    }
}
