/*
 * Shows one call-log entry, chosen by the group id in the start bundle, together with the adjacent
 * entries that share its number. onCreate subscribes once to the call-log API and relays every
 * emission into a behavior subject. Each later subscription made in onScreenStart therefore gets
 * the latest list straight away. onScreenStart reads the group id and filter type, replaces any
 * earlier subscription, and fires GO_UP when the id is not in the list. buildGroupedList turns a
 * list into one expanded group followed by its child rows.
 */
package com.lanvino.voip.ui.main.calllog

import android.os.Bundle
import com.lanvino.common.controller.calllog.compareNumber
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.util.Log
import com.lanvino.voip.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CallLogDetailsPresenter : CallLogAbstractPresenter() {

    override val title: String get() = getString(R.string.tCallDetails)
    override val isTabsVisible: Boolean get() = false

    private var mCallLogDataChangedDisposable: Disposable? = null
    private var mGetAllDisposable: Disposable? = null

    private var mGroupEntityId: Long? = null

    /**
     * Holds the latest list, so a resubscription after a restart or config change gets current
     * data without a new getAll call.
     */
    private val mBehaviorSubject: BehaviorSubject<List<CallLogEntity>> = BehaviorSubject.create()

    enum class Events: IPresenterEventTypeEnum  {
        GO_UP
    }

    companion object {
        const val KEY_CALL_LOG_DETAILS_GROUP_ID = "KEY_CALL_LOG_DETAILS_GROUP_ID"
        private const val TAG = "CallLogDetailsPresenter"
    }

    override fun onCreate() {
        super.onCreate()
        // This subscription lasts from onCreate to onDestroy and does not follow the
        // start/unsubscribe cycle. Errors and completion are forwarded as well, so after either
        // one the subject emits nothing more.
        mGetAllDisposable = mCallLogApi
                .getAll()
                .subscribe (
                        mBehaviorSubject::onNext,
                        mBehaviorSubject::onError,
                        mBehaviorSubject::onComplete
                )
    }

    override fun onDestroy() {
        super.onDestroy()
        mGetAllDisposable?.dispose()
    }

    override fun onScreenNewConfig(bundle: Bundle?) {
        onScreenStart(bundle)
    }

    fun onScreenStart(bundle: Bundle?) {
        // getLong returns a non-null value, so the elvis branch applies only when the bundle is
        // null, which keeps the previous id. A bundle without the key falls back to the previous
        // id, or to -1 when there is none.
        mGroupEntityId = bundle?.getLong(KEY_CALL_LOG_DETAILS_GROUP_ID, mGroupEntityId ?: -1L)
                ?: mGroupEntityId

        bundle?.getSerializable("FILTER_TYPE")?.let {
            if (it is CallLogFilterType) {
                filterType = it
            }
        }

        // Disposing first means there is at most one subscription when onScreenStart runs again,
        // for example through onScreenNewConfig.
        mCallLogDataChangedDisposable?.dispose()
        mCallLogDataChangedDisposable = mBehaviorSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { list ->
                    val item: CallLogEntity? = list
                            .firstOrNull { item -> mGroupEntityId != null && item.id == mGroupEntityId }

                    // The shown entry no longer exists, leave the details screen
                    if (item == null) {
                        // This runs on the io scheduler. doOnNext does not stop the emission, so
                        // the list still reaches onCallLogDataChanged.
                        firePresenterEvent(Events.GO_UP)
                    }
                }
                .subscribeBy(
                        onError = { error -> Log.e(TAG, "CallLogApi error", error) },
                        onComplete = { Log.w(TAG, "CallLogApi complete") },
                        onNext = ::onCallLogDataChanged
                )

    }

    override fun onUnsubscribe() {
        super.onUnsubscribe()

        mCallLogDataChangedDisposable?.dispose()
    }

    /**
     * Returns an empty list when the selected id is not present.
     */
    override fun buildGroupedList(newEntityList: List<CallLogEntity>): List<CallLogItemModel> {
        val result: MutableList<CallLogItemModel> = ArrayList()

        val position: Int = newEntityList.indexOfFirst { item -> mGroupEntityId == item.id }

        if (position != -1) {
            val headEntity = newEntityList[position]
            val list: MutableList<CallLogEntity> = ArrayList()

            // Collect the adjacent entries with the same number, walking back from the selected one
            for (i in position downTo 0) {
                // Stops at the first entity whose number differs. Example: if the head is at
                // position 3, entries 2 and 1 match and entry 0 does not, then list is [3, 2, 1].
                val entity = newEntityList[i]; if (!compareNumber(headEntity, entity)) break
                list.add(entity)
            }

            var group: CallLogGroupItem? = null

            // Reversing gives the order [1, 2, 3]. Entry 1, the lowest index, builds the group
            // header, and entries 2 and 3 become its children.
            for (entity in list.reversed()) {
                if (group == null) {
                    group = buildGroup(entity)
                    // The header is shown expanded and without a call button.
                    group.isExpanded = true
                    group.isCallButtonVisible = false
                } else {
                    group.items.add(buildContent(entity))
                }
            }

            if (group != null) {
                result.add(group)
                // Children are added flat after the header, in index order.
                result.addAll(group.items)
            }
        }

        return result
    }
}
