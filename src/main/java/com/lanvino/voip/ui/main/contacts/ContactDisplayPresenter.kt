/*
 * Shows one contact on a detail screen and handles the actions on it. A Bundle names the contact
 * type and id; start checks it with validBundle, prepareContact loads the contact from the
 * contacts store or the LDAP directory, and handleContactChanged stores the result.
 * updateContactData then refreshes the photo, presence and phone-number rows, and each step
 * reports to the view through firePresenterEvent with an Events value. Background work runs on
 * RxJava io or computation schedulers and results are applied on the main thread, so mContact,
 * mPhoneNumberHolders and contactPhoto change only there. onCreate registers the buddy observer
 * and call listener, and onDestroy must be called to remove them and dispose subscriptions.
 */
package com.lanvino.voip.ui.main.contacts

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.text.TextUtils

import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.accounts.core.filters.AndFilter
import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.SipBuddies
import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.controller.contacts.ldap.LdapContactDataConversion
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.contacts.local.favorites.FavoriteDataItem
import com.lanvino.common.controller.im.Server
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.phone.IPhoneCtrlEvents
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.phone.callsapi.CallInfo
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.controller.settings.branding.EGuiVisibility
import com.lanvino.common.controller.settings.gui.EGuiElement
import com.lanvino.common.controller.video.VideoController
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.BitmapUtils
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.GlobalConstants.EContactsFilterType
import com.lanvino.common.util.Log
import com.lanvino.common.util.Validator
import com.lanvino.common.util.kotlin.ListUtils
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.dialer.DialerScreen

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Implements Buddies.IObserver so presence stays current while shown and a buddy screen closes
 * when its buddy disappears.
 */
open class ContactDisplayPresenter : AbstractPresenter(), Buddies.IObserver {

    /**
     * Holds the photo, phone-number and delete subscriptions; clear() in onUnsubscribe stops
     * pending results but keeps the container usable, while onDestroy disposes it for good.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Null until a load succeeds and again after a failed load; most getters and actions return
     * defaults or do nothing while it is null.
     */
    protected var mContact: Contact? = null
    /**
     * Presence of the contact's SIP buddy, or null when the contact has no matching buddy; set
     * only by updatePresence.
     */
    protected var mContactPresence: BuddyPresence? = null
    /**
     * True from a start with a valid bundle until handleContactChanged runs, which happens on
     * success, error, and an empty LDAP result alike.
     */
    var isLoading = false
        private set

    /**
     * Kept apart from mCompositeDisposable and disposed before each new load, so a slower earlier
     * load cannot overwrite a newer contact.
     */
    protected var mContactDisposable: Disposable? = null
    /**
     * One holder per phone number, in the order of the contact's allPhoneNumbers; replaced as a
     * whole when a background build finishes.
     */
    protected var mPhoneNumberHolders: MutableList<PhoneNumberHolder> = ArrayList()
    /**
     * Taken from the bundle's CONTACT_TYPE; picks the load path in prepareContact, adds the SIP
     * sub type in getCurrentContactInfo and enables buddy-removal handling.
     */
    protected var mContactFilterType = EContactsFilterType.UNKNOWN
    /**
     * Circle-cropped contact photo or the default avatar bitmap; null while a load is pending or
     * after it failed.
     */
    var contactPhoto: Bitmap? = null
        private set

    /**
     * Events sent to the view; SHOW_INFO_* carry a message string, START_EMAIL_ACTIVITY an Intent,
     * and SHOW_IM_CONVERSATION, SHOW_DIALER and PHONE_SELECT a Bundle.
     */
    enum class Events : IPresenterEventTypeEnum {
        SHOW_INFO_SHORT,
        SHOW_INFO_LONG,
        START_EMAIL_ACTIVITY,
        CONTACT_UPDATED,
        PHOTO_UPDATED,
        PRESENCE_UPDATED,
        PHONE_NUMBERS_UPDATED,
        PHONE_SELECT,
        SHOW_IM_CONVERSATION,

        /**
         * [DialerScreen.KEY_DIAL_NUMBER] will be set with phone number
         */
        SHOW_DIALER,
        GO_UP,
        CALL_ENDED
    }

    /**
     * Reacts only when the ended call is the last one, so ending one of two calls fires nothing.
     */
    private val mCallsApiListener: CallsApiAdapter = object : CallsApiAdapter() {
        override fun onCallEnded(endedCall: CallInfo, last: Boolean) {
            if (last) {
                firePresenterEvent(Events.CALL_ENDED)
            }
        }
    }

    /**
     * These getters read BriaGraph on every access instead of caching the objects.
     */
    private val accounts: IAccounts
        get() = BriaGraph.accounts

    private val phoneCtrl: PhoneController
        get() = BriaGraph.phoneCtrl

    private val settings: ISettingsReader<ESetting>
        get() = BriaGraph.settings

    private val sipBuddies: SipBuddies
        get() = BriaGraph.sipBuddies

    private val videoController: VideoController
        get() = BriaGraph.videoController

    @MainThread
    override fun onCreate() {
        super.onCreate()
        // Attached weakly so the buddy list does not keep this presenter alive; onDestroy detaches
        // it explicitly.
        BriaGraph.buddies.observable.attachWeakObserver(this)
        phoneCtrl.callsApi.addListener(mCallsApiListener)
    }

    @MainThread
    override fun onDestroy() {
        // Listeners are removed before the subscriptions are disposed, so no callback arrives
        // during teardown.
        BriaGraph.buddies.observable.detachObserver(this)
        phoneCtrl.callsApi.removeListener(mCallsApiListener)
        dispose(mContactDisposable)
        dispose(mCompositeDisposable)
        super.onDestroy()
    }

    /**
     * Only the composite is cleared; mContactDisposable stays active, so contact updates keep
     * arriving until onDestroy.
     */
    override fun onUnsubscribe() {
        super.onUnsubscribe()
        mCompositeDisposable.clear()
    }

    /**
     * Returns the current list instance; after the next update a new list replaces it, so callers
     * should re-read rather than keep it.
     */
    val phoneNumberHolders: List<PhoneNumberHolder>
        get() = mPhoneNumberHolders

    val company: String?
        get() = mContact?.company

    val nickname: String?
        get() = mContact?.nickname

    /**
     * Goes through homeEmailAddress, so reading it can add an empty HOME entry to the contact's
     * email list.
     */
    val email: String?
        get() = homeEmailAddress.email

    /**
     * Fills the given bundle or a new one with the same keys validBundle and prepareContact read,
     * so the result can be passed back to start to reload. Example: a BUDDIES contact with id "42"
     * gives CONTACT_TYPE=BUDDIES, CONTACT_ID="42", CONTACT_SUB_TYPE="SIP". Without a contact the
     * bundle is returned unchanged.
     */
    open fun getCurrentContactInfo(destination: Bundle?): Bundle {
        val result = destination ?: Bundle()
        if (mContact != null) {
            result.putSerializable("CONTACT_TYPE", mContactFilterType)
            result.putString("CONTACT_ID", mContact!!.id)
            if (mContactFilterType == EContactsFilterType.BUDDIES) {
                result.putString("CONTACT_SUB_TYPE", "SIP")
            }
        }
        return result
    }

    val editContactBundle: Bundle
        get() {
            // Builds on a fresh bundle and adds the edit action ContactEditPresenter expects.
            val result = getCurrentContactInfo(null)
            result.putString(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_EDIT)
            return result
        }
    val presenceIcon: Drawable?
        get() = if (mContactPresence != null) mContactPresence!!.status.getIcon(context) else null

    val presenceNote: String
        get() = if (mContactPresence != null) mContactPresence!!.getPresenceNote(context) else ""

    fun getDisplayName(): String? {
        return mContact?.displayName
    }

    /**
     * Returns the first HOME address. If there is none, it appends an empty HOME entry to the
     * contact's emails and calls itself once, which then finds that entry, so later calls return
     * the same object. With no contact, a detached empty address is returned and nothing is
     * stored.
     */
    private val homeEmailAddress: ContactEmailAddressData
        private get() {
            if (mContact != null) {
                for (addr in mContact!!.emails) {
                    if (addr.type === ContactEmailAddressData.Type.HOME) {
                        return addr
                    }
                }
                mContact!!.emails.add(ContactEmailAddressData("", ContactEmailAddressData.Type.HOME))
                return homeEmailAddress
            }
            return ContactEmailAddressData("")
        }

    fun isSendMailButtonVisible(): Boolean {
        // Only the HOME address counts; a contact with only work addresses gets no send-mail
        // button.
        return !TextUtils.isEmpty(homeEmailAddress.email)
    }

    open fun canDisplayFavoriteToggle(): Boolean {
        // The holders are filled asynchronously, so this stays false until PHONE_NUMBERS_UPDATED
        // has fired for the current contact.
        return mContact != null && mContact!!.type !== Contact.Type.LDAP && !mPhoneNumberHolders.isEmpty()
    }

    open fun isSendImButtonVisible(): Boolean {
        return isBuddy
    }

    open fun isRemoteContact(): Boolean {
        // LDAP contacts are treated as read-only here; edit, delete and favorite checks all
        // exclude them.
        return mContact != null && mContact!!.type === Contact.Type.LDAP
    }

    fun isDividerVisible(): Boolean {
        // Visible when there is a SIP address or at least one phone row to separate.
        return mContact != null && (!TextUtils.isEmpty(mContact!!.sipAddress) || !mPhoneNumberHolders.isEmpty())
    }

    open fun shouldDisplayEditContactMenu(): Boolean {
        return mContact != null && mContact!!.type !== Contact.Type.LDAP
    }

    open fun shouldDisplayDeleteContactMenu(): Boolean {
        return mContact != null && mContact!!.type !== Contact.Type.LDAP
    }

    protected val isBuddy: Boolean
        /**
         * Looked up on each call, so it follows buddy-list changes without a cached flag.
         */
        protected get() = mContact != null && sipBuddies.getSipBuddyByContactId(mContact!!.id).hasValue


    fun isFavorite(): Boolean {
        // Favorites are keyed by the contact's intId, not by its string id.
        return mContact != null && BriaGraph.favoritesApi.getFavorite(mContact!!.intId) != null
    }

    open fun handleDeleteContact() {
        // Removal runs on io and the message is shown on the main thread; success does not fire
        // GO_UP here. Without a contact the screen is closed instead.
        if (mContact != null) {
            mCompositeDisposable.add(
                BriaGraph.contactsApi.removeContact(mContact!!.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        firePresenterEvent(
                            Events.SHOW_INFO_LONG,
                            getString(R.string.tContactDeleted)
                        )
                    }, {
                            firePresenterEvent(
                                Events.SHOW_INFO_LONG,
                                getString(R.string.tCannotDeleteContact)
                            )
                        })
            )

        } else {
            firePresenterEvent(Events.GO_UP)
        }
    }

    open fun start(bundle: Bundle?) {
        // A valid bundle starts a fresh load; otherwise the current contact is refreshed, for
        // example after a configuration change, or the screen closes when there is none.
        if (bundle != null && validBundle(bundle)) {
            isLoading = true
            prepareContact(bundle)
        } else {
            if (mContact != null) {
                Log.i(TAG, "Bundle is null or invalid, try to update with exist data")
                updateContactData()
            } else {
                Log.e(TAG, "No data at all!")
                firePresenterEvent(Events.GO_UP)
            }
        }
    }

    protected open fun validBundle(bundle: Bundle): Boolean {
        // Checks only that the CONTACT_TYPE key exists and CONTACT_ID is non-empty; prepareContact
        // relies on the type value being an EContactsFilterType.
        return bundle.containsKey("CONTACT_TYPE") && !bundle.getString("CONTACT_ID", "").isEmpty()
    }

    fun newConfig(bundle: Bundle?) {
        // Same path as start: a new bundle reloads, a null one refreshes the current contact.
        start(bundle)
    }

    //<editor-fold desc="Manage favorite state">
    fun toggleFavorite() {
        // Adds the contact as a favorite when absent and removes it otherwise; removal shows a
        // message only on failure, addition in both cases.
        if (mContact == null) {
            return
        }
        val item = BriaGraph.favoritesApi.getFavorite(mContact!!.intId)
        if (item == null) {
            // A blank display name is stored as "" so the builder always gets a non-null name; the
            // photo URI goes in as is.
            val favoriteDataItem = FavoriteDataItem.builder(
                mContact!!.intId,
                    if (TextUtils.isEmpty(mContact!!.displayName)) "" else mContact!!.displayName!!
            ).setImageUri(mContact!!.photoUri).build()!!
            if (!BriaGraph.favoritesApi.addFavorite(favoriteDataItem)) {
                firePresenterEvent(
                    Events.SHOW_INFO_SHORT,
                    getString(R.string.tFavoriteAddFailed)
                )
            } else {
                firePresenterEvent(
                    Events.SHOW_INFO_LONG,
                    getString(R.string.tFavoriteAddSuccess)
                )
            }
        } else {
            if (!BriaGraph.favoritesApi.removeFavorite(item)) {
                firePresenterEvent(
                    Events.SHOW_INFO_SHORT,
                    getString(R.string.tFavoriteRemoveFailed)
                )
            }
        }
    }
    //</editor-fold>

    fun sendEmail() {
        // With no address the mailto URI and extra are empty, so the mail app opens without a
        // recipient.
        val mail: String = email ?: ""
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.setData(Uri.fromParts("mailto", mail, null))
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
        firePresenterEvent(Events.START_EMAIL_ACTIVITY, emailIntent)
    }

    /**
     * IM needs both a SIP buddy for the contact and an account that is active for SIP and IM and
     * whose domain matches the buddy's server.
     */
    open fun sendIm() {
        if (mContact == null) {
            return
        }
        // Users can only IM existing buddies from here.
        val sipBuddy = sipBuddies.getSipBuddyByContactId(mContact!!.id)
        if (!sipBuddy.hasValue) {
            CrashInDebug.with(TAG, "Not a buddy: " + mContact!!.id)
            return
        }

        // Display send error if the buddys domain is not registered.
        val theAccounts = accounts.getAccounts(
            AndFilter.get(
                AccountsFilter.ACTIVE_SIP, AccountsFilter.ACTIVE_IM
            )
        )

        // Picks the first account whose Domain setting, parsed as a Server, equals the server in
        // the buddy's key.
        val acc = ListUtils.firstOrNull(theAccounts) { account ->
            sipBuddy.value.key.server == Server.tryCreateFromString(account.getStr(EAccountSetting.Domain))
        }
        if (acc != null) {
            showImScreenWithData()
        } else {
            firePresenterEvent(
                Events.SHOW_INFO_LONG,
                getString(R.string.tNoAccountActive)
            )
            Log.d(TAG, "unable to send message, account is not registered")
        }
    }

    /**
     * Repeats the contact and buddy checks because this open method can be called without going
     * through sendIm. The bundle carries the SIP chat type and one buddy id.
     */
    protected open fun showImScreenWithData() {
        if (mContact == null) {
            CrashInDebug.with(TAG, "No contact.")
            return
        }
        val sipBuddy = sipBuddies.getSipBuddyByContactId(mContact!!.id)
        if (!sipBuddy.hasValue) {
            CrashInDebug.with(TAG, "Not a buddy: " + mContact!!.id)
            return
        }
        val ids = ArrayList<String>()
        ids.add(sipBuddy.value.uniqueIdentifier)
        val data = Bundle(2)
        data.putInt("CONVERSATION_TYPE", ChatType.SIP.typeId)
        data.putStringArrayList("BUDDY_IDS", ids)
        firePresenterEvent(Events.SHOW_IM_CONVERSATION, data)
    }

    /**
     * index points into allPhoneNumbers, the same order as the holder rows, so a tapped row maps
     * directly; out-of-range indexes are ignored.
     */
    fun phoneSelected(index: Int) {
        if (mContact == null) {
            return
        }
        val phoneNumbers: List<PhoneNumber> = mContact!!.allPhoneNumbers
        if (!(index >= 0 && index < phoneNumbers.size)) {
            return
        }
        val number = phoneNumbers[index]
        if (number.subType == -555) {
            return // Entries with the -555 sub type are ignored.
        }
        val activeAccount = accounts.primaryAccount
        val nativeFallback = settings.getBool(ESetting.FeatureNativeDialerFallback)
        // Refuses only when native fallback is off, the primary account is missing or not
        // Registered, and no SMS account is present. Example: fallback off and primary account
        // Registered goes on to callDecisionHandler.
        if (!nativeFallback && (activeAccount == null || activeAccount.state !== ERegistrationState.Registered) && !isSmsApiAccountPresent) {
            firePresenterEvent(
                Events.SHOW_INFO_LONG,
                getString(R.string.tNoActiveAccount)
            )
        } else {
            // callDecisionHandler may already have placed the call; CALL_RESULT_AUTO_CALL falls to
            // the else branch and fires nothing.
            val result =
                callDecisionHandler(activeAccount, number, mContact!!)
            when (result) {
                // Opens the dialer with the number prefilled, read through getNumber() without the
                // sanitizing used for placed calls.
                AutoCallOrPrompt.CALL_RESULT_CONFIRM -> {
                    val data = Bundle(1)
                    data.putString(DialerScreen.KEY_DIAL_NUMBER, number?.getNumber() ?: "")
                    firePresenterEvent(Events.SHOW_DIALER, data)
                }
                AutoCallOrPrompt.CALL_RESULT_PROMPT -> {
                    val data = Bundle(4)
                    // -1 marks that there is no primary account.
                    data.putInt(
                        "KEY_SELECTED_ACCOUNT",
                        activeAccount?.id ?: -1
                    )
                    data.putSerializable("KEY_CONTACT_TYPE", mContact!!.type)
                    data.putString(
                        "KEY_CONTACT_NAME",
                        mContact!!.displayName
                    )
                    data.putParcelable("KEY_PHONE_NUMBER", number)
                    firePresenterEvent(Events.PHONE_SELECT, data)
                }
                // The message comes from the phone controller's last error, set by the failed call
                // attempt.
                AutoCallOrPrompt.CALL_RESULT_ERROR -> firePresenterEvent(
                    Events.SHOW_INFO_LONG,
                    phoneCtrl.lastError.description
                )
                else -> {}
            }
        }
    }

    protected open fun prepareContact(bundle: Bundle) {
        // Clears the previous contact and rows first, so getters return defaults while the new
        // load is pending.
        mContact = null
        mPhoneNumberHolders.clear()
        mContactFilterType = bundle.getSerializable("CONTACT_TYPE") as EContactsFilterType
        val contactId: String = bundle.getString("CONTACT_ID", "")
        when (mContactFilterType) {
            EContactsFilterType.CONTACTS, EContactsFilterType.BUDDIES -> {
                dispose(mContactDisposable)
                // This observable may emit more than once; each emission goes through
                // handleContactChanged and refreshes everything. An error is treated as a missing
                // contact and closes the screen.
                mContactDisposable = BriaGraph.contactsApi.getContact()
                    .byId(contactId)
                    .withAllData()
                    .asObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contact: Contact? ->
                        Log.d(TAG, "onNext: contact name: " + contact?.displayName)
                        handleContactChanged(contact)
                    }, { e: Throwable? ->
                        Log.e(TAG, "onError: An error has occurred or contact removed", e)
                        handleContactChanged(null)
                    }, { })
            }
            EContactsFilterType.LDAP -> {
                dispose(mContactDisposable)
                // One-shot directory lookup on io. A null result makes the Maybe complete empty,
                // which closes the screen the same way as an error. Other filter types close it at
                // once.
                mContactDisposable = Maybe.fromCallable { getLdapContact(contactId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contact: Contact? -> handleContactChanged(contact) },
                               { e: Throwable? ->
                        handleContactChanged(null)
                    }, { handleContactChanged(null) })
            }
            else -> handleContactChanged(null)
        }
    }

    protected fun handleContactChanged(contact: Contact?) {
        // All load paths end here, so isLoading is cleared even when the load failed.
        isLoading = false
        mContact = contact
        if (mContact != null) {
            updateContactData()
        } else {
            Log.e(TAG, "contact is null, go up")
            firePresenterEvent(Events.GO_UP)
        }
    }

    protected fun updateContactData() {
        // CONTACT_UPDATED comes first so text fields can show at once; presence is set
        // synchronously, while photo and phone rows arrive later.
        firePresenterEvent(Events.CONTACT_UPDATED)
        updateContactPhoto()
        updatePresence()
        updatePhoneNumberHolders()
    }

    protected open fun updatePresence() {
        // PRESENCE_UPDATED fires even when presence is null, so the view drops presence left from
        // a previous contact.
        mContactPresence = null
        if (mContact != null) {
            val sipBuddy = sipBuddies.getSipBuddyByContactId(mContact!!.id)
            if (sipBuddy.hasValue) {
                mContactPresence = sipBuddy.value.presence
            }
        }
        firePresenterEvent(Events.PRESENCE_UPDATED)
    }

    protected fun updateContactPhoto() {
        // The old photo is cleared without an event; PHOTO_UPDATED fires only once a new bitmap
        // arrives. The photo is decoded on io and cropped on computation; if the contact has no
        // photo, the empty result is replaced by the default avatar. On error contactPhoto stays
        // null and no event fires.
        contactPhoto = null
        mContact?.let {
            mCompositeDisposable.add(
                it.getPhotoAsMaybe(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map { bitmap: Bitmap -> BitmapUtils.cropToCircle(bitmap) }
                    .observeOn(Schedulers.io())
                    .switchIfEmpty(Maybe.fromCallable {
                        // The cast requires default_avatar to be a bitmap drawable; otherwise the
                        // exception goes to the error handler below.
                        val placeholder =
                            AndroidUtils.getDrawable(
                                context,
                                R.drawable.default_avatar
                            ) as BitmapDrawable
                        placeholder.bitmap
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ photo: Bitmap? ->
                        Log.d(TAG, "Photo loaded successfully")
                        contactPhoto = photo
                        firePresenterEvent(Events.PHOTO_UPDATED)
                    }, { throwable: Throwable ->
                        Log.e(TAG, "No photo loaded: " + throwable.message)
                    })
            )
        }
    }

    protected fun updatePhoneNumberHolders() {
        // The old rows are dropped at once, and the new list is built on computation from a
        // snapshot of mContact, so a contact change during the build does not mix data. Every
        // number adds a holder, even one that renders empty, so the rows stay aligned with the
        // indexes phoneSelected uses.
        mPhoneNumberHolders.clear()
        val contact = mContact
        val holders = ArrayList<PhoneNumberHolder>()
        mCompositeDisposable.add(
            Completable.fromAction {
                if (contact != null) {
                    // Passed to getNumber, so the shown number includes the URI domain only when
                    // this setting is on.
                    val showParts = settings.getBool(ESetting.ShowUriDomain)
                    contact.allPhoneNumbers.forEach {
                        val holder = PhoneNumberHolder()
                        val number: String = it.getNumber(showParts)
                        if (!TextUtils.isEmpty(number)) {
                            val type: String = it.getSubTypeString(context)
                            holder.type = (type)
                            holder.number = (number)
                        }
                        holders.add(holder)
                    }
                }
            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mPhoneNumberHolders = holders
                    firePresenterEvent(Events.PHONE_NUMBERS_UPDATED)
                }, {
                    Log.e(TAG, "updatePhoneNumberHolders failed", it)
                    firePresenterEvent(Events.PHONE_NUMBERS_UPDATED)
                })
        )
    }

    private fun getLdapContact(contactId: String): Contact? {
        // The id must parse as an Int; a bad id or a missing LDAP module throws on io and reaches
        // the error handler, which closes the screen.
        val directoryItem = BriaGraph.ldapModule!!.getDirectoryContactItem(Integer.valueOf(contactId))
        return directoryItem?.let { LdapContactDataConversion.getDirectoryContact(it) }
    }

    /**
     * Returns PROMPT unless single-touch calling is on, prefix calling is off, no matching call is
     * active and no SMS route applies. Then: video always offered places a video call, a video
     * prompt returns PROMPT, one-account mode confirms or calls, and anything else returns PROMPT.
     * Example: idle, no SMS, video off, one active SIP account, confirm dialing off gives
     * phoneCtrl.call and AUTO_CALL on success.
     */
    private fun callDecisionHandler(
        activeAccount: Account?,
        item: PhoneNumber?,
        contact: Contact
    ): AutoCallOrPrompt {
        if (item == null) {
            return AutoCallOrPrompt.CALL_RESULT_ERROR
        }
        // Numbers with the -999 sub type, SIP addresses and custom IM entries are used without sanitizing
        val number: String = if (item.subType == PhoneNumber.SOFTPHONE_CODE || item.mainType === PhoneNumber.MainType.SIP_ADDRESS
            || item.mainType === PhoneNumber.MainType.IM_CUSTOM) {
            item.number
        } else {
            // Other numbers are cleaned with Validator before dialing.
            Validator.getSanitizedPhoneNumber(item.number)
        }
        val isSingleTouchToCall: Boolean = settings.getBool(ESetting.SingleTouchtoCall)
        val isPrefixCallingFeatureOn: Boolean = settings.getBool(ESetting.FeatureCustomPrefixCalling)
        val isPrefixCallingOn = isPrefixCallingFeatureOn && settings.getBool(ESetting.CustomPrefixCallingEnabled)
        val noStackedCallTransferFeature: Boolean = (ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer) === EGuiVisibility.Hidden)
        val alreadyInACall: Boolean
        // True only with exactly one call, the phone in call, the transfer control not hidden and
        // that call on the primary account's nickname; two calls give false.
        alreadyInACall =
            (phoneCtrl.callCount == 1 && phoneCtrl.phoneState === IPhoneCtrlEvents.EPhoneState.eInCall && !noStackedCallTransferFeature
                    && activeAccount != null && phoneCtrl.callListCopy[0].accountNickname == activeAccount.nickname)
        val sendingSmsWithSmsAccount: Boolean = (activeAccount != null
                && activeAccount.getBool(EAccountSetting.IsSMS) && settings.getBool(ESetting.Sms))
        val listOfSmsApiAccounts: List<Account> =
                accounts.getAccounts(IAccountsFilter { account -> account.getBool(EAccountSetting.IsSMS) })
        // Any account flagged as SMS counts here, enabled or not, unlike isSmsApiAccountPresent.
        val sendingSmsWithSmsApi: Boolean =
                settings.getBool(ESetting.FeatureSMSApi) && !listOfSmsApiAccounts.isEmpty()
        val isMessageFields: Boolean = sendingSmsWithSmsAccount || sendingSmsWithSmsApi
        // With no primary account this is true, so the call goes ahead without an account prompt.
        val isOneAccountMode: Boolean =
            activeAccount == null || accounts.getAccounts(AccountsFilter.ACTIVE_SIP).size == 1
        val isVideoEnabled: Boolean = activeAccount != null && videoController.isVideoEnabled(activeAccount)
        // isVideoEnabled already requires a non-null account, so the !! here and below cannot
        // throw.
        val isVideoAlwaysoffered: Boolean = isVideoEnabled && activeAccount!!.getBool(EAccountSetting.AlwaysOfferVideo)
        val isDialVideoPromptEnabled: Boolean = isVideoEnabled && !activeAccount!!.getBool(EAccountSetting.AlwaysOfferVideo)
        val isConfirmDialingFeatureOn: Boolean = settings.getBool(ESetting.FeatureConfirmDialing)

        //Criteria list for decision make on how to handle phone number push..
        if (isSingleTouchToCall && !isPrefixCallingOn && !alreadyInACall && !isMessageFields) {
            // An empty nickname is passed when there is no primary account.
            val nickname: String = if (activeAccount != null) activeAccount.nickname else ""
            return if (isVideoAlwaysoffered) {
                if (phoneCtrl.callVideo(number, nickname, contact.displayName)) {
                    AutoCallOrPrompt.CALL_RESULT_AUTO_CALL
                } else {
                    AutoCallOrPrompt.CALL_RESULT_ERROR
                }
            } else if (isDialVideoPromptEnabled) {
                AutoCallOrPrompt.CALL_RESULT_PROMPT
            } else if (isOneAccountMode) {
                if (isConfirmDialingFeatureOn) {
                    AutoCallOrPrompt.CALL_RESULT_CONFIRM
                } else if (phoneCtrl.call(number, nickname, contact.displayName, CallData.ECallType.Generic)) {
                    AutoCallOrPrompt.CALL_RESULT_AUTO_CALL
                } else {
                    AutoCallOrPrompt.CALL_RESULT_ERROR
                }
            } else {
                AutoCallOrPrompt.CALL_RESULT_PROMPT
            }
        }
        // Any case not handled above falls back to letting the user choose.
        return AutoCallOrPrompt.CALL_RESULT_PROMPT
    }

    private val isSmsApiAccountPresent: Boolean
        /**
         * True only when an enabled SMS account exists and the global Sms setting is on.
         */
        private get() {
            val smsApiAccounts: List<Account> = accounts.getAccounts(
                IAccountsFilter { account -> account.getBool(EAccountSetting.IsSMS) && account.isEnabled }
            )
            if (smsApiAccounts.size > 0 && smsApiAccounts[0].getBool(EAccountSetting.IsSMS)
                && settings.getBool(ESetting.Sms)
            ) {
                return true
            }
            return false
        }

    /**
     * Both fields stay "" for numbers that render empty, so the view can show a blank row at the
     * matching index.
     */
    class PhoneNumberHolder {
        var type = ""
        var number = ""
    }

    /**
     * CALL_RESULT_AUTO_CALL means the call was already placed and the view has nothing to show.
     */
    private enum class AutoCallOrPrompt {
        CALL_RESULT_AUTO_CALL, CALL_RESULT_ERROR, CALL_RESULT_PROMPT, CALL_RESULT_CONFIRM
    }

    override fun onBuddyListUpdated() {
        // Only buddy screens react: when the SIP buddy for this contact is gone, the screen
        // closes; other contact types ignore list changes.
        if (mContactFilterType == EContactsFilterType.BUDDIES && mContact != null) {
            val sipBuddy = sipBuddies.getSipBuddyByContactId(mContact!!.id)
            if (!sipBuddy.hasValue) {
                firePresenterEvent(Events.GO_UP)
            }
        }
    }

    override fun onBuddyPresenceChanged(buddy: Buddy) {
        if (mContact != null) {
            // Only SIP buddies with the shown contact's id trigger a refresh; other buddies'
            // changes are ignored.
            if (buddy is SipBuddy) {
                if (TextUtils.equals(buddy.contactId, mContact!!.id)) {
                    updatePresence()
                }
            }
        }
    }

    companion object {
        var TAG: String = "ContactDisplayPresenter"
    }
}
