package com.lanvino.common.controller.provisioning.core;

/**
 * Hears the provisioning client.
 */
public interface IProvisioningObserver {

	/** A login or refresh failed; error says why. */
	void onProvisioningError(ProvisioningError error);

	/** The login state changed: read it with getLoginState(). */
	void onProvisioningStateChanged();
}
