package com.lanvino.common.controller.im.chatroom

import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object MentionsSpanner {

    /**
     * (Ul) spans mentions using spans with extra info
     * (Ul) set both foreground color and StyleSpan at mentionStart..mentionEnd positions in spannable
     * (Ul) add metadata mentionInfo to the same positions
     */
    fun setSpans(spannable: Spannable, @ColorInt spanForeColor: Int, mentionStart: Int, mentionEnd: Int, wireText: String) {
        //TODO combine info spans into 1

        val foregroundSpan = ForegroundColorSpan(spanForeColor)
        // Exclusive at both ends, so text typed at either edge does not take on the span.
        spannable.setSpan(
            foregroundSpan,
            mentionStart,
            mentionEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val boldSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(
            boldSpan,
            mentionStart,
            mentionEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // MentionInfo covers the same range and holds the color and bold spans, so all three can
        // be found together. Its length is mentionEnd - mentionStart.
        spannable.setSpan(
            MentionInfo(
                mentionEnd - mentionStart,
                wireText,
                listOf<Any>(foregroundSpan, boldSpan)
            ),
            mentionStart,
            mentionEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    data class MentionInfo(
        val length: Int,
        val wireText: String,
        val otherSpans: List<Any>)
}
