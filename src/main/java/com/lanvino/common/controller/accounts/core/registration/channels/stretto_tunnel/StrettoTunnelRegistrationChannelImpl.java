/*
 * Runs one account's registration through a tunnel using the SDK's SipAccount. Incoming actions
 * map onto the SDK: createAction allocates mSdkAccount, and loginAccount configures and enables
 * it. logoutAccount disables it, and cleanupSdkAccount releases it. SDK status callbacks are
 * wrapped in StateChangeRegistrationAction objects and queued on mRegistrationThread.
 * stateChangeAction later turns each one into a channel state plus an optional error. The session
 * ID and tunnel URL must be set before registerAction, because loginAccount copies them into the
 * TunnelConfig. createAction must run first, since loginAccount configures the mSdkAccount it
 * creates.
 */
package com.lanvino.common.controller.accounts.core.registration.channels.stretto_tunnel;

import android.annotation.SuppressLint;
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
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationError;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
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
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent;
import com.rendator.sdk.pb.Account.AccountSettings;
import com.rendator.sdk.pb.Account.TunnelConfig;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Conversation.ConversationSettings;
import com.rendator.sdk.pb.Phone;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import static com.lanvino.common.controller.accounts.core.registration.channels.ChannelUtils.mapConversationSettings;
import static com.lanvino.common.controller.accounts.core.registration.channels.ChannelUtils.mapSipAccountSettings;
import static com.lanvino.common.controller.settings.EAccountSetting.*;
import static com.lanvino.common.network.INetworkObserver.ENetworkType.NONE;
import static com.lanvino.common.network.INetworkObserver.ENetworkType.WIFI;
import static com.lanvino.common.sip.EStandardSipStatus.SC_OK;
import static com.lanvino.common.sip.EStandardSipStatus.SC_REQUEST_TIMEOUT;

/**
 * Holds the SDK account handle and the tunnel parameters for one account, and reports every
 * transition through the base-class setState.
 */
public class StrettoTunnelRegistrationChannelImpl extends AbstractRegistrationChannel {
	private static final String TAG = "StrettoTunnelRegistrationChannelImpl";

    /**
     * Key under which the SDK handler stores the AccountStatusChangedEvent in the action's data
     * map; stateChangeAction reads the event back with the same key before casting it.
     */
    private static final String SDK_MSG_KEY = "sdk_message";

    /**
     * Created in createAction, configured and enabled in loginAccount, disabled in logoutAccount,
     * and released and set to null in cleanupSdkAccount; null means no SDK account is held.
     */
    private SipAccount mSdkAccount;
	/**
	 * Filled only when a TLS registration fails with 503 while certificate verification is on;
	 * cleared on a successful registration, an unregister status or delete; getData exposes it
	 * only while it is non-null.
	 */
	private String mCertificateDetails;
	/**
	 * Read only in loginAccount, where it goes into the TunnelConfig, so a change takes effect at
	 * the next login.
	 */
	private String mStrettoTunnelUrl;
	private String mSessionId;
	/**
	 * Recomputed at the start of every login; empty when no VPN interface address was chosen.
	 */
	private String mSourceAddress;
	private boolean mIsTestTunnel;

    /**
     * Source of the active connection type, Wi-Fi state and the VPN and IPv6 interfaces used for
     * address selection and network checks.
     */
    private NetworkModule mNetworkModule;

    /**
     * App-wide settings this channel reads: FeatureGenband changes the 3G flag, alias and error
     * choices; Allow3gCall gates cellular use; FeatureImeiAuthenticate switches password
     * derivation.
     */
    public static final Set<ESetting> GlobalSettings = EnumSet.of(ESetting.FeatureGenband, ESetting.Allow3gCall,
			ESetting.FeatureImeiAuthenticate);

	public StrettoTunnelRegistrationChannelImpl(@NonNull Context context,
                                                @NonNull SipPhoneAndroid sipPhoneAndroid,
                                                @NonNull AccountData accountData,
                                                @NonNull IRegistrationChannelObserver observer,
                                                String channelName)
	{
		super(context, sipPhoneAndroid, accountData, observer, channelName);
        mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
        // A new channel starts Unregistered until createAction reports Created or
        // RegistrationFailed.
        mState = EStrettoTunnelRegistrationState.Unregistered;
	}

	/**
	 * Acts only when stuck in Registering or Unregistering; other states ignore the timeout. A
	 * stalled register ends in RegistrationFailed, and a stalled unregister is forced to
	 * Unregistered; both carry a 408 error so observers can tell the result was not confirmed by
	 * the SDK.
	 */
	@Override
    protected void stateChangeTimeout() {
        if(getState() == EStrettoTunnelRegistrationState.Registering){
            setState(EStrettoTunnelRegistrationState.RegistrationFailed,
                    new RegistrationChannelError(getChannel(), 408, "Internal timeout, register is taking too long"),
                    new RegistrationRequestContext(
                            new RegistrationRequestContext.Origin("StateChangeTimeout")));

        } else if(getState() == EStrettoTunnelRegistrationState.Unregistering) {
            setState(EStrettoTunnelRegistrationState.Unregistered,
                    new RegistrationChannelError(getChannel(), 408, "Internal timeout, un-register is taking too long"),
                    new RegistrationRequestContext(
                            new RegistrationRequestContext.Origin("StateChangeTimeout")));
        }
    }

    @Override
    protected void createAction(@NotNull RegistrationAction registrationAction) {
        // Allocates the SDK account without configuring it; configuration happens at login. A null
        // result reports RegistrationFailed with no error object.
        mSdkAccount = SipAccountApi.get(mSipPhoneAndroidRef.get()).newAccount();
        if (mSdkAccount != null) {
            setState(EStrettoTunnelRegistrationState.Created, null, registrationAction.getRequestContext());
        } else {
            setState(EStrettoTunnelRegistrationState.RegistrationFailed, null, registrationAction.getRequestContext());
        }
    }

    @Override
    protected void unregisterAction(@NotNull RegistrationAction registrationAction) {
        logoutAccount(registrationAction.getRequestContext());
    }

    @Override
    protected void registerAction(@NotNull RegistrationAction registrationAction) {
        loginAccount(registrationAction.getRequestContext());
    }

    @Override
    protected void deleteAction(@NotNull RegistrationAction registrationAction) {
        // Certificate details are cleared and Deleted is reported before the SDK account is
        // released, so observers see Deleted even if the release that follows runs afterwards.
        mCertificateDetails = null;
        setState(EStrettoTunnelRegistrationState.Deleted, null, registrationAction.getRequestContext());
        cleanupSdkAccount();
    }

    @Override
    protected void destroyAction(@NotNull RegistrationAction registrationAction) {
        // The SDK account and its handler are released before the base class finishes destruction.
        cleanupSdkAccount();
        super.destroyAction(registrationAction);
    }

    @Override
	@NonNull
	public Set<ESetting> getGlobalSettings() {
		return GlobalSettings;
	}

	@Override
	@NonNull
	public Set<EAccountSetting> getAccountSettings() {
		// A fresh set is built on every call, unlike the shared GlobalSettings constant.
		return EnumSet.of(UserName, Domain, Password, VerifyTlsCert, OutProxy, ConnectionReuseWifi, ConnectionReuseMobile, AuthName, DisplayName,
				RegIntervalMobile, RegInterval, EnableIMS, SipTransport, KeepAlive3G, KeepAliveWifi, PassiveSessionTimer, SSlTransport,
				UseMethodParamInReferTo, IpVersionTypeMobile, IpVersionTypeWifi, EnableNat64SupportMobile, EnableNat64SupportWifi, NatTraversalStrategy, TscfMediaRedundancyFactorAcc, TscfMediaTransportAcc, TsmTransportAcc, TscfMediaUseBalancingAcc, TscfUseNagleAcc, Disable3gCallAcc, TsmSrvAcc);
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.StrettoTunnel;
	}

	@Override
    @NonNull
    public Map<ERegistrationChannelData, Object> getData() {
        // The SdkAccount entry is added even when the account is null; certificate details are
        // added only when present.
        Map<ERegistrationChannelData, Object> map = super.getData();
        map.put(ERegistrationChannelData.SdkAccount, mSdkAccount);
        if (mCertificateDetails != null) {
            map.put(ERegistrationChannelData.CertificateDetails, mCertificateDetails);
        }
        return map;
    }

    /**
     * Callbacks are not handled on the SDK's thread: each status event is queued as an action, so
     * stateChangeAction processes it in order with the other registration actions. Licensing and
     * adornment events are ignored.
     */
    private SipAccountHandler handler = new SipAccountHandler.SipAccountHandlerAdapter() {
        @SuppressLint("CheckResult")
        @Override
        public void onSipAccountStatusChangedEvent(SipAccount account, AccountStatusChangedEvent event) {
            Map<String, Object> map = new HashMap<>();
            map.put(SDK_MSG_KEY, event);
            mRegistrationThread.put(new StateChangeRegistrationAction(map, new RegistrationRequestContext(new RegistrationRequestContext.Origin("SDKCallback"))));
        }
        @Override
        public void onLicensingError(SipAccount sipAccount, LicensingErrorEvent licensingErrorEvent) {}

        @Override
        public void onAccountAdornmentEvent(SipAccount sipAccount,
                Account.AccountEvents.AccountAdornmentEvent accountAdornmentEvent) {

        }
    };

    /**
     * Called after each successful registration. It resets the DTMF modes, then sets them by the
     * account's DtmfType; any value other than RFC or SIP falls through to the inband setting, and
     * only a non-INBAND value also logs an error.
     */
    private void applyDtmfSettings() {
        SipConversationApi.get(mSdkAccount).resetDtmfMode();
        EDtmfType dtmfType = mAccountDataRef.get().getEnum(EAccountSetting.DtmfType, EDtmfType.class);
        switch (dtmfType) {
            case RFC:
                SipConversationApi.get(mSdkAccount).setDtmfMode(0, 1);
                SipConversationApi.get(mSdkAccount).setDtmfMode(1, 2);
                break;
            case SIP:
                SipConversationApi.get(mSdkAccount).setDtmfMode(0, 3);
                SipConversationApi.get(mSdkAccount).setDtmfMode(1, 2);
                break;

            case INBAND:
            default:
                SipConversationApi.get(mSdkAccount).setDtmfMode(0, 2);
                if (dtmfType != EDtmfType.INBAND) {
                    AccountsLog.e(TAG, "Invalid DTMF type, defaulting to Inband");
                }
                break;
        }
    }

    /**
     * True when a VPN interface is reported and has either an IPv4 or an IPv6 address; an
     * interface with neither counts as inactive.
     */
    private boolean isVpnActive() {
        NetworkData vpnNetworkData = mNetworkModule.getVpnNetworkInterface(true);

        return null != vpnNetworkData && (!TextUtils.isEmpty(vpnNetworkData.getIp()) || !TextUtils.isEmpty(vpnNetworkData.getIpv6()));
    }

    /**
     * Returns a VPN address only when the preferred interface type is Vpn, and returns an empty
     * string otherwise. With no active network, the Wi-Fi IP version setting is used. Example: no
     * network and IpVersionTypeWifi set to AutoPreferV6 returns the VPN IPv6 address. Any IP
     * version outside the four handled values also leaves the result empty.
     */
    private String getSourceAddress(AccountData accountData) {
        String sourceAddress = "";

        ENetworkInterfaceType interfaceType = accountData.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
        ENetworkType activeNetworkType = mNetworkModule.getConnectionType();

        if (activeNetworkType == NONE)
            activeNetworkType = ENetworkType.WIFI;
        EAccountSetting ipVersionTypeRequired = activeNetworkType == WIFI ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile;

        EIpVersionType ipVersion = accountData.getEnum(ipVersionTypeRequired, EIpVersionType.class);

        if (interfaceType == ENetworkInterfaceType.Vpn) {
            NetworkData vpnNetworkData = mNetworkModule.getVpnNetworkInterface(true);
            if (vpnNetworkData != null) {
                if (ipVersion == EIpVersionType.AutoPreferV6 || ipVersion == EIpVersionType.IPv6) {
                    sourceAddress = vpnNetworkData.getIpv6();
                } else if (ipVersion == EIpVersionType.IPv4 || ipVersion == EIpVersionType.AutoPreferV4) {
                    sourceAddress = vpnNetworkData.getIp();
                }
            }
        }

        return sourceAddress;
    }

    /**
     * With FeatureGenband on, the stored Disable3gCallAcc value is used directly as the allow
     * flag; otherwise it is inverted. Example: Disable3gCallAcc true gives false without Genband
     * (cellular blocked) and true with Genband.
     */
    private boolean getAllow3gCallAcc(@NonNull Context context, AccountData accountData) {
		boolean allow3gCallAccSetting;
		if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
			allow3gCallAccSetting = accountData.getBool(EAccountSetting.Disable3gCallAcc);
		}
		else {
			allow3gCallAccSetting = !accountData.getBool(EAccountSetting.Disable3gCallAcc);
		}
		return allow3gCallAccSetting;
	}

	/**
	 * Configures the already-allocated mSdkAccount in this order: default account settings,
	 * cellular restriction, conversation settings, per-transport account settings, applySettings,
	 * SIP timers, then the optional alias. Cellular is restricted when either the global or the
	 * per-account 3G flag is false.
	 */
	private void createSdkAccount(AccountData accountData, AccountSettings wifiSettings, AccountSettings accountSettingsMobile, boolean allow3gCall, boolean allow3gCallAcc) {
		mSdkAccount.configureDefaultAccountSettings(wifiSettings);
		// 2 is the cellular network
		mSdkAccount.removeRestrictedNetwork(2);
		if (!allow3gCall || !allow3gCallAcc) {
			mSdkAccount.addRestrictedNetwork(2);
		}

		// The Wi-Fi conversation settings also become the default; the mobile ones are set only
		// for the WWAN transport.
		ConversationSettings wifiConversationSettings = mapConversationSettings(accountData, Settings.get(mContextRef.get()), true, isVpnActive());
        SipConversationApi.get(mSdkAccount).setDefaultSettings(wifiConversationSettings);
        AccountsLog.d(TAG, "Set conversation settings for wifi transport");
        SipConversationApi.get(mSdkAccount).setTransportSettings(wifiConversationSettings, Phone.TransportWiFi);

        ConversationSettings mobileConversationSettings = mapConversationSettings(accountData, Settings.get(mContextRef.get()), false, isVpnActive());
        AccountsLog.d(TAG, "Set conversation settings for cell transport");
        SipConversationApi.get(mSdkAccount).setTransportSettings(mobileConversationSettings, Phone.TransportWWAN);

        AccountsLog.d(TAG, "Configure account settings for wifi transport");
        mSdkAccount.configureTransportAccountSettings(wifiSettings, Phone.TransportWiFi);
        AccountsLog.d(TAG, "Configure account settings for cell transport");
        mSdkAccount.configureTransportAccountSettings(accountSettingsMobile, Phone.TransportWWAN);

        // Applied only after both transports' account settings are configured.
        mSdkAccount.applySettings();

        // The four SIP timer values come from the global settings, in milliseconds, and are set
        // after applySettings.
        int timerT1 = Settings.get(mContextRef.get()).getInt(ESetting.SipT1Timeout);
        int timerT2 = Settings.get(mContextRef.get()).getInt(ESetting.SipT2Timeout);
        int timerT4 = Settings.get(mContextRef.get()).getInt(ESetting.SipT4Timeout);
        int timerTD = Settings.get(mContextRef.get()).getInt(ESetting.SipTDTimeout);

        mSdkAccount.setT1TimerValueMs(timerT1);
        mSdkAccount.setT2TimerValueMs(timerT2);
        mSdkAccount.setT4TimerValueMs(timerT4);
        mSdkAccount.setTDTimerValueMs(timerTD);

        // With FeatureGenband on, the calling thread blocks for 300 ms before alias use is
        // enabled; an interrupt is only logged, and the alias is still enabled.
        if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureGenband)) {
            AccountsLog.d(TAG, "Enabling alias for account " + accountData.getStr(EAccountSetting.AccountName));

            try{
				Thread.sleep(300);
			} catch (InterruptedException e){
				AccountsLog.d(TAG, e.toString());
			}

			mSdkAccount.setUseAlias(true);
        }
	}

	/**
	 * Safe to call repeatedly: it removes the handler before removing the account and then sets
	 * the field to null, so later calls do nothing.
	 */
	private void cleanupSdkAccount(){
        if (mSdkAccount != null) {
            mSdkAccount.removeHandler(handler);
            SipAccountApi.get(mSipPhoneAndroidRef.get()).removeAccount(mSdkAccount);
            mSdkAccount = null;
        }
    }

	public String getSessionId() {
		return mSessionId;
	}

	/**
	 * Used only at the next loginAccount; an account that is already enabled keeps the old value.
	 */
	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}

	public String getStrettoTunnelUrl() {
		return mStrettoTunnelUrl;
	}

	public void setStrettoTunnelUrl(String strettoTunnelUrl) {
		mStrettoTunnelUrl = strettoTunnelUrl;
	}

	public boolean isTestTunnel() {
		return mIsTestTunnel;
	}

	public void setTestTunnel(boolean testTunnel) {
		mIsTestTunnel = testTunnel;
	}

	/**
	 * Validates the VPN address, chooses the password, and builds Wi-Fi and mobile account
	 * settings that share one TunnelConfig. It then configures, subscribes to and enables the SDK
	 * account, and finally reports either a network failure or Registering. The account is enabled
	 * even when the network check then reports RegistrationFailed.
	 */
	private void loginAccount(RegistrationRequestContext requestContext) {

		AccountData accountData = mAccountDataRef.get();

        AccountsLog.d(TAG, "Logging in stretto tunnel account " + accountData.getStr(EAccountSetting.AccountName)
                + " : " + mStrettoTunnelUrl
                + " : " + mSessionId);

        ENetworkType eNetworkType = mNetworkModule.getConnectionType();
        boolean isWifiConnected = mNetworkModule.isWifiConnected();
        AccountsLog.d(TAG, "eNetworkType: " + eNetworkType + " isWifiConnected: " + isWifiConnected);
        mSourceAddress = getSourceAddress(accountData);

        // check whether vpn is active, if so, check whether its IPv4 or IPv6
        ENetworkInterfaceType interfaceType = accountData.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
        // With VPN preferred but no VPN address found, the SDK is left untouched. The IPv6 error
        // is chosen only when an IPv6 interface has an address and the IP version for the current
        // network (Wi-Fi when none) is IPv6 or AutoPreferV6. Example: on mobile with
        // IpVersionTypeMobile set to IPv6 and an IPv6 address, NoVpnV6Address is reported;
        // otherwise NoVpnV4Address is.
        if (TextUtils.isEmpty(mSourceAddress) && interfaceType == ENetworkInterfaceType.Vpn) {
            // we cannot create/register the account - no IP
            boolean isIpv6VpnRequested = false;
            NetworkData vpnNetworkData = mNetworkModule.getIpv6NetworkInterface();
            EIpVersionType ipVersionType = accountData.getEnum(
                    eNetworkType == NONE ? EAccountSetting.IpVersionTypeWifi : (eNetworkType == WIFI ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile), EIpVersionType.class);
            if (vpnNetworkData != null && !TextUtils.isEmpty(vpnNetworkData.getIpv6()) && (ipVersionType == EIpVersionType.IPv6 || ipVersionType == EIpVersionType.AutoPreferV6)) {
                isIpv6VpnRequested = true;
            }

            if (!isIpv6VpnRequested) {
                setState(EStrettoTunnelRegistrationState.RegistrationFailed, ESipRegistrationError.NoVpnV4Address, requestContext);
            } else {
                setState(EStrettoTunnelRegistrationState.RegistrationFailed, ESipRegistrationError.NoVpnV6Address, requestContext);
            }
            return;
        }

        String password;
        // Under IMEI authentication, the password is derived from the telephony ID and the
        // IMEISecurityCode. If either is missing, the SDK account is released and the login fails
        // with ServiceUnavailable, so the stored Password is never used in this mode.
        if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureImeiAuthenticate)) {
            String imei = Utils.getTelephonyId(mContextRef.get());
            boolean imeiSecurityCodeEmpty = TextUtils.isEmpty(accountData.getStr(EAccountSetting.IMEISecurityCode));
            if (imeiSecurityCodeEmpty || imei == null) {
                AccountsLog.e(TAG, imei == null ?
                        "Unable to retrieve IMEI, not logging in"
                        : "Empty IMEISecurityCode, not logging in");

                if (mSdkAccount != null) {
                    cleanupSdkAccount();
                }

                setState(EStrettoTunnelRegistrationState.RegistrationFailed, ESipRegistrationError.ServiceUnavailable, requestContext);
                return;
            } else { // derive the account password from the IMEI
                password = Utils.calculateIpcoPassword(imei, accountData.getStr(EAccountSetting.IMEISecurityCode));
            }
        } else {
            password = accountData.getStr(EAccountSetting.Password);
        }

        // The IPv6 interface address goes to the Wi-Fi settings only when Wi-Fi is connected, and
        // to the mobile settings only when it is not, so at most one transport receives it.
        NetworkData vpnNetworkData = mNetworkModule.getIpv6NetworkInterface();
        String vpnIp = vpnNetworkData != null ? vpnNetworkData.getIpv6() : null;
        AccountSettings accountSettingsWifi = mapSipAccountSettings(mContextRef.get(), accountData, Settings.get(mContextRef.get()), true, isVpnActive(), isWifiConnected ? vpnIp : null, password, true);

        // VerifyTlsCert off means certificate checks are skipped; the flag is set on both the
        // tunnel config and each transport's account settings.
        boolean ignoreCertVerification = !accountData.getBool(EAccountSetting.VerifyTlsCert);
        // One TunnelConfig instance is shared by both transports; its token is the global
        // GcmRegistrationId, and the URL and session ID are whatever the setters stored last.
        TunnelConfig tunnelConfig = new TunnelConfig()
                .setStrettoTunnelURL(mStrettoTunnelUrl)
                .setTunnelType(1)
                .setUseTunnel(true)
                .setStrettoTunnelSessionID(mSessionId)
                .setStrettoTunnelToken(Settings.get(mContextRef.get()).getStr(ESetting.GcmRegistrationId))
                .setIgnoreCertVerification(ignoreCertVerification);
        accountSettingsWifi.setTunnelConfig(tunnelConfig);
        accountSettingsWifi.setIgnoreCertVerification(ignoreCertVerification);

        // Registrar use is disabled and the transport type is fixed for the Wi-Fi settings; the
        // mobile settings get the same values below.
        accountSettingsWifi.setUseRegistrar(false);
        accountSettingsWifi.setSipTransportType(2);

        AccountSettings accountSettingsMobile;
        accountSettingsMobile = mapSipAccountSettings(mContextRef.get(), accountData, Settings.get(mContextRef.get()), false, isVpnActive(), isWifiConnected ? null : vpnIp, password, true);
        accountSettingsMobile.setTunnelConfig(tunnelConfig);
        accountSettingsMobile.setIgnoreCertVerification(ignoreCertVerification);

        accountSettingsMobile.setUseRegistrar(false);
        accountSettingsMobile.setSipTransportType(2);

        // Computed once and used both for the cellular restriction in createSdkAccount and for the
        // network check after enabling.
        boolean allow3gCall = Settings.get(mContextRef.get()).getBool(ESetting.Allow3gCall);
        boolean allow3gCallAcc = getAllow3gCallAcc(mContextRef.get(), accountData);
        createSdkAccount(accountData, accountSettingsWifi, accountSettingsMobile, allow3gCall, allow3gCallAcc);

        // The handler is attached before enable, so status events produced once the account is
        // enabled reach stateChangeAction.
        mSdkAccount.addHandler(handler);
        mSdkAccount.enable();

        // With no network, NoDataChannel is reported; on mobile with either 3G flag false,
        // CellDataNotEnabled (or its Genband variant) is reported. Any other case moves to
        // Registering, which later SDK events or stateChangeTimeout resolve.
        if ((eNetworkType == ENetworkType.MOBILE && (!allow3gCall || !allow3gCallAcc))
                || (eNetworkType == NONE)) {
            if (eNetworkType == NONE) {
                setState(EStrettoTunnelRegistrationState.RegistrationFailed, ESipRegistrationError.NoDataChannel, requestContext);
            }
            else {
                ESipRegistrationError errorToReport = ESipRegistrationError.CellDataNotEnabled;
                if (Settings.get(mContextRef.get()).getBool(ESetting.FeatureGenband)) {
                    errorToReport = ESipRegistrationError.CellDataNotEnabledGenband;
                }
                setState(EStrettoTunnelRegistrationState.RegistrationFailed, errorToReport, requestContext);
            }
        } else {
            setState(EStrettoTunnelRegistrationState.Registering, null, requestContext);
        }
	}

	/**
	 * Disables the SDK account but keeps it, so a later login reuses the same handle. Unregistered
	 * is reported at once, even when no account exists.
	 */
	public void logoutAccount(RegistrationRequestContext requestContext) {
        if (mSdkAccount != null) {
            AccountsLog.d(TAG, "Disabling the stretto tunnel account with handle " + mSdkAccount.handle());
            mSdkAccount.disable();
        } else {
            AccountsLog.e(TAG, "Unable to find stretto tunnel account");
        }

        setState(EStrettoTunnelRegistrationState.Unregistered, null, requestContext);
	}

    /**
     * Runs for each queued SDK event. It picks a first-pass status, builds the error text,
     * captures certificate details when needed, then overrides the status and error by the SDK
     * account status before a single setState.
     */
    @Override
    protected void stateChangeAction(@NotNull RegistrationAction registrationAction) {

        EStrettoTunnelRegistrationState status;
        IRegistrationChannelError channelError = null;
        StateChangeRegistrationAction stateChangeRegistrationAction = (StateChangeRegistrationAction) registrationAction;
        AccountStatusChangedEvent accStatusChangeEvent = (AccountStatusChangedEvent) stateChangeRegistrationAction.getData().get(SDK_MSG_KEY);
        ENetworkType eNetworkType = mNetworkModule.getConnectionType();
        boolean allow3gCall = Settings.get(mContextRef.get()).getBool(ESetting.Allow3gCall);
        boolean allow3gCallAcc = getAllow3gCallAcc(mContextRef.get(), mAccountDataRef.get());

        // Status 1 without AllowIncomingCalls becomes RegisteredOutboundOnly. Statuses 5 or 3 with
        // no usable network become RegistrationFailed, with the event's reason rewritten so the
        // reason mapping below yields the matching error. Any other status is mapped by
        // ChannelUtils, and its name must exist in EStrettoTunnelRegistrationState or valueOf
        // throws IllegalArgumentException.
        if (accStatusChangeEvent.getAccountStatus() == 1 &&
                !mAccountDataRef.get().getBool(EAccountSetting.AllowIncomingCalls)) {
            status = EStrettoTunnelRegistrationState.RegisteredOutboundOnly;
        } else if ((accStatusChangeEvent.getAccountStatus() == 5 || accStatusChangeEvent.getAccountStatus() == 3)
                && ((eNetworkType == ENetworkType.MOBILE && (!allow3gCall || !allow3gCallAcc))
                || (eNetworkType == NONE))) {
            // no usable data channel for this account
            if (eNetworkType == NONE) {
                // Reason 1 is later turned into NoDataNetworkAvailable; reason 2 is turned into
                // CellDataNotEnabled.
                accStatusChangeEvent.setAccountReason(1);
            }
            else {
                accStatusChangeEvent.setAccountReason(2);
            }
            status = EStrettoTunnelRegistrationState.RegistrationFailed;
        } else {
            status = EStrettoTunnelRegistrationState.valueOf(ChannelUtils.mapSdkStateToSipChannelState(accStatusChangeEvent.getAccountStatus(), accStatusChangeEvent.getAccountReason()).name());
        }

        AccountsLog.d(TAG, "stateChangeAction account = " + mAccountDataRef.get().getStr(EAccountSetting.AccountName) + " status = " + status.name());

        boolean brandedSipErrors = Settings.get(mContextRef.get()).getBool(ESetting.FeatureBrandedSipErrors);
        String error = accStatusChangeEvent.getSignalingResponseText();

        int err = accStatusChangeEvent.getSignalingStatusCode();
        // With branded errors on, a timeout that arrives without response text gets placeholder
        // text, so the user-message lookup has something to work with.
        if (err == SC_REQUEST_TIMEOUT.getCode() && TextUtils.isEmpty(error) && brandedSipErrors) {
            error = "REQUEST_TIMEOUT";
        }
        String userMsg = "";
        // Codes from 0 to 999 get a user message and have the code appended to the raw text.
        // Example: 404 with "Not Found" becomes "Not Found ( 404 )"; if the lookup returns empty,
        // that string becomes the user message. Codes outside the range leave both texts as they
        // were.
        if (err >= 0 && err <1000) {
            userMsg = BriaSipError.getUserMsg(mContextRef.get(), brandedSipErrors, err, error);
            error +=" ( " + err +" )";
        }

        if (userMsg.isEmpty()) {
            userMsg = error;
        }

        // Only reasons 1 and 2 produce a typed error; the Genband cellular variant used at login
        // is not chosen here.
        ESipRegistrationError registrationError = null;
        if (accStatusChangeEvent.getAccountReason() == 2) {
            registrationError = ESipRegistrationError.CellDataNotEnabled;
        } else if (accStatusChangeEvent.getAccountReason() == 1) {
            registrationError = ESipRegistrationError.NoDataNetworkAvailable;
        }


        // Certificate details are captured only for a status-2 failure on TLS with a 503 response
        // while verification is enabled; getData then exposes them.
        if (accStatusChangeEvent.getAccountStatus() == 2
                && mAccountDataRef.get().getEnum(SipTransport, ESipTransportType.class) == ESipTransportType.TLS
                && err == 503
                && mAccountDataRef.get().getBool(VerifyTlsCert)) {

            AccountsLog.i(TAG,"Cert info = " + mSipPhoneAndroidRef.get().getCertificateDetails());
            mCertificateDetails = mSipPhoneAndroidRef.get().getCertificateDetails();
        }

        // A 200 response carries no user message, so no error text reaches observers.
        if (err == SC_OK.getCode()) {
            userMsg = null;
        }

        /* Overwrite values */
        switch (accStatusChangeEvent.getAccountStatus()) {
            // Status 2 always ends in RegistrationFailed; the error is the network reason when one
            // was found, otherwise a channel error holding the SIP code and user message.
            case 2:
                status = EStrettoTunnelRegistrationState.RegistrationFailed;
                if (null == registrationError) {
                    channelError = new RegistrationChannelError(
                            ERegistrationChannel.StrettoTunnel, err, userMsg);
                } else {
                    channelError = registrationError;
                }
                break;

            // Registration succeeded, so the IP version in use is now known; NAT and DTMF settings
            // are reapplied, and the final state depends only on AllowIncomingCalls.
            case 1:
                applyNatSettings(eNetworkType, accStatusChangeEvent.getIpVersionInUse());
                applyDtmfSettings();
                status = mAccountDataRef.get().getBool(EAccountSetting.AllowIncomingCalls)
                        ? EStrettoTunnelRegistrationState.Registered
                        : EStrettoTunnelRegistrationState.RegisteredOutboundOnly;
                mCertificateDetails = null;
                break;

            // Status 3 always ends as Unregistered with no error and clears stale certificate
            // details.
            case 3:
                status = EStrettoTunnelRegistrationState.Unregistered;
                mCertificateDetails = null;
                break;

            // Other statuses keep the first-pass status and attach only a network reason error.
            // Example: status 5 with no network gives RegistrationFailed with
            // NoDataNetworkAvailable.
            default:
                channelError = registrationError;
                break;
        }
        setState(status, channelError, registrationAction.getRequestContext());
    }

    /**
     * Does nothing without a network. NAT is turned off when the transport's IP version setting is
     * IPv6, or is AutoPreferV4 or AutoPreferV6 while the SDK reports version 1; IPv4 never turns
     * it off. The conversation settings for the current transport are rebuilt with NAT traversal
     * and server source set to none, then applied as the account's defaults.
     */
    private void applyNatSettings(ENetworkType eNetworkType, int ipVersionInUse) {

        if (eNetworkType != NONE) {

            EAccountSetting accSetting = eNetworkType == WIFI ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile;
            EIpVersionType ipVersionType = mAccountDataRef.get().getEnum(accSetting, EIpVersionType.class);

            boolean needToTurnOffNat = false;
            if (ipVersionType == EIpVersionType.AutoPreferV4 || ipVersionType == EIpVersionType.AutoPreferV6) {
                // 1 means IPv6 is in use
                if (ipVersionInUse == 1) {
                    AccountsLog.i(TAG, "IP version in use is V6");
                    needToTurnOffNat = true;
                }

            }
            else if (ipVersionType == EIpVersionType.IPv6) {
                needToTurnOffNat = true;
            }

            if (needToTurnOffNat) {
                AccountsLog.i(TAG, "Disabling NAT in conversation settings for IPv6 network");

                ConversationSettings conversationSettings =
                        mapConversationSettings(mAccountDataRef.get(), Settings.get(mContextRef.get()),
                                eNetworkType == WIFI ? true : false, isVpnActive());

                // Disable NAT in conversation settings when we are registered on IPv6
                conversationSettings.setNatTraversalMode(Conversation.NatTraversalMode_None);
                conversationSettings.setNatTraversalServerSource(Conversation.NatTraversalServerSource_None);

                SipConversationApi.get(mSdkAccount).setDefaultSettings(conversationSettings);
            } else {
                AccountsLog.i(TAG, "No changes to conversation settings");
            }

        }

    }

}
