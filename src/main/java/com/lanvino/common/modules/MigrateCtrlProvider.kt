/*
 * Builds a new MigrateCtrl from the application, settings and accounts; it is not registered for
 * shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.migrate.MigrateCtrl

internal object MigrateCtrlProvider : () -> MigrateCtrl {
    override fun invoke(): MigrateCtrl {
        return MigrateCtrl(
                BriaGraph.application,
                BriaGraph.settings,
                BriaGraph.accounts)
    }
}
