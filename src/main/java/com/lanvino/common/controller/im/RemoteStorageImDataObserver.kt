/*
 * Mirrors local instant-messaging changes to a remote store: at construction it subscribes to
 * change streams on imData, both the older conversation/message streams and the chatRepo
 * chat/message streams, and passes each relevant change to remoteStorageMessages. Every stream is
 * filtered by the item's syncMe flag, and most message streams also by isSyncable. Each message is
 * first resolved to its owning conversation or chat; if none is found, it is skipped. Deletions
 * are never sent as removals: the item is flagged deleted and pushed as an update. All
 * subscriptions share one CompositeDisposable, so destroy must be called to stop forwarding.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.controller.im.roomdb.entities.ChatData
import com.lanvino.common.controller.im.roomdb.entities.Message
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.im.storiodb.entities.InstantMessageData
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Holds no sync state of its own; everything it sends is read from the emitted objects and from
 * lookups on imData at the moment of each emission.
 */
class RemoteStorageImDataObserver(
    val imData: IImData,
    private val remoteStorageMessages: IImRemoteStorage
) {
    val TAG = "RemoteStorageImDataObserver"
    /**
     * Owns every subscription made in createRemoteSourceObservers; destroy disposes them all at
     * once.
     */
    private val disposables = CompositeDisposable()
    private var conversationsTempList = ArrayList<ImConversationData>()

    /**
     * Subscribing starts at construction, so imData and its chatRepo must already be usable when
     * this object is created.
     */
    init {
        createRemoteSourceObservers()
    }

    private fun createRemoteSourceObservers() {
        // When checkFeature returns false, nothing is subscribed and the instance stays inert
        // until destroyed.
        if (RemoteSyncUtil.checkFeature()) {
            // Drops anything already held so that a repeated call could not forward each change
            // twice.
            disposables.clear()
            // Each older message stream hands its whole emitted list to one of the private remote*
            // methods below. Under RxJava, the error consumer ends that stream, so after one error
            // it forwards nothing more.
            disposables.add(imData.getObservableOnListMessagesAdded()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { list: MutableList<InstantMessageData?> -> remoteSyncMessage(list) },
                    { error: Throwable? -> Log.e(TAG, "Throwable " + error!!.message) })
            )
            // subscribeOn only moves the act of subscribing onto the io scheduler; the callbacks
            // run on whatever thread the source emits on.
            disposables.add(imData.observableOnListMessagesRemoved.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<InstantMessageData?>> { list: MutableList<InstantMessageData?> ->
                        remoteRemoveMessage(
                            list
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            disposables.add(imData.observableOnListMessageUpdated.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<InstantMessageData?>> { list: MutableList<InstantMessageData?> ->
                        remoteUpdateMessage(
                            list
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )


            // Read receipts go out as plain message updates; unlike adds and updates, this stream
            // does not check isSyncable.
            disposables.add(imData.observableOnMessagesRead.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<InstantMessageData?>> { list: MutableList<InstantMessageData?> ->
                        remoteMarkMessagesRead(
                            list
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(
                            TAG,
                            "Throwable " + error!!.message
                        )
                    })
            )


            // The conversation streams emit one conversation per event rather than a list.
            disposables.add(imData.observableOnConversationAdded.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<ImConversationData?> { conversation: ImConversationData? ->
                        remoteAddConversation(
                            conversation!!
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )
            disposables.add(imData.observableOnConversationUpdated.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<ImConversationData?> { conversation: ImConversationData? ->
                        remoteUpdateConversation(
                            conversation!!
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            disposables.add(imData.observableOnConversationRemove.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<ImConversationData?> { conversation: ImConversationData? ->
                        remoteDeleteConversation(
                            conversation!!
                        )
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            // ---------------------------------- New DB Entities ----------------------------------

            // Add Message
            disposables.add(imData.chatRepo.onMessagesAddedObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<Message?>> { messages: MutableList<Message?> ->
                        messages
                            .filterNotNull()
                            .filter { it.syncMe && it.isSyncable}
                            .forEach{ msg ->
                                imData.chatRepo.getChatById(msg.chatId).blockingGet()
                                    ?.let { chat ->
                                        remoteStorageMessages.syncNewMessage(chat, msg)
                                    }
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            // Delete Message
            disposables.add(imData.chatRepo.onMessagesRemovedObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<Message?>> { messages: MutableList<Message?> ->
                        messages
                            .filterNotNull()
                            .filter { it.syncMe && it.isSyncable}
                            .forEach { msg ->
                                msg.deleted = true
                                // The flag is set on the emitted Message object itself before the
                                // lookup, so the remote update carries the deletion. blockingGet
                                // blocks the current thread for each message, and a null chat
                                // skips that message.
                                imData.chatRepo.getChatById(msg.chatId).blockingGet()
                                    ?.let { chat ->
                                        remoteStorageMessages.updateMessage(chat, msg)
                                    }
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            // Update Message
            disposables.add(imData.chatRepo.onMessagesUpdatedObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<Message?>> { messages: MutableList<Message?> ->
                        messages
                            .filterNotNull()
                            .filter { it.syncMe && it.isSyncable }
                            .forEach{ msg ->
                                imData.chatRepo.getChatById(msg.chatId).blockingGet()
                                    ?.let { chat ->
                                        if (msg.isAlreadySynced)
                                            // A message that was updated before its first sync is
                                            // created remotely instead. For example, if
                                            // isAlreadySynced is false, syncNewMessage runs rather
                                            // than updateMessage.
                                            remoteStorageMessages.updateMessage(chat, msg)
                                        else
                                            remoteStorageMessages.syncNewMessage(chat, msg)
                                    }
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )


            // Add Chat
            disposables.add(imData.chatRepo.onChatAddedObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<ChatData>> { chats: MutableList<ChatData> ->
                        chats
                            .filter { it.syncMe }
                            .forEach { chat ->
                                remoteStorageMessages.fetchChats(arrayListOf(chat))
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            // Delete Chat
            disposables.add(imData.chatRepo.onChatDeleteObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<ChatData>> { chats: MutableList<ChatData> ->
                        chats
                            .filter { it.syncMe }
                            .forEach { chat ->
                                chat.deleted = true
                                // A deleted chat is kept remotely as an updated record marked
                                // deleted, the same way remoteDeleteConversation handles the older
                                // conversation type.
                                remoteStorageMessages.updateImConversation(chat)
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

            // Update Chat
            disposables.add(imData.chatRepo.onChatUpdatedObservable.subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<MutableList<ChatData>> { chats: MutableList<ChatData> ->
                        chats
                            .filter { it.syncMe }
                            .forEach { chat ->
                                remoteStorageMessages.updateImConversation(chat)
                            }
                    },
                    Consumer { error: Throwable? ->
                        Log.e(TAG, "Throwable " + error!!.message)
                    })
            )

        }
    }







    /**
     * Wraps the single conversation in a one-element list for fetchConversations; conversations
     * whose syncMe returns false are ignored.
     */
    private fun remoteAddConversation(conversation: ImConversationData) {
        if (conversation.syncMe()) {
            remoteStorageMessages.fetchConversations(arrayListOf(conversation))
        }
    }


    /**
     * isDeleted is set before the update call so the remote copy records the deletion rather than
     * losing the conversation.
     */
    private fun remoteDeleteConversation(conversation: ImConversationData) {
        if (conversation.syncMe()) {
            conversation.isDeleted = true
            remoteStorageMessages.updateImConversation(conversation)
        }
    }

    /**
     * A message whose conversation cannot be found by conversationId is silently skipped.
     */
    private fun remoteMarkMessagesRead(listIm: MutableList<InstantMessageData?>) {
        listIm.asSequence()
            .filter{ it!!.syncMe() }
            .forEach {
                imData.getConversationById(it!!.conversationId)?.let { conversation ->
                    remoteStorageMessages.updateMessage(conversation, it)
                }
            }
    }



    /**
     * Marks each message deleted in place and sends it as an update, matching the handling of the
     * chatRepo delete stream.
     */
    private fun remoteRemoveMessage(listIm: MutableList<InstantMessageData?>) {
        listIm.asSequence()
            .filter { it!!.syncMe() }
            .forEach {
                it!!.deleted = true
                imData.getConversationById(it.conversationId)?.let { conversation ->
                    remoteStorageMessages.updateMessage(conversation, it)
                }
            }
    }

    /**
     * Only messages with both syncMe and isSyncable true are created remotely; the asSequence
     * chain processes them one at a time in list order.
     */
    private fun remoteSyncMessage(listIm: MutableList<InstantMessageData?>) {
        listIm.asSequence()
            .filter { it!!.syncMe() && it.isSyncable}
            .forEach {
                imData.getConversationById(it!!.conversationId)?.let { conversation ->
                    remoteStorageMessages.syncNewMessage(conversation, it)
                }
            }
    }


    /**
     * Same syncMe gate as the other conversation handlers; the conversation is sent unchanged.
     */
    private fun remoteUpdateConversation(conversation: ImConversationData) {
        if (conversation.syncMe()) {
            remoteStorageMessages.updateImConversation(conversation);
        }
    }


    /**
     * Chooses between creating and updating by isAlreadySynced, so an edit to a never-synced
     * message still reaches the remote store as a new message.
     */
    private fun remoteUpdateMessage(listIm: MutableList<InstantMessageData?>) {
        listIm.asSequence().filter { it!!.syncMe() && it.isSyncable }.forEach {
                if (!it!!.isAlreadySynced)
                    imData.getConversationById(it.conversationId)?.let { conversation ->
                        remoteStorageMessages.syncNewMessage(conversation, it)
                    }
                else
                    imData.getConversationById(it.conversationId)?.let { conversation ->
                        remoteStorageMessages.updateMessage(conversation, it)
                    }

            }
    }


    /**
     * After dispose, the CompositeDisposable disposes anything later added to it, so this observer
     * cannot be restarted.
     */
    fun destroy() {
        disposables.dispose()
    }

}
