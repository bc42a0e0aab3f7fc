package com.lanvino.common.controller.settings.branding;

/**
 * Network interface an account's traffic prefers. Stored by name.
 */
public enum ENetworkInterfaceType {
	Default,
	Vpn
}
