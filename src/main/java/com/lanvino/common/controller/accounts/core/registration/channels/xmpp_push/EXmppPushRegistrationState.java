/*
 * Defines the registration steps of the XmppPush channel. Each constant carries one overall
 * ERegistrationState, which getState returns. getChannel reports XmppPush for every constant.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.xmpp_push;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;

public enum EXmppPushRegistrationState implements IRegistrationChannelState
{
	//@formatter:off
	Unregistered(ERegistrationState.Unregistered),
	/**
	 * Both waiting steps map to Registering, so code that reads only getState cannot tell them
	 * apart. getName returns the constant's own name, which keeps them distinct.
	 */
	RegisteringWaitingOnCloudConnector(ERegistrationState.Registering),
	RegisteringWaitingOnEndpointId(ERegistrationState.Registering),
	RegistrationFailed(ERegistrationState.RegistrationFailed),
	UnregisteringWaitingOnCloudConnector(ERegistrationState.Unregistering),
	Registered(ERegistrationState.Registered),
	//@formatter:on
	;

	private ERegistrationState mState;

	private EXmppPushRegistrationState(ERegistrationState aState)
	{
		mState = aState;
	}

	@Override
	public ERegistrationChannel getChannel()
	{
		return ERegistrationChannel.XmppPush;
	}

	@Override
	public String getName()
	{
		return name();
	}

	@Override
	public ERegistrationState getState()
	{
		return mState;
	}
}
