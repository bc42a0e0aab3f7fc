/*
 * Shutdown action registered by SipBuddiesProvider that calls shutdown on the SipBuddies instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.buddy.SipBuddies

internal object SipBuddiesShutdown : (SipBuddies) -> Unit {
    override fun invoke(obj: SipBuddies) {
        obj.shutdown()
    }
}
