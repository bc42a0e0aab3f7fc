/*
 * Keeps the state of one XMPP group chat: its room id, SDK chat object, account, conversation id,
 * and a participant set in which an integer state marks each participant active (0), banned (1),
 * kicked (2), removed (3) or invited (4). The constructor marks every given participant invited.
 * setParticipantActive and updateParticipants then move participants to other states as the chat
 * reports them. getType chooses the collab or the plain XMPP group chat type from the collab flag.
 */
package com.lanvino.common.controller.im.xmppgroup;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.pb.Xmppmultiuserchat;

import java.util.LinkedList;
import java.util.List;

public class XmppGroupChatInfo {
    private long                    mConversationId;
    private XmppMultiUserChat       mChat;
    /**
     * The constructor replaces this empty set with the caller's set, which it assigns by
     * reference.
     */
    ParticipantsSet                 mParticipants = new ParticipantsSet();
    XmppAccount                     mXmppAccount;
    private boolean                 mActive;
    private boolean                 mCollab;
    private String                  mRoomId;
    private LinkedList<InstantMessageData> unsentMessages = new LinkedList<InstantMessageData>();
    public ParticipantsSet          waitingInvitation;
    private boolean isTyping;

    public XmppGroupChatInfo(String roomId, XmppMultiUserChat chat, ParticipantsSet particpants, XmppAccount account) {
        mChat = chat;
        mParticipants = particpants;
        // This changes the caller's Participant objects, because the set is held by reference.
        for (Participant p : mParticipants) {
            p.setState(4);	// invited, till we hear otherwise...
        }
        mXmppAccount = account;
        mRoomId = roomId;
        // -1 means the chat is not yet tied to a conversation; getConversationId returns it until
        // setConversationId is called.
        mConversationId = -1;
    }

    public void activate() {
        setActive(true);
    }

    public long getConversationId() {
        return mConversationId;
    }

    public String getDisplayName(Context ctx) {
        return mParticipants.getShortParticipantList(ctx);
    }

    XmppMultiUserChat getMultiUserChat() {
        return mChat;
    }

    String getParticipantsString() {
        return mParticipants.getSerializedParticipantKeys();
    }

    String getRoomId() {
        return mRoomId;
    }

    public int getType() {
        return (isCollab() ? ChatType.GROUPCHAT_COLLAB : ChatType.GROUPCHAT_XMPP).getTypeId();
    }

    public XmppAccount getXmppAccount() {
        return mXmppAccount;
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isCollab() { return mCollab; }

    /**
     * Participants are matched by key, not by object identity. An unknown key gives false, and so
     * does any matched state other than 0.
     */
    boolean isParticipantActive(Participant participant) {
        for (Participant p : mParticipants) {
            if (p.getKey().equals(participant.getKey())) {
                return (p.getState() == 0);	// active
            }
        }
        return false;
    }

    public boolean isTyping(){
        return isTyping;
    }

    /**
     * Matches are collected first and removed in a second pass, so the set is not changed while it
     * is being iterated. TextUtils.equals treats two nulls as equal, so a null key removes
     * participants whose key is null.
     */
    public void removeParticipant(String key) {
        List<Participant> toRemove = new LinkedList<Participant>();
        for (Participant participant : mParticipants) {
            if (TextUtils.equals(key, participant.getKey())) {
                toRemove.add(participant);
            }
        }
        for (Participant participant : toRemove) {
            mParticipants.remove(participant);
        }
    }

    public void setActive(boolean isActive) {
        mActive = isActive;
    }

    public void setChat(XmppMultiUserChat chat) {
        mChat = chat;
    }

    public void setCollab(boolean collab) {
        mCollab = collab;
    }

    public void setConversationId(long conversationId) {
        mConversationId = conversationId;
    }

    /**
     * An unknown key is added as a new participant first, so after this call the key is present
     * with state 0.
     */
    void setParticipantActive(String key) {
        Participant participant = mParticipants.getParticipantByKey(key);
        if (participant == null) {
            mParticipants.add(participant = new Participant(key));
        }
        participant.setState(0);	// active
    }

    void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setTyping(boolean typing){
        this.isTyping = typing;
    }

    /**
     * Only active and invited participants are listed; states 1 to 3 are left out. The account and
     * the account must be non-null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n  RoomId: " + mRoomId);
        sb.append("\n  ActiveParticpants:");
        for (Participant participant : mParticipants) {
            if (participant.getState() == 0) {
                sb.append("\n    ").append(participant);
            }
        }
        sb.append("\n  InvitedParticipants:");
        for (Participant participant : mParticipants) {
            if (participant.getState() == 4) {
                sb.append("\n    ").append(participant);
            }
        }
        sb.append("\n  Account: ").append(mXmppAccount.getSettings().getUsername()).append("@").append(mXmppAccount.getSettings().getDomain());
        sb.append("\n  isActive: ").append(isActive())
                .append("\n  ConversationId: ").append(mConversationId)
                .append("\n  XmppChat: ").append(mChat == null ? "null" : String.valueOf(mChat.hashCode()));
        return sb.toString();
    }

    /**
     * Returns early when no SDK chat is attached. Each participant key is built from this chat's
     * account address, with domain, and the participant's jid.
     */
    void updateParticipants() {
        if (getMultiUserChat() == null) return;
        XmppAccount sdkAccount = getMultiUserChat().getApi().getAccount();
        String fromAddress = ImpsUtils.getAddressWithDomain(sdkAccount.getSettings().getUsername(), sdkAccount.getSettings().getDomain());
        List<Xmppmultiuserchat.XmppParticipantState> participants =  getMultiUserChat().getState().getParticipantsList();
        for (Xmppmultiuserchat.XmppParticipantState participantInfo : participants) {
            String participantKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, fromAddress, participantInfo.getJid());
            Participant participant = mParticipants.getParticipantByKey(participantKey);
            if (participant == null) {
                mParticipants.add(participant = new Participant(participantKey));
            }
            // The three checks run in order and each one overwrites the state set before it. For
            // example, a participant flagged both banned and removed ends in state 3, while one
            // with no flag keeps its existing state, such as 4 from the constructor.
            if (participantInfo.getIsBanned()) {
                participant.setState(1);	// banned
            }
            if (participantInfo.getIsKicked()) {
                participant.setState(2);	// kicked
            }
            if (participantInfo.getIsRemoved()) {
                participant.setState(3);	// removed
            }

        }
    }
}
