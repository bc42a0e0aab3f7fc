/*
 * Creates a new LivingActivitiesTracker for the application on each call, with no shutdown
 * registration.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.LivingActivitiesTracker

internal object LivingActivitiesTrackerProvider : () -> LivingActivitiesTracker {
    override fun invoke(): LivingActivitiesTracker {
        return LivingActivitiesTracker(BriaGraph.application)
    }
}
