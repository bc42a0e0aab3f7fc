package com.lanvino.common.controller.provisioning.core;

/**
 * Login to the provisioning server, which hands the client its settings.
 */
public interface IProvisioning {

	void attachObserver(IProvisioningObserver observer);

	void detachObserver(IProvisioningObserver observer);

	EProvisioningState getLoginState();

	/** Logs in, remembering the password. */
	void logIn(String username, String password, String serverUrl);

	void logIn(String username, String password, String serverUrl, boolean rememberPassword);

	/** autoLogin: the login was started by the app, not typed by the user. */
	void logIn(String username, String password, String serverUrl, boolean rememberPassword, boolean autoLogin);

	void logOut();

	/** Goes on without provisioning (state LoggedIn with no server data). */
	void skipLogin();

	/** Asks the server again for the logged-in user's data. */
	void triggerRefresh();
}
