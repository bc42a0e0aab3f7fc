/*
 * Draws a dial-pad key entirely in onDraw from two paints and an optional icon. The content color
 * is pushed into both paints and the tinted icon by applyContentColor, which the constructor,
 * setContentColor and setIcon all call. Measured size and drawing positions both come from the two
 * text sizes. The icon stands in for the main text only while that text is empty, and the sub
 * text, unless hidden or empty, is stacked below it with the pair centered vertically.
 */
package com.lanvino.common.customelements.internal.views.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvino.common.R;

/**
 * A key of the dial pad: a big main text (the digit or symbol) or an icon, with a small sub text
 * under it (the letters of the key). Text and icon are drawn in one content color, set by the
 * branding (DialerButtonCustomizer).
 * <p>
 * Attributes (styleable DialerButton): mainText, subText, icon, mainTextSize, subTextSize.
 */
public class DialerButton extends View {

	private static final float DEFAULT_MAIN_TEXT_SP = 30f;
	private static final float DEFAULT_SUB_TEXT_SP = 11f;

	private final Paint mMainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSubPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	@Nullable
	private String mMainText;
	@Nullable
	private String mSubText;
	@Nullable
	private Drawable mIcon;
	@ColorInt
	private int mContentColor = Color.BLACK;
	private boolean mHideText;

	public DialerButton(Context context) {
		this(context, null);
	}

	public DialerButton(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialerButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The defaults are converted from sp to pixels, and getDimension also returns pixels, so
		// the text sizes are in pixels either way.
		float mainSize = sp(DEFAULT_MAIN_TEXT_SP);
		float subSize = sp(DEFAULT_SUB_TEXT_SP);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialerButton, defStyleAttr, 0);
			try {
				mMainText = a.getString(R.styleable.DialerButton_mainText);
				mSubText = a.getString(R.styleable.DialerButton_subText);
				mIcon = a.getDrawable(R.styleable.DialerButton_icon);
				mainSize = a.getDimension(R.styleable.DialerButton_mainTextSize, mainSize);
				subSize = a.getDimension(R.styleable.DialerButton_subTextSize, subSize);
			} finally {
				// Recycling in finally hands the TypedArray back even if reading an attribute
				// throws.
				a.recycle();
			}
		}
		mMainPaint.setTextAlign(Paint.Align.CENTER);
		mMainPaint.setTextSize(mainSize);
		mSubPaint.setTextAlign(Paint.Align.CENTER);
		mSubPaint.setTextSize(subSize);
		setClickable(true);
		setFocusable(true);
		// Run after the attributes are read so an icon from XML is tinted with the default black
		// too.
		applyContentColor();
		// Falls back to the digit for accessibility only when XML gave no description; an
		// icon-only key with no description stays without one.
		if (getContentDescription() == null && mMainText != null) {
			setContentDescription(mMainText);
		}
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Colors the texts and the icon.
	 */
	public void setContentColor(@ColorInt int color) {
		mContentColor = color;
		applyContentColor();
		invalidate();
	}

	@ColorInt
	public int getContentColor() {
		return mContentColor;
	}

	private void applyContentColor() {
		mMainPaint.setColor(mContentColor);
		mSubPaint.setColor(mContentColor);
		if (mIcon != null) {
			// Mutating first keeps the color filter off the drawable state shared with other
			// drawables loaded from the same resource.
			mIcon = mIcon.mutate();
			mIcon.setColorFilter(new PorterDuffColorFilter(mContentColor, PorterDuff.Mode.SRC_IN));
		}
	}

	public void setMainText(@Nullable String text) {
		mMainText = text;
		invalidate();
	}

	@Nullable
	public String getMainText() {
		return mMainText;
	}

	public void setSubText(@Nullable String text) {
		mSubText = text;
		invalidate();
	}

	@Nullable
	public String getSubText() {
		return mSubText;
	}

	/**
	 * Hides the sub text under the main text (e.g. key 1 without its voicemail label); the main
	 * text, the key's digit, stays.
	 */
	public void setHideText(boolean hide) {
		mHideText = hide;
		invalidate();
	}

	public boolean isHideText() {
		return mHideText;
	}

	public void setIcon(@Nullable Drawable icon) {
		mIcon = icon;
		applyContentColor();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example at density 1 with defaults: 30 + 11 × 2 = 52 px plus vertical padding; the width
		// uses the same value plus horizontal padding, and resolveSize fits both to the parent's
		// specs.
		int desired = Math.round(mMainPaint.getTextSize() + mSubPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
		int desiredWidth = desired + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desired, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		boolean hasSub = !mHideText && !TextUtils.isEmpty(mSubText);
		// Ascent is negative, so descent minus ascent is the full line height of the main text.
		float mainHeight = mMainPaint.descent() - mMainPaint.ascent();
		float subHeight = hasSub ? mSubPaint.descent() - mSubPaint.ascent() : 0;
		// With the sub text hidden or empty, subHeight is 0 and the main text alone is centered.
		float top = (getHeight() - mainHeight - subHeight) / 2f;

		// The icon is a square as tall as the main text line, drawn only when the main text is
		// null or empty.
		if (mIcon != null && TextUtils.isEmpty(mMainText)) {
			int size = Math.round(mainHeight);
			int left = Math.round(cx - size / 2f);
			int t = Math.round(top);
			mIcon.setBounds(left, t, left + size, t + size);
			mIcon.draw(canvas);
		} else if (mMainText != null) {
			// Baseline top minus ascent puts the top of the text line at top.
			canvas.drawText(mMainText, cx, top - mMainPaint.ascent(), mMainPaint);
		}
		if (hasSub) {
			// The sub text line starts right below the main text line.
			canvas.drawText(mSubText, cx, top + mainHeight - mSubPaint.ascent(), mSubPaint);
		}
	}
}
