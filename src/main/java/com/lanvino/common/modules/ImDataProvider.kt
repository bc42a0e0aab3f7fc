/*
 * Builds ImData from BriaGraph's application, settings owner, settings, accounts,
 * imExecutorService and migrateCtrl, then registers ImDataShutdown for it with the graph before
 * returning it.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ImData

internal object ImDataProvider : () -> ImData {
    override fun invoke(): ImData {
        return BriaGraph.registerForShutdown(ImData.getInstance(
                BriaGraph.application,
                BriaGraph.settings.owner,
                BriaGraph.settings,
                BriaGraph.accounts,
                BriaGraph.imExecutorService,
                BriaGraph.migrateCtrl), ImDataShutdown)
    }
}
