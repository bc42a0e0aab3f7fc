/*
 * Right-aligns a value to at least 4 characters and then appends a bar. For example, "7" becomes "
 * 7|". Longer values are not cut.
 */
package com.lanvino.common.modules

internal object BriaGraphLogValuePadder : ((String)->String) {
    override fun invoke(value: String): String {
        return value.padStart(4) + "|"
    }
}
