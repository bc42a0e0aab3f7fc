package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;

/**
 * Presenter of the DTMF keypad popup (tablet call coordinator): each pressed key is sent as a
 * DTMF tone to the active call (or to an outgoing call whose audio is up).
 */
public class DtmfPresenter extends AbstractPresenter {

	@NonNull
	private ICallsApi getCallsApi() {
		return BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi();
	}

	/**
	 * Sends one tone per character, so "12#" sends 1, 2 and #; an empty string sends nothing.
	 */
	public void sendDtmf(@NonNull String tones) {
		if (TextUtils.isEmpty(tones)) {
			return;
		}
		final ICallsApi callsApi = getCallsApi();
		for (int i = 0; i < tones.length(); i++) {
			callsApi.sendDtmf(String.valueOf(tones.charAt(i)));
		}
	}
}
