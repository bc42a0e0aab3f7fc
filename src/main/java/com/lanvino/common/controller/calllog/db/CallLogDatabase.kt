package com.lanvino.common.controller.calllog.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters
import android.content.Context
import com.lanvino.common.controller.calllog.db.convertors.CallTypeConverter
import com.lanvino.common.controller.calllog.db.migration.CallLogRoomDbMigrationHelper
import com.lanvino.common.util.Log

/**
 * The Room store of the call log, one per process. The first open also moves the entries of the
 * old (pre-Room) call log database into it, once.
 */
@Database(entities = [CallLogEntity::class], version = 1, exportSchema = false)
@TypeConverters(CallTypeConverter::class)
abstract class CallLogDatabase : RoomDatabase() {

    abstract fun callLogDao(): CallLogDao

    companion object {
        private const val TAG = "CallLogDatabase"
        private const val DB_NAME = "call_log_room.db"

        @Volatile
        private var instance: CallLogDatabase? = null

        @JvmStatic
        fun get(context: Context): CallLogDatabase =
                instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(context.applicationContext, CallLogDatabase::class.java, DB_NAME)
                            .build()
                            .also {
                                instance = it
                                CallLogRoomDbMigrationHelper.tryToMigrateFromOldDatabaseIfNecessary(it.callLogDao())
                            }
                }

        /** Closes the store; the next get opens it again. */
        @JvmStatic
        fun destroy() {
            synchronized(this) {
                Log.d(TAG, "destroy")
                instance?.close()
                instance = null
            }
        }
    }
}
