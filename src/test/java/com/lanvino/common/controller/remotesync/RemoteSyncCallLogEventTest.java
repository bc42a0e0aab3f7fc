/*
 * Feeds remote-sync server events to RemoteSyncCallLogModule and checks their effect on the Room
 * call-log table. setUp takes the DAO from CallLogDatabase and builds the module over two dynamic
 * proxies. One is a CallLogApi that forwards the calls the module makes here to the DAO on the io
 * scheduler, and the other is an IAccounts that reports no accounts. Each test writes rows with
 * store and hands an event to the module. Because the module's changes are asynchronous, each test
 * polls with waitFor before asserting. tearDown destroys the database held by CallLogDatabase.
 */
package com.lanvino.common.controller.remotesync;

import android.app.Application;

import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.calllog.CallLogApi;
import com.lanvino.common.controller.calllog.db.CallLogDao;
import com.lanvino.common.controller.calllog.db.CallLogDatabase;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.remotesync.callhistory.RemoteSyncCallLogModule;
import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler;
import com.lanvino.common.controller.settings.core.Settings;
import com.rendator.sdk.RemoteSyncTestAccess;
import com.rendator.sdk.pb.Remotesync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A server's "items updated" event of the call-history sync changes the local call log. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSyncCallLogEventTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CallLogDao dao;
    private RemoteSyncCallLogModule module;

    /** The call log API as the module uses it, over the Room store; the rest is not reached. */
    private CallLogApi callLogApi() {
        // Methods are dispatched by name: the three change streams never emit, and any method not
        // listed throws UnsupportedOperationException, so an unexpected call from the module fails
        // the test.
        CallLogApi store = (CallLogApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{CallLogApi.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getObservableOnCallLogAdded":
                        case "getObservableOnCallLogUpdated":
                        case "getObservableOnCallLogsDeleted":
                            return Observable.never();
                        case "getByServerId":
                            // args[0] is the server id; the DAO's second argument is passed as
                            // null.
                            return dao.getByServerId((Long) args[0], null).subscribeOn(Schedulers.io());
                        case "deleteByServerId":
                            // Finds the row by server id and deletes it; if no row has that id,
                            // the Maybe completes empty and nothing is deleted.
                            return dao.getByServerId((Long) args[0], null).subscribeOn(Schedulers.io())
                                    .map(e -> { dao.delete(e); return Unit.INSTANCE; });
                        case "update":
                            @SuppressWarnings("unchecked") List<CallLogEntity> list = (List<CallLogEntity>) args[0];
                            // The DAO update runs on io only when the module subscribes, and the
                            // Single carries dao.update's result.
                            return Single.fromCallable(() -> dao.update(list)).subscribeOn(Schedulers.io());
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        return store;
    }

    private static IAccounts noAccounts() {
        // Methods returning List give an empty list, boolean ones give false, and all others give
        // null.
        return (IAccounts) Proxy.newProxyInstance(RemoteSyncCallLogEventTest.class.getClassLoader(), new Class[]{IAccounts.class},
                (proxy, method, args) -> method.getReturnType() == List.class ? Collections.emptyList()
                        : method.getReturnType() == boolean.class ? false : null);
    }

    @Before
    public void setUp() {
        dao = CallLogDatabase.get(app).callLogDao();
        module = new RemoteSyncCallLogModule(app, noAccounts(), callLogApi(), Settings.get(app));
    }

    @After
    public void tearDown() {
        CallLogDatabase.destroy();
    }

    /**
     * Each stored row is a missed call with the given number and server id; blockingAwait makes
     * sure it is written before the test goes on.
     */
    private void store(long serverId, String number) {
        CallLogEntity entity = new CallLogEntity();
        entity.setNumber(number);
        entity.setCallType(CallType.MISSED);
        entity.setServerId(serverId);
        Completable.fromAction(() -> dao.put(entity)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Builds the event from its nano form: deleted and read set its flags, serverIds lists the
     * rows it concerns, and remoteSync(1) gives the sync instance it belongs to.
     */
    private static RemoteSyncEventHandler.OnItemsUpdated itemsUpdated(boolean deleted, boolean read, long... serverIds) {
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent nano =
                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent();
        nano.isDeleted = deleted;
        nano.isRead = read;
        nano.serverIDs = serverIds;
        return new RemoteSyncEventHandler.OnItemsUpdated(RemoteSyncTestAccess.remoteSync(1),
                new Remotesync.RemoteSyncEvents.ItemsUpdatedEvent(nano));
    }

    private int count() {
        // blockingGet waits for the count query that runs on io.
        return dao.getCount(null).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Polls up to 100 times 20 ms apart, about 2 seconds, then returns even if the condition is
     * still false, leaving the failure to the assertions.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void itemsDeletedOnTheServerLeaveTheCallLog() throws Exception {
        store(7, "100");
        store(8, "200");

        // A deleted event for server id 7 alone: that row goes and the row with server id 8 stays,
        // so the count drops from 2 to 1.
        module.onItemsUpdated(itemsUpdated(true, false, 7));
        waitFor(() -> count() == 1);

        assertEquals(1, count());
        assertTrue(dao.getByServerId(7, null).subscribeOn(Schedulers.io()).isEmpty().blockingGet());
    }

    @Test
    public void itemDeletedInSyncCompleteLeavesOnlyThatCallLogRow() throws Exception {
        store(7, "100");
        // localId is the first row's Room id; the second row is then stored with that number as
        // its server id.
        long localId = dao.getByServerId(7, null).subscribeOn(Schedulers.io()).blockingGet().getId();
        store(localId, "200"); // another row whose server id equals the first row's local id
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate item = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate();
        item.itemDeleted = true;
        item.serverID = 7;
        // Both rows are now tied to the number localId, one by Room id and one by server id; the
        // assertions require that only the row with server id 7 is removed.
        item.clientID = String.valueOf(localId);
        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano =
                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent();
        nano.items = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate[]{item};

        module.onSyncItemsComplete(new RemoteSyncEventHandler.OnSyncItemsComplete(RemoteSyncTestAccess.remoteSync(1),
                new Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent(nano)));
        waitFor(() -> count() == 1);

        assertEquals(1, count());
        // The row left is the one stored with number 200.
        assertEquals("200", dao.getAll(null).blockingFirst().get(0).getNumber());
    }

    @Test
    public void itemsReadOnTheServerAreMarkedRead() throws Exception {
        store(9, "300");
        // The query runs again on each blockingGet, so the poll below reads the row's current
        // state every time.
        Maybe<CallLogEntity> stored = dao.getByServerId(9, null).subscribeOn(Schedulers.io());
        // Rows written by store start unread.
        assertTrue(stored.blockingGet().getUnread());

        module.onItemsUpdated(itemsUpdated(false, true, 9));
        waitFor(() -> !stored.blockingGet().getUnread());

        assertFalse(stored.blockingGet().getUnread());
    }
}
