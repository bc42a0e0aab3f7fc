/*
 * Assembles CallLogApiImpl from application, settings, broadWorksModule and the
 * bwServiceMgtController read from BriaGraph. It then registers CallLogApiDestroy as the teardown
 * action and returns the registered result.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.calllog.CallLogApiImpl

internal object CallLogApiProvider : Function0<CallLogApiImpl> {

    override fun invoke(): CallLogApiImpl {
        val controller = CallLogApiImpl(BriaGraph.application,
                BriaGraph.settings,
                BriaGraph.broadWorksModule,
                BriaGraph.bwServiceMgtController)
        return BriaGraph.registerForShutdown(controller, CallLogApiDestroy)
    }
}
