package com.lanvino.common.uiframework.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;

import java.util.Set;

/**
 * The root screen of an activity: it owns the navigation between the activity's screens and
 * handles the intents the activity receives.
 */
public interface ICoordinator {

	/**
	 * @return a navigation proxy without extras.
	 */
	@NonNull
	INavigationFlow.NavigationProxy flow();

	/**
	 * @return a navigation proxy handing the given extras to each navigation call.
	 */
	@NonNull
	INavigationFlow.NavigationProxy flow(@Nullable Bundle extras);

	/**
	 * @return the descriptors of the screens the user currently sees, the coordinator included.
	 */
	@NonNull
	Set<IScreenEnum> getVisibleScreens();

	/**
	 * @return the handler of the activity's intents, or null if this coordinator handles none.
	 */
	@Nullable
	AbstractIntentHandler getIntentHandler();
}
