package com.lanvino.common.modules

/**
 * Used for measuring initialization time
 */
internal class SingletonInitializer(
        private val initializer: () -> Any
) : () -> Any {
    /**
     * Runs the initializer inside recordExecutionTime, and this call returns whatever that
     * returns.
     */
    override fun invoke(): Any = BriaGraph.recordExecutionTime(initializer)
}
