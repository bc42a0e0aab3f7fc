/*
 * Drives one conversation screen: onCreate builds the message list and the composer, then user
 * actions (clicks, menu items, editor actions and results of picker screens) become calls on the
 * ConvPresenter the screen subscribes to. The presenter answers with PresenterEvents handled in
 * onPresenterEvent, and most of them end in updateScreen or a navigation step. The presenter's
 * canSendMessages result is 0 when sending is allowed and otherwise a string resource. It gates
 * the composer, the send button, attachments and canned texts, and it is shown as the reason. The
 * list adapter, the participant matcher and the mentions adapter are created here and released in
 * onDestroy, which then destroys the presenter as well. The mSettingText flag, the draft kept
 * through setLastUnsentMessage and the text watcher together decide when typing notifications go
 * out and what text survives leaving the screen.
 */
package com.lanvino.voip.ui.main.im

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.adapter.InstantMessageListAdapter
import com.lanvino.common.controller.im.chatroom.MentionsSpanner
import com.lanvino.common.controller.im.dataprovider.InstantMessageDataProvider
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu as MenuAnnotation
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.Log
import com.lanvino.common.util.Optional
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ChooseNumberOfXmppBuddyPresenter
import com.lanvino.voip.ui.main.im.chatroom.mentions.ChatRoomMentionsAdapter
import com.lanvino.voip.ui.main.im.chatroom.mentions.ChatRoomMentionsTokenizer
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.shared.pickers.BuddyPickerScreen

import java.io.File

/**
 * One conversation: the message list, the composer (with canned texts, voice input, attachments
 * and, in chat rooms, @mentions) and the conversation menu. ConvPresenter owns the conversation;
 * this screen hands it the start bundle, shows what it fires and sends what the user types.
 *
 * The screen is shown in the chat tab (EScreenList.CONVERSATION) and inside a call
 * (ECallScreenList.CONVERSATION), so flows to "another conversation" use the own descriptor.
 */
@Layout(R.layout.conversation_screen)
@MenuAnnotation(R.menu.chat_menu)
open class ConvScreen<P : ConvPresenter> : AbstractScreen<P>(), IOnRecyclerViewItemEventsListener,
        InstantMessageListAdapter.IInstantMessageListAdapterCallback {

    @InjectView(R.id.conversation_screen_list)
    private lateinit var mList: RecyclerView

    @InjectView(R.id.conversation_screen_empty)
    private lateinit var mEmpty: TextView

    @InjectView(R.id.conversation_screen_participants)
    private lateinit var mParticipants: TextView

    @InjectView(R.id.conversation_screen_status)
    private lateinit var mStatus: TextView

    @InjectView(R.id.conversation_screen_typing)
    private lateinit var mTyping: TextView

    /**
     * Shown when the adapter reports newer messages below the visible part. A tap scrolls to the
     * last item and hides it again.
     */
    @Clickable
    @InjectView(R.id.conversation_screen_more_messages)
    private lateinit var mMoreMessages: TextView

    @InjectView(R.id.conversation_screen_sms_counter)
    private lateinit var mSmsCounter: TextView

    /**
     * A MultiAutoCompleteTextView, so in chat rooms updateMentions can attach the mentions adapter
     * and tokenizer that complete "@" names.
     */
    @InjectView(R.id.conversation_screen_input)
    protected lateinit var mMessage: MultiAutoCompleteTextView

    @Clickable
    @InjectView(R.id.conversation_screen_send)
    private lateinit var mSend: ImageButton

    @Clickable
    @InjectView(R.id.conversation_screen_attach)
    private lateinit var mAttach: ImageButton

    @Clickable
    @InjectView(R.id.conversation_screen_canned)
    private lateinit var mCanned: ImageButton

    @Clickable
    @InjectView(R.id.conversation_screen_voice)
    private lateinit var mVoice: ImageButton

    /**
     * Null before onCreate and after onDestroy, so every use goes through a safe call.
     */
    private var mAdapter: InstantMessageListAdapter? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    private var mMatcher: ParticipantMatcher? = null
    /**
     * Exists only while the conversation is a chat room. updateMentions creates it lazily, and it
     * is closed when the conversation stops being a room or the screen is destroyed.
     */
    private var mMentionsAdapter: ChatRoomMentionsAdapter? = null

    /** A message to scroll to and mark once the list has it (search results, mentions list). */
    private var mSelectedMessageId = -1L

    /** Set while the presenter puts text into the composer, so no typing notification goes out. */
    private var mSettingText = false

    /**
     * Runs after every composer edit, including text the presenter sets. Broken mentions are
     * dropped first, so the send button and the counter read the repaired text.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (presenter.isChatRoom()) {
                dropBrokenMentions(s)
            }
            updateSendButton()
            updateSmsCounter()
            // For example, restoring a draft through setComposedText sets the flag, so the other
            // side is not told the user is typing. Emptying the composer by hand sends false.
            if (!mSettingText) {
                presenter.sendTypingNotification(s.isNotEmpty())
            }
        }
    }

    private val mListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Runs on every scroll step, keeping the adapter's visible range and the more-messages
            // banner current.
            reportVisibleMessages()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Reaching the top while idle pages in older messages.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                mAdapter?.loadMoreMessages()
            }
        }
    }

    /**
     * P is erased at runtime, so the ConvPresenter class can only be returned through an unchecked
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenterClass(): Class<P> = ConvPresenter::class.java as Class<P>

    /**
     * updateToolbar calls updateTitle, so title changes from the presenter arrive through
     * TITLE_UPDATED and UPDATE_ACTION_BAR.
     */
    override fun getTitle(): String? = presenter.getTitle()

    //----------------------------------------------------------------------------------------------
    // Lifecycle
    //----------------------------------------------------------------------------------------------

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing before the rest of the setup means events fired by initConversation further
        // down already reach onPresenterEvent.
        presenter.subscribe(this)

        mLayoutManager = LinearLayoutManager(activity)
        // The list is laid out from the bottom, so the newest messages show first and a short
        // conversation sits just above the composer.
        mLayoutManager.stackFromEnd = true
        mList.layoutManager = mLayoutManager

        val matcher = ParticipantMatcher(MATCHER_CACHE_SIZE, activity)
        mMatcher = matcher
        // Images are requested at IMAGE_SIZE by IMAGE_SIZE pixels. The screen is passed twice,
        // once for each of the two adapter-facing interfaces it implements.
        val adapter = InstantMessageListAdapter(
                activity,
                Glide.with(activity).asBitmap(),
                RequestOptions().override(IMAGE_SIZE, IMAGE_SIZE),
                matcher,
                this,
                presenter.dataProvider,
                presenter.getFileTransferActionsHandler(),
                this,
                presenter.getImListAdapterMentionsHelper(),
                BriaGraph.articleExtractor,
                presenter.getCollaborationController())
        // Hyperlink parsing is set only here. The hardwired flag is refreshed again by
        // updateScreen on every update.
        adapter.parseHyperlinks(presenter.shouldParseHyperlinks())
        adapter.isHardwired = presenter.isHardwiredSession()
        mAdapter = adapter
        mList.adapter = adapter
        mList.addOnScrollListener(mListScrollListener)

        mMessage.addTextChangedListener(mTextWatcher)
        // Any editor action from the keyboard sends the message. Returning true consumes the
        // action, so the keyboard performs no default action of its own.
        mMessage.setOnEditorActionListener { _, _, _ ->
            sendComposedMessage()
            true
        }

        // On recreation the saved state holds the keys onSaveState wrote. It has a conversation
        // key only if a conversation id was already at least 0 then, so a conversation not yet
        // created is not reopened.
        if (savedInstanceState != null) {
            mSelectedMessageId = savedInstanceState.getLong(KEY_MESSAGE_ID, -1L)
            if (hasConversationKeys(savedInstanceState)) {
                presenter.initConversation(savedInstanceState)
            }
        }
        // Runs after the adapter exists, because updateScreen also sets the adapter's account and
        // hardwired flag.
        updateScreen()
    }

    @MainThread
    override fun onStart(arguments: Bundle?) {
        super.onStart(arguments)
        // Checked again on every start, since the conversation may have changed while the screen
        // was stopped.
        presenter.validateConversation()
        // The presenter reports typing only for its own conversation.
        mStartStopDisposables.add(presenter.isTypingVisible()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ visible -> mTyping.visibility = if (visible) View.VISIBLE else View.GONE },
                        { Log.e(TAG, "typing: $it") }))
        // The menu is rebuilt when the selected-message count changes, which swaps between the
        // selection items and the normal items in updateMenuItems.
        mStartStopDisposables.add(presenter.dataProvider.getSelectedMessageCountObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ invalidateMenu() }, { Log.e(TAG, "selection: $it") }))
        updateScreen()
    }

    override fun onNewConfig(msg: Bundle?) {
        super.onNewConfig(msg)
        // The same screen is asked to show another conversation (forward, a new group chat, a
        // room opened from an invitation).
        if (msg != null && hasConversationKeys(msg) && !presenter.isSameId(msg)) {
            // The old conversation's draft is saved first. Then setText("") runs the watcher with
            // mSettingText false, so a typing-off notice goes out while the presenter still holds
            // the old conversation, and only after that the presenter switches.
            saveComposedText()
            mMessage.setText("")
            presenter.initConversation(msg)
        }
    }

    @MainThread
    override fun onPause(activityFinishing: Boolean) {
        // The draft is kept and the typing indicator is turned off before the screen loses focus.
        saveComposedText()
        presenter.sendTypingNotification(false)
        super.onPause(activityFinishing)
    }

    @MainThread
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        // The id is -1 until the conversation exists. For example, room id 42 is stored as
        // CHAT_ROOM=42, and hasConversationKeys then finds it in onCreate.
        val id = presenter.conversationData.id
        if (id >= 0) {
            // A room is reopened by its room id, any other conversation by its conversation id.
            outState.putLong(if (presenter.isChatRoom()) "CHAT_ROOM" else "CONVERSATION_ID", id)
        }
        // Always stored, even when -1, the value meaning no selected message.
        outState.putLong(KEY_MESSAGE_ID, mSelectedMessageId)
    }

    @MainThread
    override fun onDestroy(activityFinishing: Boolean) {
        // Listeners are removed first, so no scroll or text callback reaches the adapter while it
        // is cleaned up.
        mList.removeOnScrollListener(mListScrollListener)
        mMessage.removeTextChangedListener(mTextWatcher)
        mMentionsAdapter?.close()
        mMentionsAdapter = null
        mAdapter?.cleanup()
        mAdapter = null
        mMatcher?.stop(true)
        mMatcher = null
        // The screen stops listening before super.onDestroy, and destroyPresenter runs only after
        // that.
        presenter.unsubscribe()
        super.onDestroy(activityFinishing)
        // Each conversation gets its own presenter: the data provider and the drafts are keyed by
        // the conversation it was started for.
        destroyPresenter()
    }

    //----------------------------------------------------------------------------------------------
    // Presenter events
    //----------------------------------------------------------------------------------------------

    @MainThread
    override fun onPresenterEvent(event: PresenterEvent) {
        // Events of any other enum type are ignored.
        val type = event.type as? ConvPresenter.Events ?: return
        Log.d(TAG, "onPresenterEvent ${type.name}")
        when (type) {
            ConvPresenter.Events.GO_UP -> goUp()
            // The bundle is passed on to the conversation list screen, and only when the event
            // carries a Bundle.
            ConvPresenter.Events.PUBLISH_ACTIVE_CONVERSATION,
            ConvPresenter.Events.DESELECT_ALL_CONVERSATIONS ->
                (event.data as? Bundle)?.let { sendMessage(it, EScreenList.CONVERSATION_LIST) }
            ConvPresenter.Events.CONVERSATION_UPDATED,
            ConvPresenter.Events.CHAT_STATE_CHANGED -> updateScreen()
            ConvPresenter.Events.SET_INPUT_TEXT -> setComposedText(event.data as? CharSequence)
            ConvPresenter.Events.TITLE_UPDATED,
            ConvPresenter.Events.UPDATE_ACTION_BAR -> updateToolbar()
            ConvPresenter.Events.UPDATE_PARTICIPANTS_BAR -> updateParticipants()
            ConvPresenter.Events.GO_TO_CONTACT_EDIT_SCREEN ->
                mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONTACT_EDIT)
            ConvPresenter.Events.GO_TO_ADD_XMPP_BUDDY_SCREEN ->
                mCoordinator.flow(event.data as Bundle).goTo(EScreenList.XMPP_BUDDY_ADD)
            ConvPresenter.Events.SHOW_XMPP_NUMBER_CHOOSER -> showNumberChooser(event.data as XmppBuddy)
            // Unlike SHOW_TOAST, the error text is shown as a long toast, using the data's
            // toString.
            ConvPresenter.Events.ON_IM_ERROR -> toastLong(event.data.toString())
            ConvPresenter.Events.SHOW_TOAST -> showToast(event.data)
            ConvPresenter.Events.FORWARD_MESSAGES,
            ConvPresenter.Events.START_CONVERSATION,
            ConvPresenter.Events.GO_TO_CHAT_ROOM -> {
                // The selection is cleared before leaving, so the messages chosen here are not
                // still selected when the user comes back.
                mAdapter?.clearSelection()
                goToConversation(event.data as Bundle)
            }
            // Hides the empty-list text when the presenter gives up loading.
            ConvPresenter.Events.CANCELED_LOADING -> mEmpty.visibility = View.GONE
            // The word is added after a space if the composer already holds non-blank text.
            ConvPresenter.Events.ADD_MESSAGE_WORD -> appendToComposer(event.data as String)
            ConvPresenter.Events.CLEAR_SELECTION -> {
                mAdapter?.clearSelection()
                invalidateMenu()
            }
            ConvPresenter.Events.SEND_TO_CLIPBOARD ->
                copyToClipboard(event.data as InstantMessageDataProvider.GetSelectedMessagesAsStringResult)
            ConvPresenter.Events.INVALIDATE_MENU -> invalidateMenu()
        }
    }

    //----------------------------------------------------------------------------------------------
    // Messages from other screens
    //----------------------------------------------------------------------------------------------

    @MainThread
    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        // Each sender is a screen this one opened for a result. Senders not listed here are left
        // to super.onNewMessage.
        super.onNewMessage(message, sender)
        when (sender) {
            EConvScreenList.CANNED_IM -> message.getString(CannedImScreen.KEY_MESSAGE_TEXT)?.let { appendToComposer(it) }
            // Gallery and file picker hand back string arrays under their own keys, and the
            // presenter sends those entries.
            EConvScreenList.GALLERY -> presenter.sendImages(message.getStringArray("IMAGES_TO_SEND"))
            EConvScreenList.FILE_PICKER -> presenter.sendFiles(message.getStringArray("FILES_TO_SEND"))
            EScreenList.BUDDY_PICKER -> handleBuddyPickerMessageAction(message)
            EScreenList.SMS_PICKER -> {
                val numbers = message.getParcelableArrayList<com.lanvino.common.controller.contacts.local.data.PhoneNumber>("selected_numbers")
                // A missing or empty selection forwards nothing.
                if (numbers != null && numbers.isNotEmpty()) {
                    presenter.forwardSMSTo(numbers)
                }
            }
        }
    }

    /**
     * The buddy (or friend) picker answers both "forward to" and "add participants"; the action
     * travels in the picker's arguments, which it hands back with the chosen ids.
     */
    protected fun handleBuddyPickerMessageAction(message: Bundle) {
        val buddies = message.getStringArrayList("BUDDY_IDS") ?: return
        if (buddies.isEmpty()) {
            return
        }
        // The action is looked up directly in the message first, then in the payload bundle the
        // picker returns.
        val action = message.getString(ConvPresenter.KEY_CHAT_ACTION)
                ?: message.getBundle(BuddyPickerScreen.KEY_OPAQUE_PAYLOAD_BUNDLE)?.getString(ConvPresenter.KEY_CHAT_ACTION)
        // Anything else, including no action at all, means add participants.
        // openAddParticipantsDialog relies on this, because it puts no action into its arguments.
        if (action == ConvPresenter.ACTION_FORWARD) {
            presenter.forwardSelectedMessagesTo(buddies)
        } else {
            presenter.addParticipants(buddies)
        }
    }

    @MainThread
    override fun createDialogForResult(whichScreen: IScreenEnum, data: Bundle): ScreenHolderDialog? {
        val builder = ScreenHolderDialog.builder(activity).screen(whichScreen)
        // On tablets the dialog is padded and tinted with the toolbar colour. On phones it takes
        // the whole screen with no margin.
        return if (isInTabletMode) {
            builder.style(ScreenHolderDialog.DIALOG_PADDED_TABLET).backgroundColor(Coloring.decodeColor(presenter.getToolbarColor())).bundle(data).build()
        } else {
            builder.style(ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN).bundle(data).build()
        }
    }

    override fun createDialog(id: Int, data: Bundle?): Dialog? {
        return when (id) {
            // Leave room, delete room and delete conversation all open this one dialog, and "yes"
            // calls handleDeleteConversation.
            DIALOG_DELETE_CONVERSATION -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tDeleteConversationQuestion)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.handleDeleteConversation() }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            DIALOG_DELETE_MESSAGES -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tDeleteMessagesQuestion)
                    .setPositiveButton(R.string.tYes) { _, _ ->
                        presenter.deleteSelectedMessages()
                        // The selection is gone after deleting, so the selection items must leave
                        // the menu.
                        invalidateMenu()
                    }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            else -> super.createDialog(id, data)
        }
    }

    //----------------------------------------------------------------------------------------------
    // Menu
    //----------------------------------------------------------------------------------------------

    override fun updateMenuItems(menu: Menu, menuInflation: String?) {
        super.updateMenuItems(menu, menuInflation)
        // The menu shows one of two groups, decided by whether any message is selected.
        val selected = presenter.dataProvider.getSelectedMessagesCount() > 0
        // findItem may return null when the inflated menu lacks an id, and then the item is
        // skipped.
        fun show(id: Int, visible: Boolean) {
            menu.findItem(id)?.isVisible = visible
        }
        // With messages selected the menu acts on the selection only.
        show(R.id.conversation_menu_copy, selected && presenter.mdmAllowsCopying)
        // Example: with 3 messages selected in an SMS conversation, this shows copy (if the MDM
        // allows it), forward SMS, delete and clear selection. Forward stays hidden unless the
        // conversation is IM or a chat room.
        show(R.id.conversation_menu_forward, selected && (presenter.isImType() || presenter.isChatRoom()))
        show(R.id.conversation_menu_forward_sms, selected && presenter.isSMS())
        show(R.id.conversation_menu_delete_messages, selected)
        show(R.id.conversation_menu_clear_selection, selected)

        show(R.id.conversation_menu_call, !selected && presenter.canCall())
        show(R.id.conversation_menu_add_participants, !selected && presenter.canAddMoreParticipants())
        show(R.id.conversation_menu_save_buddy, !selected && presenter.canSaveBuddy())
        show(R.id.conversation_menu_save_contact, !selected && presenter.canSaveContact())
        show(R.id.conversation_menu_add_to_existing, !selected && presenter.canAddToExisting())
        show(R.id.conversation_menu_room_details, !selected && presenter.isChatRoom() && presenter.isActiveRoom())
        show(R.id.conversation_menu_leave_room, !selected && presenter.isLeaveRoomMenuItemVisible())
        show(R.id.conversation_menu_delete_room, !selected && presenter.isDeleteChatRoomMenuItemVisible())
        show(R.id.conversation_menu_delete, !selected && presenter.isDeleteMenuItemVisible())
        // Conference invites are offered only in one-to-one IM conversations while collaboration
        // is enabled.
        show(R.id.conversation_menu_invite_to_conference, !selected && presenter.collabEnabled()
                && presenter.isImType() && !presenter.isGroupChat())
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.conversation_menu_copy -> presenter.prepareSelectedMessagesForCopying()
            R.id.conversation_menu_forward -> openForwardToDialog()
            R.id.conversation_menu_forward_sms -> {
                // The draft is saved before the SMS picker takes over the screen.
                saveComposedText()
                showScreenForResult(EScreenList.SMS_PICKER)
            }
            R.id.conversation_menu_delete_messages -> showDialog(DIALOG_DELETE_MESSAGES)
            R.id.conversation_menu_clear_selection -> {
                mAdapter?.clearSelection()
                invalidateMenu()
            }
            R.id.conversation_menu_call -> presenter.call()
            R.id.conversation_menu_add_participants -> openAddParticipantsDialog()
            R.id.conversation_menu_save_buddy -> presenter.handleSaveBuddy()
            R.id.conversation_menu_save_contact -> presenter.handleSaveContact()
            R.id.conversation_menu_add_to_existing -> showScreenForResult(EScreenList.CONTACT_PICKER)
            R.id.conversation_menu_room_details -> {
                val bundle = Bundle(1)
                // The details screen finds the room by its id under the same CHAT_ROOM key that
                // onSaveState uses.
                bundle.putLong("CHAT_ROOM", presenter.conversationData.id)
                mCoordinator.flow(bundle).goTo(EScreenList.CHAT_ROOM_DETAILS_SCREEN)
            }
            R.id.conversation_menu_leave_room,
            R.id.conversation_menu_delete_room,
            R.id.conversation_menu_delete -> showDialog(DIALOG_DELETE_CONVERSATION)
            R.id.conversation_menu_invite_to_conference -> {
                // A live conference gets the participant invited. Otherwise a hosted conference is
                // started with the invitation.
                if (presenter.isConferenceLive()) {
                    presenter.inviteParticipantToJoinConf()
                } else {
                    presenter.startHostWithParticipantInvite()
                }
            }
            else -> return super.onMenuItemClick(item)
        }
        // Every handled item is reported as consumed. Unknown ids go to the superclass.
        return true
    }

    /** Opens the buddy picker to choose who the selected messages go to. */
    protected open fun openForwardToDialog() {
        saveComposedText()
        val bundle = Bundle()
        // This action key comes back with the picker's answer and selects the forward branch in
        // handleBuddyPickerMessageAction.
        bundle.putString(ConvPresenter.KEY_CHAT_ACTION, ConvPresenter.ACTION_FORWARD)
        showScreenForResult(EScreenList.BUDDY_PICKER, bundle)
    }

    private fun openAddParticipantsDialog() {
        saveComposedText()
        val bundle = Bundle()
        // The current participants and the XmppBuddy type go to the picker. No action key is set,
        // so the answer is treated as add participants.
        bundle.putStringArrayList(BuddyPickerScreen.ALREADY_PRESENT_PARTICIPANTS, presenter.getParticipantList())
        bundle.putSerializable(BuddyPickerScreen.BUDDY_TYPE, XmppBuddy::class.java)
        showScreenForResult(EScreenList.BUDDY_PICKER, bundle)
    }

    //----------------------------------------------------------------------------------------------
    // Clicks
    //----------------------------------------------------------------------------------------------

    override fun onClick(v: View) {
        when (v.id) {
            R.id.conversation_screen_send -> sendComposedMessage()
            R.id.conversation_screen_canned -> {
                // When canned texts are disabled, the tap explains why through
                // showCannotSendReason.
                if (presenter.cannedEnabled()) {
                    showScreenForResult(EConvScreenList.CANNED_IM)
                } else {
                    showCannotSendReason()
                }
            }
            R.id.conversation_screen_attach -> showAttachChooser()
            R.id.conversation_screen_voice -> startVoiceInput()
            R.id.conversation_screen_more_messages -> {
                // Jumps to the last item, the newest message in this bottom-stacked list.
                mAdapter?.let { mList.scrollToPosition(it.itemCount - 1) }
                mMoreMessages.visibility = View.GONE
            }
        }
        // The superclass sees every click after the cases here.
        super.onClick(v)
    }

    override fun onItemClick(item: View?, index: Int) {
        // A tap changes the selection only while something is selected; otherwise the adapter's
        // own views (links, files, invitations) handle it.
        if (presenter.dataProvider.getSelectedMessagesCount() > 0) {
            mAdapter?.toggleSelectionByIndex(index)
        }
    }

    override fun onItemLongClick(item: View?, index: Int) {
        mAdapter?.toggleSelectionByIndex(index)
    }

    private fun showAttachChooser() {
        // The checks run in order: with file transfer off only that toast shows, and the
        // send-blocking reason shows only if transfer is on.
        if (!presenter.isFileTransferEnabled()) {
            toastShort(R.string.tFileTransferNotAvailable)
            return
        }
        if (presenter.canSendMessages() != 0) {
            showCannotSendReason()
            return
        }
        val items = arrayOf(getString(R.string.tGallery), getString(R.string.tFiles))
        AlertDialog.Builder(activity)
                .setTitle(R.string.tSendFile)
                .setItems(items) { _, which ->
                    saveComposedText()
                    // Index 0 is Gallery and 1 is Files, matching the order of items above.
                    showScreenForResult(if (which == 0) EConvScreenList.GALLERY else EConvScreenList.FILE_PICKER)
                }
                .show()
    }

    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // Throws ActivityNotFoundException when no app on the device handles speech recognition.
        try {
            activity.startActivityForResult(intent, REQUEST_VOICE_INPUT)
        } catch (e: ActivityNotFoundException) {
            toastShort(R.string.tVoiceInputNotAvailable)
        }
    }

    private fun showNumberChooser(buddy: XmppBuddy) {
        val numbers = ChooseNumberOfXmppBuddyPresenter.getNumbers(buddy)
        AlertDialog.Builder(activity)
                .setTitle(buddy.displayName)
                .setItems(numbers.toTypedArray()) { _, which -> presenter.callXmppNumber(numbers[which]) }
                .show()
    }

    //----------------------------------------------------------------------------------------------
    // Composer
    //----------------------------------------------------------------------------------------------

    /**
     * Sends what the composer holds. The presenter refuses blank text and conversations it has not
     * created yet; only a sent message clears the composer and the draft.
     */
    protected fun sendComposedMessage() {
        // A nonzero reason is a string resource, shown as it is.
        val reason = presenter.canSendMessages()
        if (reason != 0) {
            toastShort(reason)
            return
        }
        // A null composer text sends nothing.
        val text = mMessage.text ?: return
        // Only chat rooms carry mention spans that need rewriting. Other conversations send the
        // plain text.
        val wireText = if (presenter.isChatRoom()) toWireText(text) else text.toString()
        // The limit is checked on the wire text, not on the shown text, because a mention's wire
        // form can differ in length.
        if (wireText.length > presenter.getMessageMaxLength()) {
            toastShort(R.string.tMaxMeassage)
            return
        }
        if (presenter.sendMessage(wireText)) {
            // setComposedText clears the composer without a typing notice, so the explicit false
            // and the cleared draft follow here.
            setComposedText(null)
            presenter.setLastUnsentMessage(null)
            presenter.sendTypingNotification(false)
        }
    }

    /** Keeps the composer's text as the conversation's draft. */
    protected fun saveComposedText() {
        // This guards the lateinit access, so a call before the views are injected does nothing
        // instead of throwing.
        if (!this::mMessage.isInitialized) {
            return
        }
        val text = mMessage.text
        // The text is copied, so the draft keeps its mention spans but does not change with later
        // edits. An empty composer clears the draft.
        presenter.setLastUnsentMessage(if (text.isNullOrEmpty()) null else SpannableStringBuilder(text))
    }

    private fun setComposedText(text: CharSequence?) {
        // The finally block resets the flag even if setText throws, so later user edits still send
        // typing notices.
        mSettingText = true
        try {
            mMessage.setText(text ?: "")
            mMessage.setSelection(mMessage.text.length)
        } finally {
            mSettingText = false
        }
    }

    private fun appendToComposer(word: String) {
        val current = mMessage.text
        // Example: "Hello" plus "world" gives "Hello world". A composer holding only "  " gets no
        // extra space. The live Editable is changed in place, so the watcher runs and a typing
        // notice goes out.
        if (current.isNotBlank()) {
            current.append(' ')
        }
        current.append(word)
        mMessage.setSelection(mMessage.text.length)
    }

    /**
     * Replaces every mention in the text by the text that goes over the wire (the user name after
     * "@"). Spans are replaced from the last one back, so earlier positions stay valid.
     */
    private fun toWireText(text: Spanned): String {
        // The spans are rewritten in a copy, so the composer keeps its visible mention names.
        val builder = SpannableStringBuilder(text)
        val mentions = builder.getSpans(0, builder.length, MentionsSpanner.MentionInfo::class.java)
        mentions.sortedWith(ConvScreenMentionSpanStartComparator<MentionsSpanner.MentionInfo>(builder)).forEach {
            val start = builder.getSpanStart(it)
            val end = builder.getSpanEnd(it)
            // A span that no longer sits in the text reports -1 and is skipped.
            if (start >= 0 && end >= start) {
                builder.replace(start, end, it.wireText)
            }
        }
        return builder.toString()
    }

    /**
     * A mention whose text was edited is no longer a mention: its spans go, the text stays.
     */
    private fun dropBrokenMentions(s: Editable) {
        s.getSpans(0, s.length, MentionsSpanner.MentionInfo::class.java).forEach { info ->
            val start = s.getSpanStart(info)
            val end = s.getSpanEnd(info)
            // info.length is the mention's recorded length. For example, "@Ann" has length 4, and
            // deleting one letter leaves a span of 3, so the mention and the companion spans it
            // lists in otherSpans are removed.
            if (end - start != info.length) {
                info.otherSpans.forEach { s.removeSpan(it) }
                s.removeSpan(info)
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Screen state
    //----------------------------------------------------------------------------------------------

    private fun updateScreen() {
        // Everything shown is read from the presenter again. The menu is invalidated last, after
        // the conversation state it depends on is current.
        updateToolbar()
        updateParticipants()
        updateComposer()
        updateMentions()
        mAdapter?.let {
            it.isHardwired = presenter.isHardwiredSession()
            it.accountId = presenter.getAccountUserAtDomain()
        }
        invalidateMenu()
    }

    private fun updateToolbar() {
        updateTitle()
        // Without a toolbar only the title is refreshed.
        val toolbar = toolbar ?: return
        toolbar.subtitle = presenter.getSubtitleText()
        if (presenter.isPresenceIconVisible()) {
            toolbar.logo = presenter.getPresenceIcon()
        } else {
            toolbar.logo = null
        }
    }

    private fun updateParticipants() {
        // The participants bar shows only for group chats that have participants.
        if (presenter.isGroupChat() && presenter.hasParticipants()) {
            mParticipants.visibility = View.VISIBLE
            mParticipants.text = presenter.getParticipantsText()
        } else {
            mParticipants.visibility = View.GONE
        }
    }

    private fun updateComposer() {
        val reason = presenter.canSendMessages()
        // With a nonzero reason, the status line shows that string resource and the composer is
        // disabled.
        if (reason == 0) {
            mStatus.visibility = View.GONE
            mMessage.isEnabled = true
        } else {
            mStatus.visibility = View.VISIBLE
            mStatus.setText(reason)
            mMessage.isEnabled = false
        }
        mCanned.visibility = if (presenter.cannedEnabled()) View.VISIBLE else View.GONE
        mAttach.visibility = if (presenter.isFileTransferEnabled()) View.VISIBLE else View.GONE
        mVoice.visibility = if (presenter.isVoiceInputEnabled()) View.VISIBLE else View.GONE
        // The length filter is rebuilt on each update, replacing any filters set on the composer
        // before.
        mMessage.filters = arrayOf(android.text.InputFilter.LengthFilter(presenter.getMessageMaxLength()))
        updateSendButton()
        updateSmsCounter()
    }

    private fun updateSendButton() {
        // For example, "   " leaves the button disabled even when sending is allowed.
        mSend.isEnabled = presenter.canSendMessages() == 0 && mMessage.text.isNotBlank()
    }

    private fun updateSmsCounter() {
        if (presenter.showCounterVisibility()) {
            mSmsCounter.visibility = View.VISIBLE
            // The presenter turns the current text length into the counter text.
            mSmsCounter.text = presenter.getSMSCounterValue(mMessage.text.length)
        } else {
            mSmsCounter.visibility = View.GONE
        }
    }

    /** In chat rooms the composer completes "@" to the room's members. */
    private fun updateMentions() {
        if (presenter.isChatRoom()) {
            // The adapter is built once and kept, and the room is handed over again on every
            // update so a change of room reaches it.
            val adapter = mMentionsAdapter ?: ChatRoomMentionsAdapter(activity,
                    presenter.getSettings(),
                    presenter.getXmppBuddies(),
                    BriaGraph.CHAT_REPO,
                    BriaGraph.chatRoomApi,
                    Coloring.decodeColor(presenter.getSettings().getStr(ESetting.ColorBrandTint))).also {
                mMentionsAdapter = it
                mMessage.setAdapter(it)
                mMessage.setTokenizer(ChatRoomMentionsTokenizer())
                // Suggestions start after one typed character.
                mMessage.threshold = 1
            }
            adapter.setChatRoom(Optional.fromNullable(presenter.conversationData.chatRoom))
        } else if (mMentionsAdapter != null) {
            // The typed null lets Kotlin infer the type parameter of the generic setAdapter.
            mMessage.setAdapter(null as ChatRoomMentionsAdapter?)
            mMentionsAdapter?.close()
            mMentionsAdapter = null
        }
    }

    private fun reportVisibleMessages() {
        // Both positions are -1 when nothing is visible, and then no range is reported.
        val first = mLayoutManager.findFirstVisibleItemPosition()
        val last = mLayoutManager.findLastVisibleItemPosition()
        if (first >= 0 && last >= first) {
            mAdapter?.setCurrentVisibleMessages(first, last)
        }
        // Example: with 20 items and item 19 visible, the banner hides. An empty list gives -1 >=
        // -1, so it hides as well.
        if (last >= (mAdapter?.itemCount ?: 0) - 1) {
            mMoreMessages.visibility = View.GONE
        }
    }

    //----------------------------------------------------------------------------------------------
    // Navigation and helpers
    //----------------------------------------------------------------------------------------------

    private fun goUp() {
        // When shown inside a dialog, going up closes the dialog instead of navigating.
        if (isInsideDialog) {
            dismissScreenHolderDialog()
        } else {
            mCoordinator.flow().goUp()
        }
    }

    private fun goToConversation(bundle: Bundle) {
        // A missing descriptor counts as the chat tab screen.
        val descriptor = descriptor ?: EScreenList.CONVERSATION
        // Tab conversation screens push a new screen. Any other descriptor, such as the in-call
        // screen, replaces the conversation through onNewConfig, which ignores bundles with no
        // conversation key or with the current id.
        if (descriptor == EScreenList.CONVERSATION || descriptor == EScreenList.GENBAND_CONVERSATION) {
            mCoordinator.flow(bundle).goTo(descriptor)
        } else {
            // In-call chat: the conversation is replaced in place.
            onNewConfig(bundle)
        }
    }

    private fun showToast(data: Any?) {
        when (data) {
            is Int -> toastShort(data)
            is String -> toastShort(data)
            null -> {}
            else -> toastShort(data.toString())
        }
    }

    private fun showCannotSendReason() {
        val reason = presenter.canSendMessages()
        // When sending is allowed, the fallback tells that no account is active. The disabled
        // canned-text button reaches this case.
        toastShort(if (reason != 0) reason else R.string.tNoAccountActive)
    }

    private fun copyToClipboard(result: InstantMessageDataProvider.GetSelectedMessagesAsStringResult) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip = ClipData.newPlainText(getString(R.string.tMessages), result.text)
        // The toast tells whether some selected messages were left out. The selection is then
        // cleared and the menu rebuilt.
        toastShort(if (result.someWereSkipped) R.string.tSomeMessagesNotCopied else R.string.tMessagesCopied)
        mAdapter?.clearSelection()
        invalidateMenu()
    }

    /**
     * These are the keys that name a conversation: those onSaveState writes, CONVERSATION_TYPE,
     * and the buddy ids that mention taps and pickers use.
     */
    private fun hasConversationKeys(bundle: Bundle): Boolean =
            bundle.containsKey("CONVERSATION_ID") || bundle.containsKey("CONVERSATION_TYPE")
                    || bundle.containsKey("CHAT_ROOM") || bundle.containsKey("BUDDY_IDS")

    //----------------------------------------------------------------------------------------------
    // InstantMessageListAdapter.IInstantMessageListAdapterCallback
    //----------------------------------------------------------------------------------------------

    override val messageSelectedId: Long
        get() = mSelectedMessageId

    /**
     * mSelectedMessageId keeps -1 as "none", so any id of 0 or more counts as selected.
     */
    override val isMessageSelected: Boolean
        get() = mSelectedMessageId >= 0

    override fun listUpdated(desiredPosition: Int?) {
        val count = mAdapter?.itemCount ?: 0
        mEmpty.visibility = if (count == 0) View.VISIBLE else View.GONE
        // Example: with 10 items, position 12 is ignored and position 9 scrolls to the last item.
        if (desiredPosition != null && desiredPosition in 0 until count) {
            mList.scrollToPosition(desiredPosition)
        }
        reportVisibleMessages()
        invalidateMenu()
    }

    override fun setMoreMessagesVisibility(visible: Boolean) {
        mMoreMessages.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openFile(filePath: String?) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        // The MIME type comes from the extension, so "report.PDF" is looked up as "pdf".
        intent.setDataAndType(Uri.fromFile(file), mimeTypeOf(file.name))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any failure to start a viewer is logged and shown as a toast, and the exception is not
        // rethrown.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Log.w(TAG, "openFile: $e")
            toastShort(R.string.tNoApplicationToOpenFile)
        }
    }

    override fun handleBuddyClicked(buddy: XmppBuddy) {
        // A tapped mention opens the chat with that buddy.
        val args = Bundle()
        // The buddy's key and the XMPP type form a bundle that hasConversationKeys accepts, so the
        // in-call path can switch to it too.
        args.putStringArrayList("BUDDY_IDS", arrayListOf(BuddyKeyUtils.getNewBuddyKey(buddy)))
        args.putInt("CONVERSATION_TYPE", ChatType.XMPP.typeId)
        goToConversation(args)
    }

    override fun handleSelfClicked(buddy: XmppBuddy) {
        // The own name is not a conversation to open.
        Log.d(TAG, "handleSelfClicked")
    }

    override fun acceptIncomingFileClicked(messageListItemData: MessageListItemData) {
        presenter.acceptIncomingFileClicked(messageListItemData)
    }

    override fun goToMessage(id: Long) {
        // The id is kept even when the message is not loaded yet. In that case the position is -1
        // and no scroll happens.
        mSelectedMessageId = id
        val position = mAdapter?.getMessagePositionById(id) ?: -1
        if (position >= 0) {
            mList.scrollToPosition(position)
        }
    }

    /**
     * The adapter's callback uses the same rule as the composer: reason 0 means sending is
     * allowed.
     */
    override fun canSendMessage(): Boolean = presenter.canSendMessages() == 0

    override fun joinRoom(roomInviteJid: String) {
        presenter.joinRoom(roomInviteJid)
    }

    /** The id of the conversation shown, -1 before it is created. */
    fun conversationId(): Long = presenter.conversationData.id

    companion object {
        private const val TAG = "ConvScreen"
        private const val KEY_MESSAGE_ID = "MESSAGE_ID"
        /**
         * Size of the participant matcher's cache, passed to ParticipantMatcher in onCreate.
         */
        private const val MATCHER_CACHE_SIZE = 50
        /**
         * Pixel width and height that image requests are resized to in the list.
         */
        private const val IMAGE_SIZE = 480
        /** ConvPresenter.onActivityResult reads speech results under this request code. */
        private const val REQUEST_VOICE_INPUT = 524
        /**
         * These ids are passed to showDialog and matched again in createDialog.
         */
        private const val DIALOG_DELETE_CONVERSATION = 31
        private const val DIALOG_DELETE_MESSAGES = 32

        private fun mimeTypeOf(name: String): String {
            val extension = name.substringAfterLast('.', "").lowercase()
            return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }
    }
}
