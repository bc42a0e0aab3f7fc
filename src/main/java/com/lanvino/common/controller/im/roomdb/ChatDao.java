package com.lanvino.common.controller.im.roomdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.Message;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * One-to-one and group chats of the Room store (table chats). participants holds the full jids
 * joined by '|', type the ChatType's typeId.
 */
@Dao
public interface ChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertChat(ChatData chatData);

    @Delete
    int deleteChat(ChatData chatData);

    @Update
    void updateChat(ChatData chatData);

    @Query("SELECT * FROM chats WHERE deleted = 0 ORDER BY modTime DESC")
    Single<List<ChatData>> getAllChats();

    @Query("SELECT * FROM chats WHERE accountID = :accountId AND deleted = 0 ORDER BY modTime DESC")
    Single<List<ChatData>> getAllChatsForAccount(String accountId);

    @Query("SELECT * FROM chats WHERE id = :id")
    Maybe<ChatData> getChatById(long id);

    @Query("SELECT * FROM chats WHERE type = :type AND deleted = 0 ORDER BY modTime DESC")
    Single<List<ChatData>> getChatsByType(int type);

    /** The chat of this account and type whose participants include the remote address. */
    @Query("SELECT * FROM chats WHERE type = :type AND accountID = :accountId AND (participants = :remoteAddress"
            + " OR participants LIKE :remoteAddress || '/%' OR participants LIKE '%|' || :remoteAddress"
            + " OR participants LIKE :remoteAddress || '|%' OR participants LIKE '%|' || :remoteAddress || '|%'"
            + " OR participants LIKE '%|' || :remoteAddress || '/%') LIMIT 1")
    Maybe<ChatData> getChatByRemoteAddressAndType(String remoteAddress, int type, String accountId);

    @Query("SELECT * FROM chats WHERE participants = :jabberId AND accountID = :accountId")
    Single<List<ChatData>> getChatByParticipant(String jabberId, String accountId);

    /** Only moves the chat's time forward. */
    @Query("UPDATE chats SET modTime = :time WHERE id = :chatId AND modTime < :time")
    void updateChatTime(long time, long chatId);

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND chatType = :chatType AND deleted = 0 AND `read` != 'READ' ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadMessagesForChat(long chatId, int chatType);

    /** Unread, not dismissed messages of every chat that is not a chat room (type 8). */
    @Query("SELECT * FROM messages WHERE chatType != 8 AND deleted = 0 AND `read` = 'UNREAD_NOT_SWIPED' ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadNotSwipedMessagesForChats();
}
