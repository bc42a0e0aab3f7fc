/*
 * Checks three text helpers against Android text classes under Robolectric: emoticon replacement,
 * adding a web scheme to bare article URLs, and turning web addresses and calling-scheme URIs in a
 * spannable into URL spans. Each test gives expected outputs, including inputs that must stay
 * unchanged.
 */
package com.lanvino.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EmoticonAndLinkRulesTest {

    @Test
    public void freeStandingEmoticonsBecomeEmoji() {
        assertEquals("see you \uD83D\uDE42", EmoticonUtils.injectEmoticons("see you :)"));
        assertEquals("\u2764\uFE0F it! \uD83D\uDE09.", EmoticonUtils.injectEmoticons("<3 it! ;-)."));
        // not words of their own: URLs, times, text around
        assertEquals("http://x.com/a", EmoticonUtils.injectEmoticons("http://x.com/a"));
        // A colon inside a time and an emoticon with letters on both sides are expected back
        // unchanged.
        assertEquals("at 12:30", EmoticonUtils.injectEmoticons("at 12:30"));
        assertEquals("a:)b", EmoticonUtils.injectEmoticons("a:)b"));
        // Null maps to the empty string, not to null.
        assertEquals("", EmoticonUtils.injectEmoticons(null));
    }

    @Test
    public void articleUrlsGetAWebScheme() {
        assertEquals("http://example.com/x", LinkifyUtils.transformUrl("example.com/x"));
        // The scheme is matched regardless of case and comes back lower case; other schemes and
        // blank input give null.
        assertEquals("https://a.com", LinkifyUtils.transformUrl("HTTPS://a.com"));
        assertNull(LinkifyUtils.transformUrl("ftp://files.example.com"));
        assertNull(LinkifyUtils.transformUrl(" "));
    }

    @Test
    public void textRowsGetWebAndCallLinks() {
        // The second argument decides link support: 0 is expected to allow links, 5 not.
        assertTrue(LinkifyUtils.isLinksSupportedFor(RuntimeEnvironment.getApplication(), 0));
        assertFalse(LinkifyUtils.isLinksSupportedFor(RuntimeEnvironment.getApplication(), 5));

        SpannableString text = new SpannableString("call SIP:alice@example.com. or see www.example.com");
        Pattern callLinks = CpcCallingSchemesPatternFactory.compileSchemesPattern(RuntimeEnvironment.getApplication());
        assertTrue(LinkifyUtils.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES, callLinks));
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        // Two spans are expected, one for the web address and one for the SIP URI, so the address
        // inside the SIP URI gets no separate e-mail span.
        assertEquals(2, spans.length);
        boolean sip = false;
        for (URLSpan span : spans) {
            // The span's URL has the scheme lowered to "sip:", while the span still covers the
            // original upper-case text without the trailing full stop.
            if (span.getURL().equals("sip:alice@example.com")) {
                sip = true;
                assertEquals("SIP:alice@example.com", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        assertTrue(sip);
    }
}
