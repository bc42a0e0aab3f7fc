package com.lanvino.common.modules.android

/**
 * Whether the user can currently see the app: [Foreground] while one of its activities is started
 * and the screen is on, [Background] otherwise.
 */
enum class BackgroundOrForegroundState {
    Background,
    Foreground;

    companion object {
        /** Upper-case alias of [Background]. */
        @JvmField
        val BACKGROUND = Background

        /** Upper-case alias of [Foreground]. */
        @JvmField
        val FOREGROUND = Foreground
    }
}
