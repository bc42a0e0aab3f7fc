/*
 * Returns a new Orion built on the application for every call.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.activities.Orion

internal object OrionProvider : () -> Orion {
    override fun invoke(): Orion {
        return Orion(BriaGraph.application)
    }
}
