/*
 * Stores the app's concrete activity and service classes in one object, which the companion
 * publishes as a process-wide instance set by init.
 */
package com.lanvino.common.modules

import android.app.Activity
import android.app.Service

/**
 * Holds the activity and service classes used by the app.
 */
class ModuleClassFinder(
        val splashActivityClass: Class<out Activity>,
        val mainActivityClass: Class<out Activity>,
        val callActivityClass: Class<out Activity>,
        val loginActivityClass: Class<out Activity>,
        val wizardActivityClass: Class<out Activity>,
        val goodAuthActivityClass: Class<out Activity>,
        val serviceClass: Class<out Service>
) {
    companion object {
        /**
         * Reading instance before init throws UninitializedPropertyAccessException, and a later
         * init call replaces the earlier value.
         */
        lateinit var instance: ModuleClassFinder

        @JvmStatic
        fun init(moduleClassFinder: ModuleClassFinder) {
            instance = moduleClassFinder
        }
    }
}
