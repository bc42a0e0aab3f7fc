package com.lanvino.common.modules

import com.lanvino.common.uiframework.branding.AbstractCustomizerFactory

/**
 * Default type provider. Creates default AbstractCustomizerFactory
 */
internal object AbstractCustomizerFactoryProvider: () -> AbstractCustomizerFactory {
    /**
     * Application, settings and coloring are read from BriaGraph on each call.
     */
    override operator fun invoke(): AbstractCustomizerFactory = AbstractCustomizerFactory(
            BriaGraph.application,
            BriaGraph.settings,
            BriaGraph.coloring)
}
