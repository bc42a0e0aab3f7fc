package com.lanvino.common.uiframework.activities;

/**
 * Last lifecycle callback the activity of a ScreenManager went through. Screens may only move to
 * a state that the activity's state allows (see AbstractScreen.EScreenState#canTransitionTo).
 */
public enum EActivityState {
	NONE,
	CREATED,
	RESTARTED,
	STARTED,
	RESUMED,
	PAUSED,
	STOPPED,
	DESTROYED
}
