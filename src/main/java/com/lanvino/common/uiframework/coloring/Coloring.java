package com.lanvino.common.uiframework.coloring;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.lanvino.common.util.Log;

/**
 * Color helpers of the branding: decoding the color settings ("#AARRGGBB" / "#RRGGBB" strings),
 * choosing readable contrast colors and building colored drawables and state lists.
 * <p>
 * The static helpers need nothing; the instance (one in BriaGraph) holds the application context
 * for the helpers that create drawables from bitmaps.
 */
public class Coloring {

	private static final String TAG = "Coloring";

	/**
	 * Luminance (0..255) above which a color counts as light, so black text is put on it.
	 */
	private static final int LUMINANCE_THRESHOLD = 160;

	/**
	 * Share of the color kept when darkening / added towards white when lightening.
	 */
	private static final float DARKEN_FACTOR = 0.8f;
	private static final float LIGHTEN_FACTOR = 0.2f;

	private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
	private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
	private static final int[] STATE_CHECKED = {android.R.attr.state_checked};
	private static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
	private static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
	private static final int[] STATE_DEFAULT = {};

	@NonNull
	private final Context mContext;

	public Coloring(@NonNull Context context) {
		mContext = context;
	}

	/**
	 * Parses a color setting. Accepts "#RRGGBB", "#AARRGGBB", the same without '#', and the color
	 * names android.graphics.Color knows. A null, empty or malformed value gives transparent.
	 */
	@ColorInt
	public static int decodeColor(@Nullable String color) {
		if (color == null) {
			return Color.TRANSPARENT;
		}
		String value = color.trim();
		if (value.isEmpty()) {
			return Color.TRANSPARENT;
		}
		try {
			if (value.charAt(0) != '#' && (value.length() == 6 || value.length() == 8) && value.matches("[0-9a-fA-F]+")) {
				value = "#" + value;
			}
			return Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Cannot decode color '" + color + "'");
			return Color.TRANSPARENT;
		}
	}

	/**
	 * @return black for light colors, white for dark ones (by perceived luminance; alpha ignored)
	 */
	@ColorInt
	public static int getContrastColor(@ColorInt int color) {
		double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
		return luminance > LUMINANCE_THRESHOLD ? Color.BLACK : Color.WHITE;
	}

	/**
	 * @return the color with each channel scaled down by 20%, alpha kept
	 */
	@ColorInt
	public static int darkenColor(@ColorInt int color) {
		return Color.argb(Color.alpha(color),
				Math.round(Color.red(color) * DARKEN_FACTOR),
				Math.round(Color.green(color) * DARKEN_FACTOR),
				Math.round(Color.blue(color) * DARKEN_FACTOR));
	}

	/**
	 * @return the color moved 20% of the way towards white, alpha kept
	 */
	@ColorInt
	public static int lightenColor(@ColorInt int color) {
		return Color.argb(Color.alpha(color),
				Math.round(Color.red(color) + (255 - Color.red(color)) * LIGHTEN_FACTOR),
				Math.round(Color.green(color) + (255 - Color.green(color)) * LIGHTEN_FACTOR),
				Math.round(Color.blue(color) + (255 - Color.blue(color)) * LIGHTEN_FACTOR));
	}

	/**
	 * Background that shows normalColor, and pressedColor while pressed, selected, checked,
	 * activated or focused.
	 */
	@NonNull
	public static Drawable createBackgroundDrawable(@ColorInt int normalColor, @ColorInt int pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(STATE_PRESSED, new ColorDrawable(pressedColor));
		drawable.addState(STATE_SELECTED, new ColorDrawable(pressedColor));
		drawable.addState(STATE_CHECKED, new ColorDrawable(pressedColor));
		drawable.addState(STATE_ACTIVATED, new ColorDrawable(pressedColor));
		drawable.addState(STATE_FOCUSED, new ColorDrawable(pressedColor));
		drawable.addState(STATE_DEFAULT, new ColorDrawable(normalColor));
		return drawable;
	}

	/**
	 * As {@link #createBackgroundDrawable(int, int)}, with the given bounds.
	 */
	@NonNull
	public static Drawable createBackgroundDrawable(@ColorInt int normalColor, @ColorInt int pressedColor, @Nullable Rect bounds) {
		Drawable drawable = createBackgroundDrawable(normalColor, pressedColor);
		if (bounds != null) {
			drawable.setBounds(bounds);
		}
		return drawable;
	}

	/**
	 * Text colors: normalColor, and the contrast color of accentColor while pressed, selected,
	 * checked or activated (text on the {@link #createBackgroundDrawable(int, int)} background).
	 */
	@NonNull
	public static ColorStateList createContrastStateColors(@ColorInt int normalColor, @ColorInt int accentColor) {
		int contrast = getContrastColor(accentColor);
		return new ColorStateList(
				new int[][]{STATE_PRESSED, STATE_SELECTED, STATE_CHECKED, STATE_ACTIVATED, STATE_DEFAULT},
				new int[]{contrast, contrast, contrast, contrast, normalColor});
	}

	/**
	 * Colors the drawable's pixels with the color, transparency kept. Bitmaps get a new colored
	 * bitmap; other drawables a mutated copy with a color filter. The source is not changed.
	 */
	@Nullable
	public Drawable colorDrawable(@Nullable Drawable drawable, @ColorInt int color) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
			Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
			Paint paint = new Paint();
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
			new Canvas(overlay).drawBitmap(bitmap, 0, 0, paint);
			return new BitmapDrawable(mContext.getResources(), overlay);
		}
		Drawable.ConstantState state = drawable.getConstantState();
		Drawable colored = state != null ? state.newDrawable(mContext.getResources()).mutate() : DrawableCompat.wrap(drawable).mutate();
		colored.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		return colored;
	}

	/**
	 * The drawable resource colored as {@link #colorDrawable(Drawable, int)} does.
	 */
	@Nullable
	public Drawable colorDrawable(@DrawableRes int drawableRes, @ColorInt int color) {
		return colorDrawable(ContextCompat.getDrawable(mContext, drawableRes), color);
	}

	/**
	 * The drawable colored with normalColor, over a pressedColor background while pressed,
	 * selected, checked, activated or focused (no background otherwise).
	 */
	@NonNull
	public Drawable createContrastStateDrawable(@ColorInt int normalColor, @ColorInt int pressedColor, @Nullable Drawable drawable) {
		Drawable background = createBackgroundDrawable(Color.TRANSPARENT, pressedColor);
		if (drawable == null) {
			return background;
		}
		return new LayerDrawable(new Drawable[]{background, colorDrawable(drawable, normalColor)});
	}
}
