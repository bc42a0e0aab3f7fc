package com.lanvino.common.controller.settings.branding;

/**
 * IP versions an account may use, and which one it prefers. Stored by name.
 */
public enum EIpVersionType {
	IPv4,
	IPv6,
	AutoPreferV4,
	AutoPreferV6
}
