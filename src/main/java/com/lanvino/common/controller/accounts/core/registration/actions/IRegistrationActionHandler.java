package com.lanvino.common.controller.accounts.core.registration.actions;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;

/**
 * What a RegistrationActionThread calls to run the actions it takes from its queue.
 */
public interface IRegistrationActionHandler {

	void createAction(RegistrationAction action);

	void deleteAction(RegistrationAction action);

	void destroyAction(RegistrationAction action);

	/** The generic state of the channel, or null while the channel has none yet */
	ERegistrationState getState();

	void registerAction(RegistrationAction action);

	void stateChangeAction(RegistrationAction action);

	/** No state change arrived in time while registering or unregistering */
	void stateChangeTimeout();

	void unregisterAction(RegistrationAction action);
}
