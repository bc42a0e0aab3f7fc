/*
 * A multi-select picker for choosing chat-room members from a buddy list, built on a generic
 * picker base that supplies the spinner, recycler view, chips view and result publishing. A
 * spinner switches the presenter's availability filter between all buddies and online buddies, and
 * its position is saved and restored through the state bundle. Item taps are refused with a
 * snackbar while the network is unavailable or data is still loading. When processing finishes,
 * the selected buddies' ids, names and addresses are merged into the screen bundle and published,
 * and the hosting dialog is dismissed. Presenter events either clear every chip and selection when
 * the connection is lost, or refresh a single row when presence changes.
 */
package com.lanvino.voip.ui.shared.pickers

import android.os.Bundle
import android.support.annotation.MainThread
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.AdapterView
import com.lanvino.common.controller.buddy.BuddyAvailability
import com.lanvino.common.controller.contacts.buddy.Buddy
import com.lanvino.common.customelements.internal.SpinnerUtils
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uireusable.adapters.BuddyListAdapter
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.voip.R
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen
import com.seraphim.chips.Chip
import com.seraphim.chips.ChipsListener

@Layout(R.layout.picker_screen) @Menu(R.menu.picker_screen_menu)
class ChatRoomMembersPickerScreen : AbstractPickerScreen<ChatRoomMembersPickerPresenter, Buddy>() {

    /**
     * Bundle keys shared with callers: FIXED_MEMBERS is read when the screen is created, and the
     * other two carry the result lists.
     */
    companion object {
        val FIXED_MEMBERS = "fixed_members"
        val CHOSEN_BUDDY_NAMES = "chosen_names"
        val CHOSEN_BUDDY_ADDRESSES = "chosen_addresses"
    }

    /**
     * These positions follow the order of the labels passed to populateSpinner: index 0 is "all
     * buddies" and index 1 is "online only".
     */
    private val SPINNER_ONLINE_BUDDIES = 1
    private var SPINNER_ALL_BUDDIES = 0
    private val SPINNER_STATE = "buddy_picker_spinner_state"


    /**
     * A fixed cap of 10000 selections, whatever the bundle holds.
     */
    override fun getMaximumNumberOfSelections(bundle: Bundle?) =  10000

    @MainThread
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        SpinnerUtils.populateSpinner(mSpinner,
                getString(R.string.tDisplayAllBuddies),
                getString(R.string.tDisplayOnlyOnlineBuddies))
        //setup spinner listener
        SpinnerUtils.setSpinnerListener(mSpinner, object : SpinnerUtils.OnItemSelectedAdapter() {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                mRecyclerView.setLayoutFrozen(true)
                when (position) {
                    SPINNER_ALL_BUDDIES -> presenter.setOnlineStatusFilter(BuddyAvailability.All)
                    SPINNER_ONLINE_BUDDIES -> presenter.setOnlineStatusFilter(BuddyAvailability.Online)
                }
            }
        })

        // A missing FIXED_MEMBERS list becomes an empty set, and toSet removes duplicate entries
        // before they reach the presenter.
        if (bundle != null) {
            (bundle.getStringArrayList(FIXED_MEMBERS) ?: ArrayList<String>()).toSet().apply {
                presenter.setMembers(this)
            }
        }

        // -1 means no position was saved, so the spinner keeps its default selection.
        val spinnerState = bundle?.getInt(SPINNER_STATE, -1) ?: -1

        if (spinnerState != -1) {
            mSpinner.setSelection(spinnerState)
        }

        mSpinner.visibility = View.VISIBLE


    }

    /**
     * Only a MutableList counts as a result, and any element that is not a Buddy is skipped. Each
     * Buddy adds one entry to each of the three lists, so index i refers to the same buddy in all
     * of them. The dialog is dismissed whether or not a result was published.
     */
    override fun onDataProcessed(data: Any?) {
        if(shouldPublishResult() && data is MutableList<*>) {
            val buddyIds = ArrayList<String>()
            val buddyNames = ArrayList<String>()
            val buddyAddresses = ArrayList<String>()
            data.forEach {
                if (it is Buddy) {
                    buddyIds.add(it.uniqueIdentifier)
                    buddyNames.add(it.displayName)
                    buddyAddresses.add(it.imAddress)
                }
            }
            Bundle().apply {
                putStringArrayList("BUDDY_IDS", buddyIds)
                putStringArrayList(CHOSEN_BUDDY_NAMES, buddyNames)
                putStringArrayList(CHOSEN_BUDDY_ADDRESSES, buddyAddresses)
                // putAll merges into the existing screen bundle, so keys already there are kept
                // unless these three overwrite them.
                mBundle.putAll(this)
            }

            publishResult(mBundle)

        }

        dismissScreenHolderDialog()
    }

    override fun getNoMatchesFoundString() = R.string.tNoMatchesFound

    override fun getNoDataString() = R.string.tBuddiesEmpty

    override fun getPresenterClass(): Class<out ChatRoomMembersPickerPresenter> = ChatRoomMembersPickerPresenter::class.java

    override fun onChipDeleted(chip: Chip<Buddy>) {
        super.onChipDeleted(chip)
    }

    override fun onChipAdded(chip: Chip<Buddy>) {
        super.onChipAdded(chip)
    }

    @MainThread
    override fun onItemClick(item: View, index: Int) {
        // The network check runs first, so an offline device shows the connection message even
        // while data is loading.
        if (false == presenter.isNetworkAvailable()) {
            Snackbar.make(layout as View, R.string.tNoInternetConnection, Snackbar.LENGTH_SHORT).show()
            return
        }
        if (presenter.isDataLoading) {
            Snackbar.make(layout as View, R.string.tBuddiesLoading, Snackbar.LENGTH_SHORT).show()
            return
        }
        super.onItemClick(item,index)
    }

    override fun createAdapter(): AbstractMultiSelectRecyclerAdapter<Buddy, *> = BuddyListAdapter(mRecyclerView, presenter.dataProvider as ISimpleDataProvider<Buddy>, intArrayOf(R.layout.buddy_list_item_new))

    override fun getTitle() = activity.getString(R.string.tAddMembers)

    override fun onPresenterEvent(event: PresenterEvent) {
        // The chips listener is detached while the chips are cleared, so the removals do not call
        // back into this screen's chip handlers. It is then reattached, and the adapter selections
        // are cleared to match the now-empty chips.
        if (event.type == ChatRoomMembersPickerPresenter.ChatRoomMembersPickerPresenterEvents.NETWORK_CONNECTION_LOST) {
            //remove chips
            mChipsView.let {
                it.setChipsListener(null)
                it.clearAllChips()
                it.setChipsListener(this as ChipsListener<*>)
            }
            mAdapter.clearSelections()

        } else if (event.type == ChatRoomMembersPickerPresenter.ChatRoomMembersPickerPresenterEvents.PRESENCE_CHANGED) {
            // For presence changes the event data is a Long row position, narrowed to Int for the
            // adapter.
            mAdapter.notifyItemChanged((event.data as Long).toInt())
        } else super.onPresenterEvent(event)

    }


    @MainThread
    override fun onSaveState(stateBundle: Bundle) {
        super.onSaveState(stateBundle)
        // Saved under SPINNER_STATE and read back in onCreate to restore the filter choice.
        stateBundle.putInt(SPINNER_STATE, mSpinner.selectedItemPosition)
    }

}
