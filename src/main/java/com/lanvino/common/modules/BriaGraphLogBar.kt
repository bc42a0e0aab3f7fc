package com.lanvino.common.modules

/**
 * Renders a bar of asterisks whose length is the value multiplied by [scale].
 */
internal class BriaGraphLogBar(val scale: Double) : Function1<Long, String> {
    override fun invoke(value: Long): String {
        // toInt truncates, so value 7 with scale 0.5 gives 3.
        val number = (value * scale).toInt()
        // A product of zero or less makes the range empty and the bar "".
        return (1..number).map { "*" }.joinToString(separator = "") { it }
    }
}
