package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.util.Log
import io.reactivex.functions.Consumer

/** Logs a collab chat that could not be started once the chat room service became known. */
internal object ChatRoomApiImplHandlerOnServiceAvailabilityError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("ChatRoomApi", "initCollabChat failed: ${t.message}")
    }
}
