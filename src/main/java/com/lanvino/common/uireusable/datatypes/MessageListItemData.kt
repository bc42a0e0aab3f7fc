/*
 * Holds one row of a chat message list. A row is built from a stored InstantMessageData or Message
 * record, or as a synthetic date or "no more messages" divider. Each record constructor copies
 * ids, times, text and file details, derives msgType from the numeric status, and marks an error
 * when the status is 3 or 5. Display text and the date and time strings are worked out on first
 * access and then cached in private fields. Article previews are attached later through
 * addArticleResult. Rows sort by time but are equal by id and msgType.
 */
package com.lanvino.common.uireusable.datatypes

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.DateUtils
import com.lanvino.common.R
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.articles.ArticleResult
import com.lanvino.common.controller.im.filetransfer.FileTransferUtils
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.roomdb.entities.MessageReadState
import com.lanvino.common.controller.im.storiodb.entities.getStatusPrefix
import com.lanvino.common.controller.im.storiodb.entities.isIncomingReceived
import com.lanvino.common.controller.im.storiodb.entities.isOutgoingFT
import com.lanvino.common.controller.im.storiodb.entities.isTransfer
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.util.ImHelper
import com.lanvino.common.mdm.Factories
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class MessageListItemData : Comparable<MessageListItemData> {
    var rawText = ""
    /**
     * Cache for getMessage; null means the text has not been computed yet.
     */
    private var _text: String? = null
    var jid = ""
    var participantName = ""
    var displayName: String? = null
    /**
     * An empty value means not yet formatted; calculateDateFormat fills it together with
     * _timeString.
     */
    private var _dateString = ""
    private var _timeString = ""
    var avatar: Bitmap? = null
    var articleUrl = ""
    var articleDetails: String? = null
    var articleTitle: String? = null
    var articlePhotoUrl: String? = null
    var isRead = true
    var externalId = ""
    var conversationId = -1L
    var filePath: String? = ""
    var fileName: String? = ""
    var fileSize: String? = ""
    var fileExtension: String? = ""
    /**
     * Stays -1 for divider rows, so isLocal, isOutgoing and isIncoming are all false for them.
     */
    var status = -1
    var roomInviteName = ""
    var roomInviteJid = ""
    var isRoom: Boolean = false
    var buddyVisible = false
    var selected = false
    var oldMessage: MessageListItemData? = null
    /**
     * Throws NullPointerException if the record's id or conversationId is null. status is assigned
     * before msgType is derived from it. For example, status 5 yields MESSAGE_TYPE_OUTGOING with
     * error set to true.
     */
    constructor(imData: InstantMessageData) {
        id = imData.id!!
        conversationId = imData.conversationId!!
        status = imData.status
        msgType = getTypeFromStatus(imData.status)
        time = imData.time
        modTime = imData.modTime
        rawText = imData.message
        participantName = imData.remoteAddress
        jid = imData.remoteAddress
        error = imData.status == 3 || imData.status == 5
        isRead = imData.isRead
        externalId = imData.externalId
        filePath = imData.filePath
        // Only rows with a file get a name, extension and readable size. Such rows are also marked
        // as checked for an article, so their article fields stay empty unless addArticleResult is
        // called.
        if (!TextUtils.isEmpty(filePath)) {
            var f: File = Factories.getIOFactory().newFile(filePath)
            fileName = f.getName()
            fileExtension = f.extension
            fileSize = FileTransferUtils.readableFileSize(imData.getFileSize())
            checkedForArticle = true
        }
        deleted = imData.deleted
        fileTransferProgress = imData.getFileTransferState()
    }

    /**
     * Maps Message records the same way, but flags the row as a room, and only incoming messages
     * can be unread.
     */
    constructor(imData: Message) {
        id = imData.id
        conversationId = imData.chatId
        status = imData.status
        msgType = getTypeFromStatus(imData.status)
        time = imData.creationTime
        modTime = imData.modificationTime
        rawText = imData.text
        participantName = imData.remoteAddress
        jid = imData.remoteAddress
        error = imData.status == 3 || imData.status == 5
        // Outgoing, local and transfer rows count as read whatever their readState is.
        isRead = imData.readState === MessageReadState.READ || msgType != MESSAGE_TYPE_INCOMING
        externalId = imData.externalId
        filePath = imData.filePath
        if (!TextUtils.isEmpty(filePath)) {
            var f: File = Factories.getIOFactory().newFile(filePath)
            fileName = f.getName()
            fileExtension = f.extension
            fileSize = FileTransferUtils.readableFileSize(imData.fileSize)
            checkedForArticle = true
        }
        deleted = imData.deleted
        fileTransferProgress = imData.fileProgress
        isRoom = true
    }

    /**
     * Used by the divider builders; status stays -1 and rawText stays empty.
     */
    constructor(id: Long, time: Long, messageType: Int) {
        this.id = id
        this.time = time
        msgType = messageType
        isRead = true
    }

    var id: Long = 0
    var time: Long = 0

    var msgType = 0
    var modTime: Long = 0
    var isOutgoingRoomInvite = false

    // Statuses below 10 are outgoing, 10..19 incoming, 20 local; transfers are told apart by their status prefix
    private fun getTypeFromStatus(status: Int): Int {
        // Example: status 12 gives MESSAGE_TYPE_INCOMING and 20 gives MESSAGE_TYPE_LOCAL. Statuses
        // above 20 that match no prefix fall back to incoming.
        if (status < 10) {
            return MESSAGE_TYPE_OUTGOING
        } else if (10 <= status && 19 >= status) {
            return MESSAGE_TYPE_INCOMING
        } else if (status == 20) {
            return MESSAGE_TYPE_LOCAL
        } else if (getStatusPrefix() == 768) {
            return MESSAGE_TYPE_INCOMING_FILE_TRANSFER
        } else if (getStatusPrefix() == 256) {
            return MESSAGE_TYPE_OUTGOING_FILE_TRANSFER
        } else if (getStatusPrefix() == 1024) {
            return MESSAGE_TYPE_INCOMING_IMAGE_TRANSFER
        } else if (getStatusPrefix() == 512) {
            return MESSAGE_TYPE_OUTGOING_IMAGE_TRANSFER
        }
        return MESSAGE_TYPE_INCOMING
    }

    var error = false
    var checkedForArticle = false
    var deleted = false
    var fileTransferProgress = 0
    var isVccsInviteLink = false

    /**
     * Built from the same two fields that equals compares, so hashing stays consistent with
     * equality.
     */
    override fun hashCode(): Int {
        return 31 * id.hashCode() + msgType
    }

    override fun equals(o: Any?): Boolean {
        if (o is MessageListItemData) {
            val other = o
            return this.id == other.id && this.msgType == other.msgType
        }
        return false
    }

    val isLocal: Boolean
        get() = status == 20
    val isOutgoing: Boolean
        get() = status == 2 || status == 3 || status == 6 || status == 1 || status == 4 || status == 5

    val isIncoming: Boolean
        get() = status == 11 || status == 10 || status == 12

    /**
     * Copies the lookup result into the article fields; containsArticle later needs both url and
     * title to be non-empty.
     */
    fun addArticleResult(result: ArticleResult) {
        if (result.isVccs) isVccsInviteLink = true
        articleDetails = result.details
        articlePhotoUrl = result.photoUrl
        articleTitle = result.title
        articleUrl = result.url
        checkedForArticle = true
    }

    val isTransferValidForForwarding: Boolean
        get() = isTransfer() && (isOutgoingFT() || isIncomingReceived())

    /**
     * Computes the display text once and reuses it. Divider rows show the no-more-messages string
     * when time is negative (buildNoMoreMessagesDivider uses -1), and their date otherwise. Local
     * rows are formatted by ImHelper, and all other rows show rawText.
     */
    fun getMessage(context: Context): String {
        if (_text == null) {
            when (msgType) {
                MESSAGE_TYPE_DIVIDER -> {
                    if (time < 0) {
                        _text = context.getResources().getString(R.string.tNoMoreMessages)
                    } else {
                        _text = dateString
                    }
                }

                MESSAGE_TYPE_LOCAL -> _text = ImHelper.formatLocalMessage(context, rawText)
                else -> _text = rawText
            }
        }
        return _text ?: rawText
    }

    /**
     * An empty cache triggers calculateDateFormat, which fills both the date and the time strings
     * in one pass.
     */
    val dateString: String
        get() {
            if (_dateString.length == 0) calculateDateFormat()
            return _dateString
        }

    val timeString: String
        get() {
            if (_timeString.length == 0) calculateDateFormat()
            return _timeString
        }

    /**
     * The date is relative to the current time at day granularity, with the date shown. The time
     * is 24-hour HH:mm in the default time zone, for example 14:05.
     */
    private fun calculateDateFormat() {
        val timeFormat = SimpleDateFormat("HH:mm")
        _dateString = DateUtils.getRelativeTimeSpanString(
            time,
            System.currentTimeMillis(),
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_SHOW_DATE
        ) as String
        _timeString = timeFormat.format(Date(time))
    }

    /**
     * True only for local rows whose text starts with exactly LEFT or JOINED before the first '|'.
     * For example, JOINED|x gives true, |x gives false because the prefix is empty, and text with
     * no '|' gives false.
     */
    val isJoinedLeavedLocalMessage: Boolean
        get() {
            if (msgType != MESSAGE_TYPE_LOCAL) return false
            val token: Int = rawText.indexOf("|")
            if (token == -1) return false
            val prefix: String = rawText.substring(0, token)
            if (prefix.length == 0) return false
            // Each hash case is followed by an exact string check, so a prefix whose hash collides
            // still returns false.
            when (prefix.hashCode()) {
                2332679 -> if (prefix == "LEFT") return true
                -2101200055 -> if (prefix == "JOINED") return true
            }
            return false
        }

    /**
     * Orders by time, ascending, and nothing else, so two rows with equal time compare as 0 even
     * when equals is false.
     */
    override fun compareTo(other: MessageListItemData): Int {
        if (time > other.time) return 1
        if (time == other.time) return 0
        return -1
    }

    fun containsArticle(): Boolean {
        return !TextUtils.isEmpty(articleUrl) && !TextUtils.isEmpty(articleTitle)
    }

    var isRoomInviteLink = false

    companion object {
        private const val TAG = "MessageListItemData"

        const val MESSAGE_TYPE_INCOMING = 0
        const val MESSAGE_TYPE_OUTGOING = 1
        const val MESSAGE_TYPE_LOCAL = 3
        const val MESSAGE_TYPE_COMPOSING = 4
        const val MESSAGE_TYPE_DIVIDER = 5
        const val MESSAGE_TYPE_INCOMING_FILE_TRANSFER =
            6
        const val MESSAGE_TYPE_OUTGOING_FILE_TRANSFER = 7
        const val MESSAGE_TYPE_INCOMING_IMAGE_TRANSFER = 8
        const val MESSAGE_TYPE_OUTGOING_IMAGE_TRANSFER = 9
        const val MESSAGE_TYPE_ROOM_INVITATION = 10
        const val NO_MORE_MESAGES_ID = -1000L
        /**
         * Uses local midnight as both id and time. All dividers for the same day are therefore
         * equal, and each sorts no later than that day's messages.
         */
        fun buildDateDivider(time: Long): MessageListItemData {
            val localMidnightTime = ImpsUtils.getLocalMidnightTime(time)
            return MessageListItemData(
                localMidnightTime,
                localMidnightTime,
                MESSAGE_TYPE_DIVIDER
            )
        }

        /**
         * The negative time makes getMessage show the no-more-messages text, and the fixed id
         * makes every such divider equal to the others.
         */
        fun buildNoMoreMessagesDivider(): MessageListItemData {
            return MessageListItemData(
                NO_MORE_MESAGES_ID,
                -1,
                MESSAGE_TYPE_DIVIDER
            )
        }
    }
}
