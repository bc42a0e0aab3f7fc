/*
 * Builds a new CoordinatedEventAggregator on every call. Nothing is cached, and nothing is
 * registered for shutdown.
 */
package com.lanvino.common.modules

import com.lanvino.common.controller.coordinatedevents.CoordinatedEventAggregator

internal object BriaGraphCoordinatedEventAggregator : () -> CoordinatedEventAggregator {
    override fun invoke(): CoordinatedEventAggregator {
        return CoordinatedEventAggregator()
    }
}
