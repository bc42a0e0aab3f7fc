/*
 * Wraps one SDK remote sync handle together with the RemoteSyncData describing its server,
 * password, account sync strings and state. connect() checks the shared state and only then builds
 * settings from the data, hands them to the SDK, marks the data Connecting and asks the SDK to
 * connect. disconnect() and setAccounts() change the same state, so connect(), disconnect() and
 * setAccounts() interact through remoteSyncData.state. Most other methods pass their arguments
 * straight to the SDK handle. Events for this connection come from a shared stream, filtered to
 * this handle.
 */
package com.lanvino.common.controller.remotesync.connection

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.remotesync.ERemoteSyncState
import com.lanvino.common.controller.remotesync.RemoteSyncData
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import com.rendator.sdk.SipRemoteSync
import com.rendator.sdk.pb.Remotesync
import com.rendator.sdk.pb.WebSocketSettings

import io.reactivex.Observable

class RemoteSync(var sipRemoteSync: SipRemoteSync,
                        var remoteSyncData: RemoteSyncData) {

    /**
     * The filter reads sipRemoteSync at each emission, and the property is a var, so reassigning
     * the handle changes which events pass.
     */
    val observable: Observable<RemoteSyncEventHandler> = com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager.getEvents()
            .filter { it.sipRemoteSync == sipRemoteSync }

    private val TAG = javaClass.name

    /**
     * Builds a fresh SDK settings object on every call: the web socket URL comes from
     * data.key.server, JSON payload logging is off, and the password and account list come from
     * the data.
     */
    private fun configureSettings(data: RemoteSyncData): Remotesync.RemoteSyncSettings {
        val remoteSyncSettings = Remotesync.RemoteSyncSettings()
        val webSocketSettings = WebSocketSettings()
        webSocketSettings.webSocketURL = data.key.server
        webSocketSettings.logJSONPayload = false
        remoteSyncSettings.webSocketSettings = webSocketSettings
        remoteSyncSettings.password = data.password

        // index always equals the list's current size, so add(index, …) appends; for ["a","b"] the
        // list ends up ["a","b"], in the same order.
        var index = 0
        val accounts = ArrayList<String>()

        for (accSync in data.accountSyncString) {
            accounts.add(index, accSync)
            Log.d(TAG, "Account sync string: $accSync")
            index++
        }
        remoteSyncSettings.accounts = accounts

        val clientDeviceInfo = Remotesync.ClientDeviceInfo()

        // Reading the hashed device id can throw SecurityException; it is caught and logged, so
        // the hash stays unset and settings are still returned.
        try {
            clientDeviceInfo.clientDeviceHash = Utils.System.getHashedDeviceId(BriaGraph.application.applicationContext)
        } catch (e: SecurityException) {
            Log.e(TAG, "Currently, application will not be entered without phone permission: $e")
        }

        clientDeviceInfo.clientDeviceName = Utils.getDevice(BriaGraph.application.applicationContext).deviceModelVerbose
        clientDeviceInfo.clientDevicePlatform = "Android"

        remoteSyncSettings.clientDeviceInfo = clientDeviceInfo

        return remoteSyncSettings
    }

    private fun openConnection(data: RemoteSyncData) {
        Log.d(TAG, "Open connection for account: ${data.accountSyncString}")

        // Settings are passed to the SDK before Connect() so that the connect uses this server,
        // password and account list.
        val remoteSyncSettings = configureSettings(data)
        sipRemoteSync.ConfigureSettings(remoteSyncSettings)

        // The state is set before Connect() is called, so a second connect() call made in the
        // meantime sees Connecting and does not open the connection again.
        data.state = ERemoteSyncState.Connecting

        val requestId = sipRemoteSync.Connect()

        Log.d(TAG, "Connect called for remote sync connection for accounts ${data.accountSyncString}, request id: $requestId")
    }

    /**
     * Only None or Disconnected allow a new connection; Connecting or any other state makes
     * connect() do nothing.
     */
    private fun shouldConnect(remoteSyncData: RemoteSyncData) =
            remoteSyncData.state == ERemoteSyncState.None || remoteSyncData.state == ERemoteSyncState.Disconnected


    fun connect() {
        if (shouldConnect(remoteSyncData)) {
            Log.d(TAG, "Open connection called for remote sync for accounts: ${remoteSyncData.accountSyncString}, sipRemoteSync: $sipRemoteSync")
            openConnection(remoteSyncData)
        }
    }


    /**
     * Matches by sync string, not by object, so another Account instance that yields the same sync
     * string also matches.
     */
    fun containsAccount(account: Account) =
            remoteSyncData.accountSyncString.contains(RemoteSyncUtil.createAccountSyncString(account))

    fun disconnect() {
        Log.d(TAG, "Disconnect called on remote sync connection for accounts: ${remoteSyncData.accountSyncString}")
        // When the feature check fails, neither the SDK nor the state is touched, so a Connecting
        // state stays as it was and connect() keeps refusing to reopen.
        val isFeatureEnabled = RemoteSyncUtil.checkFeature()
        if (!isFeatureEnabled) {
            Log.d(TAG, "Remote sync feature is disabled")
            return
        }
        sipRemoteSync.Disconnect()
        Log.d(TAG, "Disconnect called for remote sync for accounts ${remoteSyncData.accountSyncString}")

        // Setting Disconnected here is what lets a later connect() pass shouldConnect and
        // reconnect.
        remoteSyncData.state = ERemoteSyncState.Disconnected
    }

    fun fetchConversations(lowestClientCreatedTime: Long, highestClientCreatedTime: Long, count: Int, offset: Int) =
            sipRemoteSync.fetchConversations(lowestClientCreatedTime, highestClientCreatedTime, count, offset)

    fun fetchConversations(list: List<String>): Long =
            sipRemoteSync.fetchConversations(list)


    fun fetchRangeCreatedTime(lowestCreatedTime: Long, highestCreatedTime: Long, listItemTypes: List<Int>,
                              conversationID: String, accountSync: String, includeDeleted: Boolean, numberOfMessages: Int, offset: Int, ascending: Boolean) =
            sipRemoteSync.fetchRangeCreatedTime(lowestCreatedTime, highestCreatedTime, listItemTypes,
                    conversationID, accountSync, includeDeleted, numberOfMessages, offset, ascending)

    fun fetchRangeRevision(lowestRevision: Long, highestRevision: Long, listItemTypes: List<Int>,
                           conversationID: String, accountSync: String, includeDeleted: Boolean, numberOfMessages: Int, offset: Int, ascending: Boolean) =
            sipRemoteSync.fetchRangeRevision(lowestRevision, highestRevision, listItemTypes,
                    conversationID, accountSync, includeDeleted, numberOfMessages, offset, ascending)


    fun getMessageCount(accountSyncString: String, list: ArrayList<Int>) =
            sipRemoteSync.getMessageCount(accountSyncString, list)

    fun setAccounts() {
        Log.d(TAG, "Set accounts - sync acc size: ${remoteSyncData.accountSyncString.size}, loggedIn: ${remoteSyncData.state.name}")

        // An empty account list disconnects unless the account type is Sip. For a Sip type, an
        // empty list is still sent to the SDK.
        if (remoteSyncData.accountSyncString.isEmpty() && remoteSyncData.accountType != EAccountType.Sip) {
            disconnect()
            return
        }
        // ArrayList(...) copies the list, so the SDK receives a snapshot that later changes to
        // accountSyncString do not alter.
        val requestId = sipRemoteSync.setAccounts(ArrayList(remoteSyncData.accountSyncString))
        Log.d(TAG, "SetAccounts request sent, reqId: $requestId")
    }

    fun syncItem(remoteSyncItem: Remotesync.RemoteSyncItem) =
            sipRemoteSync.syncItem(remoteSyncItem)

    fun syncItems(list: List<Remotesync.RemoteSyncItem>) =
            sipRemoteSync.syncItems(list)

    fun updateConversation(accountSync: String, conversationID: String, hiClientCreatedTime: Long,
                           areItemsRead: Boolean, deleted: Boolean) =
            sipRemoteSync.updateConversation(accountSync, conversationID, hiClientCreatedTime, areItemsRead, deleted)

    fun updateItem(serverId: Long, clientId: String, read: Boolean, deleted: Boolean, state: Int) =
            sipRemoteSync.updateItem(serverId, clientId, read, deleted, state)

    /**
     * Same as the five-argument overload but also passes callDuration to the SDK.
     */
    fun updateItem(serverId: Long, clientId: String, read: Boolean,
                   deleted: Boolean, state: Int, callDuration: Int) =
            sipRemoteSync.updateItem(serverId, clientId, read, deleted,
                    state, callDuration)

    /**
     * The four lists are forwarded unchanged, together with the read and deleted flags.
     */
    fun updateItems(listOfAccounts: List<String>, listItemTypes: List<Int>,
                    listConversationIds: List<String>, listServerIds: List<Long>,
                    read: Boolean, deleted: Boolean) =
            sipRemoteSync.updateItems(listOfAccounts, listItemTypes, listConversationIds, listServerIds,
                    read, deleted)
}
