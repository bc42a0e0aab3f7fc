/*
 * Runs the tablet in-call screen: the video screen sits in the main container, and a slide-out
 * drawer holds either the in-call chat or the participant list. A left-edge minibar opens that
 * drawer. The screen also has an incoming-call popup that can collapse, a DTMF popup anchored to
 * the keypad button, and toggles for the media previews. UI state lives in presenter-held
 * ViewProperties keyed by view id: click handlers and the drawer listener change those properties,
 * and applyViewProperties pushes them onto the views, animating where needed. goTo records which
 * screen each container shows so getVisibleScreens can report it. onCreate registers the drawer
 * listener and onDestroy removes it.
 */
package com.lanvino.voip.ui.call.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.EMinibarIcon;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.MediaPreview;
import com.lanvino.voip.ui.call.presenters.CallTabletCoordinatorPresenter;

import java.util.HashSet;
import java.util.Set;

/**
 * The Presenter type parameter is bounded by CallTabletCoordinatorPresenter, and getPresenterClass
 * casts that class to the generic type.
 */
@Layout(R.layout.call_activity_coordinator_v2)
public class CallTabletCoordinatorScreen<Presenter extends CallTabletCoordinatorPresenter> extends AbstractCallCoordinatorScreen<Presenter> {

    /**
     * Dialog id shared by showDialog, dismissDialog and createDialog; createDialog builds the DTMF
     * popup only when it receives this id, and hands any other id to the base class.
     */
    private static final int POPUP_DTMF = 10485760 + 1;
    /**
     * Branded form of the screen last placed in mMainContainer by goTo (VIDEO or VIDEO_TABLET); it
     * is null until the first such goTo, and getVisibleScreens adds it only when set.
     */
    @Nullable IScreenEnum mainContainerScreen;
    /**
     * Branded form of the screen last placed in the drawer's mNavigationContainer (CONVERSATION or
     * COLLAB_PARTICIPANT_LIST); set only in goTo and read by getVisibleScreens.
     */
    @Nullable IScreenEnum navigationContainerScreen;

    /**
     * Its click is handled in onClick, which finishes the hosting activity rather than navigating
     * back within the screen.
     */
    @Clickable
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    @InjectView(R.id.call_screen_arrow_up)
    private ImageView mBackButton;

    @InjectView(R.id.call_screen_arrow_up_indicator)
    private View mBackIndicator;

    @Clickable
    @InjectView(R.id.call_screen_contact_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mChevron;

    /**
     * applyViewProperties rotates this button by 180 degrees while the incoming popup is collapsed
     * and back to 0 when it is expanded.
     */
    @Clickable
    @InjectView(R.id.call_screen_incoming_collapse)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCollapseExpandButton;

    /**
     * Slides vertically in applyViewProperties; it becomes INVISIBLE only when its hide animation
     * ends.
     */
    @InjectView(R.id.call_screen_incoming_container)
    private ViewGroup mIncomingPopupContainer;

    /**
     * Its height is the translationY offset used when the incoming popup is collapsed.
     */
    @InjectView(R.id.call_screen_incoming_content_wrapper)
    private ViewGroup mIncomingPopupContent;

    /**
     * The avatar is refreshed in onStart and again whenever the presenter reports
     * CONTACT_PHOTO_LOADED.
     */
    @InjectView(R.id.call_screen_incoming_avatar)
    private ImageView mIncomingAvatar;

    @Clickable
    @InjectView(R.id.call_screen_incoming_popup_message)
    private ImageView mQuickResponseButton;

    /**
     * Passed to startCallAnswer when clicked; unlike the decline path, which receives the whole
     * popup container, this passes the button itself.
     */
    @Clickable
    @InjectView(R.id.call_screen_incoming_popup_answer)
    protected ImageView mAnswerButton;

    @Clickable
    @InjectView(R.id.call_screen_incoming_popup_decline)
    private ImageView mDeclineButton;

    @ColorView(fore = ESetting.ColorCallText, tag = 5)
    @InjectView(R.id.call_screen_incoming_status_account)
    private TextView mIncomingCallStatus;

    @ColorView(fore = ESetting.ColorCallText, tag = 5)
    @InjectView(R.id.call_screen_incoming_display_name)
    private TextView mIncomingDisplayName;

    @Clickable
    @InjectView(R.id.call_screen_swap)
    private ImageView mSwapCalls;

    @InjectView(R.id.call_control_panel_layout)
    private ViewGroup mCallPanelContainer;

    @Clickable
    @InjectView(R.id.button_mute)
    private TwoStateImageView mCallMute;

    /**
     * Besides opening the DTMF popup, this view is the anchor that createDialog attaches the
     * popup's arrow to.
     */
    @Clickable
    @InjectView(R.id.dtmf_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCallDtmf;

    @Clickable
    @InjectView(R.id.button_hold)
    private TwoStateImageView mCallHold;

    @Clickable
    @InjectView(R.id.merge_call_button)
    private ImageView mCallMergeCalls;

    @Clickable
    @InjectView(R.id.add_call_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCallAddCall;

    @Clickable
    @InjectView(R.id.output_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCallOutput;

    @Clickable
    @InjectView(R.id.menu_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCallMenu;

    @Clickable
    @InjectView(R.id.split_call_button)
    private ImageView mCallSplitConference;

    @Clickable
    @InjectView(R.id.call_screen_hangup)
    private ImageView mHangup;

    @InjectView(R.id.call_screen_top_bar_layout)
    private ViewGroup mTitleBarContainer;

    /**
     * Hidden while the drawer is open and shown again when it closes, through the drawer listener.
     */
    @InjectView(R.id.call_screen_footer_container)
    private ViewGroup mFooterButtonsContainer;

    @Clickable
    @InjectView(R.id.padlock_button)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mPadlock;

    @ColorView(fore = ESetting.ColorCallText, tag = 5)
    @InjectView(R.id.call_screen_timer)
    private TextView mCallTimer;

    @ColorView(fore = ESetting.ColorCallText, tag = 5)
    @InjectView(R.id.call_screen_call_state)
    private TextView mCallState;

    @ColorView(fore = ESetting.ColorCallText, tag = 5)
    @InjectView(R.id.call_screen_display_name)
    private TextView mCallDisplayName;

    @Clickable
    @InjectView(R.id.call_screen_voice_mail)
    public ImageView mVoiceMail;

    @InjectView(R.id.call_screen_voice_push_container)
    private ViewGroup mVoicePushContainer;

    @Clickable
    @InjectView(R.id.call_screen_push_to_cell)
    public ImageView mPushToCell;

    @Clickable
    @InjectView(R.id.call_screen_local_video_toggle)
    private TwoStateImageView mToggleLocalVideo;

    @Clickable
    @InjectView(R.id.call_screen_remote_video_toggle)
    private TwoStateImageView mToggleRemoteVideo;

    @Clickable
    @InjectView(R.id.call_screen_screenshare_toggle)
    private TwoStateImageView mToggleScreenShare;

    /**
     * Hidden together with the footer while the drawer is open.
     */
    @InjectView(R.id.call_activity_minibar_toggles_container)
    private LinearLayout mToggleButtonsContainer;

    @InjectView(R.id.call_activity_main_container)
    private ViewGroup mMainContainer;

    /**
     * Hosts the drawer screen. Its tag is read as a screen name when pausing or resuming that
     * screen.
     */
    @InjectView(R.id.call_activity_navigation_container)
    private ViewGroup mNavigationContainer;

    /**
     * Slides horizontally off the left edge when hidden; see applyViewProperties.
     */
    @InjectView(R.id.call_activity_minibar)
    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    private ViewGroup mMinibar;

    /**
     * Toggles the drawer with the in-call chat; see onClick.
     */
    @Clickable
    @ColorView(back = ESetting.ColorBrandDefault)
    @InjectView(R.id.call_activity_minibar_im_container)
    private ViewGroup mMinibarIm;

    @InjectView(R.id.call_activity_minibar_im_icon)
    private ImageView mMinibarImIcon;

    @InjectView(R.id.call_activity_minibar_im_selection)
    private ImageView mMinibarImSelector;

    @ColorView(back = ESetting.ColorCallNavBar, tag = 5)
    @InjectView(R.id.call_screen_header)
    private ViewGroup mHeaderContainer;

    /**
     * Toggles the drawer with the participant list.
     */
    @InjectView(R.id.activity_vccs_minibar_part_container)
    @ColorView(back = ESetting.ColorBrandDefault)
    @Clickable
    private ViewGroup mMinibarParticipants;

    @InjectView(R.id.activity_vccs_minibar_part_icon)
    private ImageView mMinibarParticipantsIcon;

    @InjectView(R.id.activity_vccs_minibar_part_selection)
    private ImageView mMinibarParticipantsSelector;

    @InjectView(R.id.activity_vccs_minibar_part_added)
    private TextView mNewParticipantsIndicator;

    @InjectView(R.id.activity_vccs_minibar_part_removed)
    private TextView mLeftParticipantsIndicator;

    /**
     * Either this id or the blinking indicator below, when applied as checked, starts the
     * indicator blinking.
     */
    @InjectView(R.id.activity_vccs_minibar_part_recording_icon_outer)
    private ImageView mParticipantsNetworkRecordingIndicator;
    @InjectView(R.id.activity_vccs_minibar_part_recording)
    private BlinkImageView mParticipantsRecordingIndicator;

    @InjectView(R.id.call_activity_minibar_new_im_count)
    private TextView mUnreadImIndicator;

    /**
     * mDrawerListener keeps this drawer in sync with the presenter's ViewProperties.
     */
    @InjectView(R.id.call_activity_drawer)
    private DrawerLayout mDrawerLayout;

    @Clickable
    @InjectView(R.id.call_screen_camera_front_back)
    @ColorView(back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
    private ImageView mCameraFrontBack;

    @Clickable
    @InjectView(R.id.call_screen_send_video_toggle)
    private TwoStateImageView mCameraOnOff;

    @InjectView(R.id.button_call_record_vccs_outer)
    @ColorView(fore = ESetting.ColorCallText)
    private ImageView mRecordIcon;

    /**
     * Blinks while the record container's properties are checked.
     */
    @InjectView(R.id.button_call_record_vccs_inner)
    private BlinkImageView mRecordDot;

    @Clickable
    @InjectView(R.id.button_call_record_vccs_container)
    @ColorView(back = ESetting.ColorBrandDefault)
    private ViewGroup mRecordContainer;

    @Clickable
    @InjectView(R.id.button_mute_vccs_container)
    @ColorView(back = ESetting.ColorBrandDefault)
    private ViewGroup mVccsMuteContainer;

    @InjectView(R.id.button_mute_vccs_icon)
    private ImageView mVccsMuteMainIcon;

    @InjectView(R.id.button_mute_vccs_overlay)
    private ImageView mVccsMuteOverlayIcon;

    /**
     * Mirrors the drawer's open state into presenter ViewProperties: the drawer's checked flag,
     * plus the visibility of the minibar toggles and the footer. It also pauses or resumes the
     * screen shown in the drawer. onCreate reads the checked flag to decide which screen to put
     * back into the drawer.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerClosed(View drawerView) {
            // Each property change is followed by applyViewProperties, because changing the
            // presenter copy alone does not update the view.
            getPresenter().getViewProperties(R.id.call_activity_drawer).setChecked(false);
            getPresenter().getViewProperties(R.id.call_activity_minibar_toggles_container).setVisibility(View.VISIBLE);
            applyViewProperties(R.id.call_activity_minibar_toggles_container);
            getPresenter().getViewProperties(R.id.call_screen_footer_container).setVisibility(View.VISIBLE);
            applyViewProperties(R.id.call_screen_footer_container);
            // Pauses the drawer screen so it stops acting as the foreground screen while it is
            // off-screen.
            changeDrawerScreenResumedState(false);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            getPresenter().getViewProperties(R.id.call_activity_drawer).setChecked(true);
            getPresenter().getViewProperties(R.id.call_activity_minibar_toggles_container).setVisibility(View.GONE);
            applyViewProperties(R.id.call_activity_minibar_toggles_container);
            getPresenter().getViewProperties(R.id.call_screen_footer_container).setVisibility(View.GONE);
            applyViewProperties(R.id.call_screen_footer_container);

            // Opening on the participants panel tells the presenter that pending participant
            // changes have been seen; opening on chat does not.
            if (getPresenter().getActiveIcon() == EMinibarIcon.PANEL_PARTICIPANTS) {
                getPresenter().markParticipantChangesSeen();
            }

            changeDrawerScreenResumedState(true);
        }
    };

    /**
     * Finds the drawer screen by the container's tag string and pauses or resumes it through the
     * screen manager. If no screen has that name, it does nothing.
     */
    private void changeDrawerScreenResumedState(boolean resumed) {
        final String name = String.valueOf(mNavigationContainer.getTag());
        AbstractScreen screen = mScreenManager.findScreenByName(name);
        if (screen != null) {
            if (resumed) {
                mScreenManager.resumeScreen(screen.getDescriptor(), false);
            } else {
                mScreenManager.pauseScreen(screen.getDescriptor(), false);
            }
        }
    }

    /**
     * Hides whatever screen the navigation container holds; called when the drawer's properties
     * are applied as disabled.
     */
    private void removeDrawerScreen() {
        mScreenManager.hide(mNavigationContainer);
    }

    /**
     * The base class handles the click first. This switch then adds the tablet-only actions, and
     * ids it does not list get nothing extra here.
     */
    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.call_screen_arrow_up:
                getActivity().finish();
                break;
            case R.id.dtmf_button:
                showDialog(POPUP_DTMF);
                break;
            case R.id.call_activity_minibar_im_container:
            {
                final EMinibarIcon activeIcon = getPresenter().getActiveIcon();
                // The drawer closes only when it is open and already showing chat, or when no icon
                // is active. If it is open on participants, a click loads the conversation into it
                // and leaves it open. If it is closed, the click loads chat and opens it.
                if (mDrawerLayout.isDrawerOpen(Gravity.START) && (activeIcon == null || activeIcon == EMinibarIcon.PANEL_IM)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    flow(getPresenter().getInCallChatBundle()).goTo(ECallScreenList.CONVERSATION);
                    getPresenter().setActiveIcon(EMinibarIcon.PANEL_IM);
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;
            }
            case R.id.activity_vccs_minibar_part_container:
            {
                // Mirror of the chat case. A null active icon counts as not showing participants,
                // so the click loads the list and opens the drawer.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START) || getPresenter().getActiveIcon() != EMinibarIcon.PANEL_PARTICIPANTS) {
                    flow().goTo(ECallScreenList.COLLAB_PARTICIPANT_LIST);
                    getPresenter().setActiveIcon(EMinibarIcon.PANEL_PARTICIPANTS);
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
                break;
            }
            case R.id.button_call_record_vccs_container:
                // Network recording on a collaboration call is a simple on/off toggle. Otherwise
                // local recording starts if the presenter allows it and stops in every other case.
                if (getPresenter().isNetworkRecordingPossible() && getPresenter().isCollabCall()) {
                    if (!getPresenter().isNetworkRecording()) {
                        getPresenter().setNetworkRecording(true);
                    } else {
                        getPresenter().setNetworkRecording(false);
                    }
                } else if (getPresenter().canStartRecording()) {
                    getPresenter().startRecording();
                } else {
                    getPresenter().stopRecording();
                }
                break;
            // The three preview toggles share one path that flips the presenter flag and
            // broadcasts the new state.
            case R.id.call_screen_local_video_toggle:
                toggleMediaContainerVisibility(MediaPreview.VIDEO_LOCAL);
                break;
            case R.id.call_screen_screenshare_toggle:
                toggleMediaContainerVisibility(MediaPreview.SCREENSHARE);
                break;
            case R.id.call_screen_remote_video_toggle:
                toggleMediaContainerVisibility(MediaPreview.VIDEO_REMOTE);
                break;
            // Answer and decline hand off to base-class flows.
            case R.id.call_screen_incoming_popup_answer:
                startCallAnswer(mAnswerButton);
                break;
            case R.id.call_screen_incoming_popup_decline:
                startCallDecline(mIncomingPopupContainer);
                break;
            case R.id.call_screen_incoming_collapse:
                toggleCollapsedIncomingState();
                break;
            case R.id.call_screen_incoming_popup_message:
                startCallDeclineWithMessage();
                break;
        }
    }

    /**
     * Handles three collaboration menu items and consumes them by returning true; every other item
     * goes to the base class.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Removing the floor and assigning it both call assignVideoFloorToMe, with false and
            // true respectively.
            case R.id.call_option_remove_floor:
                getPresenter().assignVideoFloorToMe(false);
                return true;
            case R.id.call_option_assign_video_floor_to_me:
                getPresenter().assignVideoFloorToMe(true);
                return true;
            case R.id.call_option_copy_vccs_link:
                getPresenter().copyVccsLink();
                return true;
        }

        return super.onMenuItemClick(item);
    }

    /**
     * Reacts only to messages from VIDEO_TABLET. onResume sends a preview-state request to that
     * screen, and messages from it arrive here.
     */
    @Override
    public void onNewMessage(@NonNull Bundle bundle, @NonNull IScreenEnum screenName) {
        super.onNewMessage(bundle, screenName);

        if (screenName == ECallScreenList.VIDEO_TABLET) {
            // A missing key counts as false. For example, a bundle with the remote key true and no
            // screenshare key disables the remote toggle and enables the screenshare toggle.
            final boolean remotePreviewVisible = bundle.getBoolean(MediaPreview.VIDEO_REMOTE.getKey(), false);
            final boolean sharePreviewVisible = bundle.getBoolean(MediaPreview.SCREENSHARE.getKey(), false);

            // A toggle is disabled while its preview is already visible, so it can only be used to
            // show a hidden preview.
            getPresenter().getViewProperties(MediaPreview.VIDEO_REMOTE.toggleButtonId).setEnabled(!remotePreviewVisible);
            getPresenter().getViewProperties(MediaPreview.SCREENSHARE.toggleButtonId).setEnabled(!sharePreviewVisible);

            applyViewProperties(MediaPreview.VIDEO_REMOTE.toggleButtonId);
            applyViewProperties(MediaPreview.SCREENSHARE.toggleButtonId);
        }
    }

    /**
     * Handles several call events, then passes the event on to the base class. COLLAB_CHAT_LOADED
     * is the exception: it returns early, so the base class never sees it.
     */
    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        if (event.getType() instanceof AbstractCallPresenter.Events || event.getType() instanceof AbstractCallPresenter.Events) {
            if (event.getType() == AbstractCallPresenter.Events.CONTACT_PHOTO_LOADED) {
                mIncomingAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
            } else if (event.getType() == AbstractCallPresenter.Events.COLLAB_CHAT_LOADED) {
                if (getPresenter().isCollabChatAvailable()) {
                    // Loads the conversation only when the presenter says collaboration chat is
                    // available; otherwise nothing happens.
                    flow(getInCallChatInfo()).goTo(ECallScreenList.CONVERSATION);
                }
                return;
            } else if (event.getType() == AbstractCallPresenter.Events.REMOTE_HELD) {
                // A remote hold closes any open DTMF popup.
                dismissDialog(POPUP_DTMF);
            } else if (event.getType() == AbstractCallPresenter.Events.REQUEST_DTMF) {
                showDialog(POPUP_DTMF);
            } else if (event.getType() == AbstractCallPresenter.Events.JOIN_LINK_READY) {
                // The event data is cast to String and copied to the clipboard with a label, then
                // a long toast confirms the copy.
                AndroidUtils.copyTextToClipboard(getActivity(), (String) event.getData(), getString(R.string.tCollab_JoinCollabLink));
                toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
            }
        }

        super.onPresenterEvent(event);
    }

    /**
     * Flips the preview flag in the presenter, then sends the new value under the preview's key to
     * the video screen and to both the tablet and phone coordinators. The same one-entry bundle is
     * reused for all three sends.
     */
    private void toggleMediaContainerVisibility(@NonNull MediaPreview mediaPreview) {
        getPresenter().toggleMediaPreviewVisibility(mediaPreview);
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean(mediaPreview.getKey(), getPresenter().isMediaPreviewVisible(mediaPreview));
        sendMessage(bundle, ECallScreenList.VIDEO);
        sendMessage(bundle, ECallScreenList.CALL_COORDINATOR_TABLET);
        sendMessage(bundle, ECallScreenList.CALL_COORDINATOR_PHONE);
    }

    /**
     * The base class applies the generic properties first. The cases below add animations and side
     * effects for ids whose visibility or state needs more than a plain setter.
     */
    @Override
    protected void applyViewProperties(@IdRes int id) {
        super.applyViewProperties(id);

        ViewProperties viewProperties = getPresenter().getViewProperties(id);

        switch (id) {
            case R.id.call_screen_incoming_container:
            {
                // Compares the view's actual visibility with the requested one, so the same hide
                // or show is not animated twice.
                boolean currentlyVisible = mIncomingPopupContainer.getVisibility() == View.VISIBLE;
                boolean shouldBeVisible = viewProperties.getVisibility() == View.VISIBLE;
                if (currentlyVisible && !shouldBeVisible) {
                    // Hiding slides the popup down by its own height. It turns INVISIBLE only in
                    // onAnimationEnd, so it stays visible while it slides out.
                    mIncomingPopupContainer.animate()
                            .translationY(mIncomingPopupContainer.getHeight())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mIncomingPopupContainer.setVisibility(View.INVISIBLE);
                                }
                            });
                } else if (!currentlyVisible && shouldBeVisible) {
                    // Showing makes the view visible before it slides. Clearing the listener
                    // matters because a ViewPropertyAnimator keeps its listener between
                    // animations, and the old hide listener would otherwise make the popup
                    // invisible again when this slide ends.
                    mIncomingPopupContainer.setVisibility(View.VISIBLE);
                    mIncomingPopupContainer
                            .animate()
                            .setListener(null)
                            .translationY(viewProperties.isChecked() ? mIncomingPopupContent.getHeight() : 0);
                } else if (currentlyVisible) {
                    // Already visible and staying visible: this re-slides the popup between the
                    // collapsed and expanded offsets, as when toggleCollapsedIncomingState runs.
                    mIncomingPopupContainer
                            .animate()
                            .setListener(null)
                            .translationY(viewProperties.isChecked() ? mIncomingPopupContent.getHeight() : 0);
                }
            }
            break;
            case R.id.call_screen_incoming_collapse:
            {
                mCollapseExpandButton.animate().rotation(viewProperties.isChecked() ? 180 : 0);
            }
            break;
            case R.id.activity_vccs_minibar_part_recording:
            {
                // Blinking starts only if it is not running already. Unchecked comes with GONE,
                // which the super call above applies, and BlinkImageView stops blinking when hidden.
                if (viewProperties.isChecked() && !mParticipantsRecordingIndicator.isBlinking()) {
                    mParticipantsRecordingIndicator.startBlinking();
                }
            }
                break;
            case R.id.activity_vccs_minibar_part_recording_icon_outer:
            {
                // Uses the same check as the case above, so applying either recording id starts
                // the shared indicator if it is not yet blinking.
                if (viewProperties.isChecked() && !mParticipantsRecordingIndicator.isBlinking()) {
                    mParticipantsRecordingIndicator.startBlinking();
                }
            }
                break;
            case R.id.call_activity_drawer:
            {
                // A disabled drawer removes its hosted screen. Enabling it has no effect here;
                // content is loaded by the minibar clicks or by onCreate.
                if (!viewProperties.isEnabled()) {
                    removeDrawerScreen();
                }
                break;
            }
            case R.id.call_activity_minibar:
            {
                // Same visible-versus-requested check as the incoming popup, but the minibar
                // slides left by its own width.
                final boolean currentlyVisible = mMinibar.getVisibility() == View.VISIBLE;
                final boolean shouldBeVisible = viewProperties.getVisibility() == View.VISIBLE;
                if (currentlyVisible && !shouldBeVisible) {
                    mMinibar.animate()
                            .translationX(-mMinibar.getWidth())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mMinibar.setVisibility(View.INVISIBLE);
                                }
                            });
                } else if (!currentlyVisible && shouldBeVisible) {
                    // Unlike the popup, the show path sets VISIBLE in onAnimationStart. A new
                    // listener is set here, so the earlier hide listener no longer applies.
                    mMinibar
                            .animate()
                            .translationX(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    mMinibar.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
                break;
            case R.id.menu_button:
            {
                // When the presenter asks for it, the image resource is swapped to the transfer
                // icon before the properties are applied, so the more-options button shows
                // transfer instead.
                if (getPresenter().shouldReplaceMoreOptionsWithTransfer()) {
                    viewProperties.setImageResource(R.drawable.btn_onestep_calltransfer);
                    super.applyViewProperties(id);
                } else {
                    super.applyViewProperties(id);
                }
            }
            break;
            case R.id.button_call_record_vccs_container:
            {
                // The record dot blinks only while the record container is checked.
                if (viewProperties.isChecked()) {
                    mRecordDot.startBlinking();
                } else {
                    mRecordDot.stopBlinking(false);
                }
            }
            break;
            default:
                super.applyViewProperties(id);
        }
    }

    /**
     * The coordinator keeps no single active screen; it tracks its two containers in
     * mainContainerScreen and navigationContainerScreen, so this returns null and setActiveScreen
     * ignores its argument.
     */
    @Override
    protected @Nullable IScreenEnum getActiveScreen() {
        return null;
    }

    @Override
    protected void setActiveScreen(@NonNull IScreenEnum screenEnum) {}

    /**
     * Closes drawer or proceed to super onBackPressed.
     */
    @MainThread
    @Override
    public boolean onBackPressed(boolean dispatcherCalled) {
        // While the drawer is open, Back only closes it and reports the press as consumed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
        }

        return super.onBackPressed(dispatcherCalled);
    }

    /**
     * Treats the popup as collapsed if either of the two checked flags is set, then sets both
     * flags to the opposite value so they agree again. For example, container checked and button
     * unchecked gives isCollapsed true, so both become false and the popup expands.
     */
    private void toggleCollapsedIncomingState() {
        final ViewProperties incomingViewProperties = getPresenter().getViewProperties(R.id.call_screen_incoming_container);
        final ViewProperties collapseViewProperties = getPresenter().getViewProperties(R.id.call_screen_incoming_collapse);
        final boolean isCollapsed = incomingViewProperties.isChecked() || collapseViewProperties.isChecked();
        incomingViewProperties.setChecked(!isCollapsed);
        collapseViewProperties.setChecked(!isCollapsed);
        applyViewProperties(incomingViewProperties.getViewId());
        applyViewProperties(collapseViewProperties.getViewId());
    }

    /**
     * Order matters: the VIDEO screen is created and the drawer listener registered before any
     * navigation. If the drawer was checked, its content is restored (a null icon means chat), and
     * only then is VIDEO shown in the main container.
     */
    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScreenManager.create(ECallScreenList.VIDEO, savedInstanceState);

        mDrawerLayout.addDrawerListener(mDrawerListener);

        if (getPresenter().getViewProperties(R.id.call_activity_drawer).isChecked()) {
            EMinibarIcon active = getPresenter().getActiveIcon();
            if (active == null || active == EMinibarIcon.PANEL_IM) {
                // The saved state is passed as the navigation bundle, and goTo writes its flags
                // into that same bundle.
                flow(savedInstanceState).goTo(ECallScreenList.CONVERSATION);
            } else if (active == EMinibarIcon.PANEL_PARTICIPANTS) {
                flow(savedInstanceState).goTo(ECallScreenList.COLLAB_PARTICIPANT_LIST);
            }
        }

        flow(savedInstanceState).goTo(ECallScreenList.VIDEO);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Reloads the incoming-call avatar each time the screen starts, in addition to the
        // CONTACT_PHOTO_LOADED event.
        mIncomingAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks VIDEO_TABLET for its current preview states so that onNewMessage can set the toggle
        // buttons when the screen resumes.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_PREVIEW_STATES_REQUEST", true);
        sendMessage(bundle, ECallScreenList.VIDEO_TABLET);
    }

    @MainThread
    @Override
    public void onDestroy(boolean dispatcherCalled) {
        super.onDestroy(dispatcherCalled);
        // Pairs with the addDrawerListener call in onCreate.
        mDrawerLayout.removeDrawerListener(mDrawerListener);
    }

    @Override
    @NonNull
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) CallTabletCoordinatorPresenter.class;
    }

    @NonNull
    @Override
    public Set<IScreenEnum> getVisibleScreens() {
        // Always includes this screen's own descriptor, plus each container screen that goTo has
        // recorded; the HashSet drops duplicates.
        Set<IScreenEnum> visibleScreens = new HashSet<IScreenEnum>();
        visibleScreens.add(mDescriptor);
        if (mainContainerScreen != null) {
            visibleScreens.add(mainContainerScreen);
        }
        if (navigationContainerScreen != null) {
            visibleScreens.add(navigationContainerScreen);
        }
        return visibleScreens;
    }

    @Override
    @Nullable
    public AbstractIntentHandler getIntentHandler() {
        // This screen handles no intents itself.
        return null;
    }

    @Override
    @Nullable
    protected Dialog createDialog(int id, @Nullable Bundle params) {
        if (id == POPUP_DTMF) {
            // The popup is as wide as the call control panel and as tall as the panel plus one
            // list-item height for a title row. For example, a 300 px panel with a 48 px item
            // gives a 348 px popup.
            final int childWindowWidth = getResources().getDimensionPixelSize(R.dimen.call_control_panel_width);
            final int childWindowHeight = getResources().getDimensionPixelSize(R.dimen.call_control_panel_height);
            final int titleHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size);
            // The popup hosts the DTMF screen and points its arrow at the keypad button; the
            // caller's params bundle is passed through to that screen.
            return ScreenHolderDialog.builder(getActivity())
                    .screen(ECallScreenList.DTMF)
                    .anchorView(mCallDtmf)
                    .arrowColor(Color.DKGRAY)
                    .arrowDirection(1)
                    .gravity(Gravity.BOTTOM)
                    .height(childWindowHeight + titleHeight)
                    .width(childWindowWidth)
                    .backgroundColor(Color.DKGRAY)
                    .bundle(params)
                    .build();
        } else {
            return super.createDialog(id, params);
        }
    }

    @Override
    @NonNull
    public INavigationFlow.NavigationProxy flow() {
        // The proxy starts with no bundle; the overload below attaches one with withBundle.
        return new INavigationFlow.NavigationProxy(this, null);
    }

    @Override
    @NonNull
    public INavigationFlow.NavigationProxy flow(@Nullable Bundle bundle) {
        return flow().withBundle(bundle);
    }

    @Override
    public void goTo(@NonNull IScreenEnum screenEnum, @Nullable Bundle params) {
        // Every screen enum passed in must be an ECallScreenList, or the cast throws
        // ClassCastException.
        final ECallScreenList activeInnerScreen = (ECallScreenList) screenEnum;
        // A null params gets a fresh bundle; otherwise the caller's bundle is changed in place
        // rather than copied.
        final Bundle bundle = params == null ? new Bundle(1) : params;
        bundle.putBoolean("INSIDE_CALL_SCREEN", true);
        switch (activeInnerScreen) {
            case VIDEO:
            case VIDEO_TABLET:
                bundle.putBoolean("IGNORE_UP_BUTTON", true);
                // The branded enum is stored for getVisibleScreens, while the screen manager is
                // given the unbranded one.
                mainContainerScreen = getScreenManager().getScreenBranding().brand(activeInnerScreen);
                mScreenManager.show(activeInnerScreen, mMainContainer, bundle);
                break;
            case CONVERSATION:
            case COLLAB_PARTICIPANT_LIST:
                bundle.putBoolean("IGNORE_UP_BUTTON", true);
                navigationContainerScreen = getScreenManager().getScreenBranding().brand(activeInnerScreen);
                // Drawer screens go into the navigation container and replace whatever it held, so
                // chat and the participant list are never both in the drawer.
                mScreenManager.show(activeInnerScreen, mNavigationContainer, bundle);
                break;
            default:
                // Any other screen is handed to the base class with the INSIDE_CALL_SCREEN flag
                // already added.
                super.goTo(screenEnum, bundle);
        }
    }
}
