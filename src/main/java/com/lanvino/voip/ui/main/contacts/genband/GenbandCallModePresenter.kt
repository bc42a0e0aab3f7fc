/*
 * Builds the list of call modes offered for one contact and places the call in the chosen mode.
 * setConfiguration copies the contact and call flags out of a Bundle, and initCallModeList then
 * fills the shared list from a global setting and the first account's flags. Call setConfiguration
 * first, because the circuit-switch entry depends on friendName. The screen reads the list through
 * callModeDataProvider and passes the chosen mode code to call, which forwards the stored values
 * to the phone controller.
 */
package com.lanvino.voip.ui.main.contacts.genband

import android.os.Bundle
import android.text.TextUtils

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.phone.PhoneController
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.voip.R

import java.util.LinkedList

class GenbandCallModePresenter : AbstractPresenter() {

    /**
     * These getters read BriaGraph again on every access instead of caching it.
     */
    private val accounts: IAccounts
        get() = BriaGraph.accounts

    private val phoneCtrl: PhoneController
        get() = BriaGraph.phoneCtrl

    private val settings: ISettingsReader<ESetting>
        get() = BriaGraph.settings

    /**
     * Always the first entry in the accounts list; every flag check in initCallModeList uses it.
     */
    internal val currentAccount: Account
        get() = accounts.accounts[0]

    /**
     * Read from the same first account as currentAccount.
     */
    internal val mobileDn: String
        get() = accounts.getAccounts()[0].getStr(EAccountSetting.GenbandMobileDn)

    /**
     * These keep their defaults of null or false until setConfiguration runs.
     */
    private var friendName: String? = null
    private var friendDisplayName: String? = null
    private var friendNickName: String? = null
    private var offerVideo: Boolean = false
    private var forGrab: Boolean = false
    private var prefixCall: Boolean = false

    /**
     * Items are added in the order VoIP, circuit switch, single stage dialing, click to call,
     * which sets the order on screen.
     */
    private val mCallModeList = LinkedList<IconizedListItem>()

    /**
     * Reads the live list without copying it, so a rebuilt list shows through the same provider.
     */
    internal val callModeDataProvider: ISimpleDataProvider<IconizedListItem> = object : ISimpleDataProvider<IconizedListItem> {

        override fun clean() {
            mCallModeList.clear()
        }

        override fun getItemAt(position: Int): IconizedListItem {
            return mCallModeList[position]
        }

        override fun getItemsCount(): Int
            = mCallModeList.size
    }

    internal fun initCallModeList() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        mCallModeList.clear()
        // VoIP needs both the global AllowVoipCalls setting and the account's own VoIP flag.
        if (settings.getBool(ESetting.AllowVoipCalls)
                && currentAccount.getBool(EAccountSetting.GenbandAccEnableCMVoIP)) {
            mCallModeList.add(IconizedListItem(getString(R.string.tUseVoip), 0))
        }
        // Circuit switch is offered only for an all-digit name, so "5551234" qualifies and "alice"
        // does not. The null check comes first because isDigitsOnly takes a non-null argument.
        if (friendName != null && TextUtils.isDigitsOnly(friendName)
                && currentAccount.getBool(EAccountSetting.GenbandAccEnableCMCS)) {
            mCallModeList.add(IconizedListItem(getString(R.string.tUseCircuitSwitch), 0))
        }
        if (currentAccount.getBool(EAccountSetting.GenbandAccEnableSingleStageDialing)) {
            mCallModeList.add(IconizedListItem(getString(R.string.tUseSingleStageDialing), 0))
        }
        if (currentAccount.getBool(EAccountSetting.GenbandAccEnableClickToCall)) {
            mCallModeList.add(IconizedListItem(getString(R.string.tUseClickToCall), 0))
        }
    }

    fun call(callMode: Int) {
        // callMode is passed through unchanged; the screen chooses 1, 2, 100 or 101.
        phoneCtrl.call7Params(friendName, friendNickName, friendDisplayName, offerVideo, forGrab, prefixCall, callMode)
    }

    fun setConfiguration(savedInstanceState: Bundle) {
        // Bundle returns null for a missing string key and false for a missing boolean key.
        friendName = savedInstanceState.getString("FRIEND_NAME")
        friendNickName = savedInstanceState.getString("FRIEND_NICK_NAME")
        friendDisplayName = savedInstanceState.getString("FRIEND_DISPLAY_NAME")
        offerVideo = savedInstanceState.getBoolean("OFFER_VIDEO")
        forGrab = savedInstanceState.getBoolean("FOR_GRAB")
        prefixCall = savedInstanceState.getBoolean("PREFIX_CALL")
    }
}
