package com.lanvino.voip.ui.main.contacts.genband;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.ui.call.screens.CallTabletCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

/**
 * Call coordinator of the Genband brand on tablets. Besides the generic tablet call UI it shows
 * the call mode choice (VoIP, circuit switch...) when the Genband module asks for it.
 */
public class GenbandCallTabletCoordinatorScreen extends CallTabletCoordinatorScreen<GenbandCallTabletCoordinatorPresenter> {

	private static final int DIALOG_CALL_MODE = 1081;

	@Override
	@NonNull
	public Class<GenbandCallTabletCoordinatorPresenter> getPresenterClass() {
		return GenbandCallTabletCoordinatorPresenter.class;
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event) {
		super.onPresenterEvent(event);
		if (event.getType() == GenbandCallTabletCoordinatorPresenter.Events.FIRE_TO_CALL_MODE_SCREEN) {
			showDialog(DIALOG_CALL_MODE, (Bundle) event.getData());
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(int id, @Nullable Bundle data) {
		if (id == DIALOG_CALL_MODE) {
			return ScreenHolderDialog.builder(getActivity()).screen(EScreenList.GENBAND_CALL_MODE).style(ScreenHolderDialog.DIALOG_MIN_SIZE).bundle(data).build();
		}
		return super.createDialog(id, data);
	}
}
