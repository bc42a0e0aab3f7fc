/*
 * Sets visibility for the answer controls and recording icons on the phone call screen, using the
 * most important call as the active call. View ids it does not handle go to the parent.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class CallPhoneScreenPresenter extends AbstractCallPresenter {

	@Override
	@Nullable
	protected CallInfo getActiveCall() {
		return super.getMostImportantCall();
	}

	@Override
	public void updateViewProperties(@IdRes final int viewId) {
		ViewProperties props = getViewProperties(viewId);

		switch (viewId) {
		case R.id.call_screen_answer_view:
			CallInfo incomingCall = getIncomingCall();
			props.setVisibility(incomingCall != null ? View.VISIBLE : View.GONE);
			// Messaging options are only set while the answer view is shown.
			if (props.getVisibility() == View.VISIBLE) {
				// The buddy check uses the most important call, not the incoming call read just
				// above.
				boolean isChatContact = isCallContactBuddy(getActiveCall());
				props.setMessagingEnabled(isChatContact && hasChatAccounts());
				props.setDeclineWithMessageVisibility(isChatContact &&
						isChatEnabled() ? View.VISIBLE : View.GONE);
			}
			break;
		case R.id.call_screen_recording_icon_outer:
			// Calls the parent's getActiveCall, which skips this class's override.
			boolean isNetworkRecording = super.getActiveCall() != null && isCollabCall()
					&& isNetworkRecording() && isCurrentUserModerator();
			props.setVisibility(isNetworkRecording ? View.VISIBLE : View.GONE);
			break;
		case R.id.call_screen_recording_icon_layout:
		// Both ids share one rule: shown if the user can stop recording, or moderates a
		// collaboration call that is being recorded on the network.
		case R.id.call_screen_recording_icon:
			boolean canStopRecording = super.getActiveCall() != null && canStopRecording();
			boolean isModeratorAndIsInNetworkRecording = super.getActiveCall() != null &&
					isCollabCall() && isNetworkRecording() && isCurrentUserModerator();
			props.setVisibility(canStopRecording || isModeratorAndIsInNetworkRecording
					? View.VISIBLE : View.GONE);
			break;
		default:
			super.updateViewProperties(viewId);
		}
	}
}
