package com.lanvino.common.controller.accounts.core.registration.channels.public_push;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * States of the public push channel: the push account is first created on the push server, then
 * registered (the server takes over SIP for the device) or unregistered. Deleted is the start.
 */
public enum EPublicPushRegistrationState implements IRegistrationChannelState {
	/** No push account on the push server */
	Deleted(ERegistrationState.Unregistered),
	/** Creating the push account on the push server */
	Creating(ERegistrationState.Registering),
	/** The push server refused or did not answer the creation */
	CreationFailed(ERegistrationState.RegistrationFailed),
	/** Push account exists but is not registered */
	Created(ERegistrationState.Unregistered),
	Registering(ERegistrationState.Registering),
	Registered(ERegistrationState.Registered),
	/** The push server could not be reached or refused the registration */
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	/** The push server reported a service error for a registered account */
	RegistrationFailedServerError(ERegistrationState.RegistrationFailed),
	Unregistering(ERegistrationState.Unregistering),
	Unregistered(ERegistrationState.Unregistered);

	private final ERegistrationState mState;

	EPublicPushRegistrationState(ERegistrationState state) {
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.PublicPush;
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
