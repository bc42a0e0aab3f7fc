/*
 * Returns the application's content resolver, read from BriaGraph's application each time it is
 * called.
 */
package com.lanvino.common.modules

import android.content.ContentResolver

internal object BriaGraphContentResolver : () -> ContentResolver {
    override fun invoke(): ContentResolver {
        return BriaGraph.application.contentResolver
    }
}
