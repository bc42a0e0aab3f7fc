/*
 * Gets PhoneNumberUtils from its static get with the graph settings, and returns it after
 * registering PhoneNumberUtilsDestroyer for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.phone.PhoneNumberUtils

/**
 * PhoneNumberUtils provider.
 */
internal object PhoneNumberUtilsFactory : ()-> PhoneNumberUtils {
    override fun invoke(): PhoneNumberUtils = with(BriaGraph) {
        PhoneNumberUtils.get(BriaGraph.settings).registerForShutdown(PhoneNumberUtilsDestroyer)
    }
}
