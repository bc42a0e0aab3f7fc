package com.lanvino.common.controller.accounts.core.registration;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager.RegistrationChannelId;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.Set;

/**
 * Callbacks from a registration manager to the account that owns it.
 */
public interface IRegistrationManagerObserver {

	/** One channel of the account changed its state. */
	void onChannelStateChanged(@NonNull RegistrationChannelId channelId, @NonNull IRegistrationChannelState state);

	/** The aggregated state of the account changed. */
	void onStateChanged(@NonNull ERegistrationState state);

	/** The registration asks for the given account settings to be stored and reported as changed. */
	void onUpdateRequested(Set<EAccountSetting> updatedSettings);
}
