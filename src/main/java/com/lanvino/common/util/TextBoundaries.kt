package com.lanvino.common.util

import java.text.BreakIterator

/**
 * Splitting text into what the user sees as characters.
 */
object TextBoundaries {

    /**
     * The user-perceived characters (grapheme clusters) of the text, in order. Emoji sequences and
     * accented letters stay whole, and a flag (a pair of regional indicator symbols) is one
     * element even where the platform's BreakIterator splits it.
     */
    @JvmStatic
    fun findGraphemesAndFlags(text: String): List<String> {
        val result = ArrayList<String>()
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            result.add(text.substring(start, end))
            start = end
            end = iterator.next()
        }
        // join regional indicators two by two
        val joined = ArrayList<String>(result.size)
        var i = 0
        while (i < result.size) {
            val current = result[i]
            if (isRegionalIndicator(current) && i + 1 < result.size && isRegionalIndicator(result[i + 1])) {
                joined.add(current + result[i + 1])
                i += 2
            } else {
                joined.add(current)
                i++
            }
        }
        return joined
    }

    private fun isRegionalIndicator(s: String): Boolean {
        if (s.isEmpty()) return false
        val cp = s.codePointAt(0)
        return cp in 0x1F1E6..0x1F1FF && Character.charCount(cp) == s.length
    }
}
