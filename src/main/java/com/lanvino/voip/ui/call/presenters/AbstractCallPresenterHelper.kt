/*
 * Checks whether a call is active and goes to the code of a custom quick-start item that has
 * showDtmf set. The CallInfo overload takes state and remote user from the call, loads the items
 * from settings, and hands them to the three-argument check.
 */
package com.lanvino.voip.ui.call.presenters

import com.lanvino.common.controller.phone.callsapi.CallInfo
import com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem
import com.lanvino.common.modules.BriaGraph
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartCustomItemsProvider

object AbstractCallPresenterHelper {

    private const val LOG_TAG = "AbstractCallPresenterHelper"

    fun isActiveCallToOneOfCustomQuickStartItemsWithDtmf(callState: CallInfo.ECallState, phoneNumber: String, customQuickStartMenuItems: Iterable<CustomQuickStartMenuItem>): Boolean {
        if (callState != CallInfo.ECallState.ACTIVE)
            return false

        // The match is exact string equality between item.code and phoneNumber. An empty item
        // list, or one with no showDtmf items, gives false.
        return customQuickStartMenuItems
                .filter { item -> item.showDtmf }
                .filter { item -> item.code == phoneNumber }
                .any()
    }


    /**
     * A new QuickStartCustomItemsProvider is built on each call, so the items come from the
     * settings at that moment.
     */
    fun isActiveCallToOneOfCustomQuickStartItemsWithDtmf(callInfo: CallInfo): Boolean =
            isActiveCallToOneOfCustomQuickStartItemsWithDtmf(callInfo.state, callInfo.remoteUser, QuickStartCustomItemsProvider(BriaGraph.settings).customQuickStartItems)
}
