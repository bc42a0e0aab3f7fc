package com.lanvino.common.controller.accounts.core.registration.modules.calls;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager.RegistrationChannelId;

/**
 * Told by CallMonitor when calls end: first for the channel whose last call ended, then for the
 * account once no channel has a call.
 */
public interface ICallMonitorObserver {

	void onAllCallsEnded();

	void onAllCallsEndedForChannel(RegistrationChannelId channelId);
}
