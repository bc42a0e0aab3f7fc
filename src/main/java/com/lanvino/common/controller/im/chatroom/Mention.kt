/*
 * Range of one mention in text: start index and length, leading @ included.
 */
package com.lanvino.common.controller.im.chatroom

data class Mention(
    val start: Int,
    val length: Int
)
