/*
 * Exercises the Room call log through CallLogRoomDbMigrationHelper and the DAO. endedCall builds a
 * parcel for one call. Tests write batches with migrateWrite and read them back with migrateRead,
 * and query unread missed calls through CallLogDatabase's DAO. The last test checks that an old
 * SQLite log with an unconvertible row stays readable by the old-log helper after the Room
 * database is opened. tearDown calls CallLogDatabase.destroy after each test.
 */
package com.lanvino.common.controller.calllog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvino.common.controller.calllog.db.CallLogDatabase;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.calllog.db.migration.CallLogRoomDbMigrationHelper;
import com.lanvino.common.controller.commlog.db.CallLogDbMigrationHelper;
import com.lanvino.common.modules.BriaGraph;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Ended calls go into the Room call log with their type and come back newest first. */
@RunWith(RobolectricTestRunner.class)
public class CallLogStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        CallLogDatabase.destroy();
    }

    private static CallLogRoomDbMigrationHelper.CallLogParcel endedCall(String number, CallType type, long date) {
        CallLogEntity entity = new CallLogEntity();
        entity.setNumber(number);
        entity.setCallType(type);
        entity.setDate(date);
        // Missed calls get 0 seconds and all others 42, which the first test reads back for the
        // outgoing call.
        entity.setDurationSeconds(type == CallType.MISSED ? 0 : 42);
        return new CallLogRoomDbMigrationHelper.CallLogParcel(entity);
    }

    @Test
    public void endedCallsAreLoggedWithTheirTypeAndListedNewestFirst() {
        // Written out of date order (1000, 3000, 2000), so the listing below proves sorting by
        // date, not by insertion; one id comes back per row.
        List<Long> ids = CallLogRoomDbMigrationHelper.INSTANCE.migrateWrite(context, Arrays.asList(
                endedCall("100", CallType.MISSED, 1_000L),
                endedCall("300", CallType.OUTGOING, 3_000L),
                endedCall("200", CallType.INCOMING, 2_000L)));
        assertEquals(3, ids.size());

        ArrayList<CallLogRoomDbMigrationHelper.CallLogParcel> listed = CallLogRoomDbMigrationHelper.INSTANCE.migrateRead(context);

        assertEquals(3, listed.size());
        // Newest first: "300" at 3000, then "200" at 2000, then "100" at 1000.
        assertEquals("300", listed.get(0).getNumber());
        assertEquals(CallType.OUTGOING, listed.get(0).getCallType());
        assertEquals(42, listed.get(0).getDurationSeconds());
        assertEquals("200", listed.get(1).getNumber());
        assertEquals(CallType.INCOMING, listed.get(1).getCallType());
        assertEquals("100", listed.get(2).getNumber());
        assertEquals(CallType.MISSED, listed.get(2).getCallType());
    }

    @Test
    public void missedCallsStayUnreadUntilMarkedRead() {
        CallLogRoomDbMigrationHelper.INSTANCE.migrateWrite(context, Arrays.asList(
                endedCall("100", CallType.MISSED, 1_000L),
                endedCall("101", CallType.MISSED, 5_000L),
                endedCall("200", CallType.INCOMING, 2_000L)));
        com.lanvino.common.controller.calllog.db.CallLogDao dao = CallLogDatabase.get(context).callLogDao();

        // Both missed calls start unread; the incoming call is not counted.
        assertEquals(2, (int) dao.getCountOfUnreadMissedCalls("").blockingFirst());
        // The latest missed call by date wins: "101" at 5000 over "100" at 1000. The query runs on
        // the io scheduler while the test blocks for its result.
        assertEquals("101", dao.getLast(CallType.MISSED, "").subscribeOn(Schedulers.io()).blockingGet().getNumber());

        // Awaited, so the counts below see the update.
        io.reactivex.Completable.fromAction(() -> dao.markAllRead("")).subscribeOn(Schedulers.io()).blockingAwait();

        assertEquals(0, (int) dao.getCountOfUnreadMissedCalls("").blockingFirst());
        assertFalse(dao.getLast(CallType.MISSED, "").subscribeOn(Schedulers.io()).blockingGet().getUnread());
    }

    @Test
    public void oldCallLogThatFailsToMoveIsKeptForALaterStart() {
        // An old-format log with one row, created before the Room database exists.
        SQLiteDatabase old = context.openOrCreateDatabase("camm_logs_6.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE calllog (number TEXT, callStatus INTEGER, dtime INTEGER)");
        old.execSQL("INSERT INTO calllog (number, callStatus, dtime) VALUES ('100', 9, 1000)"); // status 9: not convertible
        old.close();

        BriaGraph.INSTANCE.initialize(RuntimeEnvironment.getApplication()); // as BriaApplication does at start

        // Opening the Room database is the start being simulated; the old log must still hold its
        // one row afterwards.
        CallLogDatabase.get(context);

        assertEquals(1, CallLogDbMigrationHelper.migrateCallLogRead(context).size());
    }
}
