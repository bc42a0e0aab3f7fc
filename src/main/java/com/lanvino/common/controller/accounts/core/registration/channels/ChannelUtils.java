package com.lanvino.common.controller.accounts.core.registration.channels;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.rendator.sdk.pb.Account.AccountSettings;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Conversation.ConversationSettings;

/**
 * Maps account data to the SDK's account and conversation settings, and the SDK's account
 * status events to SIP channel states. Shared by the SIP and Stretto tunnel channels.
 */
public final class ChannelUtils {

	// SDK account status values (AccountStatusChangedEvent.getAccountStatus())
	public static final int SDK_STATUS_REGISTERED = 1;
	public static final int SDK_STATUS_FAILURE = 2;
	public static final int SDK_STATUS_UNREGISTERED = 3;
	public static final int SDK_STATUS_REGISTERING = 4;
	public static final int SDK_STATUS_UNREGISTERING = 5;
	public static final int SDK_STATUS_WAITING_TO_REGISTER = 6;
	public static final int SDK_STATUS_REFRESHING = 7;

	// SDK account status reasons (AccountStatusChangedEvent.getAccountReason())
	public static final int SDK_REASON_NONE = 0;
	public static final int SDK_REASON_NO_NETWORK = 1;
	public static final int SDK_REASON_RESTRICTED_NETWORK = 2;
	public static final int SDK_REASON_SERVER_RESPONSE = 3;
	public static final int SDK_REASON_UNREGISTERED_BY_REGEVENT = 4;

	// NAT traversal: 0 none, 2 STUN, 3 TURN, 4 ICE; server source 1 DNS SRV, 2 custom server
	private static final int NAT_NONE = 0;
	private static final int NAT_STUN = 2;
	private static final int NAT_TURN = 3;
	private static final int NAT_ICE = 4;
	private static final int NAT_SERVER_DNS_SRV = 1;
	private static final int NAT_SERVER_CUSTOM = 2;

	/** Used when the account's own registration interval is not a positive number */
	private static final int DEFAULT_REG_INTERVAL_SECONDS = 3600;

	private ChannelUtils() {
	}

	/**
	 * The SIP channel state for an SDK status and reason. The names returned are also states of
	 * the Stretto tunnel channel, except UnregisteredByRegevent which only SIP uses.
	 */
	@NonNull
	public static ESipRegistrationState mapSdkStateToSipChannelState(int accountStatus, int accountReason) {
		switch (accountStatus) {
			case SDK_STATUS_REGISTERED:
			case SDK_STATUS_REFRESHING:
				return ESipRegistrationState.Registered;
			case SDK_STATUS_FAILURE:
				return ESipRegistrationState.RegistrationFailed;
			case SDK_STATUS_REGISTERING:
			case SDK_STATUS_WAITING_TO_REGISTER:
				return ESipRegistrationState.Registering;
			case SDK_STATUS_UNREGISTERING:
				return ESipRegistrationState.Unregistering;
			case SDK_STATUS_UNREGISTERED:
			default:
				return ESipRegistrationState.Unregistered;
		}
	}

	/**
	 * SDK account settings of one transport (wifi or mobile) of a SIP account.
	 *
	 * @param sourceAddress the local address to bind, or null/empty for the system's choice
	 * @param password the password to use (the caller may have derived it, e.g. from the IMEI)
	 * @param useRegistrar whether the account registers with its domain's registrar
	 */
	@NonNull
	public static AccountSettings mapSipAccountSettings(@NonNull Context context, @NonNull AccountData accountData,
	                                                    @NonNull ISettingsReader<ESetting> settings, boolean isWifi,
	                                                    boolean isVpnActive, @Nullable String sourceAddress,
	                                                    @Nullable String password, boolean useRegistrar) {
		AccountSettings accountSettings = new AccountSettings();

		accountSettings.setUsername(accountData.getStr(EAccountSetting.UserName));
		accountSettings.setDomain(accountData.getStr(EAccountSetting.Domain));
		accountSettings.setPassword(password != null ? password : accountData.getStr(EAccountSetting.Password));
		String authName = accountData.getStr(EAccountSetting.AuthName);
		accountSettings.setAuthUsername(TextUtils.isEmpty(authName) ? accountData.getStr(EAccountSetting.UserName) : authName);
		accountSettings.setDisplayName(accountData.getStr(EAccountSetting.DisplayName));
		accountSettings.setOutboundProxy(accountData.getStr(EAccountSetting.OutProxy));

		int regInterval = accountData.getInt(isWifi ? EAccountSetting.RegInterval : EAccountSetting.RegIntervalMobile);
		accountSettings.setRegistrationIntervalSeconds(regInterval > 0 ? regInterval : DEFAULT_REG_INTERVAL_SECONDS);
		accountSettings.setUseRegistrar(useRegistrar);
		accountSettings.setUseImsAuthHeader(accountData.getBool(EAccountSetting.EnableIMS));

		ESipTransportType transport = (ESipTransportType) accountData.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
		accountSettings.setSipTransportType(TypeMapping.mapTransport(transport));

		int keepAlive = accountData.getInt(isWifi ? EAccountSetting.KeepAliveWifi : EAccountSetting.KeepAlive3G);
		accountSettings.setUdpKeepAliveTime(keepAlive);
		accountSettings.setTcpKeepAliveTime(keepAlive);

		accountSettings.setIgnoreCertVerification(!accountData.getBool(EAccountSetting.VerifyTlsCert));
		// 1 = passive session timer, 0 = none
		accountSettings.setSessionTimerMode(accountData.getBool(EAccountSetting.PassiveSessionTimer) ? 1 : 0);
		accountSettings.setUseMethodParamInReferTo(accountData.getBool(EAccountSetting.UseMethodParamInReferTo));

		EIpVersionType ipVersion = (EIpVersionType) accountData.getEnum(
				isWifi ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
		accountSettings.setIpVersion(TypeMapping.mapIpVersion(ipVersion));

		if (!TextUtils.isEmpty(sourceAddress)) {
			accountSettings.setSourceAddress(sourceAddress);
		}
		return accountSettings;
	}

	/**
	 * Default conversation settings of one transport: NAT traversal (ICE, then TURN, then STUN,
	 * whichever the account enables first) and its server. Over a VPN no NAT traversal is used.
	 */
	@NonNull
	public static ConversationSettings mapConversationSettings(@NonNull AccountData accountData,
	                                                           @NonNull ISettingsReader<ESetting> settings,
	                                                           boolean isWifi, boolean isVpnActive) {
		ConversationSettings conversationSettings = new ConversationSettings();

		int natMode = NAT_NONE;
		if (!isVpnActive) {
			if (accountData.getBool(isWifi ? EAccountSetting.UseIceWifi : EAccountSetting.UseIceMobile)) {
				natMode = NAT_ICE;
			} else if (accountData.getBool(isWifi ? EAccountSetting.UseTurnWifi : EAccountSetting.UseTurnMobile)) {
				natMode = NAT_TURN;
			} else if (accountData.getBool(isWifi ? EAccountSetting.UseStunWifi : EAccountSetting.UseStunMobile)) {
				natMode = NAT_STUN;
			}
		}
		conversationSettings.setNatTraversalMode(natMode);

		if (natMode != NAT_NONE) {
			boolean useDnsSrv = accountData.getBool(EAccountSetting.UseDnsSrv);
			conversationSettings.setNatTraversalServerSource(useDnsSrv ? NAT_SERVER_DNS_SRV : NAT_SERVER_CUSTOM);
			conversationSettings.setNatTraversalServer(accountData.getStr(EAccountSetting.StunTurnSrv));
			conversationSettings.setTurnUsername(accountData.getStr(EAccountSetting.TurnSrvUsername));
			conversationSettings.setTurnPassword(accountData.getStr(EAccountSetting.TurnSrvPassword));
		} else {
			conversationSettings.setNatTraversalServerSource(Conversation.NatTraversalServerSource_None);
		}
		return conversationSettings;
	}
}
