/*
 * Decodes and rewrites the packed integer status used by several message types. The bits in 0xff00
 * give the transfer kind and the low byte gives the transfer state. For incoming transfers, bit 0
 * is a read flag that the state readers mask away. The list-item helpers turn kind plus state into
 * visibility flags, label strings and drawable ids for a transfer row. The move functions on
 * Message and InstantMessageData replace only the state and reset or fill the progress field, so
 * the kind prefix is kept through each of them. Further helpers map file extensions to MIME types
 * and icons, and full status values to readable names.
 */
package com.lanvino.common.controller.im.storiodb.entities

import android.content.Context

import com.lanvino.common.R
import com.lanvino.common.controller.im.filetransfer.MessageInfo
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.notification.FileTransferNotificationData
import com.lanvino.common.uireusable.datatypes.MessageListItemData

import java.io.File

fun File.getDataType(): String =
        when (extension) {
            "3gp", "avi", "mp4", "mpe", "mpg", "mpeg" -> "video/*"
            "doc", "docx" -> "application/msword"
            "gif" -> "image/gif"
            "jpg", "jpeg", "png" -> "image/jpeg"
            "pdf" -> "application/pdf"
            "ppt", "pptx" -> "application/vnd.ms-powerpoint"
            "rar", "zip" -> "application/zip"
            "rtf" -> "application/rtf"
            "txt" -> "text/plain"
            "wav", "mp3" -> "audio/x-wav"
            "xls", "xlsx" -> "application/vnd.ms-excel"
            else -> "*/*"
        }

/**
 * Lowercases the extension first, so "PDF" and "pdf" give the same icon. A null extension or any
 * unlisted type gets the generic file drawable.
 */
fun MessageListItemData.getIconByFileType(): Int =
        when (fileExtension?.lowercase()) {
            "doc", "docx" -> R.drawable.ic_filetype_word
            "pdf" -> R.drawable.ic_filetype_pdf
            "xls", "xlsx" -> R.drawable.ic_filetype_excel
            else -> R.drawable.ic_file_24dp
        }

/**
 * Returns the failure, completion or decline label shown under a transfer row, or an empty string
 * for every other kind and state. States come from statusWithoutPrefix, so for incoming transfers
 * the read flag does not matter: 772 and 773 both give 4 and the failed label.
 */
fun MessageListItemData.getStatusBottomText(context: Context): String {
    var bottomText = ""

    // isIncomingFT also covers incoming images (prefix 1024), so both incoming kinds share this
    // branch.
    if (isIncomingFT()) {
        when (statusWithoutPrefix) {
            4 -> bottomText = context.getString(R.string.tTransferFailed)
        }
    } else if (isOutgoingFile()) {
        when (statusWithoutPrefix) {
            // For outgoing files, states 2, 6 and 11 are fail-once, failed and unknown error (258,
            // 262 and 267 in the name table).
            2, 6, 11 -> bottomText = context.getString(R.string.tTransferFailed)
        }
    } else if (isOutgoingImage()) {
        // Outgoing images add 7 for sent (519). States 8 and 9, local and remote cancel (520,
        // 521), both show as declined.
        when (statusWithoutPrefix) {
            6, 2, 11 -> bottomText = context.getString(R.string.tTransferFailed)
            7 -> bottomText = context.getString(R.string.tTransferComplete)
            8, 9 -> bottomText = context.getString(R.string.tTransferDeclined)
        }
    }

    return bottomText
}

/**
 * Each statusDescription property forwards the raw status, so the name reflects kind, state and
 * read bit together.
 */
val InstantMessageData.statusDescription: String
    get() = getStatusDescription(status)

val Message.statusDescription: String
    get() = getStatusDescription(status)

val MessageListItemData.statusDescription: String
    get() = getStatusDescription(status)

/**
 * MessageInfo wraps its status, so its intValue is passed instead.
 */
internal val MessageInfo.statusDescription: String
    get() = getStatusDescription(status.intValue)


/**
 * Looks up the complete status value, prefix included, not the masked state. Any value not listed
 * gives UNKNOWN_STATUS.
 */
private fun getStatusDescription(statusValue: Int): String =
        when (statusValue) {
            // Plain chat statuses below 256 carry no kind prefix.
            20 -> "LOCAL"

            1 -> "OUTGOING_PENDING"
            2 -> "OUTGOING_SENT"
            3 -> "OUTGOING_SENDING_FAILED"
            4 -> "OUTGOING_DELIVERED"
            5 -> "OUTGOING_NOT_DELIVERED"
            6 -> "OUTGOING_SEEN"

            10 -> "INCOMING_UNREAD"
            11 -> "INCOMING_READ"
            12 -> "INCOMING_COLLAB_UNREAD"

            // Outgoing file names are 256 plus the state, e.g. 263 = 256 + 7 for sent.
            256 -> "OUTGOING_FT_PENDING"
            257 -> "OUTGOING_FT_SENDING"
            258 -> "OUTGOING_FT_FAIL_TO_SEND_ONCE"
            259 -> "OUTGOING_FT_FAIL_TO_SEND_TWICE"
            262 -> "OUTGOING_FT_FAIL_TO_SEND"
            263 -> "OUTGOING_FT_SENT"
            264 -> "OUTGOING_FT_LOCAL_CANCEL"
            265 -> "OUTGOING_FT_REMOTE_CANCEL"
            266 -> "OUTGOING_FT_NOT_EXISTS"
            267 -> "OUTGOING_FT_UNKNOWN_ERROR"

            512 -> "OUTGOING_IMAGE_TRANSFER_PENDING"
            513 -> "OUTGOING_IMAGE_TRANSFER_SENDING"
            514 -> "OUTGOING_IMAGE_TRANSFER_FAIL_TO_SENT_ONCE"
            515 -> "OUTGOING_IMAGE_TRANSFER_FAIL_TO_SENT_TWICE"
            518 -> "OUTGOING_IMAGE_TRANSFER_FAIL_TO_SEND"
            519 -> "OUTGOING_IMAGE_TRANSFER_SENT"
            520 -> "OUTGOING_IMAGE_TRANSFER_LOCAL_CANCEL"
            521 -> "OUTGOING_IMAGE_TRANSFER_REMOTE_CANCEL"
            522 -> "OUTGOING_IMAGE_TRANSFER_NOT_EXISTS"
            523 -> "OUTGOING_IMAGE_TRANSFER_UNKNOWN_ERROR"

            // Most incoming file names come in pairs: the even value is unread and the odd one,
            // with bit 0 set, is read, e.g. 774 and 775.
            768 -> "INCOMING_FT_WAITING_FOR_USER_PROMPT_UNREAD"
            769 -> "INCOMING_FT_WAITING_FOR_USER_PROMPT_READ"
            786 -> "INCOMING_FT_WAITING_FOR_USER_PROMPT_SHOW_INFO_UNREAD"
            787 -> "INCOMING_FT_WAITING_FOR_USER_PROMPT_SHOW_INFO_READ"
            770 -> "INCOMING_FT_RECEIVING_UNREAD"
            771 -> "INCOMING_FT_RECEIVING_READ"
            772 -> "INCOMING_FT_FAILED_TO_RECEIVE_UNREAD"
            773 -> "INCOMING_FT_FAILED_TO_RECEIVE_READ"
            774 -> "INCOMING_FT_RECEIVED_UNREAD"
            775 -> "INCOMING_FT_RECEIVED_READ"
            777 -> "INCOMING_FT_REJECTED_READ"
            778 -> "INCOMING_FT_LOCAL_CANCEL_UNREAD"
            779 -> "INCOMING_FT_LOCAL_CANCEL_READ"
            780 -> "INCOMING_FT_REMOTE_CANCEL_UNREAD"
            781 -> "INCOMING_FT_REMOTE_CANCEL_READ"
            782 -> "INCOMING_FT_UNKNOWN_ERROR_UNREAD"
            783 -> "INCOMING_FT_UNKNOWN_ERROR_READ"
            784 -> "INCOMING_FT_RECEIVED_CHECKED_UNREAD"
            785 -> "INCOMING_FT_RECEIVED_CHECKED_READ"

            // Incoming images are named only for the received state 16 (1040 = 1024 + 16).
            1040 -> "INCOMING_IMAGE_TRANSFER_RECEIVED_UNREAD"
            1041 -> "INCOMING_IMAGE_TRANSFER_RECEIVED_READ"

            else -> "UNKNOWN_STATUS"
        }

/**
 * Unread means an incoming transfer whose bit 0 is clear. The infix `and` binds tighter than ==,
 * so this compares (status and 1) with 0.
 */
fun Message.isFileTransferUnread() = isIncomingFT && status and 1 == 0

fun InstantMessageData.isFileTransferUnread() = isIncomingFT && status and 1 == 0

/**
 * Covers file transfers in both directions; images are counted by isImageTransfer.
 */
val Message.isFileTransfer: Boolean
    get() = statusPrefix in intArrayOf(768, 256)

val InstantMessageData.isFileTransfer: Boolean
    get() = statusPrefix in intArrayOf(768, 256)

val Message.isImageTransfer: Boolean
    get() = statusPrefix in intArrayOf(1024, 512)

val InstantMessageData.isImageTransfer: Boolean
    get() = statusPrefix in intArrayOf(1024, 512)

val Message.isOutgoingImage: Boolean
    get() = statusPrefix == 512

val InstantMessageData.isOutgoingImage: Boolean
    get() = statusPrefix == 512

/**
 * True for outgoing files and outgoing images alike.
 */
val Message.isOutgoingFT: Boolean
    get() = statusPrefix in intArrayOf(256, 512)

val InstantMessageData.isOutgoingFT: Boolean
    get() = statusPrefix in intArrayOf(256, 512)

/**
 * Sets the in-progress state: 2 (receiving) for incoming transfers, 1 (sending) otherwise. For
 * example, 769 becomes 771 and 256 becomes 257.
 */
fun Message.moveToProgress() {
    if (isIncomingFT) {
        // incoming transfers keep their read flag in bit 0
        status = statusPrefix or 2 or (status and 1)
    } else {
        // Outgoing states carry no read flag, so the whole low byte is replaced.
        status = statusPrefix or 1
    }
}

// The high byte holds the transfer kind: 256 outgoing file, 512 outgoing image, 768 incoming file, 1024 incoming image
val MessageListItemData.statusPrefix: Int
    get() = (status and 0xff00)

/**
 * True for any of the four transfer kinds, whatever the state.
 */
fun MessageListItemData.isTransfer(): Boolean = statusPrefix in intArrayOf(768, 1024, 256, 512)

fun MessageListItemData.isImageTransfer(): Boolean = statusPrefix in intArrayOf(1024, 512)

/**
 * Only jpg, png and gif count, case-insensitively; a null extension gives false.
 */
fun MessageListItemData.isImageExtension(): Boolean = listOf("jpg", "png", "gif").contains(fileExtension?.lowercase())

fun MessageListItemData.isFileTransferUnread() = status and 1 == 0 && isIncomingFT()

// Incoming transfers ignore bit 0, which only marks the message as read
val MessageListItemData.statusWithoutPrefix: Int
    get() {
        // Mask 254 clears bit 0 along with the prefix: 773 gives 4, while an outgoing 263 gives 7.
        return status and if (isIncomingFT()) 254 else 255
    }

/**
 * A state counts as checked when its 0x10 bit is set. Among named states this happens only for
 * incoming 16 (received-checked) and 18 (show-info). Outgoing states are at most 11 and so are
 * never checked.
 */
fun MessageListItemData.isFileTransferMessageIsNotChecked(): Boolean {
    return statusWithoutPrefix and 0x10 == 0
}

/**
 * Counts incoming images (1024) as well as incoming files (768).
 */
fun MessageListItemData.isIncomingFT(): Boolean = statusPrefix in intArrayOf(768, 1024)

/**
 * Because && binds tighter than ||, each line tests one kind against its own state list.
 * isOutgoingFT includes images, so an outgoing image in state 6 or 2 matches both of the last two
 * lines.
 */
fun MessageListItemData.isBottomStatusVisible(): Boolean = (isIncomingFT() && statusWithoutPrefix in intArrayOf(4))
        || isIncomingImage() && statusWithoutPrefix in intArrayOf(2)
        || (isOutgoingFT() && statusWithoutPrefix in intArrayOf(6, 2, 11))
        || isOutgoingImage() && statusWithoutPrefix in intArrayOf(7, 9, 8, 6, 2)

/**
 * Incoming transfers show the icon only while receiving (state 2), when getStatusIcon gives the
 * cancel icon. Outgoing files and images use the same state list.
 */
fun MessageListItemData.isStatusIconVisible(): Boolean = (isIncomingFT() && statusWithoutPrefix in intArrayOf(2))
        || (isOutgoingFile() && statusWithoutPrefix in intArrayOf(0, 1, 6, 8, 9, 10, 11))
        || (isOutgoingImage() && statusWithoutPrefix in intArrayOf(0, 1, 6, 8, 9, 10, 11))

/**
 * The incoming-image clause tests an empty array, so it is always false and incoming images never
 * show status text.
 */
fun MessageListItemData.isStatusTextVisible(): Boolean = (isIncomingImage() && statusWithoutPrefix in intArrayOf())
        || (isIncomingFile() && statusWithoutPrefix in intArrayOf(2, 6, 8, 10, 12, 14, 16))
        || (isOutgoingFile() && statusWithoutPrefix in intArrayOf(0, 1, 6, 7, 8, 9, 10, 11))
        || (isOutgoingImage() && statusWithoutPrefix in intArrayOf(0, 6))

/**
 * Shows the time once a transfer has finished: incoming state 6 or 16, or outgoing state 7.
 */
fun MessageListItemData.isTimeVisible(): Boolean = (isIncomingFT() && statusWithoutPrefix in intArrayOf(6, 16))
        || (isOutgoingFT() && statusWithoutPrefix in intArrayOf(7))

/**
 * Picks the action or result label from the masked state. It returns an empty string for incoming
 * waiting states 0 and 18, for unlisted states and for items that are not transfers. Example: 779
 * masks to 10, which gives the rejected label.
 */
fun MessageListItemData.getStatusText(context: Context): String =
        if (isIncomingFT()) {
            when (statusWithoutPrefix) {
                0, 18 -> ""

                // While a transfer is receiving, the label offers cancel.
                2 -> context.getString(R.string.tCancel)
                6 -> context.getString(R.string.tTransferComplete)
                8 -> context.getString(R.string.tTransferRejected)
                10 -> context.getString(R.string.tTransferRejected)
                12 -> context.getString(R.string.tTransferRejected)
                14 -> context.getString(R.string.tTransferRejected)
                16 -> context.getString(R.string.tTransferComplete)
                else -> ""
            }
        } else if (isOutgoingFT()) {
            // Outgoing states 6, 10 and 11 offer a retry, and state 1 (sending) offers cancel.
            when (statusWithoutPrefix) {
                0 -> context.getString(R.string.tWaitingStatus)
                1 -> context.getString(R.string.tCancel)
                6 -> context.getString(R.string.tRetryTransfer)
                11 -> context.getString(R.string.tRetryTransfer)
                7 -> context.getString(R.string.tTransferComplete)
                8 -> context.getString(R.string.tTransferDeclined)
                9 -> context.getString(R.string.tTransferDeclined)
                10 -> context.getString(R.string.tRetryTransfer)
                else -> ""
            }
        } else ""

/**
 * Incoming transfers always get the cancel icon, which isStatusIconVisible shows only in state 2.
 * Outgoing images and files differ only in state 7: a file gets the accept icon and an image falls
 * to the cancel icon. Items of no transfer kind get the accept icon.
 */
fun MessageListItemData.getStatusIcon(): Int =
        if (isIncomingFT()) {
            R.drawable.ic_cancel_transfer
        } else if (isOutgoingImage()) {
            when (statusWithoutPrefix) {
                1 -> R.drawable.ic_cancel_transfer
                0 -> R.drawable.ic_waiting_file
                6, 11 -> R.drawable.ic_retry_transfer
                8, 9 -> R.drawable.ic_transfer_declined
                10 -> R.drawable.ic_transfer_declined
                else -> R.drawable.ic_cancel_transfer
            }
        } else if (isOutgoingFile()) {
            when (statusWithoutPrefix) {
                1 -> R.drawable.ic_cancel_transfer
                0 -> R.drawable.ic_waiting_file
                6, 11 -> R.drawable.ic_retry_transfer
                8, 9 -> R.drawable.ic_transfer_declined
                10 -> R.drawable.ic_transfer_declined
                7 -> R.drawable.ic_accept_file
                else -> R.drawable.ic_cancel_transfer
            }
        } else {
            R.drawable.ic_accept_file
        }

/**
 * Accept and decline appear while an incoming transfer waits for the user, in state 0 or 18.
 */
fun MessageListItemData.isAcceptDeclineVisible(): Boolean = isWaitingForUserPrompt()

/**
 * isIncomingFT and isOutgoingFT include images, so the result equals incoming state 2 or outgoing
 * state 1.
 */
fun MessageListItemData.isProgressBarVisible(): Boolean =
        (isIncomingFT() && statusWithoutPrefix == 2)
                || (isIncomingImage() && statusWithoutPrefix in intArrayOf(2))
                || (isOutgoingFT() && statusWithoutPrefix == 1)
                || (isOutgoingImage() && statusWithoutPrefix in intArrayOf(1))

/**
 * States 2 and 6 are fail-once and failed (258 and 262 for files).
 */
fun MessageListItemData.isOutgoingFailToSend(): Boolean = isOutgoingFT() && statusWithoutPrefix in intArrayOf(6, 2)

fun MessageListItemData.isOutgoingTransferPending() = isOutgoingFT() && statusWithoutPrefix == 0

fun MessageListItemData.isOutgoingTransferSending() = isOutgoingFT() && statusWithoutPrefix == 1

fun MessageListItemData.isOutgoingTransferSent() = isOutgoingFT() && statusWithoutPrefix == 7

fun MessageListItemData.isOutgoingUnknown() = isOutgoingFT() && statusWithoutPrefix == 11

fun MessageListItemData.isIncomingReceiving() = isIncomingFT() && statusWithoutPrefix == 2

/**
 * True while data moves in either direction: outgoing state 1 or incoming state 2.
 */
fun MessageListItemData.isInProgress() = isOutgoingTransferSending() || isIncomingReceiving()

/**
 * State 9 is remote cancel (265 for files).
 */
fun MessageListItemData.isRejected() = isOutgoingFT() && statusWithoutPrefix == 9

fun MessageListItemData.isIncomingReceived() = isIncomingFT() && (statusWithoutPrefix == 6 || statusWithoutPrefix == 16)

fun MessageListItemData.isOutgoingFile() = statusPrefix == 256

fun MessageListItemData.isOutgoingFT() = statusPrefix in intArrayOf(256, 512)

fun MessageListItemData.isOutgoingImage() = statusPrefix == 512

fun MessageListItemData.isIncomingFile() = statusPrefix == 768

fun MessageListItemData.isIncomingImage() = statusPrefix == 1024

fun MessageListItemData.isTransferActionInfoVisible() = isIncomingFT() && statusWithoutPrefix == 18

fun MessageListItemData.isWaitingForUserPrompt() = isIncomingFT()
        && (statusWithoutPrefix == 0 || statusWithoutPrefix == 18)

/**
 * Outgoing images always show. Any other item shows while its state is unchecked, so incoming
 * states 16 and 18 hide the image.
 */
fun MessageListItemData.shouldShowImage(): Boolean {
    return statusPrefix == 512 || isFileTransferMessageIsNotChecked()
}

/**
 * Uses the same 0xff00 mask as the list-item version, so every receiver type agrees on the kind.
 */
val Message.statusPrefix: Int
    get() = (status and 0xff00)

val InstantMessageData.statusPrefix: Int
    get() = (status and 0xff00)

val FileTransferNotificationData.statusPrefix: Int
    get() = (status and 0xff00)



val Message.isTransfer: Boolean
    get() = statusPrefix in intArrayOf(768, 1024, 256, 512)

val InstantMessageData.isTransfer: Boolean
    get() = statusPrefix in intArrayOf(768, 1024, 256, 512)

val FileTransferNotificationData.isTransfer: Boolean
    get() = statusPrefix in intArrayOf(768, 1024, 256, 512)



/**
 * Has no kind check. Incoming states have bit 0 masked off and can never equal 1, while any other
 * status whose low byte is 1 matches.
 */
fun FileTransferNotificationData.isOutgoingTransferSending() = statusWithoutPrefix == 1

val Message.isOutgoingTransferSending: Boolean
    get() = statusWithoutPrefix == 1

val InstantMessageData.isOutgoingTransferSending: Boolean
    get() = statusWithoutPrefix == 1

/**
 * Checks only the state, so any kind in state 2 matches: incoming 770 and 771, and outgoing 258 as
 * well.
 */
val Message.isIncomingReceiving: Boolean
    get() = statusWithoutPrefix == 2

val InstantMessageData.isIncomingReceiving: Boolean
    get() = statusWithoutPrefix == 2

val FileTransferNotificationData.isIncomingReceiving: Boolean
    get() = statusWithoutPrefix == 2

fun FileTransferNotificationData.isInProgress() = isOutgoingTransferSending() || isIncomingReceiving



fun FileTransferNotificationData.isIncomingFT(): Boolean = statusPrefix in intArrayOf(768, 1024)

val Message.isIncomingFT: Boolean
    get() = statusPrefix in intArrayOf(768, 1024)

val InstantMessageData.isIncomingFT: Boolean
    get() = statusPrefix in intArrayOf(768, 1024)



/**
 * Follows the same masking rule as the list-item version, choosing the mask through isIncomingFT.
 */
val Message.statusWithoutPrefix: Int
    get() {
        return status and if (isIncomingFT) 254 else 255
    }

val InstantMessageData.statusWithoutPrefix: Int
    get() {
        return status and if (isIncomingFT) 254 else 255
    }

val FileTransferNotificationData.statusWithoutPrefix: Int
    get() {
        return status and if (isIncomingFT()) 254 else 255
    }

/**
 * State 8 covers outgoing local cancel (264). State 10 covers incoming local cancel (778 and 779,
 * both masked to 10).
 */
fun Message.isLocalCancel() = statusWithoutPrefix == 8 || statusWithoutPrefix == 10

fun InstantMessageData.isLocalCancel() = statusWithoutPrefix == 8 || statusWithoutPrefix == 10

/**
 * Resets progress and sets state 8 while keeping the kind; the read bit is not carried over.
 */
fun InstantMessageData.moveToLocalCancel() {
    fileTransferState = 0
    status = statusPrefix or 8
}

fun Message.moveToLocalCancel() {
    fileProgress = 0
    status = statusPrefix or 8
}

/**
 * Any outgoing transfer qualifies; an incoming one qualifies only once received (state 6 or 16).
 */
fun Message.isTransferValidForForwarding() = isTransfer && (isOutgoingFT || isIncomingReceived)

fun InstantMessageData.isTransferValidForForwarding() = isTransfer && (isOutgoingFT || isIncomingReceived)

fun InstantMessageData.isWaitingForUserPrompt() = isIncomingFT && (statusWithoutPrefix == 0 || statusWithoutPrefix == 18)

fun FileTransferNotificationData.isWaitingForUserPrompt() = isIncomingFT() && (statusWithoutPrefix == 0 || statusWithoutPrefix == 18)

val Message.isIncomingReceived: Boolean
    get() = isIncomingFT && (statusWithoutPrefix == 6 || statusWithoutPrefix == 16)

val InstantMessageData.isIncomingReceived: Boolean
    get() = isIncomingFT && (statusWithoutPrefix == 6 || statusWithoutPrefix == 16)

val FileTransferNotificationData.isIncomingReceived: Boolean
    get() = isIncomingFT() && (statusWithoutPrefix == 6 || statusWithoutPrefix == 16)

/**
 * Checks only the state, so any kind in state 0 matches, including incoming 768 and 769.
 */
val Message.isOutgoingPending: Boolean
    get() = statusWithoutPrefix == 0

val InstantMessageData.isOutgoingPending: Boolean
    get() = statusWithoutPrefix == 0

fun InstantMessageData.isInProgress() = isOutgoingTransferSending || isIncomingReceiving

/**
 * Moves to the show-info state 18 (0x12), keeping kind and read bit: 769 becomes 787.
 */
fun InstantMessageData.moveToShowInfo() {
    fileTransferState = 0
    status = statusPrefix or 0x12 or (status and 1)
}

/**
 * Incoming transfers keep their state and only gain bit 0. Other messages change only when equal
 * to INCOMING_UNREAD or INCOMING_COLLAB_UNREAD, and then become INCOMING_READ.
 */
fun InstantMessageData.markRead() {
    if(isIncomingFT){
        status = status or 1
    }else if (status == ImStatusData.INCOMING_UNREAD || status == ImStatusData.INCOMING_COLLAB_UNREAD){
        status = ImStatusData.INCOMING_READ
    }
}

/**
 * Same transition as Message.moveToProgress: incoming gets state 2 with the read bit kept, others
 * get state 1.
 */
fun InstantMessageData.moveToProgress() {
    if (isIncomingFT) {
        status = statusPrefix or 2 or (status and 1)
    } else {
        status = statusPrefix or 1
    }
}

/**
 * Marks the transfer sent with progress 100 and state 7, e.g. 257 becomes 263. statusPrefix is
 * read from the old status before the assignment.
 */
fun InstantMessageData.moveToSentStatus() {
    fileTransferState = 100
    status = 7 or statusPrefix
}

/**
 * Failed to send: progress 0 and state 6 (262 or 518).
 */
fun InstantMessageData.moveToFailToSend() {
    fileTransferState = 0
    status = 6 or statusPrefix
}

/**
 * State 10 (0xa), named NOT_EXISTS for the outgoing kinds (266, 522).
 */
fun InstantMessageData.moveToNotExists() {
    fileTransferState = 0
    status = 0xa or statusPrefix
}

/**
 * Failed to receive: state 4 with the read bit kept, so 771 becomes 773.
 */
fun InstantMessageData.moveToFailToReceive() {
    fileTransferState = 0
    status = 4 or (status and 1) or statusPrefix
}

/**
 * Remote cancel: state 9 (265 or 521 for the outgoing kinds).
 */
fun InstantMessageData.moveToRemoteCancel() {
    fileTransferState = 0
    status = 9 or statusPrefix
}

/**
 * Unknown error: state 11 (0xb), i.e. 267 or 523.
 */
fun InstantMessageData.moveToUnknownError() {
    fileTransferState = 0
    status = 0xb or statusPrefix
}



/**
 * Combines the two state-only checks: state 1 or state 2.
 */
fun Message.isInProgress() = isOutgoingTransferSending || isIncomingReceiving

/**
 * Applies the same rules as InstantMessageData.markRead.
 */
fun Message.markRead() {
    if(isIncomingFT){
        status = status or 1
    }else if (status == ImStatusData.INCOMING_UNREAD || status == ImStatusData.INCOMING_COLLAB_UNREAD){
        status = ImStatusData.INCOMING_READ
    }
}

/**
 * The Message move functions mirror the InstantMessageData ones, with fileProgress as the progress
 * field.
 */
fun Message.moveToShowInfo() {
    fileProgress = 0
    status = 0x12 or (status and 1) or statusPrefix
}

fun Message.moveToSentStatus() {
    fileProgress = 100
    status = 7 or statusPrefix
}

fun Message.moveToFailToSend() {
    fileProgress = 0
    status = 6 or statusPrefix
}

fun Message.moveToNotExists() {
    fileProgress = 0
    status = 0xa or statusPrefix
}

/**
 * Of the Message move functions from here on, only this one and moveToShowInfo keep bit 0; the
 * others overwrite it.
 */
fun Message.moveToFailToReceive() {
    fileProgress = 0
    status = 4 or (status and 1) or statusPrefix
}

fun Message.moveToRemoteCancel() {
    fileProgress = 0
    status = 9 or statusPrefix
}

fun Message.moveToUnknownError() {
    fileProgress = 0
    status = 0xb or statusPrefix
}
