package com.lanvino.common.modules

/**
 * Default type provider. Creates BriaGraph.BDependsOnA instance and registers a shutdown hook.
 */
internal object BDependsOnAProvider: () -> BriaGraph.BDependsOnA {
    /**
     * BriaGraph.a is read as the argument, so it is obtained before BDependsOnA is constructed.
     */
    override operator fun invoke(): BriaGraph.BDependsOnA =
        BriaGraph.registerForShutdown(BriaGraph.BDependsOnA(BriaGraph.a), BDependsOnACloser)
}
