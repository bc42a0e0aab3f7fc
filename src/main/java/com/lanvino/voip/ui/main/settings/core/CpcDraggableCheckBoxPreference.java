package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.voip.R;

/**
 * Specific implementation of the CheckBoxPreference to handle drag n drop use cases:
 * Contains an icon (similar to the 'reorder' icon in Material design specification) which can be used
 * to indicate that the preference element can be reordered by using drag n drop.
 * In order to support the drag n drop use case, this preference implementation contains two helper methods
 * which can be used to transform the preference UI from/to drag n drop state.
 */
public class CpcDraggableCheckBoxPreference extends CpcCheckBoxPreference {
    private Drawable mOriginalBackground;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holder from the latest bind. The background helpers do nothing until the preference has been
     * bound.
     */
    private PreferenceViewHolder mHolder;
    private CpcPreferenceFragment.IOnStartDragListener mStartDragListener;

    public CpcDraggableCheckBoxPreference(Context context) {
        super(context);
        setIcon(R.drawable.ic_action_reorder);
    }

    public CpcDraggableCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIcon(R.drawable.ic_action_reorder);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mHolder = holder;

        // Touching the icon frame starts a drag at once on ACTION_DOWN, with no long press needed.
        View icon = holder.findViewById(R.id.icon_frame);
        icon.setClickable(true);
        icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);

                if (action == MotionEvent.ACTION_DOWN) {
                    if (mStartDragListener != null) {
                        mStartDragListener.onStartDrag(mHolder);
                    }
                }
                // Returns false so the touch still reaches the view's other handlers.
                return false;
            }
        });
    }

    @Override
    protected void performClick(View view) {
        super.performClick(view);
    }

    /**
     * The old background comes back after 200 ms, the same length as the elevation animation, so
     * both finish together.
     */
    public void restoreOriginalBackground() {
        if (mHolder != null) {
            mHandler.postDelayed(() -> mHolder.itemView.setBackground(mOriginalBackground), 200);
            mHolder.itemView.animate().setDuration(200).translationZ(0);
        }
    }

    public void setDragBackground() {
        if (mHolder != null) {
            // Every call overwrites the saved background, so call this once per drag and pair it
            // with restoreOriginalBackground.
            mOriginalBackground = mHolder.itemView.getBackground();
            mHolder.itemView.setBackgroundColor(Color.WHITE);
            mHolder.itemView.animate().translationZ(getContext().getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        }
    }

    public void setOnStartDragListener(CpcPreferenceFragment.IOnStartDragListener listener) {
        mStartDragListener = listener;
    }
}
