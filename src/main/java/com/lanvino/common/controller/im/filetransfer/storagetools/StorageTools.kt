@file:JvmName("StorageTools")

package com.lanvino.common.controller.im.filetransfer.storagetools

import android.content.Context
import android.os.Environment

/**
 * The folder the file picker starts in: the shared external storage when it is mounted, else the
 * app's own files folder.
 */
fun rootStoragePath(context: Context): String {
    val external = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        Environment.getExternalStorageDirectory()
    } else null
    return (external ?: context.filesDir).absolutePath
}

/** The last segment of a path: "/a/b/c.txt" gives "c.txt", "/a/b/" gives "b". */
fun getFilenameFromPath(path: String): String = path.trimEnd('/').substringAfterLast('/')

/** The path one folder up: "/a/b/c" and "/a/b/c/" give "/a/b"; the top folder stays "/". */
fun getParentPath(path: String): String {
    val trimmed = path.trimEnd('/')
    val index = trimmed.lastIndexOf('/')
    return if (index <= 0) "/" else trimmed.substring(0, index)
}

/** A folder below the app's files folder where received files are saved. */
fun receivedFilesPath(context: Context): String {
    val base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
    return base.absolutePath
}
