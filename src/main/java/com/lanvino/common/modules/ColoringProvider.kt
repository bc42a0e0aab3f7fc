/*
 * Supplies a Coloring built from BriaGraph.application, creating a new one per invocation.
 */
package com.lanvino.common.modules

import com.lanvino.common.uiframework.coloring.Coloring

internal object ColoringProvider : Function0<Coloring> {

    override fun invoke() = Coloring(BriaGraph.application)
}
