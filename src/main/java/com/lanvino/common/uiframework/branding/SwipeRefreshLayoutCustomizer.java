package com.lanvino.common.uiframework.branding;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.util.Log;

/**
 * Brands the spinner of a SwipeRefreshLayout with the foreground setting (the brand color when
 * none is given); the background setting colors the spinner's disc.
 */
public class SwipeRefreshLayoutCustomizer extends ViewCustomizer {

	private static final String TAG = "SwipeRefreshCustomizer";

	public SwipeRefreshLayoutCustomizer(@NonNull ISettingsReader<ESetting> settings) {
		super(settings);
	}

	@Override
	public void applyChanges() {
		if (!(mTarget instanceof SwipeRefreshLayout)) {
			Log.e(TAG, "Target should be a SwipeRefreshLayout");
			return;
		}
		SwipeRefreshLayout layout = (SwipeRefreshLayout) mTarget;
		Integer fore = foregroundColor();
		layout.setColorSchemeColors(fore != null ? fore : color(ESetting.ColorBrandDefault));
		if (isGiven(mBackgroundColor)) {
			layout.setProgressBackgroundColorSchemeColor(color(mBackgroundColor));
		}
	}
}
