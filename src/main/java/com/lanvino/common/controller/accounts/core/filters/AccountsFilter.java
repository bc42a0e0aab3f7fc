/*
 * Builds reusable account predicates: constants test one account property or registration channel
 * state, composite constants join them through AndFilter, OrFilter and NotFilter, and factory
 * methods return new filters that capture a domain, user or SDK account handle. Composite
 * constants read simpler constants while their own initializers run, so each must stay declared
 * below the fields it combines. Each filter reads the account afresh on every pass call.
 */
package com.lanvino.common.controller.accounts.core.filters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannelData;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.XmppAccount;

import java.util.Map;

public class AccountsFilter {
    public static IAccountsFilter ALL = account -> true;
    
    public static IAccountsFilter SIP = account -> account.getType() == EAccountType.Sip;
    
    public static IAccountsFilter XMPP = account -> account.getType() == EAccountType.Xmpp;
    
    public static IAccountsFilter SMSAPI = account -> account.getType() == EAccountType.SmsApi;
    
    public static IAccountsFilter ENABLED = account -> account.getBool(EAccountSetting.Enabled);
    
    /**
     * AndFilter checks in argument order, so the type test runs first and ends evaluation for
     * accounts of other types.
     */
    public static IAccountsFilter ENABLED_SIP = AndFilter.get(SIP, ENABLED);
    
    public static IAccountsFilter ENABLED_XMPP = AndFilter.get(XMPP, ENABLED);
    
    public static IAccountsFilter ENABLED_XMPP_PUSH = AndFilter.get(XMPP, ENABLED, account -> account.getBool(EAccountSetting.UsePushNotifications));
    
    public static IAccountsFilter ENABLED_SMSAPI = AndFilter.get(SMSAPI, ENABLED);

    public static IAccountsFilter ACTIVE = account -> account.isActive();
    
    public static IAccountsFilter ACTIVE_XMPP = AndFilter.get(XMPP, ACTIVE);
    
    public static IAccountsFilter ACTIVE_SMSAPI = AndFilter.get(SMSAPI, ACTIVE);
    
    /**
     * Passes an active account that is either of XMPP type or has IsIMPresence on, so an account
     * of another type can qualify through the setting alone.
     */
    public static IAccountsFilter ACTIVE_IM = AndFilter.get(ACTIVE, OrFilter.get(XMPP, account -> account.getBool(EAccountSetting.IsIMPresence)));
    
    public static IAccountsFilter HARDWIRED = account -> account.getBool(EAccountSetting.Hardwired);
    
    public static IAccountsFilter ACTIVE_IM_NO_HARDWIRED = AndFilter.get(ACTIVE_IM, NotFilter.get(HARDWIRED));
    
    public static IAccountsFilter ACTIVE_SMS = AndFilter.get(ACTIVE, OrFilter.get(account -> account.getBool(EAccountSetting.IsSMS), SMSAPI));
    
    /**
     * Decided only by the XmppProxy channel being Registered; neither type nor Enabled is checked.
     * The channel state is dereferenced directly, so getChannelState must return a state for every
     * account passed in.
     */
    public static IAccountsFilter ACTIVE_XMPP_PUSH = account -> {
        IRegistrationChannelState channelState = account.getChannelState(ERegistrationChannel.XmppProxy);
        return channelState.getState() == ERegistrationState.Registered;
    };
    
    public static IAccountsFilter ACTIVE_SIP = account -> {
        IRegistrationChannelState channelState = account.getChannelState(ERegistrationChannel.Sip);
        return channelState.getState() == ERegistrationState.Registered;
    };
    
    /**
     * Passes when either the public or the legacy push channel is Registered; the account type is
     * not checked.
     */
    public static IAccountsFilter SIP_ACTIVE_PUSH = account -> {
        IRegistrationChannelState publicPushState = account.getChannelState(ERegistrationChannel.PublicPush);
        IRegistrationChannelState legacyPushState = account.getChannelState(ERegistrationChannel.LegacyPush);
        return publicPushState.getState() == ERegistrationState.Registered
                || legacyPushState.getState() == ERegistrationState.Registered;
    };

    /**
     * Passes when either push channel failed, so an account with public push Registered and legacy
     * push failed passes both this filter and SIP_ACTIVE_PUSH.
     */
    public static IAccountsFilter SIP_FAILED_PUSH = account -> {
        IRegistrationChannelState publicPushState = account.getChannelState(ERegistrationChannel.PublicPush);
        IRegistrationChannelState legacyPushState = account.getChannelState(ERegistrationChannel.LegacyPush);
        return publicPushState.getState() == ERegistrationState.RegistrationFailed
                || legacyPushState.getState() == ERegistrationState.RegistrationFailed;
    };

    /**
     * Matches by prefix after cutting everything from the last colon on: "example.com:5060"
     * becomes "example.com", which passes accounts whose Domain is "example.com" or any longer
     * string starting with it. The cut is redone on each pass call.
     */
    public static IAccountsFilter DOMAIN(@NonNull final String domain) {
        return new IAccountsFilter() {
            public boolean pass(@NonNull Account account) {
                String servDomain = domain;
                if (servDomain.contains(":")) {
                    servDomain = servDomain.substring(0, servDomain.lastIndexOf(":"));
                }
                
                return account.getStr(EAccountSetting.Domain).startsWith(servDomain);
            }
        };
    }

    /**
     * Matches the stored account whose channel data holds an SDK account with the same handle as
     * sipAccount; the channel searched depends on sipAccount's tunnel settings, read again on
     * every pass call.
     */
    public static IAccountsFilterWithTemporaryAccounts FROM_SDK_SIP_ACCOUNT(SipAccount sipAccount) {
        return new IAccountsFilterWithTemporaryAccounts() {

            @Override
            public boolean pass(@NonNull Account account) {
                com.rendator.sdk.pb.Account.TunnelConfig tunnelConfig = sipAccount.getSettings().getTunnelConfig();
                ERegistrationChannel channel;
                String tunnelSessionID;
                // Tunnel type 1 sends the lookup to the StrettoTunnel channel keyed by the tunnel
                // session ID; any other type, or a missing tunnel config, uses the Sip channel
                // with an empty key.
                if (tunnelConfig != null && tunnelConfig.getTunnelType() == 1) {
                    channel = ERegistrationChannel.StrettoTunnel;
                    tunnelSessionID = tunnelConfig.getStrettoTunnelSessionID();
                } else {
                    channel = ERegistrationChannel.Sip;
                    tunnelSessionID = "";
                }
                Map<ERegistrationChannelData, Object> channelData = account.getChannelData(channel, tunnelSessionID);
                // An account with no data for that channel, or no SdkAccount entry, is rejected;
                // an entry of another type would throw ClassCastException on the cast.
                if (channelData !=null) {
                    Object handleObject = channelData.get(ERegistrationChannelData.SdkAccount);
                    if (handleObject != null)
                        return ((SipAccount) handleObject).handle() == sipAccount.handle();
                }
                return false;
            }
        };
    }

    /**
     * Tries the Xmpp channel first, then XmppProxy, both with an empty key, so an account passes
     * if either channel's SDK account has this handle.
     */
    public static IAccountsFilterWithTemporaryAccounts FROM_SDK_XMPP_ACCOUNT(final int xmppHandle) {
        return new IAccountsFilterWithTemporaryAccounts() {
            @Override
            public boolean pass(@NonNull Account account) {
                Map<ERegistrationChannelData, Object> channelData = account.getChannelData(ERegistrationChannel.Xmpp, "");
                if (channelData != null) {
                    Object handle = channelData.get(ERegistrationChannelData.SdkAccount);
                    if (handle != null && ((XmppAccount)handle).handle().get() == xmppHandle) {
                        return true;
                    }
                }
                channelData = account.getChannelData(ERegistrationChannel.XmppProxy, "");
                if (channelData != null) {
                    Object handle = channelData.get(ERegistrationChannelData.SdkAccount);
                    return handle != null && ((XmppAccount) handle).handle().get() == xmppHandle;
                }
                return false;
            }
        };
    }

    public static IAccountsFilterWithTemporaryAccounts FROM_SDK_XMPP_ACCOUNT(XmppAccount xmppAccount) {
        return FROM_SDK_XMPP_ACCOUNT(xmppAccount.handle().get());
    }

    /**
     * Requires the account to be enabled and to use push; a SIP account also needs
     * AllowIncomingCalls when onlySipIncomingCallsEnabled is true, and types other than SIP or
     * XMPP never pass. Example: an enabled SIP account with push on and incoming calls off fails
     * with the flag true and passes with it false.
     */
    public static IAccountsFilter PUSH_ENABLED(final boolean onlySipIncomingCallsEnabled) {
        return account -> {
            boolean aggregator = account.isEnabled();
            boolean usePush = account.getBool(EAccountSetting.UsePushNotifications);
            usePush = aggregator && usePush;
            if (account.getType() == EAccountType.Sip) {
                if (onlySipIncomingCallsEnabled) {
                    usePush = usePush && account.getBool(EAccountSetting.AllowIncomingCalls);
                }
                return usePush;
            } else if (account.getType() == EAccountType.Xmpp) {
                return usePush;
            }
            return false;
        };
    }
    
    /**
     * Passes only an account of exactly the given type whose Enabled setting is on and whose
     * UserName equals user case-sensitively; the domain is then port-stripped and prefix-matched
     * as in DOMAIN.
     */
    public static IAccountsFilter USER_AND_DOMAIN(@NonNull final String user,
                                                  @NonNull final String domain,
                                                  final EAccountType type) {

        return new IAccountsFilter() {

            public boolean pass(@NonNull Account account) {
                if (account.getType() != type)
                    return false;

                if (account.getBool(EAccountSetting.Enabled) && account.getStr(EAccountSetting.UserName).equals(user)) {
                    String servDomain = domain;
                    if (servDomain.contains(":")) {
                        servDomain = servDomain.substring(0, servDomain.lastIndexOf(":"));
                    }
                    
                    String accServDomain = account.getStr(EAccountSetting.Domain);
                    return accServDomain.startsWith(servDomain);
                }

                return false;
            }
        };
    }
    
    public static IAccountsFilter USER_AT_DOMAIN(@NonNull final String fulladdr,
                                                 final EAccountType type) {
        return new IAccountsFilter() {

            public boolean pass(@NonNull Account account) {
                String[] aor = fulladdr.split("@");
                if (aor.length > 1) {
                    return AccountsFilter.USER_AND_DOMAIN(aor[0], aor[1], type).pass(account);
                }
                else
                    return false;
            }
        };
    }
}
