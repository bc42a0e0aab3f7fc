/*
 * Holds compile-time and runtime switches for development-only behaviour, all of which are set to
 * false; setUp is an empty hook that the private observer also calls on a settings owner change.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.settings.core.ISettingsOwnerObserver

/**
 * List of dev-only/internal testing flags which switch some hidden functionality.
 */
object DevFlags {
    /**
     * Const flags are inlined at compile time, so code guarded by them is dropped wherever they
     * are read.
     */
    const val debuggingImport: Boolean = false
    const val debuggingXmppPush = false

    /**
     * Enables RxJava debugging.
     */
    @JvmField
    val enableRxDebugging: Boolean = false

    val developingCustomWebTabs: Boolean = false

    const val developingDialPlan = false

    const val developingCloudCall = false

    const val profiling = false

    @JvmStatic
    fun setUp() {
    }

    private val settingsOwnerObserver = object : ISettingsOwnerObserver {
        override fun onOwnerChanged() {
            setUp()
        }
    }
}
