package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.rendator.sdk.pb.Account.AccountSettings;
import com.rendator.sdk.pb.Conversation.ConversationSettings;
import com.rendator.sdk.pb.Xmpp.XmppAccountSettings;

/**
 * Maps the SDK's numeric enums and states to the app's types, and back.
 */
public final class TypeMapping {

	// SDK conversation states
	public static final int CONVERSATION_STATE_NONE = 0;
	public static final int CONVERSATION_STATE_LOCAL_ORIGINATED = 1000;
	public static final int CONVERSATION_STATE_REMOTE_ORIGINATED = 1010;
	public static final int CONVERSATION_STATE_REMOTE_RINGING = 1020;
	public static final int CONVERSATION_STATE_LOCAL_RINGING = 1030;
	public static final int CONVERSATION_STATE_CONNECTED = 1040;
	public static final int CONVERSATION_STATE_EARLY = 1050;
	public static final int CONVERSATION_STATE_ENDED = 1060;

	// SDK canned presence statuses
	public static final int CANNED_STATUS_AVAILABLE = 1000;
	public static final int CANNED_STATUS_BUSY = 1100;
	public static final int CANNED_STATUS_AWAY = 1200;
	public static final int CANNED_STATUS_ON_THE_PHONE = 1300;
	public static final int CANNED_STATUS_NOT_AVAILABLE = 1400;
	public static final int CANNED_STATUS_DND = 1500;
	public static final int CANNED_STATUS_APPEAR_OFFLINE = 1600;
	public static final int CANNED_STATUS_IDLE = 1700;
	public static final int CANNED_STATUS_OTHER = 1800;
	public static final int CANNED_STATUS_LUNCH = 2000;
	public static final int CANNED_STATUS_VACATION = 2100;

	// SDK transport and IP version values
	public static final int SDK_TRANSPORT_AUTO = 1;
	public static final int SDK_TRANSPORT_UDP = 2;
	public static final int SDK_TRANSPORT_TCP = 3;
	public static final int SDK_TRANSPORT_TLS = 4;

	public static final int SDK_IP_V4 = 1;
	public static final int SDK_IP_V6 = 2;
	public static final int SDK_IP_AUTO_PREFER_V4 = 3;
	public static final int SDK_IP_AUTO_PREFER_V6 = 4;

	// NAT traversal: 0 none, 2 STUN, 3 TURN, 4 ICE; server source 1 DNS SRV, 2 custom server
	public static final int NAT_NONE = 0;
	public static final int NAT_STUN = 2;
	public static final int NAT_TURN = 3;
	public static final int NAT_ICE = 4;
	public static final int NAT_SERVER_DNS_SRV = 1;
	public static final int NAT_SERVER_CUSTOM = 2;

	/** Used when the account's own registration interval is not a positive number */
	public static final int DEFAULT_REG_INTERVAL_SECONDS = 3600;

	private TypeMapping() {
	}

	public static int mapTransport(@Nullable ESipTransportType transport) {
		if (transport == null) {
			return SDK_TRANSPORT_AUTO;
		}
		switch (transport) {
			case UDP:
				return SDK_TRANSPORT_UDP;
			case TCP:
				return SDK_TRANSPORT_TCP;
			case TLS:
				return SDK_TRANSPORT_TLS;
			case AUTO:
			default:
				return SDK_TRANSPORT_AUTO;
		}
	}

	public static int mapIpVersion(@Nullable EIpVersionType ipVersion) {
		if (ipVersion == null) {
			return SDK_IP_AUTO_PREFER_V4;
		}
		switch (ipVersion) {
			case IPv4:
				return SDK_IP_V4;
			case IPv6:
				return SDK_IP_V6;
			case AutoPreferV6:
				return SDK_IP_AUTO_PREFER_V6;
			case AutoPreferV4:
			default:
				return SDK_IP_AUTO_PREFER_V4;
		}
	}

	/**
	 * SDK account settings of one transport (wifi or mobile) of a SIP account of the old accounts
	 * controller.
	 *
	 * @param isWifi whether these are the wifi settings (registration interval, keep-alive and IP
	 *               version come from the account's wifi or mobile values)
	 * @param isVpnActive whether the account goes through a VPN interface; its local address is
	 *                    then the source address when no other is given
	 * @param sourceAddress the local address to bind, or null/empty for the account's own
	 *                      (set by the VPN handling) or the system's choice
	 * @param password the password to use, or null for the account's
	 * @param useRegistrar whether the account registers with its domain's registrar; null for yes
	 */
	@NonNull
	public static AccountSettings mapAccountSettings(@Nullable Context context,
	                                                 @NonNull com.lanvino.common.controller.accounts_old.Account account,
	                                                 @NonNull ISettingsReader<ESetting> settings, boolean isWifi,
	                                                 boolean isVpnActive, @Nullable String sourceAddress,
	                                                 @Nullable String password, @Nullable Boolean useRegistrar) {
		AccountSettings accountSettings = new AccountSettings();

		accountSettings.setUsername(account.getStr(EAccountSetting.UserName));
		accountSettings.setDomain(account.getStr(EAccountSetting.Domain));
		accountSettings.setPassword(password != null ? password : account.getStr(EAccountSetting.Password));
		String authName = account.getStr(EAccountSetting.AuthName);
		accountSettings.setAuthUsername(TextUtils.isEmpty(authName) ? account.getStr(EAccountSetting.UserName) : authName);
		accountSettings.setDisplayName(account.getStr(EAccountSetting.DisplayName));
		accountSettings.setOutboundProxy(account.getStr(EAccountSetting.OutProxy));
		accountSettings.setUseOutbound(account.getBool(EAccountSetting.AlwaysRouteViaOutboundProxy));

		int regInterval = account.getInt(isWifi ? EAccountSetting.RegInterval : EAccountSetting.RegIntervalMobile);
		accountSettings.setRegistrationIntervalSeconds(regInterval > 0 ? regInterval : DEFAULT_REG_INTERVAL_SECONDS);
		accountSettings.setUseRegistrar(useRegistrar == null || useRegistrar);
		accountSettings.setUseImsAuthHeader(account.getBool(EAccountSetting.EnableIMS));

		ESipTransportType transport = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
		accountSettings.setSipTransportType(mapTransport(transport));

		int keepAlive = account.getInt(isWifi ? EAccountSetting.KeepAliveWifi : EAccountSetting.KeepAlive3G);
		accountSettings.setUdpKeepAliveTime(keepAlive);
		accountSettings.setTcpKeepAliveTime(keepAlive);

		accountSettings.setIgnoreCertVerification(!account.getBool(EAccountSetting.VerifyTlsCert));
		// 1 = passive session timer, 0 = none
		accountSettings.setSessionTimerMode(account.getBool(EAccountSetting.PassiveSessionTimer) ? 1 : 0);
		accountSettings.setUseMethodParamInReferTo(account.getBool(EAccountSetting.UseMethodParamInReferTo));

		EIpVersionType ipVersion = (EIpVersionType) account.getEnum(
				isWifi ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
		accountSettings.setIpVersion(mapIpVersion(ipVersion));

		String source = sourceAddress;
		if (TextUtils.isEmpty(source) && isVpnActive) {
			source = account.getSourceAddress();
		}
		if (!TextUtils.isEmpty(source)) {
			accountSettings.setSourceAddress(source);
		}
		return accountSettings;
	}

	/**
	 * SDK settings of an XMPP account of the old accounts controller. The IP version follows the
	 * current network (wifi or mobile).
	 */
	@NonNull
	public static XmppAccountSettings mapXmppAccountSettings(@NonNull com.lanvino.common.controller.accounts_old.Account account,
	                                                         boolean isWifi) {
		XmppAccountSettings settings = new XmppAccountSettings();
		settings.setUsername(account.getStr(EAccountSetting.UserName));
		settings.setDomain(account.getStr(EAccountSetting.Domain));
		settings.setPassword(account.getStr(EAccountSetting.Password));
		settings.setProxy(account.getStr(EAccountSetting.OutProxy));
		settings.setResource(account.getStr(EAccountSetting.XmppResource));
		settings.setPriority(account.getInt(EAccountSetting.XmppPriority));
		settings.setIgnoreCertVerification(!account.getBool(EAccountSetting.VerifyTlsCert));
		settings.setUsePingKeepAlive(account.getBool(EAccountSetting.XmppKeepAliveUsePing));
		settings.setKeepAliveTime(account.getInt(EAccountSetting.XmppKeepalive));
		EIpVersionType ipVersion = (EIpVersionType) account.getEnum(
				isWifi ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
		settings.setXmppIpVersion(mapIpVersion(ipVersion));
		return settings;
	}

	/**
	 * Default conversation settings of one transport of an old-controller SIP account: NAT
	 * traversal (ICE, then TURN, then STUN, whichever the account enables first) and its server.
	 * Over a VPN no NAT traversal is used.
	 */
	@NonNull
	public static ConversationSettings mapConversationSettings(@NonNull com.lanvino.common.controller.accounts_old.Account account,
	                                                           @NonNull ISettingsReader<ESetting> settings,
	                                                           boolean isWifi, boolean isVpnActive) {
		ConversationSettings conversationSettings = new ConversationSettings();

		int natMode = NAT_NONE;
		if (!isVpnActive) {
			if (account.getBool(isWifi ? EAccountSetting.UseIceWifi : EAccountSetting.UseIceMobile)) {
				natMode = NAT_ICE;
			} else if (account.getBool(isWifi ? EAccountSetting.UseTurnWifi : EAccountSetting.UseTurnMobile)) {
				natMode = NAT_TURN;
			} else if (account.getBool(isWifi ? EAccountSetting.UseStunWifi : EAccountSetting.UseStunMobile)) {
				natMode = NAT_STUN;
			}
		}
		conversationSettings.setNatTraversalMode(natMode);

		if (natMode != NAT_NONE) {
			boolean useDnsSrv = account.getBool(EAccountSetting.UseDnsSrv);
			conversationSettings.setNatTraversalServerSource(useDnsSrv ? NAT_SERVER_DNS_SRV : NAT_SERVER_CUSTOM);
			conversationSettings.setNatTraversalServer(account.getStr(EAccountSetting.StunTurnSrv));
			conversationSettings.setTurnUsername(account.getStr(EAccountSetting.TurnSrvUsername));
			conversationSettings.setTurnPassword(account.getStr(EAccountSetting.TurnSrvPassword));
		} else {
			conversationSettings.setNatTraversalServerSource(0);
		}
		return conversationSettings;
	}

	/**
	 * The call state for an SDK conversation state: originated is calling (outgoing) or incoming,
	 * remote ringing and early are early, local ringing is incoming, connected is confirmed, ended
	 * is disconnected; None and unknown values give null (no change).
	 */
	@Nullable
	public static ECallStates mapConversationState(int conversationState, boolean incoming) {
		switch (conversationState) {
			case CONVERSATION_STATE_LOCAL_ORIGINATED:
				return ECallStates.STATE_CALLING;
			case CONVERSATION_STATE_REMOTE_ORIGINATED:
			case CONVERSATION_STATE_LOCAL_RINGING:
				return ECallStates.STATE_INCOMING;
			case CONVERSATION_STATE_REMOTE_RINGING:
			case CONVERSATION_STATE_EARLY:
				return incoming ? ECallStates.STATE_INCOMING : ECallStates.STATE_EARLY;
			case CONVERSATION_STATE_CONNECTED:
				return ECallStates.STATE_CONFIRMED;
			case CONVERSATION_STATE_ENDED:
				return ECallStates.STATE_DISCONNECTED;
			default:
				return null;
		}
	}

	/**
	 * The SDK canned status to publish for the app's presence status. Statuses the SDK has no
	 * canned value for are published as the nearest one (e.g. BeRightBack as Away, Offline as
	 * AppearOffline).
	 */
	public static int mapPresenceStatus(@Nullable EPresenceStatus status) {
		if (status == null) {
			return CANNED_STATUS_OTHER;
		}
		switch (status) {
			case Available:
			case Connected:
				return CANNED_STATUS_AVAILABLE;
			case Away:
			case BeRightBack:
				return CANNED_STATUS_AWAY;
			case Busy:
				return CANNED_STATUS_BUSY;
			case DoNotDisturb:
				return CANNED_STATUS_DND;
			case OnThePhone:
				return CANNED_STATUS_ON_THE_PHONE;
			case AppearOffline:
			case Offline:
				return CANNED_STATUS_APPEAR_OFFLINE;
			case OutToLunch:
				return CANNED_STATUS_LUNCH;
			case OnVacation:
			case OnHoliday:
				return CANNED_STATUS_VACATION;
			case Idle:
				return CANNED_STATUS_IDLE;
			case Blocked:
				return CANNED_STATUS_NOT_AVAILABLE;
			default:
				return CANNED_STATUS_OTHER;
		}
	}

	/**
	 * The app's presence status for an SDK canned status; Other for CannedStatus_Other, Unknown for
	 * anything not canned.
	 */
	@NonNull
	public static EPresenceStatus mapCannedStatus(int cannedStatus) {
		switch (cannedStatus) {
			case CANNED_STATUS_AVAILABLE: return EPresenceStatus.Available;
			case CANNED_STATUS_BUSY: return EPresenceStatus.Busy;
			case CANNED_STATUS_AWAY: return EPresenceStatus.Away;
			case CANNED_STATUS_ON_THE_PHONE: return EPresenceStatus.OnThePhone;
			case CANNED_STATUS_NOT_AVAILABLE: return EPresenceStatus.Offline;
			case CANNED_STATUS_DND: return EPresenceStatus.DoNotDisturb;
			case CANNED_STATUS_APPEAR_OFFLINE: return EPresenceStatus.Offline;
			case CANNED_STATUS_IDLE: return EPresenceStatus.Idle;
			case CANNED_STATUS_OTHER: return EPresenceStatus.Other;
			case CANNED_STATUS_LUNCH: return EPresenceStatus.OutToLunch;
			case CANNED_STATUS_VACATION: return EPresenceStatus.OnVacation;
			default: return EPresenceStatus.Unknown;
		}
	}
}
