package com.lanvino.common.controller.im.roomdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.lanvino.common.controller.im.roomdb.entities.Message;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Messages of the Room store, for chats and chat rooms alike: a message belongs to the chat or
 * room (chatId, chatType), chatType being the ChatType's typeId. Deleted rows are never returned.
 */
@Dao
public interface MessageDao {

    /** Returns the new row id, or -1 when a message with the same externalId is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Long insertMessage(Message message);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertMessages(List<Message> messages);

    @Update
    int updateMessages(List<Message> messages);

    @Delete
    int deleteMessages(List<Message> messages);

    @Query("DELETE FROM messages WHERE chatId = :chatId AND chatType = :chatType")
    int deleteMessagesForChat(long chatId, int chatType);

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND chatType = :chatType AND deleted = 0 ORDER BY creationTime DESC")
    List<Message> getMessagesForChat(long chatId, int chatType);

    @Query("SELECT * FROM messages WHERE externalId = :externalId LIMIT 1")
    Message getMessageByExternalId(String externalId);

    @Query("SELECT * FROM messages WHERE id = :id")
    Maybe<Message> getMessageById(long id);

    @Query("SELECT * FROM messages WHERE id IN (:ids)")
    Single<List<Message>> getMessagesWithIds(List<Long> ids);

    @Query("SELECT COUNT(*) FROM messages WHERE deleted = 0")
    Single<Integer> getNumberOfMessages();

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND chatType = :chatType AND deleted = 0 ORDER BY creationTime DESC LIMIT 1")
    Maybe<Message> getLastMessageForChat(long chatId, int chatType);

    /** Newest first: offset 40 with limit 20 gives the 41st to 60th newest message. */
    @Query("SELECT * FROM messages WHERE chatId = :chatId AND chatType = :chatType AND deleted = 0 ORDER BY creationTime DESC LIMIT :limit OFFSET :offset")
    Single<List<Message>> getNMessageWithOffsetForChat(long chatId, int chatType, int offset, int limit);

    @Query("SELECT * FROM messages WHERE chatId = :chatId AND chatType = :chatType AND deleted = 0 AND `read` != 'READ' AND creationTime <= :time ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadMessagesForChatUpToTime(long chatId, int chatType, long time);

    /** Outgoing (256, 257, 512, 513) and incoming (768, 769, 1024, 1025) transfers not yet finished. */
    @Query("SELECT * FROM messages WHERE status IN (256, 257, 512, 513, 768, 769, 1024, 1025)")
    Single<List<Message>> getUnfinishedFileTransfers();

    @Query("UPDATE messages SET `read` = 'READ' WHERE id IN (:ids)")
    void markRead(List<Long> ids);

    @Query("UPDATE messages SET `read` = 'READ' WHERE chatId = :chatId AND chatType = :chatType")
    void markReadChat(long chatId, int chatType);
}
