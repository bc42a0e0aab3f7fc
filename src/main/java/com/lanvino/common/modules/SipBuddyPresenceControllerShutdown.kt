/*
 * Shutdown action for the buddy presence controller that calls destroy on the instance passed in.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.presence.SipBuddyPresenceController

internal object SipBuddyPresenceControllerShutdown : (SipBuddyPresenceController) -> Unit {
    override fun invoke(ctrl: SipBuddyPresenceController) {
        ctrl.destroy()
    }
}
