/*
 * Keeps an account's voicemail counts in its settings, both from SIP message-waiting events and
 * from push messages. onChannelStateChanged drives the SIP side, but only when a voicemail number
 * is set. Created adds the SDK listener, Registered starts a subscription if MWI subscription is
 * enabled, Unregistering ends it, and Deleted removes the listener. Each status event or push
 * builds a fresh MwiData and calls updateMwiAccountSettings. That method writes the settings and
 * notifies the observer only when something changed. mSubscription is shared between subscribe,
 * unsubscribe and the ended or terminated callbacks.
 */
package com.lanvino.common.controller.accounts.core.registration.modules.mwi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.IRegistrationManagerObserver;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.sdkwrapper.SdkLog;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipMwiApi;
import com.rendator.sdk.SipMwiSubscription;
import com.rendator.sdk.handler.SipMessageWaitingIndicationHandler;
import com.rendator.sdk.pb.Mwi;
import com.rendator.sdk.pb.Mwi.MwiEvents.IncomingMWIStatusEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionEndedEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionStateChangedEvent;
import com.rendator.sdk.pb.Mwi.MwiEvents.NewMWISubscriptionEvent;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class MwiHandler
{
	private static final String TAG = "MwiHandler";

	private WeakReference<AccountData> mAccountDataRef;
	/**
	 * Replaced as a whole on each status event or push. It is read by updateMwiAccountSettings, so
	 * it must be set before that call.
	 */
	private MwiData mMwiData;
	/**
	 * Set by subscribe. Cleared by unsubscribe, or by an ended or terminated event whose handle
	 * matches.
	 */
	private SipMwiSubscription mSubscription;
	private IRegistrationManagerObserver mRegistrationManagerObserver;

	public MwiHandler( @NonNull AccountData aAccount, IRegistrationManagerObserver aAccountManagerObserver )
	{
		mAccountDataRef = new WeakReference<AccountData>( aAccount );
		mRegistrationManagerObserver = aAccountManagerObserver;
	}

	private SipMessageWaitingIndicationHandler mMwiHandler = new SipMessageWaitingIndicationHandler() {
		@Override
		public void onIncomingMWIStatusEvent( SipMwiSubscription sub, IncomingMWIStatusEvent anEv )
		{
			AccountData ad = mAccountDataRef.get();
			AccountsLog.d( TAG, "onIncomingMWIStatusEvent - received incoming mwi status event for "
					+ ( ad != null ? ad.getStr( EAccountSetting.AccountName ) : null ) );

			// parse mwi
			mMwiData = new MwiData();
			mMwiData.timestamp = System.currentTimeMillis();

			// With no items only a yes/no flag exists. For example, hasMessages true gives "Yes"
			// with both counts set to -1.
			if ( anEv.getItemsCount() == 0 )
			{
				mMwiData.isNumericValue = false;
				mMwiData.mwiWaitingMsg = anEv.getHasMessages() ? "Yes" : "No";
				mMwiData.newMessageCount = -1;
				mMwiData.savedMessageCount = -1;
				AccountsLog.d( TAG, "onIncomingMWIStatusEvent - mwi: " + mMwiData.getMwiWaitingMsg() );
			}
			else
			{
				// only the first item of type 0 is used
				for ( Mwi.MessageWaitingItem item : anEv.getItemsList() )
				{
					// If no item has type 0, the fresh MwiData keeps its Java defaults: not
					// numeric, a null message, and counts of 0. The update then compares only the
					// counts, against 0.
					if ( item.getType() != 0 )
					{
						continue;
					}

					mMwiData.isNumericValue = true;
					mMwiData.mwiWaitingMsg = "";
					mMwiData.newMessageCount = item.getNewMessageCount();
					mMwiData.savedMessageCount = item.getOldMessageCount();
					AccountsLog.d( TAG, "onIncomingMWIStatusEvent - mwi: " + item.getNewMessageCount() + "/" + item.getOldMessageCount() );
					break;
				}
			}

			updateMwiAccountSettings();
		};

		@Override
		public void onMWISubscriptionEndedEvent( SipMwiSubscription sub, MWISubscriptionEndedEvent anEv )
		{
			SdkLog.logArgs( anEv );

			AccountsLog.i( TAG, "onMWISubscriptionEndedEvent - subscription has ended" );

			// The handle check stops an end event for an older or different subscription from
			// clearing the current one.
			if ( mSubscription != null && sub.handle() == mSubscription.handle() )
			{
				AccountsLog.i( TAG, "onMWISubscriptionEndedEvent - subscription has ended for existing subscription" );
				mSubscription = null;
			}
			else
			{
				AccountsLog.i( TAG, "onMWISubscriptionEndedEvent - subscription has ended for non-existing subscription" );
			}
		}

		@Override
		public void onMWISubscriptionStateChangedEvent( SipMwiSubscription subscription, MWISubscriptionStateChangedEvent anEv )
		{
			SdkLog.logArgs( anEv );

			// 1430: subscription terminated
			if ( anEv.getSubscriptionState() == 1430 )
			{
				AccountsLog.i( TAG, "onMWISubscriptionStateChangedEvent - subscription has been terminated" );
				// The same handle match as for ended events applies, so only the stored
				// subscription is dropped.
				if ( mSubscription != null && subscription.handle() == mSubscription.handle() )
				{
					AccountsLog.i( TAG, "onMWISubscriptionStateChangedEvent - subscription has been terminated for existing subscription" );
					mSubscription = null;
				}
				else
				{
					AccountsLog.i( TAG, "onMWISubscriptionStateChangedEvent - subscription has been terminated for non-existing subscription" );
				}
			}
		}

		@Override
		public void onNewMWISubscriptionEvent( SipMwiSubscription subscription, NewMWISubscriptionEvent anEv )
		{
			SdkLog.logArgs( anEv );
		}
	};

	private void addHandler( SipAccount account )
	{
		SipMwiApi.get( account ).addHandler( mMwiHandler );
	}

	private void removeHandler( SipAccount account )
	{
		SipMwiApi.get( account ).removeHandler( mMwiHandler );
	}

	private void subscribe( SipAccount account )
	{
		// The subscription is kept so that unsubscribe can end it later.
		mSubscription = SipMwiApi.get( account ).createSubscription();
		mSubscription.start();
	}

	private void unsubscribe()
	{
		if ( mSubscription != null )
		{
			mSubscription.end();
			// Set to null after end, so a second unsubscribe call does nothing.
			mSubscription = null;
		}
	}

	/**
	 * update AccountData if mwi counts are different from account settings
	 */
	private void updateMwiAccountSettings()
	{
		AccountData ad = mAccountDataRef.get();

		if ( ad != null )
		{
			int vmCnt = ad.getInt( EAccountSetting.NewVMCount );
			int vmSavedCnt = ad.getInt( EAccountSetting.SavedVMCount );
			String mwiMsgWaiting = ad.getStr( EAccountSetting.MwiWaitingMsg );

			int mwiVmCnt = mMwiData.getNewMessageCount();
			int mwiVmSavedCnt = mMwiData.getSavedMessageCount();
			String mwiWaitingStatus = mMwiData.getMwiWaitingMsg();
			// A waiting-message change counts only when both strings are non-null. They are
			// compared ignoring case, so a stored "yes" against a new "Yes" is not a change.
			boolean hasWaitingStatusChanged = ( mwiMsgWaiting != null
					&& mwiWaitingStatus != null && !mwiMsgWaiting.equalsIgnoreCase( mMwiData
					.getMwiWaitingMsg() ) );

			// For example, stored 2/5 against incoming 3/5 writes all three settings and asks the
			// observer to update those three keys. Identical values write nothing and send no
			// notification.
			if ( vmCnt != mwiVmCnt || vmSavedCnt != mwiVmSavedCnt || hasWaitingStatusChanged )
			{

				ad.set( EAccountSetting.NewVMCount, mMwiData.getNewMessageCount() );
				ad.set( EAccountSetting.SavedVMCount, mMwiData.getSavedMessageCount() );
				ad.set( EAccountSetting.MwiWaitingMsg, mMwiData.getMwiWaitingMsg() );

				if ( mRegistrationManagerObserver != null )
				{
					mRegistrationManagerObserver.onUpdateRequested( EnumSet.of( EAccountSetting.NewVMCount, EAccountSetting.SavedVMCount,
							EAccountSetting.MwiWaitingMsg ) );
				}
			}
		}
	}

	public void onChannelStateChanged( AbstractRegistrationChannel aChannel )
	{
		if ( mAccountDataRef.get() == null )
		{
			return;
		}

		// handle MWI
		String vmNumber = mAccountDataRef.get().getStr( EAccountSetting.VMNumber );
		// Without a voicemail number, every state change is ignored, so neither a listener nor a
		// subscription is created.
		if ( !TextUtils.isEmpty( vmNumber ) )
		{
			if ( aChannel.getChannel() == ERegistrationChannel.Sip )
			{
				SipAccount account = (SipAccount)aChannel.getData().get( ERegistrationChannelData.SdkAccount );

				if ( account == null )
				{
					return;
				}

				ESipRegistrationState state = (ESipRegistrationState)aChannel.getState();

				if ( state == ESipRegistrationState.Created )
				{
					addHandler( account );
				}
				else if ( state == ESipRegistrationState.Registered )
				{
					// The setting is read on each Registered state, so a change takes effect at
					// the next registration.
					boolean mwiEnabled = mAccountDataRef.get().getBool( EAccountSetting.MwiSubscription );
					if ( mwiEnabled )
					{
						subscribe( account );
					}
				}
				else if ( state == ESipRegistrationState.Unregistering )
				{
					unsubscribe();
				}
				else if ( state == ESipRegistrationState.Deleted )
				{
					removeHandler( account );
				}
			}

		}
	}

	// payload of a received push message
	public void onPushMessage( Bundle args )
	{
		AccountData ad = mAccountDataRef.get();
		if ( ad == null )
		{
			return;
		}

		AccountsLog.d( TAG, "onPushMessage - received incoming mwi status event for "
				+ ad.getStr( EAccountSetting.AccountName ) );

		// A count stays 0 when its key is missing or not a number. Integer.parseInt(null) also
		// throws NumberFormatException, so a missing key is logged and left at 0.
		int newMessageCount = 0;
		int oldMessageCount = 0;

		try
		{
			oldMessageCount = Integer.parseInt( args.getString( "oldMessageCount" ) );
		}
		catch ( NumberFormatException e )
		{
			AccountsLog.e( TAG, e.toString() );
		}

		try
		{
			newMessageCount = Integer.parseInt( args.getString( "newMessageCount" ) );
		}
		catch ( NumberFormatException e )
		{
			AccountsLog.e( TAG, e.toString() );
		}

		String servingClusterURL = args.getString( "servingClusterURL" );

		// only notify for pushes from the serving cluster
		String currentSavedServerURL = ad.getStr( EAccountSetting.ServingClusterUrl );

		// A push is dropped only when both URLs are non-empty and differ. If either one is
		// missing, the push is accepted.
		if ( !TextUtils.isEmpty( servingClusterURL ) && !TextUtils.isEmpty( currentSavedServerURL )
				&& !servingClusterURL.equals( currentSavedServerURL ) )
		{
			AccountsLog.d( TAG, "onPushMessage - push mwi from non-serving server url, current serving "
					+ "serverurl = " + currentSavedServerURL + ", msg from " + servingClusterURL );

			return;
		}

		mMwiData = new MwiData();
		mMwiData.timestamp = System.currentTimeMillis();
		// Pushes always carry numeric counts with an empty waiting message. So a stored "Yes" or
		// "No" from an earlier SIP event also counts as a change.
		mMwiData.isNumericValue = true;
		mMwiData.mwiWaitingMsg = "";
		mMwiData.savedMessageCount = oldMessageCount;
		mMwiData.newMessageCount = newMessageCount;
		AccountsLog.d( TAG, "onPushMessage - mwi : " + newMessageCount + "/" + oldMessageCount );

		updateMwiAccountSettings();
	}
}
