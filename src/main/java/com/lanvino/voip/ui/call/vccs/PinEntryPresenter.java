/*
 * Sends a PIN to the collaboration controller and turns the controller's replies into presenter
 * events for a screen. One flag marks a check in flight: testPin sets it before sending, and each
 * of the three observer callbacks clears it before firing PIN_OK, PIN_WRONG or CONFERENCE_LOCKED,
 * so listeners already see it cleared. The observer is attached in onCreate and detached in
 * onDestroy, and the flag can also be set from outside to restore saved state.
 */
package com.lanvino.voip.ui.call.vccs;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;

public class PinEntryPresenter extends AbstractPresenter {

	public enum Events implements IPresenterEventTypeEnum {
		PIN_WRONG,
		PIN_OK,
		CONFERENCE_LOCKED
	}

	/**
	 * True from a sent PIN until a callback answers; it blocks duplicate sends.
	 */
	private boolean mPinTestRequested;

	@NonNull
	private ICollaborationObserver mCollabObserver = new CollabObserverAdapter() {

		@Override
		public void onPinSubscriptionSuccess(@NonNull String pin) {
			mPinTestRequested = false;
			firePresenterEvent(Events.PIN_OK, pin);
		}

		@Override
		public void onPinSubscriptionFailed(@NonNull String pin) {
			mPinTestRequested = false;
			firePresenterEvent(Events.PIN_WRONG, pin);
		}

		@Override
		public void onConferenceLockedSubscribeFailed() {
			mPinTestRequested = false;
			firePresenterEvent(Events.CONFERENCE_LOCKED);
		}
	};

	@NonNull
	private CollaborationController getCollaborationController() {
		return BriaGraph.INSTANCE.getCollaborationController();
	}

	public void giveUp() {
		getCollaborationController().leaveConference();
	}

	public boolean isWaitingForPinResult() {
		return mPinTestRequested;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		getCollaborationController().getObservable().attachWeakObserver(mCollabObserver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		getCollaborationController().getObservable().detachObserver(mCollabObserver);
	}

	public void setWaitingForPinResult(boolean waiting) {
		mPinTestRequested = waiting;
	}

	/**
	 * Ignored while a result is pending, so a second tap cannot send a second PIN.
	 */
	public void testPin(@NonNull String pin) {
		if (!mPinTestRequested) {
			mPinTestRequested = true;
			getCollaborationController().sendPinAuthentication(pin);
		}
	}
}
