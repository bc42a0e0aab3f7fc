/*
 * Keeps a grouped, filtered call log in memory for a list screen and fills visible group rows with
 * matching contact data in the background. onCreate must run first: it sets the APIs and starts
 * the call log, unread-missed-count and contacts streams. Each call log emission is filtered by
 * filterType, grouped by the subclass and swapped into mGroupedList on the main thread, and a
 * DATA_SET_CHANGED event is fired. Contact lookups then run only for the row range recorded by the
 * scroll callbacks. Each lookup is tracked so a data change, filter change or recycled view can
 * cancel it. onSubscribe and onUnsubscribe add and remove the minute tick receiver and the buddy
 * observer, and onDestroy disposes every stream.
 */
package com.lanvino.voip.ui.main.calllog

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import com.lanvino.common.controller.calllog.CallLogApi
import com.lanvino.common.controller.calllog.getRemoteDefaultDisplayName
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.collaboration.CollaborationController
import com.lanvino.common.controller.contacts.buddy.Buddies
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.controller.contacts.local.ContactsApi
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.common.util.Log
import com.lanvino.common.util.RecordingUtils
import com.lanvino.common.util.SipAddressUtils
import com.lanvino.voip.R

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

/**
 * Subclasses supply the title, the grouping rule and the new-config handling, and this class
 * exposes the resulting rows to the view through ISimpleDataProvider.
 */
abstract class CallLogAbstractPresenter : AbstractPresenter(), ISimpleDataProvider<CallLogItemModel> {

    companion object {
        private const val TAG = "CallLogAbstractPresenter"

        const val FILTER_TYPE = "FILTER_TYPE"
    }

    protected lateinit var mCallLogApi: CallLogApi
    protected lateinit var mContactsApi: ContactsApi
    var isInTabletMode = false

    /**
     * A copy-on-write list, because io threads walk it with iterators while the main thread
     * replaces its contents; each iterator works on the snapshot taken when it was created.
     */
    protected val mGroupedList: MutableList<CallLogItemModel> = CopyOnWriteArrayList()
    private val mDisposables = CompositeDisposable()
    /**
     * Holds the lookup walks and the photo loads so that stopUpdatingContactInfo can cancel them
     * all with one clear().
     */
    private val mDoUpdatingContactInfoDisposables = CompositeDisposable()
    /**
     * Holds one contact lookup per list position, so onViewRecycled can cancel the lookup of a
     * single row.
     */
    private val mUpdateGroupDisposables = SparseArrayDisposable()
    private var mGetAllDisposable: Disposable? = null

    /**
     * Last known visible range; before any scroll is reported, a restart updates rows 0 through
     * 10, which is 11 rows.
     */
    private var mFirstVisiblePosition = 0
    private var mLastVisiblePosition = 10
    private var mRestartUpdatingContactInfoDisposable: Disposable? = null
    /**
     * Snapshot of the orientation, compared in onScrolling to detect a rotation.
     */
    private var mOrientation = resources.configuration.orientation;

    private val buddies: Buddies
        get() = BriaGraph.getBuddies()

    private val collaborationController: CollaborationController
        get() = BriaGraph.getCollaborationController()

    private val phoneCtrl: PhoneController
        get() = BriaGraph.getPhoneCtrl()

    protected fun isGroup(position: Int): Boolean {
        return getItemAt(position)?.isGroup ?: false
    }

    abstract val title: String

    open val isTabsVisible : Boolean get() = true

    /**
     * Visible only when tabs are shown and collaboration reports itself available.
     */
    val isConferenceTabVisible : Boolean get() = isTabsVisible && collaborationController.isCollabAvailable

    /**
     * Delegates.observable calls back on every assignment, even with an equal value, so each set
     * cancels the contact lookups and re-subscribes to getAll; it therefore needs onCreate to have
     * set mCallLogApi.
     */
    var filterType: CallLogFilterType by Delegates.observable(CallLogFilterType.ALL, { property, oldValue, newValue -> onFilterTypePropertyChanged(property, oldValue, newValue) })
    internal fun onFilterTypePropertyChanged(property: KProperty<*>, oldValue: CallLogFilterType, newValue: CallLogFilterType) {
        Log.d(TAG, "FilterType property changed: $oldValue -> $newValue")
        stopUpdatingContactInfo()
        restartGetAll()
    }

    /**
     * Disposes the previous subscription so that only one getAll stream feeds onCallLogDataChanged
     * at a time.
     */
    private fun restartGetAll() {
        mGetAllDisposable?.dispose()
        mGetAllDisposable = mCallLogApi.getAll()
                .subscribeBy(
                        onError = { error -> Log.e(TAG, "CallLogApi.getAll error", error) },
                        onComplete = { Log.w(TAG, "CallLogApi.getAll complete") },
                        onNext = { onCallLogDataChanged(it); })
    }

    /**
     * Walks count rows from anchorPosition in the scroll direction and updates each row, checking
     * for disposal at every step. For example, anchor 12, count 3, down gives lastPosition 14 and
     * visits 12, 13, 14. Anchor 5, count 3, up gives lastPosition 3; the iterator starts at 6, so
     * previous() yields 5, 4, 3. The walk also ends at the end of the list.
     */
    private fun doUpdatingContactInfo(anchorPosition: Int, count: Int, isScrollDown: Boolean): Completable {

        return Completable.create { emitter ->

            val startTime = System.currentTimeMillis()
            // With count 1 the range is the anchor row alone.
            val lastPosition = anchorPosition + if (isScrollDown) count - 1 else -(count - 1)

            debug("callLogTest: update start, range: $anchorPosition-$lastPosition, count: $count, isScrollDown: $isScrollDown)")

            if (isScrollDown) {
                val iterator = mGroupedList.listIterator(anchorPosition)
                while (iterator.hasNext()) {
                    val pos = iterator.nextIndex()
                    val group = iterator.next()
                    if (pos > lastPosition || emitter.isDisposed) {
                        break
                    }
                    updateGroup(group, pos)
                }
            } else {
                val iterator = mGroupedList.listIterator(anchorPosition + 1)
                while (iterator.hasPrevious()) {
                    val pos = iterator.previousIndex()
                    val group = iterator.previous()
                    if (pos < lastPosition || emitter.isDisposed) {
                        break
                    }
                    updateGroup(group, pos)
                }
            }
            debug("callLogTest: update end, range: $anchorPosition-$lastPosition, count: $count, time: ${System.currentTimeMillis() - startTime}")

            emitter.onComplete()
        }
    }

    /**
     * Event types sent to the view; DATA_SET_UPDATED carries the position of a single changed row.
     */
    enum class Events : IPresenterEventTypeEnum {
        DATA_SET_CHANGED,
        DATA_SET_UPDATED,
        SHOW_MESSAGE_LONG,
        SHOW_DELETE_CALL_RECORD_CONFIRMATION,
        SHOW_PLAY_RECORD_VIEW,
        SHOW_SHARE_RECORD_VIEW, UPDATE_SELECTED_TAB
    }

    /**
     * The upstream stream passes through distinct(), so this switches to the MISSED tab only when
     * the count changes to a positive value, not on every repeat of that value.
     */
    private fun onCountOfUnreadMissedCallsChanged(count: Int) {
        if (count > 0) {
            this@CallLogAbstractPresenter.filterType = CallLogFilterType.MISSED
            this@CallLogAbstractPresenter.firePresenterEvent(Events.UPDATE_SELECTED_TAB);
        }
    }

    /**
     * A presence change triggers a redraw only when some group row carries that buddy's key.
     */
    private val mBuddyObserver = object : Buddies.IObserver {

        override fun onBuddyListUpdated() = onContactsChanged()

        override fun onBuddyPresenceChanged(buddy: Buddy) {
            if (findGroupItemBy(BuddyKeyUtils.getNewBuddyKey(buddy)) != null) {
                this@CallLogAbstractPresenter.firePresenterEvent(Events.DATA_SET_CHANGED)
            }
        }
    }

    /**
     * Marks every group as stale so that updateGroup clears its old contact data when no contact
     * matches any more, even for a group that never had a contactId.
     */
    private fun onContactsChanged() {
        stopUpdatingContactInfo()
        mGroupedList
                .filterIsInstance(CallLogGroupItem::class.java)
                .forEach { it.isContactInfoDeprecated = true }
        restartUpdatingContactInfo()
    }

    /**
     * Synchronized because both the main thread (post, scroll callbacks) and io threads (the
     * timer, the contacts stream) call it.
     */
    @Synchronized
    private fun restartUpdatingContactInfo(delay: Long = 0L) {
        // Reads the visible range when it runs, not when it is scheduled. For example, first 3 and
        // last 9 gives count 7, walked downward from row 3.
        val updating = {
            stopUpdatingContactInfo()
            startUpdatingContactInfo(mFirstVisiblePosition, mLastVisiblePosition - mFirstVisiblePosition + 1, true)
        }

        // Dropping any pending timer makes a burst of delayed restarts collapse into the last one.
        mRestartUpdatingContactInfoDisposable?.dispose()
        if (delay == 0L) {
            updating()
        } else {
            mRestartUpdatingContactInfoDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(Schedulers.io())
                    .subscribeBy(
                            onComplete = { Log.d(TAG, "Contact info updated completed") },
                            onNext = { updating() }
                    )
        }
    }

    /**
     * subscribeOn(io) runs the Completable.create body, and so the whole row walk, on an io
     * thread; the subscription joins the composite so a stop cancels it.
     */
    private fun startUpdatingContactInfo(anchorPosition: Int, count: Int, isScrollDown: Boolean) {

        mDoUpdatingContactInfoDisposables.add(
                doUpdatingContactInfo(anchorPosition, count, isScrollDown)
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = { error -> Log.d(TAG, "Update data with contacts error", error) },
                                onComplete = { Log.d(TAG, "Contact info updated") }
                        )
        )
    }

    /**
     * Cancels a pending delayed restart first, then the running walks and photo loads, then the
     * per-row lookups.
     */
    private fun stopUpdatingContactInfo() {
        mRestartUpdatingContactInfoDisposable?.dispose()
        mDoUpdatingContactInfoDisposables.clear()
        mUpdateGroupDisposables.clear()
    }

    /**
     * Skips anything that is not a plain group row; conference and voicemail groups keep their own
     * data. Lookups happen only when the CallerIdContactsMatching setting is on.
     */
    private fun updateGroup(group: CallLogItemModel, position: Int) {

        if (!group.isGroup ||
                group !is CallLogGroupItem ||
                group.isConference ||
                group.isVoiceMail) {
            return
        }

        debug("callLogTest: index $position, start")

        if (BriaGraph.getSettings().getBool(ESetting.CallerIdContactsMatching)) {

            // The result is handled on the main thread. Empty means no matching contact, success
            // gives the contact, and an error is only logged.
            val disposable = group.getAssociatedContact()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // On a match, each contact field falls back to the group's current value when it is
            // null. The photo loads separately and fires its own row update. The number type comes
            // from the first contact number that compareNumber accepts. The row is then marked as
            // current.
            val observer = disposable.subscribeBy(
                    onError = { error -> Log.d(TAG, "callLogTest: index $position, error: $error") },
                    onComplete = {

                        debug("callLogTest: index $position, complete")

                        if (group.contactId.isNotEmpty() || group.isContactInfoDeprecated) {
                            // No contact matched. A previously matched or stale group is reset to
                            // the defaults of its call log entity, read synchronously here; a
                            // missing entity gives a null display name.
                            val defaultSipInfo = mCallLogApi.get(group.entityId).blockingGet()

                            group.contactId = ""
                            group.buddyKey = null
                            group.updateDisplayName(if (defaultSipInfo != null) getRemoteDefaultDisplayName(defaultSipInfo) else null)
                            group.contactPhoto = null
                            group.numberType = ""
                            group.externalId = ""

                            firePresenterEvent(Events.DATA_SET_UPDATED, position)
                        }
                    },
                    onSuccess = { contact ->

                        debug("callLogTest: index $position, success")


                        group.contactId = contact.id
                        group.buddyKey = contact.buddyKey ?: group.buddyKey
                        group.displayName = contact.displayName ?: group.displayName
                        mDoUpdatingContactInfoDisposables += contact.getPhotoAsMaybe(context)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                        onError = { error -> Log.d(TAG, "callLogTest: index $position, photo error: $error") },
                                        onComplete = {
                                            group.contactPhoto = null
                                            firePresenterEvent(Events.DATA_SET_UPDATED, position)
                                        },
                                        onSuccess = { photo ->
                                            group.contactPhoto = photo
                                            firePresenterEvent(Events.DATA_SET_UPDATED, position)
                                        }
                                )

                        group.numberType = contact.allPhoneNumbers.firstOrNull { group.compareNumber(it.number) }?.getSubTypeString(context)
                                ?: group.numberType
                        group.externalId = contact.friendKey ?: group.externalId
                        group.isContactInfoDeprecated = false

                        firePresenterEvent(Events.DATA_SET_UPDATED, position)
                    }
            )

            // Keyed by position so onViewRecycled can cancel this lookup when its row leaves the
            // screen.
            mUpdateGroupDisposables.add(position, observer)
        }
    }

    /**
     * Display names are set before the list is published, so rows show a name before any contact
     * lookup ends.
     */
    private fun updateGroupsDisplayName(groupedList: List<CallLogItemModel>) {
        groupedList.forEach { if (it is CallLogGroupItem) it.updateDisplayName() }
    }

    /**
     * MISSED also admits BLOCKED calls, and CONFERENCE admits both joined and hosted conferences.
     */
    private fun callTypeFilterTypeComparator(callTypeEntity: CallType, filterType: CallLogFilterType): Boolean = when (filterType) {
        CallLogFilterType.ALL -> true
        CallLogFilterType.MISSED -> callTypeEntity == CallType.MISSED || callTypeEntity == CallType.BLOCKED
        CallLogFilterType.CONFERENCE -> callTypeEntity == CallType.CONFERENCE || callTypeEntity == CallType.CONFERENCE_HOSTED
    }

    /**
     * Lookups are cancelled first because their positions refer to the old list. Filtering and
     * grouping run on the caller's thread. The swap, the event and the restart are posted together
     * so the view sees the new list and its positions at once.
     */
    @Synchronized
    protected fun onCallLogDataChanged(newEntityList: List<CallLogEntity>) {
        stopUpdatingContactInfo()
        val callLogGroupedList = newEntityList.filter { callTypeFilterTypeComparator(it.callType, filterType) }.let { callLogEntityList -> buildGroupedList(callLogEntityList) }
        updateGroupsDisplayName(callLogGroupedList)
        post {
            mGroupedList.clear()
            mGroupedList.addAll(callLogGroupedList)
            firePresenterEvent(Events.DATA_SET_CHANGED)

            restartUpdatingContactInfo()
        }
    }

    /**
     * Turns the filtered entities into the row list; buildGroup and buildContent produce the row
     * types the rest of this class expects.
     */
    protected abstract fun buildGroupedList(newEntityList: List<CallLogEntity>): List<CallLogItemModel>

    override fun clean() {}

    protected fun getContentItemAt(position: Int): CallLogContentItem? = getItemAt(position) as? CallLogContentItem
    protected fun getGroupItemAt(position: Int): CallLogGroupItem? = getItemAt(position) as? CallLogGroupItem

    /**
     * An out-of-range position gives null instead of throwing.
     */
    override fun getItemAt(position: Int): CallLogItemModel? = mGroupedList.getOrNull(position)

    override fun getItemsCount(): Int = mGroupedList.size

    /**
     * Returns the first group whose buddyKey equals the given key, or null.
     */
    protected fun findGroupItemBy(buddyKey: String): CallLogGroupItem? =
            mGroupedList
                    .firstOrNull { it.isGroup && (it as CallLogGroupItem).buddyKey == buddyKey } as? CallLogGroupItem

    protected fun findGroupItemBy(contentItem: CallLogContentItem): CallLogGroupItem? =
            mGroupedList
                    .firstOrNull { it.isGroup && (it as CallLogGroupItem).items.contains(contentItem) } as? CallLogGroupItem

    /**
     * Returns -1 when no group is expanded; selectedPosition below behaves the same way for
     * selection.
     */
    protected val expandedPosition: Int get() =
            mGroupedList.indexOfFirst { it.isGroup && (it as CallLogGroupItem).isExpanded }

    protected val selectedPosition: Int get() =
            mGroupedList.indexOfFirst { it.isGroup && (it as CallLogGroupItem).isSelected }

    /**
     * The APIs are assigned before restartGetAll, which needs them. The contacts stream passes at
     * most one change per second to onContactsChanged on an io thread.
     */
    override fun onCreate() {
        super.onCreate()
        mCallLogApi = BriaGraph.getCallLogApi()
        mContactsApi = BriaGraph.getContactsApi()

        if (isTabsVisible){
            mDisposables += mCallLogApi.getCountOfUnreadMissedCalls()
                    .distinct()
                    .subscribeBy(
                            onError = { error -> Log.e(TAG, "CallLogApi.getCountOfUnreadMissedCalls error", error) },
                            onComplete = { Log.w(TAG, "CallLogApi.getCountOfUnreadMissedCalls complete") },
                            onNext = { count -> onCountOfUnreadMissedCallsChanged(count) })
        }

        restartGetAll()

        mDisposables += mContactsApi.observable
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onError = { error -> Log.e(TAG, "ContactsApi.getObservable error", error) },
                        onComplete = { Log.w(TAG, "ContactsApi.getObservable complete") },
                        onNext = { onContactsChanged() })
    }

    abstract fun onScreenNewConfig(args: Bundle?)

    /**
     * ACTION_TIME_TICK arrives every minute, and the full refresh lets time-based row text change;
     * this broadcast can only be received by a receiver registered in code.
     */
    private val mTimeTickReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            firePresenterEvent(Events.DATA_SET_CHANGED)
        }
    }

    /**
     * Fires a refresh and a tab update so a newly attached view shows the current state, then
     * starts the minute ticks and buddy updates.
     */
    override fun onSubscribe() {
        super.onSubscribe()
        firePresenterEvent(Events.DATA_SET_CHANGED)
        firePresenterEvent(Events.UPDATE_SELECTED_TAB);
        context.applicationContext.registerReceiver(mTimeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        buddies.observable.attachWeakObserver(mBuddyObserver)
    }

    /**
     * Mirrors onSubscribe and also cancels lookups, since no view is shown to receive the row
     * updates.
     */
    override fun onUnsubscribe() {
        super.onUnsubscribe()
        context.applicationContext.unregisterReceiver(mTimeTickReceiver)
        buddies.observable.detachObserver(mBuddyObserver)
        stopUpdatingContactInfo()
    }

    /**
     * Disposing, unlike clear(), leaves the composites unusable; anything added later is disposed
     * at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGetAllDisposable?.dispose()
        mDisposables.dispose()
        mDoUpdatingContactInfoDisposables.dispose()
        mUpdateGroupDisposables.dispose()
    }

    /**
     * Only the first permission and result are checked; granting READ_CONTACTS restarts the
     * contact lookups for the current visible range.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                && permissions.firstOrNull() == Manifest.permission.READ_CONTACTS) {
            restartUpdatingContactInfo()
        }
    }

    /**
     * Only records the range; the next restart uses it.
     */
    fun onScrollStopped(firstVisiblePosition: Int, lastVisiblePosition: Int, visibleItemCount: Int) {
        debug("callLogTest: pool size ${mUpdateGroupDisposables.size()}")

        mFirstVisiblePosition = firstVisiblePosition
        mLastVisiblePosition = lastVisiblePosition
    }

    /**
     * dy == 0 is a layout pass without scrolling. A rotation restarts the lookups at once. A
     * changed range restarts them after 400 ms, and further calls within that time reset the
     * timer.
     */
    fun onScrolling(firstVisiblePosition: Int, lastVisiblePosition: Int, visibleItemCount: Int, dy: Int) {


        if (dy == 0) {
            if (mOrientation != resources.configuration.orientation) {
                mFirstVisiblePosition = firstVisiblePosition
                mLastVisiblePosition = lastVisiblePosition
                mOrientation = resources.configuration.orientation
                Log.d(TAG, "callLogTest: orientation changed: $mOrientation")
                restartUpdatingContactInfo()
            } else if (mLastVisiblePosition != lastVisiblePosition) {
                mFirstVisiblePosition = firstVisiblePosition
                mLastVisiblePosition = lastVisiblePosition
                restartUpdatingContactInfo(400L)
            }
            return
        }

        // Only rows newly revealed by the scroll are updated. For example, scrolling down from
        // last 9 to last 12 gives count 3 and anchor 10, which visits 10, 11, 12. Scrolling up
        // from first 5 to first 2 gives anchor 4, which visits 4, 3, 2.
        val isScrollDown = dy > 0
        val anchorPosition: Int
        val count: Int
        if (isScrollDown) {
            count = abs(mLastVisiblePosition - lastVisiblePosition)
            if (count == 0) {
                return
            }
            anchorPosition = mLastVisiblePosition + 1
        } else {
            // Number of rows the top edge moved, anchored just above the old first visible row and
            // walked upward to the new first visible row.
            count = abs(mFirstVisiblePosition - firstVisiblePosition)
            if (count == 0) {
                return
            }
            anchorPosition = mFirstVisiblePosition - 1
        }

        // The new range is stored before the walk starts so the next scroll delta is measured from
        // it.
        mFirstVisiblePosition = firstVisiblePosition
        mLastVisiblePosition = lastVisiblePosition

        startUpdatingContactInfo(anchorPosition, count, isScrollDown)
    }

    /**
     * Negative positions are ignored.
     */
    fun onViewRecycled(position: Int) {
        if (position >= 0) {
            debug("callLogTest: index $position, remove")
            mUpdateGroupDisposables.remove(position)
        }
    }

    /**
     * Playback is refused while any call is active. Nothing happens if the row is not a content
     * item or no file URI is found for its recording.
     */
    fun onItemPlayCallRecordButtonClicked(position: Int) {

        if (phoneCtrl.callCount != 0) {
            firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tCannotPlayRecordingDuringCall))
            Log.w(TAG, "Call in progress, cannot play recording during a call.")
            return
        }

        getContentItemAt(position)?.also { item ->
            RecordingUtils.getFileUri(context, item.recordFileName)?.also { fileUri ->
                firePresenterEvent(Events.SHOW_PLAY_RECORD_VIEW, fileUri)
            }
        }
    }

    /**
     * Deletes the file first, then clears recordFileName on the stored entity. If the entity is
     * absent, flatMapSingle signals an error, which is only logged. A failed file delete shows a
     * message and leaves the entity untouched.
     */
    fun onDeleteCallRecordConfirmed(position: Int) {

        getContentItemAt(position)?.also { item ->

            when (RecordingUtils.deleteFile(context, item.recordFileName)) {
                true -> mDisposables += mCallLogApi.get(item.id.toLong())
                        .flatMapSingle {
                            it.recordFileName = ""
                            return@flatMapSingle mCallLogApi.update(it)
                        }
                        .subscribeBy(
                                onError = { Log.w(TAG, "UPDATE entity in DB error", it) },
                                onSuccess = { Log.w(TAG, "Successfully deleted audio record : " + Thread.currentThread()) }
                        )

                false -> firePresenterEvent(Events.SHOW_MESSAGE_LONG, getString(R.string.tFailedToDeleteRecording))
            }
        }
    }

    /**
     * The share text names the row's group, or uses an empty name when no group holds this item.
     */
    fun onItemShareCallRecordButtonClicked(position: Int) {

        getContentItemAt(position)?.also { item ->

            RecordingUtils.getFileUri(context, item.recordFileName)?.also { fileUri ->
                val shareText = findGroupItemBy(item)?.displayName ?: ""
                firePresenterEvent(Events.SHOW_SHARE_RECORD_VIEW, Pair<Uri, String>(fileUri, getString(R.string.tCallRecordingShareText, shareText)))
            }
        }
    }

    fun onItemSaveCallRecordButtonClicked(position: Int) {
    }

    /**
     * Only asks for confirmation; onDeleteCallRecordConfirmed does the deletion.
     */
    fun onItemDeleteCallRecordButtonClicked(position: Int) {

        firePresenterEvent(Events.SHOW_DELETE_CALL_RECORD_CONFIRMATION, position)
    }

    /**
     * The "g" prefix keeps a group id distinct from its content item, whose id is the bare entity
     * id, for example "g42" and "42". The group starts with one call type and one item, and the
     * number is stored without its domain.
     */
    protected fun buildGroup(callLogEntity: CallLogEntity): CallLogGroupItem {

        return CallLogGroupItem(
                id = "g" + callLogEntity.id,
                number = SipAddressUtils.removeDomain(callLogEntity.number),
                displayName = getRemoteDefaultDisplayName(callLogEntity),
                date = callLogEntity.date,
                accountId = callLogEntity.accountId,
                accountDomain = callLogEntity.accountDomain,
                remoteDomain = callLogEntity.remoteDomain,
                hostedCollab = callLogEntity.hostedCollab)
                .also { it.callTypes.add(callLogEntity.callType) }
                .also { it.items.add(buildContent(callLogEntity)) }
    }

    protected fun buildContent(callLogEntity: CallLogEntity): CallLogContentItem {

        // A duration of -1 or a missed call never counts as a connected call. Without
        // FeatureRemoteSync, COMPLETED_ELSEWHERE is excluded too; with it, such a call counts.
        val isInCall = if (BriaGraph.getSettings().getBool(ESetting.FeatureRemoteSync))
            callLogEntity.callType != CallType.MISSED && callLogEntity.durationSeconds != -1
        else
            callLogEntity.callType != CallType.MISSED && callLogEntity.callType != CallType.COMPLETED_ELSEWHERE && callLogEntity.durationSeconds != -1

        // The arguments are positional, so their order must match the CallLogContentItem
        // constructor; the two flags are derived from non-empty forwardedTo and recordFileName.
        return CallLogContentItem(
                callLogEntity.id.toString(),
                callLogEntity.callType,
                callLogEntity.date,
                callLogEntity.durationSeconds,
                callLogEntity.recordFileName,
                callLogEntity.forwardedTo,
                callLogEntity.forwardedTo.isNotEmpty(),
                callLogEntity.callType == CallType.MISSED,
                isInCall,
                callLogEntity.recordFileName.isNotEmpty(),
                false,
                callLogEntity.remoteName,
                callLogEntity.hostedCollab,
                callLogEntity.deviceName,
                callLogEntity.externalId
        )
    }


}
