/*
 * Resets the given provider through clean() on every chat list it receives, whatever the list
 * holds.
 */
package com.lanvino.common.controller.im.dataprovider

import com.lanvino.common.controller.im.roomdb.entities.ChatData
import io.reactivex.functions.Consumer

internal class ChatDataCleanConsumer(private val provider: InstantMessageDataProvider): Consumer<List<ChatData>>{
    override fun accept(list: List<ChatData>) {
        provider.clean()
    }
}
