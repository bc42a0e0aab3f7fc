package com.lanvino.common.controller.contacts.local

import android.Manifest.permission.READ_CONTACTS
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.SipAddress
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.lanvino.common.R
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.contacts.buddy.BuddyConversion
import com.lanvino.common.controller.contacts.buddy.SipBuddies
import com.lanvino.common.controller.contacts.genband.GenbandContactDataConversion
import com.lanvino.common.controller.contacts.ldap.LdapContactDataConversion
import com.lanvino.common.controller.contacts.local.data.ContactEmailAddressData
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.util.Log
import com.lanvino.common.util.Optional
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.common.util.genband.FriendUtils
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Utility class which retrieves a [Contact] from either the local contacts source (softphone and/or Android) or from
 * the (dis)connected [BriaModule]s. The most precise data is located by preferably searching by contact id
 * first and then by searching by a phone number or display name.
 *
 * **Warning:** This class requires the READ_CONTACTS permission!
 */
class ContactFetcher private constructor(
        builder: ContactFetcher.Builder,
        private val contactsDB: ContactsDB
) {

    /**
     * Android context.
     */
    internal val mContextRef: WeakReference<Context> = builder.contextRef

    /**
     * The local Android contact id or buddy key (empty string for no contact id).
     */
    private val mContactId: String = builder.id ?: ""

    /**
     * Phone number to search for (provided through builder interface).
     */
    private val mSearchNumber: String = Companion.cleanupNumber(builder.number)

    /**
     * Display name to search for (provided through builder interface).
     */
    private val mSearchDisplayName: String = builder.displayName ?: ""

    /**
     * Flag used to indicate if phone numbers should be retrieved or not.
     */
    private val mWithPhones: Boolean = builder.withPhones

    /**
     * Flag used to indicate if email addresses should be retrieved or not.
     */
    private val mWithEmails: Boolean = builder.withEmails

    /**
     * Flag used to indicate if extension data/soft phone data should be retrieved or not.
     */
    private val mWithSoftPhones: Boolean = builder.withSoftPhones

    /**
     * Adds the extension data and (other) soft phone data to a [Contact].
     *
     * @param contact [Contact] where the external data shall be added to.
     */
    private fun addExternalData(contact: Contact?) {
        if (contact == null) {
            return
        }

        if (mContextRef.get() == null) {
            Log.e(TAG, "Context is null!")
            return
        }

        // The extension and domain are overwritten only when extension data exists; otherwise the
        // contact keeps its previous values.
        val extensionData = contactsDB.getExtensionData(contact.id)
        if (extensionData != null) {
            contact.extension = extensionData.number
            contact.domain = extensionData.domain
        }

        val softphones = contact.softphones
        // Softphones are appended to whatever the contact already holds. This runs at most once
        // per fetch, so entries are not doubled.
        softphones.addAll(contactsDB.getAllSoftphones(contact.id))
    }

    /**
     * Determines if the search phone number is the Voice Mail number.
     *
     * @return `Contact` instance if the search number equals the Voice Mail number, `null` otherwise
     */
    private fun checkIfVoiceMailNumber(): Contact? {
        val accounts = BriaGraph.accounts
        val primaryAccount = accounts.primaryAccount
        primaryAccount?.let {
            val voiceMailNumber = it.getStr(EAccountSetting.VMNumber)

            // This is an exact string match against the cleaned search number. "sip:123" finds a
            // voice mail number "123", but any difference in formatting does not. An empty voice
            // mail setting never matches.
            if (!TextUtils.isEmpty(voiceMailNumber) && voiceMailNumber == mSearchNumber) {
                // Fake up notion that this was found in loaded contacts...
                val contact = Contact(Contact.Type.VOICE_MAIL, "")
                val context = mContextRef.get()
                // The voice mail contact has an empty id. The fixed English name is used only when
                // the context is already gone.
                contact.displayName = context?.getString(R.string.tVoiceMail) ?: "Voice Mail"
                return contact
            }
        }
        return null
    }

    /**
     * Builds a [Maybe] observable instance which fetches the contact.
     *
     * @return The [Maybe] instance which can either emit a contact or `null` via
     * the same call to `onSuccess` depending on whether the contact was found within the buddy/contact database.
     */
    private fun fetchMaybe(): Maybe<Contact> {
        // In RxJava 2 a null result from the callable makes the Maybe complete without a value; it
        // is not delivered through onSuccess.
        return Maybe.fromCallable { this.fetch() }
    }

    /**
     * Builds an observer which fetches the contact and registers a content observer
     * at the contacts database to be notified about any changes in the currently
     * loaded contact (based the id of the contact/buddy).
     *

     * @return The observable which fetches the contact and emits a contact change whenever a contact
     * update occurs.
     */
    private fun fetchObservable(): Observable<Contact> {
        return Observable.create(FetchObservableSubscriber(this))
    }

    /**
     * Builds a [Single] observable instance which fetches the contact.
     *
     * @return The [Single] instance which emits an empty [Optional] if the contact
     * was not found or a contact wrapped into an [Optional] otherwise.
     */
    private fun fetchSingle(): Single<Optional<Contact>> {
        // Single.fromCallable cannot emit null, so the result is wrapped, and a contact that is
        // not found becomes an empty Optional.
        return Single.fromCallable { Optional.fromNullable(this.fetch()) }
    }

    /**
     * Searches for a buddy by either querying the buddy database by a contact id or
     * by querying the buddy database by either the search display name or the search phone number.
     *
     * @param contactId
     *            any phone contact id. (May be empty).
     * @return the buddy as [Contact] object or `null` if the
     * buddy could not be found.
     */
    private fun findBuddy(contactId: String): Contact? {
        // A non-empty id is looked up only by id. A miss there does not fall back to the number
        // and name search.
        return if (!TextUtils.isEmpty(contactId)) {
            fetchBuddyByContactId(contactId)
        } else {
            searchBuddyDatabase()
        }
    }

    /**
     * Searches for a contact everywhere.
     *
     *
     * Searches / returns the following sources of contacts:
     *
     *
     *  1. Voice Mail number.
     *  1. Local softphone contacts.
     *  1. Local Android contacts.
     *  1. Local Buddy contacts.
     *  1. LDAP contacts.
     *  1. Genband contacts.
     *
     *
     * @return The contact object if the contact has been found or null if the contact could not be found.
     */
    private fun findContactEverywhere(): Contact? {
        val context = mContextRef.get()

        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        // Voice mail is checked first and needs no READ_CONTACTS. A matching number always
        // resolves to the voice mail entry, even if a contact stores the same number.
        var contact = checkIfVoiceMailNumber()
        if (contact != null) {
            return contact
        }

        // Cancellation point.
        if (Thread.interrupted()) {
            // Thread.interrupted() also clears the interrupt flag. Returning null here ends the
            // search with no contact when the running thread is interrupted.
            return null
        }

        if (PermissionHandler.checkPermission(context, READ_CONTACTS)) {
            // Without READ_CONTACTS the local sources are skipped, and the search goes on with
            // buddies, LDAP and Genband only.
            contact = findLocalContact()
        }

        // Cancellation point.
        if (Thread.interrupted()) {
            return null
        }

        // Get contact id of the local contact, if available
        val contactId = contact?.id ?: ""

        // Search by contact id for a buddy or local contact or search
        // by display name and number for a buddy or search by display name
        // for a contact (depending on the search parameters provided).
        val buddyContact = findBuddy(contactId)
        // Cancellation point.
        if (Thread.interrupted()) {
            return null
        }

        // A local match and a buddy are merged with local data first. Either one alone is returned
        // as is. LDAP and Genband are asked only when both are missing.
        if (contact != null && buddyContact != null) {
            return mergeLocalContactWithBuddy(contact, buddyContact)
        } else if (contact != null) {
            return contact
        } else if (buddyContact != null) {
            return buddyContact
        }
        // Cancellation point.
        if (Thread.interrupted()) {
            return null
        }

        // Look up the contact in LDAP contacts
        val ldapContact = findLdapContact()
        if (ldapContact != null) {
            return ldapContact
        }

        // Cancellation point.
        if (Thread.interrupted()) {
            return null
        }

        // Look up Genband Contact in GENBAND friend contacts
        return findGenbandFriendContact()
    }

    /**
     * Searches for a Genband contact with a given number.
     *
     * @return A Genband contact or `null` in case the contact could not be found.
     */
    private fun findGenbandFriendContact(): Contact? {
        val accounts = BriaGraph.accounts
        val primaryAccount = accounts.primaryAccount
        // With no primary account or no Genband module there is no Genband lookup.
        if (primaryAccount == null) {
            return null
        }

        if (BriaGraph.genbandContactModule == null) {
            return null
        }

        var contact: Contact? = null
        val searchNumber = mSearchNumber
        var sipAddress = searchNumber

        // A bare number is passed to makeFullUserNameAndDomain. An address that already contains
        // '@' is passed to replaceIpWithDomain with the primary account instead.
        if (!searchNumber.contains("@")) {
            sipAddress = FriendUtils.makeFullUserNameAndDomain(searchNumber)
        } else {
            sipAddress = FriendUtils.replaceIpWithDomain(sipAddress, primaryAccount)
        }

        val genbandContactModule = BriaGraph.genbandContactModule
        val friendContact = genbandContactModule!!.getFriendContactByPrimaryAddress(sipAddress)

        friendContact?.let {
            // An empty search name accepts any friend found by address. Otherwise the display
            // names must be equal exactly, case included.
            if (TextUtils.isEmpty(mSearchDisplayName)
                            || TextUtils.equals(friendContact.displayName, mSearchDisplayName)) {
                // Only look up the contact by number or if the display names are equal..
                contact = GenbandContactDataConversion.getFriendsContact(it)
            }
        }

        return contact
    }

    /**
     * Searches for a Directory contact (uses LDAP service) with a given number.
     *
     * @return A directory contact or `null` in case the contact could not be found.
     */
    private fun findLdapContact(): Contact? {
        if (BriaGraph.ldapModule == null) {
            return null
        }

        // The module gets both the number and the display name. A null result maps to null, not to
        // an empty directory contact.
        val contact = BriaGraph.ldapModule!!.getContact(mSearchNumber, mSearchDisplayName)
        return if (contact != null)  {
            LdapContactDataConversion.getDirectoryContact(contact)
        } else {
            null
        }
    }

    /**
     * Searches for a contact within the local softphone database or
     * within the local Android database.
     *
     *
     * It searches first within the local softphone database and if the contact was not found it
     * searches within the local Android database.
     *
     * @return A local contact or `null` in case the contact could not be found.
     */
    private fun findLocalContact(): Contact? {
        var contact: Contact? = null

        // Search for a contact within the local softphone database.
        contact = searchSoftphoneDatabase()

        // Search for a contact within the local Android database.
        if (contact == null) {
            // Each source is tried only if the one before found nothing, so a softphone database
            // match hides any Android match for the same number.
            contact = searchAndroidDatabaseByNumber()
        }

        // Search again by the sip address if the previous search failed.
        if (contact == null) {
            // This query uses the full search string including any domain, while the number query
            // runs it through removeDomain first.
            contact = searchAndroidDatabaseBySipAddress()
        }

        // Also retrieve the extension data when specified.
        if (mWithSoftPhones) {
            // addExternalData returns early on a null contact, so no null check is needed here.
            addExternalData(contact)
        }

        return contact
    }

    /**
     * Searches for a contact, creates a [Contact] object with
     * the given search data
     * and retrieves additional phone numbers and/or email addresses
     * depending on the builder parameters.
     *
     * @return A contact or `null` if the contact could not be found.
     */
    internal fun fetch(): Contact? {
        // A contact id defines the starting point of the contact search and is way more precise than
        // a display name or phone number.
        if (!TextUtils.isEmpty(mContactId)) {
            // An id takes precedence. The number and display name are then ignored, and only the
            // Android contact with that id is loaded, with no voice mail, buddy, LDAP or Genband
            // lookups.
            return fetchLocalContact()
        }

        // Search for a contact everywhere. Starting with the local, the extended buddy sources, the ldap sources and then up
        // to all the services until the contact can be found.
        if (!TextUtils.isEmpty(mSearchNumber)) {
            return findContactEverywhere()
        }
        // A display name alone never yields a contact, because every source below is keyed by the
        // number.
        return null
    }

    /**
     * Retrieves a buddy from the buddy database by the given contactId.
     *
     * @param contactId ContactId.
     * @return Contact found by the given contactId or `null` if
     * the contact could not be found.
     */
    private fun fetchBuddyByContactId(contactId: String): Contact? {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        val optBuddy = getSipBuddies().getSipBuddyByContactId(contactId)

        return if (optBuddy.hasValue) {
            BuddyConversion.getContact(optBuddy.value)
        } else null
    }

    /**
     * Searches for a local contact within the android contacts database by using the local contacts id.
     *
     * @return The local contact whose id equals the searchContactId.
     */
    private fun fetchLocalContact(): Contact? {
        val context = mContextRef.get()

        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        if (TextUtils.isEmpty(mContactId)) {
            Log.e(TAG, "contactId is empty")
            return null
        }

        // A missing permission gives no contact rather than an error.
        if (!PermissionHandler.checkPermission(context, READ_CONTACTS)) {
            Log.w(TAG, "READ_CONTACTS permission not granted.")
            return null
        }

        var contact: Contact? = null

        val whereArgs = ArrayList<String>()
        whereArgs.add(mContactId)

        val where = String.format("$WHERE_CONTACT_ID AND (%s)", getLocalContactDataSelection(whereArgs))
        try {
            // The non-null assertion turns a null cursor into an exception. Here it is logged and
            // rethrown, so an id lookup reports errors to the subscriber, while the searches by
            // number log them and return null.
            context.contentResolver.query(Data.CONTENT_URI, PROJECTION, where, whereArgs.toTypedArray(), null)!!.use {
                if (it?.moveToFirst() == true) {
                    contact = getLocalContactFromCursor(it)
                } else {
                    // The contact/buddy could not be found by the given contact id!
                    debug("No contact data found for contactId = $mContactId")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Contacts exception", e)
            throw e
        }

        // Also retrieve the extension data when specified.
        if (mWithSoftPhones) {
            addExternalData(contact)
        }

        return contact
    }

    /**
     * Retrieves the current timestamp of the contact pointed at by the
     * contact's URI.
     *
     * @param contactUri
     *            The URI of the contact to get the timestamp from.
     * @return the timestamp as String or an empty string if the contact is null.
     */
    internal fun getContactTimestamp(contactUri: Uri): String {
        val context = mContextRef.get()
        var timestamp = ""

        // Returns "" when the context is gone, when the URI has no row, or when the query throws
        // (including a null cursor through the assertion).
        if (context != null) {

            val projection = arrayOf(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)
            try {
                context.contentResolver.query(contactUri, projection, null, null, null)!!.use {
                    if (it?.moveToFirst() == true) {
                        timestamp = it.getString(0)
                    }
                }
            } catch (ex: Exception) {
                Log.w(TAG, "An exception has occurred while getting contact's timestamp", ex)
            }
        }

        return timestamp
    }

    /**
     * Retrieves the "where" part of a cursor query in order to fetch all of the local contact's data.
     *
     * @param whereArgs
     *            Extended where arguments.
     * @return Query string which also extends the whereArgs.
     *
     * @note whereArgs is a reference parameter! `whereArgs` object must be of the type [java.util.ArrayList]!!
     */
    private fun getLocalContactDataSelection(whereArgs: MutableList<String>): String {
        // Each selector added here pairs with the argument added on the next line. Both lists grow
        // in step after the caller's own arguments, so the caller's clause must come before this
        // one in the final string. Example with phones and emails requested for an id: the
        // arguments are [id, StructuredName, Organization, SipAddress, Phone, Email] for
        // "contact_id=? AND (mimetype=? OR ×5)".
        val selectors = ArrayList<String>()

        // Append contact data requests (name is always requested).
        selectors.add(WHERE_MIMETYPE)
        // Name, organization and SIP address rows are always requested, so the result is never
        // empty: three alternatives at least, five with phones and emails.
        whereArgs.add(StructuredName.CONTENT_ITEM_TYPE)

        selectors.add(WHERE_MIMETYPE)
        whereArgs.add(Organization.CONTENT_ITEM_TYPE)

        selectors.add(WHERE_MIMETYPE)
        whereArgs.add(SipAddress.CONTENT_ITEM_TYPE)

        // Append phone numbers retrieval if specified.
        if (mWithPhones) {
            selectors.add(WHERE_MIMETYPE)
            whereArgs.add(Phone.CONTENT_ITEM_TYPE)
        }

        // Append email address retrieval if specified.
        if (mWithEmails) {
            selectors.add(WHERE_MIMETYPE)
            whereArgs.add(Email.CONTENT_ITEM_TYPE)
        }

        return TextUtils.join(" OR ", selectors)
    }

    /**
     * Creates a [Contact] object from a given cursor which points
     * to the demanded contact data.
     *
     * @param cursor
     *            Cursor which points to the contact data.
     * @return Converted [Contact] object.
     */
    private fun getLocalContactFromCursor(cursor: Cursor): Contact {
        // Restore contact data...
        val contact = Contact(Contact.Type.LOCAL, cursor.getString(CONTACT_ID_IDX))

        // Contact-level fields are taken from the first row only. Every caller has already moved
        // the cursor there with moveToFirst.
        contact.rawId = cursor.getInt(RAW_CONTACT_ID_IDX)
        contact.displayName = cursor.getString(DISPLAY_NAME_IDX)
        contact.photoUri = cursor.getString(PHOTO_URI_IDX)
        val ringtoneUri = cursor.getString(CUSTOM_RINGTONE_IDX)
        // A null or empty ringtone is stored as "".
        contact.ringToneUri = if (TextUtils.isEmpty(ringtoneUri)) "" else ringtoneUri

        // Rows are read until the cursor ends or the contact id changes. Only the first contact in
        // the cursor is built, and its rows must be adjacent.
        do {
            val mimeType = cursor.getString(MIMETYPE_IDX)

            if (mimeType != null) {
                when (mimeType) {
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                        // Organization, SIP address and name rows overwrite the field each time,
                        // so the last such row of the contact wins. A null company becomes "".
                        val company = cursor.getString(DATA1_IDX) ?: ""
                        contact.company = company
                    }

                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                        val phoneNumber = cursor.getString(DATA1_IDX)

                        var addPhoneNumber = true
                        // Null or empty numbers are dropped.
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            var phoneNumberLabel: String? = null
                            val phoneType = cursor.getInt(DATA2_IDX)
                            // The label is read only for TYPE_CUSTOM. Predefined types keep a null
                            // label.
                            if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                                phoneNumberLabel = cursor.getString(DATA3_IDX)
                            }

                            // Check if the number is already added in the list (to avoid duplication).
                            for (existingNumber in contact.phones) {
                                // PhoneNumberUtils.compare ignores formatting, so "555-1234" and
                                // "5551234" are kept once, in the spelling of the first row.
                                if (PhoneNumberUtils.compare(existingNumber.number, phoneNumber)) {
                                    addPhoneNumber = false
                                    break
                                }
                            }

                            if (addPhoneNumber) {
                                contact.phones.add(PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, phoneType, phoneNumber, phoneNumberLabel))
                            }
                        }
                    }

                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                        // A null address becomes "". The raw type goes through fromRawType, and
                        // the label may be null.
                        val emailAddress = cursor.getString(DATA1_IDX) ?: ""
                        val emailType = cursor.getInt(DATA2_IDX)
                        val emailLabel = cursor.getString(DATA3_IDX)
                        contact.emails.add(ContactEmailAddressData(emailAddress, ContactEmailAddressData.Type.fromRawType(emailType), emailLabel))
                    }

                    ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE -> {
                        var sipAddress : String? = cursor.getString(DATA1_IDX)
                        // An empty SIP address is passed on as null.
                        if (TextUtils.isEmpty(sipAddress)) {
                            sipAddress = null
                        }
                        contact.setSipAddress(sipAddress)
                    }

                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        // Note: (DATA1 = display name)
                        var firstName = cursor.getString(DATA2_IDX) // First name
                        var lastName = cursor.getString(DATA3_IDX) // Last name

                        // For name rows, DATA2 holds the given name and DATA3 the family name. A
                        // missing part becomes "".
                        if (TextUtils.isEmpty(firstName)) {
                            firstName = ""
                        }
                        contact.firstName = firstName

                        if (TextUtils.isEmpty(lastName)) {
                            lastName = ""
                        }
                        contact.lastName = lastName
                    }
                }//no op
            }
        } while (cursor.moveToNext() && contact.id == cursor.getString(CONTACT_ID_IDX))

        return contact
    }

    /**
     *
     * @return instance of SipBuddies
     */
    private fun getSipBuddies(): SipBuddies {
        return BriaGraph.sipBuddies
    }

    /**
     * Merges the buddy contact with the local contact by taking only the contact data which is non-existent in the local contact.
     *
     * @param localContact Local contact.
     * @param buddyContact Buddy contact.
     * @return Local contact with buddy data.
     */
    private fun mergeLocalContactWithBuddy(localContact: Contact,
                                           buddyContact: Contact): Contact {
        // The result starts from Contact(localContact). Local values win, and the buddy only fills
        // gaps, except presence and buddy key.
        val buddyLocalContact = Contact(localContact)
        buddyLocalContact.type = Contact.Type.LOCAL_AND_BUDDY
        buddyLocalContact.buddyKey = buddyContact.buddyKey

        // Set the photo data if not available yet.
        if (!buddyLocalContact.hasPhoto()) {
            // Photo and photo URI are taken together so that both come from the same source.
            buddyLocalContact.photo = buddyContact.photo
            buddyLocalContact.photoUri = buddyContact.photoUri
        }

        if (TextUtils.isEmpty(buddyLocalContact.displayName)) {
            // All three name fields are replaced as a set, and only when the local display name is
            // empty.
            buddyLocalContact.displayName = buddyContact.displayName
            buddyLocalContact.firstName = buddyContact.firstName
            buddyLocalContact.lastName = buddyContact.lastName
        }

        // Use buddy presence data since local contacts do not hold this kind of data.
        buddyLocalContact.presence = buddyContact.presence

        return buddyLocalContact
    }

    /**
     * Searches within the Android database for a contact by using the search number as key.
     * Furthermore the query is prolonged by the display name if specified.
     *
     * @return Contact found with the key searchNumber and the criteria represented by the query parameters or
     * `null` if the contact could not be found.
     */
    private fun searchAndroidDatabaseByNumber(): Contact? {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        var contact: Contact? = null
        val whereArgs = ArrayList<String>()
        // The number goes through removeDomain before matching, unlike in the SIP address search.
        val searchNumber = SipAddressUtils.removeDomain(mSearchNumber)
        // PHONE_NUMBERS_EQUAL is the contacts provider's loose number comparison, so formatting
        // differences do not prevent a match.
        var where = WHERE_PHONE_NUMBER
        whereArgs.add(searchNumber)

        if (!TextUtils.isEmpty(mSearchDisplayName)) {
            where = String.format("($where) AND (${ContactsContract.Data.DISPLAY_NAME} LIKE ?)")
            // The display name is bound to LIKE, so '%' and '_' in it act as wildcards and ASCII
            // case is ignored.
            whereArgs.add(mSearchDisplayName)
        }

        // The outer clause comes first so that its arguments, already in whereArgs, come before
        // the mimetype arguments added by getLocalContactDataSelection.
        val query = String.format("($where) AND (%s)", getLocalContactDataSelection(whereArgs))
        try {
            context.contentResolver.query(Phone.CONTENT_URI, PROJECTION, query, whereArgs.toTypedArray(), null)!!.use {
                if (it?.moveToFirst() == true) {
                    contact = getLocalContactFromCursor(it)
                } else {
                    // No data found for searchNumber!
                    debug("No data found for $searchNumber in the Android database by number.")
                }
            }
        } catch (ex: Exception) {
            // Errors, a null cursor included, are logged and treated as no match, so the next
            // source is still tried.
            Log.w(TAG, "An exception has occurred while searching for a contact within the Android database.", ex)
        }

        return contact
    }

    /**
     * Searches within the Android database for a contact by using the search number as sip address.
     * Furthermore the query is prolonged by the display name if specified.
     *
     * @return Contact found with the key searchNumber and the criteria represented by the query parameters or
     * `null` if the contact could not be found.
     */
    private fun searchAndroidDatabaseBySipAddress(): Contact? {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        var contact: Contact? = null
        val whereArgs = ArrayList<String>()
        var where = WHERE_SIP_ADDRESS
        // This is matched exactly against the full cleaned search string, domain included.
        whereArgs.add(mSearchNumber)

        if (!TextUtils.isEmpty(mSearchDisplayName)) {
            where = String.format("($where) AND (${ContactsContract.Data.DISPLAY_NAME} LIKE ?)")
            whereArgs.add(mSearchDisplayName)
        }

        val query = String.format("($where) AND (%s)", getLocalContactDataSelection(whereArgs))
        try {
            context.contentResolver.query(Data.CONTENT_URI, PROJECTION, query, whereArgs.toTypedArray(), null)!!.use {
                if (it?.moveToFirst() == true) {
                    contact = getLocalContactFromCursor(it)
                } else {
                    // No data found for searchNumber!
                    debug("No data found for $mSearchNumber in the Android database by sip address.")
                }
            }
        } catch (ex: Exception) {
            Log.w(TAG, "An exception has occurred while searching for a contact within the Android database.", ex)
        }

        return contact
    }

    /**
     * Searches within the buddy database for a buddy by using the search number as key.
     * Furthermore the query is prolonged by the display name if specified.
     *
     * @return [Contact] found with the key searchNumber and the criteria represented by the query parameters or null if the contact could not be found.
     */
    private fun searchBuddyDatabase(): Contact? {
        // Number and display name are passed together. A null buddy maps to null.
        val buddy = BriaGraph.buddyFinderByNumberOrName.getBuddyByCallInfo(mSearchNumber, mSearchDisplayName)

        return if (buddy != null) {
            BuddyConversion.getContact(buddy)
        } else null
    }

    /**
     * Searches within the local softphone database for a contact by using the search number as key.
     * Furthermore the query is prolonged by the ContactsDB id select case if specified or
     * the display name if specified.
     *
     * @return [Contact] found with the key searchNumber and the criteria represented by the query parameters or
     * `null` if the contact could not be found.
     */
    private fun searchSoftphoneDatabase(): Contact? {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return null
        }

        var contact: Contact? = null
        val ids: List<String>

        // The setting decides how ids are found. Either getContactIds is called with the full
        // search string, or the domain-less number is used for the id/softphone pair query, of
        // which only the keys are used.
        val hasSoftPhones = BriaGraph.settings.getBool(ESetting.HaveSoftphoneType)

        if (hasSoftPhones) {
            ids = contactsDB.getContactIds(mSearchNumber)
        } else {
            val searchNumber = SipAddressUtils.removeDomain(mSearchNumber)
            val keyList = contactsDB.getIdSoftphonePairForQuery(searchNumber).keys.toTypedArray()
            ids = ArrayList(keyList.asList())
        }

        // This early return is required. With no ids the joined selector would be empty, and the
        // query would start with "() AND", which is not valid SQL.
        if (ids.isEmpty()) {
            return null
        }

        val whereArgs = ArrayList<String>()
        val selectors = ArrayList<String>()

        // Example: ids "12" and "40" with a name give "((contact_id=? OR contact_id=?) AND
        // (display_name LIKE ?)) AND (mimetype=? OR …)". The arguments are 12, 40, the name, then
        // the mimetypes.
        for (contactId in ids) {
            selectors.add(WHERE_CONTACT_ID)
            whereArgs.add(contactId)
        }

        var where = TextUtils.join(" OR ", selectors)
        if (!TextUtils.isEmpty(mSearchDisplayName)) {
            where = String.format("($where) AND (${ContactsContract.Data.DISPLAY_NAME} LIKE ?)")
            whereArgs.add(mSearchDisplayName)
        }

        val query = String.format("($where) AND (%s)", getLocalContactDataSelection(whereArgs))
        try {
            context.contentResolver.query(Data.CONTENT_URI, PROJECTION, query, whereArgs.toTypedArray(), null)!!.use {
                if (it?.moveToFirst() == true) {
                    contact = getLocalContactFromCursor(it)
                } else {
                    // No data found for searchNumber!
                    debug("No softphone data found for $mSearchNumber")
                }
            }
        } catch (ex: Exception) {
            // As with the Android searches, a failure here is logged and counts as not found.
            Log.w(TAG, "An exception has occurred while searching for a contact within the local softphone database.", ex)
        }

        return contact
    }

    companion object {

        internal var TAG = "ContactFetcher"

        private var WHERE_CONTACT_ID = Data.CONTACT_ID + "=?"
        private var WHERE_MIMETYPE = Data.MIMETYPE + "=?"

        /**
         * The *_IDX constants below are positions in this array. Reordering or inserting a column
         * means updating them together.
         */
        private val PROJECTION = arrayOf(Data.CONTACT_ID, Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME, Contacts.PHOTO_URI, Data.DATA1, Data.DATA2, Data.DATA3, Contacts.CUSTOM_RINGTONE)

        private const val CONTACT_ID_IDX = 0
        private const val RAW_CONTACT_ID_IDX = 1
        private const val MIMETYPE_IDX = 2
        private const val DISPLAY_NAME_IDX = 3
        private const val PHOTO_URI_IDX = 4
        private const val DATA1_IDX = 5
        private const val DATA2_IDX = 6
        private const val DATA3_IDX = 7
        private const val CUSTOM_RINGTONE_IDX = 8

        private val WHERE_PHONE_NUMBER = String.format("PHONE_NUMBERS_EQUAL(%s, ?)", Phone.NUMBER)

        /**
         * This is an exact equality on the SIP address, with no loose comparison as for phone
         * numbers.
         */
        private val WHERE_SIP_ADDRESS = String.format("(%s=?)", SipAddress.SIP_ADDRESS)

        /**
         * Initializes an object which builds contacts from the data which are stored within
         * the phone's local contact data source.
         *
         * @param contextRef
         *            Application's context.
         * @return Android contact builder.
         */
        internal fun builder(contextRef: WeakReference<Context>): Builder {
            return Builder(contextRef)
        }

        /**
         * This method removes the following prefixes: sip:, sips:<br></br>
         *
         *
         * as follows: sips:548@host.example -> 548@host.example sip:548@host.example -> 548@host.example
         *
         * @param number
         * the number
         * @return the number without the prefix
         */
        private fun cleanupNumber(number: String?): String {
            // Null or empty input gives "".
            if (TextUtils.isEmpty(number)) {
                return ""
            }
            var number = number

            val index = number!!.indexOf(":")
            if (index > 0) {
                val delimiterIndex = number.indexOf("@")
                if (index < delimiterIndex || delimiterIndex == -1) {
                    // Everything up to the first colon is removed, so "tel:+1555" becomes "+1555"
                    // as well.
                    number = number.substring(index + 1)
                }
            }
            return number
        }

        internal fun debug(message: String) {
            val clientConfig = ClientConfig.get()
            // Messages are written only in debug mode.
            if (clientConfig.isDebugMode) {
                Log.d(TAG, message)
            }
        }
    }

    /**
     * Builder class for the [ContactFetcher].
     */
    class Builder(internal var contextRef: WeakReference<Context>) {
        /**
         * The local Android contact id or buddy key (empty string for no contact id).
         */
        var id: String? = null
        /**
         * Display name to search for.
         */
        var displayName: String? = null
        /**
         * Phone number to search for.
         */
        var number: String? = null
        /**
         * Flag which indicates whether the phone numbers if the contact shall be retrieved or not.
         */
        var withPhones: Boolean = false
        var withEmails: Boolean = false
        var withSoftPhones: Boolean = false

        /**
         * Sets the display name which shall be used to search for a contact.
         *
         * @param displayName
         *            Display name of the contact.
         * @return Extended builder which enables the search by a phone number.
         */
        fun byDisplayName(displayName: String): ByDisplayNameBuilder {
            this.displayName = displayName
            // Without andNumber the fetch yields no contact, because a name alone is never
            // searched.
            return ByDisplayNameBuilder()
        }

        /**
         * Sets the id which shall be used to search for a contact.
         * Using an id is more precise than looking for the display name or the number since a linked contact can store more than one id!
         *
         * @param id
         *            Id of the contact which shall be loaded.
         * @return Extended builder instance with further search options.
         */
        fun byId(id: String?): OptionsBuilder {
            // A null or empty id leads to the number search at fetch time. With byId alone, that
            // gives no contact.
            this.id = id
            return OptionsBuilder()
        }

        /**
         * Sets the phone number which shall be used to search for a contact.
         * These options ensure that searching searchable by number requires all phone
         * number options to be present.
         *
         * @param number
         * Phone number of the contact.
         * @return Extended by display name form of the builder.
         */
        fun byNumber(number: String?): ByNumberBuilder {
            // A number search always requests phone rows, even without withPhones().
            this.withPhones = true
            this.number = number
            return ByNumberBuilder()
        }

        /**
         * Extended builder which also enables the search by a phone number besides the search
         * by display name.
         */
        inner class ByDisplayNameBuilder : OptionsBuilder() {
            /**
             * Sets the phone number which shall also be used for searching.
             *
             * @param number
             * Phone number of the contact.
             * @return Extended builder form.
             */
            fun andNumber(number: String?): OptionsBuilder {
                this@Builder.number = number
                return this
            }
        }

        /**
         * Extended builder which also enables the search by a display name besides the search
         * by number.
         */
        inner class ByNumberBuilder : OptionsBuilder() {
            /**
             * Sets the display name which shall also be used for searching.
             *
             * @param displayName
             *            Display name of the contact.
             * @return Extended builder from.
             */
            fun andDisplayName(displayName: String?): OptionsBuilder {
                this@Builder.displayName = displayName
                return this
            }
        }

        /**
         * Builder class which allows the selection how phone numbers and email addresses shall be retrieved.
         */
        open inner class OptionsBuilder {

            /**
             * Provides the possibility to return the contact's details as [Maybe].
             *
             *
             * **Note:** All constraints given to this builder are used!
             *
             * @return The contact's details info emitted through [Maybe], subscribed on the IO scheduler.
             */
            fun asMaybe(): Maybe<Contact> {
                // Each call builds a new fetcher from the builder fields as they are now. The
                // provider and database queries then run on the IO scheduler instead of the
                // subscribing thread.
                return ContactFetcher(this@Builder, BriaGraph.contactsDB)
                        .fetchMaybe()
                        .subscribeOn(Schedulers.io())
            }

            /**
             * Provides the possibility to get the contact wrapped into an observable which is then notified about contact changes.
             *
             *
             * **Note:** All constraints given to this builder are used!
             *
             * @return The contact data emitted through [Observable], subscribed on the IO scheduler.
             */
            fun asObservable(): Observable<Contact> {
                return ContactFetcher(this@Builder, BriaGraph.contactsDB)
                        .fetchObservable()
                        .subscribeOn(Schedulers.io())
            }

            /**
             * Provides the possibility to return the contact wrapped into an optional as [Single].
             *
             *
             * **Note:** All constraints given to this builder are used!
             *
             * @return The contact wrapped into an [Optional] emitted through [Single], subscribed on the IO scheduler.
             */
            fun asSingle(): Single<Optional<Contact>> {
                return ContactFetcher(this@Builder, BriaGraph.contactsDB)
                        .fetchSingle()
                        .subscribeOn(Schedulers.io())
            }

            /**
             * Extends the field options with retrieval of all possible data.
             * Same as call of [.withPhones] with [.withEmails]
             * with [.withSoftPhones].
             *
             * @return Extended options.
             */
            fun withAllData(): OptionsBuilder {
                // These setters only turn flags on. None of them can be turned off again through
                // this builder.
                return withPhones().withEmails().withSoftPhones()
            }

            /**
             * Extends the field options with retrieval of email addresses.
             *
             * @return Extended options.
             */
            fun withEmails(): OptionsBuilder {
                withEmails = true
                return this
            }

            /**
             * Extends the field options with retrieval of phone numbers.
             *
             * @return Extended options.
             */
            fun withPhones(): OptionsBuilder {
                withPhones = true
                return this
            }

            /**
             * Extends the field options with retrieval of softphone data.
             *
             * @return Extended options.
             */
            fun withSoftPhones(): OptionsBuilder {
                withSoftPhones = true
                return this
            }
        }
    }
}
