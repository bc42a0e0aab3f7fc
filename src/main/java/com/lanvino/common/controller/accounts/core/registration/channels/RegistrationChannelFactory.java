/*
 * Builds the registration channel object for a given channel type and reports which global
 * settings each channel type depends on. Both static methods switch over the same channel values,
 * so adding a channel type means adding a case to each. The XMPP variants take extra dependencies,
 * pulled from Settings and the BriaGraph singleton at creation time, while the other channels get
 * only the common constructor arguments.
 */
package com.lanvino.common.controller.accounts.core.registration.channels;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.legacy_push.LegacyPushRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.public_push.PublicPushRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.remote_sync.RemoteSyncRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.SipRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel.StrettoTunnelRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp.XmppRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_jsonproxy.XmppProxyRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.registration.channels.xmpp_push.XmppPushRegistrationChannelImpl;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.rendator.sdk.android.SipPhoneAndroid;

import java.util.EnumSet;
import java.util.Set;

public class RegistrationChannelFactory {
	private static final String TAG = "RegistrationChannelFactory";
	
	public static AbstractRegistrationChannel createInstance(ERegistrationChannel registrationChannel,
			@NonNull Context context, @NonNull SipPhoneAndroid sipPhone,
			@NonNull AccountData accountData, @NonNull IRegistrationChannelObserver rcObserver, String sessionId) {

		if(context == null) {
			AccountsLog.w(TAG, "Application context is null");
			return null;
		}
		
		switch (registrationChannel) {
		case Sip:
			return new SipRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId);
		case Xmpp:
		    // Each call fetches the Settings object and the BriaGraph dependencies fresh, so the
		    // channel gets whatever instances the graph holds at that moment.
		    return new XmppRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId,
                    Settings.get(context),
                    BriaGraph.INSTANCE.getNetworkModule(),
                    BriaGraph.INSTANCE.getBrandedStrings(),
                    BriaGraph.INSTANCE.getXmppRosterEventAggregator(),
                    BriaGraph.INSTANCE.getXmppVCardEventAggregator()
            );
		case XmppProxy:
		    return new XmppProxyRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId,
                    Settings.get(context),
                    BriaGraph.INSTANCE.getNetworkModule(),
                    BriaGraph.INSTANCE.getCloudServicesManager(),
                    BriaGraph.INSTANCE.getBrandedStrings(),
                    BriaGraph.INSTANCE.getXmppRosterEventAggregator(),
                    BriaGraph.INSTANCE.getXmppVCardEventAggregator()
            );
		case XmppPush:
		    return new XmppPushRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId, Settings.get(context),
		            BriaGraph.INSTANCE.getCloudServicesManager());
		case RemoteSync:
			return new RemoteSyncRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId);
		case PublicPush:
			return new PublicPushRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId);
		case LegacyPush:
			return new LegacyPushRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId);
		case StrettoTunnel:
			return new StrettoTunnelRegistrationChannelImpl(context, sipPhone, accountData, rcObserver, sessionId);
		default:
			AccountsLog.e(TAG, "Unknown registration channel: " + registrationChannel);
			return null;
		}
	}

	/**
	 * Merges the settings of every channel value into a new EnumSet. Because addAll copies into
	 * that set, the per-channel sets are read but never changed. If two channels share a setting,
	 * it appears once.
	 */
	public static Set<ESetting> getGlobalSettings() {
		Set<ESetting> globalSet = EnumSet.noneOf(ESetting.class);
		for (ERegistrationChannel channel : ERegistrationChannel.values()) {
			globalSet.addAll(getGlobalSettings(channel));
		}
		return globalSet;
	}

	/**
	 * For most channels this hands back the channel class's own public static set rather than a
	 * copy, so a caller that mutates the result changes it for every later caller. Only an
	 * unmatched value gets a fresh empty set.
	 */
	public static Set<ESetting> getGlobalSettings(ERegistrationChannel registrationChannel) {
		switch (registrationChannel) {
		case Sip:
			return SipRegistrationChannelImpl.GlobalSettings;
		case Xmpp:
			return XmppRegistrationChannelImpl.Companion.getGlobalSettings();
		case XmppProxy:
			return XmppProxyRegistrationChannelImpl.Companion.getGlobalSettingsSet();
		case XmppPush:
			return XmppPushRegistrationChannelImpl.Companion.getGlobalSettingsSet();
		case RemoteSync:
			return RemoteSyncRegistrationChannelImpl.GlobalSettings;
		case PublicPush:
			return PublicPushRegistrationChannelImpl.GlobalSettings;
		case LegacyPush:
			return LegacyPushRegistrationChannelImpl.GlobalSettings;
		case StrettoTunnel:
			return StrettoTunnelRegistrationChannelImpl.GlobalSettings;
		default:
			AccountsLog.e(TAG, "Unknown registration channel: " + registrationChannel);
			return EnumSet.noneOf(ESetting.class);
		}
	}
}
