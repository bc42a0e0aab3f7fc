/*
 * Lists the registration states of the XMPP proxy channel and ties each one to a general
 * ERegistrationState, so callers can read the overall state from a channel-specific one. Several
 * detailed waiting steps all map to Registering, and two failure causes both map to
 * RegistrationFailed.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

/** Defines State and Cause of change of state of XMPP Proxy Account */
public enum EXmppProxyRegistrationState implements IRegistrationChannelState
{
	/**
	 * Each of these six constants names the step registration is waiting on, and getState reports
	 * Registering for all of them.
	 */
	RegisteringWaitingOnCloudConnector (ERegistrationState.Registering),
	RegisteringWaitingOnCloudAccountExistence (ERegistrationState.Registering),
	RegisteringWaitingOnCloudRosterExistence (ERegistrationState.Registering),
	RegisteringWaitingOnCloudVCardExistence (ERegistrationState.Registering),
	RegisteringWaitingForCloudAccountState (ERegistrationState.Registering),
	RegisteringWaitingForCloudAccountRegisteredStatus (ERegistrationState.Registering),
	RegistrationFailedCloudConnectionError (ERegistrationState.RegistrationFailed),
	RegistrationFailedCloudAccountRegistrationFailed (ERegistrationState.RegistrationFailed),
	Registered (ERegistrationState.Registered),
	UnregisteringWaitingForAccountStatus (ERegistrationState.Unregistering),
	Unregistered (ERegistrationState.Unregistered),
	;

	/**
	 * Set once per constant by the constructor and returned by getState.
	 */
	private ERegistrationState mState;

	EXmppProxyRegistrationState(ERegistrationState state)
	{
		mState = state;
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		// Every constant reports the XmppProxy channel, whatever its state.
		return ERegistrationChannel.XmppProxy;
	}

	@Override
	public String getName()
	{
		// Returns the constant's declared name, for example "Registered".
		return name();
	}

	@Override
	public ERegistrationState getState()
	{
		return mState;
	}
}
