/*
 * Drives the form for setting up a new chat room: name, description, topic, a public/private
 * switch, members and owners, plus an initials avatar and a save progress bar. Text watchers and
 * the switch listener push every edit into the presenter, and the presenter replies through
 * onPresenterEvent, which sets field errors, refreshes the whole form, shows the discard dialog,
 * or navigates away after a save. Form state goes into a Bundle in onSaveState and is read back in
 * onCreate. On phones that Bundle is the platform's saved state; in tablet mode it is parked in
 * presenter.stateBundle instead. The members picker is opened for a result and its chosen IDs come
 * back through onNewMessage.
 */
package com.lanvino.voip.ui.main.im.chatroom.add

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.ColorView
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.util.Log
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.common.validation.ValidationResult
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.shared.helpers.setVisible
import com.lanvino.voip.ui.shared.pickers.ChatRoomMembersPickerScreen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

@Layout(R.layout.chat_room_conf_screen)
@Menu(R.menu.edit_menu)
class ChatRoomConfScreen<Presenter : ChatRoomConfPresenter> : AbstractScreen<Presenter>() {

    /**
     * Keys for the saved-state Bundle. STATE_SAVED is only a marker that tells onCreate the Bundle
     * came from onSaveState rather than a fresh start. DISCARD_CHANGES_DIALOG is the id shared by
     * showDialog and createDialog.
     */
    companion object {
        private const val TAG = "ChatRoomConfScreen"
        private const val NAME_KEY = "NAME"
        private const val NAME_ERROR_KEY = "NAME_ERROR"
        private const val TOPIC_CONTAINER_ERROR = "TOPIC_CONTAINER_ERROR"
        private const val DESCRIPTION_CONTAINER_ERROR = "DESCRIPTION_CONTAINER_ERROR"
        private const val OWNERS_KEY = "OWNERS"
        private const val MEMBERS_KEY = "MEMBERS"
        private const val TYPE_KEY = "TYPE"
        private const val STATE_SAVED = "STATE_SAVED"
        private const val DISCARD_CHANGES_DIALOG = 2
    }

    @InjectView(R.id.chat_room_conf_name)
    private lateinit var name: EditText

    @InjectView(R.id.chat_room_conf_name_container)
    private lateinit var nameContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_type)
    private lateinit var isPublicSwitch: Switch

    @InjectView(R.id.chat_room_conf_members)
    private lateinit var members: EditText

    @InjectView(R.id.chat_room_conf_members_container)
    private lateinit var membersContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_passcode)
    private lateinit var password: EditText

    @InjectView(R.id.chat_room_conf_passcode_container)
    private lateinit var passwordContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_description_container)
    private lateinit var descriptionContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_description)
    private lateinit var description: EditText

    @InjectView(R.id.chat_room_topic)
    private lateinit var topic: EditText

    @InjectView(R.id.chat_room_conf_topic_container)
    private lateinit var topicContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_type_desc)
    private lateinit var typeDescription: TextView

    @InjectView(R.id.chat_room_conf_owners)
    private lateinit var owners: EditText

    @InjectView(R.id.chat_room_conf_owners_container)
    private lateinit var ownersContainer: TextInputLayout

    @InjectView(R.id.chat_room_conf_initials)
    private lateinit var initials: TextView

    @Clickable
    @InjectView(R.id.chat_room_conf_members_add)
    private lateinit var addMembers: ImageButton

    @Clickable
    @InjectView(R.id.chat_room_conf_owners_add)
    private lateinit var addOwners: ImageButton

    @InjectView(R.id.chat_room_conf_progress_bar)
    @ColorView(fore = ESetting.ColorBrandTint)
    private lateinit var progressBar: ProgressBar

    /**
     * The watchers are kept in fields so that removeWatchers can detach the same instances that
     * addWatchers attached.
     */
    private val nameWatcher = getSimpleTextWatcher(this::updateName)

    private val descriptionWatcher = getSimpleTextWatcher(this::updateDescription)

    private val topicWatcher = getSimpleTextWatcher(this::updateTopic)

    /**
     * The name error is cleared only when the text differs from the presenter's stored name, so
     * writing back an identical value keeps a pending validation error. Description and topic
     * clear their errors on every change.
     */
    private fun updateName(name: String) {
        if (name != presenter.getNameText()) {
            nameContainer.error = ""
        }
        presenter.updateName(name)
    }

    private fun updateDescription(desc: String) {
        descriptionContainer.error = ""
        presenter.updateDescription(desc)
    }

    private fun updateTopic(topic: String) {
        topicContainer.error = ""
        presenter.updateTopic(topic)
    }

    // Wraps a callback that receives the edited text after each change
    private fun getSimpleTextWatcher(f: (String) -> Unit) = object : TextWatcher {
        // Only afterTextChanged forwards text; a null Editable reaches the callback as the string
        // "null".
        override fun afterTextChanged(s: Editable?) {
            f(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Unchecked cast: the screen always gets the base ChatRoomConfPresenter class, whatever the
     * type argument.
     */
    override fun getPresenterClass(): Class<Presenter> = ChatRoomConfPresenter::class.java as Class<Presenter>
    override fun getTitle() = presenter.title

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // In tablet mode the platform Bundle is ignored and the copy parked by onSaveState in the
        // presenter is used.
        var bundle = if (isInTabletMode) {
            presenter.stateBundle
        } else {
            savedState
        }
        // With no Bundle, or one without the STATE_SAVED marker, this is a fresh screen, so
        // earlier presenter data is wiped. A restored screen keeps the presenter's draft.
        if (bundle == null || bundle.containsKey(STATE_SAVED) == false) {
            presenter.cleanup()
        }
        presenter.subscribe(this)
        presenter.setActionNew()
        // Watchers are attached before restoring, so the setText calls below also feed the
        // restored name into the presenter through updateName.
        addWatchers()
        bundle?.let { bundle ->
            if (bundle.containsKey(TYPE_KEY)) {
                isPublicSwitch.isChecked = bundle.getBoolean(TYPE_KEY)
            }

            if (bundle.containsKey(NAME_KEY)) {
                name.setText(bundle.getString(NAME_KEY, ""))
            }

            if (bundle.containsKey(NAME_ERROR_KEY)) {
                // Posted, so the saved name error is set after onCreate finishes and after the
                // restored name has gone through updateName, which may have cleared the error.
                post {
                    nameContainer.error = bundle.getString(NAME_ERROR_KEY, "")
                }
            }

            if (bundle.containsKey(TOPIC_CONTAINER_ERROR)) {
                topicContainer.error = bundle.getString(TOPIC_CONTAINER_ERROR, "")
            }

            if (bundle.containsKey(DESCRIPTION_CONTAINER_ERROR)) {
                descriptionContainer.error = bundle.getString(DESCRIPTION_CONTAINER_ERROR, "")
            }

            // Members are saved as the presenter's invited-members string. They are parsed back
            // into a ParticipantsSet, and its keys become the invited list before the field is
            // redrawn from the presenter.
            if (bundle.containsKey(MEMBERS_KEY)) {
                val membersString = bundle.getString(MEMBERS_KEY)
                val participantsSet = ParticipantsSet(membersString)
                presenter.invitedMembersUpdated(participantsSet.map { it.key })
                members.setText(presenter.getMembersText())
            }

            // Owners are put back only into the text field; the presenter is not told about them
            // here.
            if (bundle.containsKey(OWNERS_KEY)) {
                val ownersString = bundle.getString(OWNERS_KEY)
                owners.setText(ownersString)
            }
        }

        updateTitle()
        // The progress bar follows the presenter's saving flag on the main thread. The
        // subscription is held in mStartStopDisposables and logs errors instead of throwing.
        presenter.isSavingObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isSaving -> progressBar.setVisible(isSaving) }, { Log.e(TAG, it.toString()) })
                .addTo(mStartStopDisposables)
        // Cleared after use, so a later fresh open in tablet mode does not pick up stale state.
        presenter.stateBundle = null
    }

    @MainThread
    override fun onBackPressed(willGoToParent: Boolean) = true.also {
        presenter.handleDismissRoomBackKey()
    }

    @MainThread
    override fun onUpNavigationClicked(v: View) {
        presenter.handleDismissRoomUpKey()
    }

    /**
     * The presenter is always unsubscribed. Its data is wiped only when the screen is finishing,
     * so a recreation keeps the draft for onCreate.
     */
    override fun onDestroy(finishing: Boolean) {
        super.onDestroy(finishing)
        presenter.unsubscribe()
        if (finishing) {
            presenter.cleanup()
        }
    }

    /**
     * Save goes through presenter.handleAccept, whose outcome arrives later as presenter events.
     * Discard leaves at once without asking.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        when (menuItem?.getItemId()) {
            R.id.mi_edit_save -> presenter.handleAccept()
            R.id.mi_edit_discard -> getCoordinator().flow().goBack()
        }
        return super.onMenuItemClick(menuItem)
    }

    override fun onSaveState(stateBundle: Bundle) {
        // Phones write into the platform Bundle; in tablet mode a fresh Bundle is filled and
        // stored in presenter.stateBundle below.
        val bundle = stateBundle.takeIf { !isInTabletMode } ?: Bundle()
        bundle.putBoolean(STATE_SAVED, true)
        bundle.putBoolean(TYPE_KEY, presenter.isPublicRoom())
        bundle.putString(NAME_KEY, presenter.getNameText())
        // A missing error is stored as a null string, but the key is still present, so onCreate
        // will set that null as the error.
        bundle.putString(NAME_ERROR_KEY, nameContainer.error?.toString())
        bundle.putString(TOPIC_CONTAINER_ERROR, topicContainer.error?.toString())
        bundle.putString(DESCRIPTION_CONTAINER_ERROR, descriptionContainer.error?.toString())
        bundle.putString(MEMBERS_KEY, presenter.getInvitedMembers())
        bundle.putString(OWNERS_KEY, owners.text.toString())
        super.onSaveState(stateBundle)

        if (isInTabletMode) {
            presenter.stateBundle = bundle
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Builds the picker's arguments. FIXED_MEMBERS lists the presenter's active members.
            // "initially_selected_ids" holds the unique identifiers of XMPP buddies whose IM
            // address is among the tentative members. For example, if alice@x is tentative and in
            // the buddy list, her identifier is preselected; a tentative address with no matching
            // buddy is not.
            R.id.chat_room_conf_members_add -> {
                val bundle = Bundle().apply {
                    putStringArrayList(ChatRoomMembersPickerScreen.FIXED_MEMBERS, ArrayList(presenter.activeMembers))
                    putStringArray("initially_selected_ids",
                            BriaGraph.getXmppBuddies().allBuddies.filter {
                                presenter.tentativeMembers.contains(it.getImAddress())
                            }.map { it.getUniqueIdentifier() }.toTypedArray())
                }
                showScreenForResult(EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN, bundle)
            }

        }
        super.onClick(v)
    }

    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)
        when (sender) {
            // The picker sends back the chosen buddy IDs under "BUDDY_IDS"; the presenter replaces
            // its invited list, and the members field shows the presenter's rendering of it.
            EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN -> {
                val participants = message.getStringArrayList("BUDDY_IDS")
                presenter.invitedMembersUpdated(participants)
                members.setText(presenter.getMembersText())
            }
        }
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        val type = event.type as ChatRoomConfPresenter.Events
        Log.d(TAG, "OnPresenterEvent " + type.name)
        when (type) {
            ChatRoomConfPresenter.Events.INVALIDATE_MENU -> TODO()
            ChatRoomConfPresenter.Events.UPDATE_INITIALS -> initials.text = event.data as String
            ChatRoomConfPresenter.Events.UPDATE_AVATAR_COLOR -> initials.setBackgroundColor(presenter.getAvatarColor())
            // Each validation error is routed to the field of the ChatRoom property it names.
            // Errors on other properties are dropped without being shown.
            ChatRoomConfPresenter.Events.PROPERTY_VALIDATION_FAILED -> with(event.data as ValidationResult<ChatRoom>) {
                errors.forEach {
                    when (it.property) {
                        ChatRoom::name -> nameContainer.error = it.errorMessage
                        ChatRoom::description -> descriptionContainer.error = it.errorMessage
                        ChatRoom::topic -> topicContainer.error = it.errorMessage
                        else -> Unit
                    }
                }
            }
            ChatRoomConfPresenter.Events.ROOM_NAME_DUPLICATED -> nameContainer.error = getString(R.string.tChatRoomNameDuplicated)
            ChatRoomConfPresenter.Events.UPDATE_SCREEN -> updateScreen()
            ChatRoomConfPresenter.Events.CHAT_ROOM_SAVED -> {
                // After a save, a holding dialog is closed first. The presenter's event data
                // Bundle is then passed into the flow that opens the conversation.
                if (isInsideDialog()) {
                    dismissScreenHolderDialog()
                }

                getCoordinator().flow(event.data as Bundle).goTo(EScreenList.CONVERSATION)
            }
            ChatRoomConfPresenter.Events.NO_ACTIVE_ACCOUNT -> toastShort(R.string.tAddingXmppBuddyWithoutActiveAccount)
            ChatRoomConfPresenter.Events.DISMISSED -> dismissScreen()
            ChatRoomConfPresenter.Events.SHOW_DISCARD_CHANGES_DIALOG -> {
                showDialog(DISCARD_CHANGES_DIALOG)
            }
            ChatRoomConfPresenter.Events.TOAST -> {
                hideKeyboard()
                // The keyboard is hidden first so the snackbar message is not covered.
                showSnack(event.getData() as String)
            }
            else -> Unit
        }
    }

    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        return when (which) {
            DISCARD_CHANGES_DIALOG -> {
                // Not cancelable, so the user must choose. Discard makes the presenter
                // force-dismiss the room; Keep editing only closes the dialog.
                AlertDialog.Builder(activity)
                        .setMessage(getString(R.string.tContactEditDiscardMessage))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.tContactEditDiscardShort)) { _, _ ->
                            presenter.forceDismissChatRoom()
                        }
                        .setNegativeButton(getString(R.string.tContactEditKeepEditing)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
            }
            else -> super.createDialog(which, data)
        }
    }

    override fun createDialogForResult(whichScreen: IScreenEnum, data: Bundle): ScreenHolderDialog? {
        when (whichScreen) {
            EScreenList.CHAT_ROOMS_MEMBERS_PICKER_SCREEN -> {
                // On phones the picker fills a full-size dialog with no margin. In tablet mode it
                // appears as a popup anchored to the toolbar's conversation_list_new view, below
                // the anchor, with arrow and background in the presenter's toolbar color.
                if (!isInTabletMode) {
                    return ScreenHolderDialog.builder(activity)
                            .screen(whichScreen)
                            .style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN)
                            .bundle(data)
                            .build()
                } else {
                    val color = Coloring.decodeColor(presenter.getToolbarColor())

                    return ScreenHolderDialog.builder(activity)
                            .screen(whichScreen)
                            .anchorView(toolbar!!.findViewById(R.id.conversation_list_new))
                            .gravity(Gravity.BOTTOM)
                            .arrowColor(color)
                            .backgroundColor(color)
                            .bundle(data)
                            .build()
                }
            }
        }
        return super.createDialogForResult(whichScreen, data)
    }

    override fun updateMenuItems(menu: android.view.Menu, updateKey: String?) {
        super.updateMenuItems(menu, updateKey)
        // Inside a dialog the discard item is removed, leaving only save.
        if (isInsideDialog()) {
            menu.removeItem(R.id.mi_edit_discard)
        }
    }

    /**
     * Inside a dialog only the dialog closes; otherwise the flow moves to the conversation list.
     */
    private fun dismissScreen() {
        if (isInsideDialog()) {
            dismissScreenHolderDialog()
        } else {
            getCoordinator().flow().goTo(EScreenList.CONVERSATION_LIST)
        }
    }

    private fun addWatchers() {
        Log.d(TAG, "addWatcher")
        name.addTextChangedListener(nameWatcher)
        description.addTextChangedListener(descriptionWatcher)
        topic.addTextChangedListener(topicWatcher)
        // Each toggle stores the room type in the presenter and then switches the member controls
        // through updateType.
        isPublicSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setIsPublic(isChecked)
            updateType()
        }
    }

    private fun removeWatchers() {
        Log.d(TAG, "removeWatchers")
        name.removeTextChangedListener(nameWatcher)
        description.removeTextChangedListener(descriptionWatcher)
        topic.removeTextChangedListener(topicWatcher)
        isPublicSwitch.setOnCheckedChangeListener(null)
    }

    /**
     * Watchers are detached while the fields are filled from the presenter. Otherwise each setText
     * would echo back into the presenter's update methods and clear the description and topic
     * errors. They are attached again at the end.
     */
    private fun updateScreen() {
        removeWatchers()
        isPublicSwitch.isChecked = presenter.isPublicRoom()
        name.setText(presenter.getNameText())
        owners.setText(presenter.ownersText)
        members.setText(presenter.getMembersText())
        description.setText(presenter.getDescriptionText())
        topic.setText(presenter.getTopicText())
        initials.text = presenter.initials
        initials.setBackgroundColor(presenter.getAvatarColor())
        updateType()
        addWatchers()
    }

    private fun updateType() {
        // Public rooms hide the members field and its add button, but the field text is still
        // refreshed from the presenter. Private rooms show both controls and leave the text as it
        // is.
        if (isPublicSwitch.isChecked) {
            addMembers.visibility = View.GONE
            membersContainer.visibility = View.GONE
            typeDescription.text = getString(R.string.tPublicRoomDescription)
            members.setText(presenter.getMembersText())
        } else {
            typeDescription.text = getString(R.string.tPrivateRoomDescription)
            addMembers.visibility = View.VISIBLE
            membersContainer.visibility = View.VISIBLE
        }
    }
}
