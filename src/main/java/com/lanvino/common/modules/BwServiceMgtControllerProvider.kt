/*
 * Constructs a new BWServiceMgtController on each invocation from seven BriaGraph dependencies:
 * application, settings, accounts, broadWorksModule, provisioning, networkModule and the publish
 * side of the coordinated event aggregator. No shutdown action is registered for it.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.bw.BWServiceMgtController

internal object BwServiceMgtControllerProvider : Function0<BWServiceMgtController> {

    override fun invoke() : BWServiceMgtController = BWServiceMgtController(BriaGraph.application,
        BriaGraph.settings,
        BriaGraph.accounts,
        BriaGraph.broadWorksModule,
        BriaGraph.provisioning,
        BriaGraph.networkModule,
        BriaGraph.coordinatedEventAggregatorPublishSide)
}
