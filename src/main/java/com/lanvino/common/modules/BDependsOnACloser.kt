package com.lanvino.common.modules

/**
 * Default type provider. Shuts down BriaGraph.BDependsOnA instance.
 */
internal object BDependsOnACloser: (BriaGraph.BDependsOnA) -> Unit {
    /**
     * Hook handed to registerForShutdown by BDependsOnAProvider; it only calls shutdown().
     */
    override operator fun invoke(it: BriaGraph.BDependsOnA) {
        it.shutdown()
    }
}
