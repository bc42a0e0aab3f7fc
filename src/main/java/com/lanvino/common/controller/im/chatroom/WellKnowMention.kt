package com.lanvino.common.controller.im.chatroom

/** Mentions that address a group rather than one participant. */
enum class WellKnowMention(val atText: String) {
    Everyone("@all");

    companion object {
        fun isWellKnown(text: String): Boolean = values().any { it.atText.equals(text, ignoreCase = true) }
    }
}
