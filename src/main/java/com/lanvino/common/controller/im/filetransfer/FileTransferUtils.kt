package com.lanvino.common.controller.im.filetransfer

import java.io.File
import java.text.DecimalFormat

/** Small helpers for file transfers. */
object FileTransferUtils {

    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** A size for people: 0 gives "0 B", 1536 gives "1.5 KB", 1048576 gives "1 MB". */
    @JvmStatic
    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val group = minOf((Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt(), units.size - 1)
        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, group.toDouble())) + " " + units[group]
    }

    /** True for the picture types that are sent as image transfers (jpg, jpeg, png, gif). */
    @JvmStatic
    fun isImageFile(path: String): Boolean =
            File(path).extension.lowercase() in setOf("jpg", "jpeg", "png", "gif")

    /** A file name not yet used in [folder]: "a.txt", then "a (1).txt", "a (2).txt"... */
    @JvmStatic
    fun uniqueFile(folder: File, name: String): File {
        var file = File(folder, name)
        var i = 1
        val base = file.nameWithoutExtension
        val ext = if (file.extension.isEmpty()) "" else "." + file.extension
        while (file.exists()) {
            file = File(folder, "$base ($i)$ext")
            i++
        }
        return file
    }
}
