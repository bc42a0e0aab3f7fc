/*
 * Loads its buddy from the bundle the screen is created or reconfigured with, then draws every
 * view from the presenter's screenData snapshot. The presenter is subscribed from onStart to
 * onStop, so its events arrive only while the screen is started. A DATA_UPDATED event redraws the
 * whole screen, and PRESENCE_UPDATED redraws only the presence views. Other events ask for an
 * activity, a toast, a picker screen or navigation. If onStart finds no buddy, the screen goes up
 * instead of drawing. Rename and delete pass through dialogs that call the presenter, and an
 * account chosen in the selector comes back through onNewMessage.
 */
package com.lanvino.voip.ui.main.contacts

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen

/**
 * Details of one XMPP buddy: photo, names, presence, its vCard numbers (a tap calls or asks how),
 * softphone, e-mail and IM. The display name can be renamed where the buddy is not read-only, and
 * the menu removes the buddy.
 */
@Layout(R.layout.buddy_display_screen)
@com.lanvino.common.uiframework.annotations.Menu(R.menu.buddy_display_menu)
class BuddyDisplayScreen : AbstractScreen<BuddyDisplayScreenPresenter>() {

    companion object {
        private const val TAG = "BuddyDisplayScreen"
        /**
         * Dialog ids for showDialog. Ids not matched in createDialog are passed on to the base
         * screen.
         */
        private const val DIALOG_DELETE_BUDDY = 1061
        private const val DIALOG_RENAME_BUDDY = 1062
    }

    /**
     * Injected views are nullable, and every use goes through a safe call, so a view missing from
     * the layout is skipped.
     */
    @InjectView(R.id.buddy_display_screen_photo)
    private var mPhoto: ImageView? = null

    @InjectView(R.id.buddy_display_screen_name)
    private var mName: TextView? = null

    @InjectView(R.id.buddy_display_screen_username)
    private var mUsername: TextView? = null

    @InjectView(R.id.buddy_display_screen_presence_icon)
    private var mPresenceIcon: ImageView? = null

    @InjectView(R.id.buddy_display_screen_presence_note)
    private var mPresenceNote: TextView? = null

    @InjectView(R.id.buddy_display_screen_company)
    private var mCompany: TextView? = null

    @InjectView(R.id.buddy_display_screen_phones)
    private var mPhones: LinearLayout? = null

    @Clickable
    @InjectView(R.id.buddy_display_screen_softphone)
    private var mSoftphone: TextView? = null

    @Clickable
    @InjectView(R.id.buddy_display_screen_email)
    private var mEmail: TextView? = null

    @Clickable
    @InjectView(R.id.buddy_display_screen_send_im)
    private var mSendIm: TextView? = null

    override fun getPresenterClass(): Class<BuddyDisplayScreenPresenter> = BuddyDisplayScreenPresenter::class.java

    /**
     * The title comes from the presenter, and updateScreenData refreshes it through updateTitle.
     */
    override fun getTitle(): String = presenter.screenTitle

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creation and onNewConfig share one path, so a reconfigured screen reloads its buddy the
        // same way.
        loadBuddy(savedInstanceState)
    }

    @MainThread
    override fun onNewConfig(msg: Bundle?) {
        super.onNewConfig(msg)
        loadBuddy(msg)
    }

    private fun loadBuddy(bundle: Bundle?) {
        // A null bundle, or one the presenter rejects, is ignored, and any buddy data already
        // prepared stays.
        if (bundle != null && presenter.validBundle(bundle)) {
            presenter.prepareBuddyData(bundle)
        }
    }

    @MainThread
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        // Subscribed before the check, so events raised from here on reach the screen. The
        // subscription is paired with unsubscribe in onStop.
        presenter.subscribe(this)
        if (!presenter.buddyObjectExists) {
            // Nothing to show: the key was missing or names no XMPP buddy.
            post { mCoordinator.flow().goUp() }
            return
        }
        updateScreenData()
    }

    @MainThread
    override fun onStop(activityFinishing: Boolean) {
        super.onStop(activityFinishing)
        presenter.unsubscribe()
    }

    override fun updateMenuItems(menu: Menu, menuInflation: String?) {
        super.updateMenuItems(menu, menuInflation)
        // Rename follows the displayNameEditable flag of screenData, and delete is hidden for a
        // read-only buddy.
        menu.findItem(R.id.buddy_display_menu_rename)?.isVisible = presenter.screenData.displayNameEditable
        menu.findItem(R.id.buddy_display_menu_delete)?.isVisible = !presenter.isReadOnly
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.buddy_display_menu_rename -> { showDialog(DIALOG_RENAME_BUDDY); true }
            R.id.buddy_display_menu_delete -> { showDialog(DIALOG_DELETE_BUDDY); true }
            else -> super.onMenuItemClick(item)
        }
    }

    @MainThread
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.buddy_display_screen_softphone -> presenter.callSoftphone()
            R.id.buddy_display_screen_email -> presenter.sendEmailButtonClicked()
            R.id.buddy_display_screen_send_im -> presenter.sendImButtonClicked()
        }
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // Only this presenter's own event type is handled. Anything else returns before the when,
        // and super is not called.
        if (event.type !is BuddyDisplayScreenPresenter.Events) {
            return
        }
        when (event.type as BuddyDisplayScreenPresenter.Events) {
            BuddyDisplayScreenPresenter.Events.DATA_UPDATED -> updateScreenData()
            BuddyDisplayScreenPresenter.Events.PRESENCE_UPDATED -> updatePresence()
            BuddyDisplayScreenPresenter.Events.START_ACTIVITY -> {
                val intent = event.data as Intent
                // Any intent with no app to handle it shows the same no-e-mail-application toast.
                if (AndroidUtils.canHandleIntent(intent, activity)) activity.startActivity(intent)
                else toastLong(R.string.tNoEmailApplication)
            }
            BuddyDisplayScreenPresenter.Events.SHOW_MESSAGE_SHORT -> toastShort(event.data as String)
            BuddyDisplayScreenPresenter.Events.SHOW_MESSAGE_LONG -> toastLong(event.data as String)
            // The bundle carries the PhoneNumberActionsScreen configuration (account, number, name).
            BuddyDisplayScreenPresenter.Events.SHOW_PHONE_ITEM_ACTIONS_DIALOG -> showScreenForResult(EScreenList.PHONE_NUMBER_ACTIONS, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, event.data as Bundle)
            // The safe cast lets missing or non-bundle data open the account selector with a null
            // configuration.
            BuddyDisplayScreenPresenter.Events.SHOW_ACCOUNT_SELECTION_DIALOG -> showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, event.data as? Bundle)
            BuddyDisplayScreenPresenter.Events.GO_TO_IM_CONVERSATION -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONVERSATION)
            BuddyDisplayScreenPresenter.Events.GO_UP -> mCoordinator.flow().goUp()
        }
    }

    override fun onNewMessage(data: Bundle, sender: IScreenEnum) {
        super.onNewMessage(data, sender)
        if (sender == EScreenList.ACCOUNT_SELECT) {
            // The selected account comes back under AccountSelectScreen.KEY_SELECTED_ACCOUNT. It
            // is -1 when the result has none, and the presenter gets that value as it is.
            presenter.finishAccountSelectAction(data.getInt(AccountSelectScreen.KEY_SELECTED_ACCOUNT, -1))
        }
    }

    override fun createDialog(id: Int, data: Bundle?): Dialog? {
        return when (id) {
            DIALOG_DELETE_BUDDY -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tDeleteBuddyConfirmation)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.handleDeleteBuddy() }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            DIALOG_RENAME_BUDDY -> {
                // The field starts with the current display name, or empty. OK passes its text
                // unchanged, empty or not, to saveChanges.
                val input = EditText(activity)
                input.setText(presenter.screenData.displayNameText.orEmpty())
                AlertDialog.Builder(activity)
                        .setTitle(R.string.tBuddyDisplayName)
                        .setView(input)
                        .setPositiveButton(R.string.tOk) { _, _ -> presenter.saveChanges(input.text.toString()) }
                        .setNegativeButton(R.string.tCancel, null)
                        .create()
            }
            else -> super.createDialog(id, data)
        }
    }

    private fun updateScreenData() {
        val data = presenter.screenData
        updateTitle()
        val bitmap = data.contactImageBitmap
        // Without a bitmap the default avatar is shown.
        if (bitmap != null) mPhoto?.setImageBitmap(bitmap) else mPhoto?.setImageResource(R.drawable.default_avatar)
        // The display name is preferred, then the contact name info, then an empty string.
        mName?.text = data.displayNameText ?: data.contactNameInfoText.orEmpty()
        mUsername?.text = data.usernameText.orEmpty()
        mCompany?.text = data.companyText.orEmpty()
        mCompany?.visibility = if (data.companyVisible) View.VISIBLE else View.GONE
        mSoftphone?.text = data.softphoneButtonText.orEmpty()
        mSoftphone?.visibility = if (data.softphoneFieldVisible) View.VISIBLE else View.GONE
        mEmail?.text = data.sendEmailButtonText.orEmpty()
        mEmail?.visibility = if (data.sendEmailFieldVisible) View.VISIBLE else View.GONE

        // Copied to a local so the smart cast holds for the whole block.
        val container = mPhones
        if (container != null) {
            // Rows are rebuilt from scratch on every update, so numbers removed from the buddy
            // disappear.
            container.removeAllViews()
            val inflater = LayoutInflater.from(activity)
            data.phoneItems.orEmpty().forEach { item ->
                val row = inflater.inflate(R.layout.contact_display_phone_item, container, false)
                row.findViewById<TextView>(R.id.contact_display_phone_item_type).text = item.type.orEmpty()
                row.findViewById<TextView>(R.id.contact_display_phone_item_number).text = item.number?.number.orEmpty()
                // A row whose item has no number ignores taps.
                row.setOnClickListener { item.number?.let { presenter.phoneItemClicked(it) } }
                container.addView(row)
            }
            // The container's visibility follows the phonesVisible flag, not the number of rows
            // added.
            container.visibility = if (data.phonesVisible) View.VISIBLE else View.GONE
        }
        updatePresence()
        // The menu is rebuilt because the rename and delete flags may have changed with the data.
        invalidateMenu()
    }

    private fun updatePresence() {
        val data = presenter.screenData
        // A resource id of 0 means no presence icon, and the icon view is hidden.
        if (data.presenceIconResId != 0) {
            mPresenceIcon?.setImageResource(data.presenceIconResId)
            mPresenceIcon?.visibility = View.VISIBLE
        } else {
            mPresenceIcon?.visibility = View.GONE
        }
        mPresenceNote?.text = data.presenceNoteText.orEmpty()
    }
}
