/*
 * Reports touch gestures to registered ScrollCallbacks: finger down, finger up, cancel, and
 * vertical finger movement in pixels between successive move events. Every event is then passed on
 * to the normal ListView handling, so the list still scrolls as usual. The callback list is
 * created lazily, and mLastRawY holds the previous screen Y, with -1 meaning no previous position.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view which informs external classes of scrolls.
 */
public class ObservableListView extends ListView {

    /**
     * Null until the first addCallback or touch; a callback added twice is called twice.
     */
    private List<ScrollCallback> mCallbacks;
    /**
     * Screen Y of the previous move event, or -1 when a gesture has no recorded position yet.
     */
    private float mLastRawY = -1;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getTop();
    }

    public void addCallback(ScrollCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }
        mCallbacks.add(callback);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An IndexOutOfBoundsException while drawing children is printed and swallowed instead of
        // crashing the draw pass.
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Ensures the loops below can run when no callback was ever added.
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (ScrollCallback callback : mCallbacks) {
                    callback.onFingerDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                for (ScrollCallback callback : mCallbacks) {
                    callback.onFingerUp();
                }
                // Reset so the next gesture starts without a previous position.
                mLastRawY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a reset only records the position, so the first delta is
                // reported on the second move.
                if (mLastRawY == -1) {
                    mLastRawY = ev.getRawY();
                } else {
                    // Positive when the finger moves up: a previous Y of 500 and a current Y of
                    // 480 give 20; the int cast truncates, so 2.7 becomes 2.
                    float delta = mLastRawY - ev.getRawY();
                    for (ScrollCallback callback : mCallbacks) {
                        callback.onScrollChanged((int)delta);
                    }
                    mLastRawY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (ScrollCallback callback : mCallbacks) {
                    callback.onCancel();
                }
                mLastRawY = -1;
                break;
        }
        // The result comes from ListView alone; callbacks can't consume events.
        return super.onTouchEvent(ev);
    }
}
