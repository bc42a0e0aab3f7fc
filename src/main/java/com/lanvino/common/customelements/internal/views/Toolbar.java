/*
 * Extends the AppCompat toolbar with an optional spinner and recolors that spinner to match the
 * toolbar. Init turns off state saving. onFinishInflate looks up the spinner child by id, so the
 * spinner methods only work after inflation from a layout that contains it. setSpinner installs an
 * adapter that recolors each item view using the toolbar's background color and registers the
 * toolbar as the selection listener. On selection the toolbar recolors the shown item, then
 * forwards the event to the caller's listener. Brand colors are decoded from the settings on each
 * recolor.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

import java.util.List;

/**
 * Customized AppCompat Toolbar. Has a Spinner support.
 */

public class Toolbar extends android.support.v7.widget.Toolbar implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "Toolbar";

    /**
     * Found by id in onFinishInflate; null before that or when the layout has no such child.
     */
    private Spinner mSpinner;
    /**
     * Requested visibility, applied through updateSpinnerVisibility.
     */
    private boolean mIsSpinnerVisible;
    /**
     * Caller's listener, called after the toolbar handles selection itself.
     */
    private AdapterView.OnItemSelectedListener mSpinnerListener;

    public Toolbar(Context context) {
        super(context);
        init();
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    private void init() {
        Log.d(Toolbar.class.getSimpleName(), "Initializing customized Toolbar");
        // The first call skips saving this view's own state; the second stops the parent's save
        // pass from saving this view and its children.
        setSaveEnabled(false);
        setSaveFromParentEnabled(false);
    }

    /**
     * Returns the layered spinner background drawable, or null if it can't be found.
     */
    @Deprecated
    private Drawable makeSpinnerLayers(Drawable normalBackground, int backgroundColor, int brandColor) {
        // The resource must be a layer list, since it is cast to LayerDrawable.
        LayerDrawable primaryBackground = (LayerDrawable) getResources().getDrawable(R.drawable.spinner_background);
        if (primaryBackground == null) {
            Log.d("Toolbar", "Spinner drawable can't be found! Not coloring the background..");
            primaryBackground = null;
        }
        return primaryBackground;
    }

    /**
     * Recolors a spinner item.
     * @param toolbarColor Color value of toolbar's which this spinner belongs to.
     * @param toRecolor TextView drawable of the spinner item.
     */
    private void recolorSpinnerItem(@ColorInt int toolbarColor, @Nullable TextView toRecolor, boolean forTwoLayers) {
        // A missing item view leaves nothing to recolor.
        if (toRecolor == null) return;

        int brandColor = Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));

        // Text gets a color that contrasts with the toolbar, and the background is built from the
        // toolbar and brand colors.
        @ColorInt int textColor = Coloring.getContrastColor(toolbarColor);
        Drawable normalBackground = Coloring.createBackgroundDrawable(toolbarColor, brandColor);

        ColorStateList textColors = Coloring.createContrastStateColors(textColor, brandColor);
        // The single-layer path sets both background and state-based text colors; the two-layer
        // path, used by the adapter, replaces only the background and keeps the text color from
        // the item layout.
        if (!forTwoLayers) {
            toRecolor.setBackground(normalBackground);
            toRecolor.setTextColor(textColors);
        } else {
            toRecolor.setBackground(makeSpinnerLayers(normalBackground, toolbarColor, brandColor));
        }
    }

    @Deprecated
    private void updateSpinnerVisibility() {
        if (mIsSpinnerVisible) {
            showSpinner();
        } else {
            hideSpinner();
        }
        // Relayout and redraw so the toolbar re-measures with the spinner shown or gone.
        requestLayout();
        invalidate();
    }

    /**
     * Use it only after spinner's colored.
     */
    @Deprecated
    public void centerSpinner() {
        // Centers the spinner with a small left margin, replacing the end-aligned params set by
        // showSpinner; a later showSpinner call restores end alignment.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);
        mSpinner.setLayoutParams(lp);
    }

    @Deprecated
    @Nullable
    public Spinner getSpinner() {
        return mSpinner;
    }

    @Deprecated
    public void hideSpinner() {
        mSpinner.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate only runs for toolbars inflated from XML, so a toolbar created in code
        // keeps mSpinner null.
        mSpinner = (Spinner) findViewById(R.id.screen_toolbar_left_spinner);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's first child is the view showing the current selection; it is recolored
        // only when the toolbar background is a plain color.
        TextView selectedTextView = (TextView) parent.getChildAt(0);
        if (getBackground() instanceof ColorDrawable) {
            ColorDrawable backgroundDrawable = (ColorDrawable) getBackground();
            recolorSpinnerItem(backgroundDrawable.getColor(), selectedTextView, false);
        }

        if (mSpinnerListener != null) {
            mSpinnerListener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (mSpinnerListener != null) {
            mSpinnerListener.onNothingSelected(adapterView);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Recolors the spinner background to look like the toolbar.
     */
    @Deprecated
    public void recolorSpinner() {
        // Only a plain color background is handled; otherwise the spinner background stays as it
        // is.
        if (getBackground() instanceof ColorDrawable) {
            ColorDrawable backgroundDrawable = (ColorDrawable) getBackground();
            int backgroundColor = backgroundDrawable.getColor();

            int brandColorInt = Coloring.decodeColor(getSettings().getStr(ESetting.ColorBrandDefault));

            // A transparent base with the brand color is passed to makeSpinnerLayers, whose result
            // becomes the spinner background.
            Drawable mainBackground = Coloring.createBackgroundDrawable(Color.TRANSPARENT, brandColorInt);

            mainBackground = makeSpinnerLayers(mainBackground, backgroundColor, brandColorInt);
            mSpinner.setBackground(mainBackground);
        }
    }

    /**
     * Sets the spinner for this Toolbar. Spinner list may have anything thanks to ArrayAdapter
     * used.
     */
    @Deprecated
    public void setSpinner(@NonNull Context context, @NonNull List<String> spinnerList, @NonNull AdapterView.OnItemSelectedListener listener) {
        // Stored before the empty check, so an empty list still replaces the listener but leaves
        // the adapter and visibility unchanged.
        mSpinnerListener = listener;

        if (spinnerList.isEmpty()) return;

        final Context fContext = context;
        // Captured once: later toolbar color changes don't reach this adapter, and any non-color
        // background counts as white.
        final int backgroundColor = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor()
                : Color.WHITE;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(fContext, R.layout.toolbar_spinner_item, spinnerList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Every closed-spinner view gets the layered background each time the adapter
                // builds or reuses it.
                recolorSpinnerItem(backgroundColor, (TextView) view, true);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.toolbar_spinner_item_dropdown);
        mSpinner.setAdapter(adapter);
        // The toolbar listens itself so it can recolor before forwarding to the caller.
        mSpinner.setOnItemSelectedListener(this);
        setSpinnerVisible(true);
    }

    @Deprecated
    public void setSpinnerVisible(boolean isVisible) {
        mIsSpinnerVisible = isVisible;
        updateSpinnerVisibility();
    }

    @Deprecated
    public void showSpinner() {
        mSpinner.setVisibility(View.VISIBLE);
        // Aligned to the end and centered vertically, replacing any params from centerSpinner.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        mSpinner.setLayoutParams(lp);
    }
}
