/*
 * Keeps the call-blocking list in Settings. Each method reads the whole list from the
 * CallBlockingList setting, changes it in memory and writes the whole list back. Adds are capped
 * at 20 entries in total and 10 provisionable ones, and removal touches only non-provisionable
 * entries.
 */
package com.lanvino.common.controller.phone

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.util.Log

class CallBlockingHelper(private val settings: Settings) {
    val TAG = "CallBlockingHelper"
    var MAX_SIZE = 20
    var MAX_PROVIS_SIZE = 10

    val blockedCallList: List<CallBlockingItem>
        get() {
            return settings.getList(ESetting.CallBlockingList, CallBlockingItem::class.java)
        }

    val isAnonymousBlockCallEnabled: Boolean
        get() = settings!!.getBool(ESetting.CallBlockingUnknownEnabled)

    fun addCallBlockingItem(callBlockingItem: CallBlockingItem): Boolean {
        val callBlockingList = blockedCallList
        // The cast needs getList to hand back an ArrayList; any other List type throws
        // ClassCastException here.
        val callBlockingListMerged = callBlockingList as ArrayList<CallBlockingItem>

        // The total cap is checked first, so a full list of 20 rejects every item, provisionable
        // or not.
        if (callBlockingListMerged.size >= MAX_SIZE) {
            Log.i(TAG, "Cannot add anymore, CallBlockingList is full")
            return false
        }

        // Counts stored provisionable entries only, so once there are 10 of them no further
        // provisionable item can be added.
        if (callBlockingItem.provisionable && callBlockingListMerged.filter({ it.provisionable }).size >= MAX_PROVIS_SIZE) {
            Log.i(TAG, "Cannot add anymore CallBlockingItem with provisinable attribute")
            return false
        }

        callBlockingListMerged.add(callBlockingItem)
        settings!!.set<CallBlockingItem>(ESetting.CallBlockingList, callBlockingListMerged)
        return true
    }

    // Checks against the stored blocking list rather than the receiver.
    fun List<CallBlockingItem>.containsCallBlockingItem(callBlockingItem: CallBlockingItem): Boolean {
        for (item in blockedCallList as ArrayList<CallBlockingItem>) {
            val number = item.number
            val provisionable = item.provisionable
            // Both the number and the provisionable flag must match, so a provisionable entry does
            // not satisfy a non-provisionable query for the same number.
            if (number == callBlockingItem.number && provisionable == callBlockingItem.provisionable) {
                return true
            }
        }
        return false
    }

    fun removeCallBlockingItem(number: String) {
        val callBlockingListMerged = blockedCallList as ArrayList<CallBlockingItem>
        for (i in callBlockingListMerged.indices) {
            val item = callBlockingListMerged[i]
            // Only the first matching non-provisionable entry is removed and saved; if nothing
            // matches, the stored list is left untouched.
            if (!item.provisionable && item.number == number) {
                callBlockingListMerged.removeAt(i)
                settings!!.set<CallBlockingItem>(ESetting.CallBlockingList, callBlockingListMerged)
                return
            }
        }
    }

    fun shouldAddCallBlockingItem(number: String): Boolean {
        // True when no non-provisionable entry has this number, so a list holding only a
        // provisionable "123" still gives true for "123".
        return blockedCallList.containsCallBlockingItem(CallBlockingItem(number, false)) === false
    }
}
