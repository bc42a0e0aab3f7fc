package com.lanvino.common.controller.accounts.core.registration.actions;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;

import java.util.Map;

/**
 * A StateChange action carrying the data of the event that caused it (e.g. the SDK status event
 * under a channel-chosen key).
 */
public class StateChangeRegistrationAction extends RegistrationAction {

	private final Map<String, Object> mData;

	public StateChangeRegistrationAction(@NonNull Map<String, Object> data, @NonNull RegistrationRequestContext requestContext) {
		super(ERegistrationAction.StateChange, requestContext);
		mData = data;
	}

	@NonNull
	public Map<String, Object> getData() {
		return mData;
	}
}
