/*
 * Describes one gallery row, either a folder with its image count or a single image; the Type
 * annotation limits type to FOLDER or IMAGE.
 */
package com.lanvino.common.controller.im.dataprovider

import android.support.annotation.IntDef

import kotlin.annotation.AnnotationRetention

data class GalleryListData(
    @GalleryListData.Companion.Type val type: Int,
    val name: String,
    val path: String,
    val count: Int = 0
) {
    companion object {
        const val FOLDER = 0
        const val IMAGE = 1

        @IntDef(
            FOLDER,
            IMAGE
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }
}
