package com.lanvino.common.controller.accounts_old.registration;

import com.lanvino.common.network.INetworkObserver;

/**
 * What the RegManager asks of the registration statechart of one account.
 */
public interface IRegCtrlActions {

	/**
	 * Starts registering on the given network.
	 *
	 * @return false when the account can't register now (no usable network, no SDK account)
	 */
	boolean login(INetworkObserver.ENetworkType eNetType);

	/** Unregisters the account. */
	void logout();

	/** Drops a registration in progress at once, without waiting for the server. */
	void abort();
}
