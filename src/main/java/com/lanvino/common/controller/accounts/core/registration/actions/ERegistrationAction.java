package com.lanvino.common.controller.accounts.core.registration.actions;

/**
 * The kinds of request a registration channel's action thread processes.
 */
public enum ERegistrationAction {
	Create,
	Register,
	Unregister,
	Delete,
	Destroy,
	/** A state reported from outside (SDK event, server callback); served ahead of the others */
	StateChange
}
