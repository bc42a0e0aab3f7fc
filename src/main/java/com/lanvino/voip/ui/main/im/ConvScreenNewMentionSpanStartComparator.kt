/*
 * Orders MentionInfo spans by start offset, descending; elements must be MentionInfo.
 */
package com.lanvino.voip.ui.main.im

import android.text.Spanned

import com.lanvino.common.controller.im.chatroom.MentionsSpanner

class ConvScreenNewMentionSpanStartComparator<T>(private val text: Spanned) : Comparator<T> {

    /**
     * The swapped arguments put spans starting at 2 and 7 in the order 7, 2.
     */
    override fun compare(left: T, right: T): Int = compareValues(text.getSpanStart(right as MentionsSpanner.MentionInfo), text.getSpanStart(left as MentionsSpanner.MentionInfo))
}
