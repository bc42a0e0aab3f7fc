/*
 * Builds UI helper objects from shared BriaGraph services, so callers need not wire up settings,
 * presence or buddy sources themselves. Both properties are lazy: each is created on first read
 * and the same instance is reused after that. Both functions build a new instance on every call.
 */
package com.lanvino.voip

import android.support.annotation.ColorInt

import com.lanvino.common.controller.contacts.ContactsSortBy
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.voip.ui.main.accounts.AccountIcons
import com.lanvino.voip.ui.main.im.ImStatusChangePresenter
import com.lanvino.voip.ui.main.im.chatroom.members.ChatRoomMembersDataProvider
import com.lanvino.voip.ui.main.im.chatroom.mentions.ChatRoomMentionsAdapter

object BriaSipGraph {

    val imStatusChangePresenterEditabilityDecider by lazy {
        ImStatusChangePresenter.EditabilityDecider(
                BriaGraph.settings,
                BriaGraph.presenceStatusChangeEnabledProvider,
                BriaGraph.ownPresenceManager)
    }

    val accountIcons by lazy {
        AccountIcons(BriaGraph.settings)
    }

    /**
     * The contact sort order is read from settings on every call rather than cached, so each new
     * provider gets the ContactSortOrder value current at that moment.
     */
    fun chatRoomMembersDataProvider(): ChatRoomMembersDataProvider =
            ChatRoomMembersDataProvider(
                    ContactsSortBy.fromRawIntValue(
                            BriaGraph.settings.getInt(ESetting.ContactSortOrder)),
                    BriaGraph.xmppBuddies)

    fun chatRoomMentionsAdapter(@ColorInt spanForeColor: Int): ChatRoomMentionsAdapter =
            ChatRoomMentionsAdapter(BriaGraph.application, BriaGraph.settings, BriaGraph.xmppBuddies, BriaGraph.CHAT_REPO, BriaGraph.chatRoomApi, spanForeColor)
}
