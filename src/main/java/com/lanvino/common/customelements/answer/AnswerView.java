/*
 * A custom view in which the user drags a central thumb onto one of up to three option icons,
 * placed left, right and above a circle, and a listener is told of each resulting state. init
 * reads styled attributes into arrays indexed by the POS_ constants, and onLayout turns the view
 * size into a square space rectangle that places every icon. onTouchEvent moves the thumb with the
 * finger, hit-tests it against the options through notifyListener and changeState, and on release
 * starts two animators that return the thumb to the centre and then set IDLE. Ripple animators,
 * started from layout or attach, feed onDraw with fading rings while no drag is tracked.
 */
package com.lanvino.common.customelements.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * The view has no children and does all its painting in onDraw, so layout only computes its own
 * rectangles.
 */
public class AnswerView extends View {

    /**
     * Tag given to every debug and info message this view writes.
     */
    private static final String TAG = "AnswerView";

    // --------------------------------------------------------------------------------------------
    // CONSTANTS: defaults
    private static final float DEF_CIRCLE_LINE_WIDTH = 3.0f;
    /**
     * These dp defaults, like the circle width above, are multiplied by display density and
     * rounded in init, so 1.5 dp becomes 3 px on a density 2.0 screen.
     */
    private static final float DEF_RIPPLE_LINE_WIDTH = 1.5f;
    /**
     * Shared by the left, right and top options when their size attribute is absent; at density
     * 2.0 this is 96 px.
     */
    private static final float DEF_OPTION_SIZE = 48.0f;
    /**
     * At density 2.0 the thumb defaults to 128 px, larger than the 96 px options.
     */
    private static final float DEF_THUMB_SIZE = 64.0f;

    // --------------------------------------------------------------------------------------------
    // CONSTANTS: animation
    private static final int ANIM_RIPPLE = 2000;
    /**
     * Durations are milliseconds: one ripple cycle takes 2000 ms and the thumb's return to the
     * centre takes 400 ms.
     */
    private static final int ANIM_THUMB = 400;

    // --------------------------------------------------------------------------------------------
    // CONSTANTS: alpha of ripple lines and disabled UI elements
    private static final float RIPPLE_ALPHA_MAX = 180.0f; // 0-255
    /**
     * RIPPLE_ALPHA_MAX is a float so the product with an animated fraction in onDraw stays in
     * floating point until it is rounded.
     */
    private static final int ALPHA_FULL = 255; // 0-255
    /**
     * Disabled options and a disabled thumb are drawn at 170 of 255, about two thirds opacity.
     */
    private static final int ALPHA_DIM = 170; // 0-255

    // --------------------------------------------------------------------------------------------
    // CONSTANTS: for managing icon arrays
    private static final int POS_LEFT = 0;
    private static final int POS_RIGHT = 1;
    private static final int POS_TOP = 2;
    /**
     * The thumb uses the same arrays as the options, so hit tests can compare any option slot
     * against the POS_THUMB slot directly.
     */
    private static final int POS_THUMB = 3;

    // --------------------------------------------------------------------------------------------
    // CONSTANTS: states
    public static final int IDLE = 0; // no interaction in progress
    /**
     * Public so listener code can compare the newState it receives with these values.
     */
    public static final int MOVING = 1; // user moving thumb over the option area
    /**
     * Set on release when the thumb overlaps no usable option; the state becomes IDLE once the
     * thumb's return animation ends or is cancelled.
     */
    public static final int SETTLING = 2; // user released finger in empty area
    public static final int TOUCHING_LEFT = 3; // touching left option
    public static final int TOUCHING_RIGHT = 4; // touching right option
    public static final int TOUCHING_TOP = 5; // touching top option
    /**
     * SELECTED_ states are set only on ACTION_UP or ACTION_CANCEL, TOUCHING_ states only during
     * ACTION_MOVE; both depend on the thumb rectangle overlapping that option.
     */
    public static final int SELECTED_LEFT = 6; // user selected left option
    public static final int SELECTED_RIGHT = 7; // user selected right option
    public static final int SELECTED_TOP = 8; // user selected top option

    /**
     * Source retention only: lint can flag ints outside the nine constants passed to changeState
     * or returned by getState, with no runtime cost.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({IDLE, MOVING, SETTLING, TOUCHING_LEFT, TOUCHING_RIGHT, TOUCHING_TOP, SELECTED_LEFT, SELECTED_RIGHT, SELECTED_TOP})
    public @interface AnswerViewState {}

    // --------------------------------------------------------------------------------------------
    // State of the AnswerView
    private int mState = IDLE;

    // --------------------------------------------------------------------------------------------
    // Ripple lines
    private Paint mRippleLinePaint;
    /**
     * Kept apart from the paint because onDraw overwrites the paint's alpha for every ripple, so
     * the getter reads this field instead.
     */
    @ColorInt private int mRippleLineColor;
    private int mRippleLineWidth;
    /**
     * Also the length of mRippleAnimators; every ripple loop iterates by this count, so the count
     * and the array must be replaced together, as setRippleLineCount does.
     */
    private int mRippleLineCount;

    // --------------------------------------------------------------------------------------------
    // Circle
    private Paint mCirclePaint;
    @ColorInt private int mCircleLineColor;
    private int mCircleLineWidth;
    /**
     * The circle is drawn only while a drag is tracked, so this flag has no visible effect at
     * rest.
     */
    private boolean mCircleVisible;

    // --------------------------------------------------------------------------------------------
    // Active and inactive icons, enabled and visibility of options
    private Drawable[] mActiveIcons; // indexed by the POS_ constants
    /**
     * Active and inactive drawables for one position always get the same bounds; the inactive
     * bounds are the ones read by hit tests.
     */
    private Drawable[] mInactiveIcons; // indexed by the POS_ constants
    private boolean[] mVisibility; // indexed by the POS_ constants
    private boolean[] mEnabled; // indexed by the POS_ constants
    /**
     * Side lengths in px; every icon is laid out as a square of this side.
     */
    private int[] mSize; // indexed by the POS_ constants

    // --------------------------------------------------------------------------------------------
    // Animation helpers
    private Paint mBitmapPaint;
    /**
     * Entries are null before the first start and after cancelRippleAnimations; isAnimating
     * accepts null, so readers need no separate check.
     */
    private ValueAnimator[] mRippleAnimators;
    /**
     * The left animator drives the thumb's left edge and the top animator its top edge; both are
     * non-null only from release until their end or cancel callback.
     */
    @Nullable private ValueAnimator mThumbAnimatorLeft;
    @Nullable private ValueAnimator mThumbAnimatorTop;

    // --------------------------------------------------------------------------------------------
    // Point and rectangle for thumb movement
    @Nullable private Point mTouchPoint;
    /**
     * The square whose centre is the thumb's rest point and whose edges carry the option icons;
     * half its width is the circle radius. mTouchPoint above is non-null from an accepted
     * ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and several methods branch on that.
     */
    @NonNull private Rect mSpaceBounds;

    // --------------------------------------------------------------------------------------------
    // Interfaces for communication with outside world
    public interface OnAnswerViewStateChangedListener {
        /**
         * changeState calls this only when the state differs, so a finger held over the left
         * option yields one TOUCHING_LEFT call, not one per move event.
         */
        void onAnswerViewStateChanged(@NonNull AnswerView r, int newState);
    }

    // --------------------------------------------------------------------------------------------
    // Reference to user's listener
    @Nullable private OnAnswerViewStateChangedListener mListener;

    // --------------------------------------------------------------------------------------------
    // Animation listeners
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        // One listener serves both thumb animators and every ripple animator, so each frame is
        // routed by comparing object identity with the thumb fields.
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation == mThumbAnimatorLeft) {
                // The value is the thumb's new left edge in px, running from where it was released
                // to centerX minus half the thumb size.
                int newPosition = (int)animation.getAnimatedValue();
                // Only the horizontal edges move here; top and bottom are kept, so the two thumb
                // animators each own one axis and together move the thumb diagonally.
                mInactiveIcons[POS_THUMB].setBounds(newPosition,
                        mInactiveIcons[POS_THUMB].getBounds().top,
                        newPosition + mSize[POS_THUMB],
                        mInactiveIcons[POS_THUMB].getBounds().bottom);
                // The active drawable copies the bounds so whichever icon onDraw picks is in the
                // same place.
                mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
                invalidate();
            } else if (animation == mThumbAnimatorTop) {
                // Same as above for the vertical axis: top edge from the animator, left and right
                // kept.
                int newPosition = (int)animation.getAnimatedValue();
                mInactiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds().left,
                        newPosition,
                        mInactiveIcons[POS_THUMB].getBounds().right,
                        newPosition + mSize[POS_THUMB]);
                mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
                invalidate();
            } else {
                // Ripple frames redraw only when no drag is tracked, matching onDraw, which skips
                // ripples during a drag; touch events already trigger redraws then.
                if (mTouchPoint == null) {
                    invalidate();
                }
            }
        }
    };
    /**
     * Ripple animators also get this listener but match neither thumb field, so only thumb
     * animators change state here.
     */
    private AnimatorListenerAdapter mAnimatorStateListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            // Whichever thumb animator finishes first sets IDLE; the second then finds IDLE
            // already set and changeState returns without notifying.
            if (animation == mThumbAnimatorLeft) {
                mThumbAnimatorLeft = null;
                changeState(IDLE);
            } else if (animation == mThumbAnimatorTop) {
                mThumbAnimatorTop = null;
                changeState(IDLE);
            }
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            // Reached both on a normal finish and after a cancel, since a cancelled animator also
            // reports its end; a field already nulled by the cancel callback no longer matches.
            if (animation == mThumbAnimatorLeft) {
                mThumbAnimatorLeft = null;
                changeState(IDLE);
            } else if (animation == mThumbAnimatorTop) {
                mThumbAnimatorTop = null;
                changeState(IDLE);
            }
        }
        @Override
        public void onAnimationRepeat(Animator animation) {

        }
        @Override
        public void onAnimationStart(Animator animation) {
            debug("Starting " + animation);
        }
    };

    /**
     * Every constructor hands its arguments to init; this form passes null attributes, so each
     * attribute takes its default.
     */
    public AnswerView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API level 21 on.
     */
    public AnswerView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called from onLayout with the current size. In portrait the square's side is the width minus
     * padding and half of each side option, so icons centred on its edges stay inside the padding.
     * Example: 480 by 800 with no padding and 96 px options gives space 384, left 48, right 432,
     * top 208, bottom 592.
     */
    private void calculateSpaceBounds() {
        // Equal width and height take the landscape branch.
        if (getWidth() < getHeight()) {
            // Portrait: the space spans the width and is centered vertically
            int space = getWidth() - getPaddingRight() - getPaddingLeft() - mSize[POS_LEFT] / 2 - mSize[POS_RIGHT] / 2;

            mSpaceBounds.left = getPaddingLeft() + mSize[POS_LEFT] / 2;
            mSpaceBounds.right =  getWidth() - getPaddingRight() - mSize[POS_RIGHT] / 2;
            mSpaceBounds.top = getHeight() / 2 - space / 2;
            mSpaceBounds.bottom = getHeight() / 2 + space / 2;
        } else {
            // Landscape: the space spans the height and is centered horizontally
            int space = getHeight() - getPaddingTop() - getPaddingBottom() - mSize[POS_TOP];

            // Half the top option size is reserved at the top and bottom. Example: 800 by 480 with
            // no padding and a 96 px top option gives space 384, top 48, bottom 432, left 208,
            // right 592.
            mSpaceBounds.top = getPaddingTop() + mSize[POS_TOP] / 2;
            mSpaceBounds.bottom = getHeight() - getPaddingBottom() - mSize[POS_TOP] / 2;
            // space / 2 truncates, so an odd space leaves this dimension one px shorter than the
            // other.
            mSpaceBounds.left = getWidth() / 2 - space / 2;
            mSpaceBounds.right = getWidth() / 2 + space / 2;
        }
    }

    /**
     * Places a thumb-size square on the space centre at rest or on the finger during a drag; the
     * bounds it sets are what hit tests and drawing use.
     */
    private void calculateThumbBounds() {
        // While the return animators run, the update listener owns the thumb bounds.
        if (isThumbAnimating()) {
            // While animation is in progress, don't mess with thumb, or it will jump
            return;
        }

        int left, right, top, bottom;

        if (mTouchPoint == null) {
            // Example: centre (240, 400) and a 128 px thumb give 176..304 by 336..464. Halving
            // truncates, so an odd size yields a square one px smaller.
            left = mSpaceBounds.centerX() - mSize[POS_THUMB] / 2;
            right = mSpaceBounds.centerX() + mSize[POS_THUMB] / 2;
            top = mSpaceBounds.centerY() - mSize[POS_THUMB] / 2;
            bottom = mSpaceBounds.centerY() + mSize[POS_THUMB] / 2;
        } else {
            left = mTouchPoint.x - mSize[POS_THUMB] / 2;
            right = mTouchPoint.x + mSize[POS_THUMB] / 2;
            top = mTouchPoint.y - mSize[POS_THUMB] / 2;
            bottom = mTouchPoint.y + mSize[POS_THUMB] / 2;
        }

        // The inactive bounds are the reference for hit tests; the active drawable receives a copy
        // so both draw in the same place.
        mInactiveIcons[POS_THUMB].setBounds(left, top, right, bottom);
        mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
    }

    /**
     * isAnimating tolerates null; cancel reports onAnimationCancel and then onAnimationEnd to the
     * state listener.
     */
    private void cancelAnimation(@Nullable Animator animator) {
        if (isAnimating(animator)) {
            animator.cancel();
        }
    }

    /**
     * Loops by the current mRippleLineCount, so it must run before that count changes; nulling the
     * entries makes onDraw skip them.
     */
    private void cancelRippleAnimations() {
        for (int i = 0; i < mRippleLineCount; i++)  {
            cancelAnimation(mRippleAnimators[i]);
            mRippleAnimators[i] = null;
        }
    }

    /**
     * The fields are nulled again after cancelling so animators that were created but never
     * running are dropped too.
     */
    private void cancelThumbAnimation() {
        cancelAnimation(mThumbAnimatorLeft);
        cancelAnimation(mThumbAnimatorTop);
        mThumbAnimatorLeft = null;
        mThumbAnimatorTop = null;
    }

    /**
     * The early return drops repeated states. mState is updated before the listener runs, so
     * getState inside the callback already returns newState.
     */
    private void changeState(@AnswerViewState final int newState) {
        if (newState == mState) {
            return;
        }

        debug("Changing state to " + newState);
        mState = newState;
        if (mListener != null) {
            mListener.onAnswerViewStateChanged(this, newState);
        }
    }

    /**
     * A transparent ColorDrawable replaces any missing icon, so the icon arrays never hold null
     * and setBounds and draw need no checks.
     */
    private Drawable createEmptyDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * String.valueOf turns a null message into the text "null".
     */
    private void debug(@Nullable String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Formats with the device's default locale.
     */
    private void debugWithFormat(@NonNull String format, @NonNull Object... args) {
        Log.d(TAG, String.format(Locale.getDefault(), format, args));
    }

    private void debugWithSize(@Nullable String message) {
    }

    private int distance(@NonNull Point p1, @NonNull Point p2) {
        return (int)Math.round(Math.sqrt(Math.pow(p1.x - p2.x, 2.0) + Math.pow(p1.y - p2.y, 2.0)));
    }

    /**
     * Distance from a point to a rectangle's centre, with the centre found by shifting the sum
     * right by one. Example: touch (250, 410) against a thumb of 176..304 by 336..464, centre
     * (240, 400), gives sqrt(200) ≈ 14.14, rounded to 14.
     */
    private int distance(@NonNull Point p, @NonNull Rect r) {
        return (int)Math.round(Math.sqrt(Math.pow(p.x - ((r.left + r.right) >> 1), 2.0) + Math.pow(p.y - ((r.top + r.bottom) >> 1), 2.0)));
    }

    private int distance(@NonNull Rect r1, @NonNull Rect r2) {
        return (int)Math.round(Math.sqrt(Math.pow(((r1.left + r1.right) >> 1) - ((r2.left + r2.right) >> 1), 2.0)
                + Math.pow(((r1.top + r1.bottom) >> 1) - ((r2.top + r2.bottom) >> 1), 2.0)));
    }

    /**
     * Option icons are drawn only while a drag is tracked, so at rest only ripples and the thumb
     * appear. An enabled option shows its active icon while its bounds overlap the thumb and its
     * inactive icon otherwise; a disabled option shows the inactive icon dimmed.
     */
    private void drawIcon(final int index, final Canvas canvas) {
        if (mVisibility[index]) {
            if (mTouchPoint != null) {
                if (mEnabled[index]) {
                    // Uses the same overlap test as notifyListener, but each option is tested on
                    // its own, so two options overlapping the thumb are both highlighted.
                    if (Rect.intersects(mInactiveIcons[index].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
                        // Bitmaps are drawn through mBitmapPaint, with a null source rectangle so
                        // the whole bitmap is scaled into the bounds.
                        if (mActiveIcons[index] instanceof BitmapDrawable) {
                            mBitmapPaint.setAlpha(ALPHA_FULL);
                            canvas.drawBitmap(((BitmapDrawable)mActiveIcons[index]).getBitmap(), null, mActiveIcons[index].getBounds(), mBitmapPaint);
                        } else {
                            mActiveIcons[index].draw(canvas);
                        }
                    } else {
                        if (mInactiveIcons[index] instanceof BitmapDrawable) {
                            mBitmapPaint.setAlpha(ALPHA_FULL);
                            canvas.drawBitmap(((BitmapDrawable)mInactiveIcons[index]).getBitmap(), null, mInactiveIcons[index].getBounds(), mBitmapPaint);
                        } else {
                            // Drawable alpha persists between frames, so it is set on each path
                            // before drawing.
                            mInactiveIcons[index].setAlpha(ALPHA_FULL);
                            mInactiveIcons[index].draw(canvas);
                        }
                    }
                } else {
                    if (mInactiveIcons[index] instanceof BitmapDrawable) {
                        mBitmapPaint.setAlpha(ALPHA_DIM);
                        canvas.drawBitmap(((BitmapDrawable)mInactiveIcons[index]).getBitmap(), null, mInactiveIcons[index].getBounds(), mBitmapPaint);
                    } else {
                        mInactiveIcons[index].setAlpha(ALPHA_DIM);
                        mInactiveIcons[index].draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * end() jumps to the final value, so the thumb lands centred and onAnimationEnd sets IDLE.
     */
    private void endAnimation(@Nullable Animator animator) {
        if (isAnimating(animator)) {
            animator.end();
        }
    }

    /**
     * Used on detach so the thumb is left centred rather than partway back.
     */
    private void endThumbAnimation() {
        endAnimation(mThumbAnimatorLeft);
        endAnimation(mThumbAnimatorTop);
        mThumbAnimatorLeft = null;
        mThumbAnimatorTop = null;
    }

    /**
     * For debug output of colours, for example white, stored as -1, prints as ffffffff.
     */
    private String hex(int v){
        return Integer.toHexString(v);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes){

        debug("Constructing " + toString());

        // Scale factor for the dp defaults below.
        float density = getResources().getDisplayMetrics().density;

        // Each read below falls back to its given default when the attribute is absent, including
        // when attrs is null.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnswerView, defStyleAttr, defStyleRes);

        // Init ripple properties
        mRippleLineCount = a.getInteger(R.styleable.AnswerView_rippleLineCount, 6);
        // The ripple count defaults to 6 and also sets the length of the animator array created
        // below.
        mRippleLineWidth = a.getDimensionPixelSize(R.styleable.AnswerView_rippleLineWidth, Math.round(density * DEF_RIPPLE_LINE_WIDTH));
        // Ripple lines default to white.
        mRippleLineColor = a.getColor(R.styleable.AnswerView_rippleLineColor, Color.WHITE);

        // Init circle
        mCircleVisible = a.getBoolean(R.styleable.AnswerView_circleVisible, true);
        // Attribute width in px, else 3 dp scaled by density.
        mCircleLineWidth = a.getDimensionPixelSize(R.styleable.AnswerView_circleLineWidth, Math.round(density * DEF_CIRCLE_LINE_WIDTH));
        mCircleLineColor = a.getColor(R.styleable.AnswerView_circleColor, Color.WHITE);

        debugWithFormat("Ripple: count=%d, width=%d, color=%s; Circle: width=%d, color=%s, visible=%b",
                mRippleLineCount, mRippleLineWidth, hex(mRippleLineColor), mCircleLineWidth, hex(mCircleLineColor), mCircleVisible);

        // Init visibilities
        mVisibility = new boolean[4];
        // Every option and the thumb is visible unless an attribute says otherwise.
        mVisibility[POS_LEFT] = a.getBoolean(R.styleable.AnswerView_leftOptionVisible, true);
        mVisibility[POS_RIGHT] = a.getBoolean(R.styleable.AnswerView_rightOptionVisible, true);
        mVisibility[POS_TOP] = a.getBoolean(R.styleable.AnswerView_topOptionVisible, true);
        mVisibility[POS_THUMB] = a.getBoolean(R.styleable.AnswerView_thumbVisible, true);

        debugWithFormat("Visibilities: left=%b, right=%b, top=%b, thumb=%b",
                mVisibility[POS_LEFT], mVisibility[POS_RIGHT], mVisibility[POS_TOP], mVisibility[POS_THUMB]);

        // Init enabled boolean
        mEnabled = new boolean[4];
        // Every option and the thumb is enabled unless an attribute says otherwise.
        mEnabled[POS_LEFT] = a.getBoolean(R.styleable.AnswerView_leftOptionEnabled, true);
        mEnabled[POS_RIGHT] = a.getBoolean(R.styleable.AnswerView_rightOptionEnabled, true);
        mEnabled[POS_TOP] = a.getBoolean(R.styleable.AnswerView_topOptionEnabled, true);
        mEnabled[POS_THUMB] = a.getBoolean(R.styleable.AnswerView_thumbEnabled, true);

        debugWithFormat("Enabled: left=%b, right=%b, top=%b, thumb=%b",
                mEnabled[POS_LEFT], mEnabled[POS_RIGHT], mEnabled[POS_TOP], mEnabled[POS_THUMB]);

        // Init sizes which are needed for later processing of other properties, use defaults dpi adjusted
        mSize = new int[4];
        // With no attributes on a density 2.0 screen this gives 96 px options and a 128 px thumb,
        // the sizes used in the layout examples.
        mSize[POS_LEFT] = a.getDimensionPixelSize(R.styleable.AnswerView_leftOptionSize, Math.round(density * DEF_OPTION_SIZE));
        mSize[POS_RIGHT] = a.getDimensionPixelSize(R.styleable.AnswerView_rightOptionSize, Math.round(density * DEF_OPTION_SIZE));
        mSize[POS_TOP] = a.getDimensionPixelSize(R.styleable.AnswerView_topOptionSize, Math.round(density * DEF_OPTION_SIZE));
        mSize[POS_THUMB] = a.getDimensionPixelSize(R.styleable.AnswerView_thumbSize, Math.round(density * DEF_THUMB_SIZE));

        debugWithFormat("Sizes: left=%d, right=%d, top=%d, thumb=%d",
                mSize[POS_LEFT], mSize[POS_RIGHT], mSize[POS_TOP], mSize[POS_THUMB]);

        // Init inactive icons
        mInactiveIcons = new Drawable[4];
        // getDrawable returns null for an unset attribute; replacing it keeps every slot non-null,
        // which the @NonNull getters rely on.
        mInactiveIcons[POS_LEFT] = a.getDrawable(R.styleable.AnswerView_leftIconInactive);
        if (mInactiveIcons[POS_LEFT] == null) {
            mInactiveIcons[POS_LEFT] = createEmptyDrawable();
        }
        mInactiveIcons[POS_RIGHT] = a.getDrawable(R.styleable.AnswerView_rightIconInactive);
        if (mInactiveIcons[POS_RIGHT] == null) {
            mInactiveIcons[POS_RIGHT] = createEmptyDrawable();
        }
        mInactiveIcons[POS_TOP] = a.getDrawable(R.styleable.AnswerView_topIconInactive);
        if (mInactiveIcons[POS_TOP] == null) {
            mInactiveIcons[POS_TOP] = createEmptyDrawable();
        }
        mInactiveIcons[POS_THUMB] = a.getDrawable(R.styleable.AnswerView_thumbIconInactive);
        if (mInactiveIcons[POS_THUMB] == null) {
            mInactiveIcons[POS_THUMB] = createEmptyDrawable();
        }

        debugWithFormat("Inactive icons: left=%s, right=%s, top=%s, thumb=%s",
                mInactiveIcons[POS_LEFT], mInactiveIcons[POS_RIGHT], mInactiveIcons[POS_TOP], mInactiveIcons[POS_THUMB]);

        // Init active icons
        mActiveIcons = new Drawable[4];
        // An option given only an inactive icon gets a transparent active icon, so it draws
        // nothing while the thumb overlaps it.
        mActiveIcons[POS_LEFT] = a.getDrawable(R.styleable.AnswerView_leftIconActive);
        if (mActiveIcons[POS_LEFT] == null) {
            mActiveIcons[POS_LEFT] = createEmptyDrawable();
        }
        mActiveIcons[POS_RIGHT] = a.getDrawable(R.styleable.AnswerView_rightIconActive);
        if (mActiveIcons[POS_RIGHT] == null) {
            mActiveIcons[POS_RIGHT] = createEmptyDrawable();
        }
        mActiveIcons[POS_TOP] = a.getDrawable(R.styleable.AnswerView_topIconActive);
        if (mActiveIcons[POS_TOP] == null) {
            mActiveIcons[POS_TOP] = createEmptyDrawable();
        }
        mActiveIcons[POS_THUMB] = a.getDrawable(R.styleable.AnswerView_thumbIconActive);
        if (mActiveIcons[POS_THUMB] == null) {
            mActiveIcons[POS_THUMB] = createEmptyDrawable();
        }

        debugWithFormat("Active icons: left=%s, right=%s, top=%s, thumb=%s",
                mActiveIcons[POS_LEFT], mActiveIcons[POS_RIGHT], mActiveIcons[POS_TOP], mActiveIcons[POS_THUMB]);

        // The TypedArray must not be read after recycle, so every attribute is read above this
        // line.
        a.recycle();

        // Create paint object
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style makes drawCircle draw rings, not filled discs.
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStrokeMiter(mCircleLineWidth);
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setColor(mCircleLineColor);

        // Create paint object
        mRippleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRippleLinePaint.setStyle(Paint.Style.STROKE);
        mRippleLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mRippleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mRippleLinePaint.setStrokeMiter(mRippleLineWidth);
        mRippleLinePaint.setStrokeWidth(mRippleLineWidth);
        mRippleLinePaint.setColor(mRippleLineColor);

        // Create bitmap helper paint object
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filtering smooths bitmaps scaled into icon bounds of a different size in drawIcon.
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(false);

        // Initialize space bounds
        mSpaceBounds = new Rect(0,0,0,0);

        // Animators
        mRippleAnimators = new ValueAnimator[mRippleLineCount];
        for (int i = 0; i < mRippleLineCount; i++) {
            mRippleAnimators[i] = null;
        }

        // Logged at info level, unlike the debug messages above.
        log("Constructed " + toString());
    }

    private void initializeIconBounds() {
        // The left icon is centred on the space's left edge, the right icon on its right edge, and
        // the top icon on its top edge. With the portrait example and 96 px icons, the left icon
        // spans 0..96 by 352..448. The bounds are set through setBounds, so each drawable sees the
        // change, and the active icon is then given the same bounds.
        mInactiveIcons[POS_LEFT].setBounds(mSpaceBounds.left - mSize[POS_LEFT] / 2,
                mSpaceBounds.centerY() - mSize[POS_LEFT] / 2,
                mSpaceBounds.left + mSize[POS_LEFT] / 2,
                mSpaceBounds.centerY() + mSize[POS_LEFT] / 2);
        mActiveIcons[POS_LEFT].setBounds(mInactiveIcons[POS_LEFT].getBounds());

        // Example from the same layout: the right edge at 432 puts the right icon at 384..480 by
        // 352..448.
        mInactiveIcons[POS_RIGHT].setBounds(mSpaceBounds.right - mSize[POS_RIGHT] / 2,
                mSpaceBounds.centerY() - mSize[POS_RIGHT] / 2,
                mSpaceBounds.right + mSize[POS_RIGHT] / 2,
                mSpaceBounds.centerY() + mSize[POS_RIGHT] / 2);
        mActiveIcons[POS_RIGHT].setBounds(mInactiveIcons[POS_RIGHT].getBounds());

        // The top icon is centred on the top edge: centre x 240 and top 208 give 192..288 by
        // 160..256.
        mInactiveIcons[POS_TOP].setBounds(mSpaceBounds.centerX() - mSize[POS_TOP] / 2,
                mSpaceBounds.top - mSize[POS_TOP] / 2,
                mSpaceBounds.centerX() + mSize[POS_TOP] / 2,
                mSpaceBounds.top + mSize[POS_TOP] / 2);
        mActiveIcons[POS_TOP].setBounds(mInactiveIcons[POS_TOP].getBounds());

        // Runs last because it reads mSpaceBounds too; it returns without change while the return
        // animation runs.
        calculateThumbBounds();
    }

    /**
     * isStarted also counts an animator waiting out its start delay, so staggered ripples that
     * have not yet begun still count as animating.
     */
    private boolean isAnimating(@Nullable Animator animation) {
        return (animation != null) && (animation.isRunning() || animation.isStarted());
    }

    /**
     * Tests against the circle inscribed in the box, radius width / 2, using a rounded distance
     * and a strict less-than. Example: centre (240, 400) and radius 192: point (240, 592) is at
     * distance 192, so it is outside.
     */
    private boolean isPointInCircle(@NonNull Point p, @NonNull Rect boundingBox) {
        return Math.round(Math.sqrt(Math.pow(p.x - boundingBox.centerX(), 2.0) + Math.pow(p.y - boundingBox.centerY(), 2.0))) < boundingBox.width() / 2;
    }

    private boolean isRectInCircle(@NonNull Rect r, @NonNull Rect boundingBox) {
        return
                Math.round(Math.sqrt(Math.pow(r.left - boundingBox.centerX(), 2.0) + Math.pow(r.top - boundingBox.centerY(), 2.0))) < boundingBox.width() / 2 &&
                Math.round(Math.sqrt(Math.pow(r.left - boundingBox.centerX(), 2.0) + Math.pow(r.bottom - boundingBox.centerY(), 2.0))) < boundingBox.width() / 2 &&
                Math.round(Math.sqrt(Math.pow(r.right - boundingBox.centerX(), 2.0) + Math.pow(r.top - boundingBox.centerY(), 2.0))) < boundingBox.width() / 2 &&
                Math.round(Math.sqrt(Math.pow(r.right - boundingBox.centerX(), 2.0) + Math.pow(r.bottom - boundingBox.centerY(), 2.0))) < boundingBox.width() / 2;
    }

    private boolean isThumbAnimating() {
        return isAnimating(mThumbAnimatorLeft) && isAnimating(mThumbAnimatorTop);
    }

    /**
     * Info level, unlike debug.
     */
    private void log(@Nullable String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Options are tested left, then right, then top, and the first visible, enabled option that
     * overlaps wins. touchEnded picks SELECTED_ over TOUCHING_; a false return leaves the caller
     * to choose MOVING or SETTLING. Example: a 128 px thumb on the finger overlaps the left icon
     * 0..96 by 352..448 once the finger is left of x 160 and between y 288 and 512, because
     * Rect.intersects needs strict overlap.
     */
    private boolean notifyListener(boolean touchEnded) {
        // Determine which option is touching or has been selected
        if (mVisibility[POS_LEFT]
                && mEnabled[POS_LEFT]
                && Rect.intersects(mInactiveIcons[POS_LEFT].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(touchEnded ? SELECTED_LEFT : TOUCHING_LEFT);
            return true;
        } else if (mVisibility[POS_RIGHT]
                && mEnabled[POS_RIGHT]
                && Rect.intersects(mInactiveIcons[POS_RIGHT].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(touchEnded ? SELECTED_RIGHT : TOUCHING_RIGHT);
            return true;
        } else if (mVisibility[POS_TOP]
                && mEnabled[POS_TOP]
                && Rect.intersects(mInactiveIcons[POS_TOP].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(touchEnded ? SELECTED_TOP : TOUCHING_TOP);
            return true;
        }
        return false;
    }

    /**
     * Each ring's radius animates from 0 to centerY, 400 px in the portrait example, beyond the
     * 192 px circle. The delay is height / count × i ms, so 384 and 6 give 0, 64, … 320 ms. A
     * count of 0 skips the loop, so the division is never reached.
     */
    private void startRippleAnimations() {
        for (int i = 0; i < mRippleLineCount; i++) {
            mRippleAnimators[i] = ValueAnimator.ofInt(0, mSpaceBounds.centerY());
            mRippleAnimators[i].setDuration(ANIM_RIPPLE);
            // Decelerating, the ring grows fast and then slows while onDraw fades it out.
            mRippleAnimators[i].setInterpolator(new DecelerateInterpolator());
            mRippleAnimators[i].setStartDelay(mSpaceBounds.height() / mRippleLineCount * i);
            // Repeats run back to back, so the offsets from the first start keep the rings
            // staggered.
            mRippleAnimators[i].setRepeatCount(ValueAnimator.INFINITE);
            mRippleAnimators[i].addListener(mAnimatorStateListener);
            mRippleAnimators[i].addUpdateListener(mAnimatorUpdateListener);
            mRippleAnimators[i].start();
        }
    }

    /**
     * Both animators share duration and interpolator, so their fractions match and the thumb
     * travels a straight line back to centre. Example: released with its left edge at 20 and top
     * at 300, it returns to 176 and 336 in the layout example.
     */
    private void startThumbAnimation() {
        // Left part
        mThumbAnimatorLeft = ValueAnimator.ofInt(
                mInactiveIcons[POS_THUMB].getBounds().left,
                mSpaceBounds.centerX() - mSize[POS_THUMB] / 2);
        mThumbAnimatorLeft.setDuration(ANIM_THUMB);
        // Anticipate-overshoot first pulls slightly away from the target, then passes it and
        // settles back.
        mThumbAnimatorLeft.setInterpolator(new AnticipateOvershootInterpolator());
        mThumbAnimatorLeft.addListener(mAnimatorStateListener);
        mThumbAnimatorLeft.addUpdateListener(mAnimatorUpdateListener);
        // Top part
        mThumbAnimatorTop = ValueAnimator.ofInt(
                mInactiveIcons[POS_THUMB].getBounds().top,
                mSpaceBounds.centerY() - mSize[POS_THUMB] / 2);
        mThumbAnimatorTop.setDuration(ANIM_THUMB);
        mThumbAnimatorTop.setInterpolator(new AnticipateOvershootInterpolator());
        mThumbAnimatorTop.addListener(mAnimatorStateListener);
        mThumbAnimatorTop.addUpdateListener(mAnimatorUpdateListener);
        // Start animators both at the same time
        mThumbAnimatorLeft.start();
        mThumbAnimatorTop.start();
    }

    @ColorInt
    public int getCircleLineColor() {
        return mCircleLineColor;
    }

    public int getCircleLineWidth() {
        return mCircleLineWidth;
    }

    /**
     * Icon getters never return null because init and the setters replace null with a transparent
     * drawable.
     */
    @NonNull
    public Drawable getLeftActiveIcon() {
        return mActiveIcons[POS_LEFT];
    }

    @NonNull
    public Drawable getLeftInactiveIcon() {
        return mInactiveIcons[POS_LEFT];
    }

    /**
     * Size getters return px, whether from attributes, defaults or setters.
     */
    public int getLeftOptionSize() {
        return mSize[POS_LEFT];
    }

    @NonNull
    public Drawable getRightActiveIcon() {
        return mActiveIcons[POS_RIGHT];
    }

    @NonNull
    public Drawable getRightInactiveIcon() {
        return mInactiveIcons[POS_RIGHT];
    }

    public int getRightOptionSize() {
        return mSize[POS_RIGHT];
    }

    @ColorInt
    public int getRippleLineColor() {
        return mRippleLineColor;
    }

    public int getRippleLineCount() {
        return mRippleLineCount;
    }

    public int getRippleLineWidth() {
        return mRippleLineWidth;
    }

    @AnswerViewState
    public int getState() {
        return mState;
    }

    @NonNull
    public Drawable getThumbActiveIcon() {
        return mActiveIcons[POS_THUMB];
    }

    @NonNull
    public Drawable getThumbInactiveIcon() { return mInactiveIcons[POS_THUMB]; }

    public int getThumbSize() {
        return mSize[POS_THUMB];
    }

    @NonNull
    public Drawable getTopActiveIcon() {
        return mActiveIcons[POS_TOP];
    }

    @NonNull
    public Drawable getTopInactiveIcon() {
        return mInactiveIcons[POS_TOP];
    }

    public int getTopOptionSize() {
        return mSize[POS_TOP];
    }

    public boolean isCircleVisible() {
        return mCircleVisible;
    }

    public boolean isLeftOptionEnabled() {
        return mEnabled[POS_LEFT];
    }

    public boolean isLeftOptionVisible() {
        return mVisibility[POS_LEFT];
    }

    public boolean isRightOptionEnabled() {
        return mEnabled[POS_RIGHT];
    }

    public boolean isRightOptionVisible() {
        return mVisibility[POS_RIGHT];
    }

    public boolean isThumbEnabled() {
        return mEnabled[POS_THUMB];
    }

    public boolean isThumbVisible() {
        return mVisibility[POS_THUMB];
    }

    public boolean isTopOptionEnabled() {
        return mEnabled[POS_TOP];
    }

    public boolean isTopOptionVisible() {
        return mVisibility[POS_TOP];
    }

    /**
     * centerY is still 0 before the first layout, so on a first attach onLayout starts the
     * ripples; this path serves a view reattached after layout.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        debugWithSize("Attached to window");
        if (mSpaceBounds.centerY() > 0) {
            startRippleAnimations();
        }
        // A view that was left in a touch or selection state reports IDLE again when attached.
        changeState(IDLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling clears the ripple entries, and ending the thumb animation snaps it to centre,
        // which also sets IDLE through the state listener.
        super.onDetachedFromWindow();
        debugWithSize("Detached from window");
        cancelRippleAnimations();
        endThumbAnimation();
        changeState(IDLE);
    }

    /**
     * Drawn in order of ripples, circle, options and thumb, so the thumb always paints over the
     * options.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // -----------------------------------------------------------------------------------------
        // Paint wave motion around the center of view

        // Ripples are drawn only while the thumb is not being touched
        if ((mRippleLineCount > 0) && (mTouchPoint == null)) {
            for (int i = 0; i < mRippleLineCount; i++) {
                if (isAnimating(mRippleAnimators[i])) {
                    // Alpha is (1 − fraction) × 180 rounded, for example 180 at the start, 90
                    // halfway and 0 at the end, so each ring fades as it grows.
                    mRippleLinePaint.setAlpha(Math.round((1.0f/*animated alpha, goes from 1 to 0*/ - mRippleAnimators[i].getAnimatedFraction()) * RIPPLE_ALPHA_MAX));
                    canvas.drawCircle(mSpaceBounds.centerX(), mSpaceBounds.centerY(), (int)mRippleAnimators[i].getAnimatedValue(), mRippleLinePaint);
                }
            }
        }

        if (mCircleVisible) {
            if (mTouchPoint != null) {
                // The same circle isPointInCircle tests against, radius 192 in the portrait
                // example.
                canvas.drawCircle(mSpaceBounds.centerX(), mSpaceBounds.centerY(), mSpaceBounds.width() / 2, mCirclePaint);
            }
        }

        // -----------------------------------------------------------------------------------------
        // Paint icons

        // Left option
        drawIcon(POS_LEFT, canvas);
        // Right option
        drawIcon(POS_RIGHT, canvas);
        // Top option
        drawIcon(POS_TOP, canvas);
        // Thumb
        if (mVisibility[POS_THUMB]) {
            // Enabled thumb: active icon while dragged, inactive at full alpha at rest. Disabled
            // thumb: inactive icon dimmed. Unlike the options, the thumb is always drawn through
            // its drawable.
            if (mEnabled[POS_THUMB]) {
                if (mTouchPoint != null) {
                    mActiveIcons[POS_THUMB].draw(canvas);
                } else {
                    mInactiveIcons[POS_THUMB].setAlpha(ALPHA_FULL);
                    mInactiveIcons[POS_THUMB].draw(canvas);
                }
            } else {
                mInactiveIcons[POS_THUMB].setAlpha(ALPHA_DIM);
                mInactiveIcons[POS_THUMB].draw(canvas);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        debugWithSize("Finished inflate");
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        debugWithSize("Layout");

        // Space bounds must be computed first because the icon and thumb bounds are derived from
        // them.
        calculateSpaceBounds();
        initializeIconBounds();

        // Make sure ripple is animated upon layout change
        if (mRippleAnimators.length > 0 && !isAnimating(mRippleAnimators[0])) {
            // The length check above keeps an empty array from being indexed; only entry 0 is
            // tested because all entries are started together.
            startRippleAnimations();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement is kept, so with wrap_content the view takes the size its parent
        // offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        debugWithSize("Measured, not handing..");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        // getAction is compared without masking, so second-finger pointer events match no case and
        // go to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hidden or disabled thumb returns false at once, so this view does not receive
                // the rest of the gesture.
                if (mVisibility[POS_THUMB]
                        && mEnabled[POS_THUMB]) {
                    Point dp = new Point((int)event.getX(), (int)event.getY());
                    // A touch counts when it lies within a full thumb size of the thumb centre,
                    // twice the drawn half-width. Example: centre (240, 400) and a 128 px thumb
                    // accept (340, 400) at distance 100.
                    if (distance(dp, mInactiveIcons[POS_THUMB].getBounds()) < mSize[POS_THUMB]) {
                        // Begin tracking touch point
                        if (isThumbAnimating()) {
                            // Cancelling runs the state listener, so the state passes through IDLE
                            // before MOVING is set below.
                            cancelThumbAnimation();
                        }
                        mTouchPoint = dp;
                        calculateThumbBounds();
                        changeState(MOVING);
                        // Keeps a scrolling parent from taking over the drag until release.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        handled = true;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Follow finger position
                mTouchPoint.set((int)event.getX(), (int)event.getY());
                // Move the thumb only while the touch stays inside the circle
                if (isPointInCircle(mTouchPoint, mSpaceBounds)) {
                    calculateThumbBounds();
                }
                // Notify listener about current touch state
                if (!notifyListener(false)) {
                    // Leaving an option returns the state from TOUCHING_ to MOVING.
                    changeState(MOVING);
                }
                handled = true;
                break;
            case MotionEvent.ACTION_UP: // falls through
            case MotionEvent.ACTION_CANCEL:
                // Clearing the point first makes onDraw return to the resting look and lets ripple
                // frames redraw again; notifyListener still sees the thumb where it was released.
                mTouchPoint = null;
                // Notify listener about chosen selection
                if (!notifyListener(true)) {
                    // With a selection the state stays SELECTED_ only until the 400 ms return
                    // animation ends and sets IDLE.
                    changeState(SETTLING);
                }
                // Recenter thumb
                startThumbAnimation();
                // Tell parent it can intercept events again
                getParent().requestDisallowInterceptTouchEvent(false);
                handled = true;
                break;
        }

        // One redraw per handled event, which keeps the thumb following the finger.
        if (handled) {
            // Request redraw
            invalidate();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The paint is updated in place and postInvalidate schedules a redraw, so the next frame uses
     * the new colour.
     */
    public void setCircleLineColor(@ColorInt int lineColor) {
        mCircleLineColor = lineColor;
        mCirclePaint.setColor(mCircleLineColor);
        postInvalidate();
    }

    public void setCircleLineWidth(int lineWidth) {
        mCircleLineWidth = lineWidth;
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        postInvalidate();
    }

    public void setCircleVisible(boolean visible) {
        mCircleVisible = visible;
        postInvalidate();
    }

    /**
     * A drawable set here has no bounds of its own until the next onLayout runs
     * initializeIconBounds; postInvalidate only redraws.
     */
    public void setLeftActiveIcon(@Nullable Drawable drawable) {
        mActiveIcons[POS_LEFT] = drawable;
        if (mActiveIcons[POS_LEFT] == null) {
            mActiveIcons[POS_LEFT] = createEmptyDrawable();
        }
        postInvalidate();
    }

    public void setLeftInactiveIcon(@Nullable Drawable drawable) {
        mInactiveIcons[POS_LEFT] = drawable;
        if (mInactiveIcons[POS_LEFT] == null) {
            mInactiveIcons[POS_LEFT] = createEmptyDrawable();
        }
        postInvalidate();
    }

    /**
     * Takes effect at the next move event's hit test and at the next frame.
     */
    public void setLeftOptionEnabled(boolean enabled) {
        mEnabled[POS_LEFT] = enabled;
        postInvalidate();
    }

    /**
     * Only a redraw follows, so icon and space positions use the new size after the next onLayout.
     */
    public void setLeftOptionSize(int size) {
        mSize[POS_LEFT] = size;
        postInvalidate();
    }

    public void setLeftOptionVisible(boolean visible) {
        mVisibility[POS_LEFT] = visible;
        postInvalidate();
    }

    /**
     * Passing null removes the listener; a new listener is not told the current state.
     */
    public void setOnStateChangedListener(@Nullable OnAnswerViewStateChangedListener listener) {
        mListener = listener;
    }

    public void setRightActiveIcon(@Nullable Drawable drawable) {
        mActiveIcons[POS_RIGHT] = drawable;
        if (mActiveIcons[POS_RIGHT] == null) {
            mActiveIcons[POS_RIGHT] = createEmptyDrawable();
        }
        postInvalidate();
    }

    public void setRightInactiveIcon(@Nullable Drawable drawable) {
        mInactiveIcons[POS_RIGHT] = drawable;
        if (mInactiveIcons[POS_RIGHT] == null) {
            mInactiveIcons[POS_RIGHT] = createEmptyDrawable();
        }
        postInvalidate();
    }

    public void setRightOptionEnabled(boolean enabled) {
        mEnabled[POS_RIGHT] = enabled;
        postInvalidate();
    }

    public void setRightOptionSize(int size) {
        mSize[POS_RIGHT] = size;
        postInvalidate();
    }

    public void setRightOptionVisible(boolean visible) {
        mVisibility[POS_RIGHT] = visible;
        postInvalidate();
    }

    public void setRippleLineColor(@ColorInt int lineColor) {
        mRippleLineColor = lineColor;
        mRippleLinePaint.setColor(mRippleLineColor);
        postInvalidate();
    }

    /**
     * Running ripples are cancelled under the old count and the animator array is made anew for the
     * new one. Ripples start again at once if the view is attached and laid out.
     */
    public void setRippleLineCount(int lineCount) {
        cancelRippleAnimations();
        mRippleLineCount = lineCount;
        // A count of 0 gives an empty array and no ripples; a negative count makes this allocation
        // throw NegativeArraySizeException.
        mRippleAnimators = new ValueAnimator[mRippleLineCount];
        // A positive centerY means a layout has already run, so the new ripples have a real size.
        if (isAttachedToWindow() && mSpaceBounds.centerY() > 0) {
            startRippleAnimations();
        }
        postInvalidate();
    }

    public void setRippleLineWidth(int lineWidth) {
        mRippleLineWidth = lineWidth;
        mRippleLinePaint.setStrokeWidth(mRippleLineWidth);
        postInvalidate();
    }

    public void setThumbActiveIcon(@Nullable Drawable drawable) {
        mActiveIcons[POS_THUMB] = drawable;
        if (mActiveIcons[POS_THUMB] == null) {
            mActiveIcons[POS_THUMB] = createEmptyDrawable();
        }
        postInvalidate();
    }

    /**
     * A disabled thumb is still drawn, dimmed, but onTouchEvent rejects every gesture at
     * ACTION_DOWN.
     */
    public void setThumbEnabled(boolean enabled) {
        mEnabled[POS_THUMB] = enabled;
        postInvalidate();
    }

    public void setThumbInactiveIcon(@Nullable Drawable drawable) {
        mInactiveIcons[POS_THUMB] = drawable;
        if (mInactiveIcons[POS_THUMB] == null) {
            mInactiveIcons[POS_THUMB] = createEmptyDrawable();
        }
        postInvalidate();
    }

    /**
     * The touch radius in onTouchEvent uses the new size at once, but the drawn thumb keeps its
     * old bounds until the next move or layout.
     */
    public void setThumbSize(int size) {
        mSize[POS_THUMB] = size;
        postInvalidate();
    }

    /**
     * A hidden thumb is not drawn and onTouchEvent rejects every gesture at ACTION_DOWN.
     */
    public void setThumbVisible(boolean visible) {
        mVisibility[POS_THUMB] = visible;
        postInvalidate();
    }

    /**
     * Same rule as the other icon setters: null becomes a transparent drawable and bounds arrive
     * with the next layout.
     */
    public void setTopActiveIcon(@Nullable Drawable drawable) {
        mActiveIcons[POS_TOP] = drawable;
        if (mActiveIcons[POS_TOP] == null) {
            mActiveIcons[POS_TOP] = createEmptyDrawable();
        }
        postInvalidate();
    }

    public void setTopInactiveIcon(@Nullable Drawable drawable) {
        mInactiveIcons[POS_TOP] = drawable;
        if (mInactiveIcons[POS_TOP] == null) {
            mInactiveIcons[POS_TOP] = createEmptyDrawable();
        }
        postInvalidate();
    }

    public void setTopOptionEnabled(boolean enabled) {
        mEnabled[POS_TOP] = enabled;
        postInvalidate();
    }

    public void setTopOptionSize(int size) {
        mSize[POS_TOP] = size;
        postInvalidate();
    }

    public void setTopOptionVisible(boolean visible) {
        mVisibility[POS_TOP] = visible;
        postInvalidate();
    }
}
