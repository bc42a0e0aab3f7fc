/*
 * Keeps one owner's instant-message database (conversations, messages, status and meta rows)
 * behind StorIO and tells observers about every change that succeeds. Reads run in one of two
 * ways: blocking on the caller's thread, or as Rx Singles that the caller subscribes to. Writes
 * subscribe on the io scheduler. When a write succeeds, its callback notifies the observers and
 * may move the owning conversation's modTime. During migration, migrationWrite holds messages
 * aside, keyed by remote key and type, until addConversations learns the new conversation row ids;
 * flushMessages then stamps those ids on the messages and passes them to ImData. All instances
 * share one static observer delegate, so an event from any instance reaches every attached
 * observer.
 */
package com.lanvino.common.controller.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.im.migrate.ImDbStorioMigrationHelper;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.ImDatabase;
import com.lanvino.common.controller.im.storiodb.entities.FileTransferExtensionsKt;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.entities.ImMetaData;
import com.lanvino.common.controller.im.storiodb.entities.ImMetaDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.entities.ImStatusData;
import com.lanvino.common.controller.im.storiodb.entities.ImStatusDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageDataSQLiteTypeMapping;
import com.lanvino.common.controller.im.storiodb.resolvers.CascadeDeleteConversationResolver;
import com.lanvino.common.controller.im.storiodb.resolvers.MarkReadResolver;
import com.lanvino.common.controller.im.storiodb.table.ImConversationTable;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.sqlite.CpcStorIOSQLite;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio3.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResults;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;

import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Also acts as the DatabaseErrorHandler of the ImDatabase it builds, because the constructor
 * passes `this` to it, so corruption reports come back to onCorruption below.
 */
class ImLocalStorage implements DatabaseErrorHandler, IImLocalStorage {

    private static final String TAG = "ImLocalStorage";
    /**
     * Static, so attachObserver and detachObserver on any instance change the same set, and all
     * notifications go to that set.
     */
    private static SyncObservableDelegate<IImLocalStorageObserver> observers = new SyncObservableDelegate<>();
    private final ImDatabase mDatabase;
    private final StorIOSQLite mStorio;
    private final ImData mImData;
    /**
     * Filled only by migrationWrite and emptied per key by flushMessages; messages stay here with
     * conversationId -1 until their conversation row has an id.
     */
    private HashMap<String, ArrayList<InstantMessageData>> mMessagesWithoutConversation = new HashMap<>(); // key is remote key + "|" + type
    /**
     * Set by migrationWrite and read inside the addConversations success callback to decide
     * whether to flush parked messages; flushMessages clears it again.
     */
    private boolean isMigrationStarted;

    /**
     * mImData must be assigned before convertDB, because setupConvert passes it on. mStorio must
     * be built first too, because the conversion checks query through it.
     */
    ImLocalStorage(Context context, String owner, ImData imData, MigrateCtrl migrateCtrl) {
        Log.d(TAG, "owner: " + owner);
        mImData = imData;
        mDatabase = new ImDatabase(context, owner, this);
        // Registering a mapping for all four entity classes lets the put, get and delete calls
        // below work with these objects rather than raw ContentValues, except for the
        // MarkReadResolver path.
        mStorio = CpcStorIOSQLite.builder()
                .sqliteOpenHelper(mDatabase)
                .addTypeMapping(ImConversationData.class, new ImConversationDataSQLiteTypeMapping())
                .addTypeMapping(InstantMessageData.class, new InstantMessageDataSQLiteTypeMapping())
                .addTypeMapping(ImStatusData.class, new ImStatusDataSQLiteTypeMapping())
                .addTypeMapping(ImMetaData.class, new ImMetaDataSQLiteTypeMapping())
                .build();
        // Runs blocking im_meta lookups on the constructing thread, so building this object
        // touches the database right away.
        convertDB(mImData, migrateCtrl);
    }


    /**
     * Conversion is set up only when the migrate controller reports no eligible import and at
     * least one of the two markers is missing from im_meta.
     */
    private void convertDB(ImData imData, MigrateCtrl migrateCtrl) {
        if (!migrateCtrl.isImportEligible()) {
            // Short-circuits: if the conversations marker is missing, the messages lookup is
            // skipped and setupConvert runs anyway.
            if (!areConversationsConverted() || !areMessagesConverted()) {
                setupConvert(imData);
            }
        }
    }

    /**
     * Returns the message with the highest time for each conversationId. For example, conversation
     * 1 with times 5, 9, 7 keeps 9: 5 is stored, 9 replaces it, and 7 is skipped because 9 > 7.
     */
    private Collection<InstantMessageData> findLastMessagePerConversation(List<InstantMessageData> list) {
        Map<Long, InstantMessageData> hash = new HashMap<>();
        for (InstantMessageData item : list) {
            //if message with same conversationID + older message time or new message - put into hash
            if (!(hash.containsKey(item.getConversationId()) && hash.get(item.getConversationId()).getTime() > item.getTime())) {
                hash.put(item.getConversationId(), item);
            }
        }
        // The values are a view over the local map, in no particular order. Callers only iterate
        // it once.
        return hash.values();
    }

    private void fireOnConversationListAdded(final ArrayList<ImConversationData> imConversationDatas) {
        notifyObserver(observer -> observer.localConversationListAdded(imConversationDatas));
    }

    private void fireOnDataChanged(final Object data) {
        notifyObserver(observer -> observer.localDataChanged(data));
    }

    /**
     * Called only from the addConversations callback while isMigrationStarted is set. An empty
     * list returns before the flag is cleared, so the flag stays true until a non-empty batch
     * arrives.
     */
    private void flushMessages(ArrayList<ImConversationData> conversations) {
        if (conversations.isEmpty()) {
            return;
        }

        Log.d(TAG, "flushing messages");
        ArrayList<InstantMessageData> addMessages = new ArrayList<>();
        for (ImConversationData conversation : conversations) {
            // remove() makes sure each parked list is handed over only once. The key must be built
            // exactly as in migrationWrite: remoteKey, "|", then type.
            ArrayList<InstantMessageData> conversationMessages = mMessagesWithoutConversation.remove(conversation.getRemoteKey() + "|" + conversation.getType());
            if (conversationMessages != null) {
                for (InstantMessageData instantMessageData : conversationMessages) {
                    if (instantMessageData != null) { // skip null entries
                        // Replaces the -1 placeholder from migrationWrite with the row id that
                        // addConversations just set from insertedId.
                        instantMessageData.setConversationId(conversation.getId());
                        addMessages.add(instantMessageData);
                    }
                }
            }
        }
        // The flag is cleared before the handoff. mImData receives the whole gathered batch in one
        // call, even if no parked list matched and the batch is empty.
        isMigrationStarted = false;
        mImData.addMessages(addMessages);
    }

    /**
     * Wraps the values in parentheses for an SQL IN clause: {"10","12"} gives "(10, 12)", and an
     * empty array gives "()". The values go into the SQL text as they are, not as bound arguments.
     */
    private String getCommaSeparatedList(String[] array) {
        StringBuilder commaSeparatedList = new StringBuilder();

        commaSeparatedList.append("(");
        for (int i = 0; i < array.length; i++) {
            commaSeparatedList.append(array[i]);
            if (i < array.length - 1) {
                commaSeparatedList.append(", ");
            }
        }
        commaSeparatedList.append(")");

        return commaSeparatedList.toString();
    }

    /**
     * Builds bound-argument markers for an IN clause: 3 gives "?,?,?". A length below 1 throws, so
     * the type arrays it is sized from must not be empty.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity is exact: each marker after the first adds two characters, so 3 gives 1
            // + 2·2 = 5 characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    private void notifyObserver(INotificationAction<IImLocalStorageObserver> action) {
        observers.notifyObservers(action);

    }

    /**
     * Moves the conversation's modTime forward only. With a stored value of 100, 150 is written
     * and 80 is ignored. A missing conversation, such as the -1 id of a parked message, is a
     * no-op. The lookup is blocking and runs inside the callers' io callbacks.
     */
    private void updateConversationModTime(long modTime, long id) {
        ImConversationData existConversation = getConversationById(id);
        if (existConversation != null) {
            if (existConversation.getModTime() < modTime) {
                existConversation.setModTime(modTime);
                // syncMe is cleared together with the modTime change, and updateConversation then
                // writes the row and sends its own update notifications.
                existConversation.setSyncMe(false);
                updateConversation(existConversation);
            }
        }
    }

    /**
     * Recomputes modTime only when the removed message's modTime is at least the conversation's.
     * In that case the removed message may have set the current value. For example, conversation
     * 200, removed 200, newest remaining message modTime 150: the result is 150.
     */
    private void updateConversationModTimeForRemovedMessage(long modTime, long id) {
        ImConversationData existConversation = getConversationById(id);
        if (existConversation != null) {
            if (existConversation.getModTime() >= (modTime)) {
                // getLastMessageForConversation skips deleted rows and status 20. If nothing is
                // left, the conversation keeps its old modTime.
                InstantMessageData message = getLastMessageForConversation(id);
                if (message != null) {
                    existConversation.setModTime(message.getModTime());
                    existConversation.setSyncMe(false);
                    updateConversation(existConversation);
                }
            }
        }
    }

    /**
     * Inserts or updates one conversation on the io scheduler. On success it sends the single,
     * list, bulk-map, ImData and data-changed notifications, in that order, all from the io
     * callback.
     */
    void addConversation(@NonNull final ImConversationData conversation) {
        mStorio.put()
                .object(conversation)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.wasInserted() || result.wasUpdated()) {
                        // insertedId is null when the row was only updated, so the existing id is
                        // kept. After an insert, the new row id must be set before the bulk map
                        // uses getId() as its key.
                        if (result.insertedId() != null) {
                            conversation.setId(result.insertedId());
                        }
                        fireOnConversationAdded(conversation);
                        ArrayList<ImConversationData> list = new ArrayList<>();
                        list.add(conversation);
                        fireOnConversationListAdded(list);
                        HashMap<Long, ImConversationData> hash = new HashMap<>();
                        hash.put(conversation.getId(), conversation);
                        fireOnBulkConversationsAdded(hash);
                        mImData.fireOnConversationAdded(conversation);
                        fireOnDataChanged(conversation);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });

    }

    /**
     * Puts a batch of conversations. Inserted rows get their new ids, and every entry is then put
     * into the map keyed by getId(), so two conversations with the same id collapse into one
     * entry.
     */
    void addConversations(@NonNull final List<ImConversationData> conversations) {
        Log.d(TAG, "addConversations");
        HashMap<Long, ImConversationData> result = new HashMap<>();
        mStorio.put()
                .objects(conversations)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    Log.d(TAG, "onNext, size: " + conversations.size());
                    // No notification and no migration flush happen unless at least one row was
                    // inserted or updated.
                    if (results.numberOfInserts() > 0 || results.numberOfUpdates() > 0) {
                        for (Map.Entry<ImConversationData, PutResult> entry : results.results().entrySet()) {
                            if (entry.getValue().insertedId() != null) {
                                entry.getKey().setId(entry.getValue().insertedId());
                            }
                            result.put(entry.getKey().getId(), entry.getKey());
                        }
                        if (conversations.size() > 0) {
                            fireOnBulkConversationsAdded(result);
                            fireOnConversationListAdded(new ArrayList<>(result.values()));
                            fireOnDataChanged(result);
                        }
                        // During migration, the conversations that now have ids release their
                        // parked messages. This step must follow the id assignment above, or
                        // flushMessages would stamp stale ids.
                        if (isMigrationStarted) {
                            flushMessages(new ArrayList<>(result.values()));
                        }

                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });


    }

    /**
     * Puts one message, then sends the added and list notifications and moves the owning
     * conversation's modTime up to the message's time before the data-changed event.
     */
    void addMessage(@NonNull final InstantMessageData value) {
        Log.d(TAG, "add to db: " + value.getExternalId() + ", conv: " + value.getConversationId());
        mStorio.put()
                .object(value)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    Log.d(TAG, "insertedId: " + result.insertedId());
                    if (result.wasInserted() || result.wasUpdated()) {
                        value.setId(result.insertedId());
                        fireOnMessageAdded(value.getId(), value);
                        ArrayList<InstantMessageData> list = new ArrayList<>();
                        list.add(value);
                        fireOnListMessagesAdded(list);
                        // Uses the message time, not its modTime, so a message older than the
                        // conversation's current modTime leaves the conversation unchanged.
                        updateConversationModTime(value.getTime(), value.getConversationId());
                        fireOnDataChanged(value);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    /**
     * Batch version of addMessage. list keeps every returned entry in result order, while the map
     * is keyed by id, so entries with equal ids collapse in the map only.
     */
    void addMessages(@NonNull final List<InstantMessageData> data) {
        Log.d(TAG, "addMessages");
        final List<InstantMessageData> list = new ArrayList<>();
        HashMap<Long, InstantMessageData> result = new HashMap<>();
        mStorio.put()
                .objects(data)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    Log.d(TAG, "onNext, size: " + data.size());
                    if (results.numberOfInserts() > 0 || results.numberOfUpdates() > 0) {
                        // Both blocks check data rather than the results, so an empty input list
                        // skips the id and modTime work, but the three notifications still fire
                        // with empty collections.
                        if (!data.isEmpty()) {
                            for (Map.Entry<InstantMessageData, PutResult> entry : results.results().entrySet()) {
                                InstantMessageData messageData = entry.getKey();
                                if (entry.getValue().insertedId() != null) {
                                    messageData.setId(entry.getValue().insertedId());
                                }
                                result.put(messageData.getId(), messageData);
                                Log.d("FT_TEST", "file transfer msg ID: " + entry.getValue().insertedId());
                                list.add(messageData);
                            }
                        }
                        if (!data.isEmpty()) {
                            // findLastMessagePerConversation works on the input list, so each
                            // conversation is moved once, to its newest message, instead of once
                            // per message.
                            for (InstantMessageData messageData : findLastMessagePerConversation(data)) {
                                updateConversationModTime(messageData.getTime(), messageData.getConversationId());
                            }
                        }
                        fireOnBulkMessagesAdded(result);
                        fireOnListMessagesAdded(list);
                        fireOnDataChanged(result);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }


    /**
     * True when im_meta holds a row with exactly this Name and Value pair, the one
     * conversationsConverted writes. The lookup is blocking.
     */
    boolean areConversationsConverted() {
        final ImMetaData imMetaData = mStorio.get()
                .object(ImMetaData.class)
                .withQuery(Query.builder()
                        .table("im_meta")
                        .where("Name=? AND Value=?")
                        .whereArgs("conversations", "conversations converted")
                        .build())
                .prepare()
                .executeAsBlocking();
        return imMetaData != null;
    }

    /**
     * Same blocking im_meta check as above, for the messages name and value pair.
     */
    boolean areMessagesConverted() {
        final ImMetaData imMetaData = mStorio.get()
                .object(ImMetaData.class)
                .withQuery(Query.builder()
                        .table("im_meta")
                        .where("Name=? AND Value=?")
                        .whereArgs("messages", "messages converted")
                        .build())
                .prepare()
                .executeAsBlocking();
        return imMetaData != null;
    }

    @Override
    public void attachObserver(IImLocalStorageObserver observer) {
        // Registers on the shared static delegate through attachWeakObserver, so the observer
        // hears events from every instance.
        observers.attachWeakObserver(observer);
    }

    /**
     * Writes the im_meta row that areConversationsConverted looks for. This is fire-and-forget:
     * the Disposable is dropped and errors are only logged.
     */
    void conversationsConverted() {
        final ImMetaData imMetaData = new ImMetaData("conversations", "conversations converted");
        mStorio.put()
                .object(imMetaData)
                .prepare()
                .asRxCompletable()
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    }
                });
    }

    @Override
    public void detachObserver(IImLocalStorageObserver observer) {
        observers.detachObserver(observer);
    }

    /**
     * Each fire method wraps one IImLocalStorageObserver callback in a lambda for notifyObserver.
     * The write paths call them from inside their Rx success callbacks.
     */
    void fireOnBulkConversationsAdded(final HashMap<Long, ImConversationData> conversations) {
        notifyObserver(observer -> observer.localBulkConversationsAdded(conversations));
    }

    void fireOnBulkMessagesAdded(final HashMap<Long, InstantMessageData> messages) {
        notifyObserver(observer -> observer.localBulkMessagesAdded(messages));
    }

    void fireOnConversationAdded(final ImConversationData value) {
        notifyObserver(observer -> observer.localConversationAdded(value));
    }

    void fireOnConversationMarkRead(final ImConversationData value) {
        notifyObserver(observer -> observer.localConversationMarkedRead(value));
    }

    void fireOnConversationRemove(final ImConversationData value) {
        notifyObserver(observer -> observer.localConversationRemoved(value));
    }

    void fireOnConversationUpdated(final ImConversationData value) {
        notifyObserver(observer -> observer.localConversationUpdated(value));
    }

    void fireOnListMessagesAdded(final List<InstantMessageData> list) {
        notifyObserver(observer -> observer.localListMessagesAdded(list));
    }

    void fireOnListMessagesRemoved(final List<InstantMessageData> list) {
        notifyObserver(observer -> observer.localListMessagesRemoved(list));
    }

    void fireOnListMessagesReplaced(final List<InstantMessageData> list) {
        notifyObserver(observer -> observer.localMessagesReplaced(list));
    }

    void fireOnMessageAdded(final Long id, final InstantMessageData value) {
        notifyObserver(observer -> observer.localMessageAdded(id, value));
    }

    void fireOnMessageRemoved(final InstantMessageData value) {
        notifyObserver(observer -> observer.localMessageRemoved(value));
    }

    void fireOnMessageUpdated(final InstantMessageData value) {
        notifyObserver(observer -> observer.localMessageUpdated(value));
    }

    void fireOnMessagesRead(final List<InstantMessageData> list) {
        notifyObserver(observer -> observer.localMessagesRead(list));
    }

    void fireOnUpdateMessages(final List<InstantMessageData> list) {
        notifyObserver(observer -> observer.localMessagesUpdated(list));
    }

    /**
     * Blocking read of every conversation row through the table's shared QUERY_ALL query.
     */
    List<ImConversationData> getAllConversations() {
        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(ImConversationTable.QUERY_ALL)
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    /**
     * Blocking read of all conversations, newest modTime first.
     */
    List<ImConversationData> getAllConversationsByModTime() {
        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .orderBy("modTime DESC")
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    /**
     * The arguments are collected as Serializable because an int type id and a String account id
     * are bound together. Rows with a null participants column are left out.
     */
    List<ImConversationData> getAllGroupChatConversations(String accountId) {
        List<Serializable> args = new ArrayList<>();
        args.add(ChatType.GROUPCHAT_XMPP.getTypeId());
        args.add(accountId);
        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("type= ? AND accountId= ? AND participants IS NOT NULL ")
                        .whereArgs(args.toArray())
                        .orderBy("modTime DESC")
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    List<ImConversationData> getAllImConversationsByModTime() {
        return getAllImConversationsByModTime(0);
    }

    /**
     * A limit of 0 or less means no limit; the overload above passes 0. The number of markers
     * comes from isIM().length, while the bound values are the four types listed here, so those
     * two counts must stay equal.
     */
    List<ImConversationData> getAllImConversationsByModTime(int limit) {
        List<Integer> args = new ArrayList<>();
        args.add(ChatType.SIP.getTypeId());
        args.add(ChatType.XMPP.getTypeId());
        args.add(ChatType.GROUPCHAT_SIP.getTypeId());
        args.add(ChatType.GROUPCHAT_XMPP.getTypeId());

        Query.CompleteBuilder queryBuilder = Query.builder()
                .table("Conversations")
                .where("type IN (" + makePlaceholders(ImConversationData.isIM().length) + ")")
                .whereArgs(args.toArray())
                .orderBy("modTime DESC");
        if (limit > 0) {
            queryBuilder.limit(limit);
        }

        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(queryBuilder.build())
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    List<InstantMessageData> getAllMessagesForConversation(long id) {
        return getAllMessagesForConversation(id, false);
    }

    /**
     * Returns non-deleted messages of one conversation, newest first. With isCollab, rows whose
     * serverId is 0 are also dropped. bThree is 0 and is bound both for deleted and for serverId.
     */
    List<InstantMessageData> getAllMessagesForConversation(long conversationId, boolean isCollab) {
        Query query;
        final Integer bThree = 0;

        if (isCollab) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>?")
                    .whereArgs(conversationId, bThree, bThree)
                    .orderBy("time DESC")
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=?")
                    .whereArgs(conversationId, bThree)
                    .orderBy("time DESC")
                    .build();
        }

        final List<InstantMessageData> messages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
        return messages;
    }

    /**
     * The marker count comes from isSMS().length, and the three types listed here are the values
     * bound, so the counts must match.
     */
    List<ImConversationData> getAllSmsConversationsByModTime() {
        List<Integer> args = new ArrayList<>();
        args.add(ChatType.SMS.getTypeId());
        args.add(ChatType.GROUPCHAT_SMS.getTypeId());
        args.add(ChatType.SMS_API.getTypeId());

        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("type IN (" + makePlaceholders(ImConversationData.isSMS().length) + ")")
                        .whereArgs(args.toArray())
                        .orderBy("modTime DESC")
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    /**
     * Blocking read of all conversations for one account, in no particular order.
     */
    List<ImConversationData> getConversationByAccount(String accountId) {
        final List<ImConversationData> conversations = mStorio.get()
                .listOfObjects(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("accountId=?")
                        .whereArgs(accountId)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversations;
    }

    /**
     * Blocking lookup by row id; returns null when no row matches.
     */
    ImConversationData getConversationById(long id) {
        final ImConversationData conversation = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("_id=?")
                        .whereArgs(id)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversation;
    }

    ImConversationData getConversationByParticipants(String participants) {
        final ImConversationData conversation = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("participants=?")
                        .whereArgs(participants)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversation;
    }

    /**
     * Looks up a conversation by the same remoteKey and type pair that keys
     * mMessagesWithoutConversation. Returns null when none exists.
     */
    ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int type) {
        final ImConversationData conversation = mStorio.get()
                .object(ImConversationData.class)
                .withQuery(Query.builder()
                        .table("Conversations")
                        .where("remoteKey=? AND type=?")
                        .whereArgs(remoteKey, type)
                        .build())
                .prepare()
                .executeAsBlocking();
        return conversation;
    }

    InstantMessageData getLastItemForConversation(long id) {
        return getLastItemForConversation(id, false);
    }

    /**
     * Newest message by time, limit 1, with no status filter. This differs from
     * getLastMessageForConversation, which also skips status 20.
     */
    InstantMessageData getLastItemForConversation(long conversationId, boolean isCollab) {
        Query query;
        final Integer bThree = 0;

        if (isCollab) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>?")
                    .whereArgs(conversationId, bThree, bThree)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();

        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=?")
                    .whereArgs(conversationId, bThree)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        }

        final InstantMessageData lastMessage = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
        return lastMessage;
    }

    InstantMessageData getLastMessageForConversation(long id) {
        return getLastMessageForConversation(id, false);
    }

    /**
     * Used by updateConversationModTimeForRemovedMessage to find the message that should now set
     * the conversation's modTime. Rows with status 20 are skipped as well as deleted ones.
     */
    InstantMessageData getLastMessageForConversation(long conversationId, boolean isCollab) {
        Query query;
        final Integer bThree = 0;
        final Integer status = 20;

        if (isCollab) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>? AND status != ?")
                    .whereArgs(conversationId, bThree, bThree, status)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();

        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND status != ?")
                    .whereArgs(conversationId, bThree, status)
                    .orderBy("time DESC")
                    .limit(1)
                    .build();
        }

        final InstantMessageData lastMessage = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
        return lastMessage;
    }

    /**
     * Blocking lookup by externalId; returns null when none matches.
     */
    InstantMessageData getMessageByExternalId(String externalId) {
        final InstantMessageData message = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("externalId=?")
                        .whereArgs(externalId)
                        .build())
                .prepare()
                .executeAsBlocking();
        return message;
    }

    InstantMessageData getMessageById(long id) {
        final InstantMessageData message = mStorio.get()
                .object(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("_id=?")
                        .whereArgs(id)
                        .build())
                .prepare()
                .executeAsBlocking();
        return message;
    }

    /**
     * Loads the conversation's full non-deleted list, newest first, and finds the message with
     * List.indexOf, so matching uses InstantMessageData.equals. The result is -1 when the message
     * is absent.
     */
    int getMessagePositionForConversation(long id, InstantMessageData message) {
        List<InstantMessageData> messages = getAllMessagesForConversation(id);
        return messages.indexOf(message);
    }

    List<InstantMessageData> getNMessageWithOffsetForConversation(long id, int n, int offset) {
        return getNMessageWithOffsetForConversation(id, n, offset, false);
    }

    /**
     * Paging over newest-first messages: n is the offset and offset the count (StorIO's
     * limit(offset, quantity)), so n=40 with offset=20 gives the 41st to 60th newest.
     */
    List<InstantMessageData> getNMessageWithOffsetForConversation(long id, int n, int offset, boolean isCollab) {
        Query query;
        // cnt is 0 and is bound both for deleted and, on the collab branch, for serverId.
        final Integer cnt = 0;

        if (isCollab) {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? AND serverId<>? ")
                    .whereArgs(id, cnt, cnt)
                    .orderBy("time DESC")
                    .limit(n, offset)
                    .build();
        } else {
            query = Query.builder()
                    .table("Messages")
                    .where("conversationId=? AND deleted=? ")
                    .whereArgs(id, cnt)
                    .orderBy("time DESC")
                    .limit(n, offset)
                    .build();
        }

        final List<InstantMessageData> messages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(query)
                .prepare()
                .executeAsBlocking();
        return messages;
    }

    /**
     * Counts every message row with deleted=0, whatever its status.
     */
    int getNumberOfMessages() {
        final Integer bThree = 0;
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("deleted =? ")
                        .whereArgs(bThree)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    /**
     * @return sum of all unread collab msgs
     */
    int getNumberOfUnreadCollabMessages() {
        // The IN list gets isCollab().length markers plus one status marker. Only two values are
        // bound (the collab group type, then status 12), so isCollab() must have exactly one entry
        // for the arguments to line up.
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id "
                                + "WHERE type IN (" + makePlaceholders(ImConversationData.isCollab().length) + ")"
                                + " AND status" + "=?")
                        .args(ChatType.GROUPCHAT_COLLAB.getTypeId(), 12)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    /**
     * @return sum of all unread IM msgs
     */
    int getNumberOfUnreadIMs() {
        final Integer short_cross = 0;
        // Binds the four IM types followed by the deleted value 0, so isIM() must have exactly
        // four entries. The unread statuses go into the SQL text through getCommaSeparatedList.
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id "
                                + "WHERE type IN (" + makePlaceholders(ImConversationData.isIM().length) + ")"
                                + " AND Messages.status IN " + getCommaSeparatedList(InstantMessageData.getUnread())
                                + " AND Messages.deleted=?")
                        .args(ChatType.SIP.getTypeId(), ChatType.XMPP.getTypeId(),
                                ChatType.GROUPCHAT_SIP.getTypeId(), ChatType.GROUPCHAT_XMPP.getTypeId(), short_cross)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    int getNumberOfUnreadMessages() {
        final Integer short_cross = 0;
        // Counts unread-status, non-deleted messages across all conversation types.
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("status IN " + getCommaSeparatedList(InstantMessageData.getUnread()) + " AND deleted =? ")
                        .whereArgs(short_cross)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    int getNumberOfUnreadMessagesForConversation(long conversationId) {
        final Integer short_cross = 0;
        // Same count as getNumberOfUnreadMessages, limited to one conversation.
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("conversationId=? AND deleted=? AND status IN " + getCommaSeparatedList(InstantMessageData.getUnread()))
                        .whereArgs(conversationId, short_cross)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    /**
     * @return sum of all unread SMS msgs
     */
    int getNumberOfUnreadSMSs() {
        // Binds the three SMS types and then status 10, with no deleted filter. isSMS() must have
        // three entries for the arguments to line up.
        final int numberOfUnreadMessages = mStorio.get()
                .numberOfResults()
                .withQuery(RawQuery.builder()
                        .query("SELECT * FROM Messages JOIN Conversations ON Messages.conversationId = Conversations._id "
                                + "WHERE type IN (" + makePlaceholders(ImConversationData.isSMS().length) + ")"
                                + " AND status" + "=?")
                        .args(ChatType.SMS.getTypeId(), ChatType.GROUPCHAT_SMS.getTypeId(),
                                ChatType.SMS_API.getTypeId(), 10)
                        .build())
                .prepare()
                .executeAsBlocking();
        return numberOfUnreadMessages;
    }

    public List<InstantMessageData> getUnfinishedFileTransfers() {
        // Every message whose status is in getUnfinishedFT(), across all conversations and
        // including deleted rows. There are no bound arguments because the statuses are written
        // into the SQL text.
        final List<InstantMessageData> messages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("status IN " + getCommaSeparatedList(InstantMessageData.getUnfinishedFT()))
                        .whereArgs()
                        .build())
                .prepare()
                .executeAsBlocking();
        return messages;
    }

    Single<List<InstantMessageData>> getUnreadIMs() {
        // The Single is built here, and StorIO runs the query when it is subscribed. Both the type
        // and status lists are written into the SQL text, there is no deleted filter, and results
        // come oldest first.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(RawQuery.builder()
                        .query("SELECT Messages.* FROM Messages"
                                + " JOIN Conversations"
                                + " ON Messages.conversationId = Conversations._id"
                                + " WHERE Conversations.type IN " + getCommaSeparatedList(ImConversationData.isIM())
                                + " AND Messages.status IN " + getCommaSeparatedList(InstantMessageData.getUnread())
                                + " ORDER BY time ASC").build())
                .prepare()
                .asRxSingle();
    }

    Single<List<InstantMessageData>> getUnreadIMsNotSwiped() {
        // Same as getUnreadIMs, plus the filter swiped = 0.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(RawQuery.builder()
                        .query("SELECT Messages.* FROM Messages"
                                + " JOIN Conversations"
                                + " ON Messages.conversationId = Conversations._id"
                                + " WHERE Conversations.type IN " + getCommaSeparatedList(ImConversationData.isIM())
                                + " AND Messages.status IN " + getCommaSeparatedList(InstantMessageData.getUnread())
                                + " AND Messages.swiped = 0"
                                + " ORDER BY time ASC")
                        .build())
                .prepare()
                .asRxSingle();
    }

    Single<List<InstantMessageData>> getUnreadMessages() {
        final Integer short_cross = 0;
        // Unread, non-deleted messages of any conversation type, oldest first, as a Single.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("status IN " + getCommaSeparatedList(InstantMessageData.getUnread()) + " AND deleted =? ")
                        .whereArgs(short_cross)
                        .orderBy("time ASC")
                        .build())
                .prepare()
                .asRxSingle();
    }

    List<InstantMessageData> getUnreadMessagesForConversation(long conversationId) {
        final Integer short_cross = 0;
        // ORDER BY is part of the where text, so it ends up at the end of the generated WHERE
        // clause. Adding an orderBy() call here as well would produce a second ORDER BY.
        // markMessagesRead uses this list.
        final List<InstantMessageData> messages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("conversationId=? AND status IN " + getCommaSeparatedList(InstantMessageData.getUnread()) + " AND deleted=?  ORDER BY time ASC")
                        .whereArgs(conversationId, short_cross)
                        .build())
                .prepare()
                .executeAsBlocking();
        return messages;
    }


    Single<List<InstantMessageData>> getUnreadMessagesNotSwiped() {
        final Integer short_cross = 0;
        // Same as getUnreadMessages, plus swiped = 0 written as a literal in the where text.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("status IN " + getCommaSeparatedList(InstantMessageData.getUnread()) + " AND swiped = 0 AND deleted =? ")
                        .whereArgs(short_cross)
                        .orderBy("time ASC")
                        .build())
                .prepare()
                .asRxSingle();
    }

    List<InstantMessageData> getUnreadNonTransferMessagesForConversation(long conversationId) {
        final Integer short_cross = 0;
        // Only status 10 counts here, rather than the full getUnread() set. Rows are oldest first,
        // with the ordering again inside the where text.
        final List<InstantMessageData> messages = mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(Query.builder()
                        .table("Messages")
                        .where("conversationId=? AND status=? AND deleted=?  ORDER BY time ASC")
                        .whereArgs(conversationId, 10, short_cross)
                        .build())
                .prepare()
                .executeAsBlocking();
        return messages;
    }

    /**
     * @return list of SMS msgs which are not read
     */
    Single<List<InstantMessageData>> getUnreadSMSs() {
        // Joins messages to SMS-type conversations, with no deleted filter, oldest first.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(RawQuery.builder()
                        .query("SELECT Messages.* FROM Messages"
                                + " JOIN Conversations"
                                + " ON Messages.conversationId = Conversations._id"
                                + " WHERE Conversations.type IN " + getCommaSeparatedList(ImConversationData.isSMS())
                                + " AND Messages.status IN " + getCommaSeparatedList(InstantMessageData.getUnread())
                                + " ORDER BY time ASC").build())
                .prepare()
                .asRxSingle();
    }

    Single<List<InstantMessageData>> getUnreadSMSsNotSwiped() {
        // Same as getUnreadSMSs, plus swiped = 0.
        return mStorio.get()
                .listOfObjects(InstantMessageData.class)
                .withQuery(RawQuery.builder()
                        .query("SELECT Messages.* FROM Messages"
                                + " JOIN Conversations"
                                + " ON Messages.conversationId = Conversations._id"
                                + " WHERE Conversations.type IN " + getCommaSeparatedList(ImConversationData.isSMS())
                                + " AND Messages.status IN " + getCommaSeparatedList(InstantMessageData.getUnread())
                                + " AND Messages.swiped = 0"
                                + " ORDER BY time ASC")
                        .build())
                .prepare()
                .asRxSingle();
    }

    /**
     * Deletes a batch on the io scheduler. Only the messages the result reports as actually
     * deleted are passed on to the modTime step and the observers.
     */
    void removeBulkMessages(@NonNull final List<InstantMessageData> listIm) {

        mStorio.delete()
                .objects(listIm)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<DeleteResults<InstantMessageData>>() {
                    @Override
                    public void accept(DeleteResults<InstantMessageData> results) throws Exception {
                        List<InstantMessageData> deletedRows = new ArrayList<>();
                        for (Map.Entry<InstantMessageData, DeleteResult> entry : results.results().entrySet()) {
                            if (entry.getValue().numberOfRowsDeleted() > 0) {
                                deletedRows.add(entry.getKey());
                            }
                        }
                        if (deletedRows.size() > 0) {
                            // Picks the deleted message with the smallest time; with equal times,
                            // the later one in iteration wins. For times 300, 100, 200 it picks
                            // the 100 one. Only that message's conversation gets its modTime
                            // recomputed, even if the batch spans several conversations.
                            InstantMessageData imLast = null;
                            for (InstantMessageData item : deletedRows) {
                                if (imLast == null || imLast.getTime() >= item.getTime()) {
                                    imLast = item;
                                }
                            }
                            if (imLast != null) {
                                updateConversationModTimeForRemovedMessage(imLast.getModTime(), imLast.getConversationId());
                            }
                        }
                        // These fire even when deletedRows is empty, so observers can receive an
                        // empty removal list.
                        fireOnListMessagesRemoved(deletedRows);
                        fireOnDataChanged(deletedRows);

                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    void removeConversation(@NonNull final ImConversationData conversation) {

        // Deletes through CascadeDeleteConversationResolver instead of the type mapping's default
        // resolver. Observers hear about it only if the resolver reports deleted rows.
        mStorio.delete()
                .object(conversation)
                .withDeleteResolver(new CascadeDeleteConversationResolver())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<DeleteResult>() {
                    @Override
                    public void accept(DeleteResult result) throws Exception {
                        if (result.numberOfRowsDeleted() > 0) {
                            fireOnConversationRemove(conversation);
                            fireOnDataChanged(conversation);
                        }
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });

    }

    /**
     * Deletes one message. The conversation's modTime is recomputed before the observers are told,
     * so they see the new value when they react.
     */
    void removeMessage(@NonNull final InstantMessageData value) {
        Log.d(TAG, "removeMessage: " + value.getExternalId() + ", conv: " + value.getConversationId());
        mStorio.delete()
                .object(value)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.numberOfRowsDeleted() > 0) {
                        updateConversationModTimeForRemovedMessage(value.getModTime(), value.getConversationId());
                        fireOnMessageRemoved(value);
                        ArrayList<InstantMessageData> list = new ArrayList<>();
                        list.add(value);
                        fireOnListMessagesRemoved(list);
                        fireOnDataChanged(value);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });

    }

    void removeMessages(@NonNull final ImConversationData conversation, final boolean keepSyncData) {
        // Loads with isCollab true, so rows that are already deleted or have serverId 0 are not
        // part of the removal.
        final List<InstantMessageData> listIm = getAllMessagesForConversation(conversation.getId(), true);
        // Unless keepSyncData is set, each message gets syncMe cleared before the delete is handed
        // to removeBulkMessages.
        if (!keepSyncData) {
            for (InstantMessageData message : listIm) {
                message.setSyncMe(false);
            }
        }
        removeBulkMessages(listIm);
    }

    public void replaceMessages(@NotNull final ImConversationData conversation, @NotNull final ArrayList<InstantMessageData> messages) {

        // The whole replacement, including the blocking read of the current messages, runs on the
        // IM executor service rather than the caller's thread.
        BriaGraph.INSTANCE.getImExecutorService().execute(() -> {
            List<InstantMessageData> listIm = getAllMessagesForConversation(conversation.getId(), true);
            for (InstantMessageData messageData : listIm) {
                messageData.setSyncMe(false);
            }
            Log.d(TAG, "replaceMessages");
            // flatMap chains the put after the delete, so the new messages are written only after
            // the delete succeeds. A failed delete skips the put and goes to the error logger. The
            // delete results are not checked.
            mStorio.delete()
                    .objects(listIm)
                    .prepare()
                    .asRxSingle()
                    .flatMap(deleteResults ->
                            mStorio.put()
                                    .objects(messages)
                                    .prepare()
                                    .asRxSingle()
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribe(results -> {
                        // Only the replaced notification is sent. No data-changed event fires
                        // here, unlike the other write paths.
                        Log.d(TAG, "onNext, size: " + messages.size());
                        if (results.numberOfInserts() > 0 || results.numberOfUpdates() > 0) {
                            if (!messages.isEmpty()) {
                                for (Map.Entry<InstantMessageData, PutResult> entry : results.results().entrySet()) {
                                    InstantMessageData messageData = entry.getKey();
                                    if (entry.getValue().insertedId() != null) {
                                        messageData.setId(entry.getValue().insertedId());
                                    }
                                }
                            }
                            if (!messages.isEmpty()) {
                                // Moves each affected conversation's modTime up to its newest
                                // replacement message, as addMessages does.
                                for (InstantMessageData messageData : findLastMessagePerConversation(messages)) {
                                    updateConversationModTime(messageData.getTime(), messageData.getConversationId());
                                }
                            }
                            fireOnListMessagesReplaced(messages);
                        }
                    }, e -> {
                        Log.e(TAG, e.getMessage());
                        Log.e(TAG, String.valueOf(e.getCause()));
                    });
        });
    }


    void setupConvert(ImData imData) {
        mDatabase.setupConvert(imData);
    }

    /**
     * After a successful put, observers first see the update. If the conversation is flagged
     * deleted, a separate cascade removal is then scheduled, and it sends its own events later.
     */
    void updateConversation(@NonNull final ImConversationData conversation) {
        mStorio.put()
                .object(conversation)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    result.insertedId();
                    if (result.wasUpdated() || result.wasInserted()) {
                        fireOnConversationUpdated(conversation);
                        if (conversation.isDeleted()) {
                            removeConversation(conversation);
                        }
                        fireOnDataChanged(conversation);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    /**
     * Puts one message, then sends the single-update, list-update and data-changed events in that
     * order. The owning conversation's modTime is not changed.
     */
    void updateMessage(@NonNull final InstantMessageData value) {
        Log.d(TAG, "updateMessage: " + value.getExternalId() + ", conv: " + value.getConversationId() + ", isRead: " + value.isRead() + ", revision: " + value.getSyncRev());
        mStorio.put()
                .object(value)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    result.insertedId();
                    if (result.wasUpdated() || result.wasInserted()) {
                        Log.d("FileTransfer", "Message Status:" + FileTransferExtensionsKt.getStatusDescription(value));
                        fireOnMessageUpdated(value);
                        List<InstantMessageData> messages = new ArrayList<>();
                        messages.add(value);
                        fireOnUpdateMessages(messages);
                        fireOnDataChanged(value);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    void updateMessages(@NonNull final List<InstantMessageData> list) {

        // Batch update. All of the input list is reported to observers whenever any row changed,
        // not only the rows that did.
        mStorio.put()
                .objects(list)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    if (results.numberOfUpdates() > 0 || results.numberOfInserts() > 0) {
                        fireOnUpdateMessages(list);
                        fireOnDataChanged(list);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    void markMessagesRead(@NonNull final List<InstantMessageData> listIm) {
        // Writes messages already marked read in memory. The read events carry the whole input
        // list once any row was updated or inserted.
        mStorio.put()
                .objects(listIm)
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PutResults<InstantMessageData>>() {
                    @Override
                    public void accept(PutResults<InstantMessageData> results) throws Exception {
                        if (results.numberOfUpdates() > 0 || results.numberOfInserts() > 0) {
                            fireOnMessagesRead(listIm);
                            fireOnDataChanged(listIm);
                        }
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }

    void markMessagesRead(long conversationId) {
        // Expects conversationId to match a stored conversation, because the overload below calls
        // getId() on the lookup result.
        final ImConversationData imConversation = getConversationById(conversationId);
        markMessagesRead(imConversation);
    }

    void markMessagesRead(ImConversationData imConversation) {
        Log.d(TAG, "markMessagesRead");
        // Works from getUnreadMessagesForConversation, so only unread, non-deleted messages of
        // this conversation are touched. If there are none, it returns with no writes and no
        // events.
        final List<InstantMessageData> messages = getUnreadMessagesForConversation(imConversation.getId());
        if (messages.isEmpty()) {
            return;
        }

        final List<InstantMessageData> list = new ArrayList<>();
        final List<InstantMessageData> finishedFileTransfers = new ArrayList<>();
        for (InstantMessageData message : messages) {
            if (message.getStatus() == 10 || message.getStatus() == 12) { // messages with status 10 or 12 are switched to status 11
                message.setStatus(11);
                finishedFileTransfers.add(message);
            } else {
                // All other unread messages are marked read through the file-transfer extension
                // and written by the list overload of markMessagesRead.
                FileTransferExtensionsKt.markRead(message);
                list.add(message);
            }
        }
        // Only list is written through the objects put. The messages switched in
        // finishedFileTransfers are changed in memory here, and this method does not put them
        // itself.
        markMessagesRead(list);

        // Sized for exactly the two keys. MarkReadResolver receives status 11 and the conversation
        // id in place of a mapped object.
        final ContentValues cv = new ContentValues(2);
        cv.put("status", 11);
        cv.put("conversationId", imConversation.getId());

        mStorio.put()
                .contentValues(cv)
                .withPutResolver(new MarkReadResolver())
                .prepare()
                .asRxSingle()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The conversation-read, conversation-updated and read events for
                    // finishedFileTransfers fire only when the resolver reports an update.
                    if (result.wasUpdated()) {
                        fireOnConversationMarkRead(imConversation);
                        fireOnConversationUpdated(imConversation);
                        fireOnMessagesRead(finishedFileTransfers);
                        fireOnDataChanged(finishedFileTransfers);
                    }
                }, e -> {
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, String.valueOf(e.getCause()));
                });
    }


    //wrapper for migration
    public ImDbStorioMigrationHelper.ImDbStorioParcel migrationRead() {
        // Blocking export on the caller's thread. It copies selected fields of every conversation,
        // without its row id, and each conversation's non-deleted messages, newest first, into a
        // plain parcel tree.
        final long start = System.currentTimeMillis();
        Log.d(TAG, "migrationReadImConversations - start!");
        ImDbStorioMigrationHelper.ImDbStorioParcel parcel = new ImDbStorioMigrationHelper.ImDbStorioParcel();
        //read conversations
        final List<ImConversationData> conversations = getAllConversations();
        for (ImConversationData conversation : conversations) {
            ImDbStorioMigrationHelper.ImConversationStorioParcel conversationParcel = new ImDbStorioMigrationHelper.ImConversationStorioParcel();
            parcel.conversationsParcels.add(conversationParcel);
            conversationParcel.remoteKey = conversation.getRemoteKey();
            conversationParcel.participants = conversation.getParticipants();
            conversationParcel.accountId = conversation.getAccountId();
            conversationParcel.contactId = conversation.getContactId();
            conversationParcel.deleted = conversation.isDeleted();
            conversationParcel.displayName = conversation.getDisplayName();
            conversationParcel.modTime = conversation.getModTime();
            conversationParcel.type = conversation.getType();
            //read messages for every conversation
            List<InstantMessageData> messages = getAllMessagesForConversation(conversation.getId());
            for (InstantMessageData message : messages) {
                ImDbStorioMigrationHelper.ImStorioParcel messagesParcel =  new ImDbStorioMigrationHelper.ImStorioParcel();
                conversationParcel.messages.add(messagesParcel);
                messagesParcel.xmppThreadId = message.getXmppThreadId();
                messagesParcel.time = message.getTime();
                messagesParcel.syncRev = message.getSyncRev();
                messagesParcel.serverId = message.getServerId();
                messagesParcel.modTime = message.getModTime();
                messagesParcel.message = message.getMessage();
                messagesParcel.conversationId = message.getConversationId();
                messagesParcel.status = message.getStatus();
                messagesParcel.externalId = message.getExternalId();
                messagesParcel.deleted = message.getDeleted();
                messagesParcel.error = message.getError();
                messagesParcel.remoteAddress =message.getRemoteAddress();
                messagesParcel.fileTransferState = message.getFileTransferState();
                messagesParcel.filePath = message.getFilePath();
                messagesParcel.fileSize = message.getFileSize();
            }
        }
        final long end = System.currentTimeMillis();
        Log.d(TAG, "migrationReadImSessions - end! time(ms): " + (end - start) + ", number of conversations: " + conversations.size());
        return parcel;
    }

    //wrapper for migration
    public boolean migrationWrite(ImDbStorioMigrationHelper.ImDbStorioParcel parcels) {
        // Returns false only for a null parcel or a null conversation list. Otherwise it returns
        // true once the conversation write has been scheduled, before any row exists.
        if (parcels == null || parcels.conversationsParcels == null) {
            Log.w(TAG, "migrationWriteImDb - invalid params");
            return false;
        }
        final long start = System.currentTimeMillis();
        Log.d(TAG, "migrationWriteImDb - start! No. of sessions for import: " + parcels.conversationsParcels.size());

        ArrayList<ImConversationData> addConversations = new ArrayList<>();
        for (ImDbStorioMigrationHelper.ImConversationStorioParcel conversationParcel : parcels.conversationsParcels) {
            // Set inside the loop, so an empty conversation list never sets it, and the later
            // addConversations call then does not flush.
            isMigrationStarted = true;

            ImConversationData conversation = new ImConversationData.ImConversationDataBuilder()
                    .setDisplayName(conversationParcel.displayName)
                    .setAccountId(conversationParcel.accountId)
                    .setContactId(conversationParcel.contactId)
                    .setDeleted(conversationParcel.deleted)
                    .setModTime(conversationParcel.modTime)
                    .setParticipants(conversationParcel.participants)
                    .setRemoteKey(conversationParcel.remoteKey)
                    .setType(conversationParcel.type)
                    .createImConversationData();
            // Imported conversations and messages get syncMe cleared.
            conversation.setSyncMe(false);
            //conversations write
            addConversations.add(conversation);
            for (ImDbStorioMigrationHelper.ImStorioParcel messagesParcel : conversationParcel.messages) {
                InstantMessageData message = new InstantMessageData.InstantMessageDataBuilder()
                        .setStatus(messagesParcel.status)
                        .setConversationId(-1L) //at first time NOT SET correct conversation ID
                        .setDeleted(messagesParcel.deleted)
                        .setError(messagesParcel.error)
                        .setExternalId(messagesParcel.externalId)
                        .setFilePath(messagesParcel.filePath)
                        .setFileSize(messagesParcel.fileSize)
                        .setFileTransferState(messagesParcel.fileTransferState)
                        .setMessage(messagesParcel.message)
                        .setModTime(messagesParcel.modTime)
                        .setRemoteAddress(messagesParcel.remoteAddress)
                        .setServerId(messagesParcel.serverId)
                        .setSyncRev(messagesParcel.syncRev)
                        .setTime(messagesParcel.time)
                        .setXmppThreadId(messagesParcel.xmppThreadId)
                        .createInstantMessageData();
                message.setSyncMe(false);
                // Place messages aside until conversations written to db
                if (mMessagesWithoutConversation.get(conversation.getRemoteKey() + "|" + conversation.getType()) != null) {
                    mMessagesWithoutConversation.get(conversation.getRemoteKey() + "|" + conversation.getType()).add(message);
                } else {
                    ArrayList<InstantMessageData> list = new ArrayList<>();
                    list.add(message);
                    mMessagesWithoutConversation.put(conversation.getRemoteKey() + "|" + conversation.getType(), list);
                }
            }
        }
        // The write and the message flush finish later, in the io callback of addConversations.
        addConversations(addConversations);
        final long end = System.currentTimeMillis();
        Log.d(TAG, "migrationWriteImDb - end! time(ms): " + (end - start));
        return true;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        Log.e(TAG, "Data at " + dbObj + " is corrupted");
        throw new IllegalStateException("IM DB corruption error");
    }
}
