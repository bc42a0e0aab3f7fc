/*
 * Builds the quick-start menu list for the dialer. refresh first adds branded custom items from
 * settings, then appends built-in items chosen from the current call state, the primary account's
 * settings, the network type and the collaboration state. The list is held in one field that
 * getItemAt and getItemsCount read through ISimpleDataProvider, and clean or destroy empty it. The
 * constructor already calls refresh, so the list is filled before any caller asks; later state
 * changes show up only after another refresh call.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

public class QuickStartDataProvider implements ISimpleDataProvider<IconizedListItem> {
    
    private static final String TAG = "QuickStartDataProvider";

    /**
     * Holds the custom items first, then the built-in items in the order
     * getAvailableQuickStartItems returns them; it is rebuilt from scratch on every refresh.
     */
    private List<IconizedListItem> mQuickStartItemList = new ArrayList<IconizedListItem>();
    private final NetworkModule mNetworkModule;
    private final @NonNull CollaborationController mCollaborationController;
    private final @NonNull PhoneController mPhoneController;
    private final QuickStartCustomItemsProvider mQuickStartCustomItemsProvider;

    public QuickStartDataProvider(@NonNull Context context, NetworkModule networkModule,
            @NonNull CollaborationController collaborationController,
                  @NonNull PhoneController phoneController) {
        mNetworkModule = networkModule;
        mCollaborationController = collaborationController;
        mPhoneController = phoneController;

        mQuickStartCustomItemsProvider = new QuickStartCustomItemsProvider(BriaGraph.INSTANCE.getSettings());
        refresh(context);
    }

    /**
     * Account-derived flags stay false and callingMode stays -1 unless the primary account exists
     * and is registered. In that case only pull call (which checks the account separately),
     * callback, prefix call, the collaboration items and VoiceMail can appear. The order of the
     * add calls sets the display order, and VoiceMail is always added last.
     */
    private List<EQuickStartItem> getAvailableQuickStartItems() {
        List<EQuickStartItem> availableQuickStartItemList = new ArrayList<EQuickStartItem>();

        int callCount = mPhoneController.getCallCount();
        boolean isPushedToCell = mPhoneController.isPushedToCell();
        boolean isVoIPOutgoingAvailable = mPhoneController.isVoIPOutgoingCallAvailable();

        Account primaryAccount = BriaGraph.INSTANCE.getAccounts().getPrimaryAccount();
        boolean isCallGrabberEnabled = false;
        boolean isMeetMeConfEnabled = false;
        boolean isPushToVoIPExtAvailable = false;
        boolean isPushToCellEnabled = false;
        int callingMode = -1;

        if (primaryAccount != null && primaryAccount.getState() == ERegistrationState.Registered) {
            isCallGrabberEnabled = primaryAccount.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
            isMeetMeConfEnabled = primaryAccount.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
            isPushToVoIPExtAvailable = primaryAccount.getBool(EAccountSetting.GenbandAccGrabCallEnabled);
            isPushToCellEnabled = primaryAccount.getBool(EAccountSetting.GenbandAccEnablePushToCell);
            callingMode = getCallingMode(primaryAccount);
        } else {
            Log.w(TAG, "Primary account is null or not registered!");
        }

        // primaryAccount is non-null here, because isMeetMeConfEnabled can only become true inside
        // the registered-account branch above.
        if (isMeetMeConfEnabled && isVoIPOutgoingAvailable && isMeetMeConfAllowed(callingMode)) {
            availableQuickStartItemList.add(EQuickStartItem.MeetMe);
            Log.d(TAG, "meet-me-conference Uri: " + primaryAccount.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri));
            Log.d(TAG, "meet-me-conference access code: " + primaryAccount.getStr(EAccountSetting.GenbandAccMeetMeAccessCode));
        }
        
        // With no calls, this either offers a move back to VoIP (when the call was pushed to cell)
        // or offers the call grabber. With one or more calls it offers push to cell. A negative
        // call count adds nothing here.
        if (callCount == 0) {
            if (isPushedToCell) {

                // callingMode > 0 excludes both the -1 default for an unregistered account and any
                // zero mode read from settings.
                if (isPushToVoIPExtAvailable && isVoIPOutgoingAvailable && callingMode > 0) {
                    availableQuickStartItemList.add(EQuickStartItem.PushToVoip);
                } else {
                    Log.w(TAG, "PushToVoIP is not available. Can not move back to VoIP!");
                }

            }
            else if (isCallGrabberEnabled && ((isVoIPOutgoingAvailable && callingMode > 0) || (callingMode == 2))) {
                // The call grabber is offered when outgoing VoIP is available with a positive
                // mode, or when the mode is exactly 2 whatever the VoIP state. For example, mode 2
                // with VoIP unavailable still adds it, while mode 1 with VoIP unavailable does
                // not.
                availableQuickStartItemList.add(EQuickStartItem.CallGrabber);
            }

        } else if (callCount >= 1) {
            if (isPushToCellEnabled) {
                availableQuickStartItemList.add(EQuickStartItem.PushToCell);
            }
        }

        // This needs the phone controller flag, a non-null account with pull call enabled, and a
        // non-empty hand-off number; the registration state is not checked here.
        boolean isPullCallEnabled = mPhoneController.isPullCallEnabled() && primaryAccount != null
                && primaryAccount.getBool(EAccountSetting.PullCallEnabled)
                && !TextUtils.isEmpty(primaryAccount.getStr(EAccountSetting.HandOffNumber));

        if (isPullCallEnabled) {
            availableQuickStartItemList.add(EQuickStartItem.PullCall);
        }

        boolean isCallbackEnabled = mPhoneController.isCallbackEnabled();
        if (isCallbackEnabled) {
            availableQuickStartItemList.add(EQuickStartItem.CallBack);
        }

        boolean isPrefixCallEnabled = mPhoneController.isPrefixCallingEnabled();
        if (isPrefixCallEnabled) {
            availableQuickStartItemList.add(EQuickStartItem.PrefixCall);
        }

        // When a conference call exists, start conference is offered only if the monitored
        // conference is known and this user is not its host. Without a conference call it is
        // always offered. Schedule and copy-link appear whenever collaboration is available.
        if(mCollaborationController.isCollabAvailable()) {
            SimpleVccsConference currentConference = mCollaborationController.getMonitoredConference();
            if (mCollaborationController.hasConferenceCall()) {
                if(null != currentConference && !currentConference.isHost()) {
                    availableQuickStartItemList.add(EQuickStartItem.StartCollabConference);
                }
            } else {
                availableQuickStartItemList.add(EQuickStartItem.StartCollabConference);
            }
            availableQuickStartItemList.add(EQuickStartItem.ScheduleCollabConference);
            availableQuickStartItemList.add(EQuickStartItem.CopyConferenceLinkToClipboard);
        }
        
        availableQuickStartItemList.add(EQuickStartItem.VoiceMail);

        return availableQuickStartItemList;
    }

    /**
     * On Wi-Fi the mode defaults to 1 and is replaced by the account's Wi-Fi calling mode only
     * when the Wi-Fi override setting is on. Any other connection type reads the mobile-data mode
     * directly. The result feeds the > 0 and == 2 checks in getAvailableQuickStartItems.
     */
    private int getCallingMode(Account primaryAccount) {
        int cmode;
        if (mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.WIFI) {
            cmode = 1;
            if (primaryAccount.getBool(EAccountSetting.GenbandAccEnableWifiCM))
                cmode = primaryAccount.getInt(EAccountSetting.GenbandAccWifiCallingMode);
        } else {
            cmode = primaryAccount.getInt(EAccountSetting.GenbandMobileDataCallingMode);
        }
        return cmode;
    }

    // Meet-me conference needs a positive calling mode other than 2
    private boolean isMeetMeConfAllowed(int callingMode) {

        // For example, mode 1 passes, while 2 and the unregistered default of -1 both fail.
        return callingMode > 0 && callingMode != 2;
    }

    @Override
    public void clean() {
        mQuickStartItemList.clear();
    }

    /**
     * destroy only empties the list; nothing else held here is released.
     */
    public void destroy() {
        clean();
    }

    @Override
    public IconizedListItem getItemAt(int index) {
        // There is no bounds check here, so an index outside 0 to getItemsCount()-1 makes the list
        // throw IndexOutOfBoundsException.
        return mQuickStartItemList.get(index);
    }

    @Override
    public int getItemsCount() {
        return mQuickStartItemList != null ? mQuickStartItemList.size() : 0;
    }

    /**
     * The list is cleared before rebuilding so that repeated calls do not duplicate entries.
     * Custom entries carry the CustomQuickStartMenuItem as their item object and built-in entries
     * carry the enum value, so the two kinds hold different types.
     */
    public void refresh(@NonNull Context context) {
        mQuickStartItemList.clear();

		List<CustomQuickStartMenuItem> itemsFromSettings = mQuickStartCustomItemsProvider.getCustomQuickStartItems();
		for (CustomQuickStartMenuItem item : itemsFromSettings) {
			// An icon name the map does not know yields null, which is stored as icon 0.
			Integer iconId = QuickStartCustomItemIconMap.INSTANCE.mapStringToId(item.icon);
			mQuickStartItemList.add(new IconizedListItem(item, item.displayText, iconId == null ? 0 : iconId, null));
		}

        List<EQuickStartItem> availableQuickStartItemList = getAvailableQuickStartItems();
        // This early return only skips the built-in loop; the custom items added above stay in the
        // list.
        if (availableQuickStartItemList.isEmpty()) {
            return;
        }

        for (EQuickStartItem QuickStartItem : availableQuickStartItemList) {
            // Labels are resolved from resources with the passed context at refresh time, so a
            // language change shows only after the next refresh.
            String displayText = context.getString(QuickStartItem.getStringId());
            mQuickStartItemList.add(new IconizedListItem(QuickStartItem, displayText, QuickStartItem.getIconId(), null));
        }
    }

    /**
     * Each constant pairs a string resource for its label with a drawable for its icon; CallBack
     * and PrefixCall use 0, which is not a valid resource id, so they have no icon.
     */
    public enum EQuickStartItem {
        StartCollabConference(R.string.tCollab_CreateNewConference, R.drawable.quickmenu_startconf),
        ScheduleCollabConference(R.string.tCollab_ScheduleConference, R.drawable.quickmenu_conference_schedule),
        CopyConferenceLinkToClipboard(R.string.tCollab_CopyConferenceLinkToClipboard, R.drawable.qickmenu_copylink),
        VoiceMail(R.string.tVoiceMail, R.drawable.btn_dialpad_voice_mail),
        CallGrabber(R.string.tCallGrabberItem, R.drawable.icon_callgrabber),
        PushToCell(R.string.tPushToCellItem, R.drawable.icon_pushcell),
        PushToVoip(R.string.tPushToVoIPItem, R.drawable.icon_callvoip),
        MeetMe(R.string.tMeetMeConferenceItem, R.drawable.ic_meet),
        PullCall(R.string.tPullCall, R.drawable.icon_pushcell),
        CallBack(R.string.tCallBack, 0),
        PrefixCall(R.string.tPrefixCall, 0);

        private int mStringId;
        private int mIconId;

        private EQuickStartItem(int stringId, int iconId) {
            mStringId = stringId;
            mIconId = iconId;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getStringId() {
            return mStringId;
        }
    }
}
