/*
 * Handles the result of parsing a conversation bundle; on failure it logs and calls cleanAndGoUp.
 * On success, SMS conversations start a contact lookup by remote address. Chat rooms subscribe to
 * this room's state changes, with the subscription held in presenter.disposables. The conversation
 * is then published and stored, CONVERSATION_UPDATED is fired, the draft text is restored, and any
 * message or files carried in the bundle are sent.
 */
package com.lanvino.voip.ui.main.im

import android.os.Bundle

import com.lanvino.common.controller.im.v2.Jid
import com.lanvino.common.util.Log

import io.reactivex.functions.Consumer

private const val TAG = "ConvPresenter"

internal class ConvPresenterParseResultConsumer(private val presenter: ConvPresenter,
                                             private val bundle: Bundle
) : Consumer<Boolean> {

    override fun accept(parsed: Boolean) {
        if (parsed) {
            if (presenter.conversationData.isSmsType) {
                val remoteAddress = presenter.conversationData.remoteAddress
                // An empty address skips the lookup.
                if (remoteAddress.length > 0) {
                    presenter.findContactByNumberAsync(remoteAddress)
                }
            } else if (presenter.conversationData.isChatRoom) {
                presenter.disposables.add(presenter.getChatApi().chatRoomApi.onChatRoomStateObservable
                        .filter { event -> event.key == Jid.fromString(presenter.conversationData.chatRoomKey) }
                        .subscribe({ event ->
                            Log.d(TAG, "Room " + event.key + " state changed to " + event.state.name)
                            // Every state change of this room fires the update event again.
                            presenter.firePresenterEvent(ConvPresenter.Events.CONVERSATION_UPDATED)
                        }, {
                            e ->  Log.e(TAG, "prepareChatRoomById error " + e.message)
                        }))
            }
            Log.d(TAG, "Init Conversation")
            presenter.publishActiveConversation()
            // The data is stored before the update event fires, so handlers of the event run after
            // setChatData.
            presenter.dataProvider.setChatData(presenter.conversationData.chatId, presenter.conversationData)
            presenter.firePresenterEvent(ConvPresenter.Events.CONVERSATION_UPDATED)
            // Falls back to an empty string when the bundle has no draft text.
            presenter.prepareInputText(bundle.getString("KEY_TEXT_FOR_TEXT_EDIT", ""))
            if (bundle.containsKey("INPUT_TEXT")) {
                val message = bundle.getString("INPUT_TEXT")
                Log.d(TAG, "Trying to send message")
                presenter.sendMessage(message)
            }
            if (bundle.containsKey("FILES_TO_SEND")) {
                val files = bundle.getStringArray("FILES_TO_SEND")
                // A missing or null array sends nothing.
                if (files != null) {
                    presenter.sendFiles(files)
                }
            }
        } else {
            Log.w(TAG, "Parsing of bundle failed.")
            presenter.cleanAndGoUp()
        }
    }

}
