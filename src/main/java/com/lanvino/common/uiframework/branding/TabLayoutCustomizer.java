package com.lanvino.common.uiframework.branding;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Brands a TabLayout: background from the background setting (the navigation bar color when none
 * is given), the selected tab's indicator and text in the brand tint, the other tabs' text in the
 * contrast color of the background.
 */
public class TabLayoutCustomizer extends ViewCustomizer {

	private static final String TAG = "TabLayoutCustomizer";

	public TabLayoutCustomizer(@NonNull ISettingsReader<ESetting> settings) {
		super(settings);
	}

	@Override
	public void applyChanges() {
		if (!(mTarget instanceof TabLayout)) {
			Log.e(TAG, "Target should be a TabLayout");
			return;
		}
		TabLayout tabs = (TabLayout) mTarget;
		int background = color(isGiven(mBackgroundColor) ? mBackgroundColor : ESetting.ColorNavBar);
		int contrast = Coloring.getContrastColor(background);
		Integer fore = foregroundColor();
		int selected = fore != null ? fore : contrast;

		tabs.setBackgroundColor(background);
		tabs.setSelectedTabIndicatorColor(selected);
		tabs.setTabTextColors(contrast, selected);
	}
}
