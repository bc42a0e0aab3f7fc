/*
 * Shows one contact from the presenter's getters through small update methods. updateScreenData
 * calls all of them, while presenter events call just the one for the part that changed. The
 * presenter is subscribed in onCreate before start and again in every onStart, and unsubscribed in
 * onStop, so events arrive only while the screen is started or being created. Phone rows are
 * matched to the presenter's holders by index, so their order must follow phoneNumberHolders.
 * Subclasses reach the views and the helpers goToContactEdit, goUp and updateScreenData through
 * protected members.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.util.AndroidUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList

/**
 * Details of one contact of the contacts tab (local contact, SIP buddy or directory entry): photo,
 * name, presence, company, the phone numbers (a tap calls or asks how), e-mail, IM and the
 * favorite toggle. The menu edits or deletes the contact. The branded variants (Genband,
 * BroadWorks) extend it with their own presenters.
 */
@Layout(R.layout.contact_display_screen_p)
@com.lanvino.common.uiframework.annotations.Menu(R.menu.contact_display_menu)
open class ContactDisplayScreen<Presenter : ContactDisplayPresenter> : AbstractScreen<Presenter>() {

    companion object {
        private const val TAG = "ContactDisplayScreen"
        /**
         * Id of the delete confirmation. Other ids are passed on to the base screen.
         */
        private const val DIALOG_DELETE_CONTACT = 1051
    }

    /**
     * Injected views are nullable and protected so subclasses can draw into them. Every use goes
     * through a safe call.
     */
    @InjectView(R.id.contact_display_screen_photo)
    protected var mPhoto: ImageView? = null

    @InjectView(R.id.contact_display_screen_name)
    protected var mName: TextView? = null

    @InjectView(R.id.contact_display_screen_presence_icon)
    protected var mPresenceIcon: ImageView? = null

    @InjectView(R.id.contact_display_screen_presence_note)
    protected var mPresenceNote: TextView? = null

    @InjectView(R.id.contact_display_screen_company)
    protected var mCompany: TextView? = null

    @InjectView(R.id.contact_display_screen_divider)
    protected var mDivider: View? = null

    @InjectView(R.id.contact_display_screen_phones)
    protected var mPhones: LinearLayout? = null

    @Clickable
    @InjectView(R.id.contact_display_screen_email)
    protected var mEmail: TextView? = null

    @Clickable
    @InjectView(R.id.contact_display_screen_send_im)
    protected var mSendIm: TextView? = null

    @Clickable
    @InjectView(R.id.contact_display_screen_favorite)
    protected var mFavorite: ImageView? = null

    /**
     * The base presenter's class literal is cast to the type parameter. Branded subclasses with
     * their own presenter override this.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenterClass(): Class<out Presenter> = ContactDisplayPresenter::class.java as Class<out Presenter>

    /**
     * A null display name gives an empty title.
     */
    override fun getTitle(): String? = presenter.getDisplayName() ?: ""

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing before start lets events the presenter raises while starting reach this
        // screen.
        presenter.subscribe(this)
        presenter.start(savedInstanceState)
    }

    @MainThread
    override fun onNewConfig(msg: Bundle?) {
        super.onNewConfig(msg)
        presenter.newConfig(msg)
    }

    @MainThread
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        // Resubscribed on every start because onStop unsubscribes.
        presenter.subscribe(this)
        // While the presenter is still loading nothing is drawn, and the screen waits for an
        // update event.
        if (!presenter.isLoading) {
            updateScreenData()
        }
    }

    @MainThread
    override fun onStop(activityFinishing: Boolean) {
        super.onStop(activityFinishing)
        presenter.unsubscribe()
    }

    override fun updateMenuItems(menu: Menu, menuInflation: String?) {
        super.updateMenuItems(menu, menuInflation)
        menu.findItem(R.id.miContactDetailsEdit)?.isVisible = presenter.shouldDisplayEditContactMenu()
        menu.findItem(R.id.miContactDetailsDelete)?.isVisible = presenter.shouldDisplayDeleteContactMenu()
        // The add-to-native item is shown only for a remote contact.
        menu.findItem(R.id.miContactDetailsAddToNative)?.isVisible = presenter.isRemoteContact()
    }

    @MainThread
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // The presenter builds the configuration bundle for the edit screen.
            R.id.miContactDetailsEdit -> { goToContactEdit(presenter.editContactBundle); true }
            R.id.miContactDetailsDelete -> { showDialog(DIALOG_DELETE_CONTACT); true }
            else -> super.onMenuItemClick(menuItem)
        }
    }

    @MainThread
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.contact_display_screen_email -> presenter.sendEmail()
            R.id.contact_display_screen_send_im -> presenter.sendIm()
            R.id.contact_display_screen_favorite -> {
                // The star is redrawn right after the toggle, without waiting for a presenter
                // event.
                presenter.toggleFavorite()
                updateFavorite()
            }
        }
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // Only this presenter's own event type is handled. Anything else returns before the when,
        // and super is not called.
        if (event.type !is ContactDisplayPresenter.Events) {
            return
        }
        when (event.type as ContactDisplayPresenter.Events) {
            ContactDisplayPresenter.Events.SHOW_INFO_SHORT -> toastShort(event.data as String)
            ContactDisplayPresenter.Events.SHOW_INFO_LONG -> toastLong(event.data as String)
            // Goes through the local startActivity, which checks first that an app can handle the
            // intent.
            ContactDisplayPresenter.Events.START_EMAIL_ACTIVITY -> startActivity(event.data as Intent)
            ContactDisplayPresenter.Events.CONTACT_UPDATED -> updateScreenData()
            ContactDisplayPresenter.Events.PHOTO_UPDATED -> updatePhoto()
            ContactDisplayPresenter.Events.PRESENCE_UPDATED -> updatePresence()
            ContactDisplayPresenter.Events.PHONE_NUMBERS_UPDATED -> updatePhoneNumbers()
            // The bundle carries the PhoneNumberActionsScreen configuration (account, number, name, type).
            ContactDisplayPresenter.Events.PHONE_SELECT -> showScreenForResult(EScreenList.PHONE_NUMBER_ACTIONS, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, event.data as Bundle)
            ContactDisplayPresenter.Events.SHOW_IM_CONVERSATION -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.CONVERSATION)
            ContactDisplayPresenter.Events.SHOW_DIALER -> mCoordinator.flow(event.data as Bundle).goTo(EScreenList.DIALER)
            ContactDisplayPresenter.Events.GO_UP -> goUp()
            // The end of a call redraws the number rows, the same as a numbers update.
            ContactDisplayPresenter.Events.CALL_ENDED -> updatePhoneNumbers()
        }
    }

    override fun createDialog(id: Int, data: Bundle?): Dialog? {
        return when (id) {
            DIALOG_DELETE_CONTACT -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tDeleteContactConfirmation)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.handleDeleteContact() }
                    .setNegativeButton(R.string.tNo, null)
                    .create()
            else -> super.createDialog(id, data)
        }
    }

    /**
     * Opens the edit screen of the contact with the bundle the presenter made for it.
     */
    protected fun goToContactEdit(bundle: Bundle) {
        mCoordinator.flow(bundle).goTo(EScreenList.CONTACT_EDIT)
    }

    protected fun goUp() {
        // Shown inside a screen holder dialog, the screen closes that dialog. Otherwise it goes up
        // in the coordinator's flow.
        if (isInsideDialog) {
            dismissScreenHolderDialog()
        } else {
            mCoordinator.flow().goUp()
        }
    }

    private fun startActivity(intent: Intent) {
        // An intent with no app to handle it shows the no-e-mail-application toast whatever the
        // intent is.
        if (AndroidUtils.canHandleIntent(intent, activity)) {
            activity.startActivity(intent)
        } else {
            toastLong(R.string.tNoEmailApplication)
        }
    }

    /**
     * Shows everything the presenter knows about the contact. Subclasses add their own views.
     */
    protected open fun updateScreenData() {
        updateTitle()
        mName?.text = presenter.getDisplayName().orEmpty()
        val company = presenter.company.orEmpty()
        mCompany?.text = company
        // An empty company hides its view.
        mCompany?.visibility = if (company.isEmpty()) View.GONE else View.VISIBLE
        mEmail?.text = presenter.email.orEmpty()
        mEmail?.visibility = if (presenter.isSendMailButtonVisible()) View.VISIBLE else View.GONE
        mSendIm?.visibility = if (presenter.isSendImButtonVisible()) View.VISIBLE else View.GONE
        mDivider?.visibility = if (presenter.isDividerVisible()) View.VISIBLE else View.GONE
        // The parts are drawn in turn, and invalidateMenu runs last so the menu reflects the
        // presenter's latest flags.
        updateFavorite()
        updatePhoto()
        updatePresence()
        updatePhoneNumbers()
        invalidateMenu()
    }

    private fun updateFavorite() {
        // A hidden toggle is also drawn in its off state.
        val shown = presenter.canDisplayFavoriteToggle()
        mFavorite?.visibility = if (shown) View.VISIBLE else View.GONE
        // Only a contact with a favorite toggle has an int id to look up (not a directory entry).
        val favorite = shown && presenter.isFavorite()
        mFavorite?.isSelected = favorite
        mFavorite?.setImageResource(if (favorite) R.drawable.ic_favorite_on_contacts_ui else R.drawable.ic_favorite_off_contacts_ui)
    }

    private fun updatePhoto() {
        val photo = presenter.contactPhoto
        if (photo != null) {
            mPhoto?.setImageBitmap(photo)
        } else {
            mPhoto?.setImageResource(R.drawable.default_avatar)
        }
    }

    private fun updatePresence() {
        val icon = presenter.presenceIcon
        mPresenceIcon?.setImageDrawable(icon)
        // A null presence icon clears and hides the icon view.
        mPresenceIcon?.visibility = if (icon != null) View.VISIBLE else View.GONE
        val note = presenter.presenceNote
        mPresenceNote?.text = note
        // presenceNote is used without a null check, and an empty note hides its view.
        mPresenceNote?.visibility = if (note.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * One row per holder, in the presenter's order, so a row's index is the index phoneSelected
     * expects. Holders without a number keep their place but are not shown.
     */
    private fun updatePhoneNumbers() {
        // Nothing is drawn when the container view was not injected.
        val container = mPhones ?: return
        container.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        presenter.phoneNumberHolders.forEachIndexed { index, holder ->
            val row = inflater.inflate(R.layout.contact_display_phone_item, container, false)
            row.findViewById<TextView>(R.id.contact_display_phone_item_type).text = holder.type
            row.findViewById<TextView>(R.id.contact_display_phone_item_number).text = holder.number
            row.visibility = if (holder.number.isEmpty()) View.GONE else View.VISIBLE
            // Each row captures its own index. Example: holders [mobile "123", work "", home
            // "456"] give three rows with the middle one gone, and a tap on home calls
            // phoneSelected(2).
            row.setOnClickListener { presenter.phoneSelected(index) }
            container.addView(row)
        }
        // The divider and the star are redrawn too, because their flags are rechecked whenever the
        // numbers change, including on PHONE_NUMBERS_UPDATED and CALL_ENDED.
        mDivider?.visibility = if (presenter.isDividerVisible()) View.VISIBLE else View.GONE
        updateFavorite()
    }
}
