package com.lanvino.common.controller.accounts.core.registration.channels;

import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;

/**
 * A state of one registration channel. Implemented by the per-channel state enums, each of which
 * maps to one generic ERegistrationState.
 */
public interface IRegistrationChannelState {

	/** The channel type this state belongs to */
	ERegistrationChannel getChannel();

	/** The state's own name, as stored in the account's RegistrationState setting */
	String getName();

	/** The generic registration state this channel state counts as */
	ERegistrationState getState();
}
