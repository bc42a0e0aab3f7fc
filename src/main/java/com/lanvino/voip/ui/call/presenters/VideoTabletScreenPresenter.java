/*
 * Drives the tablet video call screen by choosing which call is active, keeping the caller photo
 * current, and setting view properties for the avatar, the status container and the recording
 * icon. On the first subscribe it decides whether the remote video or the screenshare preview
 * starts maximized. It also stores where the user left the local camera preview as a fraction of
 * the container size, so restoreLocalPreviewLocation can place it again at the same relative spot
 * for different dimensions. Calls that can fail are wrapped so that errors go to CrashInDebug and
 * are not thrown.
 */
package com.lanvino.voip.ui.call.presenters;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Preconditions;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class VideoTabletScreenPresenter extends AbstractCallPresenter {
	private static final String TAG = "VideoTabletScreenPresenter";

	// Set once the initial maximized state of the remote video and screenshare previews has been applied
	private boolean mIsInitialized = false;
	private LocalPreviewRelativePosition mLocalPreviewRelativePosition;

	@Override
	@Nullable
	protected CallInfo getActiveCall() {
		// An outgoing call takes precedence over whatever the base class considers active, so the
		// avatar and state checks follow the call being dialled.
		CallInfo outgoingCall = getOutgoingCall();
		if (outgoingCall != null) {
			return outgoingCall;
		} else {
			return super.getActiveCall();
		}
	}

	@Override
	public void onActiveCallChanged(@NonNull CallInfo call) {
		updatePhoto(call);
		super.onActiveCallChanged(call);
	}

	@Override
	public void onCallUpdated(@NonNull CallInfo call) {
		updatePhoto(call);
		super.onCallUpdated(call);
	}

	@Override
	public void onNewCall(@NonNull CallInfo call, boolean active) {
		updatePhoto(call);
		super.onNewCall(call, active);
	}

    @Override
    @MainThread
    protected void onSubscribe() {
		super.onSubscribe();
		CallInfo call = getMostImportantCall();
		if (call != null) {
			updatePhoto(call);
		}

		// Runs only on the first subscribe, so the user's later maximize choices survive a
		// re-subscribe. The two expressions reduce to !screenshareVisible and screenshareVisible,
		// so exactly one of the two previews is maximized: the screenshare if it is visible and
		// active, otherwise the remote video.
		if (!mIsInitialized) {
			boolean screenshareVisible = isMediaPreviewVisible(MediaPreview.SCREENSHARE) && getCollaborationController().isScreenshareActive();
			boolean remoteVideoVisible = isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE) && isVideoActive();
			boolean remoteVideoMaximized = (remoteVideoVisible && !screenshareVisible) || !screenshareVisible;
			boolean screenshareMaximized = (remoteVideoVisible && screenshareVisible) || screenshareVisible;

			getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(remoteVideoMaximized);
			getViewProperties(MediaPreview.SCREENSHARE.previewContainerId).setMaximized(screenshareMaximized);

			// Both containers have been changed, so both are pushed to the view in one request.
			requestViewPropertiesUpdate(MediaPreview.SCREENSHARE.previewContainerId, MediaPreview.VIDEO_REMOTE.previewContainerId);
		}

		mIsInitialized = true;
	}

	@Nullable
	private Drawable getCallAvatar() {
        return super.getCallAvatar(getContext(), getActiveCall());
	}

    private CollaborationController getCollaborationController() {
        return BriaGraph.INSTANCE.getCollaborationController();
    }

	@Override
	protected void updateViewProperties(@IdRes int id) {
		final CallInfo call = getActiveCall();
		ViewProperties properties = getViewProperties(id);
		switch (id) {
			// This presenter hides every recording icon view, whatever the call state.
			case R.id.call_screen_recording_icon:
			case R.id.call_screen_recording_icon_outer:
			case R.id.call_screen_recording_icon_layout:
				properties.setVisibility(View.GONE);
				break;
			case R.id.call_screen_avatar:
				properties.setImageInstance(getCallAvatar());
				// A true value hides the avatar. It is hidden only while the call is ACTIVE, is a
				// video call and is receiving video, because the remote video fills that space. In
				// every other case, including when there is no call, the avatar is shown.
				boolean showAvatar = call != null && call.getState() == CallInfo.ECallState.ACTIVE && call.isVideo() && call.isReceivingVideo();
				properties.setVisibility(showAvatar ? View.GONE : View.VISIBLE);
				break;
			case R.id.call_screen_avatar_status_container:
				boolean isActiveOrOutgoing = call != null && (call.getState() == CallInfo.ECallState.ACTIVE  || call.getState() == CallInfo.ECallState.OUTGOING);
				boolean isVideoCall = call != null && call.getState() == CallInfo.ECallState.ACTIVE && call.isVideo() && call.isReceivingVideo();
				// The status container is shown for active or outgoing calls, unless remote video
				// is being received on an active call.
				properties.setVisibility(isActiveOrOutgoing && !isVideoCall ? View.VISIBLE : View.GONE);
				break;
			default:
				super.updateViewProperties(id);
		}
	}

	public void restoreLocalPreviewLocation(int maxX, int maxY) {
		try {
			if (mLocalPreviewRelativePosition != null) {
				ViewProperties viewProperties = getViewProperties(R.id.video_screen_local_container);
				// The stored fractions are scaled back to pixels. For example, a position saved as
				// 300 of 1200 gives 0.25, which with maxX 800 becomes x 200.
				float x = (mLocalPreviewRelativePosition.getXPercent() * maxX);
				float y = (mLocalPreviewRelativePosition.getYPercent() * maxY);
				viewProperties.setAbsolutePosition(new PointF(x, y));
				// The current and the next absolute position are set to the same point, so the
				// view is placed without moving from an older target.
				viewProperties.setNextAbsolutePosition(new PointF(x,y));
				fireOnViewPropertiesUpdated(R.id.video_screen_local_container);
			}
		} catch (Throwable e) {
			CrashInDebug.with(TAG, e);
		}
	}

	public void saveLastScreenPreviewLocation(int width, int height, float x, float y) {
		// A zero width or height would make the division meaningless, so nothing is saved. A
		// position of exactly (0,0) is also ignored, which keeps the previous saved position.
		if (width == 0 || height == 0) return;
		if (x == 0 && y == 0) return;


		try {
			// If the constructor throws, the field keeps its previous value and the error goes to
			// CrashInDebug.
			mLocalPreviewRelativePosition = new LocalPreviewRelativePosition(x/(float)width, y/(float)height);
		} catch (Throwable e) {
			CrashInDebug.with(TAG, e);
		}
	}

	/**
	 * Holds the local preview position as fractions of the container width and height. The range
	 * check accepts values from 0 to 100.
	 */
	static class LocalPreviewRelativePosition {
		private float xPercent;
		private float yPercent;

		LocalPreviewRelativePosition(float xPercent, float yPercent) {
			Preconditions.checkArgumentInRange(xPercent, 0, 100, "xPercent");
			Preconditions.checkArgumentInRange(yPercent, 0, 100, "yPercent");
			this.xPercent = xPercent;
			this.yPercent = yPercent;
		}

		public float getXPercent() {
			return xPercent;
		}

		public float getYPercent() {
			return yPercent;
		}
	}
}
