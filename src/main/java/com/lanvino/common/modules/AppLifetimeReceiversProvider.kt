/*
 * Assembles AppLifetimeReceivers from the application, BriaGraph's screenOnOffReceiver and newly
 * constructed background/foreground and power connection receivers.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.AppLifetimeReceivers
import com.lanvino.common.modules.android.BackgroundForegroundScreenOffReceiver
import com.lanvino.common.modules.android.PowerConnectionReceiver

/**
 * Default type provider. Creates AppLifetimeReceivers instance.
 */
internal object AppLifetimeReceiversProvider: () -> AppLifetimeReceivers {
    /**
     * DoNotDisturbReceiverProvider is passed as the provider object itself rather than a built
     * receiver.
     */
    override operator fun invoke(): AppLifetimeReceivers =
        AppLifetimeReceivers(
            BriaGraph.application,
            BackgroundForegroundScreenOffReceiver(),
            BriaGraph.screenOnOffReceiver,
            PowerConnectionReceiver(),
            DoNotDisturbReceiverProvider
        )
}
