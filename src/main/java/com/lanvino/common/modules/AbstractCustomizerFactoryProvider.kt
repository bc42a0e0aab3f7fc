package com.lanvino.common.modules

import android.content.Context
import com.lanvino.common.uiframework.branding.AbstractCustomizerFactory

/**
 * Default type provider. Creates default AbstractCustomizerFactory
 */
internal object AbstractCustomizerFactoryProvider: () -> AbstractCustomizerFactory {
    /**
     * Application is cast to Context; settings and coloring are read from BriaGraph on each call.
     */
    override operator fun invoke(): AbstractCustomizerFactory = AbstractCustomizerFactory(
            BriaGraph.application as Context,
            BriaGraph.settings,
            BriaGraph.coloring)
}
