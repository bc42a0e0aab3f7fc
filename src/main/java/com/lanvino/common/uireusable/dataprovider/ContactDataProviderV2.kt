package com.lanvino.common.uireusable.dataprovider

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import com.lanvino.common.R
import com.lanvino.common.controller.contacts.ContactNamesArrangement
import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.buddy.SipBuddy
import com.lanvino.common.controller.contacts.buddy.SipBuddyAccounts
import com.lanvino.common.controller.contacts.local.ContactsApi
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.contacts.local.provider.ContactQueries
import com.lanvino.common.controller.license.LicenseController
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem
import com.lanvino.common.uireusable.datatypes.IPersonListItem
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * The local (Android) contacts tab of the contacts screen. Lists every named contact, or with a
 * query the contacts whose name, number, email, SIP address or softphone number contains it (see
 * [ContactDataProvider]); each row's presence is its SIP buddy's. Reloads when the address book
 * or the contact sort or display order changes, and gives the alphabet index of the list.
 */
class ContactDataProviderV2(
    context: Context,
    private val settings: Settings,
    contactChangedObservable: Observable<Uri>,
    private val contactsApi: ContactsApi,
    private val contactsDB: ContactsDB?,
    private val buddies: Buddies,
    private val sipBuddyAccounts: SipBuddyAccounts,
    @Suppress("UNUSED_PARAMETER") licenseController: LicenseController
) : AbstractFilterableListDataProvider<IPersonListItem>(), IContactActionDataProvider<IPersonListItem> {

    companion object {
        private const val TAG = "ContactDataProviderV2"
    }

    /**
     * A local contact row. The identifier is the contact id.
     */
    inner class ContactListItem(
        private val id: String,
        private val firstName: String,
        private val lastName: String,
        private val photoUri: String
    ) : IPersonListItem, IndexedItem {

        override fun getUniqueIdentifier(): String = id

        override fun getFirstName(): String = firstName

        override fun getLastName(): String = lastName

        /** The names in the user's display order. */
        override fun getDisplayName(): String {
            val lastFirst = ContactNamesArrangement.fromRawIntValue(settings.getInt(ESetting.ContactDisplayOrder)) ==
                    ContactNamesArrangement.LastNameThenFirstName
            return (if (lastFirst) "$lastName $firstName" else "$firstName $lastName").trim()
        }

        override fun getAvatarUri(): Uri? = if (photoUri.isEmpty()) null else Uri.parse(photoUri)

        override fun getPreloadedBitmap(context: Context?): Bitmap? = null

        /** The presence of the contact's SIP buddy, null without one. */
        override fun getPresence(): BuddyPresence? = sipBuddy()?.presence

        fun sipBuddy(): SipBuddy? = buddies.allBuddies.firstOrNull { it is SipBuddy && it.contactId == id } as SipBuddy?

        override fun getIndexLetter(): Char {
            val first = sortName(this).firstOrNull() ?: return '#'
            return if (first.isLetter()) first.uppercaseChar() else '#'
        }

        override fun toString() = "ContactListItem{$id, $displayName}"
    }

    private val contentResolver: ContentResolver = context.applicationContext.contentResolver
    private var listener: IExtraFilterableDataProviderListener? = null
    private var alphabetStrings = ArrayList<String>()
    private var alphabetPositions = ArrayList<Int>()
    private var initialized = false

    private val contactsChangedDisposable: Disposable = contactChangedObservable
        .throttleLast(1, TimeUnit.SECONDS, Schedulers.io())
        .subscribe({ if (initialized) refilterOnMain() }, { e -> Log.e(TAG, "Contacts change error: ${e.message}") })

    /** Presence changes of a SIP buddy redraw its contact's row. */
    private val buddyObserver = object : Buddies.IObserver {
        override fun onBuddyListUpdated() {
            listener?.updatedItem(null)
        }

        override fun onBuddyPresenceChanged(buddy: Buddy) {
            if (buddy !is SipBuddy) return
            val local = listener ?: return
            val position = synchronized(mLock) { mDisplayedData.indexOfFirst { it.uniqueIdentifier == buddy.contactId } }
            if (position >= 0) local.updatedItem(position)
        }
    }

    /** A new sort or display order queries the list again (told on the main thread). */
    private val orderObserver = ISettingsObserver { if (initialized) refilter() }

    init {
        // Held by the fields above: the observables keep them only weakly.
        buddies.observable.attachWeakObserver(buddyObserver)
        settings.attachWeakObserver(orderObserver, EnumSet.of(ESetting.ContactSortOrder, ESetting.ContactDisplayOrder))
    }

    private fun toItems(cursor: Cursor): MutableList<IPersonListItem> {
        val items = ArrayList<IPersonListItem>(cursor.count)
        cursor.use {
            while (it.moveToNext()) {
                items.add(ContactListItem(
                    it.getString(ContactQueries.FilterResult.ID).orEmpty(),
                    it.getString(ContactQueries.FilterResult.FIRST_NAME).orEmpty(),
                    it.getString(ContactQueries.FilterResult.LAST_NAME).orEmpty(),
                    it.getString(ContactQueries.FilterResult.PHOTO_URI).orEmpty()))
            }
        }
        sortAndIndex(items)
        return items
    }

    private fun sortByLastName(): Boolean =
        ContactsSortBy.fromRawIntValue(settings.getInt(ESetting.ContactSortOrder)) == ContactsSortBy.LastName

    /** The name in the user's sort order. */
    private fun sortName(item: IPersonListItem, byLast: Boolean = sortByLastName()): String =
        (if ((byLast && item.lastName.isNotEmpty()) || item.firstName.isEmpty()) "${item.lastName} ${item.firstName}"
        else "${item.firstName} ${item.lastName}").trim()

    /** Sorts by the sort-order name, then fills the alphabet index (first position of each letter). */
    private fun sortAndIndex(items: MutableList<IPersonListItem>) {
        val byLast = sortByLastName()
        items.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { item: IPersonListItem ->
            sortName(item, byLast)
        })
        val letters = ArrayList<String>()
        val positions = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            val letter = (item as? IndexedItem)?.indexLetter?.toString() ?: "#"
            if (!letters.contains(letter)) {
                letters.add(letter)
                positions.add(index)
            }
        }
        synchronized(mLock) {
            alphabetStrings = letters
            alphabetPositions = positions
        }
    }

    override fun provideFilteredDataSet(originals: List<IPersonListItem>, searchString: String): List<IPersonListItem> =
        toItems(ContactDataProvider.queryMatching(contentResolver, contactsDB, searchString))

    override fun provideFullDataSet(): List<IPersonListItem> = toItems(ContactDataProvider.queryAll(contentResolver))

    // The search runs its own query, so no full set is needed first.
    override fun getFilteredResults(searchString: String): List<IPersonListItem> =
        provideFilteredDataSet(emptyList(), searchString)

    override fun attachWeakListenerV2(listener: IExtraFilterableDataProviderListener) {
        attachWeakListener(listener)
        this.listener = listener
    }

    override fun detachWeakListenerV2(listener: IExtraFilterableDataProviderListener) {
        detachWeakListener(listener)
        if (this.listener === listener) this.listener = null
    }

    override fun initializeLoadingData() {
        initialized = true
        filterData("")
    }

    override fun filterDataProvider(query: CharSequence) {
        filterData(query)
    }

    override fun getErrorDataString(): Int = R.string.tContactsEmpty

    private fun itemAt(position: Int): ContactListItem? =
        if (position in 0 until itemsCount) getItemAt(position) as? ContactListItem else null

    /** IM is possible with a contact whose SIP buddy is served by a registered account. */
    override fun checkIMAvailableForContact(position: Int): Boolean {
        val buddy = itemAt(position)?.sipBuddy() ?: return false
        return sipBuddyAccounts.findRegisteredAccountForServer(buddy.key.server).hasValue
    }

    /** The key of the contact's SIP buddy, "" without one. */
    override fun makeKeyForSendIm(position: Int): String = itemAt(position)?.sipBuddy()?.uniqueIdentifier ?: ""

    /** Deletes the contact from the address book; the list reloads through the change observer. */
    override fun removeActiveItem(position: Int) {
        val item = itemAt(position) ?: return
        contactsApi.removeContact(item.uniqueIdentifier)
            .subscribeOn(Schedulers.io())
            .subscribe({ refilterOnMain() }, { e -> Log.e(TAG, "Contact removal failed: ${e.message}") })
    }

    /** Filtering starts on the main thread (its listeners are told there). */
    private fun refilterOnMain() {
        AndroidSchedulers.mainThread().scheduleDirect { refilter() }
    }

    override fun canDeleteActiveItem(position: Int): Boolean = itemAt(position) != null

    override fun getAlphabetStrings(): Array<String>? = synchronized(mLock) { alphabetStrings.toTypedArray() }

    override fun getAlphabetPositions(): ArrayList<Int>? = synchronized(mLock) { ArrayList(alphabetPositions) }

    override fun clean() {
        super.clean()
        contactsChangedDisposable.dispose()
        buddies.observable.detachObserver(buddyObserver)
        settings.detachObserver(orderObserver)
    }
}
