/*
 * Edits a chat room's name, description and topic by mirroring presenter state into three text
 * fields and sending each edit back to the presenter. In onStart the fields are filled and
 * watched, the presenter is subscribed, an optional room id is read from the bundle, and three
 * error streams are bound to the field containers. Presenter events then refresh the fields, show
 * errors, close the screen or open the discard-changes dialog. The back key, the up button and the
 * save menu item only notify the presenter, which decides what happens next.
 */
package com.lanvino.voip.ui.main.im.chatroom.edit

import android.app.Dialog
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.im.chatroom.edit.ChatRoomEditPresenter.Events

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

@Layout(R.layout.chat_room_edit_screen)
@Menu(R.menu.edit_menu)
class ChatRoomEditScreen<Presenter : ChatRoomEditPresenter> : AbstractScreen<Presenter>() {

    companion object {
        private const val TAG = "ChatRoomEditScreen"
        /**
         * Dialog id passed to showDialog and matched again in createDialog.
         */
        private const val DISCARD_CHANGES_DIALOG = 2

    }

    @InjectView(R.id.chat_room_edit_name_container)
    private lateinit var nameContainer: TextInputLayout

    @InjectView(R.id.chat_room_edit_name)
    private lateinit var name: EditText

    @InjectView(R.id.chat_room_edit_description_container)
    private lateinit var descriptionContainer: TextInputLayout

    @InjectView(R.id.chat_room_edit_description)
    private lateinit var description: EditText

    @InjectView(R.id.chat_room_edit_topic_container)
    private lateinit var topicContainer: TextInputLayout

    @InjectView(R.id.chat_room_edit_topic)
    private lateinit var topic: EditText


    /**
     * Removing first means repeated calls never attach a watcher twice, which would otherwise send
     * every edit to the presenter twice.
     */
    private fun addWatchers() {

        Log.d(TAG, "addWatcher")
        removeWatchers()
        name.addTextChangedListener(nameWatcher)
        description.addTextChangedListener(descriptionWatcher)
        topic.addTextChangedListener(topicWatcher)
    }

    private fun removeWatchers() {
        Log.d(TAG, "removeWatchers")
        name.removeTextChangedListener(nameWatcher)
        description.removeTextChangedListener(descriptionWatcher)
        topic.removeTextChangedListener(topicWatcher)
    }

    /**
     * Watchers are detached while setText runs, because setText fires afterTextChanged and would
     * echo the presenter's own text back through updateName and the other update methods.
     */
    private fun updateScreen() {

        removeWatchers()

        // Only the name and description containers follow isDataChangeEnabled; the topic container
        // is left as it is.
        nameContainer.isEnabled = presenter.isDataChangeEnabled
        descriptionContainer.isEnabled = presenter.isDataChangeEnabled

        name.setText(presenter.nameText)
        description.setText(presenter.descriptionText)
        topic.setText(presenter.topicText)

        addWatchers()
    }

    private fun updateName(nam: String) {
        presenter.updateName(nam)
    }

    private fun updateDescription(desc: String) {
        presenter.updateDescription(desc)
    }

    private fun updateTopic(t: String) {
        presenter.updateTopic(t)
    }


    /**
     * Each watcher is built once and kept, so removeTextChangedListener receives the same instance
     * that addTextChangedListener got.
     */
    private val nameWatcher = getSimpleTextWatcher(this::updateName)
    private val descriptionWatcher = getSimpleTextWatcher(this::updateDescription)
    private val topicWatcher = getSimpleTextWatcher(this::updateTopic)


    // Forwards the edited text to the given callback
    private fun getSimpleTextWatcher(f: (String) -> Unit)
            : TextWatcher {

        return object : TextWatcher {
            /**
             * Called once per change with the field's full current text, not just the changed
             * part.
             */
            override fun afterTextChanged(s: Editable?) {
                f(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
    }

    @MainThread
    override fun onBackPressed(willGoToParent: Boolean): Boolean {
        presenter.handleDismissRoomBackKey()
        // Returning true marks the back key as handled here, so the presenter alone decides
        // between dismissing and asking to discard changes.
        return true
    }

    override fun getPresenterClass(): Class<Presenter> = ChatRoomEditPresenter::class.java as Class<Presenter>

    override fun onPresenterEvent(event: PresenterEvent) {

        // The cast throws ClassCastException if an event type is not one of this presenter's
        // Events.
        val eventType = event.type as Events

        Log.d(TAG, "OnPresenterEvent " + eventType.name)

        when (eventType) {

            Events.ROOM_NAME_DUPLICATED -> {
                nameContainer.error = getString(R.string.tChatRoomNameDuplicated)
            }

            Events.UPDATE_SCREEN -> updateScreen()

            Events.CHAT_ROOM_SAVED -> {
                dismissScreen(event.getData())
            }

            Events.NO_ACTIVE_ACCOUNT -> {
                toastShort(R.string.tAddingXmppBuddyWithoutActiveAccount)
            }
            Events.DISMISSED -> {
                dismissScreen(event.getData())
            }

            Events.SHOW_DISCARD_CHANGES_DIALOG -> {
                showDialog(DISCARD_CHANGES_DIALOG)
            }
        }
    }

    private fun dismissScreen(bundle: Any?) {

        // A screen shown inside a dialog only closes that dialog. Otherwise it navigates up,
        // passing the event data as a Bundle when present; a non-null value that is not a Bundle
        // fails the cast.
        if (isInsideDialog()) {
            dismissScreenHolderDialog()
        } else {
            if (bundle != null)
                coordinator.flow(bundle as Bundle).goUp()
            else
                coordinator.flow().goUp()
        }
    }

    override fun getTitle(): String? {
        return getString(R.string.tEditChatRoom)
    }

    override fun onStart(bundle: Bundle?) {

        super.onStart(bundle)

        // updateScreen already attaches the watchers, so the later addWatchers call removes and
        // re-adds them. This leaves exactly one watcher per field.
        updateScreen()
        presenter.subscribe(this)

        addWatchers()
        // A missing bundle gives null and a missing key gives -1. In both cases setChatID is
        // skipped and the presenter keeps its current room.
        val chatRoomId = bundle?.getLong("CHAT_ROOM", -1)

        if (chatRoomId != null && chatRoomId != -1L) {
            presenter.setChatID(chatRoomId)
        }

        val nameErrorText = presenter.nameErrorObservable

        startObservingErrors(nameErrorText, nameContainer)

        val topicErrorObservable = presenter.topicErrorObservable

        startObservingErrors(topicErrorObservable, topicContainer)
        val descriptionErrorObservable = presenter.descriptionErrorObservable

        startObservingErrors(descriptionErrorObservable, descriptionContainer)


    }

    /**
     * Errors are applied on the main thread because the views may only be changed there. Each
     * subscription is added to mStartStopDisposables, and its error handler logs the failure
     * instead of throwing.
     */
    private fun startObservingErrors(observable: Observable<String>, textInputLayout: TextInputLayout) {

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    textInputLayout.error = it
                }, {
                    Log.e(TAG, it.message, it)
                }
                ).addTo(mStartStopDisposables)
    }

    override fun onStop(finishing: Boolean) {
        // The presenter is unsubscribed before the base class runs its own stop handling.
        presenter.unsubscribe()
        super.onStop(finishing)
    }

    @MainThread
    override fun onUpNavigationClicked(v: View) {
        presenter.handleDismissRoomUpKey()
    }

    override fun createDialog(which: Int, data: Bundle?): Dialog? {

        return if (which == DISCARD_CHANGES_DIALOG) {
            // The dialog cannot be cancelled, so the user must choose. Discard calls
            // forceDismissChatRoom, while Keep editing only closes the dialog.
            AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.tContactEditDiscardMessage))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.tContactEditDiscardShort),
                            { _, _ -> presenter.forceDismissChatRoom() })
                    .setNegativeButton(getString(R.string.tContactEditKeepEditing), { _, _ -> })
                    .create()

        } else super.createDialog(which, data)
    }

    override fun updateMenuItems(menu: android.view.Menu, updateKey: String?) {
        // The discard item is removed on every menu update, so it never shows on this screen.
        menu.removeItem(R.id.mi_edit_discard)
        super.updateMenuItems(menu, updateKey)
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {

        // Save is passed to the presenter, but the click still goes to the base class, and its
        // result is returned.
        if (menuItem?.itemId == R.id.mi_edit_save)
            presenter.handleSave()

        return super.onMenuItemClick(menuItem)
    }
}
