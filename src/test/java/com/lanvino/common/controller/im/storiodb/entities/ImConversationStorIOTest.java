/*
 * Runs StorIO over an in-memory SQLite database whose Conversations table has the columns that the
 * app's ImConversationDataStorIOSQLitePutResolver writes. Setup registers a single type mapping
 * with that put resolver, this test's GetResolver and its id-based DeleteResolver. Each test first
 * puts rows, then reads them back or deletes them. The tests show that a put inserts when the
 * object has no id and updates when it does. They also cover batch puts, ordered list reads,
 * single and batch deletes, and raw queries with bound arguments.
 */
package com.lanvino.common.controller.im.storiodb.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The StorIO stand-in (stubs/com/pushtorefresh/storio3) doing real SQL on Android's SQLite, with the
 * app's own ImConversationDataStorIOSQLitePutResolver writing the Conversations rows. Reading and
 * deleting use small resolvers of this test over the same columns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: only a Context for the database is needed
public class ImConversationStorIOTest {

    /**
     * Both are rebuilt in setUp, and each new helper opens its own in-memory database, so every
     * test starts with an empty table.
     */
    private Helper helper;
    private StorIOSQLite storio;

    /** An in-memory database with the Conversations table the put resolver writes. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // A null name makes SQLiteOpenHelper use an in-memory database. With version fixed at
            // 1, only onCreate is ever run.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column names must match those used by the put resolver and GetResolver. With
            // AUTOINCREMENT, SQLite never reuses an id after a delete.
            db.execSQL("CREATE TABLE Conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                    + "participants TEXT, displayName TEXT, contactId INTEGER, accountId TEXT, modTime INTEGER, "
                    + "remoteKey TEXT, deleted INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Reads each column by name with getColumnIndexOrThrow, so a missing column throws instead of
     * giving index -1. deleted is stored as an integer and is read as true only when it equals 1.
     */
    private static final class GetResolver extends DefaultGetResolver<ImConversationData> {
        @NonNull
        @Override
        public ImConversationData mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor c) {
            ImConversationData data = new ImConversationData();
            data.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            data.type = c.getInt(c.getColumnIndexOrThrow("type"));
            data.participants = c.getString(c.getColumnIndexOrThrow("participants"));
            data.displayName = c.getString(c.getColumnIndexOrThrow("displayName"));
            data.contactId = c.getInt(c.getColumnIndexOrThrow("contactId"));
            data.accountId = c.getString(c.getColumnIndexOrThrow("accountId"));
            data.modTime = c.getLong(c.getColumnIndexOrThrow("modTime"));
            data.remoteKey = c.getString(c.getColumnIndexOrThrow("remoteKey"));
            data.deleted = c.getInt(c.getColumnIndexOrThrow("deleted")) == 1;
            return data;
        }
    }

    /**
     * Deletes by _id alone. An object whose row is already gone deletes zero rows, which the
     * second delete in deleteRemovesTheObjectsRowOnly relies on.
     */
    private static final class DeleteResolver extends DefaultDeleteResolver<ImConversationData> {
        @NonNull
        @Override
        public DeleteQuery mapToDeleteQuery(@NonNull ImConversationData object) {
            return DeleteQuery.builder().table("Conversations").where("_id = ?").whereArgs(object.id).build();
        }
    }

    @Before
    public void setUp() {
        helper = new Helper(RuntimeEnvironment.getApplication());
        // Only ImConversationData gets a mapping in this instance.
        storio = DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(helper)
                .addTypeMapping(ImConversationData.class, SQLiteTypeMapping.<ImConversationData>builder()
                        .putResolver(new ImConversationDataStorIOSQLitePutResolver())
                        .getResolver(new GetResolver())
                        .deleteResolver(new DeleteResolver())
                        .build())
                .build();
    }

    @After
    public void tearDown() throws Exception {
        // Closing StorIO closes the helper, which discards the in-memory database.
        storio.close();
    }

    private static ImConversationData conversation(String remoteKey, String displayName, long modTime) {
        // type 2, contactId 7 and accountId acc1 are the same in every row, and deleted is false.
        // Only the remote key, display name and modTime vary.
        return new ImConversationData(2, "alice@example.com", displayName, 7, "acc1", modTime, remoteKey, false);
    }

    /**
     * Returns null when no row has the id; the delete test checks for that.
     */
    private ImConversationData byId(long id) {
        return storio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder().table("Conversations").where("_id=?").whereArgs(id).build())
                .prepare()
                .executeAsBlocking();
    }

    @Test
    public void putOfANewConversationInsertsARowThatGetReadsBack() {
        ImConversationData data = conversation("rk1", "Alice", 100L);

        // The object has no id yet, so the put inserts. The inserted id is not copied back onto
        // data.
        PutResult result = storio.put().object(data).prepare().executeAsBlocking();

        assertTrue(result.wasInserted());
        assertFalse(result.wasUpdated());
        assertNotNull(result.insertedId());
        ImConversationData read = byId(result.insertedId());
        assertNotNull(read);
        assertEquals("Alice", read.getDisplayName());
        assertEquals("rk1", read.getRemoteKey());
        assertEquals(2, read.getType());
        assertEquals(7, read.getContactId());
        assertEquals(100L, read.getModTime());
        assertFalse(read.isDeleted());
    }

    @Test
    public void putOfAConversationWithAStoredIdUpdatesItsRow() {
        ImConversationData data = conversation("rk1", "Alice", 100L);
        data.setId(storio.put().object(data).prepare().executeAsBlocking().insertedId());
        data.setDisplayName("Alice B.");
        data.setDeleted(true);

        // The Rx form of the same put; blockingGet waits for it, just as executeAsBlocking does.
        PutResult result = storio.put().object(data).prepare().asRxSingle().blockingGet();

        assertTrue(result.wasUpdated());
        assertFalse(result.wasInserted());
        // The expected value is boxed so that the call resolves to assertEquals(Object, Object).
        // With an int literal and an Integer, the call would be ambiguous between the long and the
        // Object overloads.
        assertEquals(Integer.valueOf(1), result.numberOfRowsUpdated());
        ImConversationData read = byId(data.getId());
        assertEquals("Alice B.", read.getDisplayName());
        assertTrue(read.isDeleted());
        // Counting all rows gives 1, so the second put changed the existing row and added none.
        assertEquals(Integer.valueOf(1), storio.get().numberOfResults()
                .withQuery(Query.builder().table("Conversations").build()).prepare().executeAsBlocking());
    }

    @Test
    public void putOfACollectionInsertsEachAndListGetFollowsTheOrder() {
        // Inserted with modTime 1, 3 and 2, in that list order.
        PutResults<ImConversationData> results = storio.put()
                .objects(Arrays.asList(conversation("a", "A", 1L), conversation("b", "B", 3L), conversation("c", "C", 2L)))
                .prepare()
                .executeAsBlocking();

        assertEquals(3, results.numberOfInserts());
        assertEquals(0, results.numberOfUpdates());
        // Ordering by modTime DESC gives B (3), C (2), A (1) rather than the insertion order A, B,
        // C.
        List<ImConversationData> list = storio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(Query.builder().table("Conversations").orderBy("modTime DESC").build())
                .prepare()
                .asRxSingle()
                .blockingGet();
        assertEquals(3, list.size());
        assertEquals("B", list.get(0).getDisplayName());
        assertEquals("C", list.get(1).getDisplayName());
        assertEquals("A", list.get(2).getDisplayName());
    }

    @Test
    public void deleteRemovesTheObjectsRowOnly() {
        ImConversationData first = conversation("a", "A", 1L);
        ImConversationData second = conversation("b", "B", 2L);
        // The ids are stored on the objects so that DeleteResolver can target their rows.
        first.setId(storio.put().object(first).prepare().executeAsBlocking().insertedId());
        second.setId(storio.put().object(second).prepare().executeAsBlocking().insertedId());

        DeleteResult result = storio.delete().object(first).prepare().asRxSingle().blockingGet();

        assertEquals(1, result.numberOfRowsDeleted());
        assertNull(byId(first.getId()));
        assertNotNull(byId(second.getId()));
        // first's row is already gone, so it deletes nothing and wasNotDeleted is true for it,
        // while second's row is removed.
        DeleteResults<ImConversationData> again = storio.delete().objects(Arrays.asList(first, second)).prepare().executeAsBlocking();
        assertTrue(again.wasNotDeleted(first));
        assertTrue(again.wasDeleted(second));
        assertNull(byId(second.getId()));
    }

    @Test
    public void rawQueryBindsItsArgumentsAndCountsAndMapsTheRows() {
        storio.put()
                .objects(Arrays.asList(conversation("a", "A", 1L), conversation("b", "B", 5L), conversation("c", "C", 9L)))
                .prepare()
                .executeAsBlocking();
        // modTime > 2 with accountId acc1 keeps B (5) and C (9) and drops A (1); ascending order
        // puts B before C.
        RawQuery rawQuery = RawQuery.builder()
                .query("SELECT * FROM Conversations WHERE modTime > ? AND accountId = ? ORDER BY modTime ASC")
                .args(2, "acc1")
                .build();

        // The same RawQuery drives both the row count and the mapped list.
        int count = storio.get().numberOfResults().withQuery(rawQuery).prepare().executeAsBlocking();
        List<ImConversationData> rows = storio.get().listOfObjects(ImConversationData.class)
                .withQuery(rawQuery).prepare().executeAsBlocking();

        assertEquals(2, count);
        assertEquals("B", rows.get(0).getDisplayName());
        assertEquals("C", rows.get(1).getDisplayName());
        // A quote in an argument is data, not SQL.
        assertEquals(Integer.valueOf(0), storio.get().numberOfResults()
                .withQuery(RawQuery.builder().query("SELECT * FROM Conversations WHERE remoteKey = ?")
                        .args("a' OR '1'='1").build())
                .prepare().executeAsBlocking());
    }
}
