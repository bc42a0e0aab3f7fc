package com.lanvino.common.util

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Turns the text emoticons of a chat message into their Unicode emoji, e.g. "see you :)" becomes
 * "see you 🙂" and "<3" becomes "❤️". An emoticon is replaced only as a word of its own: it must
 * start the text or follow white space, and end the text or be followed by white space or one of
 * . , ! ? — so "http://x", "a:b" and "12:30" stay as they are.
 */
object EmoticonUtils {

    /** Text forms and their emoji; the longest forms are tried first (":-)" before ":)"). */
    private val EMOTICONS: Map<String, String> = linkedMapOf(
            "O:-)" to "\uD83D\uDE07", "O:)" to "\uD83D\uDE07",          // 😇
            ">:-(" to "\uD83D\uDE20", ">:(" to "\uD83D\uDE20",          // 😠
            ":'-(" to "\uD83D\uDE22", ":'(" to "\uD83D\uDE22",          // 😢
            ":-)" to "\uD83D\uDE42", ":)" to "\uD83D\uDE42", "=)" to "\uD83D\uDE42", // 🙂
            ":-(" to "\uD83D\uDE41", ":(" to "\uD83D\uDE41",            // 🙁
            ":-D" to "\uD83D\uDE03", ":D" to "\uD83D\uDE03",            // 😃
            ";-)" to "\uD83D\uDE09", ";)" to "\uD83D\uDE09",            // 😉
            ":-P" to "\uD83D\uDE1B", ":P" to "\uD83D\uDE1B",
            ":-p" to "\uD83D\uDE1B", ":p" to "\uD83D\uDE1B",            // 😛
            ":-O" to "\uD83D\uDE2E", ":O" to "\uD83D\uDE2E",
            ":-o" to "\uD83D\uDE2E", ":o" to "\uD83D\uDE2E",            // 😮
            ":-*" to "\uD83D\uDE18", ":*" to "\uD83D\uDE18",            // 😘
            ":-|" to "\uD83D\uDE10", ":|" to "\uD83D\uDE10",            // 😐
            ":-/" to "\uD83D\uDE15", ":/" to "\uD83D\uDE15",            // 😕
            ":-S" to "\uD83D\uDE16", ":S" to "\uD83D\uDE16",            // 😖
            "B-)" to "\uD83D\uDE0E", "8-)" to "\uD83D\uDE0E",          // 😎
            "XD" to "\uD83D\uDE06", "xD" to "\uD83D\uDE06",            // 😆
            "</3" to "\uD83D\uDC94",                                    // 💔
            "<3" to "\u2764\uFE0F"                                      // ❤️
    )

    private val PATTERN: Pattern = Pattern.compile(
            "(?<!\\S)(" +
                    EMOTICONS.keys.sortedByDescending { it.length }.joinToString("|") { Pattern.quote(it) } +
                    ")(?![^\\s.,!?])")

    /** The text with each free-standing emoticon replaced by its emoji; null gives "". */
    @JvmStatic
    fun injectEmoticons(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val matcher = PATTERN.matcher(text)
        if (!matcher.find()) return text
        val out = StringBuffer(text.length)
        do {
            matcher.appendReplacement(out, Matcher.quoteReplacement(EMOTICONS.getValue(matcher.group(1))))
        } while (matcher.find())
        matcher.appendTail(out)
        return out.toString()
    }
}
