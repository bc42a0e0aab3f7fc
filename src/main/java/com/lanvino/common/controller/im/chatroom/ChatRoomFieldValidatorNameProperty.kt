/*
 * Hand-written property reference to ChatRoom.name, giving get and set access by property name and
 * JVM getter signature. Reading casts the receiver to ChatRoom, and a receiver of any other type
 * throws ClassCastException. Writing null stores an empty string.
 */
package com.lanvino.common.controller.im.chatroom

import com.lanvino.common.controller.im.roomdb.entities.ChatRoom
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal object ChatRoomFieldValidatorNameProperty : MutablePropertyReference1() {
    override fun get(receiver: Any?): Any? {
        return (receiver as ChatRoom).name
    }

    override val name: String
        get() = "name"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ChatRoom::class.java)
    }

    override fun getSignature(): String {
        return "getName()Ljava/lang/String;"
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ChatRoom).name = (value as String?).orEmpty()
    }
}
