/*
 * Styles a DialerButton with its glyph and background colors read from two fixed settings,
 * ignoring the colors and tag passed in through the setters. A static helper also builds an
 * outline provider that clips a view to a circle of the view's height, centered horizontally and
 * shrunk on every side by an optional padding dimension.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.customelements.internal.views.buttons.DialerButton;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class DialerButtonCustomizer extends AbstractCustomizer {

    private static final String TAG = DialerButtonCustomizer.class.getSimpleName();
    private ISettingsReader<ESetting> mSettings;

    public DialerButtonCustomizer(@NonNull ISettingsReader<ESetting> s) {
        mSettings = s;

    }

    /**
     * Creates view outline provider
     * @param paddingDimensionId  dimen to use to shrink/grow the outline
     * @return outline provider
     */
    public static ViewOutlineProvider createOutlineProvider(@NonNull final Context ctx, @DimenRes final int paddingDimensionId) {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int paddingSize = 0;
                // Passing -1 as the dimension means no padding, so the circle keeps the full
                // height.
                if (paddingDimensionId != -1) {
                    paddingSize = ctx.getResources().getDimensionPixelSize(paddingDimensionId); // -1 means no padding
                }
                int h = view.getHeight();
                // Example: width 200, height 100, padding 10 gives left 60, right 140, top 10,
                // bottom 90 and corner radius 40, which is an 80 by 80 circle.
                int correctedLeft = Math.round(view.getWidth()/2f) - Math.round(h/2f) + paddingSize;
                int correctedRight = Math.round(view.getWidth()/2f) + Math.round(h/2f) - paddingSize;
                int correctedTop = paddingSize;
                int correctedBottom = h - paddingSize;
                outline.setRoundRect(correctedLeft, correctedTop, correctedRight, correctedBottom, Math.round(view.getHeight() / 2f) - paddingSize);
                view.setClipToOutline(true);
            }
        };
    }

    @SuppressLint("NewApi")
    @Override
    public void applyChanges() {
        if (mTarget == null) {
            Log.e(TAG, "Target should be set prior to this call");
            return;
        }

        int glyphColor = Coloring.decodeColor(mSettings.getStr(ESetting.ColorPhoneText));
        int backgroundColor = Coloring.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));
        // The target must be a DialerButton, otherwise this cast throws ClassCastException.
        DialerButton b = (DialerButton) mTarget;
        b.setContentColor(glyphColor);
        b.setBackground(Coloring.createBackgroundDrawable(0, backgroundColor));
    }
}
