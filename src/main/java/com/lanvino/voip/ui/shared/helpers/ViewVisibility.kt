@file:JvmName("ViewVisibility")

package com.lanvino.voip.ui.shared.helpers

import android.view.View

/**
 * True only while the view is VISIBLE; INVISIBLE and GONE both count as not visible.
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * Shows the view when [visible] is true, otherwise hides it with GONE so it frees its layout space.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
