// Stand-in for douglasjunior's Android SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip),
// which no registry here serves: only the members this project calls. This class: geometry helpers for
// placing a tooltip and its arrow.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    /** The view's bounds in screen coordinates. */
    public static RectF calculeRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /** The view's bounds in its window's coordinates. */
    public static RectF calculeRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /** Density-independent pixels to pixels of this screen. */
    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Moves the view so its left edge is at x within its parent. */
    public static void setX(View view, int x) {
        view.setX(x);
    }

    /** Moves the view so its top edge is at y within its parent. */
    public static void setY(View view, int y) {
        view.setY(y);
    }

    /**
     * The arrow direction for a tooltip placed at this gravity of its anchor: above the anchor the
     * arrow is below the content and points down, after it (END) the arrow points left, and so on.
     * A centered tooltip (or any other gravity) gets the arrow on top.
     */
    public static int tooltipGravityToArrowDirection(int tooltipGravity) {
        switch (tooltipGravity) {
            case Gravity.START:
            case Gravity.LEFT:
                return ArrowDrawable.RIGHT;
            case Gravity.END:
            case Gravity.RIGHT:
                return ArrowDrawable.LEFT;
            case Gravity.TOP:
                return ArrowDrawable.BOTTOM;
            case Gravity.BOTTOM:
            case Gravity.CENTER:
            default:
                return ArrowDrawable.TOP;
        }
    }
}
