package com.lanvino.common.controller.commlog.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvino.common.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the call log of the old (pre-Room) communication log database, camm_logs_6.db, so that
 * CallLogRoomDbMigrationHelper can move it into the Room store. The old table is "calllog", with
 * one column per field of CallLogParcel; a missing column reads as its default.
 */
public final class CallLogDbMigrationHelper {

    private static final String TAG = "CallLogDbMigrationHelper";
    private static final String DB_NAME = "camm_logs_6.db";
    private static final String TABLE = "calllog";

    private CallLogDbMigrationHelper() {
    }

    /** One row of the old call log. callStatus: 0 incoming, 1 outgoing, 2 missed, 3 conference. */
    public static class CallLogParcel {
        public String account = "";
        public String number = "";
        public int callStatus;
        public String name = "";
        public String remoteName = "";
        public long dtime;
        public int duration;
        public String user = "";
        public String accUsername = "";
        public String accDomain = "";
        public String remoteAccHost = "";
        public String recordingFile = "";
        public String forwardedTo = "";
        /** 1 when the entry is new (unread). */
        public int newLog;
    }

    /** The rows of the old database, oldest first; empty when there is no old database or table. */
    public static ArrayList<CallLogParcel> migrateCallLogRead(Context context) {
        ArrayList<CallLogParcel> result = new ArrayList<>();
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            return result;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor table = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{TABLE});
            boolean exists;
            try {
                exists = table.moveToFirst();
            } finally {
                table.close();
            }
            if (!exists) {
                Log.w(TAG, "migrateCallLogRead: no call log table in the old database");
                return result;
            }
            Cursor c = db.rawQuery("SELECT * FROM " + TABLE + " ORDER BY dtime ASC", null);
            try {
                while (c.moveToNext()) {
                    CallLogParcel p = new CallLogParcel();
                    p.account = str(c, "account");
                    p.number = str(c, "number");
                    p.callStatus = (int) num(c, "callStatus");
                    p.name = str(c, "name");
                    p.remoteName = str(c, "remoteName");
                    p.dtime = num(c, "dtime");
                    p.duration = (int) num(c, "duration");
                    p.user = str(c, "user");
                    p.accUsername = str(c, "accUsername");
                    p.accDomain = str(c, "accDomain");
                    p.remoteAccHost = str(c, "remoteAccHost");
                    p.recordingFile = str(c, "recordingFile");
                    p.forwardedTo = str(c, "forwardedTo");
                    p.newLog = (int) num(c, "newLog");
                    result.add(p);
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return result;
    }

    private static String str(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        if (index < 0 || c.isNull(index)) {
            return "";
        }
        return c.getString(index);
    }

    private static long num(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        if (index < 0 || c.isNull(index)) {
            return 0;
        }
        return c.getLong(index);
    }
}
