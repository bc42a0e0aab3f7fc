package com.lanvino.common.controller.im.v2

import com.lanvino.common.uireusable.datatypes.MessageListItemData
import io.reactivex.Flowable

/**
 * The list side of a [MessagesDataProvider]: the stream of message lists a conversation screen
 * shows, and the text the list is filtered by.
 */
interface MessagesSource {
    /** The text the shown list is filtered by; "" shows every message. */
    var filter: String

    /** Emits the whole list to show after each change. */
    val source: Flowable<List<MessageListItemData>>
}
