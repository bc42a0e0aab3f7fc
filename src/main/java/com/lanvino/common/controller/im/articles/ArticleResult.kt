package com.lanvino.common.controller.im.articles

/**
 * What was read from a linked page for one message: its title, a short description and a picture.
 * [messageId] is the key the extraction was asked for ("id|message text"). [isVccs] marks a link to
 * a collaboration (VCCS) conference: the message is shown as an invitation to join it.
 */
data class ArticleResult(
    val messageId: String,
    val url: String,
    val isSuccess: Boolean,
    val title: String? = null,
    val details: String? = null,
    val photoUrl: String? = null,
    val isVccs: Boolean = false
)
