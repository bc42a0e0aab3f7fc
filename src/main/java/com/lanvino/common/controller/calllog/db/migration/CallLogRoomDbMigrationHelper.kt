/*
 * Moves call log rows between storage forms. CallLogParcel carries one row as a Parcelable
 * snapshot. migrateRead and migrateWrite copy rows out of and into the Room call log database.
 * convertOldParcelToEntity and migrateWriteOld turn rows in the older CallLogDbMigrationHelper
 * format into CallLogEntity rows. tryToMigrateFromOldDatabaseIfNecessary ties these together: it
 * checks for the old database file, reads its rows, writes them into Room only when Room has no
 * rows, and then deletes the file. Each write runs putAll on the RxJava io scheduler and blocks
 * the caller until its List<Long> result returns.
 */
package com.lanvino.common.controller.calllog.db.migration

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.lanvino.common.controller.calllog.db.CallLog
import com.lanvino.common.controller.calllog.db.CallLogDao
import com.lanvino.common.controller.calllog.db.CallLogDatabase
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.calllog.db.convertors.CallTypeConverter
import com.lanvino.common.controller.commlog.db.CallLogDbMigrationHelper
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

object CallLogRoomDbMigrationHelper {

    private const val TAG = "CallLogRoomDbMigrationHelper"
    /**
     * File name of the old database. It is both looked up in the app's database list and deleted
     * by this name.
     */
    private const val DB_NAME = "camm_logs_6.db"
    /**
     * Shared by both parcel directions, so callType is stored in the parcel as the same string
     * form it is read back from.
     */
    private val callTypeConverter = CallTypeConverter()

    /**
     * Copies every CallLog property into one Parcelable value. A row can then cross a Parcel and
     * be turned back into a CallLogEntity by migrateWrite.
     */
    data class CallLogParcel(
    override var number: String,
    override var callType: CallType,
    override var date: Long,
    override var durationSeconds: Int,
    override var provisioningUser: String,
    override var accountId: Int,
    override var accountUsername: String,
    override var accountDomain: String,
    override var remoteDomain: String,
    override var remoteName: String,
    override var recordFileName: String,
    override var forwardedTo: String,
    override var hostedCollab: Boolean,
    override var externalId: String,
    override var unread: Boolean,
    override var uniqueId: String,
    override var serverId: Long,
    override var syncRevision: Long,
    override var deviceName: String

    ) : CallLog, Parcelable {

    // Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
    // a field must change both places together, or later reads pick up the wrong values. A null
    // string read back becomes "". A nonzero byte becomes true.
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            callTypeConverter.toCallType(parcel.readString()!!),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: ""
    )

    // Field-by-field copy of any CallLog, used by migrateRead to snapshot Room rows.
    constructor(callLog: CallLog) : this(
            callLog.number,
            callLog.callType,
            callLog.date,
            callLog.durationSeconds,
            callLog.provisioningUser,
            callLog.accountId,
            callLog.accountUsername,
            callLog.accountDomain,
            callLog.remoteDomain,
            callLog.remoteName,
            callLog.recordFileName,
            callLog.forwardedTo,
            callLog.hostedCollab,
            callLog.externalId,
            callLog.unread,
            callLog.uniqueId,
            callLog.serverId,
            callLog.syncRevision,
            callLog.deviceName
    )

    // Write order here defines the parcel layout that the Parcel constructor reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(callTypeConverter.fromCallType(callType))
        parcel.writeLong(date)
        parcel.writeInt(durationSeconds)
        parcel.writeString(provisioningUser)
        parcel.writeInt(accountId)
        parcel.writeString(accountUsername)
        parcel.writeString(accountDomain)
        parcel.writeString(remoteDomain)
        parcel.writeString(remoteName)
        parcel.writeString(recordFileName)
        parcel.writeString(forwardedTo)
        // Booleans travel as one byte, 1 or 0, because the read side tests the byte against 0.
        parcel.writeByte(if (hostedCollab) 1 else 0)
        parcel.writeString(externalId)
        parcel.writeByte(if (unread) 1 else 0)
        parcel.writeString(uniqueId)
        parcel.writeLong(serverId)
        parcel.writeLong(syncRevision)
        parcel.writeString(deviceName)
    }

    // No file descriptors are written, so the flags value is 0.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so Android's Parcelable machinery can rebuild CallLogParcel instances from a
    // Parcel.
    companion object CREATOR : Parcelable.Creator<CallLogParcel> {
        override fun createFromParcel(parcel: Parcel): CallLogParcel {
            return CallLogParcel(parcel)
        }

        override fun newArray(size: Int): Array<CallLogParcel?> {
            return arrayOfNulls(size)
        }
    }
}

/**
* Save call log values to DB
*/
@JvmStatic
fun migrateWrite(context: Context, list: List<CallLogParcel>): List<Long> {
    // The work runs on the io scheduler, but blockingGet makes the call synchronous for the
    // caller.
    return Single.fromCallable {
        val callLogDb = CallLogDatabase.get(context).callLogDao()
        val array = list.map { CallLogEntity(it) }
        callLogDb.putAll(array)
    }.subscribeOn(Schedulers.io()).blockingGet()!!
}
   
// Old version
internal fun convertOldParcelToEntity(oldCallLogParcel: CallLogDbMigrationHelper.CallLogParcel): CallLogEntity {
    // Stays -1 whenever the old account string can't be parsed, because the exception is
    // swallowed.
    var accountId = -1
    try {
        var oldAccount = oldCallLogParcel.account
        // Keeps the text after the first underscore, so "acc_12" parses to 12. With no underscore,
        // indexOf gives -1 and the whole string is parsed.
        oldAccount = oldAccount.substring(oldAccount.indexOf("_") + 1)
        accountId = Integer.parseInt(oldAccount)
    } catch (ignored: Exception) {
    }

    // The literal "#HostedCollab" in the number field marks a hosted collaboration row. That
    // choice decides the call type, the number and the name used below.
    val isHostedCollab = oldCallLogParcel.number == "#HostedCollab"
    // Status codes 0 to 3 map directly to call types. Any other code is accepted only for hosted
    // collab rows. Otherwise it throws, and the whole batch in migrateWriteOld fails with it.
    val callType: CallType = when(oldCallLogParcel.callStatus) {
        0 -> CallType.INCOMING
        1 -> CallType.OUTGOING
        2 -> CallType.MISSED
        3 -> CallType.CONFERENCE
        else -> when {
            isHostedCollab -> CallType.CONFERENCE_HOSTED
            else -> throw Exception("Unknown call status ${oldCallLogParcel.callStatus}")
        }
    }

    // The hosted collab marker is kept as-is. Other numbers pass through
    // SipAddressUtils.removeDomain.
    val callLogNumber = if (isHostedCollab) {
        oldCallLogParcel.number
    } else {
        SipAddressUtils.removeDomain(oldCallLogParcel.number)
    }

    // Hosted collab rows take their display name from name. All others use remoteName.
    val callLogName = (if (isHostedCollab) oldCallLogParcel.name else oldCallLogParcel.remoteName)
    // uniqueId, serverId and syncRevision are not passed, so they take CallLogEntity's defaults.
    // Null old values become "". Unread holds only when newLog is exactly 1.
    return CallLogEntity(
            number = callLogNumber ?: "",
            callType = callType,
            date = oldCallLogParcel.dtime,
            durationSeconds = oldCallLogParcel.duration,
            provisioningUser = oldCallLogParcel.user ?: "",
            accountId = accountId ,
            accountUsername = oldCallLogParcel.accUsername ?: "",
            accountDomain = oldCallLogParcel.accDomain ?: "",
            remoteDomain = oldCallLogParcel.remoteAccHost ?: "",
            remoteName = callLogName ?: "",
            recordFileName = oldCallLogParcel.recordingFile ?: "",
            forwardedTo = oldCallLogParcel.forwardedTo ?: "",
            hostedCollab = isHostedCollab,
            externalId = "",
            unread = oldCallLogParcel.newLog == 1,
            deviceName = ""
    )
}

/**
 * Blocks on the first list emitted by getAll(null) and wraps each row as a CallLogParcel.
 */
@JvmStatic
fun migrateRead(context: Context): ArrayList<CallLogParcel> {
    val callLogDb = CallLogDatabase.get(context).callLogDao()
    return callLogDb.getAll(null).blockingFirst().map { CallLogParcel(it) } as ArrayList<CallLogParcel>
}

/**
 * Public entry that looks up the Room DAO and delegates to the private overload.
 */
@JvmStatic
fun migrateWriteOld(context: Context, oldCallLogParcels: List<CallLogDbMigrationHelper.CallLogParcel>): List<Long> {
    val callLogDb = CallLogDatabase.get(context).callLogDao()
    return migrateWriteOld(oldCallLogParcels, callLogDb)
}

/**
 * Converts all rows before putAll. A single unknown status aborts the conversion, so no rows from
 * the batch are written.
 */
private fun migrateWriteOld(oldCallLogParcels: List<CallLogDbMigrationHelper.CallLogParcel>, callLogDb: CallLogDao): List<Long> {
    return Single.fromCallable {
        val array = oldCallLogParcels.map { convertOldParcelToEntity(it) }
        callLogDb.putAll(array)
    }.subscribeOn(Schedulers.io()).blockingGet()!!
}

/**
 * Checks the app's database list rather than opening the file, so no empty database is created by
 * the check.
 */
private fun isOldDatabaseExist(context: Context) =
        context.databaseList().contains(DB_NAME)

private fun tryToDeleteOldDatabase(context: Context) =
        context.deleteDatabase(DB_NAME)

/**
 * Runs once per call with the given DAO. The application context comes from BriaGraph, so
 * BriaGraph.application must already be set.
 */
internal fun tryToMigrateFromOldDatabaseIfNecessary(callLogDao: CallLogDao) {
    try {
        val context = BriaGraph.application.applicationContext
        // With no old file there is nothing to read or delete.
        if (!isOldDatabaseExist(context)) {
            return
        }

        Log.d(TAG, "Old database exist, read old call logs...")
        val oldCallLogParcels = CallLogDbMigrationHelper.migrateCallLogRead(context)
        Log.d(TAG, "Old call logs read successfully, count ${oldCallLogParcels.size}")

        // The old file is deleted only when it holds no rows or after its rows are written to
        // Room, so an aborted or failed migration keeps it for a later run.
        if (oldCallLogParcels.isEmpty()) {
            Log.d(TAG, "Old database is empty, nothing to migrate")
            tryToDeleteOldDatabase(context)
            return
        }

        // Migration goes ahead only into an empty Room table. If any rows exist, it stops and
        // keeps the old file, so old rows are never merged with newer ones.
        val count = callLogDao.getCount(null).subscribeOn(Schedulers.io()).blockingGet()
        if (count != 0) {
            Log.w(TAG, "Room database is not empty, abort migration")
            return
        }

        Log.d(TAG, "Room database is empty and old database has records, migrate...")
        // Blocks until putAll returns. An exception here skips the deletion below and lands in the
        // catch.
        migrateWriteOld(oldCallLogParcels, callLogDao)
        Log.d(TAG, "Migration done successfully")

        Log.d(TAG, "Try to delete old database...")
        // deleteDatabase returns false when the file could not be removed. This is only logged,
        // and the next run then finds a non-empty Room table and stops.
        if (tryToDeleteOldDatabase(context)) {
            Log.i(TAG, "Old database deleted successfully")
        } else {
            Log.w(TAG, "Old database deletion failed")
        }

    } catch (e: Exception) {
        // Any failure is logged and swallowed, so callers continue with whatever Room already
        // holds.
        Log.e(TAG, "Something went wrong", e)
    }
}
}
