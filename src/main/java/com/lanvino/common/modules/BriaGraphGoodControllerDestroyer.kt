/*
 * Shutdown callback for GoodController that calls destroy on the passed instance.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.gooddynamics.GoodController

internal object BriaGraphGoodControllerDestroyer : (GoodController) -> Unit {
    override fun invoke(instance: GoodController) {
        instance.destroy()
    }
}
