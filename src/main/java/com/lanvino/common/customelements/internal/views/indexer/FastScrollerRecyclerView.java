/*
 * Draws the index bar and preview after the list content in draw(), rebuilding the bar rectangle
 * from the current view size via layoutBar on every draw and touch. Drawing and touch handling
 * share mDragging and mCurrentSection: a down inside the bar is intercepted from the children,
 * down and move events map the finger's y to a section and scroll there, and up or cancel clears
 * both so the preview disappears. Sections are read from the adapter again on each draw and touch,
 * so the bar follows adapter changes without any notification.
 */
package com.lanvino.common.customelements.internal.views.indexer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * RecyclerView with an alphabet index bar along its right edge. Touching or dragging over a
 * letter scrolls to the first item of that section and shows the letter in a preview box.
 * The sections come from the adapter, which must implement android.widget.SectionIndexer (its
 * sections' toString() are the letters); without it no bar is drawn.
 */
public class FastScrollerRecyclerView extends RecyclerView {

	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPreviewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPreviewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBarRect = new RectF();

	private float mIndexTextSize;
	private float mPreviewTextSize;
	private float mBarWidth;
	private float mBarMargin;
	private float mBarCornerRadius;
	/**
	 * When false, getSections returns null, which hides the bar and turns off its touch handling.
	 */
	private boolean mIndexerVisible = true;
	/**
	 * -1 means no section is chosen; the preview is drawn only while dragging with an index inside
	 * the sections.
	 */
	private int mCurrentSection = -1;
	private boolean mDragging;

	public FastScrollerRecyclerView(Context context) {
		this(context, null);
	}

	public FastScrollerRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FastScrollerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Default sizes become pixels here: 12 sp letters, a 50 sp preview, and a 20 dp bar with 5
		// dp margin and corner radius.
		mIndexTextSize = sp(12);
		mPreviewTextSize = sp(50);
		mBarWidth = dp(20);
		mBarMargin = dp(5);
		mBarCornerRadius = dp(5);
		mBarPaint.setColor(Color.BLACK);
		// Alpha 60 of 255 makes the default bar translucent; setIndexBarColor replaces it with the
		// alpha of the given color.
		mBarPaint.setAlpha(60);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mPreviewPaint.setColor(Color.BLACK);
		mPreviewTextPaint.setColor(Color.WHITE);
		mPreviewTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	private float sp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	/** Text size of the index letters, in sp. */
	public void setIndexTextSize(int sizeSp) {
		mIndexTextSize = sp(sizeSp);
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		mTextPaint.setTypeface(typeface);
		mPreviewTextPaint.setTypeface(typeface);
		invalidate();
	}

	public void setIndexBarColor(@ColorInt int color) {
		mBarPaint.setColor(color);
		invalidate();
	}

	/** Corner radius of the bar, in dp. */
	public void setIndexBarCornerRadius(int radiusDp) {
		mBarCornerRadius = dp(radiusDp);
		invalidate();
	}

	/** Margin around the bar, in dp. */
	public void setIndexbarMargin(float marginDp) {
		mBarMargin = dp(marginDp);
		invalidate();
	}

	/** Width of the bar, in dp. */
	public void setIndexbarWidth(float widthDp) {
		mBarWidth = dp(widthDp);
		invalidate();
	}

	public void setIndexBarTextColor(@ColorInt int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	/** Text size of the preview letter, in sp. */
	public void setPreviewTextSize(int sizeSp) {
		mPreviewTextSize = sp(sizeSp);
		invalidate();
	}

	public void setPreviewTextColor(@ColorInt int color) {
		mPreviewTextPaint.setColor(color);
		invalidate();
	}

	public void setPreviewColor(@ColorInt int color) {
		mPreviewPaint.setColor(color);
		invalidate();
	}

	public void setAlphabetIndexerVisibility(boolean visible) {
		mIndexerVisible = visible;
		invalidate();
	}

	@Nullable
	private Object[] getSections() {
		Adapter adapter = getAdapter();
		if (!mIndexerVisible || !(adapter instanceof SectionIndexer)) {
			return null;
		}
		Object[] sections = ((SectionIndexer) adapter).getSections();
		// A null or empty array counts as no indexer, so the section height in draw and
		// scrollToSectionAt never divides by zero sections.
		return sections == null || sections.length == 0 ? null : sections;
	}

	private void layoutBar() {
		// Example at density 1 on a 1080 × 1920 view: left 1055, top 5, right 1075, bottom 1915.
		mBarRect.set(getWidth() - mBarMargin - mBarWidth, mBarMargin, getWidth() - mBarMargin, getHeight() - mBarMargin);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = getSections();
		if (sections == null) {
			return;
		}
		layoutBar();
		canvas.drawRoundRect(mBarRect, mBarCornerRadius, mBarCornerRadius, mBarPaint);
		mTextPaint.setTextSize(mIndexTextSize);
		// Each section gets an equal slice of the bar; because ascent is negative, the y below
		// centers each letter's line within its slice.
		float sectionHeight = mBarRect.height() / sections.length;
		for (int i = 0; i < sections.length; i++) {
			float y = mBarRect.top + sectionHeight * i + (sectionHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2f;
			canvas.drawText(String.valueOf(sections[i]), mBarRect.centerX(), y, mTextPaint);
		}
		if (mDragging && mCurrentSection >= 0 && mCurrentSection < sections.length) {
			mPreviewTextPaint.setTextSize(mPreviewTextSize);
			// The preview box is a square 1.6 times the preview text size, e.g. 80 px for 50 px
			// text, centered in the view.
			float size = mPreviewTextSize * 1.6f;
			float left = (getWidth() - size) / 2f;
			float top = (getHeight() - size) / 2f;
			canvas.drawRoundRect(new RectF(left, top, left + size, top + size), mBarCornerRadius, mBarCornerRadius, mPreviewPaint);
			canvas.drawText(String.valueOf(sections[mCurrentSection]), getWidth() / 2f,
					top + (size - mPreviewTextPaint.ascent() - mPreviewTextPaint.descent()) / 2f, mPreviewTextPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Intercepting a down inside the bar sends the rest of the gesture to onTouchEvent here
		// instead of to the child items.
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN && getSections() != null) {
			layoutBar();
			if (mBarRect.contains(e.getX(), e.getY())) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Object[] sections = getSections();
		if (sections != null) {
			layoutBar();
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// A down outside the bar falls through to the normal RecyclerView scrolling.
					if (mBarRect.contains(e.getX(), e.getY())) {
						mDragging = true;
						scrollToSectionAt(e.getY(), sections);
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (mDragging) {
						scrollToSectionAt(e.getY(), sections);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (mDragging) {
						mDragging = false;
						// Clearing the section with the drag flag stops the preview from being
						// drawn on the next frame.
						mCurrentSection = -1;
						invalidate();
						return true;
					}
					break;
			}
		}
		return super.onTouchEvent(e);
	}

	private void scrollToSectionAt(float y, Object[] sections) {
		// Example: bar top 5, height 1910 and 26 sections give about 73.5 px each; y 400 gives 395
		// / 73.5 = 5.4, truncated to section 5. A finger dragged above or below the bar gives an
		// index out of range, which the clamp below pulls back to the first or last section.
		int section = (int) ((y - mBarRect.top) / (mBarRect.height() / sections.length));
		section = Math.max(0, Math.min(sections.length - 1, section));
		mCurrentSection = section;
		// The cast holds because sections are non-null only when the adapter implements
		// SectionIndexer.
		int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
		LayoutManager lm = getLayoutManager();
		// A LinearLayoutManager puts the section's first item at the top with no offset; other
		// layout managers only scroll it into view.
		if (lm instanceof LinearLayoutManager) {
			((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
		} else {
			scrollToPosition(position);
		}
		invalidate();
	}
}
