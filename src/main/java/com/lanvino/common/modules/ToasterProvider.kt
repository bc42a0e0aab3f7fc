/*
 * Creates a Toaster for the application, with no shutdown action registered.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.Toaster

internal object ToasterProvider : () -> Toaster {
    override fun invoke() = Toaster(BriaGraph.application)
}
