/*
 * Tablet call coordinator presenter that layers account-based rules on the base coordinator.
 * Transfer is also disabled by the primary account's Genband setting. A GENBAND_REQUEST_DIALOG
 * coordinated event is passed on to listeners as FIRE_TO_CALL_MODE_SCREEN with the same arguments.
 * The incoming-call answer button is hidden and disabled under CCCD.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.coordinatedevents.CoordinatedEventType;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.CallTabletCoordinatorPresenter;

public class GenbandCallTabletCoordinatorPresenter extends CallTabletCoordinatorPresenter {

	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}
	
	/**
	 * There is no fallback to a call's account here, so this can return null.
	 */
	public Account getPrimaryAccount() {
		return getAccounts().getPrimaryAccount();
	}

	@Override
	public boolean isTransferDisabled() {
		return super.isTransferDisabled() ||
			(getPrimaryAccount() != null && getPrimaryAccount().getBool(EAccountSetting.GenbandAccDisableCallTransfer));
	}

	public enum Events implements IPresenterEventTypeEnum {
		FIRE_TO_CALL_MODE_SCREEN,
	}

	@Override
	public void onCoordinatedEvent(CoordinatedEventType aEvent, @Nullable Bundle aArgs) {
		// The base class handles every event first; only GENBAND_REQUEST_DIALOG gets the extra
		// presenter event.
		super.onCoordinatedEvent(aEvent, aArgs);
		switch (aEvent) {
			case GENBAND_REQUEST_DIALOG:
				firePresenterEvent(Events.FIRE_TO_CALL_MODE_SCREEN, aArgs);
				break;
			default:
				break;
		}
	}

	@Override
	protected void updateViewProperties(@IdRes int aBtnId) {
		// Runs after the base update, so the changes below override the base values; only the
		// answer button is adjusted.
		super.updateViewProperties(aBtnId);
		ViewProperties properties = getViewProperties(aBtnId);
		CallInfo call = getIncomingCall();
		if (aBtnId == R.id.call_screen_incoming_popup_answer) {
			Account account = getAccounts().getPrimaryAccount();
			// Hiding requires an incoming call; with no call the button keeps its visibility but
			// is still disabled by the next line.
			if (call != null && FriendUtils.isCCCDEnabledForAccount(account, getContext()))
				properties.setVisibility(View.INVISIBLE);
			// Enabled only when an incoming call exists and CCCD is off for the primary account.
			properties.setEnabled(call != null && !FriendUtils.isCCCDEnabledForAccount(account, getContext()));
		}
	}
}
