package com.lanvino.common.controller.accounts.core;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * Registration callbacks of all accounts. onChannelStateChanged runs on the thread that reported
 * the channel change; onStateChanged is posted to the main thread.
 */
public interface IAccountsStateObserver {

	void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState state);

	void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state);
}
