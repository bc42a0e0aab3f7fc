package com.lanvino.common.controller.accounts.core.registration;

/**
 * Generic registration state shared by every registration channel and by the account as a whole.
 * Each channel's own state enum maps onto one of these through IRegistrationChannelState.getState().
 */
public enum ERegistrationState {
	/** Not registered; also the state before any channel exists */
	Unregistered,
	/** A registration request is in progress */
	Registering,
	/** The last registration attempt failed */
	RegistrationFailed,
	/** Registered and usable */
	Registered,
	/** An unregistration request is in progress */
	Unregistering
}
