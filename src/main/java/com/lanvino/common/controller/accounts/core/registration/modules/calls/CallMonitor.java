/*
 * Counts live SIP calls per registration channel and tells an observer when the last call on a
 * channel ends, and when the last call of all ends. onChannelStateChanged attaches mHandler to an
 * account's SipConversationApi when a Sip or StrettoTunnel channel reaches Created, and detaches
 * it on Deleted. Between those two states, new-conversation events add the conversation's handle
 * to the set for its channel id, and ended events remove it. haveCall and haveCallForChannel read
 * the same mCalls map that these events change.
 */
package com.lanvino.common.controller.accounts.core.registration.modules.calls;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager.RegistrationChannelId;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel.EStrettoTunnelRegistrationState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.handler.SipConversationHandler.SipConversationHandlerAdapter;
import com.rendator.sdk.pb.Account.TunnelConfig;
import com.rendator.sdk.pb.Conversation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CallMonitor
{
	private static final String TAG = "CallMonitor";

	/**
	 * Held weakly. Once it is collected, onChannelStateChanged returns at once and no handler is
	 * attached or removed.
	 */
	private WeakReference<AccountData> mAccountDataRef;

	/**
	 * Maps each channel to the handles of its open conversations. Between events, a key exists
	 * only while its set is non-empty, because an emptied set is removed. Lookups depend on
	 * RegistrationChannelId's equality, since it is the HashMap key.
	 */
	private Map<RegistrationChannelId, Set<Integer>> mCalls = new HashMap<RegistrationChannelId, Set<Integer>>();

	/**
	 * Held weakly. If it is collected, both end notifications are skipped without any error.
	 */
	private WeakReference<ICallMonitorObserver> mObserverRef;

	public CallMonitor( @NonNull AccountData aAccount, @NonNull ICallMonitorObserver aObs )
	{
		mAccountDataRef = new WeakReference<AccountData>( aAccount );
		mObserverRef = new WeakReference<ICallMonitorObserver>( aObs );
	}

	/**
	 * Only new and ended conversations change the counts. The other callbacks are left empty on
	 * purpose.
	 */
	private SipConversationHandlerAdapter mHandler = new SipConversationHandlerAdapter() {
		@Override
		 public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event)
		{
			RegistrationChannelId key = getChannelId( conversation );
			Set<Integer> calls = mCalls.get( key );
			// An end event for a channel that has no tracked set only logs a warning. This
			// happens, for example, when the conversation began before the handler was attached.
			if ( calls == null )
			{
				AccountsLog.w( TAG, "onConversationEndedEvent - conversation " + conversation.handle() + " does not exists for channel "
								+ key.toString() );
			}
			else
			{
				calls.remove( conversation.handle() );

				if ( calls.isEmpty() )
				{
					// The per-channel callback runs before the key is removed. During it,
					// haveCallForChannel(key) is false, but haveCall() is still true because the
					// empty set is still present.
					if ( mObserverRef.get() != null )
					{
						mObserverRef.get().onAllCallsEndedForChannel( key );
					}

					// The key must be removed before the isEmpty check. For example, with calls
					// open on a Sip channel and a tunnel channel, ending the last tunnel call
					// fires onAllCallsEndedForChannel only. Ending the last Sip call later also
					// fires onAllCallsEnded.
					mCalls.remove( key );

					if ( mCalls.isEmpty() && mObserverRef.get() != null )
					{
						mObserverRef.get().onAllCallsEnded();
					}
				}
			}
		}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationMediaChangeRequestEvent event)
		{
		}

		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangeRequestEvent event)
		{
		}

		@Override
		public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event)
		{
			RegistrationChannelId key = getChannelId( conversation );
			Set<Integer> calls = mCalls.get( key );
			// The set is created on the first conversation for a channel. Because it is a set, a
			// repeated new event for the same handle is counted once.
			if ( calls == null )
			{
				calls = new HashSet<Integer>();
				mCalls.put( key, calls );
			}
			calls.add( conversation.handle() );
		}

		@Override
		public void onRedirectRequestEvent(SipConversation conversation, Conversation.ConversationEvents.RedirectRequestEvent event)
		{
		}

		@Override
		public void onTargetChangeRequestEvent(SipConversation conversation, Conversation.ConversationEvents.TargetChangeRequestEvent event)
		{
		}

		@Override
		public void onTransferRequestEvent(SipConversation conversation, Conversation.ConversationEvents.TransferRequestEvent event)
		{
		}
	};

	/**
	 * Derives the key from the conversation's account settings, not from the channel that
	 * registered the handler. A tunnel config of the stretto type gives StrettoTunnel with its
	 * session id. Anything else gives Sip with a fixed default id, so all non-tunnel conversations
	 * share one key.
	 */
	private RegistrationChannelId getChannelId( SipConversation aConversation )
	{
		SipAccount account = aConversation.getApi().getAccount();
		ERegistrationChannel channel = ERegistrationChannel.Sip;
		String id = "";

		// check stretto tunnel (tunnel type 1)
		TunnelConfig tunnelConfig = account.getSettings().getTunnelConfig();
		if ( tunnelConfig != null && tunnelConfig.getTunnelType() == 1 )
		{
			channel = ERegistrationChannel.StrettoTunnel;
			id = tunnelConfig.getStrettoTunnelSessionID();
		}

		return new RegistrationChannelId( channel, id );
	}

	public boolean haveCall()
	{
		return !mCalls.isEmpty();
	}

	public boolean haveCallForChannel( RegistrationChannelId aId )
	{
		// False both for channels never seen and for channels whose last call has already ended.
		return ( ( mCalls.get( aId ) != null ) && ( !mCalls.get( aId ).isEmpty() ) );
	}

	public void onChannelStateChanged( AbstractRegistrationChannel aChannel )
	{
		if ( mAccountDataRef.get() == null )
		{
			return;
		}

		// Other channel types are ignored. So is any channel whose data holds no SDK account.
		if ( aChannel.getChannel() == ERegistrationChannel.Sip || aChannel.getChannel() == ERegistrationChannel.StrettoTunnel )
		{
			SipAccount account = (SipAccount)aChannel.getData().get( ERegistrationChannelData.SdkAccount );

			if ( account == null )
			{
				return;
			}

			if ( aChannel.getChannel() == ERegistrationChannel.StrettoTunnel )
			{
				// The cast assumes that a StrettoTunnel channel reports
				// EStrettoTunnelRegistrationState. Any other state type would throw
				// ClassCastException.
				EStrettoTunnelRegistrationState state = (EStrettoTunnelRegistrationState)aChannel.getState();
				if ( state == EStrettoTunnelRegistrationState.Created )
				{
					// Only Created and Deleted act on the listener. Every other state leaves it as
					// it is.
					SipConversationApi.get( account ).addHandler( mHandler );
				}
				else if ( state == EStrettoTunnelRegistrationState.Deleted )
				{
					SipConversationApi.get( account ).removeHandler( mHandler );
				}
			}
			else
			{
				ESipRegistrationState state = (ESipRegistrationState)aChannel.getState();
				if ( state == ESipRegistrationState.Created )
				{
					SipConversationApi.get( account ).addHandler( mHandler );
				}
				else if ( state == ESipRegistrationState.Deleted )
				{
					SipConversationApi.get( account ).removeHandler( mHandler );
				}
			}
		}
	}

}
