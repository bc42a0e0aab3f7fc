/*
 * Reads go straight to ImLocalStorage and return its answer. Writes are handed to it and reach
 * subscribers only later, when the store calls back through IImLocalStorageObserver. Each list
 * callback then emits on its matching subject and usually also on the counter subject. Messages
 * whose conversation has no valid id wait in an in-memory cache keyed by buddy key until
 * fireOnConversationAdded supplies the id. setRemoteStorage swaps the RemoteStorageImDataObserver
 * that links this data to a server store, while the Room chats are only exposed through
 * getChatRepo and torn down in destroy.
 */
package com.lanvino.common.controller.im;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.im.migrate.ImDbStorioMigrationHelper;
import com.lanvino.common.controller.im.roomdb.ChatRepo;
import com.lanvino.common.controller.im.roomdb.ChatRepoImpl;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The owner's message data: the StorIO store (ImLocalStorage) for SIP/SMS conversations and XMPP
 * group chats, and the Room store (ChatRepo) for one-to-one XMPP chats and chat rooms. Writes to
 * the StorIO store land asynchronously; when they have landed ImLocalStorage tells this object,
 * which publishes them on its observables. One instance lives at a time (getInstance /
 * destroyInstance).
 */
public class ImData implements RsImData, IImLocalStorageObserver {

    private static final String TAG = "ImData";
    /**
     * Guarded by the class lock, since every static accessor is synchronized.
     */
    private static ImData sInstance;

    private final ImLocalStorage mLocalStorage;
    private final ChatRepo mChatRepo;
    /**
     * Holds messages that have no valid conversation id yet, grouped by buddy key.
     * fireOnConversationAdded drains it, getMessageByExternalId searches it, and destroy clears
     * it.
     */
    private final UnsavedMessagesCache<InstantMessageData> mUnsavedMessages = new UnsavedMessagesCache<>();
    /**
     * Volatile so that a reader on another thread sees the latest write. It is set before the
     * store write, so it can name a message that has not landed yet or one that only sits in the
     * cache.
     */
    private volatile InstantMessageData mLastAddedMessage;
    /**
     * Written only in setRemoteStorage, and null while no remote sync is set.
     */
    private volatile IImRemoteStorage mRemoteStorage;
    /**
     * Built, destroyed and replaced only inside the synchronized setRemoteStorage.
     */
    private RemoteStorageImDataObserver mRemoteStorageObserver;

    /**
     * All subjects are serialized, so onNext calls from store callbacks and from
     * fireOnConversationAdded cannot overlap on one subject. A PublishSubject replays nothing, so
     * a subscriber only sees events emitted after it subscribed.
     */
    private final Subject<ImConversationData> mConversationAdded = PublishSubject.<ImConversationData>create().toSerialized();
    private final Subject<List<ImConversationData>> mConversationsAdded = PublishSubject.<List<ImConversationData>>create().toSerialized();
    private final Subject<ImConversationData> mConversationUpdated = PublishSubject.<ImConversationData>create().toSerialized();
    private final Subject<ImConversationData> mConversationRemoved = PublishSubject.<ImConversationData>create().toSerialized();
    private final Subject<List<InstantMessageData>> mMessagesAdded = PublishSubject.<List<InstantMessageData>>create().toSerialized();
    private final Subject<List<InstantMessageData>> mMessagesRemoved = PublishSubject.<List<InstantMessageData>>create().toSerialized();
    private final Subject<List<InstantMessageData>> mMessagesUpdated = PublishSubject.<List<InstantMessageData>>create().toSerialized();
    private final Subject<List<InstantMessageData>> mMessagesReplaced = PublishSubject.<List<InstantMessageData>>create().toSerialized();
    private final Subject<List<InstantMessageData>> mMessagesRead = PublishSubject.<List<InstantMessageData>>create().toSerialized();
    private final Subject<Object> mCounterChanged = PublishSubject.create().toSerialized();
    private final Subject<Object> mDataChanged = PublishSubject.create().toSerialized();

    /**
     * The arguments count only on the first call. Later calls return the existing instance
     * unchanged, even when a different owner is passed.
     */
    public static synchronized ImData getInstance(Context context, String owner, Settings settings, IAccounts accounts,
                                                  ScheduledExecutorService imExecutorService, MigrateCtrl migrateCtrl) {
        if (sInstance == null) {
            sInstance = new ImData(context, owner, settings, imExecutorService, migrateCtrl);
        }
        return sInstance;
    }

    /**
     * Returns null before the first full getInstance call and after destroyInstance.
     */
    @Nullable
    public static synchronized ImData getInstance() {
        return sInstance;
    }

    /**
     * Destroys the instance and then clears the reference, so that a later getInstance call builds
     * a fresh object, possibly for another owner.
     */
    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    /**
     * Builds the Room repository for this owner on the given executor and settings, then hands it
     * to the other constructor.
     */
    ImData(Context context, String owner, Settings settings, ScheduledExecutorService imExecutorService, MigrateCtrl migrateCtrl) {
        this(context, owner, new ChatRepoImpl(context, owner, imExecutorService, settings), migrateCtrl);
    }

    /**
     * The ChatRepo is injected here. The store receives this object both as a constructor argument
     * and, on the next line, as a registered observer.
     */
    ImData(Context context, String owner, ChatRepo chatRepo, MigrateCtrl migrateCtrl) {
        mChatRepo = chatRepo;
        mLocalStorage = new ImLocalStorage(context, owner, this, migrateCtrl);
        mLocalStorage.attachObserver(this);
    }

    /**
     * The order is: stop taking store callbacks, drop remote sync along with its observer, close
     * the Room repository, then discard the messages still waiting for a conversation. Those
     * messages were never stored.
     */
    private void destroy() {
        mLocalStorage.detachObserver(this);
        setRemoteStorage(null);
        mChatRepo.destroy();
        mUnsavedMessages.clear();
    }

    @Override
    public ChatRepo getChatRepo() {
        return mChatRepo;
    }

    // ------------------------------------------------------------------ conversations

    @Nullable
    @Override
    public ImConversationData getConversationById(long id) {
        return mLocalStorage.getConversationById(id);
    }

    @Nullable
    @Override
    public ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int type) {
        return mLocalStorage.getConversationByRemoteKeyAndType(remoteKey, type);
    }

    @Nullable
    @Override
    public ImConversationData getConversationByParticipants(String participants) {
        return mLocalStorage.getConversationByParticipants(participants);
    }

    @Override
    public List<ImConversationData> getAllConversations() {
        return mLocalStorage.getAllConversations();
    }

    @Override
    public List<ImConversationData> getAllImConversationsByModTime() {
        return mLocalStorage.getAllImConversationsByModTime();
    }

    @Override
    public List<ImConversationData> getAllSmsConversationsByModTime() {
        return mLocalStorage.getAllSmsConversationsByModTime();
    }

    @Override
    public List<ImConversationData> getConversationByAccount(String accountId) {
        return mLocalStorage.getConversationByAccount(accountId);
    }

    @Override
    public void addConversation(ImConversationData conversation) {
        mLocalStorage.addConversation(conversation);
    }

    @Override
    public void addConversations(List<ImConversationData> conversations) {
        mLocalStorage.addConversations(conversations);
    }

    @Override
    public void updateConversation(ImConversationData conversation) {
        mLocalStorage.updateConversation(conversation);
    }

    @Override
    public void removeConversation(ImConversationData conversation) {
        mLocalStorage.removeConversation(conversation);
    }

    /**
     * A conversation landed in the store: messages that waited for it (stored under its remote
     * key) get its id and are stored, then the conversation is published.
     */
    @Override
    public void fireOnConversationAdded(ImConversationData conversation) {
        // Waiting messages are looked up by the conversation's remote key, which must match the
        // buddy key they were cached under. A conversation without a remote key skips this step
        // and is only published.
        if (conversation.getRemoteKey() != null) {
            // The result is used without a null check, so the cache must return a list, possibly
            // empty.
            List<InstantMessageData> waiting = mUnsavedMessages.removeMessages(conversation.getRemoteKey());
            if (!waiting.isEmpty()) {
                for (InstantMessageData message : waiting) {
                    // Example: two messages are cached under buddy key B with no valid id, and
                    // conversation B lands with id 7. Both messages get 7 and go to addMessages,
                    // which also makes the second one the last added message.
                    message.setConversationId(conversation.getId());
                }
                // The store receives a copy rather than the list that came out of the cache.
                addMessages(new ArrayList<>(waiting));
            }
        }
        // The conversation is published after its waiting messages were handed to the store. Their
        // own added event comes only through the store's later list callback.
        mConversationAdded.onNext(conversation);
    }

    // ------------------------------------------------------------------ messages

    @Override
    public void addMessage(InstantMessageData message) {
        // Set before the write, so getLastAddedMessage returns this message even before the store
        // has saved it.
        mLastAddedMessage = message;
        mLocalStorage.addMessage(message);
    }

    @Override
    public void addMessage(InstantMessageData message, String buddyKey) {
        mLastAddedMessage = message;
        Long conversationId = message.getConversationId();
        // A null id or the invalid id means the conversation does not exist yet. The message is
        // then cached under buddyKey instead of stored, and it lives only in memory until a
        // conversation with that remote key arrives or destroy clears the cache.
        if (conversationId == null || conversationId == ImConversationData.INVALID_CONVERSATION_ID) {
            mUnsavedMessages.addMessage(buddyKey, message);
        } else {
            mLocalStorage.addMessage(message);
        }
    }

    @Override
    public void addMessages(List<InstantMessageData> messages) {
        // Guards the get on an empty list. An empty list is still passed on to the store.
        if (!messages.isEmpty()) {
            mLastAddedMessage = messages.get(messages.size() - 1);
        }
        mLocalStorage.addMessages(messages);
    }

    @Override
    public void updateMessage(InstantMessageData message) {
        mLocalStorage.updateMessage(message);
    }

    @Override
    public void updateMessages(List<InstantMessageData> messages) {
        mLocalStorage.updateMessages(messages);
    }

    @Override
    public void removeMessage(InstantMessageData message) {
        mLocalStorage.removeMessage(message);
    }

    @Override
    public void removeBulkMessages(List<InstantMessageData> messages) {
        mLocalStorage.removeBulkMessages(messages);
    }

    @Override
    public void removeMessages(ImConversationData conversation, boolean keepSyncData) {
        mLocalStorage.removeMessages(conversation, keepSyncData);
    }

    @Override
    public void replaceMessages(ImConversationData conversation, ArrayList<InstantMessageData> messages) {
        mLocalStorage.replaceMessages(conversation, messages);
    }

    @Nullable
    @Override
    public InstantMessageData getMessageById(long id) {
        return mLocalStorage.getMessageById(id);
    }

    @Nullable
    @Override
    public InstantMessageData getMessageByExternalId(String externalId) {
        // Falls back to the cache, so a message still waiting for its conversation can also be
        // found by its external id.
        InstantMessageData message = mLocalStorage.getMessageByExternalId(externalId);
        return message != null ? message : mUnsavedMessages.getMessageByExternalId(externalId);
    }

    @Nullable
    @Override
    public InstantMessageData getLastAddedMessage() {
        return mLastAddedMessage;
    }

    @Nullable
    @Override
    public InstantMessageData getLastMessageForConversation(long conversationId) {
        return mLocalStorage.getLastMessageForConversation(conversationId);
    }

    @Override
    public List<InstantMessageData> getAllMessagesForConversation(long conversationId) {
        return mLocalStorage.getAllMessagesForConversation(conversationId);
    }

    @Override
    public List<InstantMessageData> getNMessageWithOffsetForConversation(long conversationId, int n, int offset) {
        return mLocalStorage.getNMessageWithOffsetForConversation(conversationId, n, offset);
    }

    @Override
    public void markMessagesRead(long conversationId) {
        // For an unknown id nothing is written and no event follows.
        ImConversationData conversation = getConversationById(conversationId);
        if (conversation != null) {
            mLocalStorage.markMessagesRead(conversation);
        }
    }

    @Override
    public void markMessagesRead(List<InstantMessageData> messages) {
        mLocalStorage.markMessagesRead(messages);
    }

    // ------------------------------------------------------------------ counters

    @Override
    public int getNumberOfUnreadMessages() {
        return mLocalStorage.getNumberOfUnreadMessages();
    }

    @Override
    public int getNumberOfUnreadCollabMessages() {
        return mLocalStorage.getNumberOfUnreadCollabMessages();
    }

    @Override
    public int getNumberOfUnreadMessagesForConversation(long conversationId) {
        return mLocalStorage.getNumberOfUnreadMessagesForConversation(conversationId);
    }

    @Override
    public int getNumberOfChatsWithUnreadMessages() {
        // Counts conversations, not messages: one conversation with 5 unread and another with 1
        // give 2. Conversations without an id are skipped, and each conversation costs one
        // unread-count query.
        int count = 0;
        for (ImConversationData conversation : mLocalStorage.getAllConversations()) {
            if (conversation.getId() != null && mLocalStorage.getNumberOfUnreadMessagesForConversation(conversation.getId()) > 0) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ remote sync

    @Override
    public synchronized void setRemoteStorage(@Nullable IImRemoteStorage remoteStorage) {
        // Synchronized, so two concurrent calls cannot both destroy or both build an observer.
        // Passing null only tears down the current link. A non-null storage always gets a fresh
        // observer built on this instance.
        if (mRemoteStorageObserver != null) {
            mRemoteStorageObserver.destroy();
            mRemoteStorageObserver = null;
        }
        mRemoteStorage = remoteStorage;
        if (remoteStorage != null) {
            mRemoteStorageObserver = new RemoteStorageImDataObserver(this, remoteStorage);
        }
    }

    /** Reads the whole store for migrating it to another owner or device. */
    public ImDbStorioMigrationHelper.ImDbStorioParcel migrationRead() {
        return mLocalStorage.migrationRead();
    }

    public boolean migrationWrite(ImDbStorioMigrationHelper.ImDbStorioParcel parcel) {
        // Returns the store's success flag unchanged.
        return mLocalStorage.migrationWrite(parcel);
    }

    // ------------------------------------------------------------------ observables

    @Override
    public Observable<ImConversationData> getObservableOnConversationAdded() {
        // Each getter hands out the subject itself, typed as an Observable, so callers can
        // subscribe to it but only through this type.
        return mConversationAdded;
    }

    @Override
    public Observable<List<ImConversationData>> getObservableOnListConversationsAdded() {
        return mConversationsAdded;
    }

    @Override
    public Observable<ImConversationData> getObservableOnConversationUpdated() {
        return mConversationUpdated;
    }

    @Override
    public Observable<ImConversationData> getObservableOnConversationRemove() {
        return mConversationRemoved;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessagesAdded() {
        return mMessagesAdded;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessagesRemoved() {
        return mMessagesRemoved;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessageUpdated() {
        return mMessagesUpdated;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnListMessagesReplaced() {
        return mMessagesReplaced;
    }

    @Override
    public Observable<List<InstantMessageData>> getObservableOnMessagesRead() {
        return mMessagesRead;
    }

    @Override
    public Observable<Object> getObservableOnCounterChanged() {
        return mCounterChanged;
    }

    @Override
    public Observable<Object> getObservableOnDataChanged() {
        return mDataChanged;
    }

    // ------------------------------------------------------------------ IImLocalStorageObserver

    @Override
    public void localConversationAdded(ImConversationData conversation) {
        // published by fireOnConversationAdded, which the store calls right after
    }

    /**
     * List adds are published here, unlike single adds, and no counter event follows them.
     */
    @Override
    public void localConversationListAdded(List<ImConversationData> conversations) {
        mConversationsAdded.onNext(conversations);
    }

    /**
     * Bulk conversation adds publish nothing.
     */
    @Override
    public void localBulkConversationsAdded(HashMap<Long, ImConversationData> conversations) {
    }

    @Override
    public void localConversationUpdated(ImConversationData conversation) {
        mConversationUpdated.onNext(conversation);
    }

    @Override
    public void localConversationRemoved(ImConversationData conversation) {
        // A removal can also change unread counts, so the counter subject emits right after, with
        // the conversation as its payload.
        mConversationRemoved.onNext(conversation);
        mCounterChanged.onNext(conversation);
    }

    @Override
    public void localConversationMarkedRead(ImConversationData conversation) {
        // Marking a conversation read changes only the counters, so no other subject emits.
        mCounterChanged.onNext(conversation);
    }

    /**
     * Callbacks for single messages and for bulk maps publish nothing; only the list forms below
     * reach subscribers.
     */
    @Override
    public void localMessageAdded(Long id, InstantMessageData message) {
    }

    @Override
    public void localListMessagesAdded(List<InstantMessageData> messages) {
        // Each list callback from here on emits its own subject first and then the counter
        // subject, both with the same list as payload.
        mMessagesAdded.onNext(messages);
        mCounterChanged.onNext(messages);
    }

    @Override
    public void localBulkMessagesAdded(HashMap<Long, InstantMessageData> messages) {
    }

    @Override
    public void localMessageUpdated(InstantMessageData message) {
    }

    @Override
    public void localMessagesUpdated(List<InstantMessageData> messages) {
        mMessagesUpdated.onNext(messages);
        mCounterChanged.onNext(messages);
    }

    @Override
    public void localMessageRemoved(InstantMessageData message) {
    }

    @Override
    public void localListMessagesRemoved(List<InstantMessageData> messages) {
        mMessagesRemoved.onNext(messages);
        mCounterChanged.onNext(messages);
    }

    @Override
    public void localMessagesReplaced(List<InstantMessageData> messages) {
        mMessagesReplaced.onNext(messages);
        mCounterChanged.onNext(messages);
    }

    @Override
    public void localMessagesRead(List<InstantMessageData> messages) {
        mMessagesRead.onNext(messages);
        mCounterChanged.onNext(messages);
    }

    @Override
    public void localDataChanged(@NonNull Object data) {
        // Emits first and then logs at debug level, without logging the payload.
        mDataChanged.onNext(data);
        Log.d(TAG, "data changed");
    }
}
