/*
 * Keeps FrameLayout behaviour but always returns an empty saved state for the layout itself, so a
 * later restore receives nothing from it.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that always saves an empty state, so nothing is restored from it, e.g. after
 * an orientation change.
 */

public class StatelessFrameLayout extends FrameLayout {
    public StatelessFrameLayout(Context context) {
        super(context);
    }

    public StatelessFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatelessFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatelessFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The super call is still required, because the framework throws if a view's save method
        // skips it.
        super.onSaveInstanceState();
        // The shared empty state is what gets stored for this view.
        return View.BaseSavedState.EMPTY_STATE;
    }
}
