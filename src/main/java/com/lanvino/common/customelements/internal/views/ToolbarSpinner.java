package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A spinner beside a toolbar's title. A toolbar measures its own views before its title, so a
 * spinner as wide as its widest option cuts the title more than it needs; this one is as wide as
 * its chosen option, which stays readable, and the title ellipsizes in what is left.
 */
public class ToolbarSpinner extends AppCompatSpinner {

    public ToolbarSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unbounded, a spinner measures its chosen option only.
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int room = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && getMeasuredWidth() > room) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
