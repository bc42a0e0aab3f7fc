package com.lanvino.common.controller.provisioning.core;

/**
 * Login state of the provisioning client (kept in ESetting.ProvisioningState).
 */
public enum EProvisioningState {
	LoggedOut,
	InProgress,
	LoggedIn
}
