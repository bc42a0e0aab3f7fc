/*
 * Logs errors from the joined-room sync stream under the task's impl tag, with the message and the
 * stack frames joined into one line.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import io.reactivex.functions.Consumer

class ErrorLogConsumer(private val task: AccountConnectedTask) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e(task.impl.TAG, "on Error: ${e.message} ${e.stackTrace.joinToString()}")
    }
}
