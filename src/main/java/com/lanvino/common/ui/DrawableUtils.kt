package com.lanvino.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/**
 * Mutates this drawable and applies the given [@ColorInt] color as its tint.
 */
fun Drawable.tintWithColorProper(@ColorInt color: Int): Drawable {
    // This is a mutate call so the tint stays on this drawable and does not spread to others that
    // share its state.
    this.mutate()
    setTint(color)
    return this
}

/**
 * Applies [ColorRes] (so [@ColorInt]) tint like [tintWithColorProper] for easy color resource usage.
 */
fun Drawable.tintWithColorRes(context: Context, @ColorRes id: Int): Drawable {
    // getColor turns the resource id into an ARGB int and throws if the id does not exist.
    return this.tintWithColorProper(ContextCompat.getColor(context, id))
}
