package com.lanvino.common.controller.settings.branding;

/**
 * Which presence subscription (buddy) requests are accepted without asking the user. Stored by name.
 */
public enum EAutoAcceptRequestType {
	NEVER,
	SAME_DOMAIN,
	ALWAYS
}
