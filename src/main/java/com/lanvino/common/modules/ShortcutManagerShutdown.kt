/*
 * Shutdown action for the shortcut manager that calls destroy on the given instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.helpers.BriaShortcutManager

internal object ShortcutManagerShutdown : (BriaShortcutManager) -> Unit {
    override fun invoke(it: BriaShortcutManager) = it.destroy()
}
