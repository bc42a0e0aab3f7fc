/*
 * Builds a new DoNotDisturbReceiver from BriaGraph.settings on every invoke;
 * AppLifetimeReceiversProvider hands this object to AppLifetimeReceivers.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.DoNotDisturbReceiver

/**
 * Default type provider. Creates DoNotDisturbReceiver instance.
 */
internal object DoNotDisturbReceiverProvider: () -> DoNotDisturbReceiver {
    override operator fun invoke(): DoNotDisturbReceiver =
        DoNotDisturbReceiver(BriaGraph.settings)
}
