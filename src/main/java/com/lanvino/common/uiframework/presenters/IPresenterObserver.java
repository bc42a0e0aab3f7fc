package com.lanvino.common.uiframework.presenters;

import android.support.annotation.NonNull;

/**
 * Receives the events of the presenter it subscribed to (the presenter's screen).
 */
public interface IPresenterObserver {
	void onPresenterEvent(@NonNull PresenterEvent event);
}
