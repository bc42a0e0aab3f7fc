package com.lanvino.common.controller.push_old;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Hears the push controllers.
 */
public interface IPushCtrlObserver extends IRealCtrlObserver {

	/** The accounts were handed to the push server, so the app may now shut down. */
	void onPushInitiatedShutdown();
}
