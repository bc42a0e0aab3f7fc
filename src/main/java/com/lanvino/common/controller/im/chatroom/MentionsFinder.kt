package com.lanvino.common.controller.im.chatroom

import kotlin.text.isWhitespace

object MentionsFinder {

    private fun isDelimiter(c: Char): Boolean {
        return isMentionDelimiter(c)
    }

    //TODO optimize using regex?
    fun findMentions(text: String?): List<Mention> {
        // Null, empty or whitespace-only text has no mentions.
        if (text.isNullOrBlank()) {
            return emptyList()
        }

        val foundMentions = mutableListOf<Mention>()

        var mentionStartIndex: Int? = null

        for (i in 0 until text.length) {
            val c = text[i]
            // A mention needs '@' followed by non-whitespace, at the text start or after
            // whitespace. For example, "a@b @c" yields only Mention(4, 2).
            if (c == '@') {
                //pretend whitespace if no more characters
                val nextChar = if (i == text.length -1) ' ' else text[i + 1]
                //no empty mention
                if (!isDelimiter(nextChar)) {
                    if (i == 0) {
                        mentionStartIndex = i
                    } else {
                        //only already after whitespace
                        val previousChar = text[i -1]
                        if (isDelimiter(previousChar)) {
                            mentionStartIndex = i
                        }
                    }
                }
            } else if (isDelimiter(c) && mentionStartIndex != null) {
                //this is delimiter. Add it if mentionStartIndex assigned
                foundMentions.add(Mention(
                    mentionStartIndex,  //letter @ included here in range
                    i - mentionStartIndex))
                // The whitespace that ends a mention is not counted in its length.
                mentionStartIndex = null
            }
        }

        // Closes a mention that runs to the end of the text.
        if (mentionStartIndex != null) {
            foundMentions.add(Mention(mentionStartIndex, text.length - mentionStartIndex))
        }

        return foundMentions
    }


    /**
     * Whitespace and the punctuation that follows a name in a sentence bound a mention.
     */
    fun isMentionDelimiter(c: Char): Boolean {
        return c.isWhitespace() || c in ",;:!?"
    }

}
