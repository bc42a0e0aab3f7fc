/*
 * Finds the bounds of an @ mention around the cursor for MultiAutoCompleteTextView, and builds the
 * text inserted when a mention is picked. A token starts at the last '@' before the cursor, but
 * only if that '@' opens the text or follows a character MentionsFinder counts as a delimiter. The
 * token ends at the next such delimiter.
 */
package com.lanvino.voip.ui.main.im.chatroom.mentions

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

import com.lanvino.common.controller.im.chatroom.MentionsFinder

class ChatRoomMentionsTokenizer : MultiAutoCompleteTextView.Tokenizer {

    override fun terminateToken(text: CharSequence): CharSequence {
        if (text is Spanned) {
            val spannableCharSequence = SpannableString(text.toString() + " ")
            // Copying every span keeps the styling of the picked text; only the appended space has
            // no span.
            TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, spannableCharSequence as Spannable, 0)
            return spannableCharSequence
        } else
            return text.toString() + " "
    }

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        // Search backwards to find @
        val candidate = text.subSequence(0, cursor)
        var i = candidate.length - 1
        while (i >= 0) {
            if (candidate[i] == '@') {
                break
            }
            i--
        }
        if (i == -1) {
            // Not found, we can't calculate real mention start
            return cursor
        }
        // For "@bo" with the cursor at 3, the '@' is at 0, so 0 is returned. If the last '@'
        // follows a non-delimiter, the cursor is returned and earlier '@' signs are not checked.
        if (i == 0) {
            return i
        } else {
            val charAt = text[i - 1]
            if (MentionsFinder.isMentionDelimiter(charAt)) {
                return i
            }
        }
        return cursor
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        val len = text.length
        var i = cursor
        while (i < len) {
            val charAt = text[i]
            if (MentionsFinder.isMentionDelimiter(charAt)) {
                return i
            }
            i++
        }
        return len
    }
}
