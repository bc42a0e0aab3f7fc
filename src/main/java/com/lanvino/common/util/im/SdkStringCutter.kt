/*
 * Cuts strings and editable text to a limit counted in UTF-16 units. A cut that would land just
 * after a high surrogate backs off by one unit, so a supplementary character such as an emoji is
 * never split.
 */
package com.lanvino.common.util.im

import android.text.Editable

object SdkStringCutter {

    fun splitWithMaxSize(s: String?, maxSize: Int): List<String> {
        if (s == null || s.isEmpty()) return emptyList()
        if (s.length <= maxSize) return listOf(s)

        fun split(s: String, size: Int): Pair<String, String> {
            if (s.length <= size) return Pair(s, "")
            // A high surrogate as the last kept unit means its partner begins the remainder, so
            // the boundary moves back one unit.
            if (Character.isHighSurrogate(s[size - 1])) {
                return Pair(s.substring(0, size - 1), s.substring(size - 1))
            } else {
                return Pair(s.substring(0, size), s.substring(size))
            }
        }

        val list = mutableListOf<String>()
        var pair = split(s, maxSize)
        // Example with "abcde" and maxSize 2: the chunks are "ab", "cd", then "e" once the
        // remainder comes back empty.
        while (true) {
            list += pair.first
            pair = split(pair.second, maxSize)
            if (pair.second.isEmpty()) {
                list += pair.first
                return list
            }
        }
    }

    fun truncate(s: String, maxSize: Int): String = when {
        s.length < maxSize -> s
        maxSize == 0 -> ""
        Character.isHighSurrogate(s[maxSize - 1]) -> s.substring(0, maxSize - 1)
        else -> s.substring(0, maxSize)
    }

    fun truncate(s: Editable, maxSize: Int) {
        when {
            // The Editable is shortened in place, and is left unchanged when it is already under
            // the limit.
            s.length < maxSize -> Unit
            maxSize == 0 -> s.clear()
            Character.isHighSurrogate(s[maxSize - 1]) -> s.delete(maxSize - 1, s.length)
            else -> s.delete(maxSize, s.length)
        }
    }
}
