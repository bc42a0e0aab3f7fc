package com.lanvino.common.uiframework.activities;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Descriptor of an activity of the app, implemented by the activity-list enum. Orion starts
 * {@link #getActivityClass()}.
 */
public interface IActivityEnum {

	@NonNull
	String name();

	@NonNull
	Class<? extends Activity> getActivityClass();
}
