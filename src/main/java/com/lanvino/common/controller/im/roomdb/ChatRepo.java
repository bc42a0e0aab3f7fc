/*
 * Declares the chat store in sections: chats, chat rooms, messages, change observables, the
 * server's room list and counters. Single-item lookups return either a Maybe, which may finish
 * with no value, or a @Nullable object. List queries return a Single. Most writes return nothing,
 * so callers learn of their effect through the observables. Chats are addressed by row id plus
 * ChatType, and chat rooms by row id or Jid. ChatId pairs an id with a type for the counter
 * stream.
 */
package com.lanvino.common.controller.im.roomdb;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.v2.ChatParticipant;
import com.lanvino.common.controller.im.v2.Jid;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The Room-backed chat store: one-to-one chats, chat rooms, their messages, the server's room
 * list and the unread counters. Every change is published on the matching observable.
 */
public interface ChatRepo {

    // ---- chats
    Maybe<Long> addChat(ChatData chatData);

    Maybe<Integer> deleteChat(ChatData chatData);

    Single<List<ChatData>> getAllChatsForAccountId(String accountId);

    Single<List<ChatData>> getAllChats();

    /**
     * Takes a ChatType, where ChatDao's query of the same name takes its int typeId.
     */
    Maybe<ChatData> getChatByRemoteAddressAndType(String remoteAddress, ChatType chatType, String accountId);

    Single<List<ChatData>> getChatByParticipant(ChatParticipant participant);

    void updateChat(ChatData chatData);

    Maybe<ChatData> getChatById(long id);

    /**
     * Time comes first and the chat id second, as in ChatDao.updateChatTime; swapping the two
     * longs still compiles.
     */
    void updateChatTime(long time, long chatId);

    Single<List<ChatData>> getChatsByType(ChatType type);

    // ---- chat rooms
    Single<Long> addChatRoom(ChatRoom chatRoom);

    void deleteChatRoom(ChatRoom chatRoom);

    Single<List<ChatRoom>> getAllChatRooms();

    void updateChatRoom(ChatRoom chatRoom);

    Single<List<Message>> getUnreadMessagesAllChatRooms();

    Single<List<Message>> getUnreadMessagesNotSwipedAllChatRooms();

    Single<List<Message>> getUnreadMessagesForChatRoom(long id);

    Single<List<Message>> getUnreadMessagesForChatRoomUpToTime(long id, long time);

    /**
     * Returns at once rather than through a reactive source, and may return null.
     */
    @Nullable
    ChatRoom getChatRoom(long id);

    @Nullable
    ChatRoom getChatRoomByJid(Jid jid);

    Maybe<Message> getLastIncomingMessageForChatRoom(long id);

    // ---- messages
    void addMessages(List<Message> messages);

    /** Stores the message; one without a chat (chatId -1) is kept aside under tempId or its remote address. */
    void addMessage(Message message, @Nullable String tempId);

    /**
     * Calls addMessage with a null tempId, so a message without a chat can only be kept under its
     * remote address.
     */
    default void addMessage(Message message) {
        addMessage(message, null);
    }

    int updateMessages(List<Message> messages);

    Single<Integer> getNumberOfMessages();

    Maybe<Message> getLastMessageForChat(long id, ChatType type);

    Maybe<Message> getLastMessageForChatRoom(long id);

    /**
     * offset skips that many messages and limit caps the rest: offset 20 with limit 20 asks for
     * the 21st to 40th.
     */
    Single<List<Message>> getNMessageWithOffsetForChat(long id, int offset, int limit, ChatType type);

    Single<List<Message>> getUnfinishedFileTransfers();

    void replaceMessages(ChatData chatData, List<Message> messages);

    Maybe<Message> getMessageById(long id);

    @Nullable
    Message getMessageByExternalId(String externalID);

    void changeOwner(String owner);

    void destroy();

    void deleteMessages(List<Message> messages);

    void markRead(List<Message> messages);

    void markReadChat(long id, ChatType type);

    void markReadChatRoom(long chatRoomId);

    Single<List<Message>> getMessagesWithIds(List<Long> messageIds);

    Single<List<Message>> getUnreadMessagesForChat(long id, ChatType type);

    Single<List<Message>> getUnreadMessagesNotSwipedAllChats();

    void removeMessagesWithoutSyncing(ChatData chatData);

    // ---- observables
    Observable<List<Message>> getOnMessagesAddedObservable();

    Observable<List<Message>> getOnMessagesReplacedObservable();

    Observable<List<Message>> getOnMessagesUpdatedObservable();

    Observable<List<Message>> getOnMessagesRemovedObservable();

    Observable<List<Message>> getOnMessagesReadObservable();

    Observable<List<ChatRoom>> getOnRoomReadObservable();

    Observable<List<ChatRoom>> getOnRoomAddedObservable();

    Observable<List<ChatRoom>> getOnRoomUpdatedObservable();

    Observable<List<ChatRoom>> getOnRoomDeletedObservable();

    Observable<List<ChatData>> getOnChatAddedObservable();

    Observable<List<ChatData>> getOnChatUpdatedObservable();

    Observable<List<ChatData>> getOnChatMessagesReadObservable();

    Observable<List<ChatData>> getOnChatDeleteObservable();

    /**
     * Emits Boolean values rather than lists, unlike the other change streams.
     */
    Observable<Boolean> getChatRepoReloadedObservable();

    // ---- the server's room list
    void addRoomInfo(LocalRoomInfo info);

    void updateRoomInfo(LocalRoomInfo info);

    void replaceRoomInfos(List<LocalRoomInfo> infos);

    void removeRoomInfosForAcc(String accId);

    void removeRoomInfoWithJid(Jid jid);

    /**
     * Answers synchronously with a plain list, shaped by query and the two flags.
     */
    List<LocalRoomInfo> getServerRoomList(String query, boolean withInfo, boolean hideLocalRooms);

    boolean roomNameInTheList(String name);

    @Nullable
    LocalRoomInfo getRoomInfoByJid(Jid jid);

    boolean roomInTheServerList(Jid jid);

    Observable<List<LocalRoomInfo>> getOnServerRoomListChangedObservable();

    // ---- counters
    Observable<ChatId> getGetChatCounterObservable();

    Observable<Integer> getDataChangedObservable();

    /**
     * The counters return plain ints directly, not reactive sources.
     */
    int getNumberOfUnreadMessages();

    int getNumberOfUnreadCollabMessages();

    int getNumberOfUnreadMessagesForChat(long id, ChatType type);

    int getNumberOfUnreadMessagesForChatRoom(long id);

    int getNumberOfChatsWithUnreadMessages();

    /**
     * Pairs with setLastAddedMessage: the getter may return null and the setter accepts null.
     */
    @Nullable
    Message getLastAddedMessage();

    void setLastAddedMessage(@Nullable Message lastAddedMessage);
}
