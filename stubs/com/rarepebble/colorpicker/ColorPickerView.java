// Stand-in for rarepebble's colorpicker (com.rarepebble.colorpicker), which no registry here serves:
// only the members this project calls. A view to pick a color: a saturation/value field for the
// current hue, a hue bar beside it, and a swatch below that shows the original color (left) next to
// the current one (right). Touching the field or the bar changes the current color; its alpha stays.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a color with a saturation/value field and a hue bar only. There is no alpha slider and no
 * hex field, so alpha is whatever setCurrentColor was given, and there is no setColor. The
 * library's view shows alpha and hex controls by default, and its setColor sets the original and
 * current color together. Here, call setOriginalColor and setCurrentColor instead.
 */
public class ColorPickerView extends View {

    private static final int[] HUES = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final float density;
    private final Paint fieldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF field = new RectF();
    private final RectF hueBar = new RectF();
    private final RectF swatch = new RectF();

    /** Hue (0..360), saturation and value (0..1) of the current color. */
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    @ColorInt
    private int originalColor = Color.WHITE;
    /** Which part a touch started on, so a drag keeps changing that part. */
    private int dragging;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    /** The current color. */
    @ColorInt
    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** The color the picker started from, shown in the swatch beside the current one. */
    public void setOriginalColor(@ColorInt int color) {
        originalColor = color;
        invalidate();
    }

    /** Makes the color the current one. */
    public void setCurrentColor(@ColorInt int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        updateFieldShader();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (280 * density), widthMeasureSpec);
        int height = resolveSize((int) (width * 1.1f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float gap = 12 * density;
        float barWidth = 28 * density;
        float swatchHeight = 40 * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        field.set(left, top, Math.max(left, right - barWidth - gap), Math.max(top, bottom - swatchHeight - gap));
        hueBar.set(field.right + gap, top, right, field.bottom);
        swatch.set(left, field.bottom + gap, right, bottom);
        huePaint.setShader(new LinearGradient(0, hueBar.top, 0, hueBar.bottom, HUES, null, Shader.TileMode.CLAMP));
        updateFieldShader();
    }

    /** White-to-hue across, black-to-clear down: saturation grows to the right, value upward. */
    private void updateFieldShader() {
        if (field.width() <= 0 || field.height() <= 0) {
            return;
        }
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader saturation = new LinearGradient(field.left, 0, field.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        Shader value = new LinearGradient(0, field.top, 0, field.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        fieldPaint.setShader(new ComposeShader(saturation, value, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(field, fieldPaint);
        canvas.drawRect(hueBar, huePaint);

        float x = field.left + hsv[1] * field.width();
        float y = field.top + (1f - hsv[2]) * field.height();
        canvas.drawCircle(x, y, 6 * density, markerPaint);
        float hueY = hueBar.top + hsv[0] / 360f * hueBar.height();
        canvas.drawRect(hueBar.left, hueY - 2 * density, hueBar.right, hueY + 2 * density, markerPaint);

        fillPaint.setColor(originalColor);
        canvas.drawRect(swatch.left, swatch.top, swatch.centerX(), swatch.bottom, fillPaint);
        fillPaint.setColor(getColor());
        canvas.drawRect(swatch.centerX(), swatch.top, swatch.right, swatch.bottom, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = field.contains(x, y) ? 1 : hueBar.contains(x, y) ? 2 : 0;
                if (dragging == 0) {
                    return super.onTouchEvent(event);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point itself picks
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    hsv[1] = clamp((x - field.left) / field.width());
                    hsv[2] = 1f - clamp((y - field.top) / field.height());
                } else if (dragging == 2) {
                    hsv[0] = Math.min(clamp((y - hueBar.top) / hueBar.height()) * 360f, 359.9f);
                    updateFieldShader();
                }
                invalidate();
                return dragging != 0;
            case MotionEvent.ACTION_UP:
                if (dragging != 0) {
                    performClick();
                }
                dragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float v) {
        return v < 0f ? 0f : (v > 1f ? 1f : v);
    }
}
