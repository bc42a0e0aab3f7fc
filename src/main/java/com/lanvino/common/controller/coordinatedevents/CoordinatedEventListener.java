package com.lanvino.common.controller.coordinatedevents;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Receives the events sent through the coordinated event aggregator.
 */
public interface CoordinatedEventListener {
	void onCoordinatedEvent(CoordinatedEventType type, @Nullable Bundle data);
}
