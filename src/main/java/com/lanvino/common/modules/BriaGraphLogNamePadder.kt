/*
 * Right-aligns a name to at least 35 characters and then appends a bar. For example, "abc" becomes
 * 32 spaces followed by "abc|". Longer names are not cut.
 */
package com.lanvino.common.modules

internal object BriaGraphLogNamePadder : ((String)->String) {
    override fun invoke(value: String): String {
        return value.padStart(35) + "|"
    }
}
