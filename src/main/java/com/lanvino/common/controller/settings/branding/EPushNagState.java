package com.lanvino.common.controller.settings.branding;

/**
 * State of the reminder that asks the user to enable push notifications. Stored by name.
 */
public enum EPushNagState {
	PendingNextLaunch,
	Pending,
	ResponseLater,
	Accepted,
	Declined
}
