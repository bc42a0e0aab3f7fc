/*
 * Builds the shortcut manager from the application, call log, plain and reactive settings and the
 * locale-change stream, then registers ShortcutManagerShutdown for it.
 */
package com.lanvino.common.modules

import com.lanvino.common.ui.LocaleChangeNotifier
import com.lanvino.common.uiframework.helpers.BriaShortcutManager

internal object ShortcutManagerProvider : () -> BriaShortcutManager {
    /**
     * The provider hands out whatever registerForShutdown returns.
     */
    override fun invoke() = BriaGraph.registerForShutdown(
            BriaShortcutManager(
                    BriaGraph.application,
                    BriaGraph.callLogApi,
                    BriaGraph.settings,
                    BriaGraph.rxSettings,
                    LocaleChangeNotifier.rxObservable
            ),
            ShortcutManagerShutdown
    )
}
