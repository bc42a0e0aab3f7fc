/*
 * Creates SystemServices for the application, with no shutdown action registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.SystemServices

internal object SystemServicesProvider : () -> SystemServices {
    override fun invoke() = SystemServices(BriaGraph.application)
}
