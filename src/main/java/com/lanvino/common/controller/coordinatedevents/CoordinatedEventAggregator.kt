/*
 * Relays coordinated events from a publisher to at most one listener. Setting a listener replaces
 * any earlier one, and each event is logged, then handed straight to the current listener on the
 * caller's thread, or dropped when none is set.
 */
package com.lanvino.common.controller.coordinatedevents

import android.os.Bundle

import com.lanvino.common.util.Log

class CoordinatedEventAggregator : ICoordinatedEventAggregatorPublishSide, ICoordinatedEventAggregatorListenerSide {

    private val TAG = "CoordinatedEventAggregator"

    private var mListener: CoordinatedEventListener? = null

    override fun setCoordinatedEventListener(listener: CoordinatedEventListener?) {
        this.mListener = listener
    }

    override fun removeCoordinatedEventListener(listener: CoordinatedEventListener?) {
        // Compares by identity, so a listener removing itself cannot clear a newer listener that
        // has already replaced it.
        if (mListener === listener) mListener = null
    }

    override fun sendCoordinatedEvent(eventType: CoordinatedEventType, eventData: Bundle?) {
        Log.d(TAG, "Sending $eventType, data: $eventData")
        mListener?.onCoordinatedEvent(eventType, eventData)
    }
}
