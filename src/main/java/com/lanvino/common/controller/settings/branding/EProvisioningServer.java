package com.lanvino.common.controller.settings.branding;

/**
 * Provisioning servers offered on the login screen; Custom lets the user type the URL. Stored by name.
 */
public enum EProvisioningServer {
	Default,
	Custom
}
