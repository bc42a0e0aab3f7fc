/*
 * Holds the drawable, color and label resource ids shown for each call quality level. findAssets
 * looks the quality up in a fixed map and falls back to the Unknown entry, so callers always get a
 * usable set of assets.
 */
package com.lanvino.voip.ui.call.presenters

import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.lanvino.common.controller.phone.CallQuality
import com.lanvino.common.util.CrashInDebug
import com.lanvino.voip.R

class CallQualityUiAssets(@DrawableRes val drawable: Int, @ColorRes val color: Int, @StringRes val label: Int) {

    companion object {

        private var LOG_TAG = "CallQualityUiAssets"

        @JvmStatic
        fun findAssets(callQuality: CallQuality): CallQualityUiAssets {
            // For example, Fair returns the fair icon, call_quality_fair color and
            // tCallQualityFair label.
            val assets = map[callQuality]
            // A value with no map entry is reported through CrashInDebug, and the Unknown assets
            // are returned instead. getValue cannot throw here because Unknown is one of the map's
            // keys.
            if (assets == null) {
                CrashInDebug.with(LOG_TAG, "Unknown callQuality value: $callQuality")
                return map.getValue(CallQuality.Unknown)
            }
            return assets
        }

        /**
         * Each CallQualityUiAssets is built with the drawable, color and label ids in that order.
         * Unknown, Good, Fair and Poor are the only keys.
         */
        private val map = mapOf(
                CallQuality.Unknown to CallQualityUiAssets(R.drawable.ic_connectionhealth_unknown, R.color.call_quality_unknown, R.string.tCallQualityUnknown),
                CallQuality.Good to CallQualityUiAssets(R.drawable.ic_connectionhealth_good, R.color.call_quality_good, R.string.tCallQualityGood),
                CallQuality.Fair to CallQualityUiAssets(R.drawable.ic_connectionhealth_fair, R.color.call_quality_fair, R.string.tCallQualityFair),
                CallQuality.Poor to CallQualityUiAssets(R.drawable.ic_connectionhealth_poor, R.color.call_quality_poor, R.string.tCallQualityPoor))
    }
}
