@file:JvmName("DumpToString")

package com.lanvino.common.util

/**
 * A readable multi-line dump of the object: its own fields (recursively, up to a fixed depth),
 * collections element by element. For log messages about SDK events.
 */
fun Any?.dumpToString(): String {
    val sb = StringBuilder()
    DumpToStringAction(sb)(this, 0)
    return sb.toString()
}
