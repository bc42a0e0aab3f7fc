/*
 * Holds in-memory state for XMPP multi-user chats: one map from room id to chat info, a set of
 * room ids registered as conference rooms, and a list of waiting collab chat entries.
 * addXmppGroupChat creates the info and marks it collab only if its room was already registered
 * through addAsConferenceRoom, so registration has to come first. Lookups by chat object or by
 * conversation id scan the map linearly, while room lookups also accept an address with or without
 * its domain. updateRoomId re-keys an entry, and clear(acct) drops only the rooms of one account.
 */
package com.lanvino.common.controller.im.xmppgroup;

import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.xmpp.XmppChatInfo;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppMultiUserChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmppGroupChatCache {
    private static final String 				TAG = "XmppGroupChatCache";
    /**
     * Keys are room ids; updateRoomId keeps each key equal to its info's current room id.
     */
    private HashMap<String, XmppGroupChatInfo>	mXmppGroupChatInfos;
    /**
     * This set is read only when an entry is added, so registering a room later does not change an
     * entry that already exists.
     */
    private Set<String>						    mConferenceRooms;
    /**
     * getWaitingCollabInfos returns this list itself, so callers read and change the same
     * instance.
     */
    private List<CollabChatInfo>				mWaitingCollabChats;

    public XmppGroupChatCache() {
        mXmppGroupChatInfos = new HashMap<String, XmppGroupChatInfo>();
        mConferenceRooms = new HashSet<String>();
        mWaitingCollabChats = new ArrayList<CollabChatInfo>();
    }

    /**
     * Only roomID is used for the lookup. roomID must be a key in the map, because the result of
     * get is dereferenced directly.
     */
    public XmppMultiUserChat XmppMultiUserChat(XmppAccount acct, String roomID) {
        return mXmppGroupChatInfos.get(roomID).getMultiUserChat();
    }

    void addAsConferenceRoom(String inRoom)
    {
        Log.d(TAG, "addAsConferenceRoom: " + inRoom);
        mConferenceRooms.add(inRoom);
    }

    public void addToWaitingList(CollabChatInfo collabChatInfo) {
        mWaitingCollabChats.add(collabChatInfo);
    }

    /**
     * Adding a room id that is already present replaces the earlier entry. participants must be
     * non-null because it is logged, while chat may be null.
     */
    public XmppGroupChatInfo addXmppGroupChat(String roomID, XmppAccount account, ParticipantsSet participants, XmppMultiUserChat chat)
    {
        Log.d(TAG, "addXmppGroupChat:  roomID: "+roomID+" participants: "+ participants.getSerializedParticipantKeys() + " chat: "+ (chat != null));
        XmppGroupChatInfo chatInfo = new XmppGroupChatInfo(roomID, chat, participants, account);
        chatInfo.setCollab(mConferenceRooms.contains(roomID));
        mXmppGroupChatInfos.put(roomID, chatInfo);
        return chatInfo;
    }

    /**
     * Empties only the room map; the conference room set and the waiting list are kept.
     */
    public void clear() {
        mXmppGroupChatInfos.clear();
    }

    /**
     * Keys are collected first and removed in a second loop, because removing from a HashMap while
     * iterating its entry set throws ConcurrentModificationException. Every entry must have a
     * non-null account.
     */
    public void clear(XmppAccount acct) {
        ArrayList<String> toRemove = new ArrayList<String>();
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            if ( entry.getValue().getXmppAccount().equals(acct) ) toRemove.add(entry.getKey());
        }
        for(String id : toRemove) { mXmppGroupChatInfos.remove(id); }
    }

    /**
     * isContaining confirms the chat is present before the matching loop runs. Entries whose id
     * was never set return -1, and a chat that is not found returns the invalid id from
     * XmppChatInfo.
     */
    public long getConversationId(XmppMultiUserChat chat) {
        if (isContaining(chat))
        {
            for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
            {
                if (entry.getValue().getMultiUserChat() != null && entry.getValue().getMultiUserChat().equals(chat)) {
                    return entry.getValue().getConversationId();
                }
            }
        }
        return XmppChatInfo.Companion.getINVALID_CONVERSATION_ID();
    }

    /**
     * Returns the chat of the first entry with a matching conversation id, or null if none
     * matches. HashMap order decides the winner when ids repeat; for example, two entries still at
     * -1 both match a lookup for -1.
     */
    public XmppMultiUserChat getMultiUserChat(long conversationId) {
        XmppMultiUserChat chat = null;
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            if (entry.getValue().getConversationId() == conversationId) {
                chat = entry.getValue().getMultiUserChat();
                break;
            }
        }
        return chat;
    }

    public List<CollabChatInfo> getWaitingCollabInfos() {
        return mWaitingCollabChats;
    }

    public XmppGroupChatInfo getXmppChatInfo(XmppMultiUserChat chat) {
        if (isContaining(chat))
        {
            for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
            {
                if (entry.getValue().getMultiUserChat() != null && entry.getValue().getMultiUserChat().equals(chat)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public XmppGroupChatInfo getXmppChatInfoByConversationId(long conversationId) {
        XmppGroupChatInfo chatInfo = null;
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            if (entry.getValue().getConversationId() == conversationId) {
                chatInfo = entry.getValue();
                break;
            }
        }
        return chatInfo;
    }

    /**
     * Each entry is tested three ways, stopping at the first hit: exact equality, the stored id
     * without its domain against the input, and the stored id against the input without its
     * domain. An input without a domain therefore still finds a stored id that has one, through
     * the second test.
     */
    public XmppGroupChatInfo getXmppGroupChatInfoByRoom(String roomID) {
        XmppGroupChatInfo chatInfo = null;
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            if (entry.getValue().getRoomId().equals(roomID) )
            {
                chatInfo = entry.getValue();
                break;
            }
            // Remove domain and compare room id
            else if (ImpsUtils.removeDomainFromAddress(entry.getValue().getRoomId()).equals(roomID))
            {
                chatInfo = entry.getValue();
                break;
            }
            // Input can be room id without domain. Remove domain from room id and compare it with the input
            else if (entry.getValue().getRoomId().equals(ImpsUtils.removeDomainFromAddress(roomID)))
            {
                chatInfo = entry.getValue();
                break;
            }
        }
        return chatInfo;
    }

    /**
     * Entries with a null value or no chat are skipped, and the comparison uses equals on the
     * stored chat.
     */
    public boolean isContaining(XmppMultiUserChat chat) {
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            if (entry.getValue() != null)
            {
                if (entry.getValue().getMultiUserChat() != null)
                {
                    if (entry.getValue().getMultiUserChat().equals(chat)) return true;
                }
            }
        }
        return false;
    }

    public void print()
    {
        Log.d(TAG, "XmppGroupChat Cache: ");
        for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
        {
            Log.d(TAG, "Key: " + entry.getKey());
            Log.d(TAG, entry.getValue().toString());
            Log.d(TAG, "------");
        }
    }

    /**
     * The entry is removed inside the loop, and the method returns at once so the iterator never
     * advances after the map changes.
     */
    public boolean remove(XmppMultiUserChat chat)
    {
        if (isContaining(chat))
        {
            for (Map.Entry<String, XmppGroupChatInfo> entry : mXmppGroupChatInfos.entrySet())
            {
                if (entry.getValue().getMultiUserChat() != null && entry.getValue().getMultiUserChat().equals(chat)) {
                    mXmppGroupChatInfos.remove(entry.getKey());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike getXmppGroupChatInfoByRoom, this is an exact key lookup, and an unknown room is
     * ignored without error.
     */
    public void updateConversationId(String roomID, long conversationId)
    {
        XmppGroupChatInfo info = mXmppGroupChatInfos.get(roomID);
        if (info != null) info.setConversationId(conversationId);
    }

    /**
     * chat must be cached, because getXmppChatInfo returns null otherwise and info is
     * dereferenced. The old key is removed before the new one is put, so the room ends up under a
     * single key.
     */
    public void updateRoomId(XmppMultiUserChat chat, String newRoomId)
    {
        XmppGroupChatInfo info = getXmppChatInfo(chat);
        String roomID = info.getRoomId();
        mXmppGroupChatInfos.remove(roomID);
        info.setRoomId(newRoomId);
        mXmppGroupChatInfos.put(newRoomId, info);
    }
}
