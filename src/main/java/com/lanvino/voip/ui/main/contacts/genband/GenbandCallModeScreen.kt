/*
 * Shows a dialog listing call modes for a contact and places the call in the mode the user picks.
 * When a Bundle is passed in, onCreate sends the contact's number to the dialer screen and
 * configures the presenter before the list is built and bound. A click matches the item's name
 * against the CALL_MODE constants to choose a numeric mode, places the call, closes the dialog and
 * sends the dialer an empty number. A label whose text differs from all four constants places no
 * call, but the dialog still closes and the message is still sent.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.os.Bundle
import android.support.annotation.MainThread
import android.support.annotation.StringDef
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.lanvino.common.uiframework.annotations.InjectView
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.presenters.PresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EScreenList

@Layout(R.layout.genband_call_mode_action)
class GenbandCallModeScreen : AbstractScreen<GenbandCallModePresenter>(), OnRecyclerItemClickListener {

    @InjectView(R.id.call_mode_action_list)
    protected var mRecyclerView: RecyclerView? = null

    private var mCallModeAdapter: IconizedListAdapter? = null

    /**
     * Source-retained, so it limits annotated String values to the four constants at lint time and
     * is absent at runtime.
     */
    @StringDef(CALL_MODE_SSD, CALL_MODE_VOIP, CALL_MODE_CTC, CALL_MODE_CS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CallModeType

    /**
     * Packs the number into a Bundle and sends it to the DIALER screen.
     */
    private fun sendMessageToRefreshNumberToDial(number: String?) {
        val bundle = Bundle()
        bundle.putString("", number)
        sendMessage(bundle, EScreenList.DIALER)
    }

    private fun setupAdapter() {
        mCallModeAdapter = IconizedListAdapter()
        mCallModeAdapter!!.setDataProvider(presenter.callModeDataProvider)
        mCallModeAdapter!!.setShowIcons(false)
        mCallModeAdapter!!.setOnItemClickListener(this)
        // These non-null assertions mean the recycler view must have been injected from the
        // layout.
        mRecyclerView!!.setLayoutManager(LinearLayoutManager(activity))
        mRecyclerView!!.setAdapter(mCallModeAdapter)
    }

    override fun getPresenterClass(): Class<out GenbandCallModePresenter> {
        return GenbandCallModePresenter::class.java
    }

    override fun getTitle(): String? {
        return null
    }

    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no Bundle the presenter keeps its defaults, so friendName stays null, circuit
        // switch is never listed and call passes a null name.
        if (savedInstanceState != null) {
            val number = savedInstanceState.getString("FRIEND_NAME")
            sendMessageToRefreshNumberToDial(number)
            presenter.setConfiguration(savedInstanceState)
        }
        // Built after setConfiguration so the digits-only check sees the contact's name.
        presenter.initCallModeList()
        setupAdapter()
    }

    /**
     * For example, "VoIP" calls with mode 1, while single stage dialing first shows a wait toast
     * and then calls with mode 100.
     */
    override fun onItemClick(view: View, position: Int) {
        val action = (presenter.callModeDataProvider.getItemAt(position) as IconizedListItem).name
        when (action) {
            CALL_MODE_SSD -> {
                toastLong(getString(R.string.tCallInProgressWait))
                presenter.call(100)
            }
            CALL_MODE_VOIP -> presenter.call(1)
            CALL_MODE_CTC -> presenter.call(101)
            CALL_MODE_CS -> presenter.call(2)
        }
        dismissScreenHolderDialog()
        sendMessageToRefreshNumberToDial("")
    }

    /**
     * This screen handles no presenter events.
     */
    override fun onPresenterEvent(pe: PresenterEvent) {

    }

    companion object {
        const val CALL_MODE_SSD = "Single Stage Dialing"
        const val CALL_MODE_VOIP = "VoIP"
        const val CALL_MODE_CTC = "Click to Call"
        /**
         * Only this constant is private; the other three are visible outside the class.
         */
        private const val CALL_MODE_CS = "Circuit Switch"
    }

}
