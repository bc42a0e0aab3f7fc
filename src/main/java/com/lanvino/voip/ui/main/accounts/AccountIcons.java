/*
 * Chooses drawable resource ids for an account's status icon and push icon from its type and
 * registration state. getAccountIcon reads the SIP state through getSipState for SIP accounts and
 * the account's overall state for Xmpp and SmsApi accounts. getPushIcon first checks the push
 * feature flag and push server URL in the injected settings reader. It then reads the push channel
 * state through getPushState. Neither method changes any state, so calls can be made in any order.
 */
package com.lanvino.voip.ui.main.accounts;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.voip.R;

public class AccountIcons {

    private static final String TAG = "AccountIcons";

    /**
     * Global settings reader, read on every getPushIcon call for the push feature flag and the
     * push server URL; getAccountIcon never uses it.
     */
    private final ISettingsReader<ESetting> mSettings;

    public AccountIcons(ISettingsReader<ESetting> settings) {
        mSettings = settings;
    }

    /**
     * For SIP, the PublicPush channel wins over LegacyPush when both exist. Xmpp only has
     * XmppPush. Any type or missing channel reports Unregistered, which callers turn into the
     * disabled push icon.
     */
    private static ERegistrationState getPushState(Account account) {
        switch (account.getType()) {
            case Sip:
                if (account.channelExists(ERegistrationChannel.PublicPush)) return account.getChannelState(ERegistrationChannel.PublicPush).getState();
                if (account.channelExists(ERegistrationChannel.LegacyPush)) return account.getChannelState(ERegistrationChannel.LegacyPush).getState();
                return ERegistrationState.Unregistered;
            case Xmpp:
                if (account.channelExists(ERegistrationChannel.XmppPush)) return account.getChannelState(ERegistrationChannel.XmppPush).getState();
                return ERegistrationState.Unregistered;
            case SmsApi:
                return ERegistrationState.Unregistered;
            default:
                return ERegistrationState.Unregistered;
        }
    }

    /**
     * Tunnel-enabled accounts count as Registered whatever their SIP channel says. Otherwise the
     * Sip channel is read without the channelExists check that getPushState makes.
     */
    private ERegistrationState getSipState(Account account) {
        if (account.isStrettoTunnelAccountEnabled()) {
            return ERegistrationState.Registered;
        }
        return account.getChannelState(ERegistrationChannel.Sip).getState();
    }

    /**
     * Neither inner switch has a default. A type other than Sip, Xmpp or SmsApi, or a state none
     * of the cases match, leaves resId at -1, so callers can receive -1 instead of a drawable id.
     */
    @SuppressWarnings("incomplete-switch")
    @DrawableRes
    public int getAccountIcon(@NonNull Account account) {
        int resId = -1;
        EAccountType type = account.getType();
        switch (type){
            case Sip:
                switch (getSipState(account)) {
                    case Unregistered:
                    case Unregistering:
                        resId = R.drawable.account_status_disabled;
                        break;
                    case Registering:
                        resId = R.drawable.account_status_trying_to_register;
                        break;
                    case RegistrationFailed:
                        resId = R.drawable.account_status_registration_failed;
                        break;
                    case Registered:
                        // A registered SIP account gets the outgoing-only icon when its Sip
                        // channel state compares equal to RegisteredOutboundOnly; otherwise it
                        // gets the plain registered icon.
                        if (account.getChannelState(ERegistrationChannel.Sip) == ESipRegistrationState.RegisteredOutboundOnly) {
                            resId = R.drawable.account_status_registred_outgoing;
                        } else {
                            resId = R.drawable.account_status_registred;
                        }
                        break;
                }
                break;
            case Xmpp:
            case SmsApi:
                switch (account.getState()) {
                    case Unregistered:
                    case Unregistering:
                        resId = R.drawable.im_account_status_disabled;
                        break;
                    case Registering:
                        resId = R.drawable.im_account_status_trying_to_register;
                        break;
                    case RegistrationFailed:
                        resId = R.drawable.im_account_status_registration_failed;
                        break;
                    case Registered:
                        resId = R.drawable.im_account_status_registred;
                        break;
                }
                break;
        }
        return resId;
    }

    /**
     * isDetailed only matters for SIP. For example, a non-detailed SIP account that is enabled,
     * opted in and in state Registering shows the registered push icon, while the detailed view
     * shows the registering icon.
     */
    @DrawableRes
    public int getPushIcon(@NonNull Account account, boolean isDetailed) {
        // With the push feature off, every account type gets the transparent icon.
        if (!mSettings.getBool(ESetting.FeaturePush))
            return R.drawable.transparent;

        switch (account.getType()) {
            case Sip:
                if (isDetailed) {
                    // In the detailed view, an account that opted out of push or has no push
                    // server URL shows no icon. A disabled account shows the disabled push icon
                    // whatever its push state.
                    if (!account.getBool(EAccountSetting.UsePushNotifications)
                            || TextUtils.isEmpty(mSettings.getStr(ESetting.PushServerUrl)))
                        return R.drawable.transparent;
                    if (!account.isEnabled()) {
                        return R.drawable.account_status_disabled_push;
                    }
                    switch (getPushState(account)) {
                        case Unregistered:
                        case Unregistering:
                            return R.drawable.account_status_disabled_push;
                        case Registering:
                            return R.drawable.account_status_registering_push;
                        case Registered:
                            return R.drawable.account_status_registred_push;
                        case RegistrationFailed:
                            return R.drawable.account_status_error_push;
                    }
                    // Reached only if getPushState returns a state outside the four cases above.
                    CrashInDebug.with(TAG, "Unexpected state.");
                    return R.drawable.transparent;
                }
                else {
                    // The summary view differs from the detailed one: opting out shows the
                    // disabled icon instead of hiding it, and only RegistrationFailed is told
                    // apart from the other states.
                    if (TextUtils.isEmpty(mSettings.getStr(ESetting.PushServerUrl)))
                        return R.drawable.transparent;
                    if (!account.isEnabled() || !account.getBool(EAccountSetting.UsePushNotifications))
                        return R.drawable.account_status_disabled_push;
                    return getPushState(account) == ERegistrationState.RegistrationFailed ? R.drawable.account_status_error_push : R.drawable.account_status_registred_push;
                }
            // Xmpp push does not depend on the push server URL setting.
            case Xmpp:
                if (!account.getBool(EAccountSetting.UsePushNotifications))
                    return R.drawable.transparent;
                if (!account.isEnabled()) {
                    return R.drawable.account_status_disabled_push;
                }
                switch (getPushState(account)) {
                    case Unregistered:
                    case Unregistering:
                        return R.drawable.account_status_disabled_push;
                    case Registering:
                        return R.drawable.account_status_registering_push;
                    case Registered:
                        return R.drawable.account_status_registred_push;
                    case RegistrationFailed:
                        return R.drawable.account_status_error_push;
                }
        }
        // Covers SmsApi and other types, and an Xmpp state the inner switch does not match.
        return R.drawable.transparent;
    }
}
