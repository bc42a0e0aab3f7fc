package com.lanvino.common.controller.accounts.core.registration.channels.sip;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * Each SIP state maps to one generic ERegistrationState, and several share one.
 * RegisteredOutboundOnly counts as Registered. UnregisteredByRegevent, Created and Deleted all
 * count as Unregistered. Code that reads only getState() cannot tell these apart and has to
 * compare the constant itself.
 */
public enum ESipRegistrationState implements IRegistrationChannelState
{
	/** Account unregistered from SIP registrar */
	Unregistered(ERegistrationState.Unregistered),
	/**	Attempts to register account in SIP registrar */
	Registering(ERegistrationState.Registering),
	/** Failed to register account to SIP registrar */
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	/** Account is successfully registered to SIP registrar */
	Registered(ERegistrationState.Registered),
	/** Account is registered to SIP registrar for outbound use only */
	RegisteredOutboundOnly(ERegistrationState.Registered),
	/** Waiting for unregistration event from SIP registrar */
	Unregistering(ERegistrationState.Unregistering),
	/** Account was unregistered by a registration event */
	UnregisteredByRegevent(ERegistrationState.Unregistered),
	/** Account was created in SIP backend */
	Created(ERegistrationState.Unregistered),
	/** Account was deleted in SIP backend */
	Deleted(ERegistrationState.Unregistered),
	;

	private ERegistrationState mState;

	ESipRegistrationState(ERegistrationState state)
	{
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		return ERegistrationChannel.Sip;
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
