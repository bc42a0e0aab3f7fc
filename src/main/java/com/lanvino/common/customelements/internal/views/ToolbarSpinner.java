package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A spinner beside a toolbar's title. A toolbar measures its own views before its title, so a
 * spinner as wide as its widest option cuts the title; this one is as wide as its chosen option
 * and leaves the title the room it needs first.
 */
public class ToolbarSpinner extends AppCompatSpinner {

    public ToolbarSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unbounded, a spinner measures its chosen option only.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int room = MeasureSpec.getSize(widthMeasureSpec) - titleWidth();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && getMeasuredWidth() > room) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(room, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** The width the toolbar's title needs with its margins; 0 outside a toolbar or without a title. */
    private int titleWidth() {
        if (!(getParent() instanceof android.support.v7.widget.Toolbar)) {
            return 0;
        }
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) getParent();
        CharSequence title = toolbar.getTitle();
        for (int i = 0; i < toolbar.getChildCount() && !TextUtils.isEmpty(title); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() != GONE && TextUtils.equals(title, ((TextView) child).getText())) {
                return (int) Math.ceil(((TextView) child).getPaint().measureText(title.toString()))
                        + toolbar.getTitleMarginStart() + toolbar.getTitleMarginEnd();
            }
        }
        return 0;
    }
}
