package com.lanvino.common.controller.im.filetransfer

import android.content.Context
import android.os.Looper
import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.im.BuddyKeyUtils
import com.lanvino.common.controller.im.IImData
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.userAtDomain
import com.lanvino.common.controller.im.filetransfer.storagetools.receivedFilesPath
import com.lanvino.common.controller.im.roomdb.entities.ChatType
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.ImStatusData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.im.storiodb.entities.moveToFailToReceive
import com.lanvino.common.controller.im.storiodb.entities.isInProgress
import com.lanvino.common.controller.im.storiodb.entities.isOutgoingFT
import com.lanvino.common.controller.im.storiodb.entities.moveToFailToSend
import com.lanvino.common.controller.im.storiodb.entities.moveToNotExists
import com.lanvino.common.controller.im.storiodb.entities.moveToSentStatus
import com.lanvino.common.controller.im.storiodb.entities.moveToLocalCancel
import com.lanvino.common.controller.im.storiodb.entities.moveToProgress
import com.lanvino.common.controller.im.storiodb.entities.moveToRemoteCancel
import com.lanvino.common.controller.im.storiodb.entities.statusDescription
import com.lanvino.common.controller.im.xmpp.XmppConversations
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppApiFileTransfer
import com.rendator.sdk.XmppFileTransfer
import com.rendator.sdk.handler.XmppFileTransferHandler
import com.rendator.sdk.pb.nano.Xmppfiletransfer
import com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * XMPP file transfers of the one-to-one conversations. Each file of a transfer is a message of the
 * buddy's StorIO conversation whose status carries the transfer kind and state (see ImStatusData):
 * an incoming file waits for the user (accept / reject), then shows its progress and ends received,
 * failed, rejected or cancelled; a received file is then marked as an image or not once the screen
 * has looked at it. Transfers in flight are kept per SDK transfer handle ([FileTransferInfo]); SDK
 * events are handled on the IM executor.
 *
 * Outgoing files are stored the same way and sent as one transfer to the buddy; they end sent,
 * failed, cancelled or missing (a file that can't be read).
 */
class FileTransferApi(
        private val context: Context,
        private val settings: Settings,
        private val executor: ScheduledExecutorService,
        private val imDataSource: () -> IImData = { BriaGraph.imData }
) : XmppFileTransferHandler {

    companion object {
        const val TAG = "FileTransferApi"
    }

    private val imData: IImData
        get() = imDataSource()

    private val lock = Any()
    /** Transfers in flight by SDK transfer handle. */
    private val transfers = HashMap<Int, FileTransferInfo>()

    private fun externalId(transfer: XmppFileTransfer, itemHandle: Int) = "ft|${transfer.handle()}|$itemHandle"

    private fun infoOf(message: MessageListItemData): Pair<FileTransferInfo, Int>? = synchronized(lock) {
        transfers.values.forEach { info ->
            info.messages.entries.firstOrNull { it.value.externalId == message.externalId || it.value.id == message.id }
                    ?.let { return@synchronized Pair(info, it.key) }
        }
        null
    }

    private fun update(message: InstantMessageData, change: InstantMessageData.() -> Unit) {
        message.change()
        message.modTime = System.currentTimeMillis()
        written(message, imData.observableOnListMessageUpdated) { imData.updateMessage(message) }
        Log.d(TAG, "Message ${message.externalId}: ${message.statusDescription}")
    }

    /**
     * The store writes on threads of its own and reports each write once done. Off the main thread
     * this waits (up to 2 s) for that report: the transfer's next event reads the message back, and
     * an earlier write must not land after a later one (a sent file would read, or end, as sending).
     */
    private fun written(message: InstantMessageData, reports: Observable<List<InstantMessageData>>, write: () -> Unit) {
        val landed = CountDownLatch(1)
        val watch = reports.filter { list -> list.any { it === message } }.subscribe({ landed.countDown() }, {})
        write()
        if (Looper.myLooper() != Looper.getMainLooper()) landed.await(2, TimeUnit.SECONDS)
        watch.dispose()
    }

    private fun stored(info: MessageInfo): InstantMessageData? =
            info.id?.let { imData.getMessageById(it) } ?: imData.getMessageByExternalId(info.externalId)

    // ------------------------------------------------------------------ outgoing

    fun sendFilesAsSingleTransfer(files: Array<String>, conversation: ImConversationData): Observable<Boolean> =
            sendAsSingleTransfer(files, conversation, ImStatusData.OUTGOING_FT_PENDING)

    fun sendImagesAsSingleTransfer(images: Array<String>, conversation: ImConversationData): Observable<Boolean> =
            sendAsSingleTransfer(images, conversation, ImStatusData.OUTGOING_IMAGE_TRANSFER_PENDING)

    /**
     * Stores one message a file and sends them as one transfer to the conversation's buddy: the
     * transfer is addressed to the buddy, given one item a file, then started; its events move the
     * messages on (sending, sent or failed). Without a connected account the files end as failed.
     */
    private fun sendAsSingleTransfer(paths: Array<String>, conversation: ImConversationData, pending: Int): Observable<Boolean> =
            Observable.fromCallable {
                val conversationId = conversation.id ?: return@fromCallable false
                val remote = BuddyKeyUtils.getImAdressFromNewBuddyKey(conversation.participants) ?: ""
                val account = com.lanvino.common.controller.im.getAccount(conversation, BriaGraph.accounts)
                val api = account?.sdkXmppAccount?.let { XmppApiFileTransfer.get(it) }
                val transfer = if (api != null && remote.isNotEmpty()) api.createFileTransfer() else null
                val now = System.currentTimeMillis()
                val items = ArrayList<Xmppfiletransfer.XmppFileTransferItemDetail>()
                val messages = paths.map { path ->
                    val file = File(path)
                    val itemHandle = if (transfer != null) api!!.createFileTransferItem() else 0
                    if (itemHandle != 0) {
                        items.add(Xmppfiletransfer.XmppFileTransferItemDetail().apply {
                            fileTransferItemHandle = itemHandle
                            localfilePath = path
                            localfileName = file.name
                            remotefileName = file.name
                            fileSizeBytes = file.length()
                            isIncoming = false
                        })
                    }
                    InstantMessageData.InstantMessageDataBuilder()
                            .setConversationId(conversationId)
                            .setRemoteAddress(remote)
                            .setStatus(pending)
                            .setMessage(file.name)
                            .setFilePath(path)
                            .setFileSize(file.length())
                            .setExternalId(if (itemHandle != 0) externalId(transfer!!, itemHandle) else "ft-out|$conversationId|$now|${file.name}")
                            .setTime(now)
                            .setModTime(now)
                            .createInstantMessageData()
                }
                if (messages.isNotEmpty()) written(messages.last(), imData.observableOnListMessagesAdded) { imData.addMessages(messages) }
                if (transfer == null || items.size != paths.size) {
                    Log.w(TAG, "Outgoing file transfer not possible; ${messages.size} file(s) not sent")
                    messages.forEach { message ->
                        imData.getMessageByExternalId(message.externalId)?.let { update(it) { moveToFailToSend() } }
                    }
                    transfer?.end()
                    return@fromCallable false
                }
                val infos = HashMap<Int, MessageInfo>()
                items.forEachIndexed { i, item ->
                    val stored = imData.getMessageByExternalId(messages[i].externalId) ?: messages[i]
                    update(stored) { moveToProgress() }
                    infos[item.fileTransferItemHandle] = MessageInfo.fromMessage(stored).also { it.filePath = item.localfilePath }
                }
                synchronized(lock) {
                    transfers[transfer.handle()] = FileTransferInfo(conversationId, account!!.userAtDomain, transfer,
                            infos, FileTransferInfo.SENDING, 0, remote)
                }
                transfer.addParticipant(remote)
                transfer.configureFileTransferItems(items)
                transfer.start()
                true
            }.subscribeOn(Schedulers.from(executor))

    /** Sends a failed outgoing file again (as a new transfer). */
    fun retryTransfer(message: MessageListItemData) {
        executor.execute {
            val stored = imData.getMessageById(message.id) ?: return@execute
            val conversation = imData.getConversationById(stored.conversationId ?: return@execute) ?: return@execute
            val path = stored.filePath ?: return@execute
            imData.removeMessage(stored)
            val image = stored.status and 0xff00 == ImStatusData.OUTGOING_IMAGE_TRANSFER_PREFIX
            sendAsSingleTransfer(arrayOf(path), conversation,
                    if (image) ImStatusData.OUTGOING_IMAGE_TRANSFER_PENDING else ImStatusData.OUTGOING_FT_PENDING)
                    .subscribe({}, { Log.e(TAG, "Retry failed: ${it.message}") })
        }
    }

    // ------------------------------------------------------------------ user actions on incoming files

    /** Accepts the incoming transfer the file belongs to; its files move to receiving. */
    fun acceptMessage(message: MessageListItemData) {
        val (info, _) = infoOf(message) ?: run {
            Log.w(TAG, "acceptMessage: transfer of ${message.externalId} not found")
            return
        }
        info.state = FileTransferInfo.RECEIVING
        info.messages.values.forEach { item -> stored(item)?.let { update(it) { moveToProgress() } } }
        info.fileTransfer.accept()
    }

    /** Rejects a waiting incoming transfer, or cancels one in progress. */
    fun rejectMessage(message: MessageListItemData) {
        val (info, _) = infoOf(message) ?: run {
            // Not in flight any more: only the stored state changes.
            imData.getMessageById(message.id)?.let { update(it) { moveToLocalCancel() } }
            return
        }
        val receiving = info.state == FileTransferInfo.RECEIVING
        info.messages.values.forEach { item ->
            stored(item)?.takeIf { !receiving || it.status and 0xfe == ImStatusData.INCOMING_FLAG_RECEIVING }?.let {
                update(it) {
                    if (receiving) moveToLocalCancel()
                    else status = ImStatusData.INCOMING_FT_PREFIX + ImStatusData.INCOMING_FLAG_REJECTED + (status and 1)
                }
            }
        }
        info.state = FileTransferInfo.REJECTED
        synchronized(lock) { transfers.remove(info.fileTransfer.handle()) }
        info.fileTransfer.end()
    }

    /** A received file turned out to be a picture: it is shown as an image from now on. */
    fun incomingFileIsImage(message: MessageListItemData) {
        executor.execute {
            imData.getMessageById(message.id)?.let { update(it) { status = ImStatusData.INCOMING_IMAGE_TRANSFER_RECEIVED_READ } }
        }
    }

    /** A received file is not a picture: it is shown as a checked file from now on. */
    fun incomingFileIsNotImage(message: MessageListItemData) {
        executor.execute {
            imData.getMessageById(message.id)?.let { update(it) { status = ImStatusData.INCOMING_FT_RECEIVED_CHECKED_READ } }
        }
    }

    fun clearCacheForAccount(account: Account) {
        synchronized(lock) {
            transfers.values.removeAll { it.accountId == account.userAtDomain }
        }
    }

    // ------------------------------------------------------------------ SDK events

    override fun onNewFileTransfer(transfer: XmppFileTransfer, event: XmppFileTransferEvents.NewFileTransferEvent) {
        if (event.fileTransferType != Xmppfiletransfer.XmppFileTransferType_Incoming) return
        executor.execute {
            val account = BriaGraph.accounts.getAccount(AccountsFilter.FROM_SDK_XMPP_ACCOUNT(transfer.api.account))
            if (account == null) {
                Log.w(TAG, "Incoming file transfer for an unknown account")
                transfer.end()
                return@execute
            }
            val remoteAddress = ImpsUtils.cleanupUri(event.remoteAddress)
            val conversation = XmppConversations.put(imData, account, remoteAddress, event.remoteDisplayName)
            val folder = File(receivedFilesPath(context)).also { it.mkdirs() }
            val now = System.currentTimeMillis()
            val infos = HashMap<Int, MessageInfo>()
            for (item in event.fileItems) {
                val name = item.remotefileName?.takeIf { it.isNotEmpty() } ?: item.localfileName ?: "file"
                val target = FileTransferUtils.uniqueFile(folder, File(name).name)
                val message = InstantMessageData.InstantMessageDataBuilder()
                        .setConversationId(conversation?.id ?: ImConversationData.INVALID_CONVERSATION_ID)
                        .setRemoteAddress(remoteAddress)
                        .setStatus(ImStatusData.INCOMING_FT_WAITING_FOR_USER_PROMPT_UNREAD)
                        .setMessage(name)
                        .setFilePath(target.absolutePath)
                        .setFileSize(item.fileSizeBytes)
                        .setExternalId(externalId(transfer, item.fileTransferItemHandle))
                        .setTime(now)
                        .setModTime(now)
                        .createInstantMessageData()
                imData.addMessage(message)
                infos[item.fileTransferItemHandle] = MessageInfo.fromMessage(message).also { it.filePath = target.absolutePath }
            }
            synchronized(lock) {
                transfers[transfer.handle()] = FileTransferInfo(conversation?.id ?: -1L, account.userAtDomain, transfer,
                        infos, FileTransferInfo.PENDING, 0, remoteAddress)
            }
        }
    }

    override fun onFileTransferItemProgress(transfer: XmppFileTransfer, event: XmppFileTransferEvents.FileTransferItemProgressEvent) {
        executor.execute {
            val item = synchronized(lock) { transfers[transfer.handle()]?.messages?.get(event.fileTransferItemHandle) } ?: return@execute
            item.progress = event.percent
            stored(item)?.let { update(it) { fileTransferState = event.percent } }
        }
    }

    override fun onFileTransferItemEnded(transfer: XmppFileTransfer, event: XmppFileTransferEvents.FileTransferItemEndedEvent) {
        executor.execute {
            val item = synchronized(lock) { transfers[transfer.handle()]?.messages?.get(event.fileTransferItemHandle) } ?: return@execute
            val message = stored(item) ?: return@execute
            update(message) {
                if (isOutgoingFT) when (event.endReason) {
                    Xmppfiletransfer.XmppFileTransferItemEndReason_Complete -> moveToSentStatus()
                    Xmppfiletransfer.XmppFileTransferItemEndReason_LocalCancel -> moveToLocalCancel()
                    Xmppfiletransfer.XmppFileTransferItemEndReason_RemoteCancel -> moveToRemoteCancel()
                    Xmppfiletransfer.XmppFileTransferItemEndReason_BadFile -> moveToNotExists()
                    else -> moveToFailToSend()
                } else when (event.endReason) {
                    Xmppfiletransfer.XmppFileTransferItemEndReason_Complete -> {
                        status = ImStatusData.INCOMING_FT_PREFIX + ImStatusData.INCOMING_FLAG_RECEIVED + (status and 1)
                        fileTransferState = 100
                    }
                    Xmppfiletransfer.XmppFileTransferItemEndReason_LocalCancel -> moveToLocalCancel()
                    Xmppfiletransfer.XmppFileTransferItemEndReason_RemoteCancel -> moveToRemoteCancel()
                    else -> moveToFailToReceive()
                }
            }
            item.status = com.lanvino.common.controller.im.storiodb.entities.MessageStatus.fromStatusId(message.status)
        }
    }

    override fun onFileTransferEnded(transfer: XmppFileTransfer, event: XmppFileTransferEvents.FileTransferEndedEvent) {
        executor.execute {
            val info = synchronized(lock) { transfers.remove(transfer.handle()) } ?: return@execute
            // Files that never got their own end: a transfer ended before acceptance was cancelled
            // by the buddy, one ended while receiving failed.
            info.messages.values.forEach { item ->
                val message = stored(item) ?: return@forEach
                val prefixState = message.status and 0xfe
                if (message.isOutgoingFT) {
                    // An outgoing file still pending or sending when the transfer ends was not sent.
                    if (message.isInProgress() || message.status and 0xff == ImStatusData.OUTGOING_FLAG_PENDING) {
                        update(message) { moveToFailToSend() }
                    }
                } else if (prefixState == ImStatusData.INCOMING_FLAG_WAITING_FOR_USER_PROMPT) {
                    update(message) { moveToRemoteCancel() }
                } else if (prefixState == ImStatusData.INCOMING_FLAG_RECEIVING) {
                    update(message) { moveToFailToReceive() }
                }
            }
        }
    }

    override fun onError(transfer: XmppFileTransfer, event: XmppFileTransferEvents.ErrorEvent) {
        Log.e(TAG, "File transfer error: ${event.errorText}")
    }
}
