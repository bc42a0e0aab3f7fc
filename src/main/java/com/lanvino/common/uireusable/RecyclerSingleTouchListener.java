package com.lanvino.common.uireusable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Lets a RecyclerView be touched by one finger at a time: the touches of any further finger are
 * swallowed, so two rows can't be tapped (selected) at once.
 */
public class RecyclerSingleTouchListener implements RecyclerView.OnItemTouchListener {

	@Override
	public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
		// Intercepting a second pointer keeps it from reaching the rows.
		return e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || e.getPointerCount() > 1;
	}

	@Override
	public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
		// swallowed
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
