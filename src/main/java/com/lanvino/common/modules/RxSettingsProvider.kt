/*
 * Wraps the graph's settings in a new RxSettings on each invocation.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.rx.RxSettings

internal object RxSettingsProvider : () -> RxSettings {
    override fun invoke() = RxSettings(BriaGraph.settings)
}
