package com.lanvino.common.controller.settings.branding;

/**
 * Provisioning servers offered on the login screen (the ProvisioningServerSelection setting lists
 * them; the default list is empty, so no selection is shown); choosing one with a URL puts it
 * into the server field. Default and Custom carry none: Default leaves the configured server
 * (the ProvisioningServerUrl setting) in the field, with Custom the user types it. Stored by name.
 */
public enum EProvisioningServer {
	Default("", "Default"),
	Custom("", "Custom");

	private final String mUrl;
	private final String mDisplayName;

	EProvisioningServer(String url, String displayName) {
		mUrl = url;
		mDisplayName = displayName;
	}

	/** The server's provisioning URL; empty when the user enters it. */
	public String getUrl() {
		return mUrl;
	}

	/** The name shown in the server list. */
	public String getDisplayName() {
		return mDisplayName;
	}
}
