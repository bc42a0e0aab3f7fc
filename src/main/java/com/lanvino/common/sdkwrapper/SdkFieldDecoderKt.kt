/*
 * Top-level decoders for account status and error codes, compiled into the SdkFieldDecoderKt class
 * for Java callers. Each forwards to SdkFieldDecoder.decode with its own class and prefix, so
 * results match the object's decoders.
 */
@file:JvmName("SdkFieldDecoderKt")

package com.lanvino.common.sdkwrapper

import com.rendator.sdk.pb.Account
import com.rendator.sdk.pb.Xmpp

fun decodeSipAccountStatus(value: Int): String {
    return SdkFieldDecoder.decode(Account::class.java, "AccountStatus_", value)
}

fun decodeXmppAccountError(value: Int): String {
    return SdkFieldDecoder.decode(Xmpp::class.java, "Error_", value)
}

fun decodeXmppAccountStatus(value: Int): String {
    return SdkFieldDecoder.decode(Xmpp::class.java, "Status_", value)
}
