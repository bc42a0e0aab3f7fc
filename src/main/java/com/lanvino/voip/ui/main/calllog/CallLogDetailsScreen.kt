/*
 * Hosts the details presenter in the call-log list layout. It wires the adapter's record buttons
 * to the presenter by item index and goes up in the flow when the presenter reports GO_UP. onStart
 * forwards the bundle to presenter.onScreenStart, so the group id and filter are read again on
 * each start.
 */
package com.lanvino.voip.ui.main.calllog

import android.os.Bundle
import android.support.annotation.MainThread
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.voip.R

@Layout(R.layout.calllog_list_screen)
class CallLogDetailsScreen : CallLogAbstractScreen<CallLogDetailsPresenter>() {

    companion object {
        private const val TAG = "CallLogDetailsScreen"
    }

    override fun getPresenterClass(): Class<CallLogDetailsPresenter> = CallLogDetailsPresenter::class.java

    @MainThread
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        mIgnoreUpButton = true

        // The first lambda argument is ignored, so only the item index reaches the presenter.
        mAdapter.onItemDeleteRecordButtonClickListener = { _, i -> presenter.onItemDeleteCallRecordButtonClicked(i) }
        mAdapter.onItemSaveRecordButtonClickListener = { _, i -> presenter.onItemSaveCallRecordButtonClicked(i) }
        mAdapter.onItemShareRecordButtonClickListener = { _, i -> presenter.onItemShareCallRecordButtonClicked(i) }
        mAdapter.onItemPlayRecordButtonClickListener = { _, i -> presenter.onItemPlayCallRecordButtonClicked(i) }

    }

    override fun onNewMessage(message: Bundle, sender: IScreenEnum) {
        val bundle = message.getSerializable("FILTER_TYPE")
        // Values of any other type are ignored, and the filter stays as it was.
        if (bundle != null && bundle is CallLogFilterType) {
            presenter.filterType = bundle
        }

        // The filter is set before calling super, so any handling in the base class sees the
        // updated filter.
        super.onNewMessage(message, sender)
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        super.onPresenterEvent(event)

        when (event.type) {
            // Leaves the details screen when the shown entry is no longer in the call log.
            CallLogDetailsPresenter.Events.GO_UP -> mCoordinator.flow().goUp()
        }
    }

    @MainThread
    override fun onStart(bundle: Bundle?) {
        super.onStart(bundle)
        // Runs after super.onStart. Each start re-reads the bundle and replaces the presenter's
        // data subscription.
        presenter.onScreenStart(bundle)
    }

}
