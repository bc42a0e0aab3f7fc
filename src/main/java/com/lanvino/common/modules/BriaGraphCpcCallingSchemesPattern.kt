/*
 * Compiles the calling-schemes regex from the application context each time it is invoked, using
 * CpcCallingSchemesPatternFactory.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.CpcCallingSchemesPatternFactory
import java.util.regex.Pattern

internal object BriaGraphCpcCallingSchemesPattern : () -> Pattern {
    override fun invoke(): Pattern {
        return CpcCallingSchemesPatternFactory.compileSchemesPattern(BriaGraph.application)
    }
}
