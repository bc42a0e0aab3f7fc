package com.lanvino.common.ui.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Shows or hides an extra area of a list item when its arrow is clicked. The arrow turns to
 * point up while the area is open. The listener hears of every change made by a click.
 */
public class ExpandableAreaController {

	/**
	 * Told when the user opens or closes the area.
	 */
	public interface OnExpandChangedListener {
		void onExpandChanged(boolean isExpanded);
	}

	private static final float ROTATION_EXPANDED = 180f;

	@NonNull
	private final View mArrow;
	@NonNull
	private final View mArea;
	@Nullable
	private final OnExpandChangedListener mListener;
	private boolean mExpanded;

	public ExpandableAreaController(@NonNull View arrow, @NonNull View area, @Nullable OnExpandChangedListener listener) {
		mArrow = arrow;
		mArea = area;
		mListener = listener;
		mArrow.setOnClickListener(v -> {
			setExpanded(!mExpanded);
			if (mListener != null) {
				mListener.onExpandChanged(mExpanded);
			}
		});
		apply();
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	/**
	 * Opens or closes the area without telling the listener (e.g. when a recycled item is bound).
	 */
	public void setExpanded(boolean expanded) {
		mExpanded = expanded;
		apply();
	}

	private void apply() {
		mArea.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
		mArrow.setRotation(mExpanded ? ROTATION_EXPANDED : 0f);
	}
}
