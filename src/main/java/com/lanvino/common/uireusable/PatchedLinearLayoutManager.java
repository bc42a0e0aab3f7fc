package com.lanvino.common.uireusable;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lanvino.common.util.Log;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the adapter's data changes during a layout pass: the pass is dropped
 * (and logged), the next one shows the new data.
 */
public class PatchedLinearLayoutManager extends LinearLayoutManager {

	private static final String TAG = "PatchedLinearLayoutManager";

	public PatchedLinearLayoutManager(Context context) {
		super(context);
	}

	public PatchedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public PatchedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.w(TAG, "Inconsistent adapter data during layout, skipping this pass", e);
		}
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
