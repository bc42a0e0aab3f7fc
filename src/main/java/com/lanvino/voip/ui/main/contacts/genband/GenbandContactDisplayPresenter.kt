/*
 * Presents a contact detail screen for address-book friends and directory entries, and hands every
 * other contact to the parent presenter. prepareContact picks the mode from the CONTACT_TYPE
 * extra. In friend mode it stores the friend key, type and directory index, then loads the contact
 * on an IO thread and delivers it on the main thread. Those stored fields later drive the bundle
 * rebuilt by getCurrentContactInfo, the menu and IM choices, deletion and presence refreshes. An
 * observer on the contact module is attached in onCreate and detached in onDestroy, and it pushes
 * friend presence changes into the shown contact.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.lanvino.common.controller.contacts.buddy.SipBuddies
import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject.ContactType
import com.lanvino.common.controller.contacts.genband.GenbandObserverAdapter
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.presence.OwnPresenceManager
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.GlobalConstants.EContactsFilterType
import com.lanvino.common.util.Log
import com.lanvino.common.util.genband.FriendUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactDisplayPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class GenbandContactDisplayPresenter : ContactDisplayPresenter() {

    companion object {
        private var TAG = "GenbandContactDisplayPresenter"
    }

    /**
     * Held so onDestroy can dispose a pending already-friend check.
     */
    private var calculateIsAlreadyFriendDisposable: Disposable? = null
    /**
     * Record behind the shown friend or directory entry. Only getGenbandContact sets it, and
     * calculateIsAlreadyFriend dereferences it with !!, so that call needs friend mode with a
     * record that was found.
     */
    private var mGenbandFriendDataObject: GenbandFriendDataObject? = null
    /**
     * True once prepareContact sees a FRIENDS or DIRECTORY type; most overrides below branch on
     * it.
     */
    private var isFriend: Boolean = false
    /**
     * Set only from whether the FRIEND_SIP extra is present, independent of isFriend.
     */
    private var mFriendIsSip: Boolean = false
    private var mFriendKey:String? = null
    /**
     * Compared against ContactType values: ePab, eGab and eXmpp each select different behaviour
     * below.
     */
    private var mFriendType: Serializable? = null
    /**
     * Read with getInt, so it is 0 when DIRECTORY_LIST_INDEX is absent.
     */
    private var mDirectoryListIndex: Int = 0
    private var mNetworkModule: NetworkModule? = null

    private val ownPresenceManager: OwnPresenceManager
        get() = BriaGraph.getOwnPresenceManager()

    /**
     * Its data is a Boolean that the screen reads as "already a friend".
     */
    enum class Events : IPresenterEventTypeEnum {
        FIRE_UPDATE_CALCULATE
    }

    /**
     * Updates outside friend mode are ignored. Presence is copied only when the changed friend's
     * unique identifier equals the shown contact's friend key. updatePresence still runs for every
     * notification, even a null one, and re-reads the contact's current presence.
     */
    private val genbandContactModuleObserver = object : GenbandObserverAdapter() {
        override fun onFriendPresenceChanged(friendData: GenbandFriendDataObject?) {
            if (isFriend) {
                if (friendData != null) {
                    mContact?.let {
                        if (it.friendKey == friendData.uniqueIdentifier) it.presence = friendData.presence
                    }
                }
                updatePresence()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mNetworkModule = BriaGraph.getNetworkModule()
        BriaGraph.getGenbandContactModule()!!.attachWeakObserver(genbandContactModuleObserver)
    }

    override fun onDestroy() {
        // The pending check is disposed before the observer is detached, so no result event
        // reaches a destroyed presenter.
        dispose(calculateIsAlreadyFriendDisposable)
        BriaGraph.getGenbandContactModule()!!.detachObserver(genbandContactModuleObserver)
        super.onDestroy()
    }

    /**
     * A FORCE_GO_UP extra fires GO_UP after a delay of 1 and skips super.start, so no contact is
     * loaded.
     */
    override fun start(argz: Bundle?) {
        argz?.let { b ->
            if (b.containsKey("FORCE_GO_UP")) {
                firePresenterEventDelayed(ContactDisplayPresenter.Events.GO_UP, 1)
                return
            }
        }
        super.start(argz)
    }

    /**
     * Rebuilds the extras that identify the current contact. In friend mode, ePab gives FRIENDS
     * with the key, and eGab gives DIRECTORY plus the list index. Other friend types, such as
     * eXmpp, fall through. A SIP friend gives BUDDIES with the contact id, which needs mContact
     * loaded. Anything else goes to the parent, and the local bundle is then dropped.
     */
    override fun getCurrentContactInfo(iniExtras: Bundle?) : Bundle {
        val bundle = Bundle()
        if (isFriend) {
            if (mFriendType == ContactType.ePab) {
                bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.FRIENDS)
                bundle.putSerializable("FRIEND_TYPE", mFriendType)
                bundle.putString("FRIEND_KEY", mFriendKey)
                return bundle
            } else if (mFriendType == ContactType.eGab) {
                bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.DIRECTORY)
                bundle.putSerializable("FRIEND_TYPE", mFriendType)
                bundle.putInt("DIRECTORY_LIST_INDEX", mDirectoryListIndex)
                bundle.putString("FRIEND_KEY", mFriendKey)
                return bundle
            }
        }

        if (mFriendIsSip) {
            bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.BUDDIES)
            bundle.putString("CONTACT_SUB_TYPE", "SIP")
            bundle.putString("CONTACT_ID", mContact!!.id)
            bundle.putString("FRIEND_SIP", "SIP")
            return bundle
        }

        return super.getCurrentContactInfo(iniExtras)
    }

    override fun shouldDisplayEditContactMenu(): Boolean {
        // Directory and XMPP friends get no edit menu; other contacts follow the parent's rule.
        return if (isFriend && (isDirectoryContact || isXmppFriend)) false else super.shouldDisplayEditContactMenu()
    }

    override fun shouldDisplayDeleteContactMenu(): Boolean {
        // Does not consult the parent: delete shows only on tablets and never for directory
        // entries.
        return AndroidUtils.Screen.isTablet(context) && !isDirectoryContact
    }

    override fun prepareContact(iniExtras: Bundle) {
        // Read before the branch, so it also holds when the parent prepares the contact.
        mFriendIsSip = iniExtras.containsKey("FRIEND_SIP")
        if (validKeyForScreen(iniExtras)) {
            isFriend = true
            // Any loading error, including the NullPointerException from getGenbandContact,
            // reaches handleContactChanged as null.
            mContactDisposable = getGenbandContact(iniExtras)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contact -> handleContactChanged(contact) }, { handleContactChanged(null) })
        } else {
            isFriend = false
            super.prepareContact(iniExtras)
        }
    }

    // Friends and directory entries are shown by this presenter
    private fun validKeyForScreen(argz: Bundle?): Boolean {
        // Compares by identity. A null bundle, or a missing or different CONTACT_TYPE, gives
        // false.
        return if (argz != null) {
            (argz.getSerializable("CONTACT_TYPE") === EContactsFilterType.FRIENDS
                    || argz.getSerializable("CONTACT_TYPE") === EContactsFilterType.DIRECTORY)
        } else false
    }

    /**
     * Stores the identifying extras as side effects, then looks the record up at once on the
     * calling thread. Only the conversion to Contact is deferred into the Observable. FRIENDS
     * looks up by key. DIRECTORY also needs a non-empty key but looks up by DIRECTORY_LIST_INDEX.
     * A missing key, type or record ends in an error Observable.
     */
    private fun getGenbandContact(argz: Bundle): Observable<Contact> {
        if (argz.containsKey("CONTACT_TYPE")) {
            val type = argz.getSerializable("CONTACT_TYPE") as EContactsFilterType
            mContactFilterType = type
            mDirectoryListIndex = argz.getInt("DIRECTORY_LIST_INDEX")
            mFriendKey = argz.getString("FRIEND_KEY")
            mFriendType = argz.getSerializable("FRIEND_TYPE")
            when (mContactFilterType) {
                EContactsFilterType.FRIENDS -> if (!TextUtils.isEmpty(mFriendKey)) {
                    mGenbandFriendDataObject = BriaGraph.getGenbandContactModule()!!.getFriendContactByFriendKey(mFriendKey!!)
                    if (mGenbandFriendDataObject != null) {
                        return Observable.fromCallable { GenbandContactDataConversion.getFriendsContact(mGenbandFriendDataObject!!) }
                    }
                }
                EContactsFilterType.DIRECTORY -> if (!TextUtils.isEmpty(mFriendKey)) {
                    mGenbandFriendDataObject = BriaGraph.getGenbandContactModule()!!.getDirectoryContactByIndexPosition(mDirectoryListIndex)
                    if (mGenbandFriendDataObject != null) {
                        return Observable.fromCallable { GenbandContactDataConversion.getDirectoryContact(mGenbandFriendDataObject!!) }
                    }
                }
                else -> {
                }
            }
        }
        return Observable.error(NullPointerException())
    }

    private val isXmppFriend: Boolean
        get() = mFriendType === ContactType.eXmpp

    val isDirectoryContact: Boolean
        get() = mFriendType === ContactType.eGab

    fun isFriend(): Boolean {
        return isFriend
    }

    /**
     * The add-friend button is offered only for directory entries in friend mode.
     */
    fun canAddFiend(): Boolean {
        return isFriend && isDirectoryContact
    }

    /**
     * A missing own presence counts as offline.
     */
    fun isPresenceOffline(): Boolean {
        val ownPresence = ownPresenceManager.presence
        return ownPresence == null || ownPresence.isStatusOffline
    }

    override fun handleDeleteContact() {
        // SIP is checked first, so a SIP friend is deleted as a buddy even in friend mode.
        if (mFriendIsSip) {
            handleDeleteBuddy()
        } else if (isFriend) {
            handleDeleteFriend()
        } else {
            super.handleDeleteContact()
        }
    }

    private val sipBuddies: SipBuddies
        get() = BriaGraph.getSipBuddies()

    private fun handleDeleteBuddy() {
        when {
            // Skips deletion when there are no buddies at all or no contact is loaded. The
            // confirmation and GO_UP still fire when no buddy matches the contact id.
            BriaGraph.getBuddies().allBuddies.size > 0 && mContact != null -> {
                val buddyOptional = sipBuddies.getSipBuddyByContactId(mContact!!.id)
                if (buddyOptional.hasValue) {
                    BriaGraph.getBuddies().removeBuddy(buddyOptional.value)
                }
                firePresenterEvent(ContactDisplayPresenter.Events.SHOW_INFO_LONG, getString(R.string.tContactDeleted))
                firePresenterEvent(ContactDisplayPresenter.Events.GO_UP)
                Log.i(TAG, "handleDeleteBuddy: successful")
            }
            else -> Log.d(TAG, "handleDeleteBuddy: NOT DELETED")
        }
    }

    private fun handleDeleteFriend() {
        // Looks up by friend key. A miss shows the cannot-delete message and keeps the screen
        // open.
        val friendContact = BriaGraph.getGenbandContactModule()!!.getFriendContactByFriendKey(mFriendKey!!)
        if (friendContact != null) {
            BriaGraph.getGenbandContactModule()!!.deleteAddrBookEntry(friendContact)
            firePresenterEvent(ContactDisplayPresenter.Events.SHOW_INFO_LONG, getString(R.string.tContactDeleted))
            firePresenterEvent(ContactDisplayPresenter.Events.GO_UP)
            android.util.Log.i(TAG, "handleDeleteFriend: successful")
        } else {
            firePresenterEvent(ContactDisplayPresenter.Events.SHOW_INFO_LONG, getString(R.string.tCannotDeleteContact))
        }
    }

    /**
     * Offline means the connection type is NONE. It needs onCreate to have set mNetworkModule.
     */
    val isNetworkOffline: Boolean
        get() = mNetworkModule!!.getConnectionType() === INetworkObserver.ENetworkType.NONE

    /**
     * The result arrives as FIRE_UPDATE_CALCULATE: true on success. On error, doOnError first
     * fires false, which sends the screen on to contact editing, and the error handler then only
     * logs.
     */
    @SuppressLint("RxSubscribeOnError")
    fun calculateIsAlreadyFriend() {
        val genbandContactModule = BriaGraph.getGenbandContactModule()!!
        val softphone = mGenbandFriendDataObject!!.softphone
        calculateIsAlreadyFriendDisposable = genbandContactModule
                .calculateIsAlreadyFriend(softphone)
                .doOnError { t -> firePresenterEvent(Events.FIRE_UPDATE_CALCULATE, false) }
                .subscribe({ result -> firePresenterEvent(Events.FIRE_UPDATE_CALCULATE, true) }, { t -> Log.d(TAG, "calculateIsAlreadyFriend: failed") })
    }

    override fun canDisplayFavoriteToggle(): Boolean {
        // Friends never show the favourite toggle.
        return !isFriend && super.canDisplayFavoriteToggle()
    }

    override fun sendIm() {
        if (isFriend) {
            showImScreenWithData()
        } else {
            super.sendIm()
        }
    }

    override fun isSendImButtonVisible(): Boolean {
        // IM is always offered in friend mode.
        return if (isFriend) {
            true
        } else super.isSendImButtonVisible()

    }

    /**
     * The conversation is addressed to the friend key, and its IM type is derived from that key.
     * Directory entries also pass their list index.
     */
    override fun showImScreenWithData() {
        if (isFriend) {
            val imBuddyId = FriendUtils.getFriendKey(mGenbandFriendDataObject)
            val args = Bundle()
            if (isDirectoryContact) {
                args.putInt("DIRECTORY_LIST_INDEX", mDirectoryListIndex)
            }
            args.putInt("CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey(imBuddyId!!))
            val imBuddyIds = ArrayList<String>()
            imBuddyIds.add(imBuddyId)
            args.putStringArrayList("BUDDY_IDS", imBuddyIds)
            firePresenterEvent(ContactDisplayPresenter.Events.SHOW_IM_CONVERSATION, args)
        } else {
            super.showImScreenWithData()
        }
    }

    override fun updatePresence() {
        if (isFriend) {
            // Cleared first, so a contact without presence reports null rather than a stale value.
            mContactPresence = null
            mContact?.let { contact -> contact.presence?.let { cp -> mContactPresence = cp } }
            firePresenterEvent(ContactDisplayPresenter.Events.PRESENCE_UPDATED)
        } else {
            super.updatePresence()
        }
    }

    override fun validBundle(argz: Bundle): Boolean {
        // Accepts friend and directory bundles as well as anything the parent accepts.
        return validKeyForScreen(argz) || super.validBundle(argz)
    }
}
