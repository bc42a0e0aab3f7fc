/*
 * Creates CallReminders from the application alone and passes it to registerForShutdown with
 * CallRemindersShutdown, returning the result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.calllog.CallReminders

internal object CallRemindersProvider : Function0<CallReminders> {

    override fun invoke(): CallReminders {
        val reminders = CallReminders(BriaGraph.application)
        return BriaGraph.registerForShutdown(reminders, CallRemindersShutdown)
    }
}
