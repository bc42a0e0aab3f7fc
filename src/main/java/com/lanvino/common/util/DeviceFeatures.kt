package com.lanvino.common.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * This class uses Lazy-Initialization to check for possible Features during its first access of the specific Property.
 */
class DeviceFeatures(private val context: Context) {
    /**
     * Computed on first access and cached. True if either GSM or CDMA telephony is reported.
     */
    val hasTelephony: Boolean by lazy {
        context.packageManager.let {
            val hasGsm = it.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
            val hasCdma = it.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)
            hasGsm || hasCdma
        }
    }
}
