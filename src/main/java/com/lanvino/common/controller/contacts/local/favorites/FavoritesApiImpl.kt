/*
 * Keeps a SQLite table of favorite contacts and keeps it in step with the contacts source. The
 * constructor subscribes to the contacts observable, and each accepted event runs a sync pass.
 * That pass reloads every stored favorite's contact, refreshes its name and photo, clears a
 * preferred number the contact no longer has, and deletes favorites whose contact is gone. Reads
 * and writes run as blocking StorIO calls, and listeners are told of a change only when the write
 * reports complete success. initialize builds the database and engine once, every other method
 * force-unwraps them, and destroy closes them.
 */
package com.lanvino.common.controller.contacts.local.favorites

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.lanvino.common.controller.contacts.local.Contact
import com.lanvino.common.controller.contacts.local.ContactsApi
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.lists.array.ArrayListItem
import com.lanvino.common.util.Log
import com.lanvino.common.util.sqlite.CpcStorIOSQLite
import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.queries.Query

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * Also serves as the database's error handler, because it passes itself to FavoritesDatabase.
 */
class FavoritesApiImpl(context: Context,
                       private val mContactsApi: ContactsApi) : FavoritesApi, DatabaseErrorHandler {

    /**
     * A copy-on-write set lets listeners be added or removed while a notification loop is
     * iterating, and a listener added twice is held only once.
     */
    private val mListeners: MutableSet<FavoritesApiListener>

    /**
     * initialize and loadPhoneNumbersBlocking force-unwrap this reference, so they throw if the
     * context has been collected.
     */
    private val mContextRef: WeakReference<Context>
    /**
     * Null until initialize runs, after which every method uses it with !!.
     */
    private var mStorioEngine: StorIOSQLite? = null
    private var mDatabase: FavoritesDatabase? = null

    /**
     * Held so destroy can end the contacts subscription.
     */
    private val mContactsObserverDisposable: Disposable?

    init {
        mContextRef = WeakReference(context)
        mListeners = CopyOnWriteArraySet()

        // throttleFirst passes the first change in each one-second window and drops the others, so
        // a burst of contact changes triggers one sync. An error is only logged, and per RxJava it
        // ends the subscription, so later changes are not synced.
        mContactsObserverDisposable = mContactsApi.observable
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe({ updateFavoriteBase() }, { throwable -> Log.e(TAG, "Contacts observer error", throwable) })

        initialize()
    }

    private fun initialize() {
        // The mapping lets the engine read, write and delete FavoriteDataItem objects through the
        // given resolvers.
        val typeMapping = SQLiteTypeMapping.builder<FavoriteDataItem>()
                .putResolver(FavoriteDataItemStorIOSQLitePutResolver())
                .getResolver(FavoriteDataItemStorIOSQLiteGetResolver())
                .deleteResolver(FavoriteDataItemStorIOSQLiteDeleteResolver())
                .build()

        // The application context is used so the database helper does not hold a shorter-lived
        // context.
        val context = mContextRef.get()!!.applicationContext
        mDatabase = FavoritesDatabase(context, this)

        mStorioEngine = CpcStorIOSQLite.builder()
                .sqliteOpenHelper(mDatabase!!)
                .addTypeMapping(FavoriteDataItem::class.java, typeMapping)
                .build()
    }

    // Syncs stored favorites with the current contact data: removes favorites whose contact is gone,
    // refreshes name and photo, and drops a preferred number that the contact no longer has.
    private fun updateFavoriteBase() {
        // With no favorites there is nothing to check.
        if (getListOfAllFavorite()!!.isEmpty()) {
            return
        }
        // Sets keep an item once even when both its name and its photo change, so it is written a
        // single time.
        val updated = LinkedHashSet<FavoriteDataItem>()
        val removed = LinkedHashSet<FavoriteDataItem>()

        for (i in getListOfAllFavorite()!!.indices) {
            val item = getListOfAllFavorite()!![i]

            var contact: Contact? = null
            var lookupFailed = false
            try {
                // A lookup error is recorded before onErrorComplete turns it into an empty result,
                // so a failed lookup skips this favorite instead of reading as a missing contact.
                contact = mContactsApi.getContact()
                        .byId(item.id.toString())
                        .withPhones()
                        .withSoftPhones()
                        .asMaybe()
                        .doOnError { lookupFailed = true }
                        .onErrorComplete()
                        .blockingGet()
            } catch (e: Exception) {
                Log.e(TAG, "ContactsApi error", e)
                continue
            }
            if (lookupFailed) {
                continue
            }


            if (contact == null) {
                removed.add(item)
                continue
            }
            // A blank display name becomes "" so that it can be compared with the stored name.
            val name = if (TextUtils.isEmpty(contact.displayName)) "" else contact.displayName
            if (!TextUtils.equals(item.name, name)) {
                item.name = name!!
                updated.add(item)
            }

            if (!TextUtils.equals(item.imageUri, contact.photoUri)) {
                item.imageUri = contact.photoUri
                updated.add(item)
            }


            // A preferredAction of 0 means no remembered number. Each contact number is formatted
            // the same way loadPhoneNumbersBlocking formats it before being compared with the
            // stored address. For example, if the stored address matches none of the contact's
            // numbers, the action resets to 0 and the address to null.
            if (item.preferredAction != 0) {
                var numberFound = false
                for (number in contact.allPhoneNumbers) {
                    val phoneNumberStr = BriaGraph.phoneNumberUtils.getFormattedNumber(number.number, false)
                    if (TextUtils.equals(item.preferredAddress, phoneNumberStr)) {
                        numberFound = true
                        break
                    }
                }
                if (!numberFound) {
                    item.preferredAction = 0
                    item.preferredAddress = null
                    updated.add(item)
                }
            }
        }
        // Both calls return false on an empty array without touching the database, so a pass that
        // found no changes writes nothing.
        updateFavorites(updated.toTypedArray())
        removeFavorites(removed.toTypedArray())
    }

    override fun addFavorite(favorite: FavoriteDataItem): Boolean {
        val putResult = mStorioEngine!!.put()
                .`object`(favorite)
                .prepare()
                .executeAsBlocking()

        // A put on an id that already exists is an update, so it returns false here and no
        // listener is called.
        val result = putResult.wasInserted()

        if (result) {
            for (listener in mListeners) {
                listener.onFavoriteAdded(favorite)
            }
        }

        return result
    }

    override fun addFavorites(favorites: Array<FavoriteDataItem>): Boolean {
        if (favorites.isEmpty()) {
            return false
        }

        val results = mStorioEngine!!.put()
                .objects(favorites.toList())
                .prepare()
                .executeAsBlocking()

        // All or nothing: for three favorites where one already exists, there are two inserts, the
        // result is false, and no listener hears of any of them even though the rows were written.
        val result = results.numberOfInserts() == favorites.size

        if (result) {
            for (listener in mListeners) {
                for (favorite in favorites) {
                    listener.onFavoriteAdded(favorite)
                }
            }
        }

        return result
    }

    override fun addListener(listener: FavoritesApiListener) {
        mListeners.add(listener)
    }

    /**
     * Runs getFavorite on the computation scheduler. A non-numeric id makes parseInt throw, and
     * the exception reaches the subscriber as an error.
     */
    override fun calculateIsContactFavorite(contactId: String): Single<FavoriteDataItem> {
        return Observable
                .fromCallable<FavoriteDataItem> { getFavorite(Integer.parseInt(contactId)) }
                .firstOrError()
                .subscribeOn(Schedulers.computation())

    }


    /**
     * Listeners get a single onFavoritesCleared call rather than one removal call per item.
     */
    override fun clearAllFavorites(): Boolean {
        val results = mStorioEngine!!.delete()
                .objects(getListOfAllFavorite()!!).prepare()
                .executeAsBlocking()

        var result = true

        for (favorite in getListOfAllFavorite()!!) {
            if (results.wasNotDeleted(favorite)) {
                result = false
                break
            }
        }


        if (result) {
            for (listener in mListeners) {
                listener.onFavoritesCleared()
            }
        }

        return result
    }

    override fun count(): Single<Int> {
        return Single.fromCallable<Int> {
            // Counts rows directly on the readable database, outside the engine. It runs when
            // subscribed, on the subscriber's thread, because there is no subscribeOn.
            DatabaseUtils.queryNumEntries(mDatabase!!.readableDatabase, "Favorites")
                    .toInt()
        }
    }

    /**
     * The subscription is disposed first so that no sync pass starts against the closed database.
     * An IOException from closing is ignored.
     */
    override fun destroy() {
        mContactsObserverDisposable?.dispose()
        mListeners.clear()
        try {
            mDatabase!!.close()
            mStorioEngine!!.close()
        } catch (ignored: IOException) {
        }

    }

    /**
     * Returns null when no row has this _id.
     */
    override fun getFavorite(id: Int): FavoriteDataItem? {
        val query = Query.builder()
                .table("Favorites")
                .where("_id = ?")
                .whereArgs(id)
                .build()

        return mStorioEngine!!.get()
                .`object`(FavoriteDataItem::class.java)
                .withQuery(query)
                .prepare()
                .executeAsBlocking()
    }


    override fun getListOfAllFavorite(): List<FavoriteDataItem>? {
        val query = Query.builder()
                .table("Favorites")
                .orderBy("name")
                .build()

        return mStorioEngine!!.get()
                .listOfObjects(FavoriteDataItem::class.java)
                .withQuery(query)
                .prepare()
                .executeAsBlocking()
    }

    /**
     * The argument goes to LIKE unchanged, so the caller supplies any wildcards; for example,
     * "Ann%" matches names that begin with Ann.
     */
    override fun getListOfAllFavorite(query: String): List<FavoriteDataItem>? {
        val nameQuery = Query.builder()
                .table("Favorites")
                .orderBy("name")
                .where("name like ?")
                .whereArgs(query)
                .build()

        return mStorioEngine!!.get()
                .listOfObjects(FavoriteDataItem::class.java)
                .withQuery(nameQuery)
                .prepare()
                .executeAsBlocking()
    }

    override fun isContactFavorite(contactId: String): Boolean {
        // Throws NumberFormatException if contactId is not numeric.
        val favorite = getFavorite(Integer.parseInt(contactId))
        return favorite != null
    }

    override fun loadPhoneNumbersBlocking(favorite: FavoriteDataItem): ArrayList<ArrayListItem> {
        try {
            // A lookup error turns into an empty result through onErrorComplete, and empty numbers
            // are filtered out. Each entry holds the favorite's id, the number's label and the
            // formatted number. toList collects into an ArrayList, which the cast relies on.
            return mContactsApi
                    .getContact()
                    .byId(favorite.id.toString())
                    .withPhones()
                    .withSoftPhones()
                    .asMaybe()
                    .onErrorComplete()
                    .flatMapObservable { contact -> Observable.fromIterable(contact.allPhoneNumbers) }
                    .filter { phoneNumber -> !TextUtils.isEmpty(phoneNumber.number) }
                    .map { phoneNumber ->
                        val formattedNumber = BriaGraph.phoneNumberUtils.getFormattedNumber(phoneNumber.number, false)
                        ArrayListItem(
                                favorite.id,
                                phoneNumber.getCombinedNumberLabel(mContextRef.get()!!),
                                formattedNumber)
                    }.toList()
                    .blockingGet() as ArrayList<ArrayListItem>
        } catch (e: Exception) {
            // Any other failure, including a collected context, is logged and yields an empty
            // list.
            Log.e(TAG, "ContactsApi error", e)
            return ArrayList()
        }

    }

    /**
     * Throwing makes corruption surface as an exception rather than letting work continue on the
     * damaged data.
     */
    override fun onCorruption(database: SQLiteDatabase) {
        Log.e(TAG, "Data at $database is corrupted")
        throw IllegalStateException("Favorites data corruption error")
    }

    override fun removeFavorite(id: Int): Boolean {
        // Falls through to the object overload only when the row exists; otherwise it returns
        // false.
        val existedFavorite = getFavorite(id)
        return existedFavorite != null && removeFavorite(existedFavorite)
    }

    override fun removeFavorite(favorite: FavoriteDataItem): Boolean {
        val deleteResult = mStorioEngine!!.delete()
                .`object`(favorite)
                .prepare()
                .executeAsBlocking()

        // Counts as success only when exactly one row was deleted.
        val result = deleteResult.numberOfRowsDeleted() == 1

        if (result) {
            for (listener in mListeners) {
                listener.onFavoriteRemoved(favorite)
            }
        }

        return result
    }

    override fun removeFavorites(favorites: Array<FavoriteDataItem>): Boolean {
        if (favorites.isEmpty()) {
            return false
        }

        val results = mStorioEngine!!.delete()
                .objects(favorites.toList())
                .prepare()
                .executeAsBlocking()

        var result = true

        // Success requires that every item was deleted, and only then does each listener hear
        // about every item.
        for (favorite in favorites) {
            if (results.wasNotDeleted(favorite)) {
                result = false
                break
            }
        }

        if (result) {
            for (listener in mListeners) {
                for (favorite in favorites) {
                    listener.onFavoriteRemoved(favorite)
                }
            }
        }

        return result
    }

    override fun removeListener(listener: FavoritesApiListener) {
        mListeners.remove(listener)
    }

    override fun updateFavorite(favorite: FavoriteDataItem): Boolean {
        val putResult = mStorioEngine!!.put()
                .`object`(favorite)
                .prepare()
                .executeAsBlocking()

        val result = putResult.wasUpdated()

        if (result) {
            for (listener in mListeners) {
                listener.onFavoriteUpdated(favorite)
            }
        }

        return result
    }

    /**
     * preferredAction 1 marks a remembered number, which the sync pass later checks against the
     * contact's numbers.
     */
    override fun updateFavoriteCallChoice(favorite: FavoriteDataItem, number: String?, rememberChoice: Boolean) {
        if (rememberChoice) {
            favorite.preferredAction = 1
            favorite.preferredAddress = number
        } else {
            favorite.preferredAction = 0
            favorite.preferredAddress = null
        }

        // The success flag from updateFavorite is discarded.
        updateFavorite(favorite)
    }

    override fun updateFavorites(favorites: Array<FavoriteDataItem>): Boolean {
        if (favorites.isEmpty()) {
            return false
        }

        val results = mStorioEngine!!.put()
                .objects(favorites.toList())
                .prepare()
                .executeAsBlocking()

        // Any item not yet in the table is inserted rather than updated, which makes the count
        // fall short. The result is then false and no listener is called.
        val result = results.numberOfUpdates() == favorites.size

        if (result) {
            for (listener in mListeners) {
                for (favorite in favorites) {
                    listener.onFavoriteUpdated(favorite)
                }
            }
        }

        return result
    }

    companion object {
        private const val TAG = "FavoritesApiImpl"
    }
}
