package com.lanvino.common.ui.util;

import com.lanvino.common.uiframework.screens.IScreenSetEnum;

/**
 * Screen sets of the main screen, one per tab in tab order (the order is used as the tab index
 * and as the index of the tab's root screen), then GENERAL for screens of no tab. The name of a
 * set (getName(), the constant's name) is the name of its tab.
 */
public enum EScreenSet implements IScreenSetEnum {
	DIALER,
	CONTACTS,
	HISTORY,
	CHAT,
	SETTINGS,
	GENERAL
}
