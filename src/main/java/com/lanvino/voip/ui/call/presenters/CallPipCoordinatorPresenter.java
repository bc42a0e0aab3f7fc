/*
 * Gives the picture-in-picture view its avatars and decides when its remote video container shows.
 * The latest-call avatar prefers a ringing incoming call over the active one. View ids it does not
 * handle go to the parent.
 */
package com.lanvino.voip.ui.call.presenters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class CallPipCoordinatorPresenter extends AbstractCallCoordinatorPresenter {

	@Override
	@NonNull
	public Drawable getActiveCallAvatar(@NonNull Activity activity) {
		return super.getCallAvatar(activity, getActiveCall());
	}

	@Override
	@NonNull
	public Drawable getIncomingCallAvatar(@NonNull Activity activity) {
		return super.getCallAvatar(activity, getIncomingCall());
	}

	@Override
	@NonNull
	public Drawable getLatestCallAvatar(@NonNull Activity activity) {
		// A ringing incoming call wins, so the avatar matches the call needing an answer.
		if (getIncomingCall() != null) {
			return getIncomingCallAvatar(activity);
		}
		return getActiveCallAvatar(activity);
	}

	@Override
	protected void updateViewProperties(final int viewId) {
		if (viewId == R.id.call_screen_remote_video_container) {
			ViewProperties props = getViewProperties(viewId);
			CallInfo activeCall = getActiveCall();
			boolean isCollabCallAndRemoteVideoIsDisabled = isCollabCall() &&
					!isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);
			boolean isReceivingOrSendingVideo = activeCall != null && activeCall.isReceivingVideo();

			// Shown only if video is coming in, video options can be used and, in a collaboration
			// call, the remote preview is visible; e.g. a collaboration call with the remote
			// preview hidden gives GONE.
			props.setVisibility(isCollabCallAndRemoteVideoIsDisabled || !isReceivingOrSendingVideo ||
					!canUseVideoOptions() ? View.GONE : View.VISIBLE);
		} else {
			super.updateViewProperties(viewId);
		}
	}
}
