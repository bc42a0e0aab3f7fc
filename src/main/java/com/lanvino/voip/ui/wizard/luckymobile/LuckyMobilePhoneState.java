/*
 * Lucky Mobile variant of PhoneStateScreen, chosen when WizardActivity's branding maps PHONE_STATE
 * to LUCKY_MOBILE_PHONE_STATE. Besides binding its own presenter class, it reports no title, hides
 * the left button, and drops every presenter event instead of handing it to the parent.
 */
package com.lanvino.voip.ui.wizard.luckymobile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.screens.PhoneStateScreen;

@Layout(R.layout.wizard_permission_layout)
public class LuckyMobilePhoneState extends PhoneStateScreen<LuckyMobilePhoneStatePresenter> {

	/*
	 * ------------------------------------------------------------
	 * Lifecycle
	 * ------------------------------------------------------------
	 */

	@NonNull
	@Override
	public Class<LuckyMobilePhoneStatePresenter> getPresenterClass() {
		return LuckyMobilePhoneStatePresenter.class;
	}

	@Nullable
	@Override
	public String getTitle(){
		// Returning null replaces whatever title the parent screen would report.
		return null;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the left button is hidden here. Unlike the Lucky Mobile doze and microphone
		// screens, the check box keeps whatever visibility the parent gives it.
		mLeftButton.setVisibility(View.INVISIBLE);
	}

	/*
	 * ------------------------------------------------------------
	 * Presenter callbacks
	 * ------------------------------------------------------------
	 */
	@Override
	public void onPresenterEvent(@NonNull PresenterEvent pe) {
		// Presenter events are ignored on this screen.
	}


}
