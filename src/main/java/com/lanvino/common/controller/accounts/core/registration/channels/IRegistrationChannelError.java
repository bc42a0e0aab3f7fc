package com.lanvino.common.controller.accounts.core.registration.channels;

import com.lanvino.common.controller.accounts.core.IAccountError;

/**
 * An account error reported by one registration channel.
 */
public interface IRegistrationChannelError extends IAccountError {

	/** The channel that reported the error */
	ERegistrationChannel getChannel();
}
