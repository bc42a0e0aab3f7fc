/*
 * Edits Genband friend and directory contacts by overriding the generic contact edit presenter,
 * but only when the incoming bundle's CONTACT_TYPE is FRIENDS or DIRECTORY and it has no
 * FRIEND_SIP key; any other bundle goes to the base class. prepareContact or actionAdd sets
 * isValidScreen through validKeyForScreen, and most overrides branch on that flag and on
 * mFriendIsSip, so one of them has to run first. Phones are forced into a fixed six-slot template,
 * and the nickname is edited through the company field. Saving validates the contact, turns it
 * into a GenbandFriendDataObject and sends an add or modify to the Genband module. It then waits
 * for the first friend list update, or three seconds, before reporting success.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.os.Bundle
import android.text.TextUtils

import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion
import com.lanvino.common.controller.contacts.genband.GenbandFriendDataObject
import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.contacts.EValidationResult
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

class GenbandContactEditPresenter : ContactEditPresenter() {

    /**
     * Key of the friend being edited; after a new entry is added it becomes that entry's unique
     * identifier, so getContactsData can point back to it.
     */
    private var mFriendKey: String? = null
    /**
     * Written only by validKeyForScreen; true means this class, not the base class, handles the
     * screen.
     */
    private var isValidScreen: Boolean = false
    /**
     * Compared by identity with ePab or eGab; this decides which lookup createContact uses and
     * what getContactsData returns.
     */
    private var mFriendType: Serializable? = null
    /**
     * Directory entries are looked up by this list position, not by mFriendKey.
     */
    private var mDirectoryListIndex: Int = 0
    private var mFriendIsSip: Boolean = false
    private var isPresenceCheckBoxChecked: Boolean = false
    private var mContactType: GlobalConstants.EContactsFilterType? = null
    /**
     * Set first by the lookup in createContact, then replaced in validateData by a conversion of
     * the edited contact; handleSaveContact dereferences it with !! after validateData has run.
     */
    private var mGenbandFriendDataObject: GenbandFriendDataObject? = null
    /**
     * Pending wait for the save result; disposed in onUnsubscribe.
     */
    private var mSaveFriendDisposable: Disposable? = null
    private val mGenbandTemplate = ArrayList<PhoneNumber>()

    fun getMFriendIsSip(): Boolean {
        return mFriendIsSip
    }

    /**
     * Copies the bundle keys into fields before any check, so they reflect the bundle even when
     * null is returned. FRIENDS needs ePab and a non-empty key and looks up by key. DIRECTORY
     * needs eGab and a non-empty key but looks up by index. A type mismatch or a missed lookup
     * returns null, and prepareContact then dismisses the screen.
     */
    private fun createContact(data: Bundle): Contact? {
        mContactType = data.getSerializable("CONTACT_TYPE") as GlobalConstants.EContactsFilterType
        mDirectoryListIndex = data.getInt("DIRECTORY_LIST_INDEX")
        mFriendKey = data.getString("FRIEND_KEY")
        mFriendType = data.getSerializable("FRIEND_TYPE")

        if (mContactType == null) {
            Log.i(TAG, "createContact: is null")
            return null
        }

        when (mContactType) {
            GlobalConstants.EContactsFilterType.FRIENDS -> run {
                if (mFriendType === GenbandFriendDataObject.ContactType.ePab && !TextUtils.isEmpty(mFriendKey)) {
                    mGenbandFriendDataObject = BriaGraph.getGenbandContactModule()!!.getFriendContactByFriendKey(mFriendKey!!)
                    if (mGenbandFriendDataObject != null) {
                        return GenbandContactDataConversion.getFriendsContact(mGenbandFriendDataObject!!)
                    }
                }
            }

            GlobalConstants.EContactsFilterType.DIRECTORY -> run {
                if (mFriendType === GenbandFriendDataObject.ContactType.eGab && !TextUtils.isEmpty(mFriendKey)) {
                    mGenbandFriendDataObject = BriaGraph.getGenbandContactModule()!!.getDirectoryContactByIndexPosition(mDirectoryListIndex)
                    if (mGenbandFriendDataObject != null) {
                        return GenbandContactDataConversion.getDirectoryContact(mGenbandFriendDataObject!!)
                    }
                }
            }
            else -> {}
        }

        return null
    }

    // Fixed set of phone slots (by sub type) shown for Genband contacts
    private fun initTemplate() {
        // Clearing keeps repeated calls from appending a second set; slots start with empty
        // numbers, and their order here is the display order.
        mGenbandTemplate.clear()
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, PhoneNumber.SOFTPHONE_CODE, ""))
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 1, ""))
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 5, ""))
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 6, ""))
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 2, ""))
        mGenbandTemplate.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, 3, ""))
    }

    private fun validKeyForScreen(contactsData: Bundle?): Boolean {

        // Enum values are compared by identity. Example: a FRIENDS bundle that also has FRIEND_SIP
        // gives false, so the base class handles it.
        isValidScreen = contactsData != null && (contactsData.getSerializable("CONTACT_TYPE") === GlobalConstants.EContactsFilterType.FRIENDS
                || contactsData.getSerializable("CONTACT_TYPE") === GlobalConstants.EContactsFilterType.DIRECTORY)
                && !contactsData.containsKey("FRIEND_SIP")
        return isValidScreen
    }

    enum class Events : IPresenterEventTypeEnum {
        /**
         * Start at handleSave()
         */
        HANDLE_SAVE_START,

        /**
         * After Save event is updated
         */
        HANDLE_SAVE_END
    }

    /**
     * Starts a blank GENBAND_FRIEND contact with a null original, which later sends
     * handleSaveContact down the add branch.
     */
    override fun actionAdd(data: Bundle) {

        if (validKeyForScreen(data)) {
            val title = getString(R.string.tAddContact)
            title.let {
                this.title = it
            }

            mContact = Contact(Contact.Type.GENBAND_FRIEND, "")

            mOriginalContact = null

            updateContactPhoto()

            mCurrentPhoneNumbers.clear()
            mCurrentPhoneNumbers.addAll(mGenbandTemplate)

            clonePhonesFromContact()
        } else {
            super.actionAdd(data)
        }
    }

    /**
     * After the base class fills mCurrentPhoneNumbers, each phone's number is copied into the
     * template slot with the same sub type, and the list is replaced by the six slots. If two
     * phones share a sub type, the later one wins. A phone whose sub type matches no slot is
     * dropped. Example: a phone with sub type 1 and number 100 ends up in the second slot, and the
     * other slots stay empty.
     */
    override fun clonePhonesFromContact() {
        super.clonePhonesFromContact()

        if (isValidScreen && !mFriendIsSip) {

            // initTemplate builds new PhoneNumber objects, so clearing the template does not wipe
            // numbers that mCurrentPhoneNumbers still holds from an earlier pass and that are read
            // below.
            initTemplate()

            for (phoneNumber in mCurrentPhoneNumbers) {
                for (templatePhone in mGenbandTemplate) {
                    if (phoneNumber.subType == templatePhone.subType) {
                        templatePhone.setNumber(phoneNumber.getNumber())
                    }
                }
            }

            mCurrentPhoneNumbers.clear()
            mCurrentPhoneNumbers.addAll(mGenbandTemplate)
        }
    }

    /**
     * On Genband screens the company field shows the nickname, or an empty string; prepareContact
     * copies this into the contact's company, which validateData then checks.
     */
    override fun getCompany(): String? {

        return if (isValidScreen) {
            if (mContact != null && !TextUtils.isEmpty(mContact!!.nickname)) {
                mContact!!.nickname
            } else ""
        } else {
            super.getCompany()
        }
    }

    /**
     * A directory contact only asks the caller to go up. A friend gets the keys needed to reopen
     * it, and because a successful add switches mFriendType to ePab, a new entry is covered too.
     * The SIP branch is reached only when the screen is not valid.
     */
    override fun getContactsData(): Bundle? {

        val data = Bundle()
        if (isValidScreen) {
            if (mFriendType === GenbandFriendDataObject.ContactType.eGab) {
                data.putBoolean("FORCE_GO_UP", true)
            }
            if (mFriendType === GenbandFriendDataObject.ContactType.ePab) {
                data.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS)
                data.putSerializable("FRIEND_TYPE", mFriendType)
                data.putString("FRIEND_KEY", mFriendKey)
            }
            return data
        } else if (mFriendIsSip) {
            data.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
            data.putString("CONTACT_SUB_TYPE", "SIP")
            data.putString("CONTACT_ID", mContact!!.id)
            data.putString("FRIEND_SIP", "SIP")
            return data
        }
        return super.getContactsData()
    }

    /**
     * UnknownError is what validateData returns for an empty softphone; unmapped results give an
     * empty string resource.
     */
    override fun getValidationErrorMessage(result: EValidationResult): Int {
        if (isValidScreen && !mFriendIsSip) {
            when (result) {
                EValidationResult.UnknownError -> return R.string.tSaveContactErrorNoSoftphone
                EValidationResult.NoNickname -> return R.string.tSaveContactErrorNoNickname
                EValidationResult.ExistingNickName -> return R.string.tSaveContactFailed
                else -> return R.string.tEmptyString
            }
        } else {
            return super.getValidationErrorMessage(result)
        }
    }

    /**
     * The subscription is made before the add or modify request is sent. If validation fails, an
     * error message is shown and nothing is sent.
     */
    override fun handleSaveContact(isOverride: Boolean) {

        if (isValidScreen && mContact != null) {
            val vResult = validateData()
            if (vResult == EValidationResult.OK) {

                firePresenterEvent(Events.HANDLE_SAVE_START)

                // Finish on the first friend list update, or after a timeout
                mSaveFriendDisposable = Observable.merge(Observable.timer(3L, TimeUnit.SECONDS, Schedulers.computation()),
                        BriaGraph.getGenbandContactModule()!!.getFriendListUpdatedObservable())
                        .firstOrError()
                        .subscribe({ nothing ->
                            firePresenterEvent(Events.HANDLE_SAVE_END)
                            firePresenterEvent(ContactEditPresenter.Events.SHOW_INFO, getString(R.string.tSaveContactSuccessfull))
                            firePresenterEvent(ContactEditPresenter.Events.CONTACT_SAVED, getContactsData())
                        }, { throwable -> throwable.printStackTrace() })

                // An existing non-directory original is modified, with its nickname taken from the
                // company field. A new contact, or a copy of a directory entry, is added as a new
                // address book entry with the photo URI as its avatar.
                if (mOriginalContact != null && mOriginalContact!!.type !== Contact.Type.GENBAND_DIRECTORY) {
                    mGenbandFriendDataObject!!.setNickName(mContact!!.company)
                    mGenbandFriendDataObject!!.isBuddy = isPresenceCheckBoxChecked
                    BriaGraph.getGenbandContactModule()!!.modifyAddrBookEntry(mContact!!.nickname, mGenbandFriendDataObject!!)
                } else {

                    mGenbandFriendDataObject!!.isBuddy = isPresenceCheckBoxChecked
                    mGenbandFriendDataObject!!.setAvatarUrl(mContact!!.photoUri)
                    BriaGraph.getGenbandContactModule()!!.addAddressBookEntry(mGenbandFriendDataObject!!)


                    // After this switch, getContactsData returns a bundle that reopens the new
                    // friend.
                    mFriendKey = mGenbandFriendDataObject!!.uniqueIdentifier
                    mFriendType = GenbandFriendDataObject.ContactType.ePab
                }
            } else {
                firePresenterEvent(ContactEditPresenter.Events.SHOW_ERROR, getString(getValidationErrorMessage(vResult)))
            }
        } else {
            super.handleSaveContact(isOverride)
        }
    }

    internal fun havePresence(): Boolean {
        return mContact != null && mContact!!.presence != null
    }

    fun isValidScreen(): Boolean {
        return isValidScreen
    }

    /**
     * Disposing stops the pending wait, so save events are not fired after the view unsubscribes.
     */
    override fun onUnsubscribe() {
        super.onUnsubscribe()
        dispose(mSaveFriendDisposable)
    }

    override fun prepareContact(contactsData: Bundle) {
        // Set before validKeyForScreen so the SIP checks in the other overrides see it.
        mFriendIsSip = contactsData.containsKey("FRIEND_SIP")

        if (mFriendIsSip) {
            super.prepareContact(contactsData)
            return
        }

        if (validKeyForScreen(contactsData)) {

            mCurrentPhoneNumbers.clear()

            mContact = createContact(contactsData)
            if (mContact == null) {
                firePresenterEvent(ContactEditPresenter.Events.CONTACT_DISMISSED_UP)
                return
            }
            // The original is copied before company is overwritten, so it keeps the values as
            // loaded.
            mOriginalContact = Contact(mContact!!)
            mContact!!.company = getCompany()
            clonePhonesFromContact()
            updateContactPhoto()

            firePresenterEvent(ContactEditPresenter.Events.UPDATE_SCREEN)
            val title = getString(R.string.tContactEditTitle)
            title.let {
                this.title = it
            }
            logContactData()
        } else {
            super.prepareContact(contactsData)
        }
    }

    fun setFriendIsSip(isSip: Boolean) {
        mFriendIsSip = isSip
    }

    fun setIsPresenceChecked(isChecked: Boolean) {
        isPresenceCheckBoxChecked = isChecked
    }

    fun setMFriendIsSip(mFriendIsSip: Boolean) {
        this.mFriendIsSip = mFriendIsSip
    }

    override fun shouldBePhoneTypeClickable(): Boolean {
        return isValidScreen || super.shouldBePhoneTypeClickable()
    }

    /**
     * Pushes the edited phones into the contact before converting it, so the softphone check sees
     * the current input. As a side effect it replaces mGenbandFriendDataObject, which
     * handleSaveContact then sends.
     */
    override fun validateData(): EValidationResult {

        if (isValidScreen && mContact != null) {
            setCurrentPhonesToContact()
            if (TextUtils.isEmpty(mContact!!.company)) {
                return EValidationResult.NoNickname
            }
            mGenbandFriendDataObject = GenbandContactDataConversion.getDataObject(mContact!!)

            return if (TextUtils.isEmpty(mGenbandFriendDataObject!!.softphone)) EValidationResult.UnknownError
            else EValidationResult.OK
        }

        return super.validateData()
    }

    companion object {
        var TAG = "GenbandContactEditPresenter"
    }
}
