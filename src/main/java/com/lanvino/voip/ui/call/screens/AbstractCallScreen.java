package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Rational;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.settings.branding.EVideoRenderingMode;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.QuickRensponseActive;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.Events;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.MediaPreview;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.rendator.sdk.android.VideoRenderGLES20;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public abstract class AbstractCallScreen<Presenter extends AbstractCallPresenter> extends AbstractScreen<Presenter> {

    public static final String SCREEN_SHARE_ZOOM_ACTIVE = "SCREEN_SHARE_ZOOM_ACTIVE";
    private static final String TAG = "AbstractCallScreen";
    protected static final int DIALOG_REMIND_PROMPT = 13631489;
    protected static final int DIALOG_COLLAB_VIDEO_SETTINGS = 13631490;

    private VideoRenderGLES20 mLocalVideoSurface;
    private VideoRenderGLES20 mRemoteVideoSurface;

    protected void applyViewProperties(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            getPresenter().getViewProperties(viewId).apply(view);
        }
    }

    private void applyViewProperties(@NonNull List<Integer> idList) {
        Observable.fromIterable(idList)
                .distinct()
                .blockingForEach(this::applyViewProperties);
    }

    @NonNull
    protected List<ViewProperties> getInitialViewProperties() {
        List<ViewProperties> viewPropertiesList = new ArrayList<>();
        List<View> views = getInjectedViews();
        for (View view : views) {
            viewPropertiesList.add(new ViewProperties(view));
        }
        return viewPropertiesList;
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        getPresenter().initializeViewProperties(getInitialViewProperties());
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle state) {
        super.onStart(state);
        applyViewProperties(getInjectedViewIds());

        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean finishing) {
        getPresenter().unsubscribe();
        super.onStop(finishing);
    }

    @MainThread
    @Override
    public void onDestroy(boolean bConfigurationChange) {
        if (getPresenter().canDestroyPresenter()) {
            destroyPresenter();
        }
        super.onDestroy(bConfigurationChange);
    }

    @MainThread
    @Override
    protected void onRecolorComplete() {
        super.onRecolorComplete();
        // Reset view properties so that they carry the recolored icons and text colors.
        List<View> views = getInjectedViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);

            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                getPresenter().getViewProperties(imageView.getId()).setImageInstance(imageView.getDrawable());
                applyViewProperties(imageView.getId());
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                getPresenter().getViewProperties(textView.getId()).setTextColor(textView.getCurrentTextColor());
                applyViewProperties(textView.getId());
            }
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int dialogId, @Nullable Bundle bundle) {
        switch (dialogId) {
            case DIALOG_REMIND_PROMPT:
                return new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tCallReminder)
                        .setMessage(R.string.tCallReminderPrompt)
                        .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                            getPresenter().scheduleCallReminder();
                            finishDeclineAction(bundle);
                            toastLong(R.string.tCallReminderConfirmation);
                        })
                        .setNegativeButton(android.R.string.no, (dialogInterface, i) ->
                                finishDeclineAction(bundle)
                        )
                        .setCancelable(false)
                        .create();
            case DIALOG_COLLAB_VIDEO_SETTINGS:
                return ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.COLLAB_VIDEO_SETTINGS)
                        .bottomSheet()
                        .build();
        }

        return super.createDialog(dialogId, bundle);
    }

    private void decline(@Nullable Bundle screenArguments) {
        if (getPresenter().shouldShowDeclineReminder()) {
            showDialog(DIALOG_REMIND_PROMPT, screenArguments);
        } else {
            finishDeclineAction(screenArguments);
        }
    }

    private void finishDeclineAction(@Nullable Bundle screenArguments) {
        boolean canFinish = getPresenter().hangup();
        if (screenArguments != null) {
            // Send decline message if custom message was chosen
            getPresenter().sendDeclineMessage(screenArguments);
        }
        if (!canFinish) {
            return;
        }
        getActivity().finishAndRemoveTask();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupScreenShare(@NonNull WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.setInitialScale(1);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    protected void setupLocalVideoSurface() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1 && mLocalVideoSurface != null) {
            return;
        }
        SurfaceView localVideoSurface = getPresenter().getLocalVideoSurface();
        if (localVideoSurface != null) {
            // Make sure that default video surface is removed from it's parent
            if (localVideoSurface.getParent() != null) {
                ((ViewGroup) localVideoSurface.getParent()).removeView(localVideoSurface);
            }

            mLocalVideoSurface = (VideoRenderGLES20) localVideoSurface;
            mLocalVideoSurface.setRenderingMode(EVideoRenderingMode.CenterInside.ordinal());
            // Transparent background for the local video surface.
            mLocalVideoSurface.setBackgroundColor(Color.TRANSPARENT);
            setLocalVideoOrientation();

            ViewGroup localVideoContainer = getLocalVideoContainer();
            if (localVideoContainer != null) {
                localVideoContainer.removeAllViews();
                localVideoContainer.addView(mLocalVideoSurface);

                // Put the local surface view in front of the remote view.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    localVideoSurface.setZOrderOnTop(true);
                } else {
                    localVideoSurface.setZOrderMediaOverlay(true);
                }

                View tapToSendView = getTapToSendView();
                if (tapToSendView != null) {
                    localVideoContainer.addView(tapToSendView);
                }

                localVideoContainer.bringToFront();
                localVideoSurface.bringToFront();
            }
        }
    }

    protected void setupRemoteVideoSurface() {
        SurfaceView remoteVideoSurface = getPresenter().getRemoteVideoSurface();
        if (remoteVideoSurface != null) {
            // Cast video surface to video render for remote video
            mRemoteVideoSurface = (VideoRenderGLES20) remoteVideoSurface;
            mRemoteVideoSurface.setRenderingMode(EVideoRenderingMode.CenterInside.ordinal());
            mRemoteVideoSurface.setBackgroundColor(Color.argb(255, 209, 209, 209));

            setRemoteVideoOrientation();
            // Make sure that default video surface is removed from it's parent
            if (mRemoteVideoSurface.getParent() != null) {
                ((ViewGroup) mRemoteVideoSurface.getParent()).removeView(mRemoteVideoSurface);
            }

            ViewGroup remoteVideoContainer = getRemoteVideoContainer();
            if (remoteVideoContainer != null) {
                remoteVideoContainer.removeAllViews();
                remoteVideoContainer.addView(mRemoteVideoSurface);
                // Media overlay Z-order on all versions except Oreo (API 26).
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    remoteVideoSurface.setZOrderMediaOverlay(true);
                }
            }

            ViewGroup localVideoContainer = getLocalVideoContainer();
            if (localVideoContainer != null) {
                localVideoContainer.bringToFront();
                if (mLocalVideoSurface != null) {
                    mLocalVideoSurface.bringToFront();
                }
            }
        }
    }

    private void setLocalVideoOrientation() {
        if (mLocalVideoSurface != null) {
            mLocalVideoSurface.setRenderingRotation(0);
        }
    }

    protected void setRemoteVideoOrientation() {
        if (mRemoteVideoSurface != null) {
            mRemoteVideoSurface.setRenderingRotation(0);
        }
    }

    protected void startCallAnswer(@NonNull View view) {
        getPresenter().getViewProperties(view.getId()).setVisibility(View.GONE);
        applyViewProperties(view.getId());
        getPresenter().answer();
    }

    protected void startCallDecline(@NonNull View view) {
        getPresenter().getViewProperties(view.getId()).setVisibility(View.GONE);
        applyViewProperties(view.getId());
        decline(null);
    }

    protected void startCallDeclineWithMessage() {
        Bundle quickResponseArguments = new Bundle(1);
        quickResponseArguments.putParcelable("CHAT_INFO", getInCallChatInfo());
        showScreenForResult(ECallScreenList.QUICK_RESPONSES, 8, quickResponseArguments);
        QuickRensponseActive.INSTANCE.notifyClicked();
        BIAnalytics.get().reportUIClick("quick-responses-call-declined");
    }

    @NonNull
    protected Bundle getInCallChatInfo() {
        Bundle inCallChatInfo = getPresenter().getInCallChatBundle();
        return inCallChatInfo == null ? new Bundle(): inCallChatInfo;
    }

    @Nullable
    protected ViewGroup getLocalVideoContainer() {
        return null;
    }

    @Nullable
    protected VideoRenderGLES20 getLocalVideoSurface() {
        return mLocalVideoSurface;
    }

    @Nullable
    protected ViewGroup getRemoteVideoContainer() {
        return null;
    }

    @Nullable
    protected VideoRenderGLES20 getRemoteVideoSurface() {
        return mRemoteVideoSurface;
    }

    @Nullable
    protected View getTapToSendView() {
        return null;
    }

    @Override
    public String getTitle() {
        return "REPORT THIS BUG!";
    }

    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.call_screen_send_video_toggle:
                getPresenter().toggleSendVideo();
                break;
            case R.id.video_screen_tap_to_send_video:
                getPresenter().toggleSendVideo();
                break;
            case R.id.button_video_mute_vccs_container:
            case R.id.button_mute_vccs_container:
                getPresenter().changeVccsMuteState();
                break;
            case R.id.call_screen_hangup:
            case R.id.video_screen_hangup:
                boolean needFinishing;
                if (getPresenter().shouldHangupActiveCall()) {
                    needFinishing = getPresenter().hangupActiveCall();
                } else {
                    needFinishing = getPresenter().hangup();
                }
                if (needFinishing) {
                    getActivity().finishAndRemoveTask();
                }
                break;
            case R.id.call_screen_push_to_cell:
                getPresenter().dispositionPushToMobile();
                break;
            case R.id.call_screen_voice_mail:
                getPresenter().dispositionSendToVoicemail();
                break;
            case R.id.padlock_button:
                getPresenter().sendCustomPresetDtmf();
                break;
            case R.id.output_button:
                if (getPresenter().countOutputDevices() > 2) {
                    showPopupMenu(R.menu.audio_output_picker, view);
                } else {
                    getPresenter().toggleSpeaker();
                }
                break;
            case R.id.menu_button:
                if (getPresenter().shouldReplaceMoreOptionsWithTransfer()) {
                    if (getPresenter().canTransferAttended()) {
                        getPresenter().attendedTransfer();
                    } else {
                        getCoordinator().flow().goTo(ECallScreenList.TRANSFER_CALL);
                    }
                } else {
                    showPopupMenu(R.menu.call_options, view);
                }
                break;
            case R.id.call_screen_swap:
                getPresenter().swapCalls();
                break;
            case R.id.call_screen_contact_button:
                Bundle contactBundle = getPresenter().getCallContactBundle();
                if (contactBundle != null) {
                    Orion.get().showActivity(getActivity(), EPhoneActivityList.MAIN, "INTENT_ACTION_SHOW_CONTACT", contactBundle, false);
                } else {
                    CrashInDebug.with(getName(), "Clicked on 'view contact' button, but no contact available..");
                }
                break;
            case R.id.call_screen_camera_front_back:
                getPresenter().swapCamera();
                break;
            case R.id.split_call_button:
                getPresenter().splitCalls();
                break;
            case R.id.button_hold:
                getPresenter().toggleHold();
                break;
            case R.id.button_mute:
            case R.id.button_video_mute:
                getPresenter().toggleMute();
                break;
            case R.id.merge_call_button:
                getPresenter().mergeCalls();
                break;
            case R.id.add_call_button:
                mCoordinator.flow().goTo(ECallScreenList.ADD_CALL);
                break;
        }
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.audio_output_headset:
                getPresenter().setOutputDevice(EPhoneAudioOutput.eWiredHeadset);
                return true;
            case R.id.audio_output_bluetooth:
                getPresenter().setOutputDevice(EPhoneAudioOutput.eBluetooth);
                return true;
            case R.id.audio_output_speaker:
                getPresenter().setOutputDevice(EPhoneAudioOutput.eSpeakerPhone);
                return true;
            case R.id.audio_output_earpiece:
                getPresenter().setOutputDevice(EPhoneAudioOutput.eHandsetEarpiece);
                return true;
            case R.id.call_option_call_stats:
                getCoordinator().flow().goTo(ECallScreenList.CALL_STATS);
                return true;
            case R.id.call_option_transfer_blind:
                getCoordinator().flow().goTo(ECallScreenList.TRANSFER_CALL);
                return true;
            case R.id.call_option_transfer_attended:
                getPresenter().attendedTransfer();
                return true;
            case R.id.call_option_recording_on:
                getPresenter().startRecording();
                return true;
            case R.id.call_option_recording_off:
                getPresenter().stopRecording();
                return true;
            case R.id.call_option_park:
                getPresenter().parkCall();
                return true;
            case R.id.call_option_add_video:
                getPresenter().startVideo();
                return true;
            case R.id.call_option_remove_video:
                getPresenter().stopVideo();

                getPresenter().setChime(false);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_chime_disable, R.id.call_option_chime_enable);
                return true;
            case R.id.call_option_chime_enable:
                getPresenter().setChime(true);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_chime_disable, R.id.call_option_chime_enable);
                return true;
            case R.id.call_option_chime_disable:
                getPresenter().setChime(false);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_chime_disable, R.id.call_option_chime_enable);
                return true;
            case R.id.call_option_lock_conference:
                getPresenter().setLockConference(true);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_lock_conference, R.id.call_option_unlock_conference);
                return true;
            case R.id.call_option_unlock_conference:
                getPresenter().setLockConference(false);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_lock_conference, R.id.call_option_unlock_conference);
                return true;
            case R.id.call_option_assign_video_floor_to_me:
                getPresenter().assignVideoFloorToMe(true);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_remove_floor, R.id.call_option_assign_video_floor_to_me);
                return true;
            case R.id.call_option_remove_floor:
                getPresenter().assignVideoFloorToMe(false);
                getPresenter().requestViewPropertiesUpdate(R.id.call_option_remove_floor, R.id.call_option_assign_video_floor_to_me);
                return true;
            case R.id.call_option_video_settings:
                showDialog(DIALOG_COLLAB_VIDEO_SETTINGS);
                return true;
            case R.id.collab_toolbar_recording_on:
                getPresenter().startRecording();
                return true;
            case R.id.collab_toolbar_recording_off:
                getPresenter().stopRecording();
                return true;
            case R.id.collab_toolbar_network_recording_on:
                getPresenter().setNetworkRecording(true);
                return true;
            case R.id.collab_toolbar_network_recording_off:
                getPresenter().setNetworkRecording(false);
                return true;
            default: return super.onMenuItemClick(item);
        }

    }

    @Override
    public void updateMenuItems(@NonNull Menu menu, @Nullable String superItem) {
        super.updateMenuItems(menu, superItem);
        if (menu.findItem(R.id.audio_output_speaker) != null) {
            // Remove non-supported audio outputs
            EnumSet<EAudioOutput> supportedDevices = getPresenter().getSupportedOutputDevices();
            for (EAudioOutput device : EAudioOutput.values()) {
                if (!supportedDevices.contains(device)){
                    menu.removeItem(device.getMenuId());
                }
            }

            int activeDeviceMenuId = getPresenter().getActiveOutputDevice().getMenuId();
            MenuItem menuItem = menu.findItem(activeDeviceMenuId);
            menuItem.setChecked(true);
        } else if (menu.findItem(R.id.call_option_recording_on) != null) {
            boolean recordingPossible = getPresenter().isRecordingPossible();
            boolean isTablet = AndroidUtils.Screen.isTablet(getActivity());

            if (!(recordingPossible && getPresenter().canStartRecording() && !isTablet)) {
                menu.removeItem(R.id.call_option_recording_on);
            }

            if (!(recordingPossible && getPresenter().canStopRecording() && !isTablet)) {
                menu.removeItem(R.id.call_option_recording_off);
            }

            if (!getPresenter().canShowStats()) {
                menu.removeItem(R.id.call_option_call_stats);
            }

            if (getPresenter().isTransferDisabled() || !getPresenter().canTransferBlind()) {
                menu.removeItem(R.id.call_option_transfer_blind);
            }

            if (getPresenter().isTransferDisabled() || !getPresenter().canTransferAttended()) {
                menu.removeItem(R.id.call_option_transfer_attended);
            }

            if (getPresenter().isTransferDisabled() || !getPresenter().canPark()) {
                menu.removeItem(R.id.call_option_park);
            }

            if (!getPresenter().canStartVideo()) {
                // Can't put video
                menu.removeItem(R.id.call_option_add_video);
            }

            if (!getPresenter().canStopVideo()) {
                // Can't disable video
                menu.removeItem(R.id.call_option_remove_video);
            }

            if (getPresenter().isCollabCall() && getPresenter().isCurrentUserModerator()) {
                if (getPresenter().getChimeStatus()) {
                    menu.removeItem(R.id.call_option_chime_enable);
                } else {
                    menu.removeItem(R.id.call_option_chime_disable);
                }
                if (getPresenter().isConferenceLocked()) {
                    menu.removeItem(R.id.call_option_lock_conference);
                } else {
                    menu.removeItem(R.id.call_option_unlock_conference);
                }
                if (getPresenter().hasAssignedVideoFloor()) {
                    menu.removeItem(R.id.call_option_assign_video_floor_to_me);
                } else {
                    menu.removeItem(R.id.call_option_remove_floor);
                }
            } else {
                menu.removeItem(R.id.call_option_chime_disable);
                menu.removeItem(R.id.call_option_chime_enable);
                menu.removeItem(R.id.call_option_lock_conference);
                menu.removeItem(R.id.call_option_unlock_conference);
                menu.removeItem(R.id.call_option_copy_vccs_link);
                menu.removeItem(R.id.call_option_assign_video_floor_to_me);
                menu.removeItem(R.id.call_option_remove_floor);
                menu.removeItem(R.id.call_option_video_settings);
                menu.removeItem(R.id.collab_toolbar_network_recording_on);
                menu.removeItem(R.id.collab_toolbar_network_recording_off);
            }

            if (!isTablet) {
                menu.removeItem(R.id.call_option_chime_disable);
                menu.removeItem(R.id.call_option_chime_enable);
                menu.removeItem(R.id.call_option_lock_conference);
                menu.removeItem(R.id.call_option_unlock_conference);
                menu.removeItem(R.id.call_option_copy_vccs_link);
                menu.removeItem(R.id.call_option_assign_video_floor_to_me);
                menu.removeItem(R.id.call_option_remove_floor);
                menu.removeItem(R.id.call_option_video_settings);
            }
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent presenterEvent) {
        if (presenterEvent.getType() == Events.SHOW_TOAST) {
            toastLong(String.valueOf(presenterEvent.getData()));
        } else if (presenterEvent.getType() == Events.CALL_RECORD_PERMISSION_MISSING) {
            toastLong(R.string.tAudioRecordPermissionMissingText);
        } else if (presenterEvent.getType() == Events.OVERLAPPING_OUTGOING_CALL || presenterEvent.getType() == Events.CALL_ENDED) {
            // Quick responses dialog
            dismissDialog(14536705);
        } else if (presenterEvent.getType() == Events.CALL_ACCEPTED) {
            dismissDialog(DIALOG_REMIND_PROMPT);
            dismissDialog(14536705);
        } else if (presenterEvent.getType() == Events.VIEW_PROPERTIES_UPDATED) {
            applyViewProperties((List<Integer>) presenterEvent.getData());
        } else if (presenterEvent.getType() == Events.DEVICE_ORIENTATION_CHANGED){
            setRemoteVideoOrientation();
        }
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum source) {
        super.onNewMessage(message, source);
        if (source == ECallScreenList.QUICK_RESPONSES) {
            // Quick responses dialog
            dismissDialog(14536705);
            decline(message);
        }

        if (source == ECallScreenList.GENBAND_CALL_COORDINATOR_TABLET) {
            if (message.containsKey(MediaPreview.VIDEO_LOCAL.getKey())) {
                getPresenter().requestViewPropertiesUpdate(MediaPreview.VIDEO_LOCAL.previewContainerId, MediaPreview.VIDEO_LOCAL.mediaPreviewId);
            }

            if (message.containsKey(MediaPreview.VIDEO_REMOTE.getKey()) || message.containsKey(MediaPreview.SCREENSHARE.getKey())) {
                getPresenter().requestViewPropertiesUpdate(MediaPreview.VIDEO_REMOTE.previewContainerId,
                        MediaPreview.VIDEO_REMOTE.mediaPreviewId);
                getPresenter().requestViewPropertiesUpdate(MediaPreview.SCREENSHARE.previewContainerId,
                        MediaPreview.SCREENSHARE.mediaPreviewId);
            } else if (message.containsKey("KEY_MESSAGE_FULLSCREEN_MODE")) {
                int visibility = message.getBoolean("KEY_MESSAGE_FULLSCREEN_MODE") ? View.VISIBLE : View.INVISIBLE;
                getPresenter().getViewProperties(R.id.call_screen_page_indicator).setVisibility(visibility);
                applyViewProperties(R.id.call_screen_page_indicator);
            }
        } else if (source == ECallScreenList.CALL_COORDINATOR_PHONE) {
            boolean isScreenShareZoomActive = message.getBoolean(SCREEN_SHARE_ZOOM_ACTIVE);
            getPresenter().setScreenshareZoomActive(isScreenShareZoomActive);
            getPresenter().updateCollabScreenShareZoomProperties();
        }
    }

    public boolean canEnterPipMode() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && getPresenter().isPipFeatureEnabled()
                && getPresenter().isPipPermissionGranted()
                && getPresenter().isActiveRemoteVideo();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    protected void enterPipMode() {
        if (AndroidUtils.isInPictureInPictureMode(getActivity())) {
            // Already in PiP mode, don't enter it again
            return;
        }
        PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
        final Rational aspectRatio = new Rational(2, 3);
        pipBuilder.setAspectRatio(aspectRatio);
        try {
            Log.d(TAG, "PIP mode entered: " + getActivity().enterPictureInPictureMode(pipBuilder.build()));
        } catch (Exception e) {
            Log.fail(TAG, "Fail to enterPipMode: " + e);
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (canEnterPipMode()) {
                enterPipMode();
            }
        }
    }

}
