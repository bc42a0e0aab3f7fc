/*
 * Wraps one multi-user chat room, identified by an integer handle, and turns each room operation
 * into a request message. Each operation method builds a fresh XmppMultiUserChatApi, fills exactly
 * one sub-request with this chat's handle and the caller's arguments, and passes it to send. send
 * wraps that message in an Api envelope stamped with the phone and account handles, marks it as a
 * non-proxy request and hands it to SipSdk.send. Most operations discard the returned Result;
 * getState and sendMessage read a field from it. Two instances are equal when they share both the
 * api module and the handle.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message.Api;
import com.rendator.sdk.pb.Message.Result;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatState;
import com.rendator.sdk.pb.nano.Xmpp.XmppDataForm;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem;

import java.util.Collection;
import java.util.List;

public class XmppMultiUserChat {
    /**
     * Module the chat belongs to; send reaches the phone and account handles through it on every
     * call, so they are looked up at send time rather than stored here.
     */
    private final XmppApiMultiUserChat api;
    /**
     * Copied into the handle field of every sub-request, so all requests from this object address
     * the same room.
     */
    private final int handle;

    /**
     * Package-private, so chats are only created inside this package and callers receive them
     * rather than constructing them.
     */
    XmppMultiUserChat(XmppApiMultiUserChat api, int handle) {
        this.api = api;
        this.handle = handle;
    }

    public void accept(String nickname, String historyRequest, Collection<XmppMultiUserChatHistoryItem> history) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.accept = new XmppMultiUserChatApi.Accept();
        apiMsg.accept.handle = handle;
        apiMsg.accept.nickname = nickname;
        apiMsg.accept.historyRequester = historyRequest;
        // A null history leaves historyToAdd unset, while an empty collection produces a
        // zero-length array, so the two cases reach the request differently.
        if (history != null) {
            // The collection is copied to an array to give indexed access in iteration order; for
            // example, two items become historyToAdd[0] and [1] in that order.
            final XmppMultiUserChatHistoryItem[] historyArray = history.toArray(new XmppMultiUserChatHistoryItem[history.size()]);
            apiMsg.accept.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[history.size()];
            for (int i = 0; i < history.size(); i++) {
                // getNano converts each wrapper item to the nano message type the request field
                // holds.
                apiMsg.accept.historyToAdd[i] = historyArray[i].getNano();
            }
        }
        send(apiMsg);
    }

    public void ban(String nickname, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.ban = new XmppMultiUserChatApi.Ban();
        apiMsg.ban.handle = handle;
        apiMsg.ban.nickname = nickname;
        apiMsg.ban.reason = reason;
        send(apiMsg);
    }

    @Deprecated
    public void changeAffiliation(String nickname, int affiliation, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.changeAffiliation = new XmppMultiUserChatApi.ChangeAffiliation();
        apiMsg.changeAffiliation.handle = handle;
        apiMsg.changeAffiliation.nickname = nickname;
        apiMsg.changeAffiliation.affiliation = affiliation;
        apiMsg.changeAffiliation.reason = reason;
        send(apiMsg);
    }

    /**
     * Unlike changeAffiliation, which targets an occupant by nickname, this targets an account by
     * JID; the string goes into bareJid unchanged, with no trimming of any resource part here.
     */
    public void changeJidAffiliation(String jid, int affiliation, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.changeJidAffiliation = new XmppMultiUserChatApi.ChangeJidAffiliation();
        apiMsg.changeJidAffiliation.handle = handle;
        apiMsg.changeJidAffiliation.bareJid = jid;
        apiMsg.changeJidAffiliation.affiliation = affiliation;
        apiMsg.changeJidAffiliation.reason = reason;
        send(apiMsg);
    }

    public void changeNickname(String nickname) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.changeNickname = new XmppMultiUserChatApi.ChangeNickname();
        apiMsg.changeNickname.handle = handle;
        apiMsg.changeNickname.nickname = nickname;
        send(apiMsg);
    }

    public void changeRole(String nickname, int role, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.changeRole = new XmppMultiUserChatApi.ChangeRole();
        apiMsg.changeRole.handle = handle;
        apiMsg.changeRole.nickname = nickname;
        apiMsg.changeRole.role = role;
        apiMsg.changeRole.reason = reason;
        send(apiMsg);
    }

    public void changeSubject(String subject) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.changeSubject = new XmppMultiUserChatApi.ChangeSubject();
        apiMsg.changeSubject.handle = handle;
        apiMsg.changeSubject.subject = subject;
        send(apiMsg);
    }

    public void decline(String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.decline = new XmppMultiUserChatApi.Decline();
        apiMsg.decline.handle = handle;
        apiMsg.decline.reason = reason;
        send(apiMsg);
    }

    /**
     * Fields are assigned in a different order from the parameters, which has no effect because
     * each is a separate field of DestroyRoom.
     */
    public void destroy(String reason, String alternateVenue, String password) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.destroyRoom = new XmppMultiUserChatApi.DestroyRoom();
        apiMsg.destroyRoom.alternate = alternateVenue;
        apiMsg.destroyRoom.handle = handle;
        apiMsg.destroyRoom.password = password;
        apiMsg.destroyRoom.reason = reason;
        send(apiMsg);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also accepts subclasses, so a XmppMultiUserChatJsonProxy and a plain
        // chat with the same api and handle compare equal.
        if (o instanceof XmppMultiUserChat) {
            XmppMultiUserChat chat = (XmppMultiUserChat) o;
            return chat.api.equals(this.api) && chat.handle == this.handle;
        }
        return false;
    }

    public XmppApiMultiUserChat getApi() {
        return api;
    }

    /**
     * Only the request is sent; the Result is discarded, so no room information is returned from
     * this method.
     */
    public void getRoomInfo() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.getRoomInfo = new XmppMultiUserChatApi.GetRoomInfo();
        apiMsg.getRoomInfo.handle = handle;
        send(apiMsg);
    }

    public XmppMultiUserChatState getState() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.getState = new XmppMultiUserChatApi.GetState();
        apiMsg.getState.handle = handle;
        // Unlike most operations, this one needs the synchronous Result: the state is read from
        // result.xmppMultiUserChat.getState.state and wrapped in XmppMultiUserChatState.
        final Result result = send(apiMsg);
        return new XmppMultiUserChatState(result.xmppMultiUserChat.getState.state);
    }

    public int handle() {
        return handle;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal chats in the same hash
        // bucket.
        return HashUtil.hash(api, handle);
    }

    public void invite(String to, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.invite = new XmppMultiUserChatApi.Invite();
        apiMsg.invite.handle = handle;
        apiMsg.invite.jid = to;
        apiMsg.invite.reason = reason;
        send(apiMsg);
    }

    @Deprecated
    public void join(String room, String nickname, String password, String historyRequest, Collection<XmppMultiUserChatHistoryItem> history) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.join = new XmppMultiUserChatApi.Join();
        apiMsg.join.handle = handle;
        apiMsg.join.room = room;
        apiMsg.join.nickname = nickname;
        apiMsg.join.password = password;
        apiMsg.join.historyRequester = historyRequest;
        if (history != null) {
            final XmppMultiUserChatHistoryItem[] historyArray = history.toArray(new XmppMultiUserChatHistoryItem[history.size()]);
            apiMsg.join.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[history.size()];
            for (int i = 0; i < history.size(); i++) {
                apiMsg.join.historyToAdd[i] = historyArray[i].getNano();
            }
        }
        send(apiMsg);
    }

    /**
     * Sends Join2, which carries a RoomConfig instead of a room name; isInstant and create are
     * passed through as isInstant and createIfNotExisting.
     */
    public void join(boolean isInstant, boolean create, String nickname, String password, String historyRequest, Collection<XmppMultiUserChatHistoryItem> history) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.join2 = new XmppMultiUserChatApi.Join2();
        apiMsg.join2.handle = handle;
        // A new RoomConfig is built on each call, so flags from one join never carry into another.
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomConfig roomConfig = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomConfig();
        roomConfig.isInstant = isInstant;
        roomConfig.createIfNotExisting = create;
        apiMsg.join2.roomConfig = roomConfig;
        apiMsg.join2.nickname = nickname;
        apiMsg.join2.password = password;
        apiMsg.join2.historyRequester = historyRequest;
        if (history != null) {
            final XmppMultiUserChatHistoryItem[] historyArray = history.toArray(new XmppMultiUserChatHistoryItem[history.size()]);
            apiMsg.join2.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[history.size()];
            for (int i = 0; i < history.size(); i++) {
                apiMsg.join2.historyToAdd[i] = historyArray[i].getNano();
            }
        }
        send(apiMsg);
    }

    public void kick(String nickname, String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.kick = new XmppMultiUserChatApi.Kick();
        apiMsg.kick.handle = handle;
        apiMsg.kick.nickname = nickname;
        apiMsg.kick.reason = reason;
        send(apiMsg);
    }

    public void leave(String reason) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.leave = new XmppMultiUserChatApi.Leave();
        apiMsg.leave.handle = handle;
        apiMsg.leave.reason = reason;
        send(apiMsg);
    }

    public void publishPresence(int presence, String statusNote) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.publishPresence = new XmppMultiUserChatApi.PublishPresence();
        apiMsg.publishPresence.handle = handle;
        apiMsg.publishPresence.presence = presence;
        apiMsg.publishPresence.note = statusNote;
        send(apiMsg);
    }

    public void requestConfigurations() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.requestConfigurations = new XmppMultiUserChatApi.RequestConfigurations();
        apiMsg.requestConfigurations.handle = handle;
        send(apiMsg);
    }

    public void requestList(int type) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.requestList = new XmppMultiUserChatApi.RequestList();
        apiMsg.requestList.handle = handle;
        apiMsg.requestList.type = type;
        send(apiMsg);
    }

    /**
     * Protected so the JSON proxy subclass can replace it. The local api is the outgoing envelope,
     * while this.api is the chat's module field. The passed message is modified in place: its
     * accountHandle and jsonApiProxy are overwritten before sending.
     */
    protected Result send(XmppMultiUserChatApi xmppMultiUserChat) {
        Api api = new Api();
        // The inner message is attached first so that accountHandle can then be set through
        // api.xmppMultiUserChat.
        api.xmppMultiUserChat = xmppMultiUserChat;
        api.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppMultiUserChat.accountHandle = this.api.getAccount().handle().get();
        // Marks the request as a direct call, which the proxy subclass sets to true instead.
        api.xmppMultiUserChat.jsonApiProxy = false;
        return SipSdk.send(api);
    }

    public int sendMessage(String message, String xhtml) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.sendMessage = new XmppMultiUserChatApi.SendMessage();
        apiMsg.sendMessage.handle = handle;
        apiMsg.sendMessage.plain = message;
        apiMsg.sendMessage.html = xhtml;
        // The only operation that returns a value from the Result: its handle field, which
        // sendMessage passes back to the caller.
        return send(apiMsg).handle;
    }

    /**
     * This overload fills only dataform; the overload below fills only configurations, so each
     * request carries one of the two.
     */
    public void setConfigurations(XmppDataForm dataform) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.setConfigurations = new XmppMultiUserChatApi.SetConfigurations();
        apiMsg.setConfigurations.handle = handle;
        apiMsg.setConfigurations.dataform = dataform;
        send(apiMsg);
    }

    public void setConfigurations(XmppMultiUserChatConfigurations configurations) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.setConfigurations = new XmppMultiUserChatApi.SetConfigurations();
        apiMsg.setConfigurations.handle = handle;
        apiMsg.setConfigurations.configurations = configurations;
        send(apiMsg);
    }

    /**
     * Leaves refreshInterval and idleInterval at the message type's defaults; the overload below
     * sets both.
     */
    public void setIsComposingMessage() {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.setIsComposingMessage = new XmppMultiUserChatApi.SetIsComposingMessage();
        apiMsg.setIsComposingMessage.handle = handle;
        send(apiMsg);
    }

    public void setIsComposingMessage(int refreshInterval, int idleInterval) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.setIsComposingMessage = new XmppMultiUserChatApi.SetIsComposingMessage();
        apiMsg.setIsComposingMessage.handle = handle;
        apiMsg.setIsComposingMessage.refreshInterval = refreshInterval;
        apiMsg.setIsComposingMessage.idleInterval = idleInterval;
        send(apiMsg);
    }

    public void setList(int type, List<XmppMultiUserChatConfigurationsListItem> list) {
        final XmppMultiUserChatApi apiMsg = new XmppMultiUserChatApi();
        apiMsg.setList = new XmppMultiUserChatApi.SetList();
        apiMsg.setList.handle = handle;
        apiMsg.setList.type = type;
        // A null list leaves items unset. Items are already nano messages and are stored as given,
        // unlike the history items in accept and join, which go through getNano.
        if (list != null) {
            apiMsg.setList.items = new XmppMultiUserChatConfigurationsListItem[list.size()];
            for (int i = 0; i < list.size(); i++) {
                apiMsg.setList.items[i] = list.get(i);
            }
        }
        send(apiMsg);
    }
}
