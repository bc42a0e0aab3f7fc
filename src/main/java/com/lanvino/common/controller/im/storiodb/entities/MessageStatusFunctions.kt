@file:JvmName("MessageStatusFunctions")

package com.lanvino.common.controller.im.storiodb.entities

import android.content.Context
import com.lanvino.common.controller.im.filetransfer.MessageInfo
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.uireusable.datatypes.MessageListItemData

/*
 * Plain-function forms of the status checks in FileTransferExtensions.kt, for callers that pass the
 * message as an argument (lambdas such as `any { isTransfer(it) }`) or read a status as a getter.
 */

fun isTransfer(message: MessageListItemData): Boolean = message.isTransfer()

fun isFileTransferUnread(message: MessageListItemData): Boolean = message.isFileTransferUnread()

fun isFileTransferUnread(message: Message): Boolean = message.isFileTransferUnread()

/** The readable status name of a list item, for logging. */
fun getStatusDescription(message: MessageListItemData): String = message.statusDescription

internal fun MessageInfo.getStatusDescription(): String = statusDescription

/** The transfer block of the item's status (256, 512, 768, 1024, or 0 for a plain message). */
fun MessageListItemData.getStatusPrefix(): Int = statusPrefix

/** Marks a stored message read in place (see InstantMessageData.markRead); the caller saves it. */
fun markRead(message: InstantMessageData) = message.markRead()

// ---- the list item checks of FileTransferExtensions.kt, taking the item as an argument

fun isImageTransfer(message: MessageListItemData): Boolean = message.isImageTransfer()

fun isStatusIconVisible(message: MessageListItemData): Boolean = message.isStatusIconVisible()

fun isRejected(message: MessageListItemData): Boolean = message.isRejected()

fun isStatusTextVisible(message: MessageListItemData): Boolean = message.isStatusTextVisible()

fun isProgressBarVisible(message: MessageListItemData): Boolean = message.isProgressBarVisible()

fun isBottomStatusVisible(message: MessageListItemData): Boolean = message.isBottomStatusVisible()

fun isOutgoingFailToSend(message: MessageListItemData): Boolean = message.isOutgoingFailToSend()

fun isAcceptDeclineVisible(message: MessageListItemData): Boolean = message.isAcceptDeclineVisible()

fun isTransferActionInfoVisible(message: MessageListItemData): Boolean = message.isTransferActionInfoVisible()

fun isTimeVisible(message: MessageListItemData): Boolean = message.isTimeVisible()

fun isOutgoingFT(message: MessageListItemData): Boolean = message.isOutgoingFT()

fun isIncomingReceived(message: MessageListItemData): Boolean = message.isIncomingReceived()

fun isInProgress(message: MessageListItemData): Boolean = message.isInProgress()

fun getIconByFileType(message: MessageListItemData): Int = message.getIconByFileType()

fun getStatusIcon(message: MessageListItemData): Int = message.getStatusIcon()

fun getStatusText(message: MessageListItemData, context: Context): String = message.getStatusText(context)

fun getStatusBottomText(message: MessageListItemData, context: Context): String = message.getStatusBottomText(context)
