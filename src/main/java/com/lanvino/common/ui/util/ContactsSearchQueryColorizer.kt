package com.lanvino.common.ui.util

import android.support.annotation.ColorInt
import android.text.SpannableString
import android.widget.TextView

/**
 * Highlights the matched part of contact names: each query token is highlighted where it starts
 * a word of the text (the way contacts are filtered, see FilterQueryMatcher).
 */
class ContactsSearchQueryColorizer(@ColorInt color: Int) : SearchQueryColorizer(color) {

    fun colorizeContactQuerySearch(textView: TextView, queryTokens: List<String>?) {
        val text = textView.text ?: return
        val spannable = SpannableString(text)
        clearHighlights(spannable)
        val lower = spannable.toString().lowercase()
        queryTokens?.filter { it.isNotEmpty() }?.forEach { token ->
            val needle = token.lowercase()
            var index = lower.indexOf(needle)
            while (index >= 0) {
                if (index == 0 || lower[index - 1].isWhitespace()) {
                    highlight(spannable, index, index + needle.length)
                }
                index = lower.indexOf(needle, index + 1)
            }
        }
        textView.text = spannable
    }
}
