/*
 * Wraps a new single-threaded scheduled executor in ImExecutor and registers ImExecutorShutdown
 * for it with the graph.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.im.ImExecutor
import java.util.concurrent.Executors

internal object ImExecutorServiceProvider : () -> ImExecutor {
    override fun invoke(): ImExecutor {
        return BriaGraph.registerForShutdown(ImExecutor(Executors.newSingleThreadScheduledExecutor()), ImExecutorShutdown)
    }
}
