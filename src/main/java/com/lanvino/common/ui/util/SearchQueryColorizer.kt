package com.lanvino.common.ui.util

import android.support.annotation.ColorInt
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Highlights, in the text of a view, every occurrence of the search query (case-insensitive) in
 * the given color. Highlights of an earlier query are removed first.
 */
open class SearchQueryColorizer(@ColorInt private val color: Int) {

    fun colorize(textView: TextView, query: String?) {
        val text = textView.text ?: return
        val spannable = SpannableString(text)
        clearHighlights(spannable)
        if (!query.isNullOrEmpty()) {
            highlightOccurrences(spannable, query)
        }
        textView.text = spannable
    }

    protected fun clearHighlights(spannable: SpannableString) {
        spannable.getSpans(0, spannable.length, HighlightSpan::class.java).forEach { spannable.removeSpan(it) }
    }

    protected fun highlightOccurrences(spannable: SpannableString, query: String) {
        val lower = spannable.toString().lowercase()
        val needle = query.lowercase()
        var index = lower.indexOf(needle)
        while (index >= 0 && needle.isNotEmpty()) {
            highlight(spannable, index, index + needle.length)
            index = lower.indexOf(needle, index + needle.length)
        }
    }

    protected fun highlight(spannable: SpannableString, start: Int, end: Int) {
        spannable.setSpan(HighlightSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * The span of a highlight, a type of its own so that only highlights get removed.
     */
    class HighlightSpan(@ColorInt color: Int) : ForegroundColorSpan(color)
}
