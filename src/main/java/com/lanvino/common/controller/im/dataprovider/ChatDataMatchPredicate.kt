/*
 * Lets a chat list pass only when some entry has the same database id and type as the provider's
 * current chatId.
 */
package com.lanvino.common.controller.im.dataprovider

import com.lanvino.common.controller.im.roomdb.entities.ChatData
import io.reactivex.functions.Predicate

internal class ChatDataMatchPredicate(private val provider: InstantMessageDataProvider): Predicate<List<ChatData>>{
    override fun test(it: List<ChatData>): Boolean = it.any {
        it.id == provider.chatId.dbId && it.type == provider.chatId.type
    }
}
