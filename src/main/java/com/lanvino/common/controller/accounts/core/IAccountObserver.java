package com.lanvino.common.controller.accounts.core;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.Set;

/**
 * Callbacks from a single account's registration to its owner (Accounts). Also an
 * IAccountsStateObserver, so such an observer can be attached to Accounts for every account.
 */
public interface IAccountObserver extends IAccountsStateObserver {

	void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState channelState);

	void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state);

	/** The registration changed account settings itself (e.g. voicemail counts) and asks to store them */
	void onUpdateRequested(Account account, Set<EAccountSetting> changedSettings);
}
