/*
 * Draws a span's text over a rounded rectangle filled with a background colour, with both colours
 * resolved from resources when the span is built. getSize reserves exactly the text width. draw
 * fills a box that wide and 20 dp tall from the line top, with 8 dp corners, and then draws the
 * text on the baseline.
 */
package com.lanvino.common.uireusable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.lanvino.common.util.AndroidUtils;

import java.lang.ref.WeakReference;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    /**
     * Held weakly so the span does not keep the context alive; once it is gone, draw falls back to
     * a height of 20 raw pixels.
     */
    private WeakReference<Context> mContextRef;
    private int cornerRadius;
    private int textColor;

    public RoundedBackgroundSpan(Context context, int bgColorRes, int textColorRes) {
        super();
        mContextRef = new WeakReference<>(context);
        // The two-argument getColor, available from API 23, resolves the colour without a theme;
        // older releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundColor = context.getResources().getColor(bgColorRes, null);
            textColor = context.getResources().getColor(textColorRes, null);
        } else {
            backgroundColor = context.getResources().getColor(bgColorRes);
            textColor = context.getResources().getColor(textColorRes);
        }
        cornerRadius = (int) AndroidUtils.convertDpsToPixels(context, 8);
    }

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text, int start, int end,
                     float x, int top, int y, int bottom,
                     @NonNull Paint paint) {

        Context context = mContextRef.get();
        float height = 20;

        if (context != null) {
            height = AndroidUtils.convertDpsToPixels(context, 20);
        }

        RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), top + height);
        // The Paint passed in has its colour overwritten, first for the fill and then for the
        // text.
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint,
                       CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        // The font metrics are left untouched, so the span does not change the line height.
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
