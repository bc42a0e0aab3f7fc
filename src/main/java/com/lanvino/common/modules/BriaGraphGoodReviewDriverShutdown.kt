/*
 * Shutdown callback for the review driver. Unlike the destroyers in this package, it calls
 * shutdown instead of destroy.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.store.GoodReviewDriver

internal object BriaGraphGoodReviewDriverShutdown : (GoodReviewDriver) -> Unit {
    override fun invoke(instance: GoodReviewDriver) {
        instance.shutdown()
    }
}
