package com.lanvino.common.modules

import com.lanvino.common.controller.phone.IPhoneCtrlEvents
import com.lanvino.common.javashims.JavaSupplier

/**
 * Hands the video controller the phone controller when it asks, which breaks the cycle between
 * the two: the SIP stack needs the video controller while the phone controller is being set up.
 */
internal object VideoControllerPhoneCtrlSupplier : JavaSupplier<IPhoneCtrlEvents> {
    override fun get(): IPhoneCtrlEvents = BriaGraph.phoneCtrl
}
