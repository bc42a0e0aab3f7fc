/*
 * Linear layout manager whose smooth scrolls run at an adjustable speed and stop with the target
 * item at the start edge. smoothScrollToPosition builds a new scroller on each call, and that
 * scroller reads mSpeed, so setSpeed applies to the next scroll.
 */
package com.lanvino.common.uiframework.lists.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private Context mContext;

    /**
     * Milliseconds per inch: the time per pixel is this value divided by densityDpi, so larger
     * values scroll more slowly. Example: 120 at 480 dpi gives 0.25 ms per pixel.
     */
    private static final float DEFAULT_SPEED = 120f;

    private float mSpeed = DEFAULT_SPEED;

    public Context getContext() {
        return mContext;
    }


    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        this.mSpeed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Read from the outer field when the scroller is built, so a speed change does not
                // alter a scroll already running.
                return ScrollLinearLayoutManager.this.mSpeed / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        // A new scroller per call, so a later call replaces the scroll in progress.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START ends the scroll with the target's top at the list's top edge instead
            // of at the nearest edge.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // Aligns the target item with the start edge in horizontal lists.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }


}
