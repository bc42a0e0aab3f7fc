package com.lanvino.common.controller.im.roomdb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.lanvino.common.controller.im.roomdb.entities.ChatData;
import com.lanvino.common.controller.im.roomdb.entities.ChatEntityTypeConverters;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom;
import com.lanvino.common.controller.im.roomdb.entities.ChatRoomTypeConverters;
import com.lanvino.common.controller.im.roomdb.entities.Message;

/**
 * The owner's Room database of chats, chat rooms and their messages ("im" + owner). Version 4;
 * the migrations from 1, 2 and 3 are in ImProviderDbMigrations.
 */
@Database(entities = {ChatData.class, ChatRoom.class, Message.class}, version = 4, exportSchema = false)
@TypeConverters({ChatRoomTypeConverters.class, ChatEntityTypeConverters.class})
public abstract class ImProviderDb extends RoomDatabase {

    public abstract ChatDao getChatDao();

    public abstract ChatRoomDao getChatRoomDao();

    public abstract MessageDao getMessageDao();
}
