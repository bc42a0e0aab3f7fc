package com.lanvino.common.controller.im.adapter

import android.support.annotation.ColorInt
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.View
import com.lanvino.common.controller.contacts.buddy.XmppBuddies
import com.lanvino.common.controller.contacts.buddy.XmppBuddy
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.chatroom.MentionsFinder
import com.lanvino.common.controller.im.chatroom.MentionsSpanner

/**
 * Shows the mentions of a chat room message: each "@username" (the wire form) that names a buddy
 * is shown as "@display name", coloured and bold, and opens that buddy when tapped. A mention of
 * the user's own account name (the user part of a buddy's account) opens the own user instead.
 * Outside chat rooms the text is left as it is.
 */
class ImListAdapterMentionsHelper(private val xmppBuddies: XmppBuddies) {

    companion object {
        /** The link kinds the message list makes clickable besides mentions. */
        const val spanTypesUsed: Int = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
    }

    fun processMentions(text: CharSequence,
                        @ColorInt spanForeColor: Int,
                        isChatRoom: Boolean,
                        onBuddyClicked: (XmppBuddy) -> Unit,
                        onSelfClicked: (XmppBuddy) -> Unit): CharSequence {
        if (!isChatRoom) return text
        val mentions = MentionsFinder.findMentions(text.toString())
        if (mentions.isEmpty()) return text

        val buddies = xmppBuddies.allBuddies
        val builder = SpannableStringBuilder(text)
        // From the end, so replacing a mention keeps the earlier positions valid.
        for (mention in mentions.sortedByDescending { it.start }) {
            val wireText = text.substring(mention.start, mention.start + mention.length)
            val userName = wireText.removePrefix("@").substringBefore('@')
            val buddy = buddies.firstOrNull { ImpsUtils.getUsernameFromAddress(it.imAddress).equals(userName, ignoreCase = true) }
            val self = buddies.firstOrNull { accountUserName(it).equals(userName, ignoreCase = true) }
            val shown = if (buddy != null && !buddy.displayName.isNullOrBlank()) "@" + buddy.displayName else wireText
            builder.replace(mention.start, mention.start + mention.length, shown)
            val end = mention.start + shown.length
            MentionsSpanner.setSpans(builder, spanForeColor, mention.start, end, wireText)
            val target = buddy ?: self
            if (target != null) {
                val isSelf = buddy == null
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (isSelf) onSelfClicked(target) else onBuddyClicked(target)
                    }
                }, mention.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /** The user part of the buddy's own account ("XMPP|user|domain" gives "user"). */
    private fun accountUserName(buddy: XmppBuddy): String =
            buddy.key.accountIdentifier.split('|').let { if (it.size == 3) it[1] else "" }
}
