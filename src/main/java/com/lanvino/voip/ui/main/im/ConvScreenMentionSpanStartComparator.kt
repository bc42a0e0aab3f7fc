/*
 * Orders MentionInfo spans by start offset in the text, latest first; every element must be a
 * MentionInfo.
 */
package com.lanvino.voip.ui.main.im

import android.text.Spanned

import com.lanvino.common.controller.im.chatroom.MentionsSpanner

class ConvScreenMentionSpanStartComparator<T>(private val text: Spanned) : Comparator<T> {
    /**
     * The arguments are swapped, so spans starting at 4 and 9 sort as 9, 4.
     */
    override fun compare(left: T, right: T): Int
            = compareValues(text.getSpanStart(right as MentionsSpanner.MentionInfo), text.getSpanStart(left as MentionsSpanner.MentionInfo))
}
