package com.lanvino.common.controller.im

import android.content.Context
import com.lanvino.common.R

/**
 * Outcome of a send request. 0 sent; 1 no conversation, account or SDK; 2 account not
 * registered (or unknown conversation); 3 the account cannot send this kind of message;
 * 4 IM or SMS turned off in settings; 7 no recipient.
 */
data class SendMessageResult(val resultCode: Int) {

    val isAbleToSent: Boolean
        get() = resultCode == 0

    fun getErrorMessage(context: Context): String = context.getString(
        when (resultCode) {
            0 -> R.string.tImSendResultOk
            2 -> R.string.tImSendResultNotRegistered
            3 -> R.string.tImSendResultNotCapable
            4 -> R.string.tImSendResultDisabled
            7 -> R.string.tImSendResultNoRecipient
            else -> R.string.tImSendResultNoAccount
        }
    )
}
