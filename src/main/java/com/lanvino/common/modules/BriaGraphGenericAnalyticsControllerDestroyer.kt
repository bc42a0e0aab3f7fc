/*
 * Shutdown callback paired with the generic analytics controller factory. It calls destroy on the
 * given controller.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.analytics.generic.GenericAnalyticsController

internal object BriaGraphGenericAnalyticsControllerDestroyer : (GenericAnalyticsController) -> Unit {
    override fun invoke(instance: GenericAnalyticsController) {
        instance.destroy()
    }
}
