/*
 * Collects the phone numbers of one XMPP buddy so the user can choose one. init finds the buddy by
 * key, builds the list with getNumbers and stores both in public fields for the caller. Every
 * failure is logged to crash reporting and returns false, and an empty list also sends a toast
 * event. Callers should check the result before using numbers.
 */
package com.lanvino.voip.ui.main.contacts

import android.os.Bundle

import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType
import com.lanvino.common.controller.coordinatedevents.ICoordinatedEventAggregatorPublishSide
import com.lanvino.common.controller.im.XmppChatParticipantKey
import com.lanvino.common.crashlytics.ICrashlytics
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.xmpp.BareJid
import com.lanvino.voip.R

class ChooseNumberOfXmppBuddyPresenter : AbstractPresenter() {

    companion object {
        const val TAG = "ChooseNumberOfXmppBuddyPresenter"

        /**
         * Lists the vCard phone numbers in order, then the softphone entry if it is not blank.
         * Duplicates are kept. For example, two phones plus a softphone give three entries, and a
         * missing vCard gives an empty list.
         */
        fun getNumbers(buddy: XmppBuddy): List<String> {
            val numbers = ArrayList<String>()
            buddy.vCard?.phoneList?.let {
                numbers.addAll(it.map { phone -> phone.number })
            }
            buddy.vCard?.softphone?.let {
                if (!it.isBlank()) {
                    numbers.add(it)
                }
            }
            return numbers
        }
    }

    // Placeholder key until init() sets the real buddy
    public var buddyKey = XmppChatParticipantKey("invalid account", BareJid.from("a@b.c")!!)

    /**
     * Replaced only by init and stays empty until a buddy is found.
     */
    public var numbers: List<String> = emptyList()

    private val coordinatedEventAggregatorPublishSide: ICoordinatedEventAggregatorPublishSide
        get() = BriaGraph.getCoordinatedEventAggregatorPublishSide()

    private val crashlytics: ICrashlytics
        get() = BriaGraph.getCrashlytics()

    private val xmppBuddies: XmppBuddies
        get() = BriaGraph.getXmppBuddies()

    fun init(xmppChatParticipantKey: XmppChatParticipantKey?): Boolean {
        if (xmppChatParticipantKey == null) {
            crashlytics.logContextInfo(TAG, "xmppChatParticipantKey is null")
            return false
        }
        // Scans every buddy and compares keys by equality, taking the first match.
        val buddy = xmppBuddies.getAllBuddies().find { it.key == xmppChatParticipantKey }
        if (buddy == null) {
            crashlytics.logContextInfo(TAG, "buddy not found, key: $xmppChatParticipantKey")
            return false
        }
        // Both fields are set before the emptiness check. On the no-numbers path, buddyKey
        // therefore names the buddy while numbers is empty.
        buddyKey = xmppChatParticipantKey
        numbers = getNumbers(buddy)
        if (numbers.isEmpty()) {
            crashlytics.logContextInfo(TAG, "no numbers for buddy")
            val bundle = Bundle()
            // The toast text travels in the bundle under SHOW_TOAST_KEY for whoever handles
            // SHOW_TOAST_EVENT.
            bundle.putString("SHOW_TOAST_KEY", getString(R.string.tBuddyHasNoNumbers))
            coordinatedEventAggregatorPublishSide.sendCoordinatedEvent(CoordinatedEventType.SHOW_TOAST_EVENT, bundle)
            return false
        }
        return true
    }
}
