/*
 * Maps integer codes from SDK messages to display strings. Each public decoder passes its message
 * class and a field-name prefix to decode, which uses neither, so every decoder returns
 * value.toString(), for example "3" for 3.
 */
package com.lanvino.common.sdkwrapper

import com.rendator.sdk.pb.Event
import com.rendator.sdk.pb.Presence

object SdkFieldDecoder {

    @JvmStatic
    fun decodePresenceStatus(value: Int): String {
        return decodeR<Presence>("CannedStatus_", value)
    }

    @JvmStatic
    fun decodeSubscriptionEndReason(value: Int): String {
        return decodeR<Event>("SubscriptionEndReason_", value)
    }

    @JvmStatic
    fun decodeSubscriptionState(value: Int): String {
        return decodeR<Event>("SubscriptionState_", value)
    }

    @JvmStatic
    fun decodeSubscriptionType(value: Int): String {
        return decodeR<Event>("SubscriptionType_", value)
    }


    /**
     * Reified T lets callers name the message class as a type argument, and inlining puts
     * T::class.java into each call site.
     */
    private inline fun <reified T> decodeR(prefix: String, value: Int): String {
        return decode(T::class.java, prefix, value)
    }


    fun decode(typeWithFields: Class<*>, prefix: String, value: Int): String {
        // field names are not resolved; the raw numeric value is returned
        return value.toString()
    }
}
