/*
 * Keeps the local call log and a remote sync server for SIP accounts in step, in both directions.
 * Local add, update and delete events from CallLogApi become sync requests sent through
 * SyncController. Server events arrive in the on* handlers and are written back into the call log
 * database. A single connection is found through syncKey in RemoteSyncConnectionManager. It is
 * created only after onStackManagerInitialized has stored syncApi and a sync URL is set, and it is
 * then connected or disconnected as the app moves between foreground and background. clockDiff is
 * shared by both conversion directions, so timestamps sent to the server and read back from it
 * stay aligned.
 */
package com.lanvino.common.controller.remotesync.callhistory

import android.app.Application

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.calllog.CallLogApi
import com.lanvino.common.controller.calllog.remoteDomainWithoutPort
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.remotesync.ERemoteSyncState
import com.lanvino.common.controller.remotesync.RemoteSyncData
import com.lanvino.common.controller.remotesync.RemoteSyncKey
import com.lanvino.common.controller.remotesync.RemoteSyncModule
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.remotesync.SyncController
import com.lanvino.common.controller.remotesync.SyncDelegate
import com.lanvino.common.controller.remotesync.SyncRequest
import com.lanvino.common.controller.remotesync.connection.RemoteSync
import com.lanvino.common.controller.remotesync.connection.RemoteSyncConnectionManager
import com.lanvino.common.controller.remotesync.connection.RemoteSyncEventHandler
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.modules.android.BackgroundOrForegroundObservable
import com.lanvino.common.modules.android.BackgroundOrForegroundState
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import com.rendator.sdk.SipPhone
import com.rendator.sdk.SipRemoteSync
import com.rendator.sdk.SipRemoteSyncApi
import com.rendator.sdk.pb.Remotesync

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * As SyncDelegate it receives the server event callbacks. As ISettingsObserver and
 * IAccountsChangeObserver it rebuilds or tears down the connection when the sync URL or the set of
 * SIP accounts changes.
 */
class RemoteSyncCallLogModule(private val application: Application,
                              private val accounts: IAccounts,
                              internal val callLogApi: CallLogApi,
                              private val settings: Settings)
    : RemoteSyncModule(), SyncDelegate, ISettingsObserver, IAccountsChangeObserver {

    /**
     * Stays null until onStackManagerInitialized runs; until then every path that would create a
     * connection skips creation.
     */
    private var syncApi: SipRemoteSyncApi? = null
    /**
     * Server-minus-client time offset from onTimestampDelta. It is added when sending and
     * subtracted when receiving. For example, with clockDiff 2000, a local date of 10000 is sent
     * as 12000, and a server timestamp of 12000 is stored as 10000.
     */
    private var clockDiff: Long = 0
    private val compositeDisposable = CompositeDisposable()
    /**
     * Every connection lookup goes through this key. onSettingsChanged replaces it when the URL
     * changes, so later lookups point at the connection for the new URL.
     */
    private var syncKey = RemoteSyncKey(EAccountType.Sip, settings.getStr(ESetting.CallHistoryStrettoSyncUrl))
    /**
     * Pseudo account added to every account list sent to the server. Conference entries in
     * toSyncRequest are filed under it instead of a real SIP account.
     */
    private val conferenceAccount = "sip:conference@vccs"
    /**
     * Created with this module as its delegate; all outgoing requests and incoming connection
     * events pass through it.
     */
    private var syncController = SyncController(this)


    /**
     * The tag is read from the runtime class name on each access, so a subclass logs under its own
     * name.
     */
    public override val TAG: String get() = getTAG()
    @JvmName("getTagName") fun getTAG(): String = this::class.java.simpleName

    /**
     * Accepts only SIP accounts, and only while the remote sync feature flag is on. When the flag
     * is off it reports through CrashInDebug and rejects every account.
     */
    override fun Account.isCorrect(): Boolean {
        val remoteSyncEnabled = BriaGraph.getSettings().getBool(ESetting.FeatureRemoteSync)
        if (!remoteSyncEnabled) {
            CrashInDebug.with(getTAG(), "CallLog remote sync is not enabled.")
            return false
        }
        return type == EAccountType.Sip
    }

    /**
     * Observers and call log listeners are attached at construction. No connection is created
     * here, because syncApi is not set until the stack manager is initialized.
     */
    init {
        settings.attachWeakObserver(this, EnumSet.of(ESetting.CallHistoryStrettoSyncUrl, ESetting.UseCallHistoryStrettoSync))
        accounts.attachChangeObserver(this)
        listenCallLogEvents()
        listenCallLogUpdates()
        listenToCallLogDeleted()
        attachAppStateListeners()

    }

    private val remoteSyncManager
        get() = RemoteSyncConnectionManager

    /**
     * Copied into every entity built from server data; it is an empty string when provisioning is
     * off.
     */
    private val provisioningUser: String
        get() = when (settings.getBool(ESetting.FeatureProvisioning)) {
            true -> settings.getStr(ESetting.ProvisioningUsername)
            false -> ""
        }

    /**
     * Only additions or removals of accounts matter here. Setting-only changes and a missing sync
     * URL return early.
     */
    override fun onAccountsChanged(changes: AccountsChangeInfo?) {
        if (changes == null) {
            return
        }
        if (!changes.hasRemovedAccounts() && !changes.hasAddedAccounts()) {
            return
        }
        val uri = settings.getStr(ESetting.CallHistoryStrettoSyncUrl)
        if (uri.isEmpty()) {
            return
        }
        // Temporary SIP accounts are left out, so an account list holding only temporary accounts
        // counts as empty below.
        val accountList = accounts.getAccounts { it.type == EAccountType.Sip && !it.isTemporary }
        val remoteSync = remoteSyncManager.getRemoteSyncByKey(syncKey)
        when {
            // There are accounts but no connection: create and connect. This needs syncApi, so it
            // does nothing before stack initialization.
            accountList.isNotEmpty() && remoteSync == null -> {
                syncApi?.let {
                    createSync(it)
                    connectSync()
                }
            }
            // The last non-temporary SIP account is gone: tear down the connection and its
            // controller state.
            accountList.isEmpty() && remoteSync != null -> {
                disposeSync()
            }
            // Both exist: the account sync strings are rebuilt in place from the current list,
            // then pushed to the server with setAccounts.
            accountList.isNotEmpty() && remoteSync != null -> {
                val accountNames = remoteSync.remoteSyncData.accountSyncString
                accountNames.clear()
                accountNames.addAll(accountList.map { RemoteSyncUtil.createAccountSyncString(it) })
                // The conference pseudo account is added again after the clear, so it always stays
                // in the list.
                accountNames.add(conferenceAccount)
                remoteSync.remoteSyncData.accountSyncString = accountNames
                remoteSync.setAccounts()
            }
        }
    }

    /**
     * Coming to the foreground connects right away; connectSync ignores it when no connection
     * exists or one is already connected.
     */
    private fun attachAppStateListeners() {
        compositeDisposable += BackgroundOrForegroundObservable.getObservable()
                .filter { it == BackgroundOrForegroundState.FOREGROUND }
                .subscribe({
                    Log.d(getTAG(), "Calling connect on remote sync connection app is in foreground")
                    connectSync()
                }, {})

        // The debounce sits before the filter, so a BACKGROUND state counts only if no other state
        // follows within 5 seconds. Going to the background and back to the foreground after 2
        // seconds lets FOREGROUND replace it, and the filter then drops that value, so no
        // disconnect happens.
        compositeDisposable += BackgroundOrForegroundObservable.getObservable()
                .debounce(5, TimeUnit.SECONDS, Schedulers.computation())
                .filter { it == BackgroundOrForegroundState.BACKGROUND }
                .subscribe({
                    Log.d(getTAG(), "Calling disconnect on sync connection as app is in background more than 5 seconds")
                    disconnectSync()
                }, {})
    }

    /**
     * Runs on the remote sync executor, so its lookup and connect are ordered with the other
     * executor work. There is no connect call when the connection is missing or already Connected.
     */
    private fun connectSync() {
        remoteSyncManager.remoteSyncExecutor.execute {
            val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
            if (sync == null) {
                return@execute
            } else {
                if (sync.remoteSyncData.state == ERemoteSyncState.Connected) {
                    return@execute
                }
                remoteSyncManager.connect(sync)
            }
        }
    }

    /**
     * Builds the data from the current settings rather than syncKey. The key it builds therefore
     * matches syncKey only when syncKey was made from the same URL.
     */
    private fun createRemoteSyncData(list: List<Account>): RemoteSyncData {
        val rsUrl = BriaGraph.getSettings().getStr(ESetting.CallHistoryStrettoSyncUrl)
        val rsPassword = BriaGraph.getSettings().getStr(ESetting.CallHistoryStrettoSyncPassword)

        val rsKey = RemoteSyncKey(EAccountType.Sip, rsUrl)
        val remoteSyncData = RemoteSyncData(rsKey)
        remoteSyncData.accountType = EAccountType.Sip
        remoteSyncData.password = rsPassword
        list.forEach { account ->
            remoteSyncData.accountSyncString.add(RemoteSyncUtil.createAccountSyncString(account))
        }
        // One sync string is added per account, then the conference pseudo account, mirroring the
        // list that onAccountsChanged rebuilds.
        remoteSyncData.accountSyncString.add(conferenceAccount)
        return remoteSyncData
    }

    /**
     * Does nothing when a connection for syncKey already exists, which keeps repeated triggers
     * from making duplicates.
     */
    private fun createSync(remoteSyncApi: SipRemoteSyncApi) {
        if (remoteSyncManager.getRemoteSyncByKey(syncKey) != null) {
            Log.d(getTAG(), "Failed to create sip remote sync connection as it already exists.")
            return
        }
        // This list is filtered on type only, so temporary SIP accounts are included here.
        val list = accounts.getAccounts { it.type == EAccountType.Sip }
        if (list.isEmpty()) {
            Log.d(getTAG(), "Failed to create sip remote sync connection. There are no sip accounts available.")
            return
        }
        // The connection is created on the executor and then looked up again by key. Event
        // listening is attached only if the lookup finds it.
        remoteSyncManager.remoteSyncExecutor.execute {
            val data = createRemoteSyncData(list)
            remoteSyncManager.createRemoteSyncNew(remoteSyncApi, data)
            val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
            if (sync != null) {
                listenRemoteSyncEvents(sync)
            }
        }
    }

    /**
     * Mirrors connectSync: skips a missing connection or one already Disconnected.
     */
    private fun disconnectSync() {
        remoteSyncManager.remoteSyncExecutor.execute {
            val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
            if (sync == null) {
                return@execute
            } else {
                if (sync.remoteSyncData.state == ERemoteSyncState.Disconnected) {
                    return@execute
                }
                remoteSyncManager.disconnect(sync)
            }
        }
    }

    /**
     * Disposes both the connection and the controller state for its data. Because it looks up the
     * current syncKey, a call from onSettingsChanged with an empty URL targets the key of the last
     * non-empty URL.
     */
    private fun disposeSync() {
        remoteSyncManager.remoteSyncExecutor.execute {
            val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
            sync?.let {
                remoteSyncManager.dispose(it)
                syncController.dispose(application, sync.remoteSyncData)
            }
        }
    }

    /**
     * Maps the history-type value extracted from the state bits to a CallType. Any value without a
     * case, including 0, falls back to INCOMING.
     */
    internal fun getCallType(sipRemoteSync: SipRemoteSync, state: Int): CallType {
        return when (sipRemoteSync.GetCallHistoryTypeHelper(state)) {
            1 -> CallType.OUTGOING
            2 -> CallType.INCOMING
            3 -> CallType.MISSED
            4 -> CallType.FORWARDED
            5 -> CallType.COMPLETED_ELSEWHERE
            6 -> CallType.BLOCKED
            10 -> CallType.CONFERENCE
            11 -> CallType.CONFERENCE_HOSTED
            else -> CallType.INCOMING
        }
    }

    /**
     * Added-row ids are read on the io scheduler and handled on the remote sync executor, so
     * onCallLogAdded runs in order with the other sync work.
     */
    private fun listenCallLogEvents() {
        compositeDisposable += callLogApi.getObservableOnCallLogAdded()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(remoteSyncManager.remoteSyncExecutor))
                .subscribe({
                    onCallLogAdded(it)
                }, { error ->
                    Log.e(getTAG(), "Throwable ${error.message}")
                })
    }

    /**
     * Each batch of updated entities becomes one update request per entity, built by
     * toReadRequest.
     */
    private fun listenCallLogUpdates() {
        compositeDisposable += callLogApi.getObservableOnCallLogUpdated()
                .observeOn(Schedulers.from(remoteSyncManager.remoteSyncExecutor))
                .subscribe({
                    remoteSyncCallHistoryUpdate(it)
                }, { error ->
                    Log.e(getTAG(), "Error occured while listening to calllog update events. Error: $error")
                })
    }

    /**
     * Connection events go to SyncController on the executor; the controller is handed both the
     * event and the connection it came from.
     */
    private fun listenRemoteSyncEvents(sync: RemoteSync) {
        Log.d(getTAG(), "Listener of remote sync events attached.")
        compositeDisposable += sync.observable
                .observeOn(Schedulers.from(remoteSyncManager.remoteSyncExecutor))
                .subscribe({
                    syncController.handleEvent(it, sync)
                }, { error ->
                    Log.e(getTAG(), "Error occurred while listening to remote sync events. Error: $error")
                })
    }

    /**
     * Each batch of deleted entities becomes one update request per entity, built by
     * toDeleteRequest.
     */
    private fun listenToCallLogDeleted() {
        compositeDisposable += callLogApi.getObservableOnCallLogsDeleted()
                .observeOn(Schedulers.from(remoteSyncManager.remoteSyncExecutor))
                .subscribe({
                    remoteSyncCallHistoryDeleted(it)
                }, { error ->
                    Log.e(getTAG(), "Error occured while listening to calllog delete events. Error: $error")
                })
    }

    /**
     * Each new row is loaded, its remoteDomain is replaced with remoteDomainWithoutPort() and
     * saved, and only then sent to the server. The saved entity, not the write result, is passed
     * on to syncNewItem.
     */
    private fun onCallLogAdded(addedList: List<Long>) {
        addedList.forEach { id ->
            compositeDisposable.add(callLogApi.get(id).toObservable()
                    .flatMap { callLog ->
                        return@flatMap callLogApi.update(listOf(callLog.apply { remoteDomain = remoteDomainWithoutPort() }), false)
                                .toObservable().map { callLog }
                    }
                    .subscribe({ callLog ->
                        syncNewItem(callLog)
                    }, { error ->
                        Log.e(getTAG(), "Error occurred while listening to call log add events. Error: $error")
                    }))
        }
    }

    /**
     * Does nothing while no connection exists for syncKey, so deletes made in that time are not
     * sent.
     */
    private fun remoteSyncCallHistoryDeleted(deletedList: List<CallLogEntity>) {
        val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
        sync?.let {
            deletedList.forEach { callLog ->
                syncController.sendRequest(toDeleteRequest(callLog, sync), sync)
            }
        }
    }

    /**
     * Same as the delete path, but the requests come from toReadRequest.
     */
    private fun remoteSyncCallHistoryUpdate(updatedList: List<CallLogEntity>) {
        val sync = remoteSyncManager.getRemoteSyncByKey(syncKey)
        sync?.let {
            updatedList.forEach { callLog ->
                syncController.sendRequest(toReadRequest(callLog, sync), sync)
            }
        }
    }

    /**
     * Sets feature bits on top of the history-type bits from setState. CONFERENCE and
     * CONFERENCE_HOSTED get their own values; every other type passes 0.
     */
    private fun setCallUtilizationState(sipRemoteSync: SipRemoteSync, callType: CallType, state: Int): Int {
        return when {
            callType == CallType.CONFERENCE -> {
                sipRemoteSync.SetCallFeatureUtilizationBitsHelper(16, state)
            }
            callType == CallType.CONFERENCE_HOSTED -> {
                sipRemoteSync.SetCallFeatureUtilizationBitsHelper(8, state)
            }
            else -> {
                sipRemoteSync.SetCallFeatureUtilizationBitsHelper(0, state)
            }
        }
    }

    /**
     * Writes the history-type bits, using the same numbers that getCallType reads, so a type sent
     * out maps back to the same CallType. The when covers every CallType, so it needs no else
     * branch.
     */
    private fun setState(sipRemoteSync: SipRemoteSync, callType: CallType, state: Int): Int {
        return when (callType) {
            CallType.MISSED -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(3, state)
            }
            CallType.INCOMING -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(2, state)
            }
            CallType.BLOCKED -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(6, state)
            }
            CallType.COMPLETED_ELSEWHERE -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(5, state)
            }
            CallType.CONFERENCE -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(10, state)
            }
            CallType.CONFERENCE_HOSTED -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(11, state)
            }
            CallType.OUTGOING -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(1, state)
            }
            CallType.FORWARDED -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(4, state)
            }
            CallType.VOICE_MAIL -> {
                sipRemoteSync.SetCallHistoryTypeBitsHelper(1, state)
            }
        }
    }

    /**
     * A new row is dropped when no connection exists for syncKey.
     */
    private fun syncNewItem(callLogEntity: CallLogEntity) {
        remoteSyncManager.getRemoteSyncByKey(syncKey)?.let {
            syncController.sendRequest(toSyncRequest(callLogEntity, it.sipRemoteSync), it)
        }
    }

    /**
     * Maps the numeric connection state to ERemoteSyncState. Values other than 0 to 3 are logged
     * and treated as Failed.
     */
    override fun onConnectionState(event: RemoteSyncEventHandler.OnConnectionState) {
        val state = when (event.connectionStateEvent.currentState) {
            0 -> ERemoteSyncState.Disconnected
            1 -> ERemoteSyncState.Connecting
            2 -> {
                // On each transition to connected, one fetch request is sent per account sync
                // string, conference account included. The 3 in the list matches the call history
                // item type set in toSyncRequest.
                remoteSyncManager.getRemoteSyncByKey(syncKey)?.let { sync ->
                    sync.remoteSyncData.accountSyncString.map { account ->
                        SyncRequest.FetchRangeRevisionRequest(0, 0, mutableListOf(3), "", account, true, 200, 0, false)
                    }.let {
                        it.forEach { request ->
                            syncController.sendRequest(request, sync)
                        }
                    }
                }
                // Connected is reported even when no connection is found for syncKey and no fetch
                // is sent.
                ERemoteSyncState.Connected
            }
            3 -> ERemoteSyncState.Failed
            else -> {
                Log.d(getTAG(), "When condition is not implemented for Remotesync.RemoteSyncTypes: ${event.connectionStateEvent.currentState}")
                ERemoteSyncState.Failed
            }
        }
        // Every state, including fallback Failed values, is passed on to the observers of this
        // module.
        notifyStateChanged(state)
    }

    override fun onConversationUpdate(event: RemoteSyncEventHandler.OnConversationUpdated) {
        Log.d(getTAG(), "RemoteSyncEventHandler: HandleOnConversationUpdated")
    }

    /**
     * Code and message are forwarded as one pair; the request id is only logged.
     */
    override fun onError(event: RemoteSyncEventHandler.OnError) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnError handler")
        Log.d(getTAG(), "RemoteSyncEventHandler: OnError - Req id: ${event.onErrorEvent.requestID}")
        val errorCode = event.onErrorEvent.errorCode
        val errorMessage = event.onErrorEvent.errorMessage
        notifyErrorOccurred(Pair(errorCode, errorMessage))
        Log.d(getTAG(), "RemoteSyncEventHandler: OnError - Error occurred in call log remote sync. Error code: $errorCode ,error message: $errorMessage")
    }

    override fun onFetchConversationComplete(event: RemoteSyncEventHandler.OnFetchConversationComplete) {
        Log.d(getTAG(), "RemoteSyncEventHandler: HandleOnFetchConversationComplete")
    }

    /**
     * Applies a range fetch. Items marked deleted are removed by server id; live items are
     * inserted only if no local row has their server id. Existing rows are not changed here.
     */
    override fun onFetchRangeComplete(event: RemoteSyncEventHandler.OnFetchRangeComplete) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnFetchRangeComplete event handler")

        val updateList = ArrayList<CallLogEntity>()
        val deleteList = ArrayList<CallLogEntity>()

        // A null event or item list leaves both lists empty, and notifySynced still runs.
        event.fetchRangeCompleteEvent?.itemsList?.let {
            it.forEach { item ->
                val callLog = toCallLogEntity(item, event.sipRemoteSync)
                if (item.itemDeleted) {
                    deleteList.add(callLog)
                } else {
                    // blockingGet blocks the calling thread once per item, so all lookups finish
                    // before the batches below are written.
                    val callLogEntity = callLogApi.getByServerId(item.serverID).blockingGet()
                    if (callLogEntity == null) {
                        updateList.add(callLog)
                    }
                }
            }
        }
        // Items are converted with revision 0, because the default value of toCallLogEntity is
        // used here.
        if (updateList.isNotEmpty()) {
            compositeDisposable.add(callLogApi.putAll(updateList, false).subscribe({
                Log.d(getTAG(), "RemoteSyncEventHandler: OnFetchRangeComplete - new call log successfully added, id = $it")
            }, { error ->
                Log.d(getTAG(), "RemoteSyncEventHandler: OnFetchRangeComplete - error occurred while adding call log to database", error)
            }))
        }
        // Deletes run one server id at a time; the success log fires once per completed delete,
        // each time with the full list size.
        if (deleteList.isNotEmpty()) {
            compositeDisposable += Observable.fromIterable(deleteList)
                    .flatMap { entity ->
                        return@flatMap callLogApi.deleteByServerId(entity.serverId, false).toObservable()
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnFetchRangeComplete - call log successfully deleted ${deleteList.size} items")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnFetchRangeComplete - error occurred while deleting call logs from database", error)
                    })
        }

        // Called right after the writes are subscribed, not from their callbacks.
        notifySynced()
    }

    /**
     * Both flags are checked separately, so one event can delete rows and also mark them read.
     */
    override fun onItemsUpdated(event: RemoteSyncEventHandler.OnItemsUpdated) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnItemsUpdated handler")
        if (event.itemsUpdatedEvent.isDeleted) {
            compositeDisposable += Observable.fromIterable(event.itemsUpdatedEvent.serverIDs)
                    .flatMap { id ->
                        return@flatMap callLogApi.deleteByServerId(id, false).toObservable()
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnItemsUpdated - call log successfully deleted ${event.itemsUpdatedEvent.serverIDs.size} items")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnItemsUpdated - error occurred while deleting call logs from database", error)
                    })

        }
        // Each server id is looked up, its unread flag is cleared, and the row is saved. Ids with
        // no local row produce an empty Maybe and are skipped.
        if (event.itemsUpdatedEvent.isRead) {
            compositeDisposable += Observable.fromIterable(event.itemsUpdatedEvent.serverIDs)
                    .flatMap { id ->
                        return@flatMap callLogApi.getByServerId(id)
                                .flatMap { entity ->
                                    entity.unread = false
                                    // toMaybe lets the update join the Maybe chain begun by
                                    // getByServerId.
                                    return@flatMap callLogApi.update(listOf(entity), false).toMaybe()
                                }.toObservable()
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnItemsUpdated - successfully updated unread field ${event.itemsUpdatedEvent.serverIDs.size} items")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnItemsUpdated - error occurred while updating unread fields of call log items", error)
                    })
        }
    }

    override fun onMessageCount(event: RemoteSyncEventHandler.OnMessageCount) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnMessageCount")
    }

    /**
     * Sorts pushed items into add, update and delete batches against the local rows found by
     * server id, then writes each non-empty batch.
     */
    override fun onNotificationUpdate(event: RemoteSyncEventHandler.OnNotificationUpdate) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate event handler")
        val addList = ArrayList<CallLogEntity>()
        val updateList = ArrayList<CallLogEntity>()
        val deleteList = ArrayList<CallLogEntity>()

        // Unlike the range fetch, these entities carry the revision from the event.
        event.notificationUpdateEvent?.itemsList?.forEach { item ->
            val updateIntoDb = toCallLogEntity(item, event.sipRemoteSync, revision = event.notificationUpdateEvent.revision)
            // Runs before classification, so an incoming call answered on another device is stored
            // as COMPLETED_ELSEWHERE by both the add and the update paths.
            updateIfAnsweredElsewhere(updateIntoDb, item)
            // Blocks per item, like the lookup in onFetchRangeComplete.
            val callLogEntity = callLogApi.getByServerId(updateIntoDb.serverId).blockingGet()
            // Case order matters: a local row plus a deleted flag goes to deletion; any other
            // local row is replaced; everything else is added.
            when {
                callLogEntity != null && item.itemDeleted -> {
                    Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - item with serverId: ${item.serverID} added to delete list")
                    deleteList.add(callLogEntity)
                }
                callLogEntity != null -> {
                    Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - item with serverId: ${item.serverID} revision: ${event.notificationUpdateEvent.revision} added to update list")
                    // The new entity takes over the local row id, so the update overwrites that
                    // row instead of making a second one.
                    updateIntoDb.id = callLogEntity.id
                    updateList.add(updateIntoDb)
                }
                else -> {
                    Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - item with  ${updateIntoDb.serverId} added to add list")
                    addList.add(updateIntoDb)
                }
            }
        }

        if (addList.isNotEmpty()) {
            compositeDisposable += callLogApi.putAll(addList, false)
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - added ${addList.size} call logs to database.")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - Error occurred while adding ${addList.size} call logs to database. Error : $error")
                    })
        }
        if (updateList.isNotEmpty()) {
            compositeDisposable += callLogApi.update(updateList, false)
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - updated ${updateList.size} call logs to database.")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - Error occurred while updating ${updateList.size} call logs to database. Error : $error")
                    })
        }
        if (deleteList.isNotEmpty()) {
            compositeDisposable += callLogApi.delete(deleteList, false)
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - deleted ${deleteList.size} call logs from database.")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnNotificationUpdate - Error occurred while deleting ${deleteList.size} call logs from database. Error : $error")
                    })
        }

        // As in the range fetch, this runs right after the writes are subscribed.
        notifySynced()
    }

    override fun onSetAccounts(event: RemoteSyncEventHandler.OnSetAccounts) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnSetAccounts handler")
    }

    /**
     * Reacts to either watched setting in the same way, based only on whether the sync URL is
     * empty.
     */
    override fun onSettingsChanged(changedSettings: MutableSet<ESetting>) {
        val syncUrl = settings.getStr(ESetting.CallHistoryStrettoSyncUrl)
        // With a URL set, the key is rebuilt, every local call log is deleted, and a connection is
        // created and connected once syncApi is available.
        if (syncUrl.isNotEmpty()) {
            syncKey = RemoteSyncKey(EAccountType.Sip, syncUrl)
            Log.d(getTAG(), "When ESetting.UseCallHistoryStrettoSync setting is set to true delete all previous call logs.")

            // The delete is asynchronous and is not awaited before createSync and connectSync are
            // called.
            compositeDisposable += callLogApi.deleteAll(false).subscribe({
                Log.d(getTAG(), "Successfully deleted all call logs from database")
            }, { error ->
                Log.d(getTAG(), "Error occurred while deleting all call logs from database.")
            })
            syncApi?.let {
                createSync(it)
                connectSync()
            }
        } else {
            // With no URL, the connection is disposed; syncKey keeps its old value, which is what
            // disposeSync looks up.
            disposeSync()
        }
    }

    /**
     * Entry point that enables syncing; it must run before any connection can be created.
     */
    fun onStackManagerInitialized(sipStackManager: SipStackManager) {
        // syncApi is stored before the URL check, so a URL set later through onSettingsChanged can
        // still create the connection.
        val remoteSyncApi = SipRemoteSyncApi.get(sipStackManager.sipPhone as SipPhone)
        syncApi = remoteSyncApi

        val syncUrl = settings.getStr(ESetting.CallHistoryStrettoSyncUrl)
        if (syncUrl.isEmpty()) return

        // Creation and connection are queued together. createSync then queues its own work on the
        // same executor, ahead of the connect that connectSync queues.
        remoteSyncManager.remoteSyncExecutor.execute {
            createSync(remoteSyncApi)
            connectSync()
        }
    }

    /**
     * Sorts acknowledgements for items this client sent: deleted items are removed by server id,
     * preexisting ones are looked up by server id and saved again, and the rest are matched to
     * local rows by client id.
     */
    override fun onSyncItemsComplete(event: RemoteSyncEventHandler.OnSyncItemsComplete) {
        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete event handler")
        val idsToDelete = ArrayList<Long>()
        val updateList = ArrayList<Remotesync.RemoteSyncItemUpdate>()
        val preexistList = ArrayList<Remotesync.RemoteSyncItemUpdate>()

        // Deleted takes priority over preexists; an item with both flags only goes to the delete
        // list.
        event.syncItemsCompleteEvent?.itemsList?.forEach {
            when {
                it.itemDeleted -> idsToDelete.add(it.serverID)
                it.preexists -> preexistList.add(it)
                else -> updateList.add(it)
            }
        }

        if (idsToDelete.isNotEmpty()) {
            compositeDisposable += Observable.fromIterable(idsToDelete)
                    .flatMap {
                        return@flatMap callLogApi.deleteByServerId(it, false).toObservable()
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - successfully deleted ${idsToDelete.size} from database")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - error occurred while deleting call logs. Error: $error")
                    })
        }

        // clientID here is the local row id that toSyncRequest put into the item.
        if (updateList.isNotEmpty()) {
            compositeDisposable += Observable.fromIterable(updateList)
                    .flatMap {
                        // A clientID that is not a number throws NumberFormatException inside the
                        // flatMap and ends the stream through the error callback.
                        return@flatMap callLogApi.get(it.clientID.toLong())
                                .toObservable()
                                .map { item ->
                                    item.serverId = it.serverID
                                    // The server id and the duration reported by the server are
                                    // written onto the local row, linking it to later server
                                    // events.
                                    item.durationSeconds = it.callDuration
                                    return@map item
                                }
                                .flatMap { item ->
                                    callLogApi.update(listOf(item), false).toObservable()
                                }
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - successfully updated locally generated call logs ${updateList.size}")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - error occurred while updating locally generated call logs. Error: $error")
                    })
        }

        // Rows missing for a server id give empty Maybes and are skipped by the following update.
        if (preexistList.isNotEmpty()) {
            compositeDisposable += Observable.fromIterable(preexistList)
                    .flatMap { update ->
                        return@flatMap callLogApi.getByServerId(update.serverID)
                                .toObservable()
                    }
                    .flatMap { entity ->
                        return@flatMap callLogApi.update(listOf(entity), false).toObservable()
                    }
                    .subscribe({
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - successfully updated preexisting call logs ${preexistList.size}")
                    }, { error ->
                        Log.d(getTAG(), "RemoteSyncEventHandler: OnSyncItemsComplete - error occurred while updating preexisting call logs. Error: $error")
                    })
        }
    }

    override fun onTimestampDelta(event: RemoteSyncEventHandler.OnTimestampDelta) {
        Log.d(getTAG(), "RemoteSyncEventHandler: HandleOnTimestampDelta")
        // Used by later conversions only; rows already written are not adjusted.
        clockDiff = event.timestampDeltaEvent.timestampDelta
    }

    override fun onUpdateItemComplete(event: RemoteSyncEventHandler.OnUpdateItemComplete) {
        Log.d(getTAG(), "RemoteSyncEventHandler: HandleOnUpdateItemComplete")
    }

    override fun onUpdateItemsComplete(event: RemoteSyncEventHandler.OnUpdateItemsComplete) {
        Log.d(getTAG(), "RemoteSyncEventHandler: HandleOnUpdateItemsComplete")
    }

    /**
     * Turns a server item into a new entity. Number and remote domain are taken from different
     * fields depending on the call type, and the local account comes from the item's account sync
     * string.
     */
    private fun toCallLogEntity(item: Remotesync.RemoteSyncItem, sipRemoteSync: SipRemoteSync, revision: Long = 0): CallLogEntity {
        // The parsed value is used only to look up the owning account through a USER_AT_DOMAIN
        // filter.
        val syncItem = RemoteSyncUtil.parseAccountSyncString(item.account, item.itemType)

        val callType = getCallType(sipRemoteSync, item.state)
        val number: String
        val remoteDomain: String

        // Conference entries take the number from associatedUri and have no remote domain.
        // Outgoing calls read the "to" field, and every other type reads "from".
        when (callType) {
            CallType.CONFERENCE, CallType.CONFERENCE_HOSTED -> {
                number = item.callHistory.associatedUri
                remoteDomain = ""
            }
            CallType.OUTGOING -> {
                number = item.to.substringBefore('@').substringAfter(':').ifEmpty { item.to }
                remoteDomain = if (item.to.contains('@')) {
                    item.to.substringAfter('@').substringBeforeLast(':')
                } else {
                    item.from.substringAfter('@').substringBeforeLast(':')
                }
            }
            else -> {
                number = item.from.substringAfter(':').substringBefore('@')
                remoteDomain = item.from.substringAfter('@').substringBeforeLast(':')
            }
        }
        // If no account matches, the entity gets id -1 and empty user name and domain.
        val accountId = BriaGraph.getAccounts().getAccount(AccountsFilter.USER_AT_DOMAIN(syncItem, EAccountType.Sip))
        // associatedNumber is read for FORWARDED calls only; every other type gets an empty
        // string.
        val forwardedTo = if (callType == CallType.FORWARDED) item.callHistory.associatedNumber else ""
        // The server timestamp minus clockDiff becomes the local date, and the remote name falls
        // back to the number when empty. Hosted status is set only for CONFERENCE_HOSTED, and
        // unread is the inverse of the server read flag.
        return CallLogEntity(0,
                number,
                callType,
                item.clientTimestamp - clockDiff,
                item.callHistory.callDuration,
                provisioningUser,
                accountId?.id ?: -1,
                accountId?.getStr(EAccountSetting.UserName) ?: "",
                accountId?.getStr(EAccountSetting.Domain) ?: "",
                remoteDomain,
                item.callHistory.remoteName.ifEmpty { number },
                "",
                forwardedTo,
                callType == CallType.CONFERENCE_HOSTED,
                unread = !item.itemRead,
                uniqueId = item.uniqueID,
                serverId = item.serverID,
                syncRevision = revision,
                deviceName = item.callHistory.primaryDeviceName)
    }


    /**
     * The bits are built from zero: history type first, then feature bits on top of it.
     */
    private fun toDeleteRequest(entity: CallLogEntity, sync: RemoteSync): SyncRequest.UpdateItemRequest {
        val itemBits = setState(sync.sipRemoteSync, entity.callType, 0)
        val featureBits = setCallUtilizationState(sync.sipRemoteSync, entity.callType, itemBits)
        // Differs from toReadRequest only in the third argument, true here and false there. The
        // local id is sent as a string, so acknowledgements can be matched back to the row.
        return SyncRequest.UpdateItemRequest(entity.serverId, !entity.unread, true, featureBits, entity.id.toString(), entity.durationSeconds)
    }

    private fun toReadRequest(entity: CallLogEntity, sync: RemoteSync): SyncRequest.UpdateItemRequest {
        val itemBits = setState(sync.sipRemoteSync, entity.callType, 0)
        val featureBits = setCallUtilizationState(sync.sipRemoteSync, entity.callType, itemBits)
        return SyncRequest.UpdateItemRequest(entity.serverId, !entity.unread, false, featureBits, entity.id.toString(), entity.durationSeconds)
    }

    /**
     * Builds the server item for a newly added local row. The address fields depend on the call
     * type, so toCallLogEntity can read the same fields back.
     */
    private fun toSyncRequest(entity: CallLogEntity, sipRemoteSync: SipRemoteSync): SyncRequest.SyncItemRequest {
        val item = Remotesync.RemoteSyncItem()
        // Converts the local date to server time; see clockDiff.
        item.clientTimestamp = entity.date + clockDiff
        item.itemRead = !entity.unread
        item.itemDeleted = false
        item.uniqueID = ""
        // The id is echoed back by onSyncItemsComplete, where it finds this row again.
        item.clientID = entity.id.toString()
        // call history item type
        item.itemType = 3
        item.callHistory = Remotesync.RemoteSyncCallHistory()
        item.callHistory.callDuration = entity.durationSeconds
        item.callHistory.statusCode = 0
        item.callHistory.remoteName = entity.remoteName
        // state starts from the item's initial value, takes the history-type bits, then the
        // feature bits.
        item.state = setState(sipRemoteSync, entity.callType, item.state)
        item.state = setCallUtilizationState(sipRemoteSync, entity.callType, item.state)

        // Conference entries go under the pseudo account, with the number in associatedUri, which
        // is where toCallLogEntity reads it for these types.
        when (entity.callType) {
            CallType.CONFERENCE_HOSTED, CallType.CONFERENCE -> {
                item.account = conferenceAccount
                item.callHistory.associatedUri = entity.number
                item.from = "conference"
                item.callHistory.associatedNumber = entity.accountUsername
                item.to = entity.accountUsername
                item.callHistory.remoteName = entity.remoteName
            }
            else -> {
                // Non-conference entries are filed under the local account address built from the
                // stored user name and domain.
                val account = "sip:${entity.accountUsername}@${entity.accountDomain}"
                item.account = account

                when (entity.callType) {
                    CallType.OUTGOING -> {
                        item.to = if (entity.remoteDomain == entity.accountDomain) entity.number else entity.number + "@" + entity.remoteDomain
                        item.from = account
                        item.source = 1
                    }
                    else -> {
                        item.to = account
                        // Every non-outgoing type, including missed, blocked and forwarded, is
                        // sent as an inbound call from the remote party to the account.
                        item.from = "sip:${entity.number}@${entity.remoteDomainWithoutPort()}"
                        item.source = 0
                    }
                }

                if (entity.callType == CallType.FORWARDED) {
                    item.callHistory.associatedNumber = entity.forwardedTo
                }
            }
        }
        return SyncRequest.SyncItemRequest(item)
    }

    /**
     * Ends all syncing: disposes every SIP-based connection, detaches both observers, and disposes
     * all subscriptions.
     */
    fun destroyInstance() {
        remoteSyncManager.disposeAllSipBasedNew()
        settings.detachObserver(this)
        accounts.detachChangeObserver(this)
        // A disposed CompositeDisposable disposes anything added to it later, so handlers that
        // still run after this cannot keep new subscriptions alive.
        compositeDisposable.dispose()
    }

    /**
     * Changes the entity in place and only changes INCOMING entries.
     */
    private fun updateIfAnsweredElsewhere(entity: CallLogEntity, remoteSyncItem: Remotesync.RemoteSyncItem) {
        // Without READ_PHONE_STATE, or when no hash is available, the hash is an empty string and
        // the entry is left as is.
        val hashedDeviceId = if (PermissionHandler.checkPermission(BriaGraph.getApplication().applicationContext, "android.permission.READ_PHONE_STATE")) {
            Utils.System.getHashedDeviceId(BriaGraph.getApplication().applicationContext) ?: ""
        } else {
            ""
        }
        // An incoming call whose primary device hash differs from this device's hash was answered
        // on another device, so it is relabeled COMPLETED_ELSEWHERE.
        if (entity.callType == CallType.INCOMING
                && hashedDeviceId.isNotBlank()
                && hashedDeviceId != remoteSyncItem.callHistory.primaryDeviceHash) {
            entity.callType = CallType.COMPLETED_ELSEWHERE
        }
    }
}
