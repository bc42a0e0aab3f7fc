/*
 * Computes view state for the video call screen, mostly for a collaboration toolbar whose ids are
 * registered ahead of the inherited views. The active call here is always the base class's most
 * important call. Each update first decides whether that call is a collaboration conference. Most
 * toolbar buttons come in on/off pairs shown according to that flag, the moderator role and the
 * lock, chime, hold, video, recording or video-floor state. Ids not handled here go to the base
 * class.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

import java.util.List;

public class VideoPhoneScreenPresenter extends AbstractCallPresenter
{
    /**
     * Each id here gets its own ViewProperties in initializeViewProperties, ahead of the inherited
     * entries. Paired actions such as lock and unlock use two separate ids.
     */
    @IdRes
    public static final int[] TOOLBAR_PROPERTY_IDS = {
            R.id.collab_toolbar_chat,
            R.id.collab_toolbar_participants,
            R.id.collab_toolbar_chime_disable,
            R.id.collab_toolbar_chime_enable,
            R.id.collab_toolbar_lock_conference,
            R.id.collab_toolbar_unlock_conference,
            R.id.collab_toolbar_video_settings,
            R.id.collab_toolbar_hold,
            R.id.collab_toolbar_unhold,
            R.id.collab_toolbar_add_video,
            R.id.collab_toolbar_remove_video,
            R.id.collab_toolbar_recording_on,
            R.id.collab_toolbar_recording_off,
            R.id.collab_toolbar_network_recording_on,
            R.id.collab_toolbar_network_recording_off,
            R.id.collab_toolbar_copy_vccs_link,
            R.id.collab_toolbar_assign_video_floor_to_me,
            R.id.collab_toolbar_remove_video_floor,
    };

    private CollaborationController getCollaborationController()
    {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

    /**
     * In VideoPhoneScreen we always take ImportantCall as ActiveCall
     */
    @Nullable
    @Override
    protected CallInfo getActiveCall()
    {
        // The recording cases in updateViewProperties call super.getActiveCall() directly, so they
        // can look at a different call than the one returned here.
        return super.getMostImportantCall();
    }

    /**
     * Adds properties for the toolbar views before the inherited ones
     */
    @Override
    public void initializeViewProperties(List<ViewProperties> props)
    {
        for (int viewId : TOOLBAR_PROPERTY_IDS)
        {
            props.add(new ViewProperties(viewId));
        }
        super.initializeViewProperties(props);
    }

    @Override
    public void markParticipantChangesSeen()
    {
        // Clears the added and removed participant texts before the base class marks the changes
        // as seen.
        getViewProperties(R.id.activity_vccs_minibar_part_added).setText("");
        getViewProperties(R.id.activity_vccs_minibar_part_removed).setText("");
        super.markParticipantChangesSeen();
    }

    /**
     * Updates the properties of the given view
     */
    @Override
    protected void updateViewProperties(@IdRes int viewId)
    {
        CallInfo activeCall = getActiveCall();
        // isConference stays false when there is no call or collaboration is unavailable. That
        // hides every conference-only button below.
        boolean isConference = false;

        if ((activeCall != null) && getCollaborationController().isCollabAvailable())
        {
            isConference = getCollaborationController().isConferenceCall(activeCall.getCallId());
        }
        ViewProperties prop = getViewProperties(viewId);
        switch (viewId)
        {
        case R.id.collab_toolbar_network_recording_on:
            // Network recording on shows while not recording and off shows while recording, so at
            // most one is visible. Both need a conference where network recording is possible.
            prop.setVisibility((!isConference || !isNetworkRecordingPossible() || isNetworkRecording()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_network_recording_off:
            prop.setVisibility((!isConference || !isNetworkRecordingPossible() || !isNetworkRecording()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.call_screen_recording_icon:
        case R.id.call_screen_recording_icon_layout:

            // The recording icon shows for a recording that can be stopped, or for a network
            // recording in a conference when the user is moderator. Both checks use the base
            // class's active call, not the most important call.
            boolean serviceNotConferenced = (super.getActiveCall() != null && canStopRecording());
            boolean networkRecordingAllowed = (super.getActiveCall() != null && isConference && isNetworkRecording() && isCurrentUserModerator());

            prop.setVisibility(serviceNotConferenced || networkRecordingAllowed ? View.VISIBLE : View.GONE);
            break;
        case R.id.call_screen_recording_icon_outer:

            // The outer ring appears only in the moderator's network-recording case.
            boolean recordingAllowed = (super.getActiveCall() != null && isConference && isNetworkRecording() && isCurrentUserModerator());

            prop.setVisibility(recordingAllowed ? View.VISIBLE : View.GONE);
            break;
        case R.id.collab_toolbar_copy_vccs_link:
            // Moderator status here comes from the static ParticipantManager check, while the
            // recording cases use the inherited isCurrentUserModerator.
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_add_video:
            // The video buttons do not depend on isConference. Add and remove follow canStartVideo
            // and canStopVideo independently.
            prop.setVisibility(!canStartVideo() ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_remove_video:
            prop.setVisibility(!canStopVideo() ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_hold:
            // Exactly one of hold and unhold is visible at any time, chosen by isLocalHold,
            // whether or not the call is a conference.
            prop.setVisibility(isLocalHold() ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_unhold:
            prop.setVisibility(!isLocalHold() ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_video_settings:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_chat:
            prop.setVisibility((!isConference || !isCollabChatAvailable()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_participants:
            prop.setVisibility((!isConference || !isSelfInConference()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_lock_conference:
            // Lock shows while the conference is unlocked and unlock while it is locked, both only
            // for a moderator in a conference. The chime pair (disable while chime is active) and
            // the video floor pair (assign while unassigned) follow the same pattern.
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || getCollaborationController().isConferenceLocked()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.collab_toolbar_unlock_conference:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || !getCollaborationController().isConferenceLocked()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.collab_toolbar_chime_disable:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || !getCollaborationController().isChimeActive()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.collab_toolbar_chime_enable:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || getCollaborationController().isChimeActive()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.collab_toolbar_recording_on:
            // Local recording toggles also require a conference here, plus isRecordingPossible and
            // the matching start or stop ability.
            prop.setVisibility((!isConference || !isRecordingPossible() || !canStartRecording()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_recording_off:
            prop.setVisibility((!isConference || !isRecordingPossible() || !canStopRecording()) ? View.GONE : View.VISIBLE);
            break;
        case R.id.collab_toolbar_assign_video_floor_to_me:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || hasAssignedVideoFloor()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.collab_toolbar_remove_video_floor:
            prop.setVisibility((!isConference || !ParticipantManager.isCurrentUserModerator() || !hasAssignedVideoFloor()) ? View.GONE
                    : View.VISIBLE);
            break;
        case R.id.video_screen_vccs_toolbar_container:
            prop.setVisibility(isConference ? View.VISIBLE : View.GONE);
            break;
        case R.id.video_screen_toolbar:
            // The toolbar shows only when the user is in the conference. Its title is the call's
            // display name whenever isConference is true, which implies activeCall is non-null at
            // that point.
            prop.setVisibility((!isConference || !isSelfInConference()) ? View.GONE : View.VISIBLE);
            prop.setText(isConference ? getCallDisplayName(activeCall) : "REPORT THIS BUG PLEASE");
            break;
        default:
            super.updateViewProperties(viewId);
        }
    }
}
