/*
 * Creates a GuiVisibilityStore backed by BriaGraph's settings on each call, with no shutdown
 * registration.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.settings.branding.GuiVisibilityStore

internal object BriaGraphGuiVisibilityStore : () -> GuiVisibilityStore {
    override fun invoke(): GuiVisibilityStore {
        return GuiVisibilityStore(BriaGraph.settings)
    }
}
