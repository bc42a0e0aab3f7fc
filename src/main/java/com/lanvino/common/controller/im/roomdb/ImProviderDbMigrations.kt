package com.lanvino.common.controller.im.roomdb

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

/*
 * Schema history of ImProviderDb:
 * 1 -> 2: chat rooms got a topic and notification level, and messages their file progress.
 * 2 -> 3: chat rooms got the server's room settings (open, moderated, persistent, creator).
 * 3 -> 4: chat rooms got their anonymous mode, messages the textual XMPP thread id.
 */

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE rooms ADD COLUMN topic TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE rooms ADD COLUMN notificationsLevel TEXT NOT NULL DEFAULT 'ALL'")
        database.execSQL("ALTER TABLE messages ADD COLUMN fileProgress INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE rooms ADD COLUMN isOpen INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE rooms ADD COLUMN isModerated INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE rooms ADD COLUMN isPersistent INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE rooms ADD COLUMN roomCreator TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE rooms ADD COLUMN anonymousMode TEXT NOT NULL DEFAULT 'NON_ANONYMOUS'")
        database.execSQL("ALTER TABLE messages ADD COLUMN xmppThreadIdValid TEXT NOT NULL DEFAULT ''")
    }
}
