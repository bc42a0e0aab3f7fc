/*
 * Shutdown action paired with CallReminders by CallRemindersProvider; it forwards to the
 * reminders' shutdown method.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.calllog.CallReminders

internal object CallRemindersShutdown : (CallReminders) -> Unit {

    override fun invoke(controller: CallReminders) {
        controller.shutdown()
    }
}
