package com.lanvino.common.controller.calllog.db

/**
 * The fields of one call log entry, shared by the stored CallLogEntity and the parcel that
 * carries entries between databases during migration.
 */
interface CallLog {
    var number: String
    var callType: CallType
    /** Start of the call, in milliseconds since the epoch. */
    var date: Long
    var durationSeconds: Int
    /** The provisioning user the entry belongs to, "" without provisioning. */
    var provisioningUser: String
    var accountId: Int
    var accountUsername: String
    var accountDomain: String
    var remoteDomain: String
    var remoteName: String
    var recordFileName: String
    var forwardedTo: String
    var hostedCollab: Boolean
    var externalId: String
    var unread: Boolean
    var uniqueId: String
    var serverId: Long
    var syncRevision: Long
    var deviceName: String
}
