/*
 * Room builds this DAO from its annotations. Lists arrive as a Single holding an empty list when
 * nothing matches. The unread queries skip soft-deleted rows and return the oldest message first.
 */
package com.lanvino.common.controller.im.roomdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.Message;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Chat rooms of the Room store (table rooms) and their messages: a room's messages have
 * chatType 8 (ChatType.CHAT_ROOM) and the room's id as chatId.
 */
@Dao
public interface ChatRoomDao {

    /**
     * With REPLACE, inserting a room whose key already exists overwrites that row; the Long is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertRoom(ChatRoom chatRoom);

    /**
     * Returns how many rows were deleted: 0 when the room was not stored.
     */
    @Delete
    int deleteRoom(ChatRoom chatRoom);

    @Update
    int updateChatRoom(ChatRoom chatRoom);

    @Query("SELECT * FROM rooms WHERE type = :type ORDER BY modTime DESC")
    Single<List<ChatRoom>> getAllRooms(int type);

    /**
     * != 'READ' keeps every state but READ, UNREAD_NOT_SWIPED included; the next query keeps only
     * that state.
     */
    @Query("SELECT * FROM messages WHERE chatType = 8 AND deleted = 0 AND `read` != 'READ' ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadMessagesAllChatRooms();

    @Query("SELECT * FROM messages WHERE chatType = 8 AND deleted = 0 AND `read` = 'UNREAD_NOT_SWIPED' ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadNotSwipedMessagesForChatRooms();

    /**
     * Same as the all-rooms query, narrowed to one room by chatId.
     */
    @Query("SELECT * FROM messages WHERE chatType = 8 AND chatId = :roomId AND deleted = 0 AND `read` != 'READ' ORDER BY creationTime ASC")
    Single<List<Message>> getUnreadMessagesForChatRoom(long roomId);

    /** Incoming messages have status 10, 11 or 12. */
    @Query("SELECT * FROM messages WHERE chatType = 8 AND chatId = :roomId AND deleted = 0 AND status IN (10, 11, 12) ORDER BY creationTime DESC LIMIT 1")
    Maybe<Message> getLastIncomingMessageForChatRoom(long roomId);
}
