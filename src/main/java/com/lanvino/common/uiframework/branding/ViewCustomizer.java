package com.lanvino.common.uiframework.branding;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Brands any view: the background setting becomes the view's background color; the foreground
 * setting colors the text of text views and the image that image views show (the inverse flag uses
 * the contrast color of the setting instead). A text view with a background but no foreground
 * gets the contrast color of its background for its text. A setting left out (null, or
 * ColorTransparent which is the ColorView default) is not applied.
 */
public class ViewCustomizer extends AbstractCustomizer {

	private static final String TAG = "ViewCustomizer";

	@NonNull
	protected final ISettingsReader<ESetting> mSettings;

	public ViewCustomizer(@NonNull ISettingsReader<ESetting> settings) {
		mSettings = settings;
	}

	protected static boolean isGiven(@Nullable ESetting setting) {
		return setting != null && setting != ESetting.ColorTransparent;
	}

	@ColorInt
	protected int color(@NonNull ESetting setting) {
		return Coloring.decodeColor(mSettings.getStr(setting));
	}

	/**
	 * @return the foreground color to apply, or null when none is given
	 */
	@Nullable
	protected Integer foregroundColor() {
		if (isGiven(mForegroundColor)) {
			int fore = color(mForegroundColor);
			return mIsInverse ? Coloring.getContrastColor(fore) : fore;
		}
		return null;
	}

	@Override
	public void applyChanges() {
		if (mTarget == null) {
			Log.e(TAG, "Target should be set prior to this call");
			return;
		}

		Integer background = isGiven(mBackgroundColor) ? color(mBackgroundColor) : null;
		if (background != null && !(mTarget instanceof EditText)) {
			mTarget.setBackgroundColor(background);
		}

		Integer fore = foregroundColor();
		if (mTarget instanceof TextView) {
			TextView textView = (TextView) mTarget;
			if (fore == null && background != null && !(mTarget instanceof EditText)) {
				fore = Coloring.getContrastColor(background);
			}
			if (fore != null) {
				textView.setTextColor(fore);
				if (mTarget instanceof EditText) {
					ViewCompat.setBackgroundTintList(mTarget, ColorStateList.valueOf(fore));
				}
			}
		} else if (mTarget instanceof ImageView) {
			Drawable image = ((ImageView) mTarget).getDrawable();
			if (fore != null && image != null) {
				// The image shown now is recolored; one the screen sets later keeps its own colors.
				image.mutate().setColorFilter(fore, PorterDuff.Mode.SRC_IN);
				mTarget.invalidate();
			}
		}
	}
}
