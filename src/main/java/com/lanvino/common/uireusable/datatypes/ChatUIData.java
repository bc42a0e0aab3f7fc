package com.lanvino.common.uireusable.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.im.roomdb.entities.ChatRoomState;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.v2.Jid;

/**
 * What a row of the conversation list shows of a conversation (an IM or SMS session, or a chat
 * room), and what the list's actions ask of it. Its identifier keeps the list's selection.
 */
public interface ChatUIData extends IdentifiableDataItem {

    /** The conversation's id (the conversation or chat room row id). */
    long getId();

    @NonNull
    ChatType getType();

    /** The chat room's key, or an invalid one for other conversations. */
    @NonNull
    Jid getChatKey();

    String getAccountId();

    void setAccountId(String value);

    @Nullable
    Bitmap getAvatar();

    void setAvatar(@Nullable Bitmap value);

    /** The color of the initials circle shown without an avatar, 0 for the default. */
    int getBackgroundColor();

    void setBackgroundColor(int value);

    String getCreationDate();

    void setCreationDate(String value);

    String getJoinDate();

    void setJoinDate(String value);

    String getFirstName();

    void setFirstName(String value);

    String getLastName();

    void setLastName(String value);

    boolean getHasBuddy();

    void setHasBuddy(boolean value);

    /** The date of the last message as shown, "" when there is none. */
    String getLastMessageDate();

    void setLastMessageDate(String value);

    /** The text of the last message as shown in the list. */
    String getLastMessageText(@NonNull Context context);

    long getModificationTime();

    void setModificationTime(long value);

    /** The chat room's name, "" for other conversations. */
    String getMucName();

    void setMucName(String value);

    String getRoomDescription();

    void setRoomDescription(String value);

    int getNoOfUnreadMsgs();

    void setNoOfUnreadMsgs(int value);

    @NonNull
    ChatRoomState getState();

    void setState(@NonNull ChatRoomState value);

    /** The presence icon of the other party, 0 for none. */
    int getStatusResId();

    void setStatusResId(int value);

    /** Whether an SMS session's number was found in the contacts. */
    boolean isContactMatched();

    void setContactMatched(boolean value);

    boolean isGcActive();

    void setGcActive(boolean value);

    /** Whether the user was mentioned in an unread message. */
    boolean isMentioned();

    void setMentioned(boolean value);

    boolean isMultiUserChat();

    void setMultiUserChat(boolean value);

    boolean isPrivate();

    void setPrivate(boolean value);

    boolean isUserOwner();

    void setUserOwner(boolean value);

    boolean isSMS();

    void setSMS(boolean value);

    boolean isChatRoom();

    /** Shows a contact's name and photo in place of the bare address. */
    void updateDisplayData(@Nullable String contactName, @Nullable Bitmap avatar);
}
