package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A ViewPager with configurable orientation and swiping. */
public class AxisViewPager extends ViewPager {
    /**
     * Source retention only, so nothing checks these values at runtime; setOrientation does that
     * check.
     */
    @IntDef({HORIZONTAL, VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = HORIZONTAL;
    private boolean mCanSwipe = true;
    private boolean mAnimationsEnabled = true;

    public AxisViewPager(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AxisViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AxisViewPager, 0, 0);
        // android:orientation is a platform attribute outside the AxisViewPager styleable, so it
        // is read through its own TypedArray. The field values above act as defaults for all three
        // attributes.
        TypedArray orientationTa = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation}, 0, 0);
        mCanSwipe = ta.getBoolean(R.styleable.AxisViewPager_can_swipe, mCanSwipe);
        mAnimationsEnabled = ta.getBoolean(R.styleable.AxisViewPager_animations_enabled, mAnimationsEnabled);
        // The platform orientation values are 0 for horizontal and 1 for vertical, matching
        // HORIZONTAL and VERTICAL. Any other value makes setOrientation throw during inflation.
        setOrientation(orientationTa.getInteger(0, mOrientation)); // android.R.attr.orientation
        ta.recycle();
        orientationTa.recycle();
    }

    @NonNull
    private MotionEvent rotateMotionEvent(@NonNull MotionEvent motionEvent) {
        // Swaps the axes, scaled to the view size, and changes the passed event in place. Example
        // in a 200x400 view: (20, 300) becomes (300/400*200, 20/200*400) = (150, 40). Applying it
        // a second time gives back the original coordinates.
        final int width = getWidth();
        final int height = getHeight();
        final float swappedX = motionEvent.getY() / height * width;
        final float swappedY = motionEvent.getX() / width * height;
        motionEvent.setLocation(swappedX, swappedY);
        return motionEvent;
    }

    /** Returns true if paging by touch is enabled, false if it is disabled. */
    public boolean canSwipe() {
        return mCanSwipe;
    }

    /** Returns either {@link #HORIZONTAL} or {@link #VERTICAL}. */
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        // With swiping off, the pager never intercepts, so children get every touch.
        if (!mCanSwipe) {
            return false;
        } else {
            boolean result = super.onInterceptTouchEvent(mOrientation == HORIZONTAL ? motionEvent : rotateMotionEvent(motionEvent));
            if (mOrientation == VERTICAL) {
                rotateMotionEvent(motionEvent);
            }
            return result;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
        // With swiping off, super is never called, so the pager cannot be dragged. The rotated
        // event is not restored here.
        return mCanSwipe && super.onTouchEvent(mOrientation == HORIZONTAL ? motionEvent : rotateMotionEvent(motionEvent));
    }

    /**
     * Sets the ViewPager to accept or block touch events. Doesn't block programmatic setting of
     * pages (items).
     */
    public void setCanSwipe(boolean setCanSwipe) {
        mCanSwipe = setCanSwipe;
    }

    @Override
    public void setCurrentItem(int item) {
        // With animations off, every page change jumps, including programmatic ones.
        if (mAnimationsEnabled) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll && mAnimationsEnabled);
    }

    /**
     * Sets the orientation for this ViewPager. If HORIZONTAL is specified, then this ViewPager is
     * horizontal just like the ordinary {@link ViewPager}. If VERTICAL is specified this
     * ViewPager behaves vertically by rotating pages and touch events.
     */
    public void setOrientation(@Orientation int orientation) {
        // Runtime guard, since @Orientation only constrains callers at compile time.
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("Orientation attribute must be either 'HORIZONTAL' or 'VERTICAL'");

        mOrientation = orientation;
        if (mOrientation == HORIZONTAL) {
            setPageTransformer(false, new HorizontalPageTransformer());
            setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        } else {
            setPageTransformer(false, new VerticalPageTransformer());
            // The pager still scrolls along its own x axis, so its edge effect would belong to the
            // side edges rather than the top and bottom.
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /** Transforms the viewPager to vertical mode. */
    private final class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset in page widths, so only -1..1 is drawn. Example for a
            // 300x600 page at position 0.5: translationX = -150 cancels the horizontal slide, and
            // translationY = 300 moves the page down by the same fraction.
            if (position < -1) {
                view.setAlpha(0f);
            } else if (position <= 1) {
                view.setAlpha(1f);
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0f);
            }
        }
    }

    /** Resets page transformations; pages outside the current range are hidden. */
    public static final class DefaultTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            view.setRotationX(0f);
            view.setRotationY(0f);
            view.setRotation(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setPivotX(0f);
            view.setPivotY(0f);
            view.setTranslationY(0f);
            view.setTranslationX(0f);
            // Pages exactly at -1 or 1 are hidden too, so only pages partly in view are drawn.
            view.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
        }
    }

    /**
     * Transforms the viewPager to horizontal mode, slightly shrinking pages that are moving away
     * from the center.
     */
    private final class HorizontalPageTransformer implements PageTransformer {

        private static final float MIN_SCALE = 0.985f;
        private static final float HALF = 0.5f;
        private static final float MIN_ALPHA = 0.985f;

        @Override
        public void transformPage(View view, float position) {
            if (position >= -1 || position <= 1) {
                // Set the view height
                final float height = view.getHeight();
                // Scale factor, never below MIN_SCALE
                final float shrFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // How much the view shrinks
                final float shrPercentage = 1 - shrFactor;
                // Example for a 1000x500 page at |position| >= 0.015: shrFactor = 0.985 and
                // shrPercentage = 0.015. That gives heightOffField = 3.75 and widthOffField = 7.5,
                // so the translation is ±(7.5 - 1.875) = ±5.625 px.
                final float heightOffField = height * shrPercentage / 2;
                final float widthOffField = view.getWidth() * shrPercentage / 2;
                // Pivot at the vertical center of the view
                view.setPivotY(height * HALF);
                // Clears any vertical shift left by the vertical transformer
                view.setTranslationY(0f);
                if (position < 0) {
                    float xTranslation = widthOffField - (heightOffField / 2);
                    view.setTranslationX(xTranslation);
                } else {
                    float xTranslation = -widthOffField + (heightOffField / 2);
                    view.setTranslationX(xTranslation);
                }
                // Scale view
                view.setScaleX(shrFactor);
                view.setScaleY(shrFactor);
                // Alpha views
                float calcA = (shrFactor - MIN_SCALE);
                // Maps shrFactor linearly from [MIN_SCALE, 1] onto [MIN_ALPHA, 1]. With both
                // constants equal, alpha equals shrFactor. MIN_SCALE must stay below 1, or this
                // divides by zero.
                float newFactor = MIN_ALPHA + (((1 - MIN_ALPHA) / (1 - MIN_SCALE)) * calcA);
                view.setAlpha(newFactor);
            }
        }
    }
}
