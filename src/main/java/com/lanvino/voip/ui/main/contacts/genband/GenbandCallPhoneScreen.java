package com.lanvino.voip.ui.main.contacts.genband;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.os.Bundle;
import android.view.View;

import com.lanvino.voip.ui.call.screens.CallPhoneScreen;

/**
 * The call page of the Genband brand. With cellular call control (CCCD) on for the account, calls
 * are answered on the cellular side, so the answer panel is hidden.
 */
public class GenbandCallPhoneScreen extends CallPhoneScreen<GenbandCallPhonePresenter> {

	@Override
	@NonNull
	public Class<GenbandCallPhonePresenter> getPresenterClass() {
		return GenbandCallPhonePresenter.class;
	}

	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		updateAnswerPanel();
	}

	@Override
	protected void applyViewProperties(int viewId) {
		super.applyViewProperties(viewId);
		updateAnswerPanel();
	}

	private void updateAnswerPanel() {
		if (mAnswerPanel != null && getPresenter().getPrimaryAccount() != null && getPresenter().shouldHideAnswerButton()) {
			mAnswerPanel.setVisibility(View.GONE);
		}
	}
}
