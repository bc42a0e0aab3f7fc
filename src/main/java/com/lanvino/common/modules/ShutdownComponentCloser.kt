package com.lanvino.common.modules

/**
 * Default type provider. Shuts down BriaGraph.A instance.
 */
internal object ShutdownComponentCloser: (BriaGraph.A) -> Unit {
    /**
     * Hook handed to registerForShutdown by ShutdownComponentProvider; it only calls shutdown().
     */
    override operator fun invoke(it: BriaGraph.A) {
        it.shutdown()
    }
}
