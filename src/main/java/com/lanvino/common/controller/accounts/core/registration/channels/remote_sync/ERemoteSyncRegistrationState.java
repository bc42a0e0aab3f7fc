package com.lanvino.common.controller.accounts.core.registration.channels.remote_sync;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * Each constant carries the generic ERegistrationState it reports through getState(), fixed when
 * the constant is built.
 */
public enum ERemoteSyncRegistrationState implements IRegistrationChannelState
{
	/** Registration channel disconnected from remote sync service  */
	Disconnected                   (ERegistrationState.Unregistered),
	/** Registration channel connecting to remote sync service */
	Connecting                     (ERegistrationState.Registering),
	/** Registration channel failed connecting to remote sync service */
	ConnectionFailed               (ERegistrationState.RegistrationFailed),
	/** Registration channel connected to remote sync service */
	Connected                      (ERegistrationState.Registered);

	private ERegistrationState mState;

	ERemoteSyncRegistrationState(ERegistrationState state)
	{
		mState = state;
	}

	@Override public ERegistrationChannel getChannel()
	{
		// All constants report the RemoteSync channel.
		return ERegistrationChannel.RemoteSync;
	}

	@Override
	public String getName()
	{
		// Returns the constant name, so renaming a constant changes this string.
		return name();
	}

	@Override
	public ERegistrationState getState()
	{
		return mState;
	}
}
