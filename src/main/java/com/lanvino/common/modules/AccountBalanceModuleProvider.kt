/*
 * Supplies an AccountBalanceModule built from the application and settings, but only while the
 * account points or account balance feature is enabled; otherwise it yields null.
 */
package com.lanvino.common.modules

import com.lanvino.common.airtimesharing.AccountBalanceModule
import com.lanvino.common.controller.settings.ESetting

/**
 * Default type provider. Creates default AccountBalanceModule instance.
 */
internal object AccountBalanceModuleProvider: () -> AccountBalanceModule? {
    override operator fun invoke(): AccountBalanceModule? {
        // Either flag alone is enough, and both are read again from BriaGraph.settings on every
        // invoke.
        return if (BriaGraph.settings.getBool(ESetting.FeatureAccountPoints) || BriaGraph.settings.getBool(ESetting.FeatureAccountBalance)) {
            AccountBalanceModule(BriaGraph.application, BriaGraph.settings)
        } else {
            null
        }
    }
}
