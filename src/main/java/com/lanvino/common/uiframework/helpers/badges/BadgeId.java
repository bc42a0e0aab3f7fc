package com.lanvino.common.uiframework.helpers.badges;

/**
 * The places of the main screen that show a badge (the tabs); BadgeUpdateListenerAdapter tells
 * which one has to be refreshed.
 */
public enum BadgeId {
	PHONE,
	CONTACTS,
	HISTORY,
	CHAT,
	SETTINGS
}
