package com.lanvino.common.modules

import com.lanvino.common.controller.billing.BillingCtrl

/**
 * Default type provider. Shuts down existing BillingCtrl
 */
internal object BillingCtrlCloser: (BillingCtrl) -> Unit {
    /**
     * Hook handed to registerForShutdown by BillingCtrlProvider; it only calls destroy().
     */
    override operator fun invoke(it: BillingCtrl) {
        it.destroy()
    }
}
