/*
 * Shutdown callback for the Genband contact module, registered by its factory. It calls destroy on
 * the instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.contacts.genband.GenbandContactModule

internal object BriaGraphGenbandContactModuleDestroyer : (GenbandContactModule) -> Unit {
    override fun invoke(instance: GenbandContactModule) {
        instance.destroy()
    }
}
