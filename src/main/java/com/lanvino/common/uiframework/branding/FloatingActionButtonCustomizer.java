package com.lanvino.common.uiframework.branding;

import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ImageViewCompat;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Brands a floating action button: its fill is the background setting (the brand color when
 * none is given), its icon the contrast color of the fill or the foreground setting.
 */
public class FloatingActionButtonCustomizer extends ViewCustomizer {

	private static final String TAG = "FabCustomizer";

	public FloatingActionButtonCustomizer(@NonNull ISettingsReader<ESetting> settings) {
		super(settings);
	}

	@Override
	public void applyChanges() {
		if (!(mTarget instanceof FloatingActionButton)) {
			Log.e(TAG, "Target should be a FloatingActionButton");
			return;
		}
		FloatingActionButton fab = (FloatingActionButton) mTarget;
		int fill = color(isGiven(mBackgroundColor) ? mBackgroundColor : ESetting.ColorBrandDefault);
		Integer fore = foregroundColor();
		fab.setBackgroundTintList(ColorStateList.valueOf(fill));
		ImageViewCompat.setImageTintList(fab, ColorStateList.valueOf(fore != null ? fore : Coloring.getContrastColor(fill)));
	}
}
