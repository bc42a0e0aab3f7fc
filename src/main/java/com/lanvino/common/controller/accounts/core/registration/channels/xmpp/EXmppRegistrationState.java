package com.lanvino.common.controller.accounts.core.registration.channels.xmpp;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/**
 * Each XMPP state maps to one generic ERegistrationState. RegisteredOutboundOnly counts as
 * Registered, and Created and Deleted count as Unregistered. Code that reads only getState() sees
 * no difference between them and has to compare the constant.
 */
public enum EXmppRegistrationState implements IRegistrationChannelState
{
	/** Account unregistered from XMPP server */
	Unregistered(ERegistrationState.Unregistered),
	/**	Attempts to register account in XMPP server */
	Registering(ERegistrationState.Registering),
	/** Failed to register account to XMPP server */
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	/** Account is successfully registered to XMPP server */
	Registered(ERegistrationState.Registered),
	/** Account is registered to XMPP server for outbound use only */
	RegisteredOutboundOnly(ERegistrationState.Registered),
	/** Waiting for unregistration event from XMPP server */
	Unregistering(ERegistrationState.Unregistering),
	/** Account was created in XMPP backend */
	Created(ERegistrationState.Unregistered),
	/** Account was deleted in XMPP backend */
	Deleted(ERegistrationState.Unregistered),
	;

	private ERegistrationState mState;

	EXmppRegistrationState(ERegistrationState state)
	{
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		return ERegistrationChannel.Xmpp;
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
