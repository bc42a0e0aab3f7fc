/*
 * Works out which call-screen pages can be shown and which one is current, and sets the look of
 * the screenshare, zoom and page-indicator controls. Each call lifecycle callback (create, new
 * call, update, active change, end) rebuilds the shared mPageInfo through updatePageInfo. It fires
 * PAGE_INFO_UPDATED when the page count or current page changes. setCurrentPage lets the UI pick a
 * page, refreshes the indicator and may start video. View ids it does not handle fall through to
 * the parent.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.CallPageInfo;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class CallPhoneCoordinatorPresenter extends AbstractCallCoordinatorPresenter {
	/**
	 * Changed in place and handed out as the same object by getPageInfo, so holders of it see
	 * later updates.
	 */
	private CallPageInfo mPageInfo = new CallPageInfo();

	public enum Events implements IPresenterEventTypeEnum {
		PAGE_INFO_UPDATED
	}

	private CollaborationController getCollaborationController() {
		return BriaGraph.INSTANCE.getCollaborationController();
	}

	/**
	 * Rebuilds the page list from scratch, always starting with page 0; forceFirstPage sends the
	 * user back to page 0 even when page 1 stays available.
	 */
	private void updatePageInfo(final boolean forceFirstPage) {

		// Old values are saved first so the end of the method can tell whether anything changed.
		final int prevCurrentPage = mPageInfo.currentPage;
		final int prevSize = mPageInfo.availablePages.size();
		mPageInfo.availablePages.clear();
		mPageInfo.availablePages.add(0);

		final CallInfo activeCall = getActiveCall();
		final CallInfo incomingCall = getIncomingCall();
		final CallInfo outgoingCall = getOutgoingCall();

		// While a call is ringing in or out, only page 0 is offered and shown.
		if (incomingCall != null || outgoingCall != null) {
			mPageInfo.currentPage = 0;
		} else if (activeCall != null) {
			boolean isCollabCall = getCollaborationController().isConferenceCall(activeCall.getCallId());
			boolean isNotHeld = !activeCall.isLocalHold() &&
					!activeCall.isRemoteHold() && !activeCall.isConference();
			// A collaboration conference call may offer page 1 even while held; any other call
			// needs to be off hold on both sides and not a conference.
			boolean shouldAddVideoTab = isCollabCall || isNotHeld;

			if (activeCall.getState() == CallInfo.ECallState.ACTIVE && getCallsApi().isVideoEnabled() &&
					shouldAddVideoTab) {
				mPageInfo.availablePages.add(1);

				// Jumps to page 1 only for the same call as before that has just turned to video,
				// or for a collaboration call. A video call that was already video keeps the page
				// the user chose. An audio call falls back to page 0.
				if (activeCall.getCallId() == getLastActiveCallId() && activeCall.isVideo() &&
						(!getLastIsVideo() || isCollabCall)) {
					mPageInfo.currentPage = 1;
				} else if (!activeCall.isVideo()) {
					mPageInfo.currentPage = 0;
				}
			}
		}

		// If only page 0 is left, a stale page 1 selection is reset.
		if (mPageInfo.availablePages.size() == 1 || forceFirstPage) {
			mPageInfo.currentPage = 0;
		}

		// Only the list size and the current page are compared, e.g. going from [0,1] on page 1 to
		// [0] on page 0 fires once.
		if (prevSize != mPageInfo.availablePages.size() || prevCurrentPage != mPageInfo.currentPage) {
			firePresenterEvent(CallPhoneCoordinatorPresenter.Events.PAGE_INFO_UPDATED);
		}

	}

	@Override
	@Nullable
	protected CallInfo getActiveCall() {
		return super.getMostImportantCall();
	}

	public CallPageInfo getPageInfo() {
		return mPageInfo;
	}

	@Override
	public void onActiveCallChanged(@NonNull final CallInfo activeCall) {
		updatePageInfo(false);
		updatePhoto(activeCall);
		super.onActiveCallChanged(activeCall);
	}

	@Override
	public void onCallEnded(@NonNull final CallInfo call, final boolean isLastCall) {
		updatePageInfo(false);
		// Shows the remote video preview again when a call ends, by flipping it only if it is
		// hidden.
		if (!isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE))
			toggleMediaPreviewVisibility(MediaPreview.VIDEO_REMOTE);
		super.onCallEnded(call, isLastCall);
	}

	@Override
	public void onCallUpdated(@NonNull final CallInfo activeCall) {
		// A rejected video request forces the view back to page 0.
		updatePageInfo(isVideoRejected(activeCall));
		updatePhoto(activeCall);
		super.onCallUpdated(activeCall);
	}

	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();
		updatePageInfo(false);
	}

	@Override
	public void onNewCall(@NonNull CallInfo call, boolean isIncoming) {
		updatePageInfo(false);
		updatePhoto(call);
		super.onNewCall(call, isIncoming);
	}

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();

		CallInfo activeCall = getActiveCall();

		if (activeCall != null) {
			updatePhoto(activeCall);
		}
	}

	/**
	 * Does nothing if the page is already current or not in availablePages; e.g. asking for 1 when
	 * the list is [0] is ignored.
	 */
	public void setCurrentPage(int pageIndex) {
		CallInfo activeCall = getActiveCall();
		if (mPageInfo.currentPage != pageIndex &&
				mPageInfo.availablePages.contains(pageIndex)) {
			mPageInfo.currentPage = pageIndex;
			updateViewPropertiesAndNotify(R.id.call_screen_page_indicator);
			boolean isCollabCall = activeCall != null
					&& getCollaborationController().isConferenceCall(activeCall.getCallId());
			// Moving to page 1 on an audio call that is not held and not a collaboration call
			// starts video.
			if (pageIndex == 1 && activeCall != null && !activeCall.isLocalHold()
					&& !activeCall.isRemoteHold() && !activeCall.isVideo() && !isCollabCall) {
				getCallsApi().startVideo();
			}
		}
	}

	@Override
	public void updateViewProperties(@IdRes final int viewId) {
		ViewProperties props = getViewProperties(viewId);
		CallInfo activeCall = getActiveCall();
		switch (viewId) {
		case R.id.video_screen_vccs_media_switch:
			// The switch shows only during a collaboration call with screenshare running.
			props.setVisibility((!isCollabCall() || !getCollaborationController().
					isScreenshareActive()) ? View.GONE : View.VISIBLE);
			break;
		case R.id.video_screen_vccs_media_switch_image:
			boolean isShareActive = isCollabCall() && getCollaborationController().
					isScreenshareActive();
			boolean switchToRemoteVideo = activeCall != null && activeCall.isVideo() &&
					activeCall.isReceivingVideo();

			boolean isScreenshareEnabled = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
			boolean isRemoteVideoEnabled = isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);

			// With screenshare shown, the icon offers remote video if video is coming in; with
			// remote video shown, it offers screenshare; otherwise the icon is left as it was.
			if (isScreenshareEnabled) {
				if (switchToRemoteVideo)
					props.setImageResource(R.drawable.ic_vccs_video_switch);
				else props.setImageResource(R.drawable.ic_notification_answer);
			} else if (isRemoteVideoEnabled) {
				props.setImageResource(R.drawable.ic_vccs_screeshare_switch);
			}
			props.setVisibility(isShareActive ? View.VISIBLE : View.GONE);
			break;
		case R.id.video_screen_screenshare_zoom_switch:
			boolean isScreenshareEnabled_ = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
			boolean isScreenshareActive = isCollabCall() &&
					getCollaborationController().isScreenshareActive();
			props.setVisibility(isScreenshareEnabled_ && isScreenshareActive ? View.VISIBLE : View.GONE);
			break;
		case R.id.video_screen_screenshare_zoom_switch_image:
			isScreenshareEnabled_ = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
			isScreenshareActive = isCollabCall() && getCollaborationController().isScreenshareActive();

			// The icon shows the mode the user would switch to, based on whether zoom is active.
			if (getScreenshareZoomActive())
				props.setImageResource(R.drawable.ic_vccs_callcontrols_switch);
			else props.setImageResource(R.drawable.ic_vccs_zoomcontrol_switch);

			props.setVisibility(isScreenshareEnabled_ && isScreenshareActive ? View.VISIBLE : View.GONE);
			break;

		case R.id.call_screen_page_indicator:
			CallInfo incomingCall = getCallsApi().getIncomingCall();
			if (isCollabCall()) {
				props.setTwoStateDrawables(new Pair<> (
						R.drawable.conference_indicator_off, R.drawable.conference_indicator_on));
			} else {
				props.setTwoStateDrawables(new Pair<> (
						R.drawable.video_indicator_off, R.drawable.video_indicator_on));
			}

			// Zoomed screenshare in a collaboration call hides the indicator so it does not
			// overlap the zoom view.
			boolean shouldHideZoom = isCollabCall() && isScreenShareActive()
					&& isMediaPreviewVisible(MediaPreview.SCREENSHARE) && getScreenshareZoomActive();

			props.setChecked(mPageInfo.currentPage == 1);
			// INVISIBLE rather than GONE keeps the indicator's space in the layout.
			props.setVisibility(incomingCall != null || activeCall == null ||
					mPageInfo.availablePages.size() <= 1 || shouldHideZoom ?
					View.INVISIBLE : View.VISIBLE);
			break;
		case R.id.call_screen_avatar:
			props.setVisibility(View.VISIBLE);
			break;
		default:
			super.updateViewProperties(viewId);
		}
	}
}
