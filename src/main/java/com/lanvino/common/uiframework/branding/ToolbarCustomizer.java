package com.lanvino.common.uiframework.branding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Brands a toolbar: its background is the background setting (the navigation bar color when none
 * is given); title, subtitle and icons take the contrast color of it, or the foreground setting.
 */
public class ToolbarCustomizer extends ViewCustomizer {

	private static final String TAG = "ToolbarCustomizer";
	@NonNull
	private final Coloring mColoring;

	public ToolbarCustomizer(@NonNull ISettingsReader<ESetting> settings, @NonNull Coloring coloring) {
		super(settings);
		mColoring = coloring;
	}

	@Override
	public void applyChanges() {
		if (!(mTarget instanceof Toolbar)) {
			Log.e(TAG, "Target should be a toolbar");
			return;
		}
		Toolbar toolbar = (Toolbar) mTarget;
		int background = color(isGiven(mBackgroundColor) ? mBackgroundColor : ESetting.ColorNavBar);
		Integer fore = foregroundColor();
		int content = fore != null ? fore : Coloring.getContrastColor(background);

		toolbar.setBackgroundColor(background);
		toolbar.setTitleTextColor(content);
		toolbar.setSubtitleTextColor(content);
		Drawable navigation = toolbar.getNavigationIcon();
		if (navigation != null) {
			toolbar.setNavigationIcon(mColoring.colorDrawable(navigation, content));
		}
		Drawable overflow = toolbar.getOverflowIcon();
		if (overflow != null) {
			toolbar.setOverflowIcon(mColoring.colorDrawable(overflow, content));
		}
		// Only a toolbar whose layout holds the left spinner has one to recolor.
		if (toolbar instanceof com.lanvino.common.customelements.internal.views.Toolbar
				&& ((com.lanvino.common.customelements.internal.views.Toolbar) toolbar).getSpinner() != null) {
			((com.lanvino.common.customelements.internal.views.Toolbar) toolbar).recolorSpinner();
		}
	}
}
