// Stand-in for douglasjunior's Android SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip),
// which no registry here serves: only the members this project calls. This class: the tooltip's arrow,
// a triangle in one color filling the drawable's bounds and pointing the way its direction says.
package io.github.douglasjunior.androidSimpleTooltip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class ArrowDrawable extends Drawable {

    /** The arrow is left of the content and points left. */
    public static final int LEFT = 0;
    /** The arrow is above the content and points up. */
    public static final int TOP = 1;
    /** The arrow is right of the content and points right. */
    public static final int RIGHT = 2;
    /** The arrow is below the content and points down. */
    public static final int BOTTOM = 3;
    /** The direction follows from where the tooltip is placed; see SimpleTooltipUtils.tooltipGravityToArrowDirection. */
    public static final int AUTO = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int direction;
    private Path path;

    public ArrowDrawable(@ColorInt int foregroundColor, int direction) {
        this.paint.setColor(foregroundColor);
        this.direction = direction;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    private void updatePath(Rect b) {
        path = new Path();
        switch (direction) {
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.right, b.top);
                break;
            case TOP:
            default:
                path.moveTo(b.left, b.bottom);
                path.lineTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                break;
        }
        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (path == null) {
            updatePath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
