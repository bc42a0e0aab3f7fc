package com.lanvino.common.controller.presence

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettingsReader

/**
 * Whether the feature set lets the user pick an own presence status: presence must be on and the
 * app must not manage presence by itself (FeatureManagePresenceByApp). Whether an account can
 * publish the status right now is OwnPresenceManager's question (EditabilityDecider asks both).
 */
class PresenceStatusChangeEnabledProvider(
        private val settings: ISettingsReader<ESetting>,
        private val accounts: IAccounts
) {
    fun isPresenceStatusChangeEnabled(): Boolean {
        if (!settings.getBool(ESetting.ImPresence)) return false
        if (settings.getBool(ESetting.FeatureManagePresenceByApp)) return false
        return true
    }
}
