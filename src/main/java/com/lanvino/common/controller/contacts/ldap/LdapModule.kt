package com.lanvino.common.controller.contacts.ldap

import android.content.Context
import android.os.Looper
import com.lanvino.common.R
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.network.INetworkObserver
import com.lanvino.common.network.NetworkModule
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.SyncObservableDelegate
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The LDAP directory: searches the configured server for the directory tab and keeps the last
 * search's results ([ldapList]), each numbered by its position, which is also the id the tab
 * passes on ("CONTACT_ID").
 *
 * The server is talked to through [LdapDirectoryClient] on one background thread. Between
 * [connect] and [disconnect] the bound connection is kept for successive searches; otherwise
 * each search opens and closes its own.
 */
class LdapModule(private val context: Context,
                 private val networkModule: NetworkModule) : IObservable<ILdapModuleObserver>, INetworkObserver {

    private val observers = SyncObservableDelegate<ILdapModuleObserver>()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "LdapModule").apply { isDaemon = true }
    }

    private val lock = Any()
    private val results = ArrayList<LdapContactDataObject>()

    /** Only used on the executor's thread. */
    private var client: LdapDirectoryClient? = null
    private var clientConfig: LdapServerConfig? = null

    @Volatile private var keepConnected = false
    @Volatile private var lastQuery: String? = null
    @Volatile private var searchGeneration = 0
    @Volatile private var lastErrorString = 0
    @Volatile private var destroyed = false

    /** True while a search started by [setDirectorySearchString] runs. */
    @Volatile
    var isDataLoading: Boolean = false

    /** The results of the last search, ordered by the contact sort order setting. */
    val ldapList: List<LdapContactDataObject>
        get() = synchronized(lock) { ArrayList(results) }

    /** What the tab shows when [ldapList] is empty: why the last search failed, or "no results". */
    val errorDataString: Int
        get() = if (lastErrorString != 0) lastErrorString else R.string.tNoResults

    init {
        networkModule.attachWeakObserver(this)
    }

    override fun attachWeakObserver(observer: ILdapModuleObserver) {
        observers.attachWeakObserver(observer)
    }

    override fun detachObserver(observer: ILdapModuleObserver) {
        observers.detachObserver(observer)
    }

    private fun fireOnDirectoryListUpdated() {
        observers.notifyObservers(INotificationAction { it.onDirectoryListUpdated() })
    }

    fun lastSearchedQuery(): String? = lastQuery

    /** Opens (and binds) the connection ahead of searches and keeps it until [disconnect]. */
    fun connect() {
        keepConnected = true
        execute {
            val config = LdapServerConfig.read(context)
            if (config != null) {
                try {
                    clientFor(config)
                } catch (e: Exception) {
                    Log.w(TAG, "connect failed: " + e.message)
                    closeClient()
                }
            }
        }
    }

    fun disconnect() {
        keepConnected = false
        execute { closeClient() }
    }

    /**
     * Searches the directory for [query] (names, numbers and e-mail addresses containing it). An
     * empty query empties the list. Observers hear of the new list once the server answered; a
     * newer search supersedes one still waiting.
     */
    fun setDirectorySearchString(query: String) {
        lastQuery = query
        val generation = synchronized(lock) { ++searchGeneration }
        if (query.isBlank()) {
            synchronized(lock) { results.clear() }
            isDataLoading = false
            lastErrorString = 0
            fireOnDirectorySearchFinished()
            return
        }
        isDataLoading = true
        execute {
            if (generation != searchGeneration) return@execute
            var found: List<LdapContactDataObject> = emptyList()
            val config = LdapServerConfig.read(context)
            if (config == null) {
                lastErrorString = R.string.tLdapNotConfigured
            } else {
                try {
                    found = toContacts(search(config, queryFilter(query.trim()), config.maxResults))
                    lastErrorString = 0
                } catch (e: Exception) {
                    Log.w(TAG, "search failed: " + e.message)
                    lastErrorString = R.string.tLdapSearchFailed
                }
            }
            if (generation == searchGeneration) {
                synchronized(lock) {
                    results.clear()
                    results.addAll(found)
                }
                isDataLoading = false
                fireOnDirectorySearchFinished()
            }
        }
    }

    private fun fireOnDirectorySearchFinished() {
        if (!destroyed) fireOnDirectoryListUpdated()
    }

    /** Forgets the last search and its results. */
    fun clearAllCollections() {
        synchronized(lock) {
            searchGeneration++
            results.clear()
        }
        lastQuery = null
        isDataLoading = false
        lastErrorString = 0
        fireOnDirectoryListUpdated()
    }

    /** The entry at this position of [ldapList], or null. */
    fun getDirectoryContactItem(position: Int): LdapContactDataObject? = synchronized(lock) {
        results.getOrNull(position)
    }

    /** The entry of [ldapList] with this id (its position, as text), or null. */
    fun getContact(contactId: String?): LdapContactDataObject? {
        val id = contactId?.trim()?.toIntOrNull() ?: return null
        return synchronized(lock) { results.firstOrNull { it.id == id } }
    }

    /**
     * The directory entry with this number: first among the current results, then (off the main
     * thread only, as this waits for the server) by asking the server. When several entries have
     * the number, the one whose name is [displayName] is preferred.
     */
    fun getContact(number: String?, displayName: String?): LdapContactDataObject? {
        if (number.isNullOrBlank()) return null
        val local = synchronized(lock) { results.filter { hasNumber(it, number) } }
        if (local.isNotEmpty()) return pickByName(local, displayName)
        if (Looper.myLooper() == Looper.getMainLooper()) return null
        val config = LdapServerConfig.read(context) ?: return null
        return try {
            val entries = LdapDirectoryClient(config.serverUrl, config.timeoutMs).use { oneShot ->
                oneShot.connect(config.bindDn, config.password)
                oneShot.search(config.baseDn, numberFilter(number.trim()), ATTRIBUTES, 10, config.timeoutMs / 1000)
            }
            pickByName(toContacts(entries).filter { hasNumber(it, number) }, displayName)
        } catch (e: Exception) {
            Log.w(TAG, "number lookup failed: " + e.message)
            null
        }
    }

    fun destroy() {
        destroyed = true
        networkModule.detachObserver(this)
        synchronized(lock) {
            searchGeneration++
            results.clear()
        }
        execute { closeClient() }
        executor.shutdown()
    }

    // INetworkObserver: a connection kept across a network change is dead; the next search opens
    // a new one.
    override fun onNetworkConnected(networkType: INetworkObserver.ENetworkType, mobileType: INetworkObserver.EMobileType) {
        execute { closeClient() }
    }

    override fun onNetworkDisconnected() {
        execute { closeClient() }
    }

    // === Server side (executor thread) ===

    private fun execute(task: () -> Unit) {
        if (executor.isShutdown) return
        try {
            executor.execute(Runnable { task() })
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            // shut down meanwhile
        }
    }

    private fun clientFor(config: LdapServerConfig): LdapDirectoryClient {
        val current = client
        if (current != null && current.isConnected && config == clientConfig) return current
        closeClient()
        val fresh = LdapDirectoryClient(config.serverUrl, config.timeoutMs)
        fresh.connect(config.bindDn, config.password)
        client = fresh
        clientConfig = config
        return fresh
    }

    private fun closeClient() {
        client?.close()
        client = null
        clientConfig = null
    }

    /** A kept connection the server dropped meanwhile is reopened once. */
    private fun search(config: LdapServerConfig, filter: LdapFilter, sizeLimit: Int): List<LdapEntry> {
        val timeLimit = config.timeoutMs / 1000
        val entries = try {
            clientFor(config).search(config.baseDn, filter, ATTRIBUTES, sizeLimit, timeLimit)
        } catch (e: LdapException) {
            if (e.resultCode >= 0) throw e
            closeClient()
            clientFor(config).search(config.baseDn, filter, ATTRIBUTES, sizeLimit, timeLimit)
        } catch (e: java.io.IOException) {
            closeClient()
            clientFor(config).search(config.baseDn, filter, ATTRIBUTES, sizeLimit, timeLimit)
        } finally {
            if (!keepConnected) closeClient()
        }
        return entries
    }

    companion object {
        private const val TAG = "LdapModule"

        private const val ATTR_CN = "cn"
        private const val ATTR_DISPLAY_NAME = "displayName"
        private const val ATTR_FIRST_NAME = "givenName"
        private const val ATTR_LAST_NAME = "sn"
        private const val ATTR_SOFTPHONE = "ipPhone"
        private const val ATTR_JOB_TITLE = "title"
        private const val ATTR_DEPARTMENT = "department"
        private const val ATTR_CITY = "l"
        private const val ATTR_WORK_PHONE = "telephoneNumber"
        private const val ATTR_OFFICE_PHONE = "otherTelephone"
        private const val ATTR_HOME_PHONE = "homePhone"
        private const val ATTR_MOBILE = "mobile"
        private const val ATTR_FAX = "facsimileTelephoneNumber"
        private const val ATTR_PAGER = "pager"
        private const val ATTR_EMAIL = "mail"
        private const val ATTR_JABBER = "jabberID"
        private const val ATTR_PHOTO_URL = "labeledURI"

        private val ATTRIBUTES = listOf(ATTR_CN, ATTR_DISPLAY_NAME, ATTR_FIRST_NAME, ATTR_LAST_NAME,
                ATTR_SOFTPHONE, ATTR_JOB_TITLE, ATTR_DEPARTMENT, ATTR_CITY, ATTR_WORK_PHONE,
                ATTR_OFFICE_PHONE, ATTR_HOME_PHONE, ATTR_MOBILE, ATTR_FAX, ATTR_PAGER, ATTR_EMAIL,
                ATTR_JABBER, ATTR_PHOTO_URL)

        private val NUMBER_ATTRIBUTES = listOf(ATTR_WORK_PHONE, ATTR_MOBILE, ATTR_HOME_PHONE,
                ATTR_SOFTPHONE, ATTR_OFFICE_PHONE, ATTR_FAX, ATTR_PAGER)

        /** People (and contacts) whose names, numbers or e-mail address contain the query. */
        @JvmStatic fun queryFilter(query: String): LdapFilter {
            val attributes = listOf(ATTR_CN, ATTR_DISPLAY_NAME, ATTR_FIRST_NAME, ATTR_LAST_NAME, ATTR_EMAIL) + NUMBER_ATTRIBUTES
            return LdapFilter.And(listOf(
                    LdapFilter.Equal("objectClass", "person"),
                    LdapFilter.Or(attributes.map { LdapFilter.contains(it, query) })))
        }

        @JvmStatic fun numberFilter(number: String): LdapFilter =
                LdapFilter.Or(NUMBER_ATTRIBUTES.map { LdapFilter.Equal(it, number) })

        /** Sorted by the contact sort order, then numbered by position. */
        @JvmStatic fun toContacts(entries: List<LdapEntry>): List<LdapContactDataObject> {
            val contacts = entries.map { toContact(it) }.toMutableList()
            try {
                contacts.sort()
            } catch (e: RuntimeException) {
                // the sort order setting cannot be read (no settings yet): keep the server's order
            }
            contacts.forEachIndexed { index, contact -> contact.id = index }
            return contacts
        }

        @JvmStatic fun toContact(entry: LdapEntry): LdapContactDataObject {
            val firstName = entry.first(ATTR_FIRST_NAME)
            val lastName = entry.first(ATTR_LAST_NAME)
            var nickname = entry.first(ATTR_DISPLAY_NAME, ATTR_CN)
            if (nickname.isEmpty()) nickname = "$firstName $lastName".trim()
            val contact = LdapContactDataObject(nickname, -1, firstName, lastName, entry.first(ATTR_MOBILE))
            contact.primaryContact = entry.first(ATTR_SOFTPHONE)
            contact.jobTitle = entry.first(ATTR_JOB_TITLE)
            contact.department = entry.first(ATTR_DEPARTMENT)
            contact.city = entry.first(ATTR_CITY)
            contact.businessPhoneNumber = entry.first(ATTR_WORK_PHONE)
            contact.officePhoneNumber = entry.first(ATTR_OFFICE_PHONE)
            contact.homePhoneNumber = entry.first(ATTR_HOME_PHONE)
            contact.fax = entry.first(ATTR_FAX)
            contact.pager = entry.first(ATTR_PAGER)
            contact.emailAddress = entry.first(ATTR_EMAIL)
            contact.jabber = entry.first(ATTR_JABBER)
            contact.photoURL = entry.first(ATTR_PHOTO_URL).substringBefore(' ')
            return contact
        }

        private fun digits(number: String): String = number.filter { it.isDigit() || it == '+' }

        @JvmStatic fun hasNumber(contact: LdapContactDataObject, number: String): Boolean {
            val wanted = digits(number.substringBefore('@'))
            if (wanted.isEmpty()) return false
            return listOf(contact.mobile, contact.businessPhoneNumber, contact.officePhoneNumber,
                    contact.homePhoneNumber, contact.fax, contact.pager, contact.primaryContact, contact.softphone)
                    .any { !it.isNullOrEmpty() && digits(it.substringBefore('@')) == wanted }
        }

        private fun pickByName(candidates: List<LdapContactDataObject>, displayName: String?): LdapContactDataObject? {
            if (candidates.isEmpty()) return null
            if (!displayName.isNullOrBlank()) {
                candidates.firstOrNull {
                    it.nickName.equals(displayName, ignoreCase = true) ||
                            "${it.firstName} ${it.lastName}".trim().equals(displayName.trim(), ignoreCase = true)
                }?.let { return it }
            }
            return candidates[0]
        }
    }
}

/**
 * Where the directory is and how to log in. The values are the settings named LdapServerUrl
 * (e.g. "ldap://host:389", or ldaps://), LdapUsername (the bind DN, empty for an anonymous bind),
 * LdapPassword and LdapRootDn (the search base); null while no server is set.
 */
internal data class LdapServerConfig(val serverUrl: String,
                                     val bindDn: String,
                                     val password: String,
                                     val baseDn: String,
                                     val timeoutMs: Int = 10_000,
                                     val maxResults: Int = 100) {
    companion object {
        fun read(context: Context): LdapServerConfig? {
            val settings = Settings.get(context)
            val url = str(settings, "LdapServerUrl")
            if (url.isBlank()) return null
            return LdapServerConfig(url.trim(), str(settings, "LdapUsername"), str(settings, "LdapPassword"),
                    str(settings, "LdapRootDn"))
        }

        private fun str(settings: Settings, name: String): String {
            val setting = ESetting.getValue(name) ?: return ""
            return settings.getStr(setting) ?: ""
        }
    }
}
