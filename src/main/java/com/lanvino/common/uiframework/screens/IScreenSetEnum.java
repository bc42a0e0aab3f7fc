package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;

/**
 * A set of screens, e.g. one tab of the main screen. Implemented by enums.
 */
public interface IScreenSetEnum {

	@NonNull
	String name();

	int ordinal();

	/**
	 * @return the name this set is known by (tab names of the GUI configuration).
	 */
	@NonNull
	default String getName() {
		return name();
	}
}
