package com.lanvino.common.uiframework.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;

/**
 * What the screen framework needs from an activity hosting screens.
 */
public interface IActivityActions {

	@NonNull
	IActivityEnum getDescriptor();

	@NonNull
	IScreenBranding getScreenBranding();

	@NonNull
	IScreenEnum getCoordinatorDescriptor();

	@Nullable
	AbstractScreen getCoordinatorScreen();

	@Nullable
	ICoordinator getCoordinator();

	ScreenManager getNewScreenManager();

	/**
	 * Runs when the activity stops.
	 */
	void doOnStopOperation();

	/**
	 * Runs once when the activity is torn down.
	 */
	void doOnDestroyOperation();
}
