/*
 * Creates a new DeviceFeatures object from the application context on each call.
 */
package com.lanvino.common.modules

import com.lanvino.common.util.DeviceFeatures

internal object BriaGraphDeviceFeatures : () -> DeviceFeatures {
    override fun invoke(): DeviceFeatures {
        return DeviceFeatures(BriaGraph.application)
    }
}
