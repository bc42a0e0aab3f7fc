package com.lanvino.common.controller.im

import com.lanvino.common.controller.accounts.core.Account
import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter
import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import com.lanvino.common.controller.im.storiodb.entities.ImConversationData
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.util.im.ParticipantsSet

/**
 * The account type comes from the conversation type, so one accountId can match different
 * accounts.
 */
fun ImConversationData.getAccount(accCtrl: IAccounts): Account? =
    accCtrl.getAccount(
        AccountsFilter.USER_AT_DOMAIN(
            accountId,
            ImpsUtils.getAccountTypeFromConversationType(type)
        )
    )


/**
 * Chat rooms are always looked up as XMPP accounts.
 */
fun ChatRoom.getAccount(accCtrl: IAccounts): Account? =
    accCtrl.getAccount(
        AccountsFilter.USER_AT_DOMAIN(
            accountId,
            EAccountType.Xmpp
        )
    )


/**
 * Uses only the first participant the iterator returns; the others are never checked.
 */
fun ParticipantsSet.getAccount(accCtrl: IAccounts): Account? =
    iterator().next()?.let { participant ->
        accCtrl.getAccount(
            AccountsFilter.USER_AT_DOMAIN(
                participant.account,
                BuddyKeyUtils.getAccountTypeFromBuddyKey(
                    participant.key
                )
            )
        )
    }
