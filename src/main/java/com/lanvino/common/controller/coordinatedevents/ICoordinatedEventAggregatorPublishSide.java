package com.lanvino.common.controller.coordinatedevents;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The side of the aggregator that controllers send events through.
 */
public interface ICoordinatedEventAggregatorPublishSide {
	void sendCoordinatedEvent(@NonNull CoordinatedEventType eventType, @Nullable Bundle eventData);
}
