package com.lanvino.common.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import java.util.Locale
import java.util.regex.Pattern

/**
 * Links in chat message text. The web addresses, e-mail addresses and phone numbers that
 * android.text.util.Linkify finds, plus the call links of the app's calling schemes
 * ("sip:alice@example.com", "tel:+15551234", see [CpcCallingSchemesPatternFactory]), become
 * clickable URL spans. Other spans of the text (mentions, colours) are kept.
 */
object LinkifyUtils {

    /** Message list row types that show message text: incoming (0), outgoing (1), room invitation (10). */
    private val TEXT_MESSAGE_TYPES = setOf(
        MessageListItemData.MESSAGE_TYPE_INCOMING,
        MessageListItemData.MESSAGE_TYPE_OUTGOING,
        MessageListItemData.MESSAGE_TYPE_ROOM_INVITATION
    )

    /** Schemes that a found web address may keep; anything else is not fetched as a web page. */
    private val WEB_SCHEMES = arrayOf("http://", "https://")

    private val SCHEME_PREFIX: Pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://")

    /**
     * Whether rows of this message type get links: the text rows do; dates, status lines and file
     * transfers don't.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isLinksSupportedFor(context: Context, messageType: Int): Boolean = messageType in TEXT_MESSAGE_TYPES

    /**
     * Adds the links of [mask] (Linkify.WEB_URLS, EMAIL_ADDRESSES, PHONE_NUMBERS...) and the call
     * links to the view's current text. When anything was linked the view gets the linked text and
     * a LinkMovementMethod (if its links are clickable). Returns whether any link was added.
     */
    @JvmStatic
    fun addLinks(textView: TextView, mask: Int): Boolean {
        val text: CharSequence = textView.text ?: return false
        if (text.isEmpty()) return false
        val spannable = text as? Spannable ?: SpannableString.valueOf(text)
        val schemes = CpcCallingSchemesPatternFactory.compileSchemesPattern(textView.context)
        if (!addLinks(spannable, mask, schemes)) return false
        if (spannable !== text) {
            textView.text = spannable
        }
        if (textView.linksClickable && textView.movementMethod !is LinkMovementMethod) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        return true
    }

    /**
     * Linkify's links of [mask], then a link for each match of [callLinks]. A call link wins over
     * the Linkify links it overlaps (the "alice@example.com" inside "sip:alice@example.com" is not
     * also an e-mail link). The scheme of a call link is lower-cased in its URL.
     */
    @JvmStatic
    fun addLinks(text: Spannable, mask: Int, callLinks: Pattern): Boolean {
        // Linkify first: it clears the URL spans already on the text before adding its own.
        var added = mask != 0 && Linkify.addLinks(text, mask)
        val matcher = callLinks.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = trimTrailingPunctuation(text, start, matcher.end())
            val link = text.subSequence(start, end).toString()
            val colon = link.indexOf(':')
            // nothing left after the scheme, e.g. "sip:." at the end of a sentence
            if (colon < 0 || colon == link.length - 1) continue
            for (span in text.getSpans(start, end, URLSpan::class.java)) {
                text.removeSpan(span)
            }
            val url = link.substring(0, colon).lowercase(Locale.ROOT) + link.substring(colon)
            text.setSpan(URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            added = true
        }
        return added
    }

    /**
     * The URL that a web address found in a message is fetched from: a known scheme is
     * lower-cased ("HTTPS://a.com" gives "https://a.com"), an address without one gets "http://"
     * ("example.com/x" gives "http://example.com/x"). Another scheme (ftp://, rtsp://...) or a
     * blank address gives null.
     */
    @JvmStatic
    fun transformUrl(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        for (scheme in WEB_SCHEMES) {
            if (trimmed.regionMatches(0, scheme, 0, scheme.length, ignoreCase = true)) {
                return if (trimmed.length > scheme.length) scheme + trimmed.substring(scheme.length) else null
            }
        }
        if (SCHEME_PREFIX.matcher(trimmed).find()) return null
        return WEB_SCHEMES[0] + trimmed
    }

    /** A sentence's full stop, comma and the like after a call link are not part of it. */
    private fun trimTrailingPunctuation(text: CharSequence, start: Int, end: Int): Int {
        var e = end
        while (e > start && text[e - 1] in ".,;:!?)'") e--
        return e
    }
}
