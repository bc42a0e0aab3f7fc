package com.lanvino.common.uiframework.presenters;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.AnnotationParser;

import java.util.Set;

/**
 * Told on the main thread when color settings change (see AbstractPresenter#ColorSettings).
 */
public interface IColorChangedObserver {

	/**
	 * By default the views of the observer annotated with ColorView are branded again with the
	 * new colors.
	 *
	 * @param changedSettings the color settings that changed
	 */
	@MainThread
	default void onColorsChanged(@NonNull Set<ESetting> changedSettings) {
		AnnotationParser.recolorViews(this);
	}
}
