package com.lanvino.common.controller.coordinatedevents;

import android.support.annotation.Nullable;

/**
 * The side of the aggregator that the coordinator screen listens on; one listener at a time.
 */
public interface ICoordinatedEventAggregatorListenerSide {
	void setCoordinatedEventListener(@Nullable CoordinatedEventListener listener);

	void removeCoordinatedEventListener(@Nullable CoordinatedEventListener listener);
}
