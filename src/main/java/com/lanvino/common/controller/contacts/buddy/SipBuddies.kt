/*
 * Keeps an in-memory map of SIP buddies keyed by participant key, rebuilt from the contacts
 * database's extension records whenever contacts change, READ_CONTACTS is granted, a migration
 * import succeeds or the ImPresence setting changes. Each rebuild runs one Rx pipeline: it reads
 * the extensions on the io scheduler, parses them into keys, joins each key with its contact and
 * optional photo, then swaps the result into the map. A generation counter discards the results of
 * loads that have been superseded. After a swap, presence subscriptions are narrowed to the new
 * key set and observers get onBuddyListUpdated. shutdown detaches every observer and disposes
 * every subscription.
 */
package com.lanvino.common.controller.contacts.buddy

import android.content.Context
import android.text.TextUtils

import com.lanvino.common.controller.contacts.local.data.ContactExtensionData
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.im.Server
import com.lanvino.common.controller.im.SipChatParticipantKey
import com.lanvino.common.controller.migrate.MigrateCtrl
import com.lanvino.common.controller.migrate.MigrateImport
import com.lanvino.common.controller.presence.BuddyPresence
import com.lanvino.common.controller.presence.SipBuddyPresenceController
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.permission.PermissionsObservable
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.INotificationAction
import com.lanvino.common.util.IObservable
import com.lanvino.common.util.Log
import com.lanvino.common.util.Optional
import com.lanvino.common.util.SyncObservableDelegate

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.EnumSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * presenceController is stored as mPresenceCtrl. context is used only to load contact photos, and
 * contactsDB is used both to read extensions and to delete them.
 */
class SipBuddies(
    private val context: Context,
    private val settings: Settings,
    presenceController: SipBuddyPresenceController,
    private val migrateControllerObservable: IObservable<MigrateCtrl.IObserver>,
    private val contactsDB: ContactsDB
) {
    private var mLoadSipBuddiesFromDbDisposable: Disposable? = null
    /**
     * Each load and shutdown increments this counter. A load applies its result only if the value
     * it captured is still current. For example, load A captures 3 and load B captures 4, so if
     * A's list still arrives, 3 != 4 and A's list is dropped.
     */
    private val mLoadGeneration = AtomicInteger()
    /**
     * Concurrent because the load pipeline writes it from a background scheduler while the public
     * getters and the presence callback read it.
     */
    private val mSipBuddyMap = ConcurrentHashMap<SipChatParticipantKey, SipBuddy>()
    private val mObservable = SyncObservableDelegate<IObserver>()
    private val mSubscriptions = CompositeDisposable()
    private val mPresenceCtrl: SipBuddyPresenceController

    private val mSettingsObserver = object : ISettingsObserver {
        override fun onSettingsChanged(changedSettings: Set<ESetting>) {
            if (changedSettings.contains(ESetting.ImPresence)) {
                refreshBuddyStuff()
            }
        }
    }
    /**
     * Presence for a key that has no buddy in the map is ignored. For a known key, the buddy
     * object is updated in place before observers are told.
     */
    private val mPresenceCtrlObserver = object : SipBuddyPresenceController.IObserver {
        override fun onRemoteSipEndPresenceChanged(sipChatParticipantKey: SipChatParticipantKey, presence: BuddyPresence) {
            mSipBuddyMap[sipChatParticipantKey]?.also {
                it.presence = presence
                mObservable.notifyObservers(object : INotificationAction<IObserver> {
                    override fun execute(aObserver: IObserver) {
                        aObserver.onBuddyPresenceChanged(it)
                    }
                })
            }
        }
    }
    private val mMigrateCtrlObserver = object : MigrateCtrl.IObserver {
        override fun onImportStateChanged(state: MigrateImport.EMigrateImportState) {
            if (MigrateImport.EMigrateImportState.ImportSuccess == state) {
                loadSipBuddiesFromDB()
            }
        }
    }

    private var mContactsObserverDisposable: Disposable?

    init {
        mPresenceCtrl = presenceController

        // The three observers are attached weakly, so the fields above hold the only strong
        // references keeping them alive for this object's lifetime.
        settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.ImPresence))
        presenceController.observable.attachWeakObserver(mPresenceCtrlObserver)
        migrateControllerObservable.attachWeakObserver(mMigrateCtrlObserver)

        // Any emission from the contacts API triggers a full reload. This disposable is kept apart
        // from mSubscriptions and is disposed separately in shutdown.
        mContactsObserverDisposable = BriaGraph.getContactsApi().observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Consumer{loadSipBuddiesFromDB()}, Consumer<Throwable> { throwable ->
                    Log.w(TAG, "Contacts observer error: $throwable")
                })

        // Only a granted READ_CONTACTS result triggers a reload. Other permissions and denials are
        // filtered out.
        mSubscriptions.add(
                PermissionsObservable.observable
                    .filter { permission -> permission != null }
                    .filter { permission -> permission.permission == android.Manifest.permission.READ_CONTACTS && permission.granted }
                    .subscribe(Consumer{loadSipBuddiesFromDB()}, Consumer<Throwable> { throwable ->
                        Log.w(TAG, "Permissions observer error: $throwable")
                    }))

        // The initial load runs last, after every observer field and subscription has been set up.
        loadSipBuddiesFromDB()
    }

    private fun loadSipBuddiesFromDB() {
        Log.d(TAG, "loadSipBuddiesFromDB called")
        // Cancels any load still in flight, so only the newest pipeline can emit a list.
        mLoadSipBuddiesFromDbDisposable?.dispose()
        val generation = mLoadGeneration.incrementAndGet()
        // When presence is off, the map is emptied and observers are notified without touching the
        // DB. The generation has already been bumped, so an earlier load's result is also
        // discarded.
        if (!settings.getBool(ESetting.ImPresence)) {
            mSipBuddyMap.clear()
            mObservable.notifyObservers(object : INotificationAction<IObserver> {
                override fun execute(aObserver: IObserver) {
                    aObserver.onBuddyListUpdated()
                }
            })
            return
        }

        mLoadSipBuddiesFromDbDisposable = Observable.just(1)
            .observeOn(Schedulers.io())
            .map {
                Log.d(TAG, "Get all extensions.")
                contactsDB.allExtensionsData
            }
            .observeOn(Schedulers.computation())
            .flatMapIterable { extensions -> extensions }
            .flatMapMaybe { ext: ContactExtensionData ->
                val server: Server? = Server.tryCreateFromString(ext.domain)
                // An extension whose domain or number cannot be parsed becomes an empty Maybe. It
                // is logged and skipped rather than failing the whole list.
                SipChatParticipantKey.tryCreateFromServerAndUsername(server, ext.number)?.let { Maybe.just(Pair(it, ext.contactId)) }
                    ?: Log.w(TAG, "Could not parse $ext").let { Maybe.empty<Pair<SipChatParticipantKey,String>>() }
            }
            .flatMapMaybe { participantKeyWithContactId ->
                val contactId = participantKeyWithContactId.second
                val key = participantKeyWithContactId.first
                // An unknown contactId completes empty. doOnComplete fires only in that case,
                // because a Maybe that succeeds does not also complete.
                BriaGraph.getContactsApi().getContact().byId(contactId).asMaybe()
                    .doOnComplete {
                        Log.w(TAG, "Could not find contact for id: $contactId")
                    }
                    .map{ contact -> Pair(key,contact)} //Pair of SipChatParticipantKey and Contact
            }
            .flatMapMaybe{ participantKeyWithContact ->
                val key = participantKeyWithContact.first
                val contact = participantKeyWithContact.second
                // A missing photo is turned into Optional.missing, so a contact without a photo
                // still produces a buddy.
                contact.getPhotoAsMaybe(context)
                    .map{ photo -> Optional.strict(photo) }
                    .defaultIfEmpty(Optional.missing())
                    .map{ photo -> Triple(key, contact, photo) }
            } //Triple of SipChatParticipantKey, Contact and photo (maybe)
            .map { triple ->
                val key = triple.first
                val contact = triple.second
                val photo =  triple.third
                // An existing SipBuddy for the key is reused and updated, which keeps its current
                // presence value. Only new keys get a fresh object.
                val buddy = mSipBuddyMap[key] ?: SipBuddy(key)
                buddy.apply {
                    contactId = contact.id
                    imAddress = this.key.formattedAsEmailAddress
                    firstName = contact.firstName
                    lastName = contact.lastName
                    setDisplayName(contact.displayName)
                    setAvatar(photo.asNullable())
                }
            }
            .toList()
            .subscribe({ buddies ->
                if (generation != mLoadGeneration.get()) return@subscribe
                // The map is replaced wholesale: keys no longer in the DB drop out. If two
                // extensions yield the same key, the later one in the list wins.
                mSipBuddyMap.clear()
                buddies.filterNotNull().forEach{ buddy ->
                    mSipBuddyMap[buddy.key] = buddy
                }
                // Presence subscriptions are set to exactly the new key set, after the map has
                // been rebuilt.
                mPresenceCtrl.updateSipSubscriptions(mSipBuddyMap.values.map{ buddy: SipBuddy -> buddy.key }.toSet())
                mObservable.notifyObservers(object : INotificationAction<IObserver> {
                    override fun execute(aObserver: IObserver) {
                        aObserver.onBuddyListUpdated()
                    }
                })
            }, { throwable ->
                Log.w(TAG, "Loading sip buddies failed: $throwable")
            })
    }

    /**
     * Both branches clear the map first, so readers see an empty list until a reload completes.
     */
    private fun refreshBuddyStuff() {
        Log.d(TAG, "onSettingsChanged()")
        if (!settings.getBool(ESetting.ImPresence)) {
            mSipBuddyMap.clear()
            mObservable.notifyObservers(object : INotificationAction<IObserver> {
                override fun execute(aObserver: IObserver) {
                    aObserver.onBuddyListUpdated()
                }
            })
        }
        else {
            mSipBuddyMap.clear()
            loadSipBuddiesFromDB()
        }
    }

    /**
     * Returns the map's live values view, not a snapshot, so it reflects later loads and removals.
     */
    val allBuddies: Collection<SipBuddy>
        get() = mSipBuddyMap.values

    fun getBuddy(key: SipChatParticipantKey): SipBuddy? {
        return mSipBuddyMap[key]
    }

    fun getObservable(): IObservable<IObserver> {
        return mObservable
    }

    /**
     * An empty id yields missing. If several buddies share a contactId, the first one found in map
     * iteration order is returned.
     */
    fun getSipBuddyByContactId(contactId: String): Optional<SipBuddy> {
        return if (TextUtils.isEmpty(contactId)) {
            Optional.missing()
        } else mSipBuddyMap.values.firstOrNull { buddy -> TextUtils.equals(buddy.contactId, contactId) }.let { Optional.fromNullable(it)}
    }

    /**
     * A null argument reports through CrashInDebug and returns without changes.
     */
    fun removeBuddy(sipBuddy: SipBuddy?) {
        if (sipBuddy == null) {
            CrashInDebug.with(TAG, "Sip buddy is null.")
            return
        }
        // The order of steps is: cancel presence subscriptions for the key, drop it from the map,
        // delete the extension row by contactId, then notify observers.
        mPresenceCtrl.cancelAllSipSubscriptions(sipBuddy.key)
        mSipBuddyMap.remove(sipBuddy.key)
        contactsDB.deleteExtension(sipBuddy.contactId)
        mObservable.notifyObservers(object : INotificationAction<IObserver> {
            override fun execute(aObserver: IObserver) {
                aObserver.onBuddyListUpdated()
            }
        })
    }

    /**
     * Besides disposing the current load, bumping the generation ensures a list that still reaches
     * subscribe is discarded, and the map is left empty.
     */
    fun shutdown() {
        migrateControllerObservable.detachObserver(mMigrateCtrlObserver)
        mPresenceCtrl.getObservable().detachObserver(mPresenceCtrlObserver)
        settings.detachObserver(mSettingsObserver)
        mContactsObserverDisposable?.dispose()
        mSubscriptions.dispose()
        mLoadSipBuddiesFromDbDisposable?.dispose()
        mLoadGeneration.incrementAndGet()
        mSipBuddyMap.clear()
    }

    /**
     * Callbacks fire on whatever thread performed the change, which can be a background scheduler
     * thread for list updates.
     */
    interface IObserver {
        fun onBuddyListUpdated()
        fun onBuddyPresenceChanged(buddy: SipBuddy)
    }

    companion object {
        const val TAG = "SipBuddies"
    }
}
