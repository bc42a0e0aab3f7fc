/*
 * Maps one call-history record to a row of the Room table "calllog" and implements CallLog, so any
 * CallLog can be copied into a storable row through the secondary constructor. Every column is a
 * mutable property with a default, so an entity can be built with no arguments and filled in
 * later. Equality and hashing cover every column, id included, so a copy not yet inserted (id 0)
 * never equals the same call read back with its generated key.
 */
package com.lanvino.common.controller.calllog.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * Each ColumnInfo fixes the column name, so renaming a Kotlin property keeps the stored column,
 * but renaming a ColumnInfo name changes the table schema.
 */
@Entity(tableName = "calllog")
data class CallLogEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id")  var id: Long = 0L,
    @ColumnInfo(name = "number") override var number: String = "",
    @ColumnInfo(name = "callType") override var callType: CallType = CallType.INCOMING,
    @ColumnInfo(name = "date") override var date: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "durationSeconds") override var durationSeconds: Int = 0,
    @ColumnInfo(name = "provisioningUser") override var provisioningUser: String = "",
    @ColumnInfo(name = "accountId") override var accountId: Int = -1,
    @ColumnInfo(name = "accountUsername") override var accountUsername: String = "",
    @ColumnInfo(name = "accountDomain") override var accountDomain: String = "",
    @ColumnInfo(name = "remoteDomain") override var remoteDomain: String = "",
    @ColumnInfo(name = "remoteName") override var remoteName: String = "",
    @ColumnInfo(name = "recordFileName") override var recordFileName: String = "",
    @ColumnInfo(name = "forwardedTo") override var forwardedTo: String = "",
    @ColumnInfo(name = "hostedCollab") override var hostedCollab: Boolean = false,
    @ColumnInfo(name = "externalId") override var externalId: String = "",
    @ColumnInfo(name = "unread") override var unread: Boolean = true,
    @ColumnInfo(name = "uniqueId") override var uniqueId: String = "",
    @ColumnInfo(name = "serverId") override var serverId: Long = 0L,
    @ColumnInfo(name = "syncRevision") override var syncRevision: Long = 0L,
    @ColumnInfo(name = "deviceName") override var deviceName: String = ""
) : CallLog {
    // Ignore keeps Room from choosing this constructor when it reads rows. The id is forced to 0L,
    // so the copy always inserts as a new row. Arguments are positional and must follow the
    // primary constructor order; many neighbours are Strings, so a reordering would still compile
    // but store values in the wrong columns.
    @Ignore
    constructor(callLog: CallLog) : this(
        0L,
        callLog.number, callLog.callType,
        callLog.date, callLog.durationSeconds, callLog.provisioningUser,
        callLog.accountId, callLog.accountUsername, callLog.accountDomain, callLog.remoteDomain, callLog.remoteName,
        callLog.recordFileName, callLog.forwardedTo, callLog.hostedCollab, callLog.externalId, callLog.unread,
        callLog.uniqueId, callLog.serverId, callLog.syncRevision,
        callLog.deviceName
    )
    // Returns false as soon as any column differs. Any property added to the entity must also be
    // added here and in hashCode, or equal objects could hash differently.
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is CallLogEntity) return false
        if (this.id != other.id ||
                this.number != other.number ||
                this.callType != other.callType ||
                this.date != other.date ||
                this.durationSeconds != other.durationSeconds ||
                this.provisioningUser != other.provisioningUser ||
                this.accountId != other.accountId ||
                this.accountUsername != other.accountUsername ||
                this.accountDomain != other.accountDomain ||
                this.remoteDomain != other.remoteDomain ||
                this.remoteName != other.remoteName ||
                this.recordFileName != other.recordFileName ||
                this.forwardedTo != other.forwardedTo ||
                this.hostedCollab != other.hostedCollab ||
                this.externalId != other.externalId ||
                this.unread != other.unread ||
                this.uniqueId != other.uniqueId ||
                this.serverId != other.serverId ||
                this.deviceName != other.deviceName ||
                this.syncRevision != other.syncRevision) return false
        return true
    }

    // Folds each field into the result with multiplier 31; Int overflow simply wraps. Int fields
    // are added as they are. For example, with id 0 and number "", the result is still 0 after the
    // first two steps, since both hash to 0.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + callType.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + durationSeconds
        result = 31 * result + provisioningUser.hashCode()
        result = 31 * result + accountId
        result = 31 * result + accountUsername.hashCode()
        result = 31 * result + accountDomain.hashCode()
        result = 31 * result + remoteDomain.hashCode()
        result = 31 * result + remoteName.hashCode()
        result = 31 * result + recordFileName.hashCode()
        result = 31 * result + forwardedTo.hashCode()
        // booleans contribute 1 or 0
        result = 31 * result + (if (hostedCollab) 1 else 0)
        result = 31 * result + externalId.hashCode()
        result = 31 * result + (if (unread) 1 else 0)
        result = 31 * result + uniqueId.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + syncRevision.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }
    // Prints only the number, call type and remote fields, so two calls from the same party log
    // identically.
    override fun toString(): String = "CallLogEntity [number = $number, callType = $callType, remoteDomain = $remoteDomain, remoteName = $remoteName]"
}
