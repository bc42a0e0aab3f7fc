/*
 * Holds one file picker entry: whether it is a directory or a file, its display name, absolute
 * path, byte size and child count.
 */
package com.lanvino.common.controller.im.dataprovider

import kotlin.annotation.AnnotationRetention

data class FilePickerData(
    val type: Int,
    val name: String,
    val path: String,
    val size: Long = 0,
    val childrenCount: Int = 0,
) {
    companion object {
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        const val DIRECTORY = 2
        const val FILE = 3
    }
}
