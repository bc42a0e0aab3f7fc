/*
 * Connects an SDK address-book service, reached through a SipGenbandSopiApi client handle, to the
 * app's SIP contact and presence layers. Account channel-state callbacks drive its lifecycle: a
 * created SIP channel builds the client, registration attaches this object as event handler and
 * may subscribe, and unregistration or deletion empties the cached lists. Server events refill two
 * in-memory lists, the personal friends list and the directory search results. Friends are merged
 * with SIP buddies, subscribed for presence, and announced to weakly held observers and a
 * PublishSubject. Address-book edits go to the server, falling back to re-requesting the whole
 * book on failure, and destroy() releases the handle, disposables and observer registrations.
 */
package com.lanvino.common.controller.contacts.genband

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.BuddyRequests
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject.ContactType
import com.lanvino.common.controller.im.SipChatParticipantKey
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.presence.SipBuddyPresenceController
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.sdkwrapper.PresenceWatcherSubsClient
import com.lanvino.common.sdkwrapper.SipStackManager
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import com.lanvino.common.util.Utils
import com.rendator.sdk.SipAccount
import com.rendator.sdk.SipGenbandSopiApi
import com.rendator.sdk.SipPresenceCfgApi
import com.rendator.sdk.handler.SipGenbandSopiHandler
import com.rendator.sdk.pb.Genbandsopi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Collections

/**
 * Acts as account-state observer, SDK event handler, network observer and buddy-list observer at
 * once, so the same instance receives callbacks from four sources that may run on different
 * threads; methods that touch mFriendsList structurally mostly lock on this instance.
 */
class GenbandContactModule(private val context: Context, private val accountCtrlActions: IAccounts, private val mIPresenceCtrl: SipBuddyPresenceController, private val mNetworkModule: NetworkModule, private val buddies: Buddies, private val mSipStackManager: SipStackManager, buddyRequests: BuddyRequests) : IAccountsStateObserver, SipGenbandSopiHandler, IObservable<IGenbandContactModuleObserver>, INetworkObserver, Buddies.IObserver {
    private val TAG: String = javaClass.getSimpleName()
    
    /**
     * Stays null until setupConfigurationSopiApi runs, and is reset to null by destroy(); every
     * call on it is null-safe except the one in setupConfigurationSopiApi.
     */
    private var mSopiApi: SipGenbandSopiApi? = null
    /**
     * Client handle returned by createClient. -1 marks a detached client after a Deleted channel
     * or destroy(); the initial 0 is not treated as detached, so before setup only the null API
     * makes isSopiDetach() true.
     */
    private var mSopiHandle: Int = 0
    /**
     * Read from the account at each registration; only when true is the server subscription made.
     */
    private var mFriendsEnabled: Boolean = false
    private val m_observableAdapter: SyncObservableDelegate<IGenbandContactModuleObserver> = SyncObservableDelegate<IGenbandContactModuleObserver>() // Holds and notifies observers

    /**
     * Public and mutable. It is set to true whenever addFriendSubscription sees a non-blank
     * presence-list URI, and nothing in this class sets it back to false.
     */
    var PRESENCE_LIST_ENABLED: Boolean = false

    /**
     * InProgress from a non-empty search until its result arrives; read only by
     * isDirectoryDataLoading().
     */
    private var directoryStatusProcess: SearchingStatusProcess = SearchingStatusProcess.Uninitialised
    private var mDirectorySearchData: ArrayList<GenbandFriendDataObject>? = null // List to hold all available contacts queried from Sopi server
    /**
     * The list object is replaced wholesale on each personal-address-book event, so a reference
     * obtained earlier from getFriendList() no longer tracks later updates.
     */
    private var mFriendsList: ArrayList<GenbandFriendDataObject>? = null // List to hold friends address book entries.
    /**
     * Emits a payload-less Any() on every friend-list change; subscribers must re-read the list
     * themselves.
     */
    private var friendListObservable: PublishSubject<Any> = PublishSubject.create()

    /**
     * Each of these holds only the latest subscription; a new call overwrites the previous
     * reference, so destroy() disposes only the most recent one of each kind.
     */
    private var updateFriendsWithSipBuddiesDisposable: Disposable? = null
    private var deleteAddressBookDisposable: Disposable? = null
    private var modifyAddressBookDisposable: Disposable? = null
    private var mPresenceWatcherSubs: PresenceWatcherSubsClient? = null

    /**
     * For every friend whose softphone parses to the same participant key and that is marked as a
     * buddy, copies the new presence onto the entry and notifies observers once per matching
     * entry. The iteration takes no lock on this instance.
     */
    private val mPresenceCtrlObserver = object : SipBuddyPresenceController.IObserver {
        override fun onRemoteSipEndPresenceChanged(feKey: SipChatParticipantKey, presence: BuddyPresence) {
            // Keys with an empty username are ignored, as is an empty friends list.
            if (feKey.username.isNotEmpty() && !mFriendsList!!.isEmpty()) {
                for (gContactDo in mFriendsList!!) {
                    if (feKey == SipChatParticipantKey.tryCreateFromString(gContactDo.softphone) && gContactDo.isBuddy) {
                        gContactDo.presence = presence
                        fireOnFriendPresenceChanged(gContactDo)
                    }
                }
            }
        }
    }

    /**
     * The three observer registrations made after the account-state one are undone in destroy();
     * both lists start empty rather than null, so the !! accesses elsewhere rely on this.
     */
    init {
        accountCtrlActions.attachStateObserver(this)
        mPresenceWatcherSubs = PresenceWatcherSubsClient.getInstance(mSipStackManager, accountCtrlActions, buddyRequests)
        mFriendsList = ArrayList()
        mDirectorySearchData = ArrayList()
        mNetworkModule.attachWeakObserver(this)
        buddies.observable.attachWeakObserver(this)
        mIPresenceCtrl.observable.attachWeakObserver(mPresenceCtrlObserver)
    }

    /**
     * Only friend-list listeners are told; callers that also need directory listeners informed,
     * such as onNetworkDisconnected, fire that separately.
     */
    private fun clearAllCollections() {
        if (mDirectorySearchData != null) {
            mDirectorySearchData!!.clear()
        }

        if (mFriendsList != null) {
            mFriendsList!!.clear()
        }
        fireOnFriendListUpdated()
    }

    /**
     * The observer interface and the PublishSubject are always fired together, so both kinds of
     * listener see the same set of updates.
     */
    private fun fireOnFriendListUpdated() {
        notifyObserver(INotificationAction { it.onFriendListUpdated() })
        friendListObservable.onNext(Any())
    }

    private fun fireOnDirectorySearchListUpdated() {
        notifyObserver(INotificationAction { it.onDirectorySearchListUpdated() })
    }

    private fun fireOnFriendPresenceChanged(gContactDo: GenbandFriendDataObject) {
        notifyObserver(object : INotificationAction<IGenbandContactModuleObserver> {
            override fun execute(observer: IGenbandContactModuleObserver) {
                observer.onFriendPresenceChanged(gContactDo)
            }
        })
    }

    override fun attachWeakObserver(observer: IGenbandContactModuleObserver) {
        m_observableAdapter.attachWeakObserver(observer)
    }

    override fun detachObserver(observer: IGenbandContactModuleObserver) {
        m_observableAdapter.detachObserver(observer)
    }

    /**
     * Used as the guard for address-book edits; either condition alone counts as detached.
     */
    private fun isSopiDetach(): Boolean {
        return mSopiHandle == -1 || mSopiApi == null
    }

    private fun notifyObserver(notification: INotificationAction<IGenbandContactModuleObserver>) {
        m_observableAdapter.notifyObservers(notification)
    }

    /**
     * Overall registration state is ignored; only per-channel changes below drive this module.
     */
    override fun onStateChanged(eAccId: Account, newState: ERegistrationState) {}

    @SuppressLint("RxSubscribeOnError", "RxLeakedSubscription")
    override fun onChannelStateChanged(eAccId: Account, channel: AbstractRegistrationManager.RegistrationChannelId, state: IRegistrationChannelState) {
        val eAccountType = eAccId.type
        // Restricting to SIP accounts on the SIP channel is what makes the casts of channel data
        // and state below valid.
        if (eAccountType === EAccountType.Sip && channel.channel === ERegistrationChannel.Sip) {

            // Throws ClassCastException or NullPointerException if the channel has no SDK account
            // stored under this key.
            val sdkSipAccount = eAccId.getChannelData(ERegistrationChannel.Sip)[ERegistrationChannelData.SdkAccount] as SipAccount
            val regState = state as ESipRegistrationState

            // Created builds the client; Registered attaches the handler and subscribes;
            // Unregistered only clears lists, keeping handler and handle; Deleted tears everything
            // down.
            if (regState === ESipRegistrationState.Created) {
                setupConfigurationSopiApi(sdkSipAccount, eAccId)
            }
            else if (regState === ESipRegistrationState.Deleted) {
                // Unsubscribing happens before destroy because unsubscribe still needs the live
                // handle; setting -1 afterwards makes isSopiDetach() reject later edits.
                unSubsribeSopiApi()
                mSopiApi?.destroy(mSopiHandle)
                mSopiHandle = -1
                clearAllCollections()
            }
            else if (regState === ESipRegistrationState.Unregistered) {
                clearAllCollections()
            }
            else if (state === ESipRegistrationState.Registered) {
                subsribeSopiApi(sdkSipAccount, eAccId)
            }
        }
    }

    /**
     * Must run before subsribeSopiApi, which returns early while mSopiApi is null. The login is
     * built as user@domain, so UserName "u" and Domain "d" give "u@d".
     */
    fun setupConfigurationSopiApi(sdkSipAccount: SipAccount, activeAccount: Account) {
        mSopiApi = SipGenbandSopiApi.get(mSipStackManager.getSipPhone())
        if (mSopiApi != null) {
            // Binds the SDK's subscription handling to this account's SDK handle.
            mSopiApi!!.setSubscriptionHandler(sdkSipAccount.handle())
        }

        val clientSettings = Genbandsopi.GenbandSopiClientSettings()
        clientSettings.username = activeAccount.getStr(EAccountSetting.UserName) + "@" + activeAccount.getStr(EAccountSetting.Domain)
        clientSettings.password = activeAccount.getStr(EAccountSetting.Password)

        // The HTTP user agent is sent only for one specific brand name; other brands leave it
        // unset.
        if(Utils.Build.getBrandName(context) == "GENBAND-BTSpain"){
            clientSettings.userAgent = Settings.get(context).getStr(ESetting.HttpUserAgent)
        }
        clientSettings.serverUrl = activeAccount.getStr(EAccountSetting.GenbandAccSopiServer)
        clientSettings.ignoreCertValidation(activeAccount.getBool(EAccountSetting.GenbandAccIgnoreSopiCertVerify))

        // If SipGenbandSopiApi.get returned null, the !! makes this line throw a
        // NullPointerException instead of storing a handle.
        mSopiHandle = mSopiApi?.createClient(clientSettings)!!
    }

    /**
     * Runs on every Registered transition. The friends setting is re-read each time, and the
     * contains check keeps re-registrations from adding this object as a handler twice, which
     * would duplicate every event.
     */
    fun subsribeSopiApi(sdkSipAccount: SipAccount, activeAccount: Account) {
        if (mSopiApi == null) {return}

        mFriendsEnabled = activeAccount.getBool(EAccountSetting.GenbandAccEnablePersonalAddressBook)

        if (mSopiApi != null && !mSopiApi!!.handlers.contains(this)) {
            mSopiApi?.addHandler(this)
        }

        if (mFriendsEnabled) {
            mSopiApi?.subscribe(mSopiHandle, sdkSipAccount.handle())
            val presenceCfgApi = SipPresenceCfgApi.get(mSipStackManager.getSipPhone())
            presenceCfgApi?.setSipPresenceModel(1)
        }
    }

    /**
     * Handler removal comes first so no further events reach this object; the unsubscribe then
     * uses the current handle.
     */
    fun unSubsribeSopiApi(){
        if(mSopiApi != null) {
            if (mSopiApi!!.handlers.contains(this)) {
                mSopiApi?.removeHandler(this)
            }
            mSopiApi?.unsubscribe(mSopiHandle)
        }
    }

    /**
     * Server errors are ignored and acknowledged with 0.
     */
    override fun onError(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.onErrorEvent?): Int {
        return 0
    }

    @SuppressLint("RxSubscribeOnError")
    @Synchronized
    override fun onPersonalAddressBookUpdated(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated?): Int {
        // Clearing the old list before replacing it also empties that list for any caller still
        // holding it.
        mFriendsList!!.clear()
        this.mFriendsList = GenbandContactDataConversion.getDataObjectList(evt?.getAddressBookUpdatedEvent()?.addressEntriesList, getAccount().id.toString(), true)

        // Presence subscriptions start for the fresh entries; the merge then runs with false
        // because the list was just rebuilt from the server, so no eSip entries are removed before
        // the current SIP buddies are appended.
        startFriendsSubscriptions(mFriendsList)
        updateFriendsListWithSipBuddies(false)

        return 0
    }

    override fun onPersonalAddressBookGroupsUpdated(
            sopApi: SipGenbandSopiApi?,
            evt: Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated?): Int {
        return 0
    }

    /**
     * Results are converted, sorted by the entries' natural order, and copied into the existing
     * list object, so a reference from getGenbandDirectoryList() stays current. The return value
     * is the number of stored results.
     */
    override fun onGlobalAddressBookSearchResult(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult?): Int {
        mDirectorySearchData?.clear()
        val totalCount = GenbandContactDataConversion.getDataObjectList(evt?.getSearchGlobalAddressBookResultEvent()?.addressBookEntryList, getAccount().id.toString(), false)
        totalCount.sort()

        totalCount.forEach {
            mDirectorySearchData?.add(it)
        }

        // Any result, even an empty one, ends the loading state.
        directoryStatusProcess = SearchingStatusProcess.Finished
        fireOnDirectorySearchListUpdated()

        return mDirectorySearchData?.size!!
    }

    override fun onGetAuthorizedUsers(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers?): Int {
        return 0
    }

    override fun onGetBannedUsers(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.GetBannedUsers?): Int {
        return 0
    }

    override fun onGetPoliteBlockedUsers(sopApi: SipGenbandSopiApi?, evt: Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers?): Int {
        return 0
    }

    override fun onNetworkConnected(conType: INetworkObserver.ENetworkType, cellType: INetworkObserver.EMobileType) {}

    /**
     * clearAllCollections notifies only friend-list listeners, so directory listeners are told
     * here.
     */
    override fun onNetworkDisconnected() {
        clearAllCollections()
        fireOnDirectorySearchListUpdated()
    }

    override fun onBuddyPresenceChanged(pBuddy: Buddy) {}

    /**
     * Passing true removes existing eSip entries before re-adding all buddies, so repeated buddy
     * updates do not pile up duplicates.
     */
    override fun onBuddyListUpdated() {
        updateFriendsListWithSipBuddies(true)
    }

    @SuppressLint("RxSubscribeOnError")
    fun updateFriendsListWithSipBuddies(shouldBeRemoveSipBuddies: Boolean) {
        updateFriendsWithSipBuddiesDisposable = Completable.fromRunnable {
            if (getAccount().state == ERegistrationState.Registered) {
                synchronized(this@GenbandContactModule) {
                    if (shouldBeRemoveSipBuddies)
                        // filter builds a separate list first, so removeAll does not modify the
                        // list it is iterating.
                        mFriendsList!!.removeAll(mFriendsList!!.filter { it.type == ContactType.eSip })

                    buddies.allBuddies.map { GenbandContactDataConversion.getDataObject(it) }.forEach {
                        mFriendsList!!.add(it)
                    }
                }
                fireOnFriendListUpdated()
            }
        }.subscribeOn(Schedulers.computation()).subscribe({ }, { it.printStackTrace() })
    }

    /**
     * Returns 0 when already subscribed, when only a placeholder is set, for non-buddies, or after
     * an exception; -1 when the account is not registered; 1 after a SIP subscribe attempt,
     * whether or not it succeeded.
     */
    internal fun addFriendSubscription(gContactDo: GenbandFriendDataObject): Int {
        if (gContactDo.isSubscribed) {
            Log.d(TAG, "Already subscribed - " + gContactDo.displayName)

            return 0
        }

        val acc = getAccount()
        if (acc.state != ERegistrationState.Registered) {
            Log.w(TAG, "addFriendSubscription - account not registered")
            return -1
        }

        val presenceListUri = acc.getStr(EAccountSetting.GenbandPresenceListUri)
        Log.d(TAG, "addFriendSubscription - presenceListUri:" + presenceListUri +
                ", addr:" + gContactDo.softphone + ", buddy:" + gContactDo.isBuddy +
                ", subscribed:" + gContactDo.isSubscribed)
        // sendMessage is true when no presence-list URI is configured, that is null or made only
        // of characters up to space.
        var sendMessage = presenceListUri == null || ("" == presenceListUri.trim { it <= ' ' })
        if (presenceListUri != null && presenceListUri.trim { it <= ' ' } != "") {
            PRESENCE_LIST_ENABLED = true
        }

        var res = 0
        if (gContactDo.isBuddy && !gContactDo.isSubscribed) {
            try {
                // With a non-blank URI and no presence yet, the entry gets an Offline placeholder,
                // is marked subscribed and returns 0 without a SIP subscribe. Without a URI, an
                // Offline placeholder is set and the SIP subscribe follows.
                if (!PRESENCE_LIST_ENABLED || gContactDo.presence == null) {
                    gContactDo.presence = BuddyPresence(EPresenceStatus.Offline, "")
                    if (!sendMessage) {
                        gContactDo.isSubscribed = true
                        return 0
                    }
                }

                val feKey = SipChatParticipantKey.tryCreateFromString(gContactDo.softphone)
                // A softphone that does not parse to a key, or a refused subscribe, leaves the
                // entry unsubscribed with no presence.
                if (feKey == null || !mIPresenceCtrl.sipSubscribe(acc, feKey)) {
                    gContactDo.presence = null
                    gContactDo.isSubscribed = false
                }
                else{
                    // Subscription sent successfully, set flag.
                    gContactDo.isSubscribed = true
                }
                res = 1
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return res
    }

    /**
     * XMPP entries are skipped entirely. realEndSub is true when no presence-list URI is set; only
     * then is a SIP unsubscribe sent, and presence is kept when the removal is for background and
     * a presence list exists.
     */
    internal fun removeFriendSubscription(gContactDo: GenbandFriendDataObject, dueToBG: Boolean) {

        if (gContactDo.type === ContactType.eXmpp) {
            return
        }

        val acc = getAccount()
        val realEndSub = TextUtils.isEmpty(acc.getStr(EAccountSetting.GenbandPresenceListUri))

        Log.d(TAG, "removeFriendSubscription - realEndSub:" + realEndSub + ", addr:" + gContactDo.softphone)


        if (realEndSub || !dueToBG) {
            gContactDo.setPresence(null)
        }
        // The subscribed flag is always cleared here, so a later addFriendSubscription will try
        // again.
        gContactDo.isSubscribed = false

        val feKey = SipChatParticipantKey.tryCreateFromString(gContactDo.softphone)

        if (realEndSub && feKey != null) {
            mIPresenceCtrl.sipUnsubscribe(acc.id.toString(), feKey)
        }
    }

    /**
     * Returns on null or empty input without cancelling anything; otherwise cancels all existing
     * SIP presence subscriptions first, so the pass starts from a clean set, then subscribes each
     * non-XMPP buddy not yet marked subscribed.
     */
    @Synchronized
    private fun startFriendsSubscriptions(friendsList: ArrayList<GenbandFriendDataObject>?) {

        if (friendsList == null || friendsList.isEmpty()) {
            return
        }

        mIPresenceCtrl.cancelAllSipSubscriptions()

        for (gContactDo in friendsList) {
            if (gContactDo.type === ContactType.eXmpp) {
                continue
            }

            if (gContactDo.isBuddy && !gContactDo.isSubscribed) {
                addFriendSubscription(gContactDo)
            }
        }
        fireOnFriendListUpdated()
    }

    @SuppressLint("RxSubscribeOnError")
    @Synchronized
    fun deleteAddrBookEntry(gContactDo: GenbandFriendDataObject) {
        if (isSopiDetach()) return

        deleteAddressBookDisposable = Completable.fromRunnable {
            try {
                Log.d(TAG, "deleteAddrBookEntry " + gContactDo.nickName)
                mSopiApi?.deleteAddressBookEntry(mSopiHandle, gContactDo.nickName)
                mFriendsList!!.remove(gContactDo)
            }
            catch (e: Exception) {
                Log.e(TAG, "deleteAddrBookEntry error: " + e.message)
                mSopiApi?.requestAddressBook(mSopiHandle)
            }
        }.subscribeOn(Schedulers.computation()).subscribe()
    }

    @SuppressLint("RxSubscribeOnError")
    @Synchronized
    fun modifyAddrBookEntry(oldNick: String?, gContactDo: GenbandFriendDataObject) {
        if (isSopiDetach() || TextUtils.isEmpty(oldNick)) {
            Log.e(TAG, "modifyAddrBookEntry error, no genband account")
            return
        }

        modifyAddressBookDisposable = Completable.fromRunnable {
            try {
                Log.d(TAG, "modifyAddrBookEntry " + gContactDo.nickName)
                val addrBookEntry = GenbandContactDataConversion.getAddressBookEntry(gContactDo)
                mSopiApi?.updateAddressBookEntry(mSopiHandle, oldNick, addrBookEntry)

                mFriendsList?.removeAll { gFrDo -> gFrDo.uniqueIdentifier == gContactDo.uniqueIdentifier }
                mFriendsList?.add(gContactDo)

                if (gContactDo.isBuddy) {
                    addFriendSubscription(gContactDo)
                } else {
                    removeFriendSubscription(gContactDo, false)
                }
            }
            catch (e: Exception) {
                Log.e(TAG, "modifyAddrBookEntry error: " + e.message)
                mSopiApi?.requestAddressBook(mSopiHandle)
            }
        }.subscribeOn(Schedulers.computation()).subscribe()
    }

    /**
     * Runs on the caller's thread and only sends the entry to the server; mFriendsList is not
     * changed here.
     */
    @Synchronized
    fun addAddressBookEntry(gContactDo: GenbandFriendDataObject) {
        try {
            if (isSopiDetach()) {
                return
            }
            if (TextUtils.isEmpty(gContactDo.nickName)) {
                // A missing nickname is built from first and last name; first "X" with no last
                // name gives "X " trimmed to "X".
                var displayName = ""
                if (gContactDo.firstName != null) {
                    displayName += gContactDo.firstName + " "
                }
                if (gContactDo.lastName != null) {
                    displayName += gContactDo.lastName
                }
                gContactDo.setNickName(displayName.trim { it <= ' ' })
            }

            // An empty softphone is filled from home, then business, then mobile number, whichever
            // is first non-empty.
            if (TextUtils.isEmpty(gContactDo.softphone)) {
                if (!TextUtils.isEmpty(gContactDo.homePhoneNumber)) {
                    gContactDo.setSoftphone(gContactDo.homePhoneNumber)
                } else if (!TextUtils.isEmpty(gContactDo.businessPhoneNumber)) {
                    gContactDo.setSoftphone(gContactDo.businessPhoneNumber)
                } else if (!TextUtils.isEmpty(gContactDo.mobile)) {
                    gContactDo.setSoftphone(gContactDo.mobile)
                }
            } else {
                if (Settings.get(context).getBool(ESetting.ShowUriDomain)) {
                    // When the setting is on, a bare softphone gets the account domain appended,
                    // so "100" becomes "100@" plus the domain.
                    if (!gContactDo.softphone.contains("@")) {
                        gContactDo.setSoftphone(gContactDo.softphone + "@" + getAccount().getStr(EAccountSetting.Domain))
                    }
                }
            }

            gContactDo.setType(ContactType.ePab)
            val addrBookEntry = GenbandContactDataConversion.getAddressBookEntry(gContactDo)
            mSopiApi?.addAddressBookEntry(mSopiHandle, addrBookEntry)
        }
        catch (e: Exception) {
            Log.e(TAG, "addAddrBookEntry error: " + e)
            mSopiApi?.requestAddressBook(mSopiHandle)
        }
    }

    /**
     * Matches softphone ignoring case and emits the first match. With no match the Single fails
     * with NoSuchElementException, so subscribers need an error handler to read "not a friend".
     */
    @SuppressLint("RxSubscribeOnError", "RxLeakedSubscription", "CheckResult")
    fun calculateIsAlreadyFriend(softphone: String): Single<GenbandFriendDataObject>
    {
        return Observable.fromIterable(mFriendsList)
                .filter { t -> t.softphone.equals(softphone, ignoreCase = true) }
                .firstOrError()
                .subscribeOn(Schedulers.computation())
    }

    private enum class SearchingStatusProcess {
        Uninitialised, InProgress, Finished
    }

    /**
     * An empty string counts as a finished search and empties the directory list; otherwise the
     * result arrives later through onGlobalAddressBookSearchResult.
     */
    fun setDirectorySearchString(searchString: String) {
        if (TextUtils.isEmpty(searchString)) {
           directoryStatusProcess = SearchingStatusProcess.Finished
           clearDirectoryCollection()
       } else {
           directoryStatusProcess = SearchingStatusProcess.InProgress
           mSopiApi?.searchGlobalDirectory(mSopiHandle, searchString, 100)
       }
   }

   /**
    * Returns null for an empty list; an index outside the list throws IndexOutOfBoundsException.
    */
   fun getDirectoryContactByIndexPosition(position: Int): GenbandFriendDataObject? {
       var gContactDo: GenbandFriendDataObject? = null

        if(!mDirectorySearchData.isNullOrEmpty() && mDirectorySearchData != null) {
            gContactDo = mDirectorySearchData!![position]
        }
        return gContactDo
   }

   /**
    * Case-sensitive match on softphone, unlike calculateIsAlreadyFriend; the loop does not break,
    * so with duplicates the last match wins.
    */
   fun getFriendContactByPrimaryAddress(primaryAddress: String): GenbandFriendDataObject? {
       var gContactDo: GenbandFriendDataObject? = null

       if (!mFriendsList!!.isEmpty() && !TextUtils.isEmpty(primaryAddress)) {
           gContactDo = null

           if (mFriendsList != null) {
               for (i in mFriendsList!!.indices) {
                   if (mFriendsList!![i].softphone.equals(primaryAddress)) {
                       gContactDo = mFriendsList!![i]
                   }
               }
           }
       }
       return gContactDo
   }

   /**
    * Same search as above keyed on uniqueIdentifier; the last match wins.
    */
   fun getFriendContactByFriendKey(uniqueIdentifier: String): GenbandFriendDataObject? {
       var gContactDo: GenbandFriendDataObject? = null

       if (!mFriendsList!!.isEmpty() && !TextUtils.isEmpty(uniqueIdentifier)) {
           gContactDo = null

           if (mFriendsList != null) {
               for (i in mFriendsList!!.indices) {
                   if (mFriendsList!![i].uniqueIdentifier.equals(uniqueIdentifier)) {
                       gContactDo = mFriendsList!![i]
                   }
               }
           }
       }
       return gContactDo
   }

   /**
    * Also called for an empty search string, which notifies directory listeners of the cleared
    * list.
    */
   fun clearDirectoryCollection() {
       mDirectorySearchData?.clear()
       fireOnDirectorySearchListUpdated()
   }

    fun getFriendList(): ArrayList<GenbandFriendDataObject>? {
       return getFriendList(BuddyAvailability.All)
   }

    /**
     * Online returns a new filtered list, counting entries with null presence as offline.
     * Otherwise the live list is sorted in place and returned itself, so callers share and can
     * mutate this module's list.
     */
    @Synchronized
    fun getFriendList(buddyAvailability: BuddyAvailability): ArrayList<GenbandFriendDataObject>? {
       if (buddyAvailability == BuddyAvailability.Online) {
           return mFriendsList?.filter { x -> x.presence?.isStatusOnline == true } as ArrayList<GenbandFriendDataObject>
       } else {
           if (mFriendsList!!.isNotEmpty()) {
                Collections.sort(mFriendsList)
           }
           return mFriendsList
       }
   }

    fun getContext(): Context {
        return context
    }

    /**
     * The subject itself is returned, so holders can also push values into it.
     */
    fun getFriendListUpdatedObservable(): PublishSubject<Any> {
        return friendListObservable
    }

    fun getGenbandDirectoryList(): ArrayList<GenbandFriendDataObject>? {
        return mDirectorySearchData
    }

    /**
     * Uses the SIP account found by the filter; the !! throws if there is none, which affects
     * every caller, including the event handlers.
     */
    fun getAccount(): Account {
        return accountCtrlActions.getAccount(AccountsFilter.SIP)!!
    }

    fun getAccountCtrlActions(): IAccounts {
        return accountCtrlActions
    }

    fun getBuddies(): Buddies {
        return buddies
    }

    fun getMIPresenceCtrl(): SipBuddyPresenceController {
        return mIPresenceCtrl
    }

    fun getMNetworkModule(): NetworkModule {
        return mNetworkModule
    }

    fun getMSipStackManager(): SipStackManager {
        return mSipStackManager
    }

    /**
     * True only between a non-empty search request and its result.
     */
    fun isDirectoryDataLoading(): Boolean {
        return directoryStatusProcess == SearchingStatusProcess.InProgress
    }

    /**
     * Setting the handle to -1 makes isSopiDetach() true, so later edits return early.
     */
    fun destroy() {
        mSopiApi?.destroy(mSopiHandle)
        mSopiApi = null
        mSopiHandle = -1

        //dispose the subscriptions
        updateFriendsWithSipBuddiesDisposable?.dispose()
        deleteAddressBookDisposable?.dispose()
        modifyAddressBookDisposable?.dispose()

        //detach the observables
        mNetworkModule.detachObserver(this)
        buddies.observable.detachObserver(this)
        mIPresenceCtrl.observable.detachObserver(mPresenceCtrlObserver)
    }
}
