/*
 * Exposes the IM status-change presenter's collaborators as read-only properties. Each getter
 * reads the matching BriaGraph entry on every access, so nothing is cached and callers always see
 * what the graph currently holds.
 */
package com.lanvino.voip.ui.main.im

import com.lanvino.common.controller.accounts.core.IAccounts
import com.lanvino.common.controller.license.ILicenseCtrlActions
import com.lanvino.common.controller.presence.PresenceStatusChangeEnabledProvider
import com.lanvino.common.controller.presence.PresenceStatuses
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider

class ImStatusChangePresenterDependencies {
    val accountsController: IAccounts
        get() = BriaGraph.accounts

    /**
     * The cast throws ClassCastException if the graph's license controller does not implement
     * ILicenseCtrlActions.
     */
    val licenseController: ILicenseCtrlActions
        get() = BriaGraph.licenseController as ILicenseCtrlActions

    val presenceDataProvider: ISimpleDataProvider<EPresenceStatus>
        get() = BriaGraph.presenceDataProvider

    val presenceStatusChangeEnabledProvider: PresenceStatusChangeEnabledProvider
        get() = BriaGraph.presenceStatusChangeEnabledProvider

    val presenceStatuses: PresenceStatuses
        get() = BriaGraph.presenceStatuses

    val settings: Settings
        get() = BriaGraph.settings
}
