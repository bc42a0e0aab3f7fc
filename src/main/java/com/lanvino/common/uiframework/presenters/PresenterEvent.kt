package com.lanvino.common.uiframework.presenters

/**
 * data may be null and is typed only as Any?, whatever the event type.
 */
data class PresenterEvent(@get:JvmName("type") val type: IPresenterEventTypeEnum, @get:JvmName("data") val data: Any?) {
    fun getType() = type // Java and Kotlin callers use getType()/getData() as well as .type/.data
    fun getData() = data
}
