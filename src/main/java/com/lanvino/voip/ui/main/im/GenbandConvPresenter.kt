/*
 * Presenter for Genband conversations that finds the remote friend and uses it for calling, the
 * presence icon and the subtitle. The friend is found by participant key or, failing that, by a
 * directory index the screen passes in. A friend-presence observer is attached in onCreate and
 * detached in onDestroy. Presence changes for a participant of a created conversation fire
 * UPDATE_ACTION_BAR. setDirectoryIndex has to run before a directory lookup can return a friend.
 */
package com.lanvino.voip.ui.main.im

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log

import com.lanvino.common.analytics.BIAnalytics
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.contacts.genband.GenbandContactModule
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject
import com.lanvino.common.controller.contacts.genband.GenbandObserverAdapter
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.util.genband.FriendUtils
import com.lanvino.voip.R

class GenbandConvPresenter : ConvPresenter() {
    val TAG = "GenbandConvPresenter"
    /**
     * -1 means no directory index was given, so the directory fallback in conversationFriend
     * returns null.
     */
    private var directory_list_index: Int = -1

    private val accounts: IAccounts
        get() = BriaGraph.getAccounts()

    /**
     * Computed anew on each access with no caching, so each read repeats the key lookup and, if
     * needed, the directory lookup.
     */
    private val conversationFriend: GenbandFriendDataObject?
        get() {
            val key: String? = conversationData.participantKey
            if (TextUtils.isEmpty(key)) {
                return null
            }
            var friend: GenbandFriendDataObject? = FriendUtils.getFriendByKey(key)
            if (friend != null) {
                return friend
            }
            try {
                val genbandContactModule = genbandContactModule
                // directory_list_index stays -1, and no directory contact is taken, unless the
                // screen passed an index in through setDirectoryIndex.
                if (directory_list_index < 0) {
                    return null
                }
                friend = genbandContactModule?.getDirectoryContactByIndexPosition(directory_list_index)
            } catch (e: IndexOutOfBoundsException) {
                Log.i(TAG, "getConversationFriend: faild to get friend")
                e.printStackTrace()
                return null
            }

            return friend
        }

    private val genbandContactModule: GenbandContactModule?
        get() {
            return BriaGraph.getGenbandContactModule()
        }

    private val phoneCtrl: PhoneController
        get() = BriaGraph.getPhoneCtrl()


    /**
     * Refreshes the action bar only when the changed friend's softphone address belongs to this
     * conversation's participants.
     */
    private val mGenbandObserverAdapter = object : GenbandObserverAdapter() {
        override fun onFriendPresenceChanged(friendDataObject: GenbandFriendDataObject?) {
            if (friendDataObject != null) {
                if (conversationData.isCreated()) {
                    if (conversationData.participantsSet.containsRemoteAddress(friendDataObject.getSoftphone())) {
                        firePresenterEvent(Events.UPDATE_ACTION_BAR)
                    }
                }
            }
        }
    }

    /**
     * Calls only when the friend has both a softphone address and a display name. If
     * phoneCtrl.call returns false, the controller's last error is sent as ON_IM_ERROR.
     */
    override fun callSipNumber() {
        if (conversationFriend != null) {
            val sipAddress = conversationFriend?.getSoftphone()
            val friendName = conversationFriend?.getDisplayName()
            if (sipAddress != null && friendName != null) {
                val nickName = conversationFriend!!.getNickName()
                BIAnalytics.get().reportUIClick("dial-from-IM")
                if (!phoneCtrl.call(sipAddress, friendName, nickName, CallData.ECallType.Generic)) {
                    val error = phoneCtrl.getLastError()
                    firePresenterEvent(Events.ON_IM_ERROR, error)
                }
            }
        }
    }

    /**
     * Calling needs a created SIP or SMS conversation and at least one active SIP account.
     */
    override fun canCall(): Boolean {
        val sipAccounts: List<Account> = accounts.getAccounts(AccountsFilter.ACTIVE_SIP)
        return conversationData.isCreated() && sipAccounts != null && !sipAccounts.isEmpty()
                && (conversationData.isSipType || conversationData.isSmsType)
    }

    /**
     * SMS conversations always get the SMS icon. Other conversations use the friend's presence
     * icon and fall back to the superclass icon when the friend or status is missing.
     */
    override fun getPresenceIcon(): Drawable {
        if (conversationData.isSmsType) {
            return getResources().getDrawable(R.drawable.im_sms_icon)
        } else {
            var imagePresenceStatus: Drawable? = null
            if (conversationFriend?.getPresence()?.getStatus() != null) {
                imagePresenceStatus = conversationFriend?.getPresence()?.getStatus()!!.getIcon(getContext())
            }
            return imagePresenceStatus ?: super.getPresenceIcon()
        }
    }

    /**
     * Returns an empty string for SMS conversations or when no friend presence is found.
     */
    override fun getSubtitleText(): String {
        var presenceText = ""
        if (!conversationData.isSmsType && conversationFriend != null
                && conversationFriend?.getPresence() != null) {
            presenceText = conversationFriend!!.getPresence()!!.getPresenceNote(getContext())
        } else {
            com.lanvino.common.util.Log.i(TAG,"Presence status is  null")
        }
        return presenceText
    }

    override fun onCreate() {
        super.onCreate()
        // The !! throws if BriaGraph has no Genband contact module.
        genbandContactModule!!.attachWeakObserver(mGenbandObserverAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        genbandContactModule!!.detachObserver(mGenbandObserverAdapter)
    }

    /**
     * Called by GenbandConvScreen.onStart before super.onStart.
     */
    internal fun setDirectoryIndex(index: Int) {
        directory_list_index = index
    }


}
