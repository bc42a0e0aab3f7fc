package com.lanvino.common.uiframework.screens;

import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A coordinator that provides the menu shown when the visible screen has none of its own, and
 * handles the clicks the screens leave unhandled.
 */
public interface IDefaultMenuProvider {

	@MenuRes
	int getMenuId();

	boolean onMenuItemClick(MenuItem item);

	/**
	 * Hides or removes items of the default menu; must not add any.
	 */
	void updateMenuItems(@NonNull Menu menu, @Nullable String transitionSpecs);
}
