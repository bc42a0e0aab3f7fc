/*
 * Lists the states of the legacy push registration channel. Each state is tied to one generic
 * ERegistrationState, so code that only knows the shared interface can read both the channel and
 * the overall state.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.legacy_push;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

public enum ELegacyPushRegistrationState implements IRegistrationChannelState {
	Unregistered(ERegistrationState.Unregistered),
	Registering(ERegistrationState.Registering),
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	Registered(ERegistrationState.Registered),
	Unregistering(ERegistrationState.Unregistering);
	
	/**
	 * Fixed per constant by the constructor and returned unchanged by getState.
	 */
	private ERegistrationState mState;
	private ELegacyPushRegistrationState(ERegistrationState state) {
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.LegacyPush;
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public ERegistrationState getState() {
		return mState;
	}

}
