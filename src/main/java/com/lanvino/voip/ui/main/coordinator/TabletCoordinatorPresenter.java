/*
 * Turns account, own-presence and call state into small view-data objects and reports them to the
 * tablet main screen as presenter events. Listener callbacks and public update methods converge on
 * updateAccountInfo, updateMuteButton and updateOutputButton, which each read current state inside
 * a lambda passed to offloadLightWork and end with firePresenterEvent. The calls listener is
 * registered for the whole onCreate to onDestroy span, while account and presence observers are
 * attached only between onSubscribe and onUnsubscribe. Service objects are not held in fields but
 * fetched from BriaGraph or BriaSipGraph on each use.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.IAccountsChangeObserver;
import com.lanvino.common.controller.accounts.core.IAccountsStateObserver;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.OwnPresenceManager;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.voip.BriaSipGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.main.dialer.AccountInfo;
import com.lanvino.voip.ui.main.im.ImStatusChangePresenter;

import java.util.EnumSet;

public class TabletCoordinatorPresenter extends AbstractMainCoordinatorPresenter {


    // region - Fields

    private IAccountsStateObserver mAccountsStateObserver = new IAccountsStateObserver() {
        // Any registration state change of any account rebuilds the whole account summary, because
        // the summary also depends on accounts other than the primary one.
        @Override
        public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState eRegistrationState) {
            updateAccountInfo();
        }

        // Channel-level changes are not reacted to here, so a change such as outbound-only SIP
        // shows up only when an overall state change or an accounts change triggers a rebuild.
        @Override
        public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId registrationChannelId, @NonNull IRegistrationChannelState iRegistrationChannelState) {

        }
    };

    private IAccountsChangeObserver mAccountsChangeObserver = new IAccountsChangeObserver() {
        @Override
        public void onAccountsChanged(AccountsChangeInfo changeInfo) {
            // Account list or account setting changes can change the primary account, the account
            // count and the push icon, so the summary is rebuilt in full.
            updateAccountInfo();
        }
    };

    private OwnPresenceManager.IObserver mSelfPresenceUpdateObserver = new OwnPresenceManager.IObserver() {
        @Override
        public void onPresenceUpdate(OwnPresence oldPresence, OwnPresence newPresence) {
            // Only the event is fired; neither the old nor the new presence is attached to it.
            firePresenterEvent(Events.PRESENCE_UPDATED);
        }
    };

    private CallsApiAdapter mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onActiveCallChanged(@NonNull CallInfo newActiveCall) {
            // An active call change may change which call the mute and output buttons describe.
            firePresenterEvent(Events.ACTIVE_CALL_CHANGED);
        }

        @Override
        public void onCallEnded(@NonNull CallInfo activeCall, boolean areNoOpenCalls) {
            // Ending a call fires the same event as a change of active call, whether or not other
            // calls remain open.
            firePresenterEvent(Events.ACTIVE_CALL_CHANGED);
        }

        @Override
        public void onInputChanged(boolean microphoneIsMuted) {
            // The outer class is named explicitly because this adapter method has the same
            // signature, and an unqualified call would call itself.
            TabletCoordinatorPresenter.this.onInputChanged(microphoneIsMuted);
        }

        @Override
        public void onOutputChanged(@NonNull EPhoneAudioOutput newOutput) {
            TabletCoordinatorPresenter.this.onOutputChanged(newOutput);
        }


    };

    // endregion


    // region - Lifecycle

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered on create rather than on subscribe, so call events arrive even while no view
        // is subscribed.
        getPhoneCtrl().getCallsApi().addListener(mCallsApiListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must stay paired with onCreate, otherwise the calls API keeps a reference to this
        // listener after destruction.
        getPhoneCtrl().getCallsApi().removeListener(mCallsApiListener);
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        getAccounts().attachStateObserver(mAccountsStateObserver);
        getAccounts().attachChangeObserver(mAccountsChangeObserver);
        // The observer is attached weakly, and the field keeps it strongly reachable for as long
        // as this presenter lives.
        getOwnPresenceManager().getObservable().attachWeakObserver(mSelfPresenceUpdateObserver);
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        // Detaching mirrors onSubscribe so no callback can fire updateAccountInfo for an
        // unsubscribed view.
        getAccounts().detachChangeObserver(mAccountsChangeObserver);
        getAccounts().detachStateObserver(mAccountsStateObserver);
        getOwnPresenceManager().getObservable().detachObserver(mSelfPresenceUpdateObserver);
    }

    // endregion


    // region - PUBLIC accessors

    public void updateAccountInfo() {
        // The whole summary, including both icons and the selection flag, is rebuilt on each call
        // and delivered as the payload of ACCOUNT_INFO_UPDATED.
        offloadLightWork(() -> {
            final AccountInfo data = new AccountInfo();
            final Account primaryAccount = getAccounts().getPrimaryAccount();
            // Without a primary account the text tells apart no accounts at all from existing
            // accounts that are not primary, but both cases use the disabled icon and an empty
            // name.
            if (primaryAccount == null) {
                data.accountName = "";
                if (getAccounts().getAccounts().isEmpty()) {
                    data.accountStatus = getString(R.string.tNoActiveAccount);
                } else {
                    data.accountStatus = getString(R.string.tPrimaryAccountDisabled);
                }
                data.accountStatusIconResId = R.drawable.account_status_disabled;
            } else {
                data.accountName = primaryAccount.getStr(EAccountSetting.AccountName);
                // Tunnel accounts are treated as Registered here regardless of their SIP channel
                // state, see getSipState.
                final ERegistrationState sipRegistrationState = getSipState(primaryAccount);
                final ERegistrationState pushRegistrationState = getPushState(primaryAccount);

                switch (sipRegistrationState) {
                    case Registered:
                        // When the SIP channel state is RegisteredOutboundOnly the outgoing-only
                        // icon is kept, but the text is raised to registered if any active SIP
                        // account has its SIP channel fully registered. Example: primary
                        // outbound-only and a second account Registered gives the outgoing icon
                        // with the registered text.
                        if (primaryAccount.getChannelState(ERegistrationChannel.Sip) ==
                                ESipRegistrationState.RegisteredOutboundOnly) {
                            data.accountStatusIconResId = R.drawable.account_status_registred_outgoing;
                            data.accountStatus = getString(R.string.tPrimaryAccountRegisteredOutbound);
                            for (Account registeredAccount : getAccounts().getAccounts(AccountsFilter.ACTIVE_SIP)) {
                                if (registeredAccount.getChannelState(ERegistrationChannel.Sip) ==
                                        ESipRegistrationState.Registered) {
                                    data.accountStatus = getString(R.string.tPrimaryAccountRegistered);
                                    break;
                                }
                            }
                        } else {
                            data.accountStatusIconResId = R.drawable.account_status_registred;
                            data.accountStatus = getString(R.string.tPrimaryAccountRegistered);
                        }
                        break;
                    case Registering:
                        data.accountStatusIconResId = R.drawable.account_status_trying_to_register;
                        data.accountStatus = getString(R.string.tPrimaryAccountTryingToRegister);
                        break;
                    case Unregistering:
                    case Unregistered:
                        data.accountStatusIconResId = R.drawable.account_status_disabled;
                        data.accountStatus = getString(R.string.tPrimaryAccountDisabled);
                        break;
                    // Covers RegistrationFailed and any other state not named above.
                    default:
                        data.accountStatusIconResId = R.drawable.account_status_registration_failed;
                        data.accountStatus = getString(R.string.tPrimaryAccountRegistrationFailed);
                        break;
                }

                // An empty push server URL hides the push indicator with a transparent drawable;
                // otherwise it depends on the primary account being enabled and using push.
                if (TextUtils.isEmpty(getSettings().getStr(ESetting.PushServerUrl))) {
                    data.accountPushIconResId = R.drawable.transparent;
                } else if (primaryAccount.isEnabled() && primaryAccount.getBool(EAccountSetting.UsePushNotifications)) {
                    // Only RegistrationFailed shows the error icon, so an account whose push state
                    // is Unregistered, including one with no push channel at all, still gets the
                    // registered push icon.
                    if (pushRegistrationState == ERegistrationState.RegistrationFailed) {
                        data.accountPushIconResId = R.drawable.account_status_error_push;
                    } else {
                        data.accountPushIconResId = R.drawable.account_status_registred_push;
                    }
                } else {
                    data.accountPushIconResId = R.drawable.account_status_disabled_push;
                }
            }

            // Selection needs more than one account in total and more than one enabled SIP
            // account. Example: three accounts with only one enabled SIP account gives false.
            data.isAccountSelectionPossible = false;
            if (getAccounts().getAccounts().size() > 1) {
                if (getAccounts().getAccounts(AccountsFilter.ENABLED_SIP).size() > 1) {
                    data.isAccountSelectionPossible = true;
                }
            }
            firePresenterEvent(Events.ACCOUNT_INFO_UPDATED, data);
        });
    }

    /**
     * Reports muted when microphone permission is missing, even if the phone controller has the
     * microphone unmuted.
     */
    protected boolean isMicMuted() {
        boolean permissionAllow = PermissionHandler.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        return getPhoneCtrl().isMicrophoneMuted() || !permissionAllow;
    }

    public void updateMuteButton() {
        offloadLightWork(() -> {
            CallInfo activeCall = getCallsApi().getActiveCall();
            // Muting is offered only while the active call is OUTGOING or ACTIVE; the pair carries
            // that flag first and the current mute state second.
            boolean canMute = (activeCall != null) &&
                    (activeCall.getState() == CallInfo.ECallState.OUTGOING ||
                            activeCall.getState() == CallInfo.ECallState.ACTIVE);
            Pair<Boolean, Boolean> data = new Pair<>(canMute, isMicMuted());
            firePresenterEvent(Events.MUTE_BUTTON_UPDATED, data);
        });
    }

    public void updateOutputButton() {
        offloadLightWork(() -> {
            // The pair carries whether the button is enabled first and the icon to show second.
            Pair<Boolean, Drawable> data = new Pair<>(getAudioOutputState(), getAudioOutputIcon());
            firePresenterEvent(Events.OUTPUT_BUTTON_UPDATED, data);
        });
    }

    private boolean getAudioOutputState() {
        // Counts raw device entries from the calls API, which can exceed the number of distinct UI
        // outputs.
        final boolean supportsMultipleDevices = countOutputDevices() > 1;
        final CallInfo activeCall = getCallsApi().getActiveCall();
        final boolean hasActiveCall = (activeCall != null &&
                (activeCall.getState() == CallInfo.ECallState.OUTGOING ||
                        activeCall.getState() == CallInfo.ECallState.ACTIVE));
        return supportsMultipleDevices && hasActiveCall;
    }

    @NonNull
    private Drawable getAudioOutputIcon() {
        // Picks one of three icon styles from the number of distinct supported outputs and whether
        // speaker is among them.
        EnumSet<EAudioOutput> supported = getSupportedOutputDevices();
        EAudioOutput active = getActiveOutputDevice();
        boolean hasSpeaker = supported.contains(EAudioOutput.SPEAKER);
        boolean isSpeaker = active == EAudioOutput.SPEAKER;
        // With at most one supported output there is nothing to switch, so the speaker icon is
        // shown in contrast style.
        if (supported.size() <= 1) {
            return EAudioOutput.SPEAKER.loadContrastIcon(getContext(), ESetting.ColorNavBar, BriaGraph.INSTANCE.getColoring(), getSettings());
        } else if (supported.size() == 2 && hasSpeaker) {
            // with only speaker and earpiece the button always shows the speaker icon
            if (supported.contains(EAudioOutput.EARPIECE)) {
                // isSpeaker was taken before this reassignment, so highlighting still follows the
                // real active device. Example: speaker plus earpiece with earpiece active gives
                // the speaker icon in contrast style, not the selection color.
                active = EAudioOutput.SPEAKER;
            }
            // Plain style with the selection color marks speaker as on; otherwise the active
            // device is shown in contrast style.
            if (isSpeaker) {
                return active.loadPlainIcon(getContext(), ESetting.ColorSelection, BriaGraph.INSTANCE.getColoring(), getSettings());
            } else {
                return active.loadContrastIcon(getContext(), ESetting.ColorNavBar, BriaGraph.INSTANCE.getColoring(), getSettings());
            }
        } else {
            // Three or more outputs, or two without speaker, get the spinner-style icon of the
            // active device.
            return active.loadContrastSpinnerIcon(getContext(), ESetting.ColorNavBar, BriaGraph.INSTANCE.getColoring(), getSettings());
        }
    }

    public ICallsApi getCallsApi() {
        return getPhoneCtrl().getCallsApi();
    }

    public EAudioOutput getActiveOutputDevice() {
        // Maps the calls API output to the UI output type.
        return EAudioOutput.findByMediaInfo(getCallsApi().getOutputDevice());
    }


    public EnumSet<EAudioOutput> getSupportedOutputDevices() {
        EPhoneAudioOutput[] outputDevices = getCallsApi().getAvailableOutputDevices();
        EnumSet<EAudioOutput> output = EnumSet.noneOf(EAudioOutput.class);
        // Collecting into an EnumSet drops duplicates, so two phone outputs that map to the same
        // UI output count once and the set size can be smaller than countOutputDevices.
        for (EPhoneAudioOutput phoneAudioOutput : outputDevices) {
            output.add(EAudioOutput.findByMediaInfo(phoneAudioOutput));
        }
        return output;
    }

    /**
     * @return Account that is currently set as primary.
     */
    @Nullable
    Account getPrimaryAccount() {
        return getAccounts().getPrimaryAccount();
    }

    /**
     * Sets the account with the specified id as primary. Does nothing if no such account exists.
     */
    public void finishAccountSelection(int primaryAccountId) {
        final Account account = getAccounts().getAccount(primaryAccountId);
        if (account != null) {
            getAccounts().setPrimaryAccount(account);
        }
    }

    public Bundle getAccountSelectData() {
        // Filter 0 and the primary account id, or -1 when there is no primary account, are passed
        // under the keys shown.
        final Bundle extras = new Bundle(2);
        final Account account = getAccounts().getPrimaryAccount();
        extras.putInt("ACCOUNT_FILTER", 0);
        extras.putInt("ACCOUNT_ID", account != null ? account.getId() : -1);
        return extras;
    }

    public boolean lessThanTwoSipAccounts() {
        // True for zero or one enabled SIP account.
        return getAccounts().getAccounts(AccountsFilter.ENABLED_SIP).size() < 2;
    }


    /**
     * @return - icon resource id of the own presence status, or 0 if presence is disabled
     */
    public int getPresenceIcon() {
        return getSettings().getBool(ESetting.ImPresence) ? getOwnPresenceManager().getPresence().getStatus().getIconResourceId() : 0;
    }

    // endregion


    // region - PUBLIC modifiers

    public void setOutputDevice(EPhoneAudioOutput newOutput) {
        getCallsApi().setOutputDevice(newOutput, true);
    }

    public void toggleSpeaker() {
        getCallsApi().toggleSpeaker();
    }

    public void toggleMuteState() {
        // Nothing happens without an active call; the call's state is not checked here.
        if (getCallsApi().getActiveCall() != null) {
            boolean permissionAllow = PermissionHandler.
                    checkPermission(getContext(), Manifest.permission.RECORD_AUDIO);
            // With permission granted isMicMuted reflects only the controller state, so the mute
            // state is simply flipped; without it the permission is requested with code 113 and
            // the mute state is left unchanged.
            if (permissionAllow) {
                if (isMicMuted()) {
                    getCallsApi().setMicMuteState(false);
                } else {
                    getCallsApi().setMicMuteState(true);
                }
            } else {
                requestOnePermission(Manifest.permission.RECORD_AUDIO, 113, getString(R.string.tPermissionMicrophone));
            }
        }
    }

    public void onInputChanged(boolean microphoneIsMuted) {
        // Logging happens only in debug mode; the mute button is refreshed either way.
        if (ClientConfig.get().isDebugMode()) {
            debug("Media info changed: microphoneIsMuted is " + microphoneIsMuted);
        }
        updateMuteButton();
    }

    public void onOutputChanged(@NonNull EPhoneAudioOutput newOutput) {
        if (ClientConfig.get().isDebugMode()) {
            debug("Output is " + newOutput);
        }
        // An output change refreshes both buttons, since the mute button data is rebuilt as well.
        updateMuteButton();
        updateOutputButton();
    }

    // endregion


    // region - Helpers

    public boolean isPresenceChangingPossible() {
        final ImStatusChangePresenter.EditingIsPossible possible = getImStatusChangePresenterEditabilityDecider().canChangeAnything();
        // Only a missing account is reported to the user with a toast; a missing feature and any
        // other value return false silently.
        switch (possible) {
            case Yes:
                return true;
            case No_FeatureMissing:
                return false;
            case No_AcccountMissing:
                Toast.makeText(getContext(), R.string.tPresenceCannotBeChanged, Toast.LENGTH_LONG).show();
                return false;
            default:
                return false;
        }
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    public boolean isNotInCall() {
        final CallInfo call = getCallsApi().getActiveCall();
        // A call that is still reported but already ENDED counts as not being in a call.
        return (call == null) || (call.getState() == CallInfo.ECallState.ENDED);
    }

    public int countOutputDevices() {
        return getCallsApi().getAvailableOutputDevices().length;
    }

    public int getAccountBalanceTimeInterval() {
        // Read through Settings.get with the context rather than through the settings reader used
        // elsewhere in this class.
        return Settings.get(getContext()).getInt(ESetting.AccountBalanceTimeInterval);
    }

    public boolean isVoiceMailVisible() {
        // The setting hides the button, so its value is inverted.
        return !getSettings().getBool(ESetting.FeatureHideVoiceMailButton);
    }
// endregion


    // region - Injection helpers

    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private ImStatusChangePresenter.EditabilityDecider getImStatusChangePresenterEditabilityDecider() {
        return BriaSipGraph.INSTANCE.getImStatusChangePresenterEditabilityDecider();
    }

    private OwnPresenceManager getOwnPresenceManager() {
        return BriaGraph.INSTANCE.getOwnPresenceManager();
    }

    // endregion


    // region - Private helpers

    private ERegistrationState getSipState(Account account) {
        // A tunnel-enabled account short-circuits to Registered without reading its SIP channel.
        if(account.isStrettoTunnelAccountEnabled()) {
            return ERegistrationState.Registered;
        }
        return account.getChannelState(ERegistrationChannel.Sip).getState();
    }

    private ERegistrationState getPushState(Account account) {
        // SIP accounts prefer PublicPush over LegacyPush, XMPP accounts use XmppPush, and any
        // account type or missing channel not covered falls back to Unregistered.
        switch (account.getType()) {
            case Sip:
                if (account.channelExists(ERegistrationChannel.PublicPush)) {
                    return account.getChannelState(ERegistrationChannel.PublicPush).getState();
                } else if (account.channelExists(ERegistrationChannel.LegacyPush)) {
                    return account.getChannelState(ERegistrationChannel.LegacyPush).getState();
                } else {
                    return ERegistrationState.Unregistered;
                }
            case Xmpp:
                if (account.channelExists(ERegistrationChannel.XmppPush)) {
                    return account.getChannelState(ERegistrationChannel.XmppPush).getState();
                } else {
                    return ERegistrationState.Unregistered;
                }
            case SmsApi:
                return ERegistrationState.Unregistered;
            default:
                return ERegistrationState.Unregistered;
        }
    }

    // endregion
}
