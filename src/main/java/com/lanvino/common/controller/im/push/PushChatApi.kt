/*
 * Turns each push bundle into a stored instant message. The subscription starts when the object is
 * built. Bundles whose event is xmppIm move onto the given executor and go to store. store cleans
 * both addresses, puts the conversation under a buddy key and builds an unread message. It adds
 * that message unless it repeats the last added one. Once destroy disposes the subscription, no
 * further bundles are stored.
 */
package com.lanvino.common.controller.im.push

import android.os.Bundle
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.controller.im.xmpp.XmppConversations
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Stores the XMPP instant messages that arrive as push notifications (event "xmppIm", used by
 * accounts that get their messages by push instead of a live connection): the message from
 * "caller" to "callee" lands, unread, in their one-to-one XMPP conversation.
 */
class PushChatApi(pushMessages: Observable<Bundle>,
                  private val imData: IImData,
                  executor: Executor) {

    companion object {
        const val TAG = "PushChatApi"
        const val EVENT_XMPP_IM = "xmppIm"
        /**
         * Status written on each stored push message; store never sets another.
         */
        private const val STATUS_INCOMING_UNREAD = 10
    }

    /**
     * The filter drops bundles with any other event; stream errors are only logged.
     */
    private val disposable: Disposable = pushMessages
            .filter { EVENT_XMPP_IM == it.getString("event") }
            .observeOn(Schedulers.from(executor))
            .subscribe({ store(it) }, { Log.e(TAG, "Push message error: ${it.message}") })

    internal fun store(bundle: Bundle) {
        val caller = bundle.getString("caller")?.let { ImpsUtils.cleanupUri(it) }
        val callee = bundle.getString("callee")?.let { ImpsUtils.cleanupUri(it) }
        // Both addresses are needed for the buddy key and the remote address, so the bundle is
        // skipped without them.
        if (caller.isNullOrEmpty() || callee.isNullOrEmpty()) {
            Log.w(TAG, "Push message without caller or callee")
            return
        }
        val key = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, callee, caller)
        val conversation = XmppConversations.put(imData, ChatType.XMPP.typeId, key, callee, key, null)
        val time = parseTime(bundle.getString("sendTime"))
        val content = ImHelper.processIncomingMessage(bundle.getString("contents"), bundle.getString("contentType"))
        // The external id joins the thread id and the time: thread "t1" at 5000 gives
        // "push|t1|5000", and a missing thread id gives "push||5000".
        val message = InstantMessageData.InstantMessageDataBuilder()
                .setConversationId(conversation?.id ?: -1L)
                .setRemoteAddress(caller)
                .setStatus(STATUS_INCOMING_UNREAD)
                .setMessage(content)
                .setExternalId("push|" + bundle.getString("threadId").orEmpty() + "|" + time)
                .setXmppThreadId(bundle.getString("threadId").orEmpty())
                .setTime(time)
                .setModTime(time)
                .createInstantMessageData()
        if (ImHelper.isDuplicate(message, imData.lastAddedMessage)) return
        // With no conversation id, the message carries -1 and the buddy key is passed along with
        // it.
        if (conversation?.id != null) imData.addMessage(message) else imData.addMessage(message, key)
    }

    /** Seconds or milliseconds since the epoch; anything else gives now. */
    private fun parseTime(value: String?): Long {
        val number = value?.trim()?.toLongOrNull() ?: return System.currentTimeMillis()
        // Values under 100000000000 count as seconds: "1500000000" becomes 1500000000000 ms, while
        // "1500000000000" stays as it is.
        return if (number < 100_000_000_000L) number * 1000 else number
    }

    fun destroy() {
        disposable.dispose()
    }
}
