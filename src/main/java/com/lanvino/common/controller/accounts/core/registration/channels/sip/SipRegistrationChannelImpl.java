/*
 * Runs SIP registration for one account through a single SDK SipAccount, driven by create,
 * register, unregister, delete, destroy and state-change actions that the base class runs on the
 * action thread. Registering checks the domain, creates the SDK account if needed, works out the
 * password, configures per-transport settings, attaches the status handler and enables the
 * account. It then sets a first state from the current connection type. SDK status events come
 * back through the handler as queued StateChange actions, and stateChangeAction maps them to
 * states and errors. Certificate details kept from TLS 503 failures and the SDK account are
 * exposed through getData.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.sip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;
import com.lanvino.common.controller.accounts.core.registration.actions.RegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.actions.StateChangeRegistrationAction;
import com.lanvino.common.controller.accounts.core.registration.channels.AbstractRegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ChannelUtils;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelError;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelObserver;
import com.lanvino.common.controller.accounts.core.registration.channels.RegistrationChannelError;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver.ENetworkType;
import com.lanvino.common.network.NetworkData;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent;
import com.rendator.sdk.pb.Account.AccountSettings;
import com.rendator.sdk.pb.Conversation.ConversationSettings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.lanvino.common.controller.settings.EAccountSetting.*;

/**
 * The SIP registration channel of an account: one SDK SipAccount, configured from the account
 * data for the wifi (1) and cellular (2) transports, enabled to register and disabled to
 * unregister. The SDK's status events are queued on the channel's action thread as StateChange
 * actions and turned into ESipRegistrationState there.
 */
public class SipRegistrationChannelImpl extends AbstractRegistrationChannel {
	private static final String TAG = "SipRegistrationChannelImpl";

	/**
	 * Key under which the SDK event is stored in a StateChange action's data map;
	 * stateChangeAction reads the event back with the same key.
	 */
	private static final String SDK_MSG_KEY = "sdk_message";
	private static final int NETWORK_WIFI = 1;
	/**
	 * This is also the network put on the SDK's restricted list when cellular calls are not
	 * allowed.
	 */
	private static final int NETWORK_CELLULAR = 2;

	/**
	 * Global settings read by loginAccount and configureSdkAccount; getGlobalSettings returns this
	 * same set instance.
	 */
	public static final Set<ESetting> GlobalSettings = EnumSet.of(ESetting.FeatureGenband, ESetting.Allow3gCall,
			ESetting.FeatureImeiAuthenticate, ESetting.SipT1Timeout, ESetting.SipT2Timeout, ESetting.SipT4Timeout,
			ESetting.SipTDTimeout);

	/**
	 * Null until createSdkAccount gets an account from the SDK, and null again after
	 * cleanupSdkAccount; createAction and loginAccount both create it lazily.
	 */
	private SipAccount mSdkAccount;
	/**
	 * Set only on a 503 failure of a TLS account that verifies certificates; cleared on
	 * registration success, unregistration, logout and delete, and added to getData only when
	 * non-null.
	 */
	private String mCertificateDetails;

	public SipRegistrationChannelImpl(@NonNull Context context, @NonNull SipPhoneAndroid sipPhoneAndroid,
	                                  @NonNull AccountData accountData, @NonNull IRegistrationChannelObserver observer,
	                                  String id) {
		super(context, sipPhoneAndroid, accountData, observer, id);
		// Set last: the action thread starts processing as soon as a state exists.
		mState = ESipRegistrationState.Unregistered;
	}

	/** Handler of SDK status events; only queues them so they are applied on the action thread. */
	private final SipAccountHandler mSdkHandler = new SipAccountHandler.SipAccountHandlerAdapter() {
		@Override
		public void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event) {
			Map<String, Object> map = new HashMap<>();
			map.put(SDK_MSG_KEY, event);
			// The event is not applied here in the callback: it is wrapped under SDK_MSG_KEY with
			// origin "SDKCallback", so it is handled in order with the other queued actions.
			mRegistrationThread.put(new StateChangeRegistrationAction(map,
					new RegistrationRequestContext(new RegistrationRequestContext.Origin("SDKCallback"))));
		}

		@Override
		public void onLicensingError(SipAccount account, LicensingErrorEvent event) {
			// Licensing errors are only logged; the channel state does not change.
			AccountsLog.e(TAG, "onLicensingError - account " + account.handle());
		}
	};

	// ============================== network helpers ==============================

	private NetworkModule getNetworkModule() {
		try {
			return BriaGraph.INSTANCE.getNetworkModule();
		} catch (RuntimeException e) {
			// A null module makes each helper below fall back to a fixed answer: wifi, connected,
			// no VPN, empty IPv6.
			AccountsLog.w(TAG, "getNetworkModule - not available: " + e.getMessage());
			return null;
		}
	}

	/** Without a network module the device is taken to be on wifi. */
	private ENetworkType getConnectionType() {
		NetworkModule networkModule = getNetworkModule();
		return networkModule != null ? networkModule.getConnectionType() : ENetworkType.WIFI;
	}

	private boolean isWifiConnected() {
		NetworkModule networkModule = getNetworkModule();
		// With no module, wifi counts as connected, which matches the WIFI default of
		// getConnectionType.
		return networkModule == null || networkModule.isWifiConnected();
	}

	private boolean isVpnActive() {
		NetworkModule networkModule = getNetworkModule();
		if (networkModule == null) {
			return false;
		}
		NetworkData vpn = networkModule.getVpnNetworkInterface(true);
		// The VPN counts as active only if its interface has at least one non-empty IPv4 or IPv6
		// address.
		return vpn != null && (!TextUtils.isEmpty(vpn.getIp()) || !TextUtils.isEmpty(vpn.getIpv6()));
	}

	@NonNull
	private String getVpnIpv6() {
		NetworkModule networkModule = getNetworkModule();
		NetworkData data = networkModule != null ? networkModule.getIpv6NetworkInterface() : null;
		// Gives "" instead of null when there is no interface or no IPv6 address, so callers can
		// pass the result on directly.
		return data != null && data.getIpv6() != null ? data.getIpv6() : "";
	}

	/** Same inversion as AccountData.getAllowVoipCallAcc: Genband stores the allowed flag. */
	private boolean getAllow3gCallAcc(@NonNull Context context, @NonNull AccountData accountData) {
		// For example, Disable3gCallAcc true gives true (allowed) when FeatureGenband is on, and
		// false otherwise.
		if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
			return accountData.getBool(EAccountSetting.Disable3gCallAcc);
		}
		return !accountData.getBool(EAccountSetting.Disable3gCallAcc);
	}

	// ============================== SDK account ==============================

	private void createSdkAccount() {
		SipAccountApi api = SipAccountApi.get(mSipPhoneAndroidRef.get());
		// If the SDK API cannot be obtained, mSdkAccount stays null, and callers check for that
		// after this call.
		mSdkAccount = (api != null) ? api.newAccount() : null;
	}

	/** Removes the handler before the account, so no event is queued for a removed account. */
	private void cleanupSdkAccount() {
		if (mSdkAccount != null) {
			mSdkAccount.removeHandler(mSdkHandler);
			SipAccountApi api = SipAccountApi.get(mSipPhoneAndroidRef.get());
			if (api != null) {
				api.removeAccount(mSdkAccount);
			}
			// Clearing the field lets the next create or login build a new SDK account.
			mSdkAccount = null;
		}
	}

	/**
	 * Requires mSdkAccount to be non-null; loginAccount only calls it after creating or checking
	 * the account.
	 */
	private void configureSdkAccount(@NonNull Context context, @NonNull AccountData accountData, @NonNull String password,
	                                 boolean allow3gCall, boolean allow3gCallAcc) {
		Settings settings = Settings.get(context);
		boolean vpnActive = isVpnActive();
		boolean wifiConnected = isWifiConnected();
		String vpnIp = getVpnIpv6();

		// The VPN IPv6 address goes only to the transport that is currently connected: the wifi
		// settings when wifi is up, and the mobile settings otherwise. The other transport gets
		// null.
		AccountSettings wifiSettings = ChannelUtils.mapSipAccountSettings(context, accountData, settings, true, vpnActive,
				wifiConnected ? vpnIp : null, password, true);
		AccountSettings mobileSettings = ChannelUtils.mapSipAccountSettings(context, accountData, settings, false, vpnActive,
				wifiConnected ? null : vpnIp, password, true);

		mSdkAccount.configureDefaultAccountSettings(wifiSettings);
		// The cellular restriction is always removed first and added back only if a flag forbids
		// it, so a repeated login reflects the current settings. For example, allow3gCall true and
		// allow3gCallAcc false restricts cellular.
		mSdkAccount.removeRestrictedNetwork(NETWORK_CELLULAR);
		if (!allow3gCall || !allow3gCallAcc) {
			mSdkAccount.addRestrictedNetwork(NETWORK_CELLULAR);
		}

		SipConversationApi conversationApi = SipConversationApi.get(mSdkAccount);
		// Without a conversation API, the conversation defaults and per-transport conversation
		// settings are skipped, and the account settings are still applied.
		if (conversationApi != null) {
			ConversationSettings wifiConversation = ChannelUtils.mapConversationSettings(accountData, settings, true, vpnActive);
			conversationApi.setDefaultSettings(wifiConversation);
			conversationApi.setTransportSettings(wifiConversation, NETWORK_WIFI);
			conversationApi.setTransportSettings(ChannelUtils.mapConversationSettings(accountData, settings, false, vpnActive), NETWORK_CELLULAR);
		}

		mSdkAccount.configureTransportAccountSettings(wifiSettings, NETWORK_WIFI);
		mSdkAccount.configureTransportAccountSettings(mobileSettings, NETWORK_CELLULAR);
		// Both per-transport account configurations are made before this single apply.
		mSdkAccount.applySettings();

		int t1 = settings.getInt(ESetting.SipT1Timeout);
		int t2 = settings.getInt(ESetting.SipT2Timeout);
		int t4 = settings.getInt(ESetting.SipT4Timeout);
		int td = settings.getInt(ESetting.SipTDTimeout);
		// Only positive timer settings are passed on; zero or negative values leave the SDK
		// account's timer as it is.
		if (t1 > 0) mSdkAccount.setT1TimerValueMs(t1);
		if (t2 > 0) mSdkAccount.setT2TimerValueMs(t2);
		if (t4 > 0) mSdkAccount.setT4TimerValueMs(t4);
		if (td > 0) mSdkAccount.setTDTimerValueMs(td);

		if (settings.getBool(ESetting.FeatureGenband)) {
			// The alias flag is only ever turned on here, never back off.
			mSdkAccount.setUseAlias(true);
		}
	}

	/**
	 * Configures and enables the SDK account. Every early return leaves the channel
	 * RegistrationFailed with the reason; otherwise it is Registering until the SDK reports.
	 */
	private void loginAccount(RegistrationRequestContext requestContext) {
		Context context = mContextRef.get();
		AccountData accountData = mAccountDataRef.get();
		// This early return sets no state; the channel keeps whatever state it had.
		if (context == null || accountData == null) {
			AccountsLog.e(TAG, "loginAccount - context or account data gone");
			return;
		}

		AccountsLog.d(TAG, "loginAccount - " + accountData.getStr(EAccountSetting.AccountName));

		// The domain is checked before any SDK account is created, so an account without a domain
		// never gets one.
		if (TextUtils.isEmpty(accountData.getStr(EAccountSetting.Domain))) {
			setState(ESipRegistrationState.RegistrationFailed, ESipRegistrationError.InvalidDomain, requestContext);
			return;
		}

		if (mSdkAccount == null) {
			createSdkAccount();
			if (mSdkAccount == null) {
				setState(ESipRegistrationState.RegistrationFailed, ESipRegistrationError.AccountCreationFailed, requestContext);
				return;
			}
		}

		String password;
		// In IMEI mode the password is computed from the telephony id and the account's security
		// code, and both must be present. Otherwise the stored password is used.
		if (Settings.get(context).getBool(ESetting.FeatureImeiAuthenticate)) {
			String imei = Utils.getTelephonyId(context);
			String securityCode = accountData.getStr(EAccountSetting.IMEISecurityCode);
			if (imei == null || TextUtils.isEmpty(securityCode)) {
				AccountsLog.e(TAG, "loginAccount - no IMEI or security code, not logging in");
				setState(ESipRegistrationState.RegistrationFailed, ESipRegistrationError.ServiceUnavailable, requestContext);
				return;
			}
			password = Utils.calculateIpcoPassword(imei, securityCode);
		} else {
			password = accountData.getStr(EAccountSetting.Password);
		}

		boolean allow3gCall = Settings.get(context).getBool(ESetting.Allow3gCall);
		boolean allow3gCallAcc = getAllow3gCallAcc(context, accountData);
		// A missing password is configured as an empty string.
		configureSdkAccount(context, accountData, password == null ? "" : password, allow3gCall, allow3gCallAcc);

		// The handler goes on before enable, so the first status event is not lost.
		mSdkAccount.addHandler(mSdkHandler);
		mSdkAccount.enable();

		// The connection is checked only after enable, so the SDK account stays enabled even when
		// a failure state is set here, and a later SDK status event can still change the state.
		// For example, on MOBILE with allow3gCall true but allow3gCallAcc false, the result is
		// CellDataNotEnabled, or its Genband variant.
		ENetworkType networkType = getConnectionType();
		if (networkType == ENetworkType.NONE) {
			setState(ESipRegistrationState.RegistrationFailed, ESipRegistrationError.NoDataChannel, requestContext);
		} else if (networkType == ENetworkType.MOBILE && (!allow3gCall || !allow3gCallAcc)) {
			setState(ESipRegistrationState.RegistrationFailed,
					Settings.get(context).getBool(ESetting.FeatureGenband) ? ESipRegistrationError.CellDataNotEnabledGenband
							: ESipRegistrationError.CellDataNotEnabled, requestContext);
		} else {
			setState(ESipRegistrationState.Registering, null, requestContext);
		}
	}

	/** Disabling keeps the SDK account, so it can register again. */
	private void logoutAccount(RegistrationRequestContext requestContext) {
		if (mSdkAccount != null) {
			// The state goes straight to Unregistered without waiting for an SDK event, and this
			// happens even when there is no SDK account.
			mSdkAccount.disable();
		}
		mCertificateDetails = null;
		setState(ESipRegistrationState.Unregistered, null, requestContext);
	}

	// ============================== actions ==============================

	@Override
	protected void createAction(@NonNull RegistrationAction action) {
		if (mSdkAccount == null) {
			createSdkAccount();
		}
		// Creation is retried if no account exists yet; the state tells observers whether an SDK
		// account is now available.
		if (mSdkAccount != null) {
			setState(ESipRegistrationState.Created, null, action.getRequestContext());
		} else {
			setState(ESipRegistrationState.RegistrationFailed, ESipRegistrationError.AccountCreationFailed, action.getRequestContext());
		}
	}

	@Override
	protected void registerAction(@NonNull RegistrationAction action) {
		loginAccount(action.getRequestContext());
	}

	@Override
	protected void unregisterAction(@NonNull RegistrationAction action) {
		logoutAccount(action.getRequestContext());
	}

	@Override
	protected void deleteAction(@NonNull RegistrationAction action) {
		// Deleted is reported while the SDK account still exists, so observers can detach from it.
		mCertificateDetails = null;
		setState(ESipRegistrationState.Deleted, null, action.getRequestContext());
		cleanupSdkAccount();
	}

	@Override
	protected void destroyAction(@NonNull RegistrationAction action) {
		// The SDK account and its handler are removed before the base class tears the channel
		// down.
		cleanupSdkAccount();
		super.destroyAction(action);
	}

	@Override
	protected void stateChangeAction(@NonNull RegistrationAction action) {
		// The cast relies on the base class routing only StateChangeRegistrationAction here; a map
		// without the key gives a null event, which is ignored below.
		AccountStatusChangedEvent event = (AccountStatusChangedEvent) ((StateChangeRegistrationAction) action).getData().get(SDK_MSG_KEY);
		Context context = mContextRef.get();
		AccountData accountData = mAccountDataRef.get();
		if (event == null || context == null || accountData == null || mSdkAccount == null) {
			// Late event of an account that is gone
			return;
		}

		int status = event.getAccountStatus();
		int reason = event.getAccountReason();
		int code = event.getSignalingStatusCode();
		String text = event.getSignalingResponseText();

		// This mapped state is the default; the switch below replaces it for registered,
		// refreshing and some unregistered events.
		ESipRegistrationState state = ChannelUtils.mapSdkStateToSipChannelState(status, reason);
		IRegistrationChannelError error = null;

		switch (status) {
			case ChannelUtils.SDK_STATUS_REGISTERED:
			// A refresh is reported the same way as a registration, and AllowIncomingCalls decides
			// between full registration and outbound-only.
			case ChannelUtils.SDK_STATUS_REFRESHING:
				state = accountData.getBool(EAccountSetting.AllowIncomingCalls)
						? ESipRegistrationState.Registered : ESipRegistrationState.RegisteredOutboundOnly;
				mCertificateDetails = null;
				break;
			case ChannelUtils.SDK_STATUS_FAILURE:
				// These two reasons become fixed client errors with code -1 instead of the
				// server's status.
				if (reason == ChannelUtils.SDK_REASON_NO_NETWORK) {
					error = ESipRegistrationError.NoDataNetworkAvailable;
				} else if (reason == ChannelUtils.SDK_REASON_RESTRICTED_NETWORK) {
					error = ESipRegistrationError.CellDataNotEnabled;
				} else {
					boolean branded = Settings.get(context).getBool(ESetting.FeatureBrandedSipErrors);
					String message = text == null ? "" : text;
					// Only codes 0 to 999 are looked up. If no user message exists, the code is
					// appended: for example, text "Forbidden" with code 403 becomes "Forbidden (
					// 403 )". Other codes keep the raw text.
					if (code >= 0 && code < 1000) {
						String userMsg = BriaSipError.getUserMsg(context, branded, code, message);
						message = TextUtils.isEmpty(userMsg) ? message + " ( " + code + " )" : userMsg;
					}
					error = new RegistrationChannelError(ERegistrationChannel.Sip, code, message);
				}
				// Certificate details are captured whatever error was chosen above, as long as the
				// code is 503 and the account uses TLS with certificate checks.
				if (code == 503 && accountData.getBool(VerifyTlsCert)
						&& accountData.getEnum(SipTransport, ESipTransportType.class) == ESipTransportType.TLS) {
					mCertificateDetails = mSipPhoneAndroidRef.get() != null ? mSipPhoneAndroidRef.get().getCertificateDetails() : null;
				}
				break;
			case ChannelUtils.SDK_STATUS_UNREGISTERED:
				// Other unregister reasons keep the state from the ChannelUtils mapping.
				if (reason == ChannelUtils.SDK_REASON_UNREGISTERED_BY_REGEVENT) {
					state = ESipRegistrationState.UnregisteredByRegevent;
				}
				mCertificateDetails = null;
				break;
			default:
				break;
		}

		AccountsLog.d(TAG, "stateChangeAction - " + accountData.getStr(EAccountSetting.AccountName) + " status " + status
				+ " -> " + state.name());
		// The error is null for every status except failure.
		setState(state, error, action.getRequestContext());
	}

	@Override
	protected void stateChangeTimeout() {
		RegistrationRequestContext ctx = new RegistrationRequestContext(new RegistrationRequestContext.Origin("StateChangeTimeout"));
		// Only Registering and Unregistering are resolved on timeout, both with code 408. An
		// unregister timeout still ends in Unregistered, with the error attached; other states are
		// left alone.
		if (getState() == ESipRegistrationState.Registering) {
			setState(ESipRegistrationState.RegistrationFailed,
					new RegistrationChannelError(getChannel(), 408, "Internal timeout, register is taking too long"), ctx);
		} else if (getState() == ESipRegistrationState.Unregistering) {
			setState(ESipRegistrationState.Unregistered,
					new RegistrationChannelError(getChannel(), 408, "Internal timeout, un-register is taking too long"), ctx);
		}
	}

	// ============================== description ==============================

	@Override
	@NonNull
	public Set<EAccountSetting> getAccountSettings() {
		// The account settings this channel reads when configuring and registering; a new set is
		// built on each call.
		return EnumSet.of(UserName, Domain, Password, VerifyTlsCert, OutProxy, ConnectionReuseWifi, ConnectionReuseMobile,
				AuthName, DisplayName, RegIntervalMobile, RegInterval, EnableIMS, SipTransport, KeepAlive3G, KeepAliveWifi,
				PassiveSessionTimer, SSlTransport, UseMethodParamInReferTo, IpVersionTypeMobile, IpVersionTypeWifi,
				NatTraversalStrategy, Disable3gCallAcc, AllowIncomingCalls, IMEISecurityCode, DtmfType,
				UseStunWifi, UseStunMobile, UseTurnWifi, UseTurnMobile, UseIceWifi, UseIceMobile, StunTurnSrv,
				TurnSrvUsername, TurnSrvPassword, UseDnsSrv);
	}

	@Override
	@NonNull
	public Set<ESetting> getGlobalSettings() {
		return GlobalSettings;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.Sip;
	}

	@Override
	@NonNull
	public Map<ERegistrationChannelData, Object> getData() {
		Map<ERegistrationChannelData, Object> map = super.getData();
		// The SDK account is always put in the map, even when it is null. CertificateDetails is
		// left out entirely when there are none.
		map.put(ERegistrationChannelData.SdkAccount, mSdkAccount);
		if (mCertificateDetails != null) {
			map.put(ERegistrationChannelData.CertificateDetails, mCertificateDetails);
		}
		return map;
	}
}
