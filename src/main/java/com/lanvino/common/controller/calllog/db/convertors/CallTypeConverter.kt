package com.lanvino.common.controller.calllog.db.convertors

import android.arch.persistence.room.TypeConverter
import com.lanvino.common.controller.calllog.db.CallType

/**
 * Stores a CallType as its constant name, so reordering or adding constants never changes what
 * a stored row means. An unknown name reads as INCOMING.
 */
class CallTypeConverter {

    @TypeConverter
    fun fromCallType(callType: CallType): String = callType.name

    @TypeConverter
    fun toCallType(value: String): CallType =
            CallType.values().firstOrNull { it.name == value } ?: CallType.INCOMING
}
