/*
 * Shows a chat room's settings: name, description, topic, creation and owner info and notification
 * setting, all read from the presenter, plus add-member and leave rows whose visibility depends on
 * ownership, whether the room is public and whether the user has left. Clicks open a delete
 * confirmation, a members picker for result, or coordinator flows to the members, notification and
 * edit screens. The presenter is subscribed in onStart and unsubscribed in onStop, and its events
 * redraw the screen, show a toast or navigate up. The room id is saved under "CHAT_ROOM" and
 * handed back to the presenter after a restore, and picker results arrive through onNewMessage and
 * become invitations.
 */
package com.lanvino.voip.ui.main.im.chatroom.details

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.im.chatroom.details.ChatRoomDetailsPresenter.Events
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.shared.pickers.ChatRoomMembersPickerScreen

@Layout(R.layout.room_details_screen)
class ChatRoomDetailsScreen<Presenter : ChatRoomDetailsPresenter>
    : AbstractScreen<Presenter>() {
    /**
     * The add overlay, icon and text are always shown or hidden together by updateScreen.
     */
    @Clickable
    @InjectView(R.id.room_details_add_members_overlay)
    private lateinit var add: ImageView
    @Clickable
    @InjectView(R.id.room_details_add_members_icon)
    private lateinit var addIcon: ImageView
    @Clickable
    @InjectView(R.id.room_details_add_members_text)
    private lateinit var addText: TextView

    @InjectView(R.id.room_details_room_creation_info)
    private lateinit var creationInfo: TextView
    @InjectView(R.id.room_details_room_description_value)
    private lateinit var description: TextView
    @Clickable
    @InjectView(R.id.room_details_edit)
    private lateinit var edit: Button

    /**
     * Like the add row, the leave overlay, icon and text are toggled as one group.
     */
    @Clickable
    @InjectView(R.id.room_details_leave_room_overlay)
    private lateinit var leave: ImageView
    @Clickable
    @InjectView(R.id.room_details_leave_room_icon)
    private lateinit var leaveIcon: ImageView
    @Clickable
    @InjectView(R.id.room_details_leave_room_text)
    private lateinit var leaveText: TextView
    @Clickable
    @InjectView(R.id.room_details_members_overlay)
    private lateinit var members: ImageView
    @InjectView(R.id.room_details_room_name)
    private lateinit var name: TextView

    @Clickable
    @InjectView(R.id.room_details_notifications_overlay)
    private lateinit var notifications: ImageView
    @InjectView(R.id.room_details_notifications_value)
    private lateinit var notificationsValue: TextView

    @InjectView(R.id.room_details_room_owner_info)
    private lateinit var owner: TextView
    @InjectView(R.id.room_details_room_topic_value)
    private lateinit var topic: TextView

    /**
     * Reads every value fresh from the presenter, so it can run any number of times; it runs from
     * onStart and on each UPDATE_SCREEN event.
     */
    private fun updateScreen() {
        name.text = presenter!!.getName()
        description.text = presenter!!.getDescription()
        topic.text = presenter!!.getTopic()
        creationInfo.text = presenter!!.getCreationInfo()
        owner.text = presenter!!.getOwner()
        leaveText.text = getString(if (presenter!!.isUserOwner()) R.string.tDeleteChatRoom else R.string.tLeaveChatRoom)
        notificationsValue.text = presenter!!.getNotificationValue()
        // The add row is hidden only for a private room the user does not own. A public room reads
        // "invite", and a private room the user owns reads "add".
        if (!presenter!!.isPublic() && !presenter!!.isUserOwner()) {
            add.visibility = View.GONE
            addIcon.visibility = View.GONE
            addText.visibility = View.GONE
        } else {
            add.visibility = View.VISIBLE
            addIcon.visibility = View.VISIBLE
            addText.visibility = View.VISIBLE
            addText.text = getString(if (presenter!!.isPublic()) R.string.tInviteMembers else R.string.tAddMembers)
        }
        // After the user has left, the leave row is hidden even when the user is the owner.
        if (presenter!!.isLeft()) {
            leave.visibility = View.GONE
            leaveText.visibility = View.GONE
            leaveIcon.visibility = View.GONE
        } else {
            leave.visibility = View.VISIBLE
            leaveText.visibility = View.VISIBLE
            leaveIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the dialog shown for DELETE_DIALOG. It cannot be cancelled, Yes calls the same
     * leaveRoom used by non-owners, and No only dismisses.
     */
    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        // Confirmation before the owner deletes the room
        return if (which == DELETE_DIALOG) {
            AlertDialog.Builder(activity).setMessage(R.string.tChatRoomAreYouSureYouWantToDeleteThisRoom).setCancelable(false)
                    .setPositiveButton(getString(R.string.tYes)) { _, _ -> presenter!!.leaveRoom() }.setNegativeButton(getString(R.string.tNo)) { _, _ -> }.create()
        } else {
            super.createDialog(which, data)
        }
    }

    override fun createDialogForResult(whichScreen: IScreenEnum, data: Bundle): ScreenHolderDialog? {
        if (whichScreen == EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN) {
            // Phones get a full-size dialog. Tablets get a popup anchored below addText, with its
            // arrow and background in the presenter's toolbar color.
            if (!isInTabletMode) {
                return ScreenHolderDialog.builder(activity).screen(whichScreen).style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN).bundle(data).build()
            } else {
                val color = Coloring.decodeColor(presenter!!.toolbarColor)
                return ScreenHolderDialog.builder(activity).screen(whichScreen).anchorView(addText).gravity(Gravity.BOTTOM).arrowColor(color).backgroundColor(color).bundle(data).build()
            }
        }
        return super.createDialogForResult(whichScreen, data)
    }

    // Logic
    override fun getPresenterClass(): Class<Presenter> {
        return ChatRoomDetailsPresenter::class.java as Class<Presenter>
    }

    override fun getTitle(): String? {
        return activity.getString(R.string.tRoomSettings)
    }

    // UI
    override fun onClick(v: View) {
        when {
            // The owner's leave row is labelled as delete, so the owner must confirm first, while
            // other users leave at once.
            v.id == R.id.room_details_leave_room_overlay -> {
                if (presenter!!.isUserOwner()) {
                    showDialog(DELETE_DIALOG)
                } else {
                    presenter!!.leaveRoom()
                }
            }
            v.id == R.id.room_details_add_members_overlay -> {
                val initBundle = Bundle()
                // Active members are passed as fixed entries. Preselected ids come from buddies
                // whose imAddress is among the tentative members; a tentative "a@x" matching a
                // buddy with id "7" yields ["7"].
                initBundle.putStringArrayList(ChatRoomMembersPickerScreen.FIXED_MEMBERS, ArrayList(presenter!!.activeMembers))

                val allBuddies = BriaGraph.getXmppBuddies().allBuddies
                val initiallySelectedBuddies = allBuddies.filter { buddy -> presenter!!.getTentativeMembers().contains(buddy.imAddress) }
                val initiallySelectedIds = initiallySelectedBuddies.map { it -> it.uniqueIdentifier }.toTypedArray()
                initBundle.putStringArray("initially_selected_ids", initiallySelectedIds)
                showScreenForResult(EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN, initBundle)
            }
            v.id == R.id.room_details_members_overlay -> {
                val bundle = Bundle(1)
                // The members screen is given only the room id.
                bundle.putLong("KEY_CHAT_ROOM_ID", presenter!!.getId())
                mCoordinator.flow()
                        .withBundle(bundle)
                        .goTo(EScreenList.CHAT_ROOM_MEMBERS_SCREEN)
            }
            v.id == R.id.room_details_notifications_overlay ->
                coordinator.flow(presenter!!.getChatRoomData())
                        .goTo(EScreenList.CHAT_ROOM_NOTIFICATION_SETTINGS_SCREEN)
            v.id == R.id.room_details_edit ->
                coordinator.flow(presenter!!.getChatRoomData())
                        .goTo(EScreenList.CHAT_ROOM_EDIT_SCREEN)
        }
        // Runs after every branch, including ids matched by none of them.
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a restored screen is checked: no saved id (default -1) and no room in the presenter
        // means there is nothing to show.
        if (savedInstanceState != null) {
            if (savedInstanceState.getLong("CHAT_ROOM", -1) == -1L
                    && presenter!!.chatRoom == null) {
                // Posting defers navigation until after onCreate has finished.
                post {
                    mCoordinator.flow().goUp()
                }
            }
        }
    }

    override fun onDestroy(isFinishing: Boolean) {
        super.onDestroy(isFinishing)

        // The presenter is destroyed only when the screen is finishing, so it outlives a
        // non-finishing destroy.
        if (isFinishing) {
            destroyPresenter()
        }
    }

    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)

        if (sender === EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN) {
            // The picker's BUDDY_IDS list is forwarded unchanged to the presenter.
            val buddyList = message.getStringArrayList("BUDDY_IDS")

            presenter!!.inviteMembers(buddyList)
        }
    }

    override fun onPresenterEvent(ev: PresenterEvent) {
        // Assumes every event type is an Events value; any other type makes the cast throw.
        val event = ev.type as Events
        Log.d(TAG, "OnPresenterEvent " + event.name)
        when (event) {
            Events.UPDATE_SCREEN -> {
                updateScreen()
            }
            Events.SHOW_INFO -> toastLong(ev.data as String)
            // GO_UP events carry the Bundle that is handed to the up flow.
            Events.GO_UP -> coordinator.flow(ev.data as Bundle).goUp()
        }
    }

    override fun onSaveState(state: Bundle) {
        // Saves the id that onCreate checks and onStart restores.
        state.putLong("CHAT_ROOM", presenter!!.getId())
        super.onSaveState(state)
    }

    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        // Subscribes before the first redraw so later presenter events reach this screen.
        // setChatId runs after that redraw, so the first render uses the presenter's current
        // state.
        presenter!!.subscribe(this)
        updateScreen()
        if (savedInstanceState != null) {
            presenter!!.setChatId(savedInstanceState.getLong("CHAT_ROOM", -1))
        }
    }

    override fun onStop(isFinishing: Boolean) {
        super.onStop(isFinishing)
        // Pairs with the subscribe in onStart, so a stopped screen gets no events.
        presenter!!.unsubscribe()
    }

    override fun onUpNavigationClicked(upView: View?) {
        // Presenter cleanup happens before the base class handles up navigation.
        presenter!!.cleanup()
        super.onUpNavigationClicked(upView)
    }

    companion object {
        private const val TAG = "ChatRoomConfScreen"
        /**
         * The same id is used by showDialog in onClick and matched in createDialog.
         */
        private const val DELETE_DIALOG = 17
    }
}
