package com.lanvino.common.controller.accounts.core.registration.channels;

import com.lanvino.common.controller.accounts.core.registration.RegistrationRequestContext;

/**
 * Callbacks from a registration channel to its registration manager. Both are called on the
 * channel's own action thread.
 */
public interface IRegistrationChannelObserver {

	/** The channel ran its destroy action and will process nothing more. */
	void onDestroyed(AbstractRegistrationChannel channel, RegistrationRequestContext context);

	/** The channel's state changed. */
	void onStateChanged(AbstractRegistrationChannel channel, RegistrationRequestContext context);
}
