package com.lanvino.common.modules

/**
 * Default type provider.
 *
 * Creates BriaGraph.A instance and registers a shutdown hook.
 */
internal object ShutdownComponentProvider: () -> BriaGraph.A {
    /**
     * Each call builds a new BriaGraph.A and attaches ShutdownComponentCloser as its hook.
     */
    override operator fun invoke(): BriaGraph.A =
        BriaGraph.registerForShutdown(BriaGraph.A(), ShutdownComponentCloser)
}
