/*
 * Drives the screen that adds or edits a contact, a buddy or a directory entry copied from LDAP.
 * start() checks the launch Bundle, then either builds a new contact (actionAdd) or loads a stored
 * one and keeps a snapshot of it (prepareContact). Field edits go straight into mContact, but
 * phone rows live in a separate working list that setCurrentPhonesToContact folds back into the
 * contact before validation, change checks and saving. The view learns of every outcome only
 * through firePresenterEvent with an Events value, sometimes with a payload. Photo loading and
 * saving run as RxJava streams held in a CompositeDisposable that onDestroy disposes, and photo
 * picking goes through ContactEditAvatarHelper, which reports back as an observer.
 */
package com.lanvino.voip.ui.main.contacts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.text.TextUtils

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.contacts.ldap.LdapContactDataConversion
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.license.features.EFeature
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.mdm.MdmUtils
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.contacts.EValidationResult
import com.lanvino.voip.R

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Declared open, and most set-up and validation steps are open or protected, so a subclass can
 * change how a contact is loaded, created or checked while reusing the phone-row and extension
 * logic below.
 */
open class ContactEditPresenter : AbstractPresenter(), IContactEditAvatarHelperObserver {

    /**
     * Integer subtype codes kept in PhoneNumber.subType. The code always compares raw ints against
     * .value rather than enum entries. SOFTPHONE's -999 is used by no other entry, so a row with
     * that subtype is treated as a SIP address or softphone everywhere below.
     */
    enum class EPhoneTypes(val value: Int) {
        SOFTPHONE(-999),
        HOME(1),
        WORK(3),
        MOBILE(2),
        FAX_HOME(5),
        FAX_WORK(4),
        PAGER(6),
        MAIN(12),
        OTHER(7),
        CUSTOM(0)
    }

    /**
     * Payloads sent with these events: SHOW_ERROR and SHOW_INFO carry a message string,
     * PHONE_ADDED the new PhoneNumber, PHONE_REMOVED the removed index, UPDATE_EXTENSION_BUTTON
     * the extension with domain, and CONTACT_SAVED and the two dismiss events a Bundle that may be
     * null.
     */
    enum class Events : IPresenterEventTypeEnum {
        SHOW_ERROR,
        SHOW_INFO,
        CONTACT_SAVED,
        UPDATE_SCREEN,
        PHONE_ADDED,
        PHONE_REMOVED,
        UPDATE_PHONES,
        UPDATE_EXTENSION_BUTTON,
        UPDATE_PHOTO,
        CONTACT_DISMISSED_UP,
        CONTACT_DISMISSED_BACK,
        SHOW_BUDDY_ALREADY_EXISTS_DIALOG,
        SHOW_DISCARD_CHANGES_DIALOG,
        SHOW_GALLERY_OPTIONS,
        SHOW_CAMERA_OPTIONS,
    }

    /**
     * Records which key opened the discard-changes dialog, so that forceDismissContact can fire
     * the matching dismiss event once the user confirms.
     */
    private enum class EStates {
        INITIAL_STATE,
        DISMISS_DIALOG_UP_KEY,
        DISMISS_DIALOG_BACK_KEY,
    }

    /**
     * Bundle keys and action values read by validateBundle, actionAdd and prepareContact when the
     * screen starts.
     */
    companion object {
        val TAG = "ContactEditPresenter"

        val KEY_SCREEN_ACTION = "SCREEN_ACTION"
        val ACTION_ADD = "ACTION_ADD"
        val ACTION_EDIT = "ACTION_EDIT"

        val KEY_CONTACT_PHONE_NUMBER = "CONTACT_PHONE_NUMBER"
        val KEY_PHONE_TYPE = "PHONE_TYPE"
        val KEY_ACCOUNT_NICKNAME = "ACCOUNT_NICKNAME"
        val KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME"
    }

    /**
     * Holds the photo-load and save subscriptions so that onDestroy can cancel them together.
     */
    private val mCompositeDisposable = CompositeDisposable()

    private var mCurrentState = EStates.INITIAL_STATE

    /**
     * Set only by validateBundle. It stays null until a valid bundle arrives, and then neither
     * isAddMode nor isEditMode is true.
     */
    private var mScreenAction: String? = null
    /**
     * Built with the presenter's context when the object is created. It reports picked images only
     * after onCreate attaches this presenter as an observer.
     */
    private val mContactEditAvatarHelper = ContactEditAvatarHelper(context)

    /**
     * The last bitmap delivered by updateContactPhoto. This is the default avatar when the contact
     * has no photo. The view reads it after UPDATE_PHOTO.
     */
    var contactPhoto: Bitmap? = null
        private set

    /**
     * Taken from the CONTACT_TYPE bundle entry. It selects the branch in actionAdd and tells
     * prepareContact whether to read an account nickname.
     */
    var filterType: GlobalConstants.EContactsFilterType? = null
        private set

    /**
     * Starts as the add-contact title. start switches it for edit mode and actionAdd for buddies.
     */
    var title = getString(R.string.tAddContact)
        protected set

    /**
     * mContact is the working copy that every update method writes to. mOriginalContact is a copy
     * taken on load and compared against in isContactChanged. A non-empty id on it makes saving an
     * update rather than a create.
     */
    protected var mContact: Contact? = null
    protected var mOriginalContact: Contact? = null
    /**
     * Rows shown on screen. All index-based methods address this list, not the contact's own
     * lists. It mixes ordinary phones, softphones and one row for the stored SIP address flagged
     * with sipNumberStoredInAndroid.
     */
    protected var mCurrentPhoneNumbers = ArrayList<PhoneNumber>()
    /**
     * Account chosen by nickname from the bundle or, failing that, by domain in
     * getBestAccount4Buddy. It narrows extension suggestions, the XMPP roster account and the
     * NoExtension check.
     */
    private var mSelectedAccount: Account? = null
    protected var mContactDisposable: Disposable? = null

    private fun getSipBuddies() = BriaGraph.sipBuddies

    private fun getLicenseController() = BriaGraph.licenseController

    private fun getSettings() = BriaGraph.settings as ISettingsReader<ESetting>

    private fun getAccounts(): IAccounts = BriaGraph.accounts

    /**
     * Loads the contact synchronously with blockingGet on the calling thread. A missing CONTACT_ID
     * becomes an empty id. When no contact is found, the screen is dismissed and mOriginalContact
     * stays null. Rows are cloned before the snapshot is taken, and the snapshot is taken before
     * the bundle's extra number is added as a row.
     */
    protected open fun prepareContact(bundle: Bundle) {
        val id: String = bundle.getString("CONTACT_ID", "")

        mContact = BriaGraph.contactsApi
                .contact
                .byId(id)
                .withAllData()
                .asMaybe()
                .blockingGet()

        if (mContact == null) {
            Log.d(TAG, "Can't get contact by id = $id")
            CrashInDebug.with(TAG, "How did you get a invalid contact?")
            firePresenterEvent(Events.CONTACT_DISMISSED_UP)
            return
        }

        clonePhonesFromContact()

        mOriginalContact = Contact(mContact!!)

        updateContactPhoto()

        // A number passed by the caller, for example from a call log, is appended as one more row
        // with the given subtype.
        if (bundle.containsKey(KEY_CONTACT_PHONE_NUMBER)) {
            addPhone(bundle.getString(KEY_CONTACT_PHONE_NUMBER),
                    bundle.getInt(KEY_PHONE_TYPE))
        }
        var accountNickname: String? = null
        if (filterType == GlobalConstants.EContactsFilterType.BUDDIES) {
            accountNickname = bundle.getString(KEY_ACCOUNT_NICKNAME)
            // The default of -1 means that a missing phone type can never match SOFTPHONE's value,
            // so only an explicit softphone number is copied into the presence extension.
            if (bundle.getInt(KEY_PHONE_TYPE, -1) == EPhoneTypes.SOFTPHONE.value) {
                updatePresenceExtension(bundle.getString(KEY_CONTACT_PHONE_NUMBER))
            }
        }
        // The nickname is read only for buddies, so for other contact types no account is selected
        // here.
        if (!accountNickname.isNullOrEmpty()) {
            mSelectedAccount = getAccounts().getAccountByNickname(accountNickname)
        }

        logContactData()
    }

    /**
     * Rebuilds the rows from the contact in this order: phones, softphones, then the SIP address.
     * Clearing first keeps repeated calls from duplicating rows. Each row is a copy, so row edits
     * reach the contact only through setCurrentPhonesToContact.
     */
    protected open fun clonePhonesFromContact() {
        if (mContact == null)
            return

        mCurrentPhoneNumbers.clear()

        mContact!!.phones.forEach {
            mCurrentPhoneNumbers.add(PhoneNumber(it))
        }
        mContact!!.softphones.forEach {
            mCurrentPhoneNumbers.add(PhoneNumber(it))
        }
        if (!mContact!!.sipAddress.isNullOrEmpty()) {
            // The SIP address becomes a SOFTPHONE row flagged as stored in Android, so that
            // setCurrentPhonesToContact writes it back to sipAddress instead of the softphone
            // list.
            val phone = PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, EPhoneTypes.SOFTPHONE.value, mContact!!.sipAddress!!)
            phone.sipNumberStoredInAndroid = true
            mCurrentPhoneNumbers.add(phone)
        }
    }

    open fun shouldBePhoneTypeClickable() = false


    @MainThread
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        // Request codes 210, 211 and 212 go to the avatar helper, which reports the chosen image
        // through onContactImageSelected. Other codes are ignored here.
        when (requestCode) {
            210, 211,
            212 -> mContactEditAvatarHelper.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    override fun onContactImageSelected(photo: Bitmap?) {
        // A null image, or no loaded contact, leaves the photo as it is.
        if (photo != null && mContact != null) {
            Log.i(TAG, "Contact photo updated: size = ${photo.getWidth()}x${photo.getHeight()}px, ${photo.getAllocationByteCount()} bytes")

            mContact?.setPhoto(photo)
            updateContactPhoto()
        }
    }

    @MainThread
    override fun onCreate() {
        super.onCreate()
        // The helper holds this presenter weakly. The matching detach happens in onDestroy.
        mContactEditAvatarHelper.getObservable().attachWeakObserver(this)
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()
        mContactEditAvatarHelper.getObservable().detachObserver(this)
        // Disposing cancels any pending photo load or save, so their callbacks cannot fire events
        // after the presenter is destroyed.
        dispose(mContactDisposable)
        dispose(mCompositeDisposable)
    }

    @MainThread
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            210 -> {
                // For the gallery only the first result is checked. A denial fires nothing, and
                // the screen simply stays as it is.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("GET_CONTACT_PHOTO_GALLERY permission granted")
                    onPhotoPermissionGranted(210)
                }
            }
            211 -> {
                // The camera request asks for one or two permissions depending on which were
                // missing (see requestPhotoPermission), so both result sizes are accepted, but
                // every returned entry must be granted.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED ||
                        grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    debug("GET_CONTACT_PHOTO_CAMERA permission granted")
                    onPhotoPermissionGranted(211)
                }
            }
        }
    }

    /**
     * Turns a granted request code into the event that opens the matching picker. Other codes do
     * nothing.
     */
    private fun onPhotoPermissionGranted(photoOption: Int) {
        when (photoOption) {
            210 -> firePresenterEvent(Events.SHOW_GALLERY_OPTIONS)
            211 -> firePresenterEvent(Events.SHOW_CAMERA_OPTIONS)
        }
    }

    fun getImageCaptureUri(): Uri = mContactEditAvatarHelper.getImageCaptureUri()

    /**
     * Code 210 needs storage read access and 211 needs camera plus storage. When all are already
     * granted, the picker event fires at once. Otherwise a request goes out under the same code
     * and finishes in onRequestPermissionsResult. Example: camera granted and storage missing asks
     * only for storage, and the rationale is filled with the storage label.
     */
    fun requestPhotoPermission(photoOption: Int) {

        if (photoOption == 210) {
            if (PermissionHandler.checkPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                onPhotoPermissionGranted(photoOption)
            } else {
                requestOnePermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        210,
                        context.getString(R.string.tImgFromGalleryPermMissingExpl))
            }
        } else if (photoOption == 211) {
            val cameraPermissionGranted = PermissionHandler.checkPermission(context,
                    Manifest.permission.CAMERA)
            val extStoragePermissionGranted = PermissionHandler.checkPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            if (cameraPermissionGranted && extStoragePermissionGranted) {
                onPhotoPermissionGranted(photoOption)
            } else {
                // The rationale template takes one %s that names the single missing device.
                val msg = context.getString(R.string.tImgFromCameraPermMissingExpl)
                if (!cameraPermissionGranted && extStoragePermissionGranted) {
                    val devCam = context.getString(R.string.tCamera)
                    requestOnePermission(Manifest.permission.CAMERA,
                            211,
                            String.format(msg, devCam))
                } else if (cameraPermissionGranted && !extStoragePermissionGranted) {
                    val devExtStorage = context.getString(R.string.tPhoneExtStorage)
                    requestOnePermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            211,
                            String.format(msg, devExtStorage))
                } else {
                    // When both are missing, a separate rationale string is used and both
                    // permissions go into one request, so the result array has two entries.
                    val devices = context.getString(R.string.tImgFromCameraPermsMissingExpl)
                    val permissions = HashSet<String>()
                    permissions.add(Manifest.permission.CAMERA)
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    requestMultiplePermissions(permissions,
                            211,
                            devices)
                }
            }
        }
    }

    /**
     * Clearing both the bitmap and the URI leaves the contact with no photo source, so the reload
     * below falls back to the default avatar.
     */
    fun removePhoto() {
        if (mContact != null) {
            Log.i(TAG, "Contact photo removed")

            mContact?.setPhoto(null)
            mContact?.setPhotoUri(null as String?)
            updateContactPhoto()
        }
    }

    /**
     * Loads on the io scheduler and unwraps the drawable on the computation scheduler. An empty
     * result is replaced by the default avatar, and the bitmap is delivered on the main thread. A
     * drawable that is not a BitmapDrawable makes the cast throw, and that error is only logged,
     * so contactPhoto keeps its old value. Each call adds a new subscription to the shared
     * composite.
     */
    protected fun updateContactPhoto() {
        if (mContact != null) {
            mCompositeDisposable.add(mContact!!.getPhotoAsMaybe(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map { photo -> (photo as BitmapDrawable).bitmap }
                    .observeOn(Schedulers.io())
                    // Fall back to the default avatar when the contact has no photo
                    .switchIfEmpty(Maybe.fromCallable<Bitmap> {
                        val drawable: Drawable? = AndroidUtils.getDrawable(context, R.drawable.default_avatar)
                        (drawable as BitmapDrawable).bitmap
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { bitmap ->
                                Log.d(TAG, "Photo loaded successfully")
                                contactPhoto = bitmap
                                firePresenterEvent(Events.UPDATE_PHOTO)
                            },
                            {
                                Log.d(TAG, "Can't load contact photo", it)
                            }
                    )
            )
        }
    }

    /**
     * For a contact with no id and no last name, the family name is taken from the display name,
     * but only when the first name is also empty: the text after the first space. Example: "first
     * second third" gives "second third", and a single word gives "". A contact with an id always
     * returns its last name as stored.
     */
    val familyName: String?
        get() = when {
            mContact == null -> ""
            mContact?.getId().isNullOrEmpty() && mContact?.getLastName().isNullOrEmpty() -> {
                if (mContact?.getFirstName().isNullOrEmpty() && !mContact?.getDisplayName().isNullOrEmpty()) {
                    val names = mContact?.getDisplayName()!!.split(" ".toRegex(), 2).toTypedArray()
                    if (names.size > 1) {
                        names[1]
                    } else {
                        ""
                    }
                } else ""
            }
            else -> mContact?.getLastName()
        }

    /**
     * The display name is rebuilt as first name, space, family name and then trimmed, so an empty
     * family name leaves just the first name.
     */
    fun updateFamilyName(familyName: String?) {
        mContact?.setLastName(familyName)
        mContact?.setDisplayName(String.format("%s %s", mContact?.getFirstName(), familyName).trim())
    }

    open fun getCompany(): String? =
            if (mContact != null) mContact!!.getCompany() else ""

    fun updateCompany(company: String?) {
        mContact?.setCompany(company)
    }

    /**
     * Mirror of familyName: the text before the first space of the display name. Splitting with a
     * limit of 2 always yields at least one element, so "first second third" gives "first".
     */
    val givenName: String?
        get() = when {
            mContact == null -> ""
            mContact?.getId().isNullOrEmpty() && mContact?.getFirstName().isNullOrEmpty() -> {
                if (mContact?.getLastName().isNullOrEmpty() && !mContact?.getDisplayName().isNullOrEmpty()) {
                    val names = mContact?.getDisplayName()!!.split(" ".toRegex(), 2).toTypedArray()
                    if (names.size > 0) {
                        names[0]
                    } else {
                        ""
                    }
                } else ""
            }
            else -> mContact?.getFirstName()
        }

    /**
     * Rebuilds the display name the same way as updateFamilyName, with the new given name placed
     * first.
     */
    fun updateGivenName(givenName: String?) {
        mContact?.setFirstName(givenName)
        mContact?.setDisplayName(String.format("%s %s", givenName, mContact?.getLastName()).trim())
    }

    /**
     * Reading this on a contact without a HOME email appends an empty HOME entry to it as a side
     * effect.
     */
    val email: String?
        get() = getHomeEmailAddress().email

    fun updateEmail(email: String?) {
        if (mContact != null) {
            // Null is stored as an empty string.
            getHomeEmailAddress().email = email ?: ""
        }
    }

    /**
     * Returns the first HOME entry. If there is none, it appends an empty one and calls itself
     * once, and that call then finds it. Without a contact it returns an object attached to
     * nothing, so writes to it are lost.
     */
    private fun getHomeEmailAddress(): ContactEmailAddressData {
        mContact?.let {
            for (email in it.getEmails()) {
                if (email.type == ContactEmailAddressData.Type.HOME) {
                    return email
                }
            }
            mContact!!.getEmails().add(ContactEmailAddressData("", ContactEmailAddressData.Type.HOME))
            return getHomeEmailAddress()
        }
        return ContactEmailAddressData("")
    }

    val sipAddress: String?
        get() = if (mContact != null) mContact!!.sipAddress else ""

    val presenceExtension: String
        get() = if (mContact != null) mContact!!.getExtensionWithDomain() else ""

    /**
     * isContactChanged first folds the rows into the contact. If nothing changed, the screen
     * closes at once with a Bundle holding the contact id, or null when there is no id.
     */
    fun handleDismissContactUpKey() {
        if (isContactChanged) {
            mCurrentState = EStates.DISMISS_DIALOG_UP_KEY
            firePresenterEvent(Events.SHOW_DISCARD_CHANGES_DIALOG)
        } else {
            firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData())
        }
    }

    fun handleDismissContactBackKey() {
        if (isContactChanged) {
            mCurrentState = EStates.DISMISS_DIALOG_BACK_KEY
            firePresenterEvent(Events.SHOW_DISCARD_CHANGES_DIALOG)
        } else {
            firePresenterEvent(Events.CONTACT_DISMISSED_BACK, getContactsData())
        }
    }

    /**
     * Checks run in this order: validation, which also folds the rows in; then whether anything
     * changed, and an unchanged contact just closes the screen; then a clash with an existing
     * buddy extension. After the clash dialog, the view calls this again with overrideBuddy set to
     * true to save anyway.
     */
    open fun handleSaveContact(overrideBuddy: Boolean) {
        if (mContact == null) {
            return
        }
        val result = validateData()
        if (result != EValidationResult.OK) {
            firePresenterEvent(Events.SHOW_ERROR, getString(getValidationErrorMessage(result)))
            return
        }
        if (!isContactChanged) {
            firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData())
            return
        }
        if (!overrideBuddy && isOverridingBuddy) {
            firePresenterEvent(Events.SHOW_BUDDY_ALREADY_EXISTS_DIALOG)
            return
        }
        saveContactChanges()
    }

    /**
     * Called after the user confirms discarding. The state is reset first. In INITIAL_STATE the
     * call does nothing.
     */
    fun forceDismissContact() {
        if (mCurrentState == EStates.DISMISS_DIALOG_UP_KEY) {
            mCurrentState = EStates.INITIAL_STATE
            firePresenterEvent(Events.CONTACT_DISMISSED_UP, getContactsData())
        } else if (mCurrentState == EStates.DISMISS_DIALOG_BACK_KEY) {
            mCurrentState = EStates.INITIAL_STATE
            firePresenterEvent(Events.CONTACT_DISMISSED_BACK, getContactsData())
        }
    }

    fun isAddMode() = ACTION_ADD == mScreenAction

    fun isEditMode() = ACTION_EDIT == mScreenAction

    /**
     * A configuration change reruns the same start path with the new bundle.
     */
    fun newConfig(bundle: Bundle?) {
        start(bundle)
    }

    /**
     * A rejected bundle keeps the current state. The screen is dismissed only when the current
     * mode has nothing loaded yet: no contact in add mode, or no snapshot in edit mode. In every
     * other case UPDATE_SCREEN fires, including when neither mode is set.
     */
    fun start(bundle: Bundle?) {
        if (validateBundle(bundle)) {
            if (isAddMode()) {
                actionAdd(bundle!!)
            } else if (isEditMode()) {
                title = getString(R.string.tContactEditTitle)
                prepareContact(bundle!!)
            }
        } else if (isAddMode() && mContact == null || isEditMode() && mOriginalContact == null) {
            firePresenterEvent(Events.CONTACT_DISMISSED_UP)
            return
        }
        firePresenterEvent(Events.UPDATE_SCREEN)
    }

    /**
     * Checks run in order and the first failure is returned: no contact, then an empty display
     * name, then a buddy with a selected account but no extension, then no non-empty row and no
     * SIP address, then each softphone's form.
     */
    protected open fun validateData(): EValidationResult {
        if (mContact == null) {
            return EValidationResult.UnknownError
        }

        setCurrentPhonesToContact()

        if (TextUtils.isEmpty(mContact!!.displayName)) {
            return EValidationResult.NoName
        } else if (mContact!!.isBuddy() && mSelectedAccount != null &&
                TextUtils.isEmpty(mContact!!.getExtensionWithDomain())) {
            return EValidationResult.NoExtension
        } else {

            var phonesAreEmpty = true
            for (phone in mCurrentPhoneNumbers) {
                if (!TextUtils.isEmpty(phone.number)) {
                    phonesAreEmpty = false
                    break
                }
            }

            if (phonesAreEmpty && TextUtils.isEmpty(mContact!!.getSipAddress())) {
                return EValidationResult.NoPhoneNumber
            }

            // Check softphones for domains
            for (phone in mContact!!.getSoftphones()) {
                if (!TextUtils.isEmpty(phone.number)) {
                    // Each softphone must look like user@domain, and its username part must
                    // contain none of ; / ? : @ & = + $ |. Example: a username holding a colon
                    // gives SoftphoneNotValid.
                    val matcher = Validator.PATTERN_USER_AT_DOMAIN
                            .matcher(phone.number)
                    if (!matcher.find()) {
                        return EValidationResult.NoSoftphoneDomain
                    }
                    val username = ImpsUtils.getUsernameFromAddress(phone.number)

                    if (Regex(""".*[;/?:@&=+$|].*""").matches(username)) {
                        // Check the username, not the full number
                        return EValidationResult.SoftphoneNotValid
                    }
                }
            }

            return EValidationResult.OK
        }
    }

    /**
     * Maps each failure to a message resource. OK and any unlisted result map to an empty string.
     */
    protected open fun getValidationErrorMessage(validation: EValidationResult): Int {
        return when (validation) {
            EValidationResult.NoName -> R.string.tSaveContactFailedName
            EValidationResult.NoPhoneNumber -> R.string.tSaveContactErrorNoPhoneNumber
            EValidationResult.NoExtension -> R.string.tSaveContactFailedExtension
            EValidationResult.NoNickname -> R.string.tSaveContactErrorNoNickname
            EValidationResult.NoSoftphoneDomain -> R.string.tContactEditNoDomainMessage
            EValidationResult.SoftphoneNotValid -> R.string.tContactEditSoftphoneNotValid
            EValidationResult.UnknownError -> R.string.tSaveContactFailed
            else -> R.string.tEmptyString
        }
    }

    /**
     * Empties the contact's phones, softphones and SIP address, then refills them from the rows.
     * Empty rows are dropped. A SOFTPHONE row flagged as stored in Android sets sipAddress, and if
     * several are flagged the last one wins. Other SOFTPHONE rows, and IM_CUSTOM rows with that
     * subtype, go to softphones. Other IM rows are dropped, and the rest go to phones. The same
     * PhoneNumber objects are added, not copies.
     */
    protected fun setCurrentPhonesToContact() {
        if (mContact == null)
            return

        mContact!!.phones.clear()

        mContact!!.softphones.clear()
        mContact!!.setSipAddress("")

        for (phoneNumber in mCurrentPhoneNumbers) {
            if (TextUtils.isEmpty(phoneNumber.number)) {
                continue
            }

            if (phoneNumber.mainType == PhoneNumber.MainType.PHONE_NUMBER) {
                if (phoneNumber.subType == EPhoneTypes.SOFTPHONE.value) {
                    if (phoneNumber.sipNumberStoredInAndroid) {
                        mContact!!.setSipAddress(phoneNumber.number)
                    } else {
                        mContact!!.softphones.add(phoneNumber)
                    }
                } else {
                    mContact!!.phones.add(phoneNumber)
                }
            } else if (phoneNumber.mainType == PhoneNumber.MainType.IM_CUSTOM &&
                    phoneNumber.subType == EPhoneTypes.SOFTPHONE.value) {
                mContact!!.softphones.add(phoneNumber)
            }
        }
    }

    private fun saveContactChanges() {
        if (mContact == null) {
            return
        }

        // A new buddy also goes on the roster of its XMPP account: the chosen one, else the first
        // active one.
        val xmppAccount = getAccounts().getAccounts(AccountsFilter.ACTIVE_XMPP).firstOrNull { mSelectedAccount == null || it == mSelectedAccount }
        val address = mContact!!.softphones.firstOrNull()?.number
        // A roster entry is made only when adding a buddy that has at least one softphone, and its
        // first softphone is used as the address.
        if (isAddMode() && mContact!!.isBuddy() && xmppAccount != null && address != null) {
            BriaGraph.xmppBuddies.addBuddy(xmppAccount, address, mContact!!.displayName)
        }

        // Add mode always creates, because validateBundle clears the snapshot. Edit mode updates
        // when the snapshot has a stored id.
        val stream = if (mOriginalContact != null && !mOriginalContact!!.getId().isEmpty())
            BriaGraph.contactsApi.updateContact(mContact!!)
        else
            BriaGraph.contactsApi.createContact(mContact!!)

        // There is no observeOn step, so these callbacks run on the io scheduler. On success the
        // returned id goes into the CONTACT_SAVED bundle, and an empty id yields a null bundle.
        mCompositeDisposable.add(stream
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { contactId ->
                            firePresenterEvent(Events.SHOW_INFO, getString(R.string.tSaveContactSuccessfull))
                            firePresenterEvent(Events.CONTACT_SAVED, getContactsData(contactId))
                        },
                        {
                            Log.d(TAG, "Can't save a contact, error ", it)
                            firePresenterEvent(Events.SHOW_ERROR, getString(R.string.tSaveContactFailed))
                        }
                )
        )
    }

    /**
     * Every account with IM presence turned on, whether or not it is enabled.
     */
    val imSipAccounts: List<Account>
        get() = getAccounts().getAccounts { account -> account.getBool(EAccountSetting.IsIMPresence) }

    /**
     * For each active SIP account: input with no domain gets the account's domain appended, and no
     * second @ is added if the input already ends in one. Input whose domain equals the account's
     * domain is returned unchanged. Other domains give nothing. Duplicates are dropped. Example:
     * "100" with accounts on host-a and host-b gives 100@host-a and 100@host-b.
     */
    fun getSuggestedSoftphones(shortPhone: String): ArrayList<String> {
        val suggestedList = ArrayList<String>()
        val domain = ImpsUtils.getDomainFromAddress(shortPhone, false)
        getAccounts().getAccounts(AccountsFilter.ACTIVE_SIP).forEach {
            val accountDomain = it.getStr(EAccountSetting.Domain)

            val proposal = when {
                TextUtils.isEmpty(domain) ->
                    // Add account domain to address without domain
                    if (shortPhone.endsWith("@")) "$shortPhone$accountDomain"
                    else "$shortPhone@$accountDomain"

                TextUtils.equals(accountDomain, domain) ->
                    // Return original address because it's with known domain
                    shortPhone

                else -> null // Address with unknown domain
            }

            if (!TextUtils.isEmpty(proposal) && !suggestedList.contains(proposal)) {
                suggestedList.add(proposal!!)
            }
        }

        return suggestedList
    }

    /**
     * Folds the rows in, then gathers the softphones plus the SIP address. Entries that start or
     * end with @ are skipped. A full user@domain is offered if isExtensionValid accepts it. A bare
     * number is paired with each usable account domain, either only the selected account's or,
     * with none selected, every enabled SIP account's.
     */
    val extensionList: ArrayList<String>
        get() {
            val suggestionList = ArrayList<String>()

            if (mContact == null) {
                return suggestionList
            }

            setCurrentPhonesToContact()

            var softPhones = mContact!!.getSoftphones()

            if (!TextUtils.isEmpty(mContact!!.getSipAddress())) {
                val phone = PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER,
                        EPhoneTypes.SOFTPHONE.value,
                        mContact!!.getSipAddress()!!)
                phone.sipNumberStoredInAndroid = true
                softPhones.add(phone)
            }

            for (phone in softPhones) {
                val number: String = fixExtension(phone.number)
                if (TextUtils.isEmpty(number)) continue

                if (number.contains("@")) {
                    // The extension 'user@domain.example'
                    if (isExtensionValid(number)) {
                        suggestionList.add(number)
                    }
                } else {
                    // The extension doesn't contain '@' and we should do manual match with other
                    // extensions
                    var applicableAccounts: MutableList<Account>?
                    if (mSelectedAccount != null) {
                        applicableAccounts = ArrayList()
                        applicableAccounts.add(mSelectedAccount!!);
                    } else {
                        applicableAccounts = getAccounts()
                                .getAccounts(AccountsFilter.ENABLED_SIP)
                    }

                    if (applicableAccounts != null && !applicableAccounts.isEmpty()) {
                        // The set of seen domains is new for each number. Example: "200" with two
                        // accounts both on host-a gives a single 200@host-a.
                        val processedDomains = HashSet<String>()

                        for (account in applicableAccounts) {
                            if (account.isEnabled()
                                    && account.getBool(EAccountSetting.IsIMPresence)
                                    && !TextUtils.isEmpty(account.getStr(EAccountSetting.Domain))
                                    && !processedDomains.contains(account.getStr(EAccountSetting.Domain))) {
                                processedDomains.add(account.getStr(EAccountSetting.Domain))
                                val suggestion = String.format("%s@%s", number, account.getStr(EAccountSetting.Domain))
                                suggestionList.add(suggestion)
                            }
                        }
                    }
                }
            }

            return suggestionList
        }

    /**
     * Builds the new contact according to filterType. Contacts and buddies get the display name
     * and one row from the bundle. No row is added when the number is missing, and a missing phone
     * type reads as 0, which is CUSTOM's value. An LDAP entry is converted from the directory
     * contact, or is an empty LDAP contact when the lookup fails, and its rows are cloned. Any
     * other filter type leaves mContact unchanged.
     */
    protected open fun actionAdd(bundle: Bundle) {
        if (filterType == GlobalConstants.EContactsFilterType.CONTACTS) {
            title = getString(R.string.tAddContact)
            mContact = Contact(Contact.Type.LOCAL, "")
            mContact!!.setDisplayName(bundle.getString(KEY_DISPLAY_NAME))
            addPhone(bundle.getString(KEY_CONTACT_PHONE_NUMBER),
                    bundle.getInt(KEY_PHONE_TYPE))
        } else if (filterType == GlobalConstants.EContactsFilterType.BUDDIES) {
            title = getString(R.string.tAddBuddy)
            mContact = Contact(Contact.Type.BUDDY, "")
            mContact!!.setDisplayName(bundle.getString(KEY_DISPLAY_NAME))
            val nickname = bundle.getString(KEY_ACCOUNT_NICKNAME)
            if (!TextUtils.isEmpty(nickname)) {
                mSelectedAccount = getAccounts().getAccountByNickname(nickname)
            }
            addPhone(bundle.getString(KEY_CONTACT_PHONE_NUMBER),
                    bundle.getInt(KEY_PHONE_TYPE))
            if (bundle.getInt(KEY_PHONE_TYPE) == EPhoneTypes.SOFTPHONE.value) {
                updatePresenceExtension(bundle.getString(KEY_CONTACT_PHONE_NUMBER))
            }
        } else if (filterType == GlobalConstants.EContactsFilterType.LDAP) {
            title = getString(R.string.tAddContact)
            val contactId = bundle.getString("CONTACT_ID")
            val ldapPbxContact = BriaGraph.ldapModule!!
                    .getContact(contactId)
            if (ldapPbxContact != null) {
                mContact = LdapContactDataConversion
                        .getDirectoryContact(ldapPbxContact)
            } else {
                mContact = Contact(Contact.Type.LDAP, "")
            }
            clonePhonesFromContact()
        }

        // Runs for every branch. It does nothing while no contact exists.
        updateContactPhoto()
    }

    /**
     * A new empty row is SOFTPHONE for buddies and MOBILE otherwise. The empty string is never
     * null, so the row is always created and PHONE_ADDED fires with it.
     */
    fun addPhone() {
        val phoneSubType = if (mContact != null && mContact!!.isBuddy()) EPhoneTypes.SOFTPHONE.value else EPhoneTypes.MOBILE.value

        val phone = addPhone("", phoneSubType)

        if (phone != null) {
            firePresenterEvent(Events.PHONE_ADDED, phone)
        }
    }

    /**
     * A null number adds nothing and returns null, which lets callers pass optional bundle values
     * straight through.
     */
    private fun addPhone(number: String?, phoneSubType: Int): PhoneNumber? {
        number?.let { mNumber ->
            val phone = PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER,
                    phoneSubType,
                    mNumber)
            mCurrentPhoneNumbers.add(phone)
            return phone
        }
        return null
    }

    /**
     * Removing the softphone row that backs the contact's extension clears that extension through
     * changeSoftphone before the row is dropped.
     */
    fun removePhone(index: Int) {
        val phone = getPhone(index)

        if (phone != null && phone.subType == EPhoneTypes.SOFTPHONE.value) {
            changeSoftphone(phone.number, null)
        }

        mCurrentPhoneNumbers.removeAt(index)
        firePresenterEvent(Events.PHONE_REMOVED, index)
    }

    /**
     * An index outside the row list fires SHOW_ERROR and returns null. Callers either stop or fall
     * back to empty values.
     */
    fun getPhone(index: Int): PhoneNumber? {
        if (index >= 0 && mCurrentPhoneNumbers.size > index) {
            return mCurrentPhoneNumbers[index]
        } else {
            firePresenterEvent(Events.SHOW_ERROR, getString(R.string.tUnknownError))
            return null
        }
    }

    val phoneNumbersCount: Int
        get() = mCurrentPhoneNumbers.size

    /**
     * An empty id gives null rather than a Bundle. The type stored is always CONTACTS, whatever
     * kind of contact was edited.
     */
    fun getContactsData(contactId: String): Bundle? = contactId.takeIf { it.isNotEmpty() }?.let {
        Bundle().apply {
            putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
            putString("CONTACT_ID", contactId)
        }
    }

    fun getPhoneType(index: Int): String {
        return getPhoneType(getPhone(index))
    }

    /**
     * The label comes from the row's subtype. A missing row gives an empty string.
     */
    fun getPhoneType(phoneNumber: PhoneNumber?): String {
        return if (phoneNumber != null) {
            phoneNumber!!.getSubTypeString(context)
        } else ""
    }

    /**
     * A missing row or a null number both give an empty string.
     */
    fun getPhoneNumber(phone: PhoneNumber?): String? {
        if (phone != null) {
            val number = phone.number
            if (number != null)
                return number
        }
        return ""
    }

    fun getPhoneNumber(index: Int): String? {
        return getPhoneNumber(getPhone(index))
    }

    /**
     * Only SOFTPHONE may hold a non-numeric number, so moving a row like user@host-a to WORK shows
     * an info message and keeps the old type. Moving a row off SOFTPHONE first drops the extension
     * link while the old number is still in place.
     */
    fun updatePhoneType(index: Int, phoneType: EPhoneTypes) {
        if (mContact == null) {
            return
        }

        var phoneNumber = getPhone(index)

        if (phoneNumber == null) {
            Log.e(TAG, "updatePhoneType, no phoneNumber found with index $index")
            return
        }

        val number = phoneNumber.number

        if (phoneType != EPhoneTypes.SOFTPHONE && !TextUtils.isEmpty(number) && !Validator.isNumeric(number)) {
            firePresenterEvent(Events.SHOW_INFO, getString(R.string.tMessageErrorUpdatePhoneType))
            return
        }

        if (phoneNumber.subType == EPhoneTypes.SOFTPHONE.value && phoneType != EPhoneTypes.SOFTPHONE) {
            changeSoftphone(phoneNumber.number, null)
        }

        phoneNumber.subType = phoneType.value
    }

    /**
     * For softphone rows changeSoftphone runs before the overwrite, because it compares the
     * extension against the old number to decide whether to follow the edit.
     */
    fun updatePhoneNumber(index: Int, newNumber: String?) {
        if (mContact == null) {
            return
        }
        val phoneNumber = getPhone(index)

        if (phoneNumber == null) {
            Log.e(TAG, "UpdatePhoneNumber, no number found with index $index")
            return
        }

        if (phoneNumber.subType == EPhoneTypes.SOFTPHONE.value) {
            changeSoftphone(phoneNumber.number, newNumber)
        }
        phoneNumber.number = newNumber!!
    }

    /**
     * Turns the row into CUSTOM and uses the default custom label when the given one is empty. A
     * softphone row gives up its extension link first.
     */
    fun setCustomSubTypeLabel(index: Int, customLabel: String?) {
        val phoneNumber = getPhone(index)

        if (phoneNumber == null) {
            Log.e(TAG, "setCustomSubTypeLabel: no phoneNumber found with index $index")
            return
        }
        if (phoneNumber.subType == EPhoneTypes.SOFTPHONE.value)
            changeSoftphone(phoneNumber.number, null)

        val label = if (TextUtils.isEmpty(customLabel)) getString(R.string.tPhoneTypeCustom) else customLabel

        phoneNumber.subType = EPhoneTypes.CUSTOM.value
        phoneNumber.setSubTypeLabel(label)
    }

    /**
     * The account is read before parsing, so a domain-based account pick happens only when none
     * was selected before this call.
     */
    fun updatePresenceExtension(extension: String?) {
        if (mContact == null) {
            return
        }

        val account = mSelectedAccount

        if (!TextUtils.isEmpty(extension)) {
            if (extension!!.contains("@")) {
                // Trailing empty parts are dropped. Example: "300@host-a" sets extension 300 and
                // domain host-a, while "300@" sets only the extension and leaves the domain as it
                // was.
                val parts = extension.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (parts.size >= 1) {
                    mContact!!.setExtension(parts[0])

                    if (parts.size > 1) {
                        val domain = parts[1]
                        if (!TextUtils.isEmpty(domain)) {
                            mContact!!.setDomain(domain)

                            if (account == null) {
                                mSelectedAccount = getBestAccount4Buddy(domain)
                            }
                        }
                    }
                }
            } else {
                // Without @, only the extension changes and any stored domain stays.
                mContact!!.setExtension(extension)
            }
        } else {
            mContact!!.setExtension("")
            // A cleared extension on a buddy with a selected account falls back to the first
            // SOFTPHONE-typed entry in the contact's softphones, under that account's domain.
            if (mContact!!.isBuddy() && account != null) {
                // Fall back to the first softphone number with the selected account's domain
                val softphone = mContact!!.softphones.firstOrNull { phone ->
                    phone.mainType == PhoneNumber.MainType.PHONE_NUMBER && phone.subType == EPhoneTypes.SOFTPHONE.value
                }
                if (softphone != null) {
                    mContact!!.setDomain(account.getStr(EAccountSetting.Domain))
                    mContact!!.setExtension(softphone.number)
                }
            }
        }

        // Fires in every branch that gets past the null check, so the button always shows the
        // combined value after the call.
        firePresenterEvent(Events.UPDATE_EXTENSION_BUTTON, mContact!!.getExtensionWithDomain())
    }

    /**
     * Requires the IMPS licence feature, the global presence setting and at least one account with
     * IM presence. imSipAccounts already applies that last filter, so the loop succeeds whenever
     * that list is not empty.
     */
    fun isExtensionVisible(): Boolean {
        if (getLicenseController().checkFeature(EFeature.IMPS) && getSettings().getBool(ESetting.ImPresence)) {
            for (account in imSipAccounts) {
                if (account.getBool(EAccountSetting.IsIMPresence)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Among SIP accounts with IM presence on exactly this domain, the choice in priority order is
     * the first enabled primary account, then the first enabled one, then the first of any state.
     * The loop stops at an enabled primary account. Example: [disabled A, enabled B, enabled
     * primary C] gives C, and only A gives A. No match gives null.
     */
    private fun getBestAccount4Buddy(domain: String): Account? {
        var bestAccount: Account? = null

        val accounts = getAccounts().getAccounts(AccountsFilter.SIP)
        val accountsCommonDomain = ArrayList<Account>()
        val accountsCommonDomainEnabled = ArrayList<Account>()
        val primaryAccounts = ArrayList<Account>()

        for (account in accounts) {
            if (account.getBool(EAccountSetting.IsIMPresence) &&
                    account.getStr(EAccountSetting.Domain) == domain) {
                accountsCommonDomain.add(account)

                if (!account.isEnabled()) {
                    continue
                }
                accountsCommonDomainEnabled.add(account)

                if (getAccounts().isPrimaryAccount(account)) {
                    primaryAccounts.add(account)
                    break
                }
            }
        }

        if (!primaryAccounts.isEmpty()) {
            bestAccount = primaryAccounts[0]
        } else if (!accountsCommonDomainEnabled.isEmpty()) {
            bestAccount = accountsCommonDomainEnabled[0]
        } else if (!accountsCommonDomain.isEmpty()) {
            bestAccount = accountsCommonDomain[0]
        }
        return bestAccount
    }

    /**
     * Null, or text that starts or ends with @, becomes an empty string, which extensionList then
     * skips.
     */
    private fun fixExtension(extension: String?): String {
        return if (extension != null && !extension!!.startsWith("@") && !extension!!.endsWith("@")) {
            extension
        } else ""

    }

    /**
     * Checks whether the domain of the extension belongs to a SIP account with IM/presence
     * enabled, or to no SIP account at all.
     */
    private fun isExtensionValid(extension: String): Boolean {
        // Without an @ part the domain is null, so only an account whose domain string is also
        // null can match. Example: two accounts on host-a, one with presence off and one with it
        // on, returns true, because a presence-enabled match returns at once.
        val parts = extension.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var domain: String? = null
        if (parts.size > 1) {
            domain = parts[1]
        }
        var result = true

        val accounts = getAccounts().getAccounts(AccountsFilter.SIP)

        for (account in accounts) {
            if (TextUtils.equals(account.getStr(EAccountSetting.Domain), domain)) {
                if (account.getBool(EAccountSetting.IsIMPresence)) {
                    return true
                } else {
                    result = false
                }
            }
        }

        return result
    }

    /**
     * Keeps the contact's extension tied to the softphone row it came from. It acts only when the
     * extension's user part equals the old number with its domain removed. Example: with extension
     * 100@host-a, editing row 100 to 101 gives 101@host-a, editing it to 101@host-b moves the
     * domain to host-b, and passing null clears both parts.
     */
    private fun changeSoftphone(oldSipAddress: String?, newSipAddress: String?) {
        if (mContact == null) {
            return
        }

        var sipAddressWithDomain = mContact!!.getExtensionWithDomain()
        if (TextUtils.isEmpty(sipAddressWithDomain)) {
            return
        }

        // A trailing @ is removed first, so the split below does not see an empty domain.
        if (sipAddressWithDomain.lastIndexOf("@") == sipAddressWithDomain.length - 1) {
            sipAddressWithDomain = trimEnd(sipAddressWithDomain, '@')
        }

        val contactUsername: String
        var contactDomain: String
        if (sipAddressWithDomain.contains("@")) {
            val presenceAddressParts = sipAddressWithDomain.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            contactUsername = presenceAddressParts[0]
            contactDomain = presenceAddressParts[1]
        } else {
            contactUsername = sipAddressWithDomain
            contactDomain = ""
        }

        if (newSipAddress != null && newSipAddress.contains("@")) {
            val newAddressParts = newSipAddress.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (newAddressParts.size > 1) {
                contactDomain = newAddressParts[1]
            }
        }

        val originalCleanAddress = if (oldSipAddress != null) SipAddressUtils.removeDomain(oldSipAddress.trim()) else ""

        if (contactUsername == originalCleanAddress) {
            // A new value that is null or ends with @ counts as cleared, so a half-typed address
            // drops the extension.
            if (newSipAddress != null && !newSipAddress.endsWith("@")) {
                mContact!!.setDomain(contactDomain)
                mContact!!.setExtension(SipAddressUtils.removeDomain(newSipAddress.trim()))
            } else {
                mContact!!.setDomain("")
                mContact!!.setExtension("")
            }

            // Re-parsing the result fires UPDATE_EXTENSION_BUTTON and may pick an account for the
            // new domain.
            updatePresenceExtension(mContact!!.getExtensionWithDomain())
        }
    }

    /**
     * Trims whitespace, strips every trailing copy of the character, then trims again. Example: "
     * 100@@ " becomes "100".
     */
    private fun trimEnd(text: String, character: Char): String {
        return text.trim().trimEnd { it == character }.trim()
    }

    /**
     * False while no contact is loaded.
     */
    fun isRemovePhotoVisible(): Boolean = mContact?.hasPhoto() ?: false

    /** The softphone phone type is offered only when the HaveSoftphoneType setting is on. */
    fun hasSoftPhoneType(): Boolean = getSettings().getBool(ESetting.HaveSoftphoneType)

    /**
     * Has a side effect: reading it rewrites the contact's phone lists from the rows. With no
     * snapshot, as in add mode, any existing contact counts as changed.
     */
    private val isContactChanged: Boolean
        get() {
            setCurrentPhonesToContact()
            return mContact != null && mContact != mOriginalContact
        }

    /**
     * @return true if the contact's extension changed and a SIP buddy with that extension already exists
     */
    private val isOverridingBuddy: Boolean
        get() {
            // An extension equal to the snapshot's never counts as a clash. With no snapshot,
            // every extension is checked against all SIP buddies.
            if (mContact != null) {
                return if (mOriginalContact != null &&
                        TextUtils.equals(mOriginalContact!!.getExtension(), mContact!!.getExtension())) {
                    false
                } else ContactEditPresenterCompanion.sipBuddyExistsFor(getSipBuddies().allBuddies, mContact!!.getExtension())

            }
            return false
        }

    /**
     * Writes the contact's toString at debug level, or a placeholder line when there is none.
     */
    fun logContactData() {
        if (mContact != null) {
            Log.d(TAG, mContact!!.toString())
        } else {
            Log.d(TAG, "Contact is null!")
        }
    }

    /**
     * The gallery and camera options are offered only when the build check and the data-leakage
     * policy check both come out false.
     */
    val isGalleryCameraEnabled: Boolean
        get() = !Utils.Build.isGoodDynamicsBuild(context) && !MdmUtils.isDataLeakagePolicyEnforced()

    protected open fun validateBundle(bundle: Bundle?): Boolean {
        // Rejects null or empty bundles, bundles flagged KEY_SAVED_STATE and bundles without an
        // action. A rejected bundle changes no state.
        if (bundle != null && !bundle.isEmpty && !bundle.getBoolean("KEY_SAVED_STATE", false)) {
            val action = bundle.getString(KEY_SCREEN_ACTION)
            Log.d(TAG, "validateBundle: action: $action")

            if (TextUtils.isEmpty(action)) {
                return false
            }

            mScreenAction = action
            if (bundle.containsKey("CONTACT_TYPE")) {
                filterType = bundle.getSerializable("CONTACT_TYPE") as GlobalConstants.EContactsFilterType
            }

            // Rows, account and snapshot are reset before add or edit set-up refills them.
            // mContact is not reset here, because both set-up paths assign it.
            mCurrentPhoneNumbers.clear()
            mSelectedAccount = null
            mOriginalContact = null

            return true
        }
        return false
    }

    /**
     * An unsaved contact has an empty id, so this returns null.
     */
    open fun getContactsData(): Bundle? = getContactsData(if (mContact != null) mContact!!.getId() else "")
}
