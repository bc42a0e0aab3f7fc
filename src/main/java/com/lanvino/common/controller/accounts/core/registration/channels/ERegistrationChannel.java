/*
 * Lists the registration channels an account can have, pairing each one with the enum class of its
 * own states and the state it starts in. Each constant passes both values through the constructor,
 * and getStateClass and getDefaultState return them, so code can choose or restore a channel's
 * state without a switch over channels. The default is Unregistered for most channels,
 * Disconnected for RemoteSync and Deleted for PublicPush.
 */
package com.lanvino.common.controller.accounts.core.registration.channels;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.channels.legacy_push.ELegacyPushRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.public_push.EPublicPushRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.remote_sync.ERemoteSyncRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel.EStrettoTunnelRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp.EXmppRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.EXmppProxyRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_push.EXmppPushRegistrationState;

public enum ERegistrationChannel {
	Sip(ESipRegistrationState.class, ESipRegistrationState.Unregistered),
	Xmpp(EXmppRegistrationState.class, EXmppRegistrationState.Unregistered),
	RemoteSync(ERemoteSyncRegistrationState.class, ERemoteSyncRegistrationState.Disconnected),
	PublicPush(EPublicPushRegistrationState.class, EPublicPushRegistrationState.Deleted),
	LegacyPush(ELegacyPushRegistrationState.class, ELegacyPushRegistrationState.Unregistered),
	StrettoTunnel(EStrettoTunnelRegistrationState.class, EStrettoTunnelRegistrationState.Unregistered),
	XmppProxy(EXmppProxyRegistrationState.class, EXmppProxyRegistrationState.Unregistered),
	XmppPush(EXmppPushRegistrationState.class, EXmppPushRegistrationState.Unregistered);

	/**
	 * The enum class listing every state this channel can be in.
	 */
	private Class<? extends Enum<?>> mStateClass;
	/**
	 * In every entry this is a constant of that same class, so the default is always a valid state
	 * for the channel.
	 */
	private IRegistrationChannelState mDefaultState;

	ERegistrationChannel(Class<? extends Enum<?>> stateClass, IRegistrationChannelState defaultState) {
		mStateClass = stateClass;
		mDefaultState = defaultState;
	}

	@NonNull
	public IRegistrationChannelState getDefaultState() {
		return mDefaultState;
	}

	public Class<? extends Enum<?>> getStateClass() {
		return mStateClass;
	}
}
