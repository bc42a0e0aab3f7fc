/*
 * Acts as the view side of the call log list. Every user action (row tap, row buttons, options
 * menu, long-press menu, dialog buttons) goes to the presenter as a list position. The presenter
 * answers with events, which this screen turns into adapter range updates, toasts, confirmation
 * dialogs, picker screens or coordinator navigation. The only state kept here is the position of
 * the group waiting for a contact from the picker. That position is saved with the screen state
 * and cleared as soon as the picker reports back. Confirmation dialogs carry their position in the
 * dialog data bundle, so the Yes button acts on the group that raised the event.
 */
package com.lanvino.voip.ui.main.calllog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList

/**
 * Root of the history tab: the grouped call log with its filter tabs. A tap expands a group (on
 * tablets it selects the group and shows its details beside the list), the call button calls back,
 * the photo opens or adds the contact, and a long press offers the actions of the group.
 */
@Layout(R.layout.calllog_list_screen)
@com.lanvino.common.uiframework.annotations.Menu(R.menu.calllog_list_menu)
open class CallLogListScreen<Presenter : CallLogListPresenter> : CallLogAbstractScreen<Presenter>() {

    companion object {
        private const val TAG = "CallLogListScreen"

        /**
         * Dialog ids given to showDialog and matched in createDialog. Any id not matched there is
         * passed on to super.createDialog, so these must not clash with ids the base screen
         * handles.
         */
        private const val DIALOG_CONFERENCE_CONFIRMATION = 3303
        private const val DIALOG_HOSTED_CONFERENCE_CONFIRMATION = 3304
        private const val DIALOG_DELETE_ALL = 3305
        /**
         * Key of the group position inside a confirmation dialog's data bundle. It is read back
         * with -1 as the default.
         */
        private const val KEY_POSITION = "KEY_POSITION"
        /**
         * Key of mUpdateContactPosition in the saved screen state. It lets a picker result that
         * arrives after a recreation still find its group.
         */
        private const val KEY_UPDATE_CONTACT_POSITION = "KEY_UPDATE_CONTACT_POSITION"
    }

    /** Group whose contact is being chosen in the contact picker (update-contact). */
    private var mUpdateContactPosition = -1

    /**
     * The presenter class is the CallLogListPresenter literal cast to the type parameter. A
     * subclass with a narrower presenter, such as GenbandCallLogListScreen, overrides this so the
     * right presenter class is reported.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenterClass(): Class<Presenter> = CallLogListPresenter::class.java as Class<Presenter>

    @MainThread
    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        // Gets -1 both on first creation (null bundle) and when the key is absent. -1 means no
        // contact pick is pending.
        mUpdateContactPosition = stateBundle?.getInt(KEY_UPDATE_CONTACT_POSITION, -1) ?: -1

        // Each adapter callback drops the view argument and passes only the adapter position. The
        // presenter resolves that position to a group itself.
        mAdapter.onItemClickListener = { _, position -> presenter.onItemClicked(position) }
        mAdapter.onItemCallButtonClickListener = { _, position -> presenter.onItemCallButtonClicked(position) }
        mAdapter.onItemContactButtonClickListener = { _, position -> presenter.onItemContactButtonClicked(position) }
        mAdapter.onItemDeleteRecordButtonClickListener = { _, position -> presenter.onItemDeleteCallRecordButtonClicked(position) }
        mAdapter.onItemSaveRecordButtonClickListener = { _, position -> presenter.onItemSaveCallRecordButtonClicked(position) }
        mAdapter.onItemShareRecordButtonClickListener = { _, position -> presenter.onItemShareCallRecordButtonClicked(position) }
        mAdapter.onItemPlayRecordButtonClickListener = { _, position -> presenter.onItemPlayCallRecordButtonClicked(position) }
        // The context-menu callback passes the menu and the position; createItemContextMenu fills
        // the menu from them.
        mAdapter.onCreateContextMenuListener = { menu, _, _, position -> createItemContextMenu(menu, position) }

        // Runs after all adapter callbacks are in place. It gets the restored bundle, or null on a
        // first creation.
        presenter.onScreenNewConfig(stateBundle)
    }

    override fun onSaveState(stateBundle: Bundle) {
        // Stored before super so the pending picker position survives a recreation along with the
        // base state.
        stateBundle.putInt(KEY_UPDATE_CONTACT_POSITION, mUpdateContactPosition)
        super.onSaveState(stateBundle)
    }

    override fun updateMenuItems(menu: Menu, menuInflation: String?) {
        super.updateMenuItems(menu, menuInflation)
        // Each delete item is hidden unless the presenter enables it. The safe call skips an item
        // the inflated menu does not contain.
        menu.findItem(R.id.calllog_menu_delete_missed)?.isVisible = presenter.isMenuDeleteMissedEnabled()
        menu.findItem(R.id.calllog_menu_delete_conference)?.isVisible = presenter.isMenuDeleteConferenceEnabled()
        menu.findItem(R.id.calllog_menu_delete_all)?.isVisible = presenter.isMenuDeleteAllEnabled()
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.calllog_menu_delete_missed -> { presenter.onMenuDeleteMissed(); true }
            R.id.calllog_menu_delete_conference -> { presenter.onMenuDeleteConference(); true }
            // Only delete-all goes through a confirmation dialog. Deleting missed or conference
            // calls acts at once, while onMenuDeleteAll is reached only from the dialog's Yes
            // button.
            R.id.calllog_menu_delete_all -> { showDialog(DIALOG_DELETE_ALL); true }
            else -> super.onMenuItemClick(item)
        }
    }

    /**
     * Fills the long-press menu of a group with the actions the presenter allows for it. Each item
     * carries its own click handler, so the activity never sees these items.
     */
    private fun createItemContextMenu(menu: ContextMenu, position: Int) {
        // A negative position means no group is under the press, and the menu is left empty.
        if (position < 0) return
        menu.setHeaderTitle(presenter.getContextMenuTitle(position))

        // The string resource id is used as both the item id and the title. Disabled actions are
        // left out rather than greyed. Returning true from the click listener consumes the click.
        fun add(title: Int, enabled: Boolean, action: () -> Unit) {
            if (enabled) {
                menu.add(Menu.NONE, title, Menu.NONE, title).setOnMenuItemClickListener { action(); true }
            }
        }

        // A conference group gets only join, start and delete, and the return keeps every general
        // action off its menu. Starting a hosted conference is the only action here that takes no
        // position.
        if (presenter.isMenuOnlyConferenceRelatedActionsAllowed(position)) {
            add(R.string.tCallLogJoinConference, presenter.isMenuConferenceCallEnabled(position)) { presenter.onMenuConferenceCall(position) }
            add(R.string.tCallLogStartConference, presenter.isMenuHostedConferenceCallEnabled(position)) { presenter.onMenuHostedConferenceCall() }
            add(R.string.tDelete, true) { presenter.onMenuDelete(position) }
            return
        }

        // The order of the add calls is the order of the menu. Delete is always added last and is
        // the only item that never depends on the presenter.
        add(R.string.tCall, presenter.isMenuCallEnabled(position)) { presenter.onMenuCall(position) }
        add(R.string.tVideoCall, presenter.isMenuVideoCallEnabled(position)) { presenter.onMenuVideoCall(position) }
        add(R.string.tPrefixCall, presenter.isMenuPrefixCallEnabled(position)) { presenter.onMenuPrefixCall(position) }
        add(R.string.tTransferCall, presenter.isMenuTransferCallEnabled(position)) { presenter.onMenuTransferCall(position) }
        add(R.string.tSendIm, presenter.isMenuSendImEnabled(position)) { presenter.onMenuSendIm(position) }
        add(R.string.tSendSms, presenter.isMenuSendSmsEnabled(position)) { presenter.onMenuSendSms(position) }
        add(R.string.tViewContact, presenter.isMenuViewContactEnabled(position)) { presenter.onMenuViewContact(position) }
        add(R.string.tAddContact, presenter.isMenuAddContactEnabled(position)) { presenter.onMenuAddContact(position) }
        add(R.string.tUpdateContact, presenter.isMenuUpdateContactEnabled(position)) { presenter.onMenuUpdateContact(position) }
        add(R.string.tBlockNumber, presenter.isMenuBlockOperationAllow(position)) { presenter.onMenuBlockAction(position) }
        add(R.string.tUnblockNumber, presenter.isMenuUnBlockOperationAllow(position)) { presenter.onMenuUnblockAction(position) }
        add(R.string.tDelete, true) { presenter.onMenuDelete(position) }
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // The base screen sees every event first. Event types not listed below fall through
        // without effect.
        super.onPresenterEvent(event)

        when (event.type) {
            CallLogListPresenter.Events.DATA_SET_COLLAPSED -> {
                // The two ints are handed unchanged to the adapter's range notification, so their
                // meaning is set by the adapter's API.
                @Suppress("UNCHECKED_CAST")
                val range = event.data as Pair<Int, Int>
                mAdapter.notifyDataRemoved(range.first, range.second)
            }
            CallLogListPresenter.Events.DATA_SET_EXPANDED -> {
                @Suppress("UNCHECKED_CAST")
                val range = event.data as Pair<Int, Int>
                mAdapter.notifyDataInserted(range.first, range.second)
            }
            CallLogListPresenter.Events.SHOW_CALL_REMINDER -> toastLong(event.data as String)
            // The position travels in a one-entry bundle so createDialog can read it back when the
            // dialog is built.
            CallLogListPresenter.Events.SHOW_CONFERENCE_CALL_CONFIRMATION ->
                showDialog(DIALOG_CONFERENCE_CONFIRMATION, Bundle(1).apply { putInt(KEY_POSITION, event.data as Int) })
            CallLogListPresenter.Events.SHOW_HOSTED_CONFERENCE_CALL_CONFIRMATION ->
                showDialog(DIALOG_HOSTED_CONFERENCE_CONFIRMATION, Bundle(1).apply { putInt(KEY_POSITION, event.data as Int) })
            CallLogListPresenter.Events.SHOW_WEB_VIEW -> openLink(event.data as String)
            CallLogListPresenter.Events.SHOW_PHONE_NUMBER_ACTION_PICKER -> showPhoneNumberActions(event.data as Bundle)
            // The position is remembered before the picker opens, and the picker is limited to a
            // single choice.
            CallLogListPresenter.Events.SHOW_CONTACT_PICKER -> {
                mUpdateContactPosition = event.data as Int
                showScreenForResult(EScreenList.CONTACT_PICKER, ScreenHolderDialog.DIALOG_MAX_SIZE_NO_MARGIN, Bundle(1).apply { putInt("max_number_of_choices", 1) })
            }
            // For each navigation event, the presenter's bundle becomes the configuration of the
            // target screen in the coordinator's flow.
            CallLogListPresenter.Events.SHOW_CONTACT_EDIT -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONTACT_EDIT)
            CallLogListPresenter.Events.SHOW_CONTACT_DETAILS -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONTACT_DISPLAY)
            CallLogListPresenter.Events.SHOW_BUDDY_DETAILS -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.BUDDY_DISPLAY)
            CallLogListPresenter.Events.SHOW_CONVERSATION -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONVERSATION)
            CallLogListPresenter.Events.SHOW_CALL_LOG_DETAILS -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CALL_LOG_DETAILS)
        }
    }

    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        super.onNewMessage(message, sender)
        // Only the first id in "contacts_ids" is used. The position is reset to -1 whatever the
        // result, so a later picker result without a new request does nothing. Example: with
        // position 5 pending and ["42"] returned, onContactForUpdateSelected("42", 5) runs, then
        // the position becomes -1.
        if (sender == EScreenList.CONTACT_PICKER) {
            val contactId = message.getStringArrayList("contacts_ids")?.firstOrNull()
            if (contactId != null && mUpdateContactPosition >= 0) {
                presenter.onContactForUpdateSelected(contactId, mUpdateContactPosition)
            }
            mUpdateContactPosition = -1
        }
    }

    override fun createDialog(dialogId: Int, dataBundle: Bundle?): Dialog? {
        // The delete-all dialog has no data bundle, so its position is -1. It does not use the
        // position anyway.
        val position = dataBundle?.getInt(KEY_POSITION, -1) ?: -1
        return when (dialogId) {
            // Both conference confirmations show the same message and differ only in the presenter
            // call made on Yes. No only dismisses the dialog.
            DIALOG_CONFERENCE_CONFIRMATION -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tCallLogLeaveConferenceConfirmation)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.onConferenceCallConfirmed(position) }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            DIALOG_HOSTED_CONFERENCE_CONFIRMATION -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tCallLogLeaveConferenceConfirmation)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.onHostedConferenceCallConfirmed(position) }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            DIALOG_DELETE_ALL -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tCallLogDeleteAllConfirmation)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.onMenuDeleteAll() }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            else -> super.createDialog(dialogId, dataBundle)
        }
    }

    /**
     * The presenter's bundle is the PhoneNumberActionsScreen configuration (account, contact type
     * and name, number), so the picker offers the call kinds for that number.
     */
    private fun showPhoneNumberActions(args: Bundle) {
        // The actions open as a bottom sheet and report back to this screen as a result.
        showScreenForResult(EScreenList.PHONE_NUMBER_ACTIONS, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, args)
    }

    private fun openLink(link: String) {
        // The link opens in any app that handles ACTION_VIEW. Without one, the link text is shown
        // as a long toast instead.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (AndroidUtils.canHandleIntent(intent, activity)) {
            activity.startActivity(intent)
        } else {
            toastLong(link)
        }
    }
}
