/*
 * Runs a form for editing or adding a contact: given name, family name, company, email, photo,
 * presence extension and a variable list of phone rows, all backed by a presenter. The presenter
 * talks back through PresenterEvents, and onPresenterEvent turns them into row additions and
 * removals, field refreshes, dialogs, photo pickers or navigation. User typing goes the other way:
 * one shared text watcher calls sendScreenContent, which pushes every trimmed field and phone
 * number into the presenter, unless mUpdating shows the screen itself is filling the fields. Phone
 * row i in mPhoneNumberContainer is assumed to match presenter phone i. Softphone rows own an Rx
 * subscription that is kept both as a view tag and in mCompositeDisposable, so it can be released
 * on row removal, on rebuild or in onDestroy.
 */
package com.lanvino.voip.ui.main.contacts

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.MainThread
import android.support.annotation.MenuRes
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.PopupMenu
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.customelements.internal.AnimationUtils
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.TextWatcherAdapter
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Generic over the presenter type so a subclass can bind a narrower ContactEditPresenter;
 * updateScreenData is protected open for the same reason.
 */
@Layout(R.layout.contact_edit_screen_p)
@Menu(R.menu.edit_menu)
open class ContactEditScreen<Presenter : ContactEditPresenter> : AbstractScreen<Presenter>() {
    /**
     * Clicking the photo opens the photo_chooser_operations popup through onClick.
     */
    @Clickable
    @InjectView(R.id.contact_edit_p_contact_image)
    protected var mContactPhoto: ImageView? = null
    private val TAG = "ContactEditScreen"
    @Clickable
    @InjectView(R.id.contact_edit_p_name)
    protected var mFirstName: EditText? = null
    @Clickable
    @InjectView(R.id.contact_edit_p_last_name)
    protected var mLastName: EditText? = null
    @Clickable
    @InjectView(R.id.contact_edit_p_company)
    protected var mCompany: EditText? = null
    @Clickable
    @InjectView(R.id.contact_edit_p_email)
    protected var mEmail: EditText? = null
    @InjectView(R.id.contact_edit_p_company_container)
    protected var mCompanyContainer: TextInputLayout? = null
    /**
     * True only while updateScreenData copies presenter values into the fields, so mTextWatcher
     * does not send those values straight back.
     */
    protected var mUpdating = false

    /**
     * One watcher instance is shared by the four text fields and every phone number field, so any
     * single keystroke resends the whole form.
     */
    private val mTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            if (!mUpdating) {
                sendScreenContent()
            }
        }
    }

    /**
     * Clicking asks the presenter to add a phone; the row appears only when a PHONE_ADDED event
     * arrives.
     */
    @Clickable
    @InjectView(R.id.contact_edit_p_phone_add)
    protected var mPhoneAdd: ImageButton? = null
    /**
     * Child i is the row for presenter phone i; click handlers look up a row's current index with
     * indexOfChild because indices shift after removals.
     */
    @InjectView(R.id.contact_edit_p_phones_container)
    protected var mPhoneNumberContainer: LinearLayout? = null
    /**
     * Opens a bottom-sheet list of extensions; the chosen item comes back through onNewMessage.
     */
    @Clickable
    @InjectView(R.id.contact_edit_p_presence_extension)
    protected var mPresenceExtension: TextView? = null
    /**
     * Holds the suggestion subscriptions of softphone rows; it is disposed in onDestroy, after
     * which anything added is disposed at once.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Despite the name, the row is always appended at the end of the container. Inflating with
     * attachToRoot false lets the container's layout params apply before addView. Animation is
     * used only for PHONE_ADDED; updatePhones rebuilds rows without it.
     */
    private fun addViewHolderAtPosition(phoneNumber: PhoneNumber?, animate: Boolean) {
        val include = LayoutInflater.from(activity).inflate(R.layout.contact_edit_item_v2, mPhoneNumberContainer, false) as ConstraintLayout
        updateViewsForPhoneNumber(phoneNumber, include)
        mPhoneNumberContainer!!.addView(include)
        if (animate) {
            include.visibility = View.INVISIBLE
            val numberEdit = getNumberEdit(include)
            AnimationUtils.fadeInSlideIn(include, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Focus and the soft keyboard wait for the animation to end, so the user can
                    // type the new number straight away.
                    numberEdit.requestFocus()
                    val imm = activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.showSoftInput(numberEdit, InputMethodManager.SHOW_IMPLICIT)
                }
            }, null)
        }
    }

    /**
     * The dialog check comes first, so a screen shown inside a dialog never navigates. If the
     * presenter is in neither edit nor add mode, only a warning is logged and the screen stays
     * open.
     */
    private fun dismissScreen(extras: Bundle?) {
        if (isInsideDialog) {
            dismissScreenHolderDialog()
        } else if (presenter.isEditMode()) {
            coordinator.flow(extras).goUp()
        } else if (presenter.isAddMode()) {
            coordinator.flow(extras).goTo(EScreenList.CONTACT_LIST)
        } else {
            Log.w(TAG, "Invalid presenter mode...")
        }
    }

    private fun getNumberEdit(v: ViewGroup): AutoCompleteTextView {
        return v.findViewById(R.id.contacts_edit_item_etNumber)
    }

    private fun getNumberType(v: ViewGroup): TextView {
        return v.findViewById(R.id.contacts_edit_item_bPhoneType)
    }

    /**
     * The presenter supplies the output Uri for the capture; a null Uri shows the no-SD-card toast
     * instead. Code 211 is the same code the camera popup item passes to requestPhotoPermission.
     */
    private fun getPhotoFromCamera() {
        val uri = presenter.getImageCaptureUri()
        if (uri != null) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            try {
                intent.putExtra("return-data", true)
                activity.startActivityForResult(
                        Intent.createChooser(intent, getString(R.string.tCompleteActionUsing)),
                        211)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "Activity for \"get photo from camera\" not found", e)
            }

        } else {
            toastLong(getString(R.string.tSaveContactNoSdCard))
        }
    }

    /**
     * Checks isGalleryCameraEnabled again even though the popup hides the gallery item, because
     * this also runs from the SHOW_GALLERY_OPTIONS event. Code 210 matches the gallery popup item.
     */
    private fun getPhotoFromGallery() {
        if (!presenter.isGalleryCameraEnabled) {
            toastLong(getString(R.string.tMdmDisabledFeature))
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        activity.startActivityForResult(
                Intent.createChooser(intent, getString(R.string.tCompleteActionUsing)),
                210)
    }

    private fun getSinglePhoneNumberViewGroup(i: Int): ViewGroup? {
        return mPhoneNumberContainer!!.getChildAt(i) as ViewGroup
    }

    /**
     * The watcher is detached first so the row's text is not sent while it fades out. The view is
     * removed when the animation ends, and only if it is still in the container.
     */
    private fun removeViewHolderAtPosition(index: Int) {
        val singlePhoneNumberViewGroup = getSinglePhoneNumberViewGroup(index)
        if (singlePhoneNumberViewGroup != null) {
            getNumberEdit(singlePhoneNumberViewGroup).removeTextChangedListener(mTextWatcher)
            // Releases a softphone row's suggestion subscription before the fade-out, so it stops
            // reacting while the row is still on screen.
            disposeSoftphoneSubscription(getNumberEdit(singlePhoneNumberViewGroup))
            AnimationUtils.fadeOutSlideOut(singlePhoneNumberViewGroup, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only remove the view if it is still in the container
                    if (mPhoneNumberContainer!!.indexOfChild(singlePhoneNumberViewGroup) >= 0) {
                        singlePhoneNumberViewGroup.visibility = View.GONE
                        mPhoneNumberContainer!!.removeView(singlePhoneNumberViewGroup)
                    }
                }
            }, null)
            // Runs right after the animation starts, while the fading row is still a child of the
            // container.
            presenter.logContactData()
        }
    }

    /**
     * Trimming with it <= ' ' removes spaces and control characters from both ends, like Java's
     * String.trim. Phones are sent by position. If the container has fewer rows than the presenter
     * has numbers, the loop logs and stops: with 3 numbers and 2 rows, indices 0 and 1 are
     * updated, and at i=2 it logs and breaks, leaving number 2 unchanged.
     */
    private fun sendScreenContent() {
        val givenName = mFirstName!!.text.toString()
        presenter.updateGivenName(givenName.trim { it <= ' ' })
        val familyName = mLastName!!.text.toString()
        presenter.updateFamilyName(familyName.trim { it <= ' ' })
        val companyName = mCompany!!.text.toString()
        presenter.updateCompany(companyName.trim { it <= ' ' })

        val sEmail = mEmail!!.text.toString()
        presenter.updateEmail(sEmail.trim { it <= ' ' })
        val phoneNumbersCount = presenter.phoneNumbersCount
        for (i in 0 until phoneNumbersCount) {
            if (i < mPhoneNumberContainer!!.childCount) {
                val singlePhoneNumberViewGroup = getSinglePhoneNumberViewGroup(i)
                if (singlePhoneNumberViewGroup != null) {
                    val v = getNumberEdit(singlePhoneNumberViewGroup)
                    val unparsedNumber = v.text.toString()
                    presenter.updatePhoneNumber(i, unparsedNumber.trim { it <= ' ' })
                }
            } else {
                Log.w(TAG, "UI not synced with presenter: view count [" + mPhoneNumberContainer!!.childCount
                        + "], but numbers count [" + presenter.phoneNumbersCount + "], i=" + i)
                break
            }
        }
        presenter.logContactData()
    }

    /**
     * Looks only at the inserted range source[start, end). If any character in it is whitespace,
     * the whole insertion is replaced by nothing, so pasting "alice bob" inserts no text at all
     * rather than "alicebob". Returning null keeps the input as typed.
     */
    private fun softphoneFieldWhitespaceFilter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return ""
            }
        }
        return null
    }

    /**
     * The Disposable is stored as a tag keyed by the field's own id. CompositeDisposable.remove
     * also disposes it, and clearing the tag makes a second call do nothing.
     */
    private fun disposeSoftphoneSubscription(etNumber: AutoCompleteTextView) {
        val d = etNumber.getTag(R.id.contacts_edit_item_etNumber) as? Disposable
        if (d != null) {
            mCompositeDisposable.remove(d)
            etNumber.setTag(R.id.contacts_edit_item_etNumber, null)
        }
    }

    /**
     * Replaces the whole suggestion list on each change with the presenter's matches for the
     * current text.
     */
    private fun updateAdapterList(adapter: ArrayAdapter<String>, s: String) {
        adapter.clear()
        adapter.addAll(presenter.getSuggestedSoftphones(s))
    }

    /**
     * Full rebuild: each row's subscription is disposed first, because removeAllViews alone would
     * leave it in mCompositeDisposable. The rows are then re-added without animation in presenter
     * order, which restores the index match.
     */
    private fun updatePhones() {
        for (i in 0 until mPhoneNumberContainer!!.childCount) {
            disposeSoftphoneSubscription(getNumberEdit(mPhoneNumberContainer!!.getChildAt(i) as ViewGroup))
        }
        mPhoneNumberContainer!!.removeAllViews()
        val numbersCount = presenter.phoneNumbersCount
        for (i in 0 until numbersCount) {
            Log.d(TAG, "phone: type: " + presenter.getPhoneType(i) +
                    " number: " + presenter.getPhoneNumber(i))
            addViewHolderAtPosition(presenter.getPhone(i), false)
        }
    }

    /**
     * A null photo leaves whatever image is already shown.
     */
    private fun updatePhoto() {
        if (presenter.contactPhoto != null) {
            mContactPhoto!!.setImageBitmap(presenter.contactPhoto)
        }
    }

    /**
     * Serves both new rows and existing rows whose type changed. It therefore detaches the watcher
     * and any old subscription first, so repeated calls never stack listeners. It reattaches the
     * watcher last, so its own setText is not sent to the presenter.
     */
    private fun updateViewsForPhoneNumber(phoneNumber: PhoneNumber?, v: ViewGroup) {
        val ibPhoneDelete = v.findViewById<ImageButton>(R.id.contacts_edit_item_ibDelete)
        val numberType = getNumberType(v)
        val etNumber = getNumberEdit(v)
        numberType.text = presenter.getPhoneType(phoneNumber)
        // When shouldBePhoneTypeClickable() returns true, the delete button is hidden and neither
        // listener is set. Otherwise both listeners look up the row's index at click time and
        // ignore -1, which is what a detached row returns.
        if (presenter.shouldBePhoneTypeClickable()) {
            ibPhoneDelete.visibility = View.GONE
        } else {
            numberType.setOnClickListener { v1 ->
                val index = mPhoneNumberContainer!!.indexOfChild(v)
                if (index >= 0) {
                    showPopupMenu(R.menu.phone_types, v1, null, PhoneTypesPopupClickListener(index))
                }
            }
            ibPhoneDelete.setOnClickListener {
                val index = mPhoneNumberContainer!!.indexOfChild(v)
                if (index >= 0) {
                    // The row itself is removed only when the presenter answers with
                    // PHONE_REMOVED.
                    presenter.removePhone(index)
                }
            }
        }
        etNumber.removeTextChangedListener(mTextWatcher)
        disposeSoftphoneSubscription(etNumber)
        // -999 marks a softphone entry
        if (phoneNumber!!.subType == PhoneNumber.SOFTPHONE_CODE) {
            val softphoneAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)
            // Softphone rows take plain text, show suggestions from zero typed characters
            // (threshold 0) and reject whitespace insertions.
            etNumber.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
            etNumber.setAdapter<ArrayAdapter<String>>(softphoneAdapter)
            etNumber.threshold = 0
            etNumber.filters = arrayOf<InputFilter>(object : InputFilter {
                override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                    return softphoneFieldWhitespaceFilter(source, start, end, dest, dstart, dend)
                }
            })
            // RxBinding's textChanges emits the current text on subscribe, so the suggestion list
            // is filled before the user types. Errors go to CrashInDebug.
            val softphoneDisposable = RxTextView.textChanges(etNumber)
                    .subscribe( object : Consumer<CharSequence> {
                        override fun accept(sequence: CharSequence?) {
                            updateAdapterList(softphoneAdapter, sequence.toString())
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable?) {
                            CrashInDebug.with(TAG, throwable)
                        }
                    })
            // Kept in both places so that row removal, a rebuild or onDestroy can each dispose it.
            etNumber.setTag(R.id.contacts_edit_item_etNumber, softphoneDisposable)
            mCompositeDisposable.add(softphoneDisposable)
        } else {
            // Clears the filter and adapter because this row may have been a softphone before its
            // type changed.
            etNumber.inputType = InputType.TYPE_CLASS_PHONE
            etNumber.filters = arrayOf<InputFilter>()
            etNumber.setAdapter<ArrayAdapter<String>>(null)
        }
        val updatedNumber = presenter.getPhoneNumber(phoneNumber)
        // setText is called only when the text differs, which leaves the cursor and selection of
        // an unchanged field alone.
        if (!TextUtils.equals(updatedNumber, etNumber.text.toString())) {
            etNumber.setText(updatedNumber)
        }
        etNumber.addTextChangedListener(mTextWatcher)
    }

    /**
     * Builds dialogs by id. The discard dialog cannot be cancelled by touch or back: the positive
     * button calls forceDismissContact and the negative one only closes it. The buddy dialog
     * re-saves with override set to true, while the menu save passes false. Unknown ids fall
     * through to super.
     */
    override fun createDialog(dialogId: Int, data: Bundle?): Dialog? {
        if (dialogId == DISCARD_CHANGES_DIALOG) {
            return AlertDialog.Builder(activity)                .setMessage(getString(R.string.tContactEditDiscardMessage))                .setCancelable(false)                .setPositiveButton(getString(R.string.tContactEditDiscardShort),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, id: Int) {
                                    presenter.forceDismissContact()
                                }
                            }).setNegativeButton(getString(R.string.tContactEditKeepEditing),
                            DialogInterface.OnClickListener { _, _ -> }).create()
        } else if (dialogId == CUSTOM_PHONE_TYPE_DIALOG) {
            if (!data!!.containsKey(KEY_INDEX)) {
                CrashInDebug.with(TAG, "No index key..")
                return null
            }
            // The row index is fixed when the dialog is built; the OK button stores the trimmed
            // label and then refreshes that row's type text.
            val index = data.getInt(KEY_INDEX)
            val editText = EditText(activity)
            val builder = AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.tCustomLabelTitle))
                    .setView(editText)
                    .setPositiveButton(R.string.tOk,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    val label = editText.text.toString()
                                    presenter.setCustomSubTypeLabel(index, label.trim { it <= ' ' })
                                    val viewGroup = getSinglePhoneNumberViewGroup(index)
                                    if (viewGroup != null) {
                                        getNumberType(viewGroup).text = presenter.getPhoneType(index)
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.tCancel), null)
            return builder.create()
        } else if (dialogId == OVERRIDE_BUDDY_DIALOG) {
            return AlertDialog.Builder(activity)                    .setMessage(R.string.tBuddyAlreadyExists)                    .setCancelable(false)                    .setPositiveButton(activity.getString(android.R.string.yes),
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, id: Int) {
                                    presenter.handleSaveContact(true)
                                }
                            })                    .setNegativeButton(activity.getString(android.R.string.cancel),
                            DialogInterface.OnClickListener { _, _ -> }).create()
        }
        return super.createDialog(dialogId, data)
    }

    /**
     * 128 and 129 are the WRITE_CONTACTS and READ_CONTACTS request codes used by updateScreenData.
     * Declining the explanation closes the screen, because the form is never filled without them.
     */
    @MainThread
    override fun explanationDialogCancelled(requestCode: Int) {
        super.explanationDialogCancelled(requestCode)
        if (requestCode == 128 || requestCode == 129) {
            Log.d(TAG, "Permission [code = $requestCode] not granted - dismiss screen!")
            dismissScreen(null)
        }
    }

    /**
     * The unchecked cast returns ContactEditPresenter's class whatever Presenter is bound to.
     */
    override fun getPresenterClass(): Class<out Presenter> {
        return ContactEditPresenter::class.java as Class<out Presenter>
    }

    override fun getTitle(): String? {
        return presenter.title
    }

    /**
     * Back is always consumed; the presenter decides whether to show the discard dialog or emit a
     * dismiss event.
     */
    @MainThread
    override fun onBackPressed(showingForResult: Boolean): Boolean {
        presenter.handleDismissContactBackKey()
        return true
    }

    /**
     * Trims popups before they show: the photo menu loses "remove" when the presenter hides it,
     * and loses gallery and camera when that feature is disabled. The phone type menu loses
     * softphone when the presenter has no softphone type.
     */
    override fun onBeforePopupMenuPops(@MenuRes mMenuId: Int, menu: android.view.Menu) {
        super.onBeforePopupMenuPops(mMenuId, menu)
        if (mMenuId == R.menu.photo_chooser_operations) {
            if (!presenter.isRemovePhotoVisible()) {
                menu.removeItem(R.id.photo_chooser_option_remove)
            }
            if (!presenter.isGalleryCameraEnabled) {
                menu.removeItem(R.id.photo_chooser_option_gallery)
                menu.removeItem(R.id.photo_chooser_option_camera)
            }
        }
        if (mMenuId == R.menu.phone_types && !presenter.hasSoftPhoneType()) {
            menu.removeItem(R.id.phone_type_softphone)
        }
    }

    @MainThread
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.contact_edit_p_contact_image -> showPopupMenu(R.menu.photo_chooser_operations, v)
            R.id.contact_edit_p_phone_add -> presenter.addPhone()
            R.id.contact_edit_p_presence_extension -> {
                // Capacity 2 fits the title and the list; the picked item returns in onNewMessage
                // under KEY_ITEM_CLICKED.
                val extras = Bundle(2)
                extras.putString("KEY_TITLE", getString(R.string.ce_contact_chose_extension))
                extras.putStringArrayList("KEY_LIST", presenter.extensionList)
                showScreenForResult(EScreenList.CONTACT_PRESENCE_SELECT, ScreenHolderDialog.DIALOG_BOTTOM_SHEET, extras)
            }
            else -> {
            }
        }
    }

    @MainThread
    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
    }

    @MainThread
    override fun onDestroy(configChange: Boolean) {
        super.onDestroy(configChange)
        // Disposes every remaining softphone subscription.
        mCompositeDisposable.dispose()
    }

    @MainThread
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Discard takes the same path as the back key, so unsaved changes can still raise the
            // discard dialog.
            R.id.mi_edit_discard -> {
                presenter.handleDismissContactBackKey()
                return true
            }
            R.id.mi_edit_save -> {
                presenter.handleSaveContact(false)
                return true
            }
            else -> return super.onMenuItemClick(item)
        }
    }

    @MainThread
    override fun onNewConfig(bundle: Bundle?) {
        super.onNewConfig(bundle)
        presenter.newConfig(bundle)
    }

    @MainThread
    override fun onNewMessage(msg: Bundle, from: IScreenEnum) {
        super.onNewMessage(msg, from)
        // Messages from any other screen are ignored.
        if (from === EScreenList.CONTACT_PRESENCE_SELECT) {
            presenter.updatePresenceExtension(msg.getString("KEY_ITEM_CLICKED"))
        }
    }

    /**
     * Camera and gallery items only request permission with 211 or 210; the pickers are started by
     * the SHOW_CAMERA_OPTIONS and SHOW_GALLERY_OPTIONS events in onPresenterEvent.
     */
    override fun onPopupMenuItemClick(mMenuId: Int, item: MenuItem, itemId: Int): Boolean {
        if (mMenuId == R.menu.photo_chooser_operations) {
            if (itemId == R.id.photo_chooser_option_remove) {
                presenter.removePhoto()
                return true
            } else if (itemId == R.id.photo_chooser_option_camera) {
                presenter.requestPhotoPermission(211)
                return true
            } else if (itemId == R.id.photo_chooser_option_gallery) {
                presenter.requestPhotoPermission(210)
                return true
            }
        }
        return super.onPopupMenuItemClick(mMenuId, item, itemId)
    }

    /**
     * Events of other types are ignored. event.data is cast according to the event: a PhoneNumber
     * for PHONE_ADDED, an Int index for PHONE_REMOVED, a Bundle of navigation extras for dismiss
     * and save, and a String for the extension and message events.
     */
    override fun onPresenterEvent(event: PresenterEvent) {
        if (event.type is ContactEditPresenter.Events) {
            Log.d(TAG, event.toString())
            val e = event.type as ContactEditPresenter.Events
            when (e) {
                ContactEditPresenter.Events.PHONE_ADDED -> addViewHolderAtPosition(event.data as PhoneNumber?, true)
                ContactEditPresenter.Events.PHONE_REMOVED -> removeViewHolderAtPosition(event.data as Int)
                ContactEditPresenter.Events.CONTACT_DISMISSED_BACK, ContactEditPresenter.Events.CONTACT_DISMISSED_UP -> dismissScreen(event.data as Bundle?)
                // Inside a dialog, saving closes the dialog, and in add mode it also navigates to
                // the parent screen; outside a dialog it goes up.
                ContactEditPresenter.Events.CONTACT_SAVED -> if (isInsideDialog) {
                    dismissScreenHolderDialog()
                    if (presenter.isAddMode()) {
                        coordinator.flow(event.data as Bundle?).goTo(parent)
                    }
                } else {
                    coordinator.flow(event.data as Bundle?).goUp()
                }
                ContactEditPresenter.Events.SHOW_DISCARD_CHANGES_DIALOG -> showDialog(DISCARD_CHANGES_DIALOG)
                ContactEditPresenter.Events.SHOW_BUDDY_ALREADY_EXISTS_DIALOG -> showDialog(OVERRIDE_BUDDY_DIALOG)
                ContactEditPresenter.Events.UPDATE_EXTENSION_BUTTON -> mPresenceExtension!!.text = event.data as String?
                ContactEditPresenter.Events.SHOW_GALLERY_OPTIONS -> getPhotoFromGallery()
                ContactEditPresenter.Events.SHOW_CAMERA_OPTIONS -> getPhotoFromCamera()
                ContactEditPresenter.Events.UPDATE_PHOTO -> updatePhoto()
                ContactEditPresenter.Events.UPDATE_PHONES -> updatePhones()
                ContactEditPresenter.Events.UPDATE_SCREEN -> updateScreenData()
                // Errors and info messages are shown the same way, as a long toast.
                ContactEditPresenter.Events.SHOW_ERROR, ContactEditPresenter.Events.SHOW_INFO -> {
                    val s = event.data as String?
                    toastLong(s!!)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A grant re-enters updateScreenData, which moves on to the next check (after WRITE_CONTACTS
     * it may ask for READ_CONTACTS). A denial closes the screen. An empty result array, as from an
     * interrupted request, rechecks the matching permission and refreshes only if it is now held;
     * otherwise the screen stays unfilled.
     */
    @MainThread
    override fun onRequestPermissionsResult(requestCode: Int, grantResult: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, grantResult, grantResults)
        if (requestCode == 128 || requestCode == 129) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateScreenData()
            } else if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.d(TAG, "Permission [code = $requestCode] not granted - dismiss screen!")
                dismissScreen(null)
            } else {
                if (requestCode == 128) {
                    if (PermissionHandler.checkPermissionForGroup(activity,
                                    Manifest.permission.WRITE_CONTACTS)) {
                        updateScreenData()
                    }
                } else {
                    if (requestCode == 129) {
                        if (PermissionHandler.checkPermissionForGroup(activity,
                                        Manifest.permission.READ_CONTACTS)) {
                            updateScreenData()
                        }
                    }
                }
            }
        }
    }

    @MainThread
    override fun onStart(b: Bundle?) {
        super.onStart(b)
        // subscribe runs before start, so events the presenter raises while starting can reach
        // this screen.
        presenter.subscribe(this)
        presenter.start(b)
        // Watchers are attached only after start, and onStop removes them in the same order.
        mFirstName!!.addTextChangedListener(mTextWatcher)
        mLastName!!.addTextChangedListener(mTextWatcher)
        mCompany!!.addTextChangedListener(mTextWatcher)
        mEmail!!.addTextChangedListener(mTextWatcher)
    }

    @MainThread
    override fun onStop(b: Boolean) {
        super.onStop(b)
        presenter.unsubscribe()
        mFirstName!!.removeTextChangedListener(mTextWatcher)
        mLastName!!.removeTextChangedListener(mTextWatcher)
        mCompany!!.removeTextChangedListener(mTextWatcher)
        mEmail!!.removeTextChangedListener(mTextWatcher)
    }

    @MainThread
    override fun onUpNavigationClicked(v: View) {
        // Up has its own presenter path, separate from back and the discard item.
        presenter.handleDismissContactUpKey()
    }

    override fun updateMenuItems(menu: android.view.Menu, updateKey: String?) {
        super.updateMenuItems(menu, updateKey)
        // Inside a dialog, the discard item is removed from the menu.
        if (isInsideDialog) {
            menu.removeItem(R.id.mi_edit_discard)
        }
    }

    /**
     * Asks for WRITE_CONTACTS before READ_CONTACTS. Each request returns early, and a grant
     * re-enters this method through onRequestPermissionsResult to reach the next check.
     * WRITE_CONTACTS is only checked on Android O and later: saving writes a device contact, a
     * buddy's too.
     */
    protected open fun updateScreenData() {

        if ((presenter.filterType == GlobalConstants.EContactsFilterType.CONTACTS || presenter.filterType == GlobalConstants.EContactsFilterType.FAVORITES
                        || presenter.filterType == GlobalConstants.EContactsFilterType.BUDDIES) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!checkPermission(Manifest.permission.WRITE_CONTACTS) && !isPermissionNeverAskChecked(Manifest.permission.WRITE_CONTACTS)) {
                requestPermission(Manifest.permission.WRITE_CONTACTS, 128,
                        getString(R.string.tPermissionEditContactWriteExpl))
                Log.d(TAG, "Requesting WRITE_CONTACTS permission...")
                return
            }
        }

        if (presenter.filterType == GlobalConstants.EContactsFilterType.CONTACTS
                || presenter.filterType == GlobalConstants.EContactsFilterType.FAVORITES
                || presenter.filterType == GlobalConstants.EContactsFilterType.BUDDIES) {
            if (!checkPermission(Manifest.permission.READ_CONTACTS)
                    && !isPermissionNeverAskChecked(Manifest.permission.READ_CONTACTS)) {
                requestPermission(Manifest.permission.READ_CONTACTS, 129,
                        getString(R.string.tPermissionEditContactReadExpl))
                Log.d(TAG, "Requesting READ_CONTACTS permission...")
                return
            }
        }

        // Reached only once no request is pending. If a permission is missing and "never ask
        // again" is set, the method returns silently and the form stays empty. This WRITE_CONTACTS
        // stop applies to CONTACTS and FAVORITES only, so BUDDIES continue past it.
        if ((presenter.filterType == GlobalConstants.EContactsFilterType.CONTACTS || presenter.filterType == GlobalConstants.EContactsFilterType.FAVORITES)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!checkPermission(Manifest.permission.WRITE_CONTACTS)
                    && isPermissionNeverAskChecked(Manifest.permission.WRITE_CONTACTS)) {
                return
            }
        }

        if (presenter.filterType == GlobalConstants.EContactsFilterType.CONTACTS
                || presenter.filterType == GlobalConstants.EContactsFilterType.FAVORITES
                || presenter.filterType == GlobalConstants.EContactsFilterType.BUDDIES) {
            if (!checkPermission(Manifest.permission.READ_CONTACTS)
                    && isPermissionNeverAskChecked(Manifest.permission.READ_CONTACTS)) {
                return
            }
        }

        // Both mUpdating and the per-row watcher detach in updateViewsForPhoneNumber keep these
        // fills out of sendScreenContent.
        mUpdating = true
        updateTitle()
        Log.d(TAG, "getGivenName " + presenter.givenName!!)
        Log.d(TAG, "getFamilyName " + presenter.familyName!!)
        mFirstName!!.setText(presenter.givenName)
        mLastName!!.setText(presenter.familyName)
        mCompany!!.setText(presenter.getCompany())
        mCompanyContainer!!.hint = getString(R.string.contact_edit_hint_company)
        mEmail!!.setText(presenter.email)
        mPresenceExtension!!.visibility = if (presenter.isExtensionVisible()) View.VISIBLE else View.GONE
        mPresenceExtension!!.text = presenter.presenceExtension
        updatePhoto()
        updatePhones()
        // Nothing is sent to the presenter here; it first hears from the form on the next user
        // edit.
        mUpdating = false
    }

    /**
     * Bound to the row index taken when the popup was opened.
     */
    private inner class PhoneTypesPopupClickListener(private val mIndex: Int) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Ids missing from the map return false and are left to other handlers.
            if (!mEPhoneTypesHashMap.containsKey(item.itemId)) {
                return false
            }
            // Show the custom label dialog when the custom type is tapped
            if (item.itemId == R.id.phone_type_custom) {
                val data = Bundle()
                data.putInt(KEY_INDEX, mIndex)
                showDialog(CUSTOM_PHONE_TYPE_DIALOG, data)
            } else {
                val phoneTypes = mEPhoneTypesHashMap[item.itemId]
                if (phoneTypes != null) {
                    // After the type update, the row is re-rendered, which also switches its input
                    // mode to or from softphone.
                    presenter.updatePhoneType(mIndex, phoneTypes)
                    val phone = presenter.getPhone(mIndex)
                    val singlePhoneItemLayout = getSinglePhoneNumberViewGroup(mIndex)
                    if (singlePhoneItemLayout != null) {
                        updateViewsForPhoneNumber(phone, singlePhoneItemLayout)
                    }
                } else {
                    CrashInDebug.with(TAG, "Unrecognized value: " + item.itemId)
                }
            }
            return true
        }
    }

    /**
     * Dialog ids for showDialog/createDialog, the Bundle key for the custom label row index, and
     * the map from phone type popup item ids to EPhoneTypes.
     */
    companion object {
        private val DISCARD_CHANGES_DIALOG = 2
        private val CUSTOM_PHONE_TYPE_DIALOG = 5
        private val OVERRIDE_BUDDY_DIALOG = 6
        private val KEY_INDEX = "KEY_INDEX"
        /**
         * Keeps a HashMap with Int keys instead of SparseArray.
         */
        @SuppressLint("UseSparseArrays")
        private val mEPhoneTypesHashMap = HashMap<Int, ContactEditPresenter.EPhoneTypes>()

        init {
            mEPhoneTypesHashMap[R.id.phone_type_softphone] = ContactEditPresenter.EPhoneTypes.SOFTPHONE
            mEPhoneTypesHashMap[R.id.phone_type_home] = ContactEditPresenter.EPhoneTypes.HOME
            mEPhoneTypesHashMap[R.id.phone_type_work] = ContactEditPresenter.EPhoneTypes.WORK
            mEPhoneTypesHashMap[R.id.phone_type_mobile] = ContactEditPresenter.EPhoneTypes.MOBILE
            mEPhoneTypesHashMap[R.id.phone_type_fax_home] = ContactEditPresenter.EPhoneTypes.FAX_HOME
            mEPhoneTypesHashMap[R.id.phone_type_fax_work] = ContactEditPresenter.EPhoneTypes.FAX_WORK
            mEPhoneTypesHashMap[R.id.phone_type_pager] = ContactEditPresenter.EPhoneTypes.PAGER
            mEPhoneTypesHashMap[R.id.phone_type_main] = ContactEditPresenter.EPhoneTypes.MAIN
            mEPhoneTypesHashMap[R.id.phone_type_other] = ContactEditPresenter.EPhoneTypes.OTHER
            // CUSTOM is in the map so that the custom item passes the containsKey check and then
            // opens the label dialog.
            mEPhoneTypesHashMap[R.id.phone_type_custom] = ContactEditPresenter.EPhoneTypes.CUSTOM
        }
    }
}
