/*
 * Call-log presenter that disables the update-contact, add-contact, send-IM and transfer-call menu
 * items for every position. Each time the screen resumes it issues a put of an empty
 * CallLogEntity, with false, through mCallLogApi and only logs failures. One subscription is held
 * at a time, and it is disposed on the next resume, on onUnsubscribe and on onDestroy.
 */
package com.lanvino.voip.ui.main.calllog.broadworks

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.util.Log
import com.lanvino.voip.ui.main.calllog.CallLogListPresenter

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class BroadWorksCallLogListPresenter : CallLogListPresenter() {

    private var mDisposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }

    fun onScreenResumed() {
        // Disposing first keeps at most one request in flight when the screen resumes repeatedly.
        mDisposable?.dispose()
        // Only errors are handled, and only by logging; success emits nothing here.
        mDisposable = mCallLogApi.put(CallLogEntity(), false).subscribeBy(onError = { error ->
            Log.w(TAG, "Error ", error)
        })
    }

    override fun onUnsubscribe() {
        super.onUnsubscribe()
        mDisposable?.dispose()
    }


    /**
     * This and the three overrides below return false for any position.
     */
    override fun isMenuUpdateContactEnabled(position: Int): Boolean {
        return false
    }

    override fun isMenuAddContactEnabled(position: Int): Boolean {
        return false
    }

    override fun isMenuSendImEnabled(position: Int): Boolean {
        return false
    }

    override fun isMenuTransferCallEnabled(position: Int): Boolean {
        return false
    }

    companion object {
        private const val TAG = "BroadWorksCallLogListPresenter"
    }
}
