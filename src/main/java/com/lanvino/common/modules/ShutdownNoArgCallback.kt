package com.lanvino.common.modules

/**
 *  Wraps a one-argument shutdown callback bound to its object into a no-argument callback
 */
internal class ShutdownNoArgCallback<T : Any>(
        private val obj: T,
        private val funShutdown: (T) -> Any?
) : () -> Unit {
    /**
     * Binds the object to its callback so callbacks for different types fit one () -> Unit list.
     * The callback's return value is discarded.
     */
    override fun invoke() {
        funShutdown(obj)
    }
}
