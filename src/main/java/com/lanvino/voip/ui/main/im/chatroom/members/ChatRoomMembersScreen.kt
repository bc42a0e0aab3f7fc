/*
 * Shows the member list of one chat room and lets the user act on it, while the presenter holds
 * the room, its members and the filter. onCreate subscribes the screen to the presenter, builds
 * the adapter over the presenter's data provider and adapter state, and then asks the presenter to
 * load the room whose id came in the creation bundle. The presenter answers through
 * onPresenterEvent, which switches between the list and the info line. The room's public flag,
 * observed from onStart, decides whether the add item shows. Buddy ids chosen in the picker dialog
 * come back through onNewMessage and are passed on as invitations.
 */
package com.lanvino.voip.ui.main.im.chatroom.members

import android.os.Bundle
import android.support.annotation.MainThread
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.uireusable.CustomSearchView
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ChooseNumberOfXmppBuddyPresenter
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.shared.pickers.ChatRoomMembersPickerScreen

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The members of a chat room (opened from the room details with KEY_CHAT_ROOM_ID): a searchable
 * list where each member can be called, messaged and, by the owner of a private room, removed or
 * invited again. The owner (or anyone in a public room) adds members through the members picker.
 */
@Layout(R.layout.chat_room_members_screen)
@Menu(R.menu.chat_room_members_menu)
class ChatRoomMembersScreen : AbstractScreen<ChatRoomMembersPresenter>() {

    @InjectView(R.id.chat_room_members_screen_list)
    private lateinit var mList: RecyclerView

    @InjectView(R.id.chat_room_members_screen_info)
    private lateinit var mInfo: TextView

    @InjectView(R.id.chat_room_members_screen_search_view)
    private lateinit var mSearchView: CustomSearchView

    private lateinit var mAdapter: ChatRoomMembersAdapter

    /**
     * Last value of the public-room observable. It stays false until the first value arrives, so
     * until then the add item shows only for the owner.
     */
    private var mIsPublicRoom = false

    /**
     * Each call goes to the presenter when it is asked, so the answers follow the loaded room
     * rather than being fixed when the adapter is built.
     */
    private val mQueriesHandler = object : ChatRoomMembersAdapter.QueriesHandler {
        override fun amIOwner(): Boolean = presenter.amIOwner()

        override fun isPrivateRoom(): Boolean = presenter.isPrivateRoom()
    }

    private val mActionsHandler = object : ChatRoomMembersAdapter.ActionsHandler {
        // A tap on the row itself does the same as its message action.
        override fun onBuddyClicked(buddy: XmppBuddy) = presenter.sendMessageTo(buddy)

        override fun onCallClicked(buddy: XmppBuddy) = presenter.call(buddy)

        override fun onMessageClicked(buddy: XmppBuddy) = presenter.sendMessageTo(buddy)

        // Removal is confirmed first; "No" closes the dialog and leaves the member in place.
        override fun onRemoveClicked(buddy: XmppBuddy) {
            AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.tChatRoomRemoveMemberQuestion, buddy.displayName))
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.removeFromChatRoom(buddy) }
                    .setNegativeButton(R.string.tNo, null)
                    .show()
        }

        override fun onResendInvitationClicked(buddy: XmppBuddy) = presenter.resendInvitation(buddy)
    }

    override fun getPresenterClass(): Class<out ChatRoomMembersPresenter> = ChatRoomMembersPresenter::class.java

    override fun getTitle(): String? = getString(R.string.tChatRoomMembers)

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen subscribes before the adapter is built and before initForRoom, so events sent
        // while the room loads reach onPresenterEvent.
        presenter.subscribe(this)

        mList.layoutManager = LinearLayoutManager(activity)
        // The adapter reads the members from the presenter's data provider and keeps its state in
        // the presenter, so it shows whatever the latest filter left there.
        mAdapter = ChatRoomMembersAdapter(presenter.getSettings(), mList, mQueriesHandler, mActionsHandler,
                presenter.dataProvider, presenter.adapterState)
        mList.adapter = mAdapter

        mSearchView.setEventHandler(object : CustomSearchView.EventHandler {
            override fun onClear() {}

            override fun onClosed() {}

            override fun onOpened() {}

            // The screen does no filtering itself; it passes the text on, null included.
            override fun searchFor(search: String?) {
                presenter.filterBy(search)
            }
        })
        mSearchView.setDelayedSearchInterval(0)

        // The id is read from the bundle given to onCreate, which carries KEY_CHAT_ROOM_ID when
        // the screen is opened and after onSaveState. A missing key and a null bundle both give
        // -1.
        val roomId = savedInstanceState?.getLong(KEY_CHAT_ROOM_ID, -1L) ?: -1L
        // Any id of 0 or more is taken as a room. Only negative values, such as the -1 default,
        // count as missing and send the screen up.
        if (roomId >= 0) {
            presenter.initForRoom(roomId)
        } else {
            Log.e(TAG, "No chat room given")
            post { mCoordinator.flow().goUp() }
        }
    }

    @MainThread
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        // The subscription goes into mStartStopDisposables. Each value updates the flag and
        // invalidates the menu so the add item is recomputed. An error is only logged and keeps
        // the last flag.
        mStartStopDisposables.add(presenter.getChatRoomIsPublicObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mIsPublicRoom = it
                    invalidateMenu()
                }, { Log.e(TAG, "isPublic: $it") }))
    }

    @MainThread
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        // The room id is stored under the same key that onCreate reads, so a recreated screen
        // loads the same room.
        outState.putLong(KEY_CHAT_ROOM_ID, presenter.chatRoomId)
    }

    @MainThread
    override fun onDestroy(activityFinishing: Boolean) {
        // Unsubscribing before super.onDestroy stops further presenter events from reaching the
        // screen while it is torn down.
        presenter.unsubscribe()
        super.onDestroy(activityFinishing)
        // The presenter holds one room; the next members screen may show another.
        destroyPresenter()
    }

    /**
     * The add item is also hidden while no room is loaded, that is while chatRoom is null.
     */
    override fun updateMenuItems(menu: android.view.Menu, menuInflation: String?) {
        super.updateMenuItems(menu, menuInflation)
        // Everyone may invite to a public room; only the owner adds to a private one.
        menu.findItem(R.id.chat_room_members_menu_add)?.isVisible =
                presenter.chatRoom != null && (mIsPublicRoom || presenter.amIOwner())
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.chat_room_members_menu_search -> {
                mSearchView.open(true)
                return true
            }
            R.id.chat_room_members_menu_add -> {
                // Tapping add before the room is loaded is consumed and does nothing.
                if (presenter.chatRoom == null) {
                    return true
                }
                val bundle = Bundle()
                // The current members go to the picker as fixed entries. They are copied into an
                // ArrayList because putStringArrayList takes that type.
                bundle.putStringArrayList(ChatRoomMembersPickerScreen.FIXED_MEMBERS, ArrayList(presenter.getActiveMembers()))
                // Tentative members are known by IM address, but the picker preselects by unique
                // identifier, so each buddy whose imAddress is in that set is mapped to its id. A
                // tentative address that matches no buddy is not preselected.
                val tentative = presenter.getTentativeMembers()
                val selectedIds = BriaGraph.xmppBuddies.allBuddies
                        .filter { tentative.contains(it.imAddress) }
                        .map { it.uniqueIdentifier }
                        .toTypedArray()
                bundle.putStringArray("initially_selected_ids", selectedIds)
                showScreenForResult(EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN, bundle)
                return true
            }
        }
        return super.onMenuItemClick(item)
    }

    override fun createDialogForResult(whichScreen: IScreenEnum, data: Bundle): ScreenHolderDialog? {
        if (whichScreen == EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN) {
            // The picker is shown as a full-size dialog without margins; any other screen falls
            // back to the base class.
            return ScreenHolderDialog.builder(activity).screen(whichScreen).style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN).bundle(data).build()
        }
        return super.createDialogForResult(whichScreen, data)
    }

    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)
        if (sender == EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN) {
            // The picker returns the chosen buddy ids under "BUDDY_IDS". A missing or empty list
            // sends no invitation.
            val buddies = message.getStringArrayList("BUDDY_IDS")
            if (buddies != null && buddies.isNotEmpty()) {
                presenter.inviteMembers(buddies)
            }
        }
    }

    @MainThread
    override fun onPresenterEvent(event: PresenterEvent) {
        // Events of any other type are ignored.
        val type = event.type as? ChatRoomMembersPresenter.Events ?: return
        when (type) {
            ChatRoomMembersPresenter.Events.DATA_LOADING -> {
                mList.visibility = View.GONE
                mInfo.visibility = View.VISIBLE
                mInfo.text = getString(R.string.tLoading)
            }
            ChatRoomMembersPresenter.Events.DATA_LOADED -> {
                // A data value of true means there is nothing to show. An empty search text then
                // means the room has no members; otherwise the filter matched none. Any other
                // value, null included, shows the list and refreshes the adapter.
                if (event.data as? Boolean == true) {
                    mList.visibility = View.GONE
                    mInfo.visibility = View.VISIBLE
                    mInfo.text = getString(if (mSearchView.isEmpty) R.string.tChatRoomNoMembers else R.string.tNoResults)
                } else {
                    mList.visibility = View.VISIBLE
                    mInfo.visibility = View.GONE
                    mAdapter.notifyDataChanged()
                }
                // The menu is rebuilt because the room, and with it the add item, may only now be
                // known.
                invalidateMenu()
            }
            ChatRoomMembersPresenter.Events.GO_UP -> mCoordinator.flow().goUp()
            ChatRoomMembersPresenter.Events.GO_TO_IM_CONVERSATION ->
                mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONVERSATION)
            ChatRoomMembersPresenter.Events.SHOW_MESSAGE_LONG -> toastLong(event.data as String)
            ChatRoomMembersPresenter.Events.SHOW_SNACK ->
                Snackbar.make(layout, event.data as String, Snackbar.LENGTH_SHORT).show()
            ChatRoomMembersPresenter.Events.SHOW_NUMBER_CHOOSER_FOR_CALL -> showNumberChooser(event.data as XmppBuddy)
            ChatRoomMembersPresenter.Events.SHOW_PHONE_ITEM_ACTIONS_DIALOG ->
                showPhoneActions(event.data as ChatRoomMembersPresenter.PhoneActionsDialogParams)
        }
    }

    private fun showNumberChooser(buddy: XmppBuddy) {
        // The dialog lists the numbers in order, so the tapped index picks the same entry from
        // numbers. The call goes out with the buddy's key.
        val numbers = ChooseNumberOfXmppBuddyPresenter.getNumbers(buddy)
        AlertDialog.Builder(activity)
                .setTitle(buddy.displayName)
                .setItems(numbers.toTypedArray()) { _, which -> presenter.callXmppNumber(buddy.key, numbers[which]) }
                .show()
    }

    /** Single touch to call is off: the number is offered before anything is dialled. */
    private fun showPhoneActions(params: ChatRoomMembersPresenter.PhoneActionsDialogParams) {
        val number = params.phoneNumber.number
        AlertDialog.Builder(activity)
                .setTitle(params.contactName ?: number)
                .setItems(arrayOf(getString(R.string.tCall) + " " + number)) { _, _ ->
                    val account = BriaGraph.accounts.primaryAccount
                    if (account == null) {
                        toastLong(R.string.tNoActiveAccount)
                    } else {
                        BriaGraph.phoneCtrl.call(number, account.nickname, params.contactName, CallData.ECallType.Generic)
                    }
                }
                .show()
    }

    companion object {
        private const val TAG = "ChatRoomMembersScreen"
        /**
         * Public because the opening screen puts the room id under this key; onSaveState reuses
         * it.
         */
        const val KEY_CHAT_ROOM_ID = "KEY_CHAT_ROOM_ID"
    }
}
