package com.lanvino.common.controller.phone

/**
 * The quality of the active call, as the call screen shows it; worked out from the call's
 * statistics (packet loss, jitter, round trip).
 */
enum class CallQuality {
    Unknown,
    Good,
    Fair,
    Poor;

    companion object {
        /**
         * Rates a call from its statistics: Good under 3 % loss and 40 ms jitter and 300 ms round
         * trip, Poor from 10 % loss or 100 ms jitter or 600 ms round trip, else Fair. Negative
         * values mean "not measured"; with nothing measured the quality is Unknown.
         */
        @JvmStatic
        fun fromStatistics(packetLossPercent: Double, jitterMs: Double, roundTripMs: Double): CallQuality {
            if (packetLossPercent < 0 && jitterMs < 0 && roundTripMs < 0) return Unknown
            if (packetLossPercent >= 10 || jitterMs >= 100 || roundTripMs >= 600) return Poor
            if (packetLossPercent >= 3 || jitterMs >= 40 || roundTripMs >= 300) return Fair
            return Good
        }
    }
}
