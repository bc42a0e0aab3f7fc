package com.lanvino.common.controller.im;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.im.roomdb.ChatRepo;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;

import java.util.List;

import io.reactivex.Observable;

/**
 * The app's message data: the StorIO conversations and messages (SIP, SMS, XMPP group chats) and,
 * through getChatRepo(), the Room chats and chat rooms. Reads block; writes land asynchronously
 * and are then published on the observables.
 */
public interface IImData {

    ChatRepo getChatRepo();

    // ---- conversations
    @Nullable
    ImConversationData getConversationById(long id);

    @Nullable
    ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int type);

    @Nullable
    ImConversationData getConversationByParticipants(String participants);

    List<ImConversationData> getAllConversations();

    List<ImConversationData> getAllImConversationsByModTime();

    List<ImConversationData> getAllSmsConversationsByModTime();

    void addConversation(ImConversationData conversation);

    void updateConversation(ImConversationData conversation);

    /** Deletes the conversation and, with it, all its messages. */
    void removeConversation(ImConversationData conversation);

    void fireOnConversationAdded(ImConversationData conversation);

    // ---- messages
    void addMessage(InstantMessageData message);

    /**
     * Stores a message whose conversation does not exist yet (conversation id -1): it waits under
     * the buddy key until the conversation with that remote key is added.
     */
    void addMessage(InstantMessageData message, String buddyKey);

    void addMessages(List<InstantMessageData> messages);

    void updateMessage(InstantMessageData message);

    void updateMessages(List<InstantMessageData> messages);

    void removeMessage(InstantMessageData message);

    void removeBulkMessages(List<InstantMessageData> messages);

    @Nullable
    InstantMessageData getMessageById(long id);

    @Nullable
    InstantMessageData getMessageByExternalId(String externalId);

    @Nullable
    InstantMessageData getLastAddedMessage();

    @Nullable
    InstantMessageData getLastMessageForConversation(long conversationId);

    List<InstantMessageData> getAllMessagesForConversation(long conversationId);

    List<InstantMessageData> getNMessageWithOffsetForConversation(long conversationId, int n, int offset);

    void markMessagesRead(long conversationId);

    void markMessagesRead(List<InstantMessageData> messages);

    // ---- counters
    int getNumberOfUnreadMessages();

    int getNumberOfUnreadCollabMessages();

    int getNumberOfUnreadMessagesForConversation(long conversationId);

    /** Conversations (StorIO) that hold at least one unread message. */
    int getNumberOfChatsWithUnreadMessages();

    // ---- observables
    Observable<ImConversationData> getObservableOnConversationAdded();

    Observable<List<ImConversationData>> getObservableOnListConversationsAdded();

    Observable<ImConversationData> getObservableOnConversationUpdated();

    Observable<ImConversationData> getObservableOnConversationRemove();

    Observable<List<InstantMessageData>> getObservableOnListMessagesAdded();

    Observable<List<InstantMessageData>> getObservableOnListMessagesRemoved();

    Observable<List<InstantMessageData>> getObservableOnListMessageUpdated();

    Observable<List<InstantMessageData>> getObservableOnListMessagesReplaced();

    Observable<List<InstantMessageData>> getObservableOnMessagesRead();

    /** Emits whenever an unread count may have changed. */
    Observable<Object> getObservableOnCounterChanged();

    /** Emits after every write of either store. */
    Observable<Object> getObservableOnDataChanged();
}
