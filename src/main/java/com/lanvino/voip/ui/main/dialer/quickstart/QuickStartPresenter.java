/*
 * Presenter for the dialer quick-start menu. onCreate builds the QuickStartDataProvider,
 * onSubscribe refreshes it and fires ITEM_LIST_CHANGED, and the view reads the items through
 * getQuickStartItemDataProvider. executeQuickStartItem handles built-in enum items and
 * executeCustomQuickStartItem handles branded ones; each places a call or triggers a controller
 * action, then fires EXECUTION_FINISHED with a result Bundle. Dial actions use the number stored
 * by setPhoneNumber, so that call must come first. Invite lookups for collaboration finish
 * asynchronously and report through their own events; the single pending subscription is disposed
 * when replaced and in onDestroy.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartDataProvider.EQuickStartItem;

import io.reactivex.disposables.Disposable;

public class QuickStartPresenter extends AbstractPresenter {

    private final static String TAG = "QuickStartPresenter";

    /**
     * Bundle keys for the EXECUTION_FINISHED payload: the success flag is always set, while the
     * title and message are set only on failure.
     */
    public static final String KEY_QUICK_START_RESULT = "KEY_QUICK_START_RESULT";
    public static final String KEY_ERROR_TITLE = "KEY_ERROR_TITLE";
    public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";

    /**
     * ITEM_LIST_CHANGED follows a refresh, NOTIFICATION carries a two-element title and message
     * array, and EXECUTION_FINISHED carries a result Bundle. The last two events carry the invite
     * text and the invite URL from the collaboration controller.
     */
    public enum Events implements IPresenterEventTypeEnum {
        ITEM_LIST_CHANGED,
        NOTIFICATION,
        EXECUTION_FINISHED,
        CALENDAR_INFO_READY,
        COPY_VCCS_URL_READY
    }

    /**
     * The number the user entered; processDial and callBack read it, and it stays null until
     * setPhoneNumber is called.
     */
    private String mPhoneNumber;
    private QuickStartDataProvider mQuickStartDataProvider;
    /**
     * At most one invite-URL request is tracked; starting a new one disposes the previous one, so
     * only the latest result fires an event.
     */
    private Disposable mInviteDisposable;

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private CollaborationController getCollaborationController() {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    private NetworkModule getNetworkModule() {
        return BriaGraph.INSTANCE.getNetworkModule();
    }

    private PhoneController getPhoneCtrl() {
        return BriaGraph.INSTANCE.getPhoneCtrl();
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * User is trying to dial the entered number.
     * Normalize the entered phone number, validate it and place a prefix call.
     * In case of any error a notification event is fired.
     */
    private boolean processDial() {
        boolean stripDash = getSettings().getBool(ESetting.StripDash);
        boolean formatting = getSettings().getBool(ESetting.FeaturePhoneNumberFormatting);

        String phoneNumber = PhoneNumberUtils.getCompletelyGoodPhoneNumber(mPhoneNumber, formatting, stripDash);
        // A number that fails both user-name and phone-number validation returns false here
        // without firing any notification.
        if (Validator.isValidUserName(phoneNumber) || Validator.isValidPhoneNumber(phoneNumber)) {
            boolean ok = getPhoneCtrl().prefixCall(phoneNumber, "", null);
            if (!ok) { //Error case
                BriaError error = getPhoneCtrl().getLastError();
                String title = Utils.Build.getApplicationName(getContext());
                // When the controller has recorded no error, a generic localized message is used
                // instead.
                String message = error != null ? error.getDescription() : getString(R.string.tUnknownError);

                firePresenterEvent(Events.NOTIFICATION, new String[]{title,message});
            }
            else if (getSettings().getBool(ESetting.FeatureGenband)) {
                // With the Genband feature on, call codes 100 and 101 add a please-wait
                // notification even though the call was placed.
                int cCode = getPhoneCtrl().getGenbandSpecificCallCode();
                if(cCode == 100 || cCode == 101) {
                    firePresenterEvent(Events.NOTIFICATION,
                                    new String[]{Utils.Build.getApplicationName(getContext()), getString(R.string.tCallInProgressWait)});
                }
            }

            return ok;
        }

        return false;
    }

    private void refreshItemList() {
        // The provider's list is rebuilt before the event so that listeners reading it see the new
        // items.
        mQuickStartDataProvider.refresh(getContext());
        firePresenterEvent(Events.ITEM_LIST_CHANGED);
    }

    public boolean callBack() {
        // Always returns true; the controller call's outcome is not checked here.
        getPhoneCtrl().callBack(mPhoneNumber);
        return true;
    }

    public void executeCustomQuickStartItem(CustomQuickStartMenuItem customQuickStartMenuItem) {
        // errorMessage is set only when a call was attempted, failed, and the controller recorded
        // an error; every other path, including having no primary account, reports success.
        final Account primaryAccount = getAccounts().getPrimaryAccount();

        String errorMessage = null;
        if (primaryAccount != null) {
            // Dials the item's code from the primary account and passes the item's display text
            // along with it.
            boolean placeCallResult = getPhoneCtrl().call(customQuickStartMenuItem.code,
					primaryAccount.getNickname(), customQuickStartMenuItem.displayText,
                    CallData.ECallType.Generic);
            if (!placeCallResult && getPhoneCtrl().getLastError() != null) {
                errorMessage = getPhoneCtrl().getLastError().getDescription();
            }
        }

        Bundle bundle = new Bundle ();
        if (errorMessage != null) {
            Log.e(TAG, "Quick Start failed for item " + customQuickStartMenuItem);
            bundle.putBoolean(KEY_QUICK_START_RESULT, false);
            bundle.putString(KEY_ERROR_TITLE, Utils.Build.getApplicationName(getContext()));
            bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
        } else {
            bundle.putBoolean(KEY_QUICK_START_RESULT, true);
        }

        firePresenterEvent(Events.EXECUTION_FINISHED, bundle);
    }

    public void executeQuickStartItem(EQuickStartItem item) {
        // CallBack and PrefixCall run their action first and return early, with no
        // EXECUTION_FINISHED event, only when it reports false. On success they fall through to
        // the switch, whose cases for them do nothing, so a success bundle is still fired.
        if (item == EQuickStartItem.CallBack) {
            if (!callBack()) {
                Log.e(TAG, "QuickStartItem " + item + " not handled");
                return;
            }
        } else if (item == EQuickStartItem.PrefixCall) {
            if (!prefixCall()) {
                Log.e(TAG, "QuickStartItem " + item + " not handled");
                return;
            }
        }

        boolean isCallGrabberEnabled = false;
        boolean isMeetMeConfEnabled = false;
        final Account primaryAccount = getAccounts().getPrimaryAccount();
        // The call-grabber and meet-me flags are read only from a registered primary account.
        // While they stay false, the matching cases leave errorMessage null and report success
        // without acting.
        if (primaryAccount != null && primaryAccount.getState() == ERegistrationState.Registered) {
            isCallGrabberEnabled = primaryAccount.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
            isMeetMeConfEnabled = primaryAccount.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
        } 
        // Used only as an argument to callGrabber.
        boolean isPushToVoIpEnabled = getPhoneCtrl().isVoIPOutgoingCallAvailable();
        
        String errorMessage = null;
        // Default title for failures; only PullCall replaces it, with a localized one.
        String errorTitle = "Error";
        switch (item) {
            case VoiceMail: {
                if (primaryAccount != null) {
                    // The returned string is treated as the error message, and null counts as
                    // success; having no primary account also leaves it null.
                    errorMessage = getPhoneCtrl().callVoiceMail(primaryAccount.getNickname());
                }
                break;
            }
            case PullCall:
                if (primaryAccount == null || !getPhoneCtrl().pullCall(primaryAccount.getNickname())) {
                    errorMessage = getString(R.string.tPullCallFailed);
                    errorTitle = getString(R.string.tPullCall);
                }
                break;
            case CallGrabber:
                if (isCallGrabberEnabled) {
                    // primaryAccount is non-null here, because the flag is set only inside the
                    // registered-account branch.
                    errorMessage = getPhoneCtrl().callGrabber(primaryAccount.getNickname(), isPushToVoIpEnabled);
                }
                break;
            case PushToCell:
                // Without a primary account an empty account name is passed; a false result maps
                // to a fixed English message.
                String accountName = (primaryAccount != null) ? primaryAccount.getNickname() : "";
                if (!getPhoneCtrl().pushToCell(accountName))
                    errorMessage = "Failed to place Cell Call!";
                break;
            case PushToVoip: {
                String nickname = (primaryAccount != null) ? primaryAccount.getNickname() : "";
                errorMessage = getPhoneCtrl().pushToVoIP(nickname);
                break;
            }
            case MeetMe:
                if (isMeetMeConfEnabled) {
                    errorMessage = getPhoneCtrl().meetMeConference(primaryAccount.getNickname());
                }
                break;
            case StartCollabConference:
                // Starts collaboration with a null argument, the same call startCollabAsHost
                // makes; nothing here sets an error.
                getCollaborationController().startCollaboration(null);
                break;
            case ScheduleCollabConference:
                // Disposing the earlier request stops its callback from firing after it is
                // replaced. Errors are only logged and produce no event. EXECUTION_FINISHED is
                // fired below as a success straight away, before the invite arrives.
                if (null != mInviteDisposable) {
                    mInviteDisposable.dispose();
                }
                mInviteDisposable = getCollaborationController().rx().getInviteUrl()
                    .subscribe(
                        invite -> firePresenterEvent(Events.CALENDAR_INFO_READY, invite.getTextInvite()),
                        e -> android.util.Log.e(TAG, "ScheduleCollabConference: ", e)
                    );
                break;
            case CopyConferenceLinkToClipboard:
                if (null != mInviteDisposable) {
                    mInviteDisposable.dispose();
                }
                // Follows the same pattern as scheduling, but the event carries the invite URL
                // instead of the text invite.
                mInviteDisposable = getCollaborationController().rx().getInviteUrl()
                    .subscribe(
                        invite -> firePresenterEvent(Events.COPY_VCCS_URL_READY, invite.getUrl()),
                        e-> android.util.Log.e(TAG, "CopyConferenceLinkToClipboard: ", e)
                    );
                break;
            case CallBack:
            // These were already handled before the switch; listing them keeps them out of the
            // default branch.
            case PrefixCall:
                break;
            // Reached by any constant without its own case: debug builds throw, while other builds
            // log a warning and still report success.
            default:
                String message = "Unknown QuickStart item: " + item;
                if (ClientConfig.get().isDebugMode()) {
                    throw new RuntimeException(message);
                } else {
                    Log.w(TAG, message);
                }
        }

        // A capacity of 4 covers the at most three keys put below.
        Bundle bundle = new Bundle(4);
        if (errorMessage != null) {
            Log.e(TAG, "Quick Start failed for item " + item);
            bundle.putBoolean(KEY_QUICK_START_RESULT, false);
            bundle.putString(KEY_ERROR_TITLE, errorTitle);
            bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
        } else {
            bundle.putBoolean(KEY_QUICK_START_RESULT, true);
        }

        firePresenterEvent(Events.EXECUTION_FINISHED, bundle);
    }

    public ISimpleDataProvider<IconizedListItem> getQuickStartItemDataProvider() {
        return mQuickStartDataProvider;
    }

    public boolean hasConference() {
        final boolean hasConference = getCollaborationController().hasConferenceCall();
        return hasConference;
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Needs the presenter's context. The provider's constructor fills the list once, and
        // onSubscribe refreshes it again.
        mQuickStartDataProvider = new QuickStartDataProvider(getContext(), getNetworkModule(),
                getCollaborationController(), getPhoneCtrl());
    }

    @Override
    public void onDestroy() {
        // Disposing any pending invite request stops its callback from firing events after
        // destruction.
        if (null != mInviteDisposable) {
            mInviteDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // Each subscribe rebuilds the list, so the view gets items that match the current call and
        // account state.
        refreshItemList();
    }

    public boolean prefixCall() {
        // Returns false for an invalid number or a failed call, as decided in processDial.
        return processDial();
    }

    public void setPhoneNumber(@NonNull String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void startCollabAsHost() {
        // Makes the same call as the StartCollabConference case, but fires no EXECUTION_FINISHED
        // event.
        getCollaborationController().startCollaboration(null);
    }
}
