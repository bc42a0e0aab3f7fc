/*
 * Returns the device-interactivity observable owned by BriaGraph's screen on/off receiver. No new
 * observable is created here.
 */
package com.lanvino.common.modules

import com.lanvino.common.modules.android.IDeviceInteractivityChanged
import com.lanvino.common.util.IObservable

internal object BriaGraphDeviceInteractivityObservable : () -> IObservable<IDeviceInteractivityChanged> {
    override fun invoke(): IObservable<IDeviceInteractivityChanged> {
        return BriaGraph.screenOnOffReceiver.deviceInteractivityObservable
    }
}
