/*
 * These top-level overloads find the account behind a StorIO conversation, a Room chat room or a
 * participant set. Each one hands the accounts controller to that type's own getAccount and
 * returns its nullable result unchanged.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.util.im.ParticipantsSet

/*
 * Plain-function forms of the account lookups in ChatApi.kt, as ChatApi calls them:
 * getAccount(conversation, accounts).
 */

fun getAccount(imConversationData: ImConversationData, accCtrl: IAccounts): Account? = imConversationData.getAccount(accCtrl)

fun getAccount(chatRoom: ChatRoom, accCtrl: IAccounts): Account? = chatRoom.getAccount(accCtrl)

fun getAccount(participants: ParticipantsSet, accCtrl: IAccounts): Account? = participants.getAccount(accCtrl)
