/*
 * Wraps the Android contacts provider in Rx types and publishes a Uri on one shared PublishSubject
 * whenever a contact changes, whether through this class's own writes or through the system
 * provider. Construction first copies the system contact display and sort order into the app
 * Settings. It then subscribes to permission events so the content observer is registered once
 * READ_CONTACTS is granted, and also tries to register at once. Writes go through a ContactManager
 * built on each call, with contactsDB() invoked each time. destroy disposes the permission
 * subscription, completes the subject and unregisters the observer.
 */
package com.lanvino.common.controller.contacts.local

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.lanvino.common.controller.contacts.ContactNamesArrangement
import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.permission.PermissionsObservable
import com.lanvino.common.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * contactsDB is a factory rather than an instance, so no database is touched until a write method
 * actually runs.
 */
class ContactsApiImpl constructor(context: Context, settings: Settings, private val contactsDB: () -> ContactsDB) : ContactsApi {

    /**
     * Subscribers only see events emitted after they subscribe. Once unregisterObserver completes
     * this subject, later onNext calls are ignored.
     */
    private val mBridgeObservable = PublishSubject.create<Uri>()
    /**
     * Held weakly and reduced to the application context. Every reader handles null: count throws
     * "Context is null" and the private helpers log and return.
     */
    private val mContextRef: WeakReference<Context> = WeakReference(context.applicationContext)

    /**
     * Stays null until READ_CONTACTS is granted. registerObserver's non-null check makes a second
     * registration a no-op.
     */
    private var mContactsObserver: ContentObserver? = null
    private val mPermissionsObservableDisposable: Disposable

    init {
        // This relies on mContextRef being initialised above this block; declared later, the ref
        // would still be null here.
        updateContactOrderSettings(settings)

        // Only grant events for READ_CONTACTS trigger registration. Denials and other permissions
        // are filtered out, and errors are only logged.
        mPermissionsObservableDisposable = PermissionsObservable.observable
                .subscribeOn(Schedulers.io())
                .filter { event -> event.permission == Manifest.permission.READ_CONTACTS }
                .filter { event -> event.granted }
                .subscribe({ registerObserver() }, { e -> Log.e(TAG, "", e) })

        // This covers the case where the permission was already granted before construction, when
        // no grant event would arrive.
        registerObserver()
    }

    override fun count(): Single<Int> {
        return Single.fromCallable {
            // The Single fails if the context is gone or the permission is missing, because both
            // throws happen inside fromCallable.
            mContextRef.get()?.let {
                if (!PermissionHandler.checkPermission(it, Manifest.permission.READ_CONTACTS)) {
                    throw Exception("READ_CONTACTS permission is not granted")
                }

                // The null projection and selection count every row of the Contacts table. use
                // closes the cursor, and a null cursor fails the Single through !!.
                mContextRef.get()!!.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,null,null,null,null).use {
                    cursor -> cursor!!.count
                }
            } ?: throw Exception("Context is null")
        }
    }

    override fun getContact(): ContactFetcher.Builder {
        return ContactFetcher.builder(mContextRef)
    }

    override fun createContact(newContact: Contact): Single<String> {
        return Single.fromCallable {
            val contactId = ContactManager(mContextRef, contactsDB()).createContact(newContact)
            // An empty id is how ContactManager signals failure here.
            if (contactId.isEmpty()) {
                throw Exception("Create contact failed")
            }

            // Local writes are emitted directly, so subscribers hear about them even before the
            // content observer fires. The id must parse as a Long or getContactUri throws after
            // the write.
            mBridgeObservable.onNext(getContactUri(contactId))

            return@fromCallable contactId
        }
    }

    override fun updateContact(updatedContact: Contact): Single<String> {
        return Single.fromCallable {
            if (!ContactManager(mContextRef, contactsDB()).updateContact(updatedContact)) {
                throw Exception("Update contact [id = " + updatedContact.id + "] failed")
            }

            mBridgeObservable.onNext(getContactUri(updatedContact.id))

            return@fromCallable updatedContact.id
        }
    }

    override fun removeContact(contactId: String): Completable {
        return Completable.fromAction {
            if (!ContactManager(mContextRef, contactsDB()).removeContact(contactId)) {
                throw Exception("Remove contact [id = $contactId] failed")
            }

            // The Uri of the removed contact is emitted so subscribers can drop it.
            mBridgeObservable.onNext(getContactUri(contactId))
        }
    }

    override fun getObservable(): Observable<Uri> {
        return mBridgeObservable
    }

    /**
     * Disposing first stops a late permission grant from re-registering the observer. The ref is
     * cleared last because unregisterObserver still needs the context.
     */
    override fun destroy() {
        mPermissionsObservableDisposable.dispose()
        unregisterObserver()
        mContextRef.clear()
    }

    private fun registerObserver() {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return
        }

        if (!PermissionHandler.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
            Log.d(TAG, "READ_CONTACTS permission is not granted yet")
        } else if (mContactsObserver != null) {
            Log.d(TAG, "Contacts observer already registered")
        } else {
            // The main looper's Handler delivers change callbacks on the main thread.
            mContactsObserver = object: ContentObserver(Handler(Looper.getMainLooper())){
                override fun onChange(selfChange: Boolean) {
                    // The one-argument variant forwards the Contacts URI, so subscribers always
                    // receive a non-null Uri.
                    onChange(selfChange, ContactsContract.Contacts.CONTENT_URI)
                }

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    mBridgeObservable.onNext(uri ?: ContactsContract.Contacts.CONTENT_URI)
                }
            }
            // With notifyForDescendants false, only notifications on the Contacts URI itself are
            // delivered, not those for single-contact URIs.
            context.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI,false, mContactsObserver!!)
            Log.d(TAG, "Contacts observer successfully registered")
        }
    }

    private fun unregisterObserver() {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return
        }

        // If the context is already null, the early return above skips this, so the subject is not
        // completed.
        mBridgeObservable.onComplete()

        if (mContactsObserver != null) {
            context.contentResolver.unregisterContentObserver(mContactsObserver!!)
            mContactsObserver = null
        }
    }

    /**
     * Example: system display order is FirstNameThenLastName and sort order is LastName. Both are
     * known values, so both are stored. A missing system key or an unexpected value such as 3
     * leaves the stored values untouched and enables the order buttons instead.
     */
    private fun updateContactOrderSettings(settings: Settings) {
        val context = mContextRef.get()
        if (context == null) {
            Log.e(TAG, "Context is null!")
            return
        }

        val prefDisplayOrder = settings.getInt(ESetting.ContactDisplayOrder)
        val prefSortOrder = settings.getInt(ESetting.ContactSortOrder)

        // The stored values seed these variables, so the log lines still show meaningful numbers
        // if the system read throws.
        var sysDisplayOrder = prefDisplayOrder
        var sysSortOrder = prefSortOrder
        var isException = false
        try {
            // Settings.System.getInt throws SettingNotFoundException when the key is absent, which
            // sets isException.
            sysDisplayOrder = android.provider.Settings.System.getInt(context.contentResolver, "android.contacts.DISPLAY_ORDER")
            sysSortOrder = android.provider.Settings.System.getInt(context.contentResolver, "android.contacts.SORT_ORDER")
        } catch (e: Exception) {
            isException = true
            Log.e(TAG, "Failed to get contact system order setting - $e")
        }
        Log.i(TAG, "Display order is " + logDisplayOrder(sysDisplayOrder))
        Log.i(TAG, "Sort order is " + logSortOrder(sysSortOrder))

        val sysOrderPrefsValid = (sysDisplayOrder == ContactNamesArrangement.FirstNameThenLastName.rawValue || sysDisplayOrder == ContactNamesArrangement.LastNameThenFirstName.rawValue)
                && (sysSortOrder == ContactsSortBy.FirstName.rawValue || sysSortOrder == ContactsSortBy.LastName.rawValue)
        Log.i(TAG, "Order settings valid = $sysOrderPrefsValid")

        // The old values are logged only when the system differs from what is stored.
        if (sysDisplayOrder != prefDisplayOrder || sysSortOrder != prefSortOrder) {
            Log.i(TAG, "OLD display order is " + logDisplayOrder(prefDisplayOrder))
            Log.i(TAG, "OLD sort order is " + logSortOrder(prefSortOrder))
        }

        if (!isException && sysOrderPrefsValid) {
            settings.set(ESetting.ContactDisplayOrder, sysDisplayOrder)
            settings.set(ESetting.ContactSortOrder, sysSortOrder)
        } else {
            Log.i(TAG, "Contact read system order settings failed or it have unexpected value(s) - allow User to control it in Preferences")
            settings.set(ESetting.EnableContactOrderButtons, true)
        }
    }

    companion object {
        private const val TAG = "ContactsApiImpl"

        /**
         * toLong throws NumberFormatException for non-numeric ids.
         */
        private fun getContactUri(contactId: String): Uri {
            return ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    contactId.toLong())
        }

        /**
         * Maps the two known arrangements to readable labels for logging. Any other value is
         * printed with an "unexpected value" tag.
         */
        private fun logDisplayOrder(dOrder: Int): String {
            return if (dOrder == ContactNamesArrangement.FirstNameThenLastName.rawValue) {
                "1 (FIRST NAME FIRST)"
            } else if (dOrder == ContactNamesArrangement.LastNameThenFirstName.rawValue) {
                "2 (LAST NAME FIRST)"
            } else {
                "$dOrder (unexpected value)"
            }
        }

        private fun logSortOrder(sOrder: Int): String {
            return if (sOrder == ContactsSortBy.FirstName.rawValue) {
                "1 (BY FIRST NAME)"
            } else if (sOrder == ContactsSortBy.LastName.rawValue) {
                "2 (BY LAST NAME)"
            } else {
                "$sOrder (unexpected value)"
            }
        }
    }
}
