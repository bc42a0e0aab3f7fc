package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.roomdb.entities.Message;
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData;
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData;
import com.lanvino.common.controller.im.v2.InvalidJid;
import com.lanvino.common.controller.im.v2.Jid;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.Log;

/**
 * A row of the conversation list made from a stored IM/SMS conversation or from a chat room: its
 * name, avatar, last message and date, unread count and room state. The last message is read when
 * the row is made; a row whose conversation has no message has an empty date.
 */
public class ConversationListItemData implements ChatUIData {
    private static final String TAG = "ConversationListItemData";

    private final long mId;
    @NonNull private final ChatType mType;
    @NonNull private Jid mChatKey = new InvalidJid();
    private String mAccountId = "";
    @Nullable private Bitmap mAvatar;
    private int mBackgroundColor;
    private String mCreationDate = "";
    private String mJoinDate = "";
    private String mFirstName = "";
    private String mLastName = "";
    private boolean mHasBuddy;
    private String mLastMessageDate = "";
    private String mLastMessageText = "";
    private long mModificationTime;
    private String mMucName = "";
    private String mRoomDescription = "";
    private int mNoOfUnreadMsgs;
    @NonNull private ChatRoomState mState = ChatRoomState.ACTIVE;
    private int mStatusResId;
    private boolean mContactMatched;
    private boolean mGcActive;
    private boolean mMentioned;
    private boolean mMultiUserChat;
    private boolean mPrivate;
    private boolean mUserOwner;

    /** A row for an IM or SMS conversation. */
    public ConversationListItemData(@NonNull Context context, @NonNull ImConversationData conversation) {
        mId = conversation.getId() == null ? ImConversationData.INVALID_CONVERSATION_ID : conversation.getId();
        mType = typeOf(conversation.getType());
        mAccountId = conversation.getAccountId() == null ? "" : conversation.getAccountId();
        mModificationTime = conversation.getModTime();
        mMultiUserChat = conversation.isGroupChat();
        String name = conversation.getDisplayName();
        if (TextUtils.isEmpty(name) && conversation.getParticipants() != null) {
            name = BuddyKeyUtils.getImAdressFromNewBuddyKey(conversation.getParticipants());
        }
        mFirstName = name == null ? "" : name;
        try {
            InstantMessageData last = BriaGraph.INSTANCE.getImData().getLastMessageForConversation(mId);
            if (last != null) {
                MessageListItemData item = new MessageListItemData(last);
                mLastMessageText = item.getMessage(context);
                mLastMessageDate = formatDate(last.getTime());
            }
        } catch (Exception e) {
            Log.e(TAG, "Last message of conversation " + mId + " not read: " + e.getMessage());
        }
    }

    /** A row for a chat room. */
    public ConversationListItemData(@NonNull Context context, @NonNull ChatRoom room) {
        mId = room.getId();
        mType = ChatType.CHAT_ROOM;
        mChatKey = room.getChatKey();
        mAccountId = room.getAccountId();
        mMucName = room.getName();
        mRoomDescription = room.getDescription();
        mBackgroundColor = room.getColor() == -1 ? 0 : room.getColor();
        mModificationTime = room.getModTime();
        mCreationDate = room.getCreationTime() > 0 ? formatDate(room.getCreationTime()) : "";
        mJoinDate = room.getJoinTime() > 0 ? formatDate(room.getJoinTime()) : "";
        mState = room.getState();
        mUserOwner = room.isUserOwner();
        mMultiUserChat = true;
        mPrivate = !room.getPublicRoom();
        mFirstName = room.getName();
        try {
            Message last = BriaGraph.INSTANCE.getImData().getChatRepo().getLastMessageForChatRoom(room.getId()).blockingGet();
            if (last != null) {
                MessageListItemData item = new MessageListItemData(last);
                mLastMessageText = item.getMessage(context);
                mLastMessageDate = formatDate(last.getCreationTime());
            }
            mNoOfUnreadMsgs = BriaGraph.INSTANCE.getImData().getChatRepo().getUnreadMessagesForChatRoom(room.getId()).blockingGet().size();
        } catch (Exception e) {
            Log.e(TAG, "Last message of room " + mId + " not read: " + e.getMessage());
        }
    }

    @NonNull
    private static ChatType typeOf(int typeId) {
        for (ChatType t : ChatType.values()) {
            if (t.getTypeId() == typeId) return t;
        }
        return ChatType.INVALID;
    }

    /** The time today, else the date. */
    @NonNull
    private static String formatDate(long time) {
        if (time <= 0) return "";
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(BriaGraph.application, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(BriaGraph.application, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** The conversation id: what the list selects by. */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return String.valueOf(mId);
    }

    @Override public long getId() { return mId; }
    @NonNull @Override public ChatType getType() { return mType; }
    @NonNull @Override public Jid getChatKey() { return mChatKey; }
    @Override public String getAccountId() { return mAccountId; }
    @Override public void setAccountId(String value) { mAccountId = value; }
    @Nullable @Override public Bitmap getAvatar() { return mAvatar; }
    @Override public void setAvatar(@Nullable Bitmap value) { mAvatar = value; }
    @Override public int getBackgroundColor() { return mBackgroundColor; }
    @Override public void setBackgroundColor(int value) { mBackgroundColor = value; }
    @Override public String getCreationDate() { return mCreationDate; }
    @Override public void setCreationDate(String value) { mCreationDate = value; }
    @Override public String getJoinDate() { return mJoinDate; }
    @Override public void setJoinDate(String value) { mJoinDate = value; }
    @Override public String getFirstName() { return mFirstName; }
    @Override public void setFirstName(String value) { mFirstName = value; }
    @Override public String getLastName() { return mLastName; }
    @Override public void setLastName(String value) { mLastName = value; }
    @Override public boolean getHasBuddy() { return mHasBuddy; }
    @Override public void setHasBuddy(boolean value) { mHasBuddy = value; }
    @Override public String getLastMessageDate() { return mLastMessageDate; }
    @Override public void setLastMessageDate(String value) { mLastMessageDate = value; }
    @Override public String getLastMessageText(@NonNull Context context) { return mLastMessageText; }
    @Override public long getModificationTime() { return mModificationTime; }
    @Override public void setModificationTime(long value) { mModificationTime = value; }
    @Override public String getMucName() { return mMucName; }
    @Override public void setMucName(String value) { mMucName = value; }
    @Override public String getRoomDescription() { return mRoomDescription; }
    @Override public void setRoomDescription(String value) { mRoomDescription = value; }
    @Override public int getNoOfUnreadMsgs() { return mNoOfUnreadMsgs; }
    @Override public void setNoOfUnreadMsgs(int value) { mNoOfUnreadMsgs = value; }
    @NonNull @Override public ChatRoomState getState() { return mState; }
    @Override public void setState(@NonNull ChatRoomState value) { mState = value; }
    @Override public int getStatusResId() { return mStatusResId; }
    @Override public void setStatusResId(int value) { mStatusResId = value; }
    @Override public boolean isContactMatched() { return mContactMatched; }
    @Override public void setContactMatched(boolean value) { mContactMatched = value; }
    @Override public boolean isGcActive() { return mGcActive; }
    @Override public void setGcActive(boolean value) { mGcActive = value; }
    @Override public boolean isMentioned() { return mMentioned; }
    @Override public void setMentioned(boolean value) { mMentioned = value; }
    @Override public boolean isMultiUserChat() { return mMultiUserChat; }
    @Override public void setMultiUserChat(boolean value) { mMultiUserChat = value; }
    @Override public boolean isPrivate() { return mPrivate; }
    @Override public void setPrivate(boolean value) { mPrivate = value; }
    @Override public boolean isUserOwner() { return mUserOwner; }
    @Override public void setUserOwner(boolean value) { mUserOwner = value; }

    @Override
    public boolean isSMS() {
        return mType == ChatType.SMS || mType == ChatType.GROUPCHAT_SMS || mType == ChatType.SMS_API;
    }

    /** SMS status follows the type. */
    @Override
    public void setSMS(boolean value) {
    }

    @Override
    public boolean isChatRoom() {
        return mType == ChatType.CHAT_ROOM;
    }

    /** A matched contact's name replaces the address; a missing photo keeps the current one. */
    @Override
    public void updateDisplayData(@Nullable String contactName, @Nullable Bitmap avatar) {
        if (!TextUtils.isEmpty(contactName)) {
            mFirstName = contactName;
            mLastName = "";
        }
        if (avatar != null) {
            mAvatar = avatar;
        }
    }

    @Override
    public String toString() {
        return "ConversationListItemData{" + mId + ", " + mType + ", " + mFirstName + "}";
    }
}
