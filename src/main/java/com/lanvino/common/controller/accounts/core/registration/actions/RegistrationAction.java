/*
 * Immutable pair of a request kind and the context it came from; StateChangeRegistrationAction
 * extends it with event data.
 */
package com.lanvino.common.controller.accounts.core.registration.actions;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;

/**
 * One queued request for a registration channel, with the context it came from.
 */
public class RegistrationAction {

	private final ERegistrationAction mAction;
	private final RegistrationRequestContext mRequestContext;

	public RegistrationAction(@NonNull ERegistrationAction action, @NonNull RegistrationRequestContext requestContext) {
		mAction = action;
		mRequestContext = requestContext;
	}

	@NonNull
	public ERegistrationAction getAction() {
		return mAction;
	}

	@NonNull
	public RegistrationRequestContext getRequestContext() {
		return mRequestContext;
	}

	@Override
	public String toString() {
		// Log form: Register with an OnForeground context gives "Register (OnForeground)".
		return mAction.name() + " (" + mRequestContext.getOrigin().getName() + ")";
	}
}
