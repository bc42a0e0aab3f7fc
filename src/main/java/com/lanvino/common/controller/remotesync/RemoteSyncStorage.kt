/*
 * Persists three queues of pending sync requests per account in one SharedPreferences file. Each
 * queue is a JSON array stored under a key built from the account string and a queue-name
 * constant. The public retrieve, save and remove methods for each queue only pick the key and a
 * Gson TypeToken, then hand off to shared private helpers. Reads return RxJava Singles whose lists
 * are decoded and deduplicated. Saves read the stored list, append, deduplicate and write back on
 * the io scheduler under a lock on this object; single removals read, filter by requestId and
 * rewrite.
 */
package com.lanvino.common.controller.remotesync

import android.content.Context
import android.util.Log
import com.lanvino.common.controller.remotesync.SyncRequest.SyncItemRequest
import com.lanvino.common.controller.remotesync.SyncRequest.UpdateConversationRequest
import com.lanvino.common.controller.remotesync.SyncRequest.UpdateItemRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Being a Kotlin object, the synchronized(this) lock in addSyncItems is one monitor shared by
 * every caller in the process.
 */
object RemoteSyncStorage {
    private val TAG = this.javaClass.simpleName

    /**
     * Queue-name suffixes; createKey joins each with the account string, so each account and queue
     * pair gets its own key.
     */
    private const val REMOTE_SYNC_ITEM = "REMOTE_SYNC_ITEM"
    private const val REMOTE_SYNC_UPDATE_CONVERSATION_DATA = "REMOTE_SYNC_UPDATE_CONVERSATION_DATA"
    private const val REMOTE_SYNC_UPDATE_ITEM_DATA = "REMOTE_SYNC_UPDATE_ITEM_DATA"


    /**
     * The name of the file that contains the data requests
     */
    var fileName: String = "RemoteSyncStorage"


    /**
     * Retrieves the current list of stored sync items
     */
    fun retrieveRemoteSyncPendingList(context: Context, remoteSyncData: RemoteSyncData): Single<List<SyncItemRequest>> {
        val key = createKey(remoteSyncData, REMOTE_SYNC_ITEM)
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build SyncItemRequest objects rather than untyped maps.
        val type = object : TypeToken<List<SyncItemRequest>>() {}.type

        // Nothing is read until the Single is subscribed; a key that was never saved reads as an
        // empty string and comes back as an empty list.
        return getJsonData(context, key)
                .parseJson(type)
    }

    /**
     * Retrieves the current list of stored update conversation items
     */
    fun retrieveUpdateConversationPendingList(context: Context, remoteSyncData: RemoteSyncData): Single<List<UpdateConversationRequest>> {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_CONVERSATION_DATA)
        val type = object : TypeToken<List<UpdateConversationRequest>>() {}.type

        return getJsonData(context, key)
                .parseJson(type)
    }

    /**
     * Retrieves the current list of stored update item items
     */
    fun retrieveUpdateItemPendingList(context: Context, remoteSyncData: RemoteSyncData): Single<List<UpdateItemRequest>> {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_ITEM_DATA)
        val type = object : TypeToken<List<UpdateItemRequest>>() {}.type

        return getJsonData(context, key)
                .parseJson(type)
    }


    /**
     * Saves a single request
     */
    fun savePendingSyncItem(context: Context, remoteSyncData: RemoteSyncData, item: SyncItemRequest) {
        // Goes through the same append-and-deduplicate path as a full list, so an item equal to
        // one already stored is not added a second time.
        saveSyncItemPendingList(context, remoteSyncData, listOf(item))
    }

    /**
     * Saves item sync requests
     */
    fun saveSyncItemPendingList(context: Context, remoteSyncData: RemoteSyncData, items: List<SyncItemRequest>) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_ITEM)
        val type = object : TypeToken<List<SyncItemRequest>>() {}.type
        // Returns at once, because the write is scheduled on an io thread; a retrieve issued right
        // after may not yet see these items.
        addSyncItems(context, key, items, type)
    }

    /**
     * Saves update conversation requests
     */
    fun saveUpdateConversationPendingList(context: Context, remoteSyncData: RemoteSyncData, items: List<UpdateConversationRequest>) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_CONVERSATION_DATA)
        val type = object : TypeToken<List<UpdateConversationRequest>>() {}.type
        addSyncItems(context, key, items, type)
    }

    /**
     * Saves update item requests
     */
    fun saveUpdateItemPendingList(context: Context, remoteSyncData: RemoteSyncData, items: List<UpdateItemRequest>) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_ITEM_DATA)
        val type = object : TypeToken<List<UpdateItemRequest>>() {}.type
        addSyncItems(context, key, items, type)
    }


    /**
     * Removes all item sync requests
     */
    fun removeAllSyncItems(context: Context, remoteSyncData: RemoteSyncData) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_ITEM)
        // Removes only this queue's key for this account; the other two queues and other accounts
        // stay in place.
        clearDataFromKey(context, key)
    }

    /**
     * Removes all update conversation requests
     */
    fun removeAllUpdateConversationItems(context: Context, remoteSyncData: RemoteSyncData) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_CONVERSATION_DATA)
        clearDataFromKey(context, key)
    }

    /**
     * Removes all update item requests
     */
    fun removeAllUpdateItems(context: Context, remoteSyncData: RemoteSyncData) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_ITEM_DATA)
        clearDataFromKey(context, key)
    }


    /**
     * Removes the item sync request with the given id
     */
    fun removeSyncItem(context: Context, remoteSyncData: RemoteSyncData, requestId: Long) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_ITEM)
        val type = object : TypeToken<List<SyncItemRequest>>() {}.type
        // The explicit type argument fixes T for the generic helper, which cannot infer it from
        // the Type parameter.
        removeSyncItemData<SyncItemRequest>(context, key, requestId, type)
    }

    /**
     * Removes the update conversation request with the given id
     */
    fun removeUpdateConversationData(context: Context, remoteSyncData: RemoteSyncData, requestId: Long) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_CONVERSATION_DATA)
        val type = object : TypeToken<List<UpdateConversationRequest>>() {}.type
        removeSyncItemData<UpdateConversationRequest>(context, key, requestId, type)
    }

    /**
     * Removes the update item request with the given id
     */
    fun removeUpdateItem(context: Context, remoteSyncData: RemoteSyncData, requestId: Long) {
        val key = createKey(remoteSyncData, REMOTE_SYNC_UPDATE_ITEM_DATA)
        val type = object : TypeToken<List<UpdateItemRequest>>() {}.type
        removeSyncItemData<UpdateItemRequest>(context, key, requestId, type)
    }

    /*
     * Generic Functions to save/retrieve data
     */

    /**
     * Saves the given data to the given location
     */
    private fun <T : SyncRequest> storeToJson(context: Context, key: String, list: List<T>) {
        // fileName is read on each call, so changing it sends all later reads, writes and clears
        // to a different preferences file.
        val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        prefs?.let { it ->
            val editor = it.edit()

            val type = object : TypeToken<List<T>>() {}.type
            editor.putString(key, Gson().toJson(list, type))
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, reporting no result.
            editor.apply()
        }
    }

    /**
     * Read-modify-write: the blockingGet runs on the io thread chosen by subscribeOn, and the
     * synchronized block stops two concurrent saves from reading the same old list and overwriting
     * each other's additions.
     */
    private fun <T : SyncRequest> addSyncItems(context: Context, key: String, items: List<T>, type: Type): Disposable {
        return Single.fromCallable {
            synchronized(this) {
                val stored = getSyncItemsByKey<T>(context, key, type).blockingGet()
                // distinct keeps first occurrences in order, judged by the request types' equals.
                // Example: stored [A, B] plus items [B, C] is written as [A, B, C].
                storeToJson(context, key, (stored + items).distinct())
            }
        }.subscribeOn(Schedulers.io())
                .subscribe({ }, { error -> Log.w(TAG, "addSyncItems # Failed to save data. Error : $error") })
    }

    /**
     * Clears the data at the given key
     */
    private fun clearDataFromKey(context: Context, key: String) {
        val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        prefs?.let { it ->
            it.edit().apply {
                remove(key)
                apply()
            }
        }
    }

    /**
     * @return A key based on the given account information
     */
    private fun createKey(data: RemoteSyncData, syncItemType: String): String {
        // Example: accountSyncString "a1" with REMOTE_SYNC_ITEM gives the key
        // "a1:REMOTE_SYNC_ITEM".
        return "${data.accountSyncString}:$syncItemType"
    }

    /**
     * Retrieves the json data associated with the given key
     */
    private fun getJsonData(context: Context, key: String): Single<String> {
        // fromCallable does the preferences read on the subscribing thread; observeOn only moves
        // the later map steps onto io.
        return Single.fromCallable {
            val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

            // A missing key and a null preferences object both become an empty string, which every
            // decoding step turns into an empty list.
            prefs?.getString(key, "") ?: ""
        }.observeOn(Schedulers.io())
    }

    /**
     * Used by addSyncItems inside its lock; decodes the same way as parseJson but starts from the
     * key.
     */
    private fun <T : SyncRequest> getSyncItemsByKey(context: Context, key: String, type: Type): Single<List<T>> {
        return getJsonData(context, key)
                .map { jsonString ->
                    if (jsonString.isEmpty()) {
                        listOf<T>()
                    } else {
                        Gson().fromJson(jsonString, type)
                    }
                }
                .map {
                    it.distinct()
                }
    }

    /**
     * Extension on the Single from getJsonData, so each retrieve method chains decoding onto the
     * read; T is inferred from the caller's declared return type.
     */
    private fun <T : SyncRequest> Single<String>.parseJson(type: Type): Single<List<T>> {
        return this
                .map { jsonString ->
                    if (jsonString.isEmpty()) {
                        listOf<T>()
                    } else {
                        Gson().fromJson(jsonString, type)
                    }
                }
                .map {
                    // Deduplicates on every read, so callers get each equal request only once even
                    // if the stored array holds repeats.
                    it.distinct()
                }

    }

    /**
     * Unlike addSyncItems, this runs without the object lock: the read happens on the calling
     * thread at subscription, and the filtering and write happen on io.
     */
    private fun <T : SyncRequest> removeSyncItemData(context: Context, key: String, requestId: Long, type: Type): Disposable {


        return getJsonData(context, key)
                .map { jsonString ->
                    if (jsonString.isEmpty()) {
                        listOf<T>()
                    } else {
                        Gson().fromJson(jsonString, type)
                    }
                }
                .map {
                    it.distinct()
                }
                .map { list ->
                    val filteredList = list.filter { it.requestId == requestId }
                    // Collects every entry with the given requestId, then minus drops all of them
                    // from a copy. Example: ids [1, 2, 3] with requestId 2 gives [1, 3]; an
                    // unknown id leaves the list as it is, and it is still rewritten.
                    val mutableList = list.toMutableList()
                    mutableList.minus(filteredList)
                }
                .subscribe({ list ->
                    storeToJson(context, key, list)
                }, { error -> Log.w(TAG, "removeSyncItemData # Failed to remove data. Error : $error") })
    }


    /**
     * Reified wrapper that builds the TypeToken from T at the call site, so the caller passes no
     * Type.
     */
    private inline fun <reified T> Gson.fromJson(json: String): T = this.fromJson<T>(json, object: TypeToken<T>(){}.type)

    /**
     * Returns this list typed as List<T> when every element is a T, otherwise null; an empty list
     * passes because all is true when there are no elements.
     */
    private inline fun <reified T> List<*>.checkItemsAre(): List<T>? {
        return if( this.all { it is T } ){
            this as List<T>
        } else{
            null
        }
    }
}
