/*
 * Drives the tablet call screen's view state on top of the shared call coordinator presenter. It
 * decides which call counts as active, remembers which minibar panel (chat or participants) is
 * selected, and computes visibility, enabled, checked, text and image values for the incoming-call
 * popup, the minibar, the drawer and the recording controls. Call events refresh the caller photo
 * first and then go to the base class. setActiveIcon recomputes the four minibar icon and
 * selection views and then fires one bulk update. The minibar drawables are built in onCreate, so
 * the image cases rely on onCreate having run; any view id not handled here goes to the base
 * class.
 */
package com.lanvino.voip.ui.call.presenters;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.im.IImData;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallInfo.ECallState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EMinibarIcon;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class CallTabletCoordinatorPresenter extends AbstractCallCoordinatorPresenter
{
    private static final String TAG = CallTabletCoordinatorPresenter.class.getSimpleName();

    /**
     * Currently selected minibar panel. Null means nothing has been chosen yet, and the chat icon
     * and chat selection views treat that the same as PANEL_IM being selected. It is cleared only
     * when it holds PANEL_PARTICIPANTS and a call ends; setActiveIcon never sets it back to null.
     */
    private EMinibarIcon mMinibarSelection;

    private IAccounts getAccounts()
    {
        return BriaGraph.INSTANCE.getAccounts();
    }

    private CollaborationController getCollaborationController(){
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    private int getCountOfUnreadMissedCalls() {
        // Blocks the calling thread until the missed-call stream emits its first value. If the
        // stream completes without emitting, 0 is returned instead.
        return BriaGraph.INSTANCE.getCallLogApi().getCountOfUnreadMissedCalls().blockingFirst(0);
    }

    private IImData getImData()
    {
        return BriaGraph.INSTANCE.getImData();
    }

    private ISettingsReader<ESetting> getSettings()
    {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * With more than one call, an outgoing call takes precedence over the active call
     */
    @Nullable
    @Override
    protected CallInfo getActiveCall()
    {
        // With zero or one call, the base class's most important call is used. Example: with one
        // held call plus one dialing call, the size is 2, so the dialing (outgoing) call is
        // returned.
        if (getCallsApi().getCalls().size() > 1)
        {
            return super.getOutgoingCall() != null ? super.getOutgoingCall() : super.getActiveCall();
        }
        return super.getMostImportantCall();

    }

    @Nullable
    public EMinibarIcon getActiveIcon()
    {
        return mMinibarSelection;
    }

    public boolean isCurrentCallWithBuddy()
    {
        // True only when the active call is neither a client nor a server conference, chat is
        // enabled, a chat account is active, and the call's contact is a buddy. A null active call
        // counts as non-conference, so the result then rests on isCallContactBuddy(null).
        CallInfo activeCall = getActiveCall();
        boolean isCallContactBuddy = isCallContactBuddy(activeCall);
        boolean isConferenceCall = activeCall != null && (activeCall.isConference() || activeCall.isServerConference());

        return !isConferenceCall && isChatEnabled() && hasActiveChatAccounts() && isCallContactBuddy;
    }

    @Override
    public void onActiveCallChanged(@NonNull CallInfo activeCall)
    {
        // Refreshes the photo for this call before handing the event to the base class;
        // onCallUpdated and onNewCall keep the same order.
        updatePhoto(activeCall);
        super.onActiveCallChanged(activeCall);
    }

    @Override
    public void onCallEnded(@NonNull CallInfo callinfo, boolean isForeground)
    {
        // Only a participants-panel selection is reset when a call ends, which returns the chat
        // icon and chat selection views to their default state. A PANEL_IM selection survives the
        // call ending.
        if (mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS)
        {
            mMinibarSelection = null;
        }
        super.onCallEnded(callinfo, isForeground);
    }

    @Override
    public void onCallUpdated(@NonNull CallInfo callinfo)
    {
        updatePhoto(callinfo);
        super.onCallUpdated(callinfo);
    }

    @Override
    @MainThread
    public void onCreate()
    {
        super.onCreate();
        // Builds the idle, active and selector drawables for every minibar icon once. The image
        // cases in updateViewProperties read them back through the getters.
        for (EMinibarIcon icon : EMinibarIcon.values())
        {
            icon.prepareIdleDrawable(getContext());
            icon.prepareActiveDrawable(getContext());
            icon.prepareSelectorDrawable(getContext());
        }
    }

    @Override
    public void onNewCall(@NonNull CallInfo callinfo, boolean isForeground)
    {
        updatePhoto(callinfo);
        super.onNewCall(callinfo, isForeground);
    }

    public void setActiveIcon(@Nullable EMinibarIcon element)
    {
        // A null argument is ignored rather than clearing the selection. Re-selecting the current
        // panel also does nothing, so the views are recomputed and an update fired only on a real
        // change.
        if (element == null)
        {
            return;
        }

        if (mMinibarSelection != element)
        {
            mMinibarSelection = element;
            updateViewProperties(R.id.call_activity_minibar_im_icon);
            updateViewProperties(R.id.call_activity_minibar_im_selection);
            updateViewProperties(R.id.activity_vccs_minibar_part_icon);
            updateViewProperties(R.id.activity_vccs_minibar_part_selection);
            fireAllViewPropertiesUpdated();
        }
    }

    /**
     * Adds custom logic for X close button for call_screen_incoming_container
     */
    @Override
    public boolean shouldHangupActiveCall()
    {
        ViewProperties incomingContainer = getViewProperties(R.id.call_screen_incoming_container);
        ViewProperties incomingCloseButton = getViewProperties(R.id.call_screen_incoming_collapse);

        // True when either the incoming container or its collapse button is checked.
        // updateViewProperties clears both flags once there is no incoming call, so this stops
        // returning true after that call is gone.
        return (incomingContainer.isChecked() || incomingCloseButton.isChecked());
    }

    /**
     * Updates the properties of the given view
     */
    @Override
    protected void updateViewProperties(@IdRes int viewId)
    {
        // These values are fetched once per update and shared by the cases, even by cases that
        // ignore them. Fetching the active call runs the multi-call precedence rule on every
        // update.
        ViewProperties prop = getViewProperties(viewId);
        CallInfo activeCall = getActiveCall();
        CallInfo incomingCall = getIncomingCall();
        boolean canUseVideoOptions = canUseVideoOptions();
        boolean isCollabChatAvailable = isCollabChatAvailable();
        switch (viewId)
        {
            case R.id.call_activity_minibar_toggles_container:
                ViewProperties drawerProps = getViewProperties(R.id.call_activity_drawer);
                // The toggle row may show only while the drawer is not open: its properties are
                // artificial, or it is not visible, disabled or unchecked. It also needs a collab
                // call or usable video options, otherwise it is GONE.
                boolean visible = (drawerProps.isArtificial()
                        || drawerProps.getVisibility() != View.VISIBLE
                        || !drawerProps.isEnabled()
                        || !drawerProps.isChecked());
                prop.setVisibility((visible && ( isCollabCall() || canUseVideoOptions) ) ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_incoming_container:
                prop.setVisibility(incomingCall != null ? View.VISIBLE : View.GONE);
                // Hiding the container alone would leave its checked flag set. Clearing it keeps
                // shouldHangupActiveCall from acting on a popup that no longer exists.
                if (incomingCall == null)
                    prop.setChecked(false);
                break;

            case R.id.call_screen_incoming_collapse:
                if (incomingCall == null)
                    prop.setChecked(false);
                break;

            case R.id.call_screen_incoming_status_account:
                String accountNickname;
                // The account is looked up only for an incoming call; with no call or an unknown
                // account the nickname stays empty.
                Account account = incomingCall == null ? null : getAccounts().getAccount(incomingCall.getAccountId());
                accountNickname = account != null ? account.getStr(EAccountSetting.AccountName) : "";
                // OUTGOING also passes this check, so the nickname variant of the label can appear
                // for an outgoing call too.
                boolean isIncoming = incomingCall != null && (incomingCall.getState() == ECallState.INCOMING
                        || incomingCall.getState() == ECallState.OUTGOING);
                boolean hasMultipleAccounts = getAccounts().getAccounts().size() > 1;
                boolean shouldDisplayAccountNickname = !TextUtils.isEmpty(accountNickname);

                // Example: two accounts, nickname "Work" and state INCOMING give the string with
                // the nickname. With one account, or with an empty nickname, the plain string is
                // used.
                if (hasMultipleAccounts && shouldDisplayAccountNickname && isIncoming)
                {
                    prop.setText(getString(R.string.tIncomingCallFromWithAccountNickname, accountNickname));
                }
                else
                {
                    prop.setText(getString(R.string.tIncomingCallFrom));
                }
                break;

            case R.id.call_screen_incoming_display_name:
                String displayName = incomingCall != null ? getCallDisplayName(incomingCall) : "";
                prop.setText(displayName);
                break;

            case R.id.call_screen_incoming_popup_answer:
                // Visibility is only ever set to VISIBLE here, and only when a call exists. With
                // no incoming call, the answer and decline buttons keep their previous visibility
                // and are just disabled.
                if (incomingCall != null)
                    prop.setVisibility(View.VISIBLE);
                prop.setEnabled(incomingCall != null);
                break;

            case R.id.call_screen_incoming_popup_decline:
                if (incomingCall != null)
                    prop.setVisibility(View.VISIBLE);
                prop.setEnabled(incomingCall != null);
                break;

            case R.id.call_screen_incoming_popup_message:
                boolean isCallContactBuddy = isCallContactBuddy(incomingCall);
                // Enabling needs a buddy contact and any chat account. Showing also needs an
                // incoming call and chat to be enabled.
                prop.setEnabled(isCallContactBuddy && hasChatAccounts());
                prop.setVisibility(incomingCall != null && isChatEnabled() && isCallContactBuddy ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_screen_arrow_up:
                boolean isCollabOnline = isCollabConnectionAvailable();
                boolean isConferenceCall = getCollaborationController().hasConferenceCall();
                // The up arrow is hidden only when the collaboration connection is online and no
                // conference call is running; in every other case it is visible.
                prop.setVisibility(isCollabOnline && !isConferenceCall ? View.GONE : View.VISIBLE);
                break;

            case R.id.call_screen_arrow_up_indicator:
                boolean isImPresenceOn = getSettings().getBool(ESetting.ImPresence);
                int numberOfUnreadMessages = 0;
                if (isImPresenceOn)
                {
                    IImData imData = getImData();
                    // Collab messages are subtracted so that only regular chat counts. With IM
                    // presence off, unread chat is taken as zero and only missed calls can show
                    // the indicator.
                    numberOfUnreadMessages = imData.getNumberOfUnreadMessages() - imData.getNumberOfUnreadCollabMessages();
                }
                // This call blocks until the missed-call count is available.
                int countOfUnreadMissedCalls = getCountOfUnreadMissedCalls();
                prop.setVisibility((numberOfUnreadMessages > 0 || countOfUnreadMissedCalls > 0) ? View.VISIBLE : View.GONE);
                break;

            case R.id.call_activity_minibar:
                boolean canUseCollabOptions = isCollabCall();
                // The minibar shows when VCCS controls apply (an active collab call with self in
                // the conference, and collab chat or video options), or when shouldShowBuddyChat
                // is false. Example: an active plain call with a buddy makes shouldShowBuddyChat
                // false, so the minibar is VISIBLE. With no active call, shouldShowBuddyChat is
                // true and shouldShowVccs is false, so the minibar is GONE.
                boolean shouldShowVccs = activeCall != null
                        && canUseCollabOptions
                        && isSelfInConference()
                        && (isCollabChatAvailable || canUseVideoOptions);
                boolean shouldShowBuddyChat = activeCall == null
                        || canUseCollabOptions // is vccs call
                        || (!isCurrentCallWithBuddy() && canUseVideoOptions == false);
                prop.setVisibility((shouldShowVccs || !shouldShowBuddyChat ? View.VISIBLE : View.GONE));
                break;

            case R.id.call_activity_drawer:
                // The drawer can be opened for collab chat or for chat with the current call's
                // buddy.
                prop.setEnabled(isCollabChatAvailable || isCurrentCallWithBuddy());
                break;

            case R.id.call_activity_minibar_im_icon:
                // PANEL_IM shows its active drawable when it is selected or when nothing is
                // selected yet; any other selection switches it to idle.
                if (mMinibarSelection != null && mMinibarSelection != EMinibarIcon.PANEL_IM)
                {
                    prop.setImageInstance(EMinibarIcon.PANEL_IM.getIdleDrawable());
                }
                else
                {
                    prop.setImageInstance(EMinibarIcon.PANEL_IM.getActiveDrawable());
                }
                break;
            case R.id.call_activity_minibar_im_selection:
                prop.setImageInstance(EMinibarIcon.PANEL_IM.getSelectorDrawable());
                prop.setVisibility(
                        (mMinibarSelection == null || mMinibarSelection == EMinibarIcon.PANEL_IM)
                        ? View.VISIBLE
                        : View.GONE);
                break;

            case R.id.call_activity_minibar_im_container:
                // The chat panel is shown when chat is enabled and either collab chat is
                // available, or the active call is with a buddy and is no longer INCOMING.
                boolean isChatAccountActiveAndOnline =
                        isChatEnabled()
                        && ((isCollabChatAvailable)
                            || (isCurrentCallWithBuddy()
                                && activeCall != null
                                && activeCall.getState() != ECallState.INCOMING));

                prop.setVisibility(isChatAccountActiveAndOnline ? View.VISIBLE : View.GONE);
                break;

            case R.id.activity_vccs_minibar_part_container:
                prop.setVisibility(isCollabCall() ? View.VISIBLE : View.GONE);
                break;

            case R.id.button_call_record_vccs_outer:
                // Starts from the configured call-text color and switches to the network-recording
                // color only for collab calls where network recording is possible. The icon is
                // re-tinted with that color on every update.
                int recordingColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorCallText));

                if (isCollabCall() && isNetworkRecordingPossible())
                {
                    recordingColor = getContext().getResources().getColor(R.color.network_recording_circle);
                }

                Drawable recordingDrawable = BriaGraph.INSTANCE.getColoring().colorDrawable(R.drawable.ic_record_circle, recordingColor);

                prop.setImageInstance(recordingDrawable);
                break;
            case R.id.button_call_record_vccs_container:

                // Collab calls that can network-record reflect the network recording state; all
                // other calls fall back to local recording. In both branches the button is enabled
                // only for an ACTIVE call that is on neither local nor remote hold.
                if (isCollabCall() && isNetworkRecordingPossible())
                {
                    prop.setVisibility(isNetworkRecordingPossible() ? View.VISIBLE : View.GONE);

                    prop.setEnabled(activeCall != null
                            && activeCall.getState() == ECallState.ACTIVE
                            && !activeCall.isLocalHold()
                            && !activeCall.isRemoteHold());

                    prop.setChecked(activeCall != null
                            && isNetworkRecording());
                }
                else
                {
                    prop.setVisibility(isRecordingPossible() ? View.VISIBLE : View.GONE);

                    prop.setEnabled(activeCall != null
                            && activeCall.getState() == ECallState.ACTIVE
                            && !activeCall.isLocalHold()
                            && !activeCall.isRemoteHold());

                    prop.setChecked(activeCall != null
                            && canStopRecording());
                }

                break;
            case R.id.activity_vccs_minibar_part_icon:
                // The participants icon is active only while its own panel is selected. Unlike the
                // chat icon, a null selection leaves it idle.
                if (mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS)
                {
                    prop.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getActiveDrawable());
                }
                else
                {
                    prop.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getIdleDrawable());
                }
                break;
            case R.id.activity_vccs_minibar_part_selection:
                prop.setImageInstance(EMinibarIcon.PANEL_PARTICIPANTS.getSelectorDrawable());
                prop.setVisibility(mMinibarSelection == EMinibarIcon.PANEL_PARTICIPANTS ? View.VISIBLE : View.GONE);
                break;
            default:
                super.updateViewProperties(viewId);
        }
    }
}
