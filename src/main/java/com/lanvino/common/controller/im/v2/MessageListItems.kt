@file:JvmName("MessageListItems")

package com.lanvino.common.controller.im.v2

import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.uireusable.datatypes.MessageListItemData

/*
 * Stored Room messages as message list items, for the streams of ChatMessagesProvider. Items are
 * matched in the list by id and type, so one conversion serves the added, removed and updated
 * batches and the loaded pages alike.
 */

/** Items for newly added messages. */
internal fun toListItemData(messages: List<Message>): List<MessageListItemData> = messages.map { MessageListItemData(it) }

/** Items for removed messages, to take out of the list. */
internal fun toRemovedItems(messages: List<Message>): List<MessageListItemData> = messages.map { MessageListItemData(it) }

/** Items for changed messages, replacing the items with the same ids. */
internal fun toUpdatedItems(messages: List<Message>): List<MessageListItemData> = messages.map { MessageListItemData(it) }

/** Items for a page of rows read from the store (newest first), oldest first. */
internal fun toListItemDataFromRows(messages: List<Message>): List<MessageListItemData> =
        messages.map { MessageListItemData(it) }.sortedBy { it.time }
