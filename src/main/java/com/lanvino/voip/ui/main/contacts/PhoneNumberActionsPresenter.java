/*
 * Builds the list of actions offered for one phone number (audio, prefix or video call, SMS,
 * transfer, callback) and carries out the one the user picks. The screen passes in the number,
 * contact name and type, and an account id through setConfiguration, which resolves the account
 * and rebuilds the list. The list lives in mItemList and the adapter reads it through
 * mItemDataProvider, so a clicked position maps straight to the CallType stored as that item's id.
 * onSubscribe rebuilds the list again, unless the last call action succeeded, in which case it
 * asks for dismissal. All results reach the view as Events fired through firePresenterEvent.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.helpers.DialPlanHelper;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.DialerScreen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhoneNumberActionsPresenter extends AbstractPresenter {
    // Types available for the call action
    public enum CallType {
        /**
         * Each constant is stored as the id of its list item, and onActionSelected casts that id
         * back to choose a handler; TYPE_CALL, TYPE_PREFIX and TYPE_VIDEO all go through call().
         */
        TYPE_CALL,
        TYPE_PREFIX,
        TYPE_VIDEO,
        TYPE_TRANSFER,
        TYPE_SEND_SMS,
        TYPE_CALLBACK
    }

    /*
     * Presenter events
     */
    public enum Events implements IPresenterEventTypeEnum {
        REFRESH_SCREEN,     //Data: null
        SHOW_INFO,          //Data: (String)
        SHOW_DIALER,        //<- confirm dialing is enabled. Data: (Bundle)
        DISMISS_DIALOG,     //Data: null
        GO_TO_CHAT,         //Data: (Bundle)
    }

    @Nullable
    private Contact.Type mContactType;
    /**
     * Passed to the phone controller with every call that call() places.
     */
    @Nullable
    private String mContactDisplayName;
    @Nullable
    private PhoneNumber mPhoneNumber;
    /**
     * Resolved in setConfiguration, falling back to the primary account; sendSMS may replace it
     * with an SMS API account, and later actions and list rebuilds then use that replacement.
     */
    @Nullable
    private Account mSelectedAccount;

    /**
     * Set once a call action succeeds, so the next subscribe closes the dialog instead of
     * rebuilding the list. Cleared again by that subscribe.
     */
    private boolean mActionSuccess;

    /**
     * Rebuilt in full by refreshPhoneActionList; its order is the display order and defines the
     * positions handed to onActionSelected.
     */
    @NonNull
    private List<IconizedListItem> mItemList = new LinkedList<>();
    /**
     * The adapter reads mItemList only through this provider; clean() empties the shared list, and
     * the next refresh fills it again.
     */
    @NonNull
    protected ISimpleDataProvider<IconizedListItem> mItemDataProvider = new ISimpleDataProvider<IconizedListItem>() {
        @Override
        public void clean() {
            mItemList.clear();
        }

        @Override
        public IconizedListItem getItemAt(int pos) {
            return mItemList.get(pos);
        }

        @Override
        public int getItemsCount() {
            return mItemList.size();
        }
    };

    /*
     * Singleton dependencies
     */
    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }
    private LicenseController getLicenseController() {
        return BriaGraph.INSTANCE.getLicenseController();
    }
    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }
    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }
    private VideoController getVideoController() {
        return BriaGraph.INSTANCE.getVideoController();
    }

    /*
     * Private
     */
    private boolean isAudioCallAvailable() {
        boolean hasVideoFeature = getLicenseController().checkFeature(EFeature.Video);
        boolean isVideoEnabled = getSettings().getBool(ESetting.VideoEnabled);
        Account primaryAccount = getAccounts().getPrimaryAccount();

        // Checks the primary account, not the selected one. Audio is offered when video is
        // unlicensed or globally off; otherwise only when a primary account exists and does not
        // have both VideoEnabled and AlwaysOfferVideo set. Example: licensed, setting on, primary
        // with both flags true gives false, so only the video entry remains. With no primary
        // account it also gives false.
        return !hasVideoFeature ||
                !isVideoEnabled ||
                primaryAccount != null &&
                !(primaryAccount.getBool(EAccountSetting.VideoEnabled) &&
                        primaryAccount.getBool(EAccountSetting.AlwaysOfferVideo));
    }

    private boolean isCallBackEnabled() {
        return getPhoneCtrl().isCallbackEnabled();
    }

    private boolean isPrefixCallEnabled() {
        // Needs a selected account plus both the feature flag and the user setting for custom
        // prefix calling.
        return mSelectedAccount != null &&
                getSettings().getBool(ESetting.FeatureCustomPrefixCalling) &&
                getSettings().getBool(ESetting.CustomPrefixCallingEnabled);
    }

    private boolean isSendSMSEnabled() {
        return mSelectedAccount != null &&
                mSelectedAccount.getBool(EAccountSetting.IsSMS) &&
                getSettings().getBool(ESetting.Sms);
    }

    private boolean isSmsApiAccountPresent() {
        List<Account> smsApiAccounts = getAccounts().getAccounts(
                (Account a) -> (a.getType() == EAccountType.SmsApi) && (a.isEnabled())
        );

        // Only the first matching SMS API account is checked for IsSMS, and the global Sms setting
        // must also be on.
        return smsApiAccounts.size() > 0 &&
                smsApiAccounts.get(0).getBool(EAccountSetting.IsSMS) &&
                getSettings().getBool(ESetting.Sms);
    }

    private boolean isTransferCallEnabled() {
        EGuiVisibility showTransfer = ClientConfig.get().getGuiVisibility(EGuiElement.CallControlTransfer);

        // Transfer is only offered while exactly one call exists, the phone is in a call, and the
        // transfer control is not hidden.
        if (showTransfer != EGuiVisibility.Hidden && getPhoneCtrl().getCallCount() == 1
                && getPhoneCtrl().getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall) {
            CallData currentCall = getPhoneCtrl().getCallListCopy().get(0);

            // The single call must belong to the selected account, matched by nickname, so picking
            // another account in the account picker hides this entry.
            return mSelectedAccount != null && currentCall.getAccountNickname().equals(mSelectedAccount.getNickname());
        }

        return false;
    }

    private boolean isVideoCallEnabled() {
        return mSelectedAccount != null && getVideoController().isVideoEnabled(mSelectedAccount);
    }

    private void refreshPhoneActionList() {
        if (mPhoneNumber == null) {
            return;
        }

        // ShowUriDomain only affects the label text; call() and the other actions read getNumber()
        // without this flag.
        final boolean showUri = getSettings().getBool(ESetting.ShowUriDomain);
        final String number = mPhoneNumber.getNumber(showUri);

        // Cleared first so repeated refreshes (from setConfiguration and onSubscribe) do not
        // duplicate entries.
        mItemList.clear();

        if (isAudioCallAvailable()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_CALL, getString(R.string.tCallNumber) + " " + number, R.drawable.ic_dialog_calls, null));
        }
        if (isPrefixCallEnabled()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_PREFIX, getString(R.string.tPrefixCall) + " " + number, R.drawable.ic_dialog_calls, null));
        }
        if (isVideoCallEnabled()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_VIDEO, getString(R.string.tVideoNumber) + " " + number, R.drawable.ic_dialog_video, null));
        }
        // Offered when the selected account can send SMS or any enabled SMS API account exists;
        // sendSMS then prefers the SMS API account when FeatureSMSApi is on.
        if (isSendSMSEnabled() || isSmsApiAccountPresent()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_SEND_SMS, getString(R.string.tSendSms), R.drawable.ic_dialog_sms, null));
        }
        if (isTransferCallEnabled()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_TRANSFER, getString(R.string.callTransferLog) + " " + number, R.drawable.btn_transfer__comm_log_details, null));
        }
        if (isCallBackEnabled()) {
            mItemList.add(new IconizedListItem(CallType.TYPE_CALLBACK, getString(R.string.tCallBack) + " " + number, R.drawable.ic_dialog_calls, null));
        }

        // The screen answers REFRESH_SCREEN by notifying the adapter and updating the account
        // label and picker button.
        firePresenterEvent(Events.REFRESH_SCREEN);
    }

    /*
     * Protected
     */
    protected void call(@NonNull CallType type) {
        // Both a number and an account are required; without either, nothing happens and no event
        // is fired.
        if (mPhoneNumber == null || mSelectedAccount == null) {
            return;
        }

        String targetNumber = mPhoneNumber.getNumber();
        // Only ordinary phone numbers are sanitized; softphone-subtype numbers, SIP addresses and
        // custom IM entries are dialed exactly as stored.
        if (mPhoneNumber.getSubType() != PhoneNumber.SOFTPHONE_CODE &&
                mPhoneNumber.getMainType() != PhoneNumber.MainType.SIP_ADDRESS &&
                mPhoneNumber.getMainType() != PhoneNumber.MainType.IM_CUSTOM) {
            targetNumber = Validator.getSanitizedPhoneNumber(targetNumber);
        }
        String callingAccount = mSelectedAccount.getNickname();

        switch (type) {
            case TYPE_CALL:
                // With confirm dialing, no call is placed here; the number goes to the dialer
                // through SHOW_DIALER and the action counts as a success.
                if (getSettings().getBool(ESetting.FeatureConfirmDialing)) {
                    Bundle bundle = new Bundle(1);
                    bundle.putString(DialerScreen.Companion.getKEY_DIAL_NUMBER(), targetNumber);
                    firePresenterEvent(Events.SHOW_DIALER, bundle);
                    mActionSuccess = true;
                } else {
                    mActionSuccess =
                            getPhoneCtrl().call(targetNumber, callingAccount, mContactDisplayName, CallData.ECallType.Generic);
                }
                break;
            case TYPE_PREFIX:
                mActionSuccess =
                        getPhoneCtrl().prefixCall(targetNumber, callingAccount, mContactDisplayName);
                break;
            case TYPE_VIDEO:
                mActionSuccess =
                        getPhoneCtrl().callVideo(targetNumber, callingAccount, mContactDisplayName);
                break;
        }
        // On failure, the controller's last error is shown if one exists, and nothing is shown
        // otherwise. On success mActionSuccess stays true, so the next onSubscribe dismisses
        // instead of rebuilding.
        if (!mActionSuccess) {
            BriaError lastErr = getPhoneCtrl().getLastError();
            if (lastErr != null) {
                firePresenterEvent(Events.SHOW_INFO, lastErr.getDescription());
            }
        } else {
            //actions is a success - dismiss
            firePresenterEvent(Events.DISMISS_DIALOG);
        }
    }

    protected void callBack() {
        if (mPhoneNumber != null) {
            // Sends the stored number without the sanitizing that call() applies, and fires no
            // event.
            getPhoneCtrl().callBack(mPhoneNumber.getNumber());
        }
    }

    @NonNull
    public String getActiveAccountName() {
        // Returns an empty string without an account, so the label shows blank.
        if (mSelectedAccount != null) {
            return getString(R.string.tActiveAccount, mSelectedAccount.getStr(EAccountSetting.AccountName));
        }
        return "";
    }

    /*
     * Public
     */
    @NonNull
    public ISimpleDataProvider<IconizedListItem> getListDataProvider() {
        return mItemDataProvider;
    }

    public boolean isAccountPickerVisible() {
        // The picker button is shown only when more than one active SIP account exists.
        return getAccounts().getAccounts(AccountsFilter.ACTIVE_SIP).size() > 1;
    }

    public void onActionSelected(int position) {
        // The position must index the current mItemList; the cast holds because
        // refreshPhoneActionList gives every item a CallType id.
        CallType type = (CallType) mItemDataProvider.getItemAt(position).id;

        switch (type) {
            case TYPE_CALL:
            case TYPE_PREFIX:
            case TYPE_VIDEO:
                call(type);
                break;

            case TYPE_TRANSFER:
                transferCall();
                break;

            case TYPE_SEND_SMS:
                sendSMS();
                break;

            case TYPE_CALLBACK:
                callBack();
                break;
        }
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();

        // A pending success flag is consumed once: it is reset, and the dialog is closed instead
        // of the list being rebuilt.
        if (mActionSuccess) {
            mActionSuccess = false;
            firePresenterEvent(Events.DISMISS_DIALOG);
        } else {
            refreshPhoneActionList();
        }
    }

    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();
    }

    protected void sendSMS() {
        // When the SMS API feature is on, the first enabled SMS API account with IsSMS replaces
        // mSelectedAccount, and it stays selected afterwards.
        if (getSettings().getBool(ESetting.FeatureSMSApi)) {
            List<Account> smsApiAccounts = getAccounts().getAccounts(
                    (Account a) -> (a.getType() == EAccountType.SmsApi) && a.getBool(EAccountSetting.IsSMS) && a.isEnabled()
            );
            if (smsApiAccounts.size() > 0) {
                mSelectedAccount = smsApiAccounts.get(0);
            }
        }

        // Messages are only sent through a registered account; otherwise SHOW_INFO explains why.
        if (mSelectedAccount == null || mPhoneNumber == null || mSelectedAccount.getState() != ERegistrationState.Registered) {
            /*
             * If account not registered or has been unregistered, should not use it for sending messages, but
             * should inform user that no accounts for sending SMS were found.
             */
            String description = "";
            // Without a context the description stays empty, but SHOW_INFO still fires.
            if (getContext() != null) {
                // When registration is Wi-Fi-only and the connection is not Wi-Fi, the Wi-Fi
                // message is shown instead of the no-SMS-account one.
                if (getSettings().getBool(ESetting.FeatureWifiOnlyRegistration)
                        && BriaGraph.INSTANCE.getNetworkModule().getConnectionType() != INetworkObserver.ENetworkType.WIFI) {
                    description = getContext().getString(R.string.tNotConnectedToWiFi);
                } else {
                    description = getContext().getString(R.string.tNoBuddiesToastAccountsSMS);
                }
            }

            firePresenterEvent(Events.SHOW_INFO, description);

        } else {
            String accountNickname = mSelectedAccount.getNickname();

            Bundle bundle = new Bundle();
            // This bundle travels with GO_TO_CHAT and the screen forwards it unchanged to the
            // conversation screen.
            bundle.putString("KEY_ACCOUNT", accountNickname);
            ArrayList<String> smsNumbers = new ArrayList<>();
            if (mSelectedAccount.getType() == EAccountType.SmsApi) {
                bundle.putInt("CONVERSATION_TYPE", ChatType.SMS_API.getTypeId());
            } else {
                bundle.putInt("CONVERSATION_TYPE", ChatType.SMS.getTypeId());
            }

            String number = mPhoneNumber.getNumber();
            if (mSelectedAccount.getType() == EAccountType.SmsApi) {
                String dialPlan = DialPlanHelper.applyDialPlan(number, mSelectedAccount);
                // For SMS API accounts the dial plan result is written back into mPhoneNumber, so
                // later actions on this same object see the dialed form.
                mPhoneNumber.setNumber(dialPlan);
                smsNumbers.add(ImpsUtils.getSanitizedSMSNumber(mPhoneNumber, mSelectedAccount));
            } else {
                smsNumbers.add(ImpsUtils.getSanitizedSMSNumber(mPhoneNumber, mSelectedAccount));
            }

            bundle.putStringArrayList("SMS_NUMBERS", smsNumbers);

            firePresenterEvent(Events.GO_TO_CHAT, bundle);
        }
    }

    public void setConfiguration(int accountId, @Nullable PhoneNumber number,
                                 @Nullable String contactName, @Nullable Contact.Type type) {
        // Called again when the user picks another account, and each call rebuilds the action list
        // immediately.
        mPhoneNumber = number;
        mContactDisplayName = contactName;
        mContactType = type;

        mSelectedAccount = getAccounts().getAccount(accountId);
        // The screen passes -1 when no account id was given; whenever the lookup yields null, the
        // primary account is used.
        if (mSelectedAccount == null) {
            mSelectedAccount = getAccounts().getPrimaryAccount();
        }

        refreshPhoneActionList();
    }

    protected void transferCall() {
        if (mPhoneNumber == null) {
            return;
        }

        // Dismiss the screen so that it does not stay on stack
        firePresenterEvent(Events.DISMISS_DIALOG);

        // An empty nickname is passed when there is no selected account.
        String accountNickname = mSelectedAccount != null ? mSelectedAccount.getNickname() : "";
        // With any call count other than one, nothing further happens after the dismissal.
        if (getPhoneCtrl().getCallCount() == 1) {
            final CallData call = getPhoneCtrl().getCallListCopy().get(0);

            if (call.isTransferPossible()) {
                getPhoneCtrl().transfer(call.getCallId(), mPhoneNumber.getNumber(), accountNickname, false);
            } else {
                firePresenterEvent(Events.SHOW_INFO, getString(R.string.tPhoneTabTransferNotPossible));
            }
        }
    }
}
