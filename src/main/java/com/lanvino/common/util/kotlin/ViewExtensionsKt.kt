/*
 * Reads and sets an Android View's visibility through Kotlin extensions, and the JvmName lets Java
 * call them as static methods on ViewExtensionsKt.
 */
@file:JvmName("ViewExtensionsKt")

package com.lanvino.common.util.kotlin

import android.view.View

val View.isVisible: Boolean
    get() =  visibility == View.VISIBLE

val View.isInvisible: Boolean
    get() =  visibility == View.INVISIBLE

val View.isGone: Boolean
    get() =  visibility == View.GONE


fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}
