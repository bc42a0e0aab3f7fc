package com.lanvino.common.controller.im.chatroom;

import com.lanvino.common.controller.contacts.buddy.XmppBuddy;
import com.lanvino.common.controller.im.roomdb.LocalRoomInfo;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.util.im.Participant;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;

import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.subjects.Subject;

/**
 * Persistent chat rooms over XMPP multi-user chat: creating, joining, leaving and deleting rooms,
 * their members and messages, and the chat room service of each account. Rooms are stored through
 * ChatRepo; the SDK's multi-user chat events reach getChatHandler().
 */
public interface ChatRoomApi {

    XmppMultiUserChatHandler getChatHandler();

    Subject<ChatRoomErrorEvent> getOnErrorEventObservable();

    Subject<ChatRoomStateEvent> getOnChatRoomStateObservable();

    /** Publishes the user@domain of every account that has a chat room service. */
    Subject<Set<String>> getOnServiceAvailabilityObservable();

    void accountConnected(XmppAccount xmppAccount);

    void accountDisconnected(XmppAccount xmppAccount);

    void clearCacheForAccount(XmppAccount account);

    /** Emits the stored room's id, or -1 while the account has no chat room service yet. */
    Single<Long> initCollabChat(Jid chatKey, String username, String password, XmppAccount account);

    void createRoom(ChatRoom chatRoom);

    void deleteCollabChatRoom(Jid jid);

    void deleteRoom(ChatRoom chatRoom);

    void forceOffline(Jid jid);

    void getRoomInfo(String accId, Jid jid);

    void inviteMembers(ChatRoom chatRoom);

    boolean isChatRoomActive(Jid chatKey);

    boolean isGroupChatCapable(String buddyKey);

    boolean isServiceAvailable(String userAtDomain);

    boolean isServiceAvailableForAnyAccount();

    void joinRooms(List<LocalRoomInfo> roomsJid, XmppAccount account);

    void leaveRoom(ChatRoom chatRoom);

    void reInviteToPrivateRoom(long chatRoomId, XmppBuddy buddy);

    void removeMember(ChatRoom chatRoom, Participant participant);

    boolean requestMembersList(ChatRoom chatRoom);

    void sendMessage(ChatRoom chatRoom, String message);

    void updateJoinedRooms();

    void updateRoomDetails(ChatRoom chatRoom);

    void updateRoomList(boolean downloadDetails);
}
