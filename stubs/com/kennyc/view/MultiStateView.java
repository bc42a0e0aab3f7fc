// Stand-in for kennyc's MultiStateView (com.kennyc.view), which no registry here serves: only the
// members this project calls. A FrameLayout that shows one of four states: the content (the child
// given in the layout), or a loading, empty or error view. The state views come from the layouts named
// by app:msv_loadingView, app:msv_emptyView and app:msv_errorView (res/values/attrs_stubs.xml) or from
// setViewForState; app:msv_viewState picks the first state (content by default).
package com.kennyc.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final SparseArray<View> stateViews = new SparseArray<>(4);
    private final LayoutInflater inflater;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        int firstState = VIEW_STATE_CONTENT;
        if (attrs != null) {
            // Read by name, so that the app's own attribute ids (whatever R they are in) are found.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("msv_loadingView".equals(name)) {
                    addStateLayout(attrs.getAttributeResourceValue(i, 0), VIEW_STATE_LOADING);
                } else if ("msv_emptyView".equals(name)) {
                    addStateLayout(attrs.getAttributeResourceValue(i, 0), VIEW_STATE_EMPTY);
                } else if ("msv_errorView".equals(name)) {
                    addStateLayout(attrs.getAttributeResourceValue(i, 0), VIEW_STATE_ERROR);
                } else if ("msv_viewState".equals(name)) {
                    firstState = attrs.getAttributeIntValue(i, VIEW_STATE_CONTENT);
                }
            }
        }
        viewState = firstState;
    }

    private void addStateLayout(@LayoutRes int layout, int state) {
        if (layout != 0) {
            View view = inflater.inflate(layout, this, false);
            stateViews.put(state, view);
            addView(view, view.getLayoutParams());
        }
    }

    /** A child that is not a state view is the content. */
    private boolean isStateView(View child) {
        return stateViews.indexOfValue(child) >= 0;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!isStateView(child)) {
            stateViews.put(VIEW_STATE_CONTENT, child);
        }
        setView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setView();
    }

    /** The view shown for the state, or null when there is none. */
    @Nullable
    public View getView(int state) {
        return stateViews.get(state);
    }

    /** The state shown now. */
    public int getViewState() {
        return viewState;
    }

    /** Shows the view of the state and hides the others. */
    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            setView();
        }
    }

    /** Inflates the layout as the view of the state, replacing the one it had. */
    public void setViewForState(@LayoutRes int layoutRes, int state) {
        View view = inflater.inflate(layoutRes, this, false);
        setViewForState(view, state);
    }

    private void setViewForState(View view, int state) {
        View old = stateViews.get(state);
        if (old != null) {
            stateViews.remove(state);
            removeView(old);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        stateViews.put(state, view);
        addView(view, view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams());
    }

    private void setView() {
        for (int i = 0; i < stateViews.size(); i++) {
            View view = stateViews.valueAt(i);
            view.setVisibility(stateViews.keyAt(i) == viewState ? View.VISIBLE : View.GONE);
        }
    }

    /** Animates the switch between the state views (a fade through a layout transition), or not. */
    public void setAnimateLayoutChanges(boolean animate) {
        setLayoutTransition(animate ? new LayoutTransition() : null);
    }
}
