package com.lanvino.common.modules

import android.content.Context
import com.lanvino.common.controller.billing.BillingCtrl

/**
 * Default type provider. Creates default BillingCtrl instance and registers a shutdown hook.
 */
internal object BillingCtrlProvider: () -> BillingCtrl {
    /**
     * Each call builds a new BillingCtrl from the application Context and attaches
     * BillingCtrlCloser.
     */
    override operator fun invoke(): BillingCtrl = BriaGraph.registerForShutdown(
            BillingCtrl(BriaGraph.application as Context),
            BillingCtrlCloser)
}
