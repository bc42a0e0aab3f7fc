package com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * Each Stretto Tunnel state maps to one generic ERegistrationState. RegisteredOutboundOnly counts
 * as Registered, and Created and Deleted count as Unregistered. Code that reads only getState()
 * cannot tell these apart and has to compare the constant itself.
 */
public enum EStrettoTunnelRegistrationState implements IRegistrationChannelState
{
	/** Account unregistered from Stretto Tunnel registrar */
	Unregistered(ERegistrationState.Unregistered),
	/**	Attempts to register account in Stretto Tunnel registrar */
	Registering(ERegistrationState.Registering),
	/** Failed to register account to Stretto Tunnel registrar */
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	/** Account is successfully registered to Stretto Tunnel registrar */
	Registered(ERegistrationState.Registered),
	/** Account is registered to Stretto Tunnel registrar for outbound use only */
	RegisteredOutboundOnly(ERegistrationState.Registered),
	/** Waiting for unregistration event from Stretto Tunnel registrar */
	Unregistering(ERegistrationState.Unregistering),
	/** Account was created in Stretto Tunnel backend */
	Created(ERegistrationState.Unregistered),
	/** Account was deleted in Stretto Tunnel backend */
	Deleted(ERegistrationState.Unregistered),
	;

	private ERegistrationState mState;

	EStrettoTunnelRegistrationState(ERegistrationState state)
	{
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		return ERegistrationChannel.StrettoTunnel;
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
