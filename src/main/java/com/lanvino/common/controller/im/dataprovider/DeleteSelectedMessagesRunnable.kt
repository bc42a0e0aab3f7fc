/*
 * Deletes the provider's selected messages through the chat repository; the blocking per-id
 * lookups run on whatever thread runs it.
 */
package com.lanvino.common.controller.im.dataprovider

internal class DeleteSelectedMessagesRunnable(private val provider: InstantMessageDataProvider): Runnable {

    override fun run() {
        provider.imData.chatRepo
            .deleteMessages(
                provider.getSelectedMessagesNew()
            )
    }
}
