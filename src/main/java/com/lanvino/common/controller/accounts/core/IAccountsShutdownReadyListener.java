package com.lanvino.common.controller.accounts.core;

/**
 * Told once when every account's registration is ready for the application to shut down.
 */
public interface IAccountsShutdownReadyListener {

	void onReadyToShutdown();
}
