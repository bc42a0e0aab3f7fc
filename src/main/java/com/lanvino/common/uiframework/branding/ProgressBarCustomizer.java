/*
 * Tints a ProgressBar using the color stored in the setting named by the foreground color. The
 * static colorize can also be called directly with any color, without a customizer or settings.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class ProgressBarCustomizer extends AbstractCustomizer {

	private ISettingsReader<ESetting> mSettings;
    private static final String LOG_TAG = "ProgressBarCustomizer";

    public ProgressBarCustomizer(@NonNull ISettingsReader<ESetting> s)
	{
		mSettings = s;
	}


    /**
     * SRC_IN keeps each drawable's own shape and alpha but replaces its color; the progress,
     * indeterminate and, for a SeekBar, thumb drawables are tinted separately, and any that is
     * null is skipped.
     */
    public static void colorize(ProgressBar progressBar, @ColorInt int clr) {
        if (progressBar .getProgressDrawable() != null) {
            progressBar.getProgressDrawable().setColorFilter(clr, PorterDuff.Mode.SRC_IN);
        }
        if (progressBar.getIndeterminateDrawable() != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(clr, PorterDuff.Mode.SRC_IN);
        }
        if (progressBar instanceof SeekBar) {
            SeekBar sk = (SeekBar) progressBar;
            if (sk.getThumb() != null) {
                sk.getThumb().setColorFilter(clr, PorterDuff.Mode.SRC_IN);
            }
        }
    }

	@Override
	@SuppressLint("NewApi")
	public void applyChanges() {
		if (mTarget == null)
		{
			Log.e(LOG_TAG, "Target should be set prior to this call");
			return;
		}
        // The target must be a ProgressBar, and the foreground setting must be set before this
        // call, since it is read here without a null check.
        colorize((ProgressBar) mTarget, Coloring.decodeColor(mSettings.getStr(mForegroundColor)));
	}
}
