package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lanvino.common.R;
import com.lanvino.common.uireusable.AnimationListenerAdapter;

/**
 * This class provides some extra features to an {@link AppCompatImageView} which allows its image
 * to be blinked.
 * Here are the steps you need to follow:
 * <ul>
 *     <li>Declare a <b>{@literal <}BlinkImageView /{@literal >}</b> in your xml layout file.</li>
 *     <li>You can set the <b>app:autostart</b> attribute to true/false</li>
 * </ul>
 */
public class BlinkImageView extends AppCompatImageView {

    private static final int DEFAULT_BLINK_TIME = 1000;
    /**
     * One frame at 60 fps, in milliseconds. Blink durations at or below it fall back to
     * DEFAULT_BLINK_TIME.
     */
    private final static float FRAME_TIME = 16.67f;
    private static final String TAG = "BlinkImageView";

    private boolean mShouldBlink; // Blink this?
    private int mDuration = DEFAULT_BLINK_TIME; // Blink in this duration

    public BlinkImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public BlinkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public BlinkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlinkImageView, defStyleAttr, defStyleRes);
        mShouldBlink = a.getBoolean(R.styleable.BlinkImageView_autostart, false);
        mDuration = a.getInteger(R.styleable.BlinkImageView_duration, DEFAULT_BLINK_TIME);
        // Zero, negative and single-frame durations (16 ms or less) become 1000 ms.
        if (mDuration <= FRAME_TIME) {
            mDuration = DEFAULT_BLINK_TIME;
        }
        a.recycle();
    }

    /**
     * Tries to blink this view. Nothing happens if blinking is off or the view is not visible.
     */
    private void tryToBlink() {
        if (mShouldBlink && getVisibility() == VISIBLE) {
            // Any earlier blink or fade-out is dropped, so the blink restarts from alpha 0.
            clearAnimation();
            Animation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new AccelerateDecelerateInterpolator());
            a.setDuration(mDuration);
            a.setFillAfter(true);
            a.setRepeatCount(Animation.INFINITE);
            // Reverse repeat fades 0→1 and then 1→0, each over mDuration. One full blink therefore
            // takes twice the duration.
            a.setRepeatMode(Animation.REVERSE);
            Log.d(TAG, "Starting a new animation");
            startAnimation(a);
        } else {
            Log.d(TAG, "Not starting blink because blinking is off or visibility is not \"visible\"");
        }
    }

    /**
     * Silently hides this view. Useful for hiding when blinking ended.
     */
    public void hideView() {
        // Calls super to skip the override below, which would start another fade-out through
        // stopBlinking.
        super.setVisibility(GONE);
    }

    /**
     * Checks if it's blinking or not.
     * @return {@code true} if it's blinking. {@code false} otherwise.
     */
    public boolean isBlinking() {
        // Goes false as soon as stopBlinking clears the flag, even while its fade-out is still
        // running.
        return mShouldBlink && getAnimation() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Blinking begins on attach only if autostart was set or startBlinking was called before.
        tryToBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    /**
     * Sets the duration for blinking. If the duration is <b>less than {@literal equals} {@link #FRAME_TIME}</b>
     * in milliseconds, then the {@link #DEFAULT_BLINK_TIME duration} will be used.
     * @param duration The duration in milliseconds.
     */
    public void setBlinkDuration(@IntRange(from = 0) int duration) {
        mDuration = duration <= FRAME_TIME ? DEFAULT_BLINK_TIME : duration;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE || visibility == INVISIBLE) {
            // The fade-out is started before the visibility change is applied.
            stopBlinking(true);
        }
        super.setVisibility(visibility);
    }

    /**
     * Turns on the blinking effect.
     */
    public void startBlinking() {
        // The animation's alpha is combined with the view's own alpha, so full opacity is restored
        // first.
        setAlpha(1);
        mShouldBlink = true;
        tryToBlink();
    }

    /**
     * Turns off the blinking effect.
     * @param tryHiding Set this to {@code true}, if this should be hidden after the blinking has been ended.
     */
    public void stopBlinking(final boolean tryHiding) {
        // Does nothing when not blinking, so repeated calls don't restart the fade-out.
        if (isBlinking()) {
            clearAnimation();
            mShouldBlink = false;
            // Fades from the view's alpha property to 0 when hiding, or to 1 otherwise, over 500
            // ms.
            AlphaAnimation theEndAnim = new AlphaAnimation(getAlpha() , tryHiding ? 0 : 1);
            theEndAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            theEndAnim.setDuration(500);
            theEndAnim.setFillAfter(true);
            theEndAnim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(TAG,"Animation " + animation + " ended" + (tryHiding ? " to invisible" : ""));
                    // If startBlinking ran during the fade-out, the flag is true again and the
                    // view stays shown.
                    if (tryHiding && !mShouldBlink) {
                        hideView();
                    }
                }
            });
            Log.d(TAG, "Starting \"the end\" animation: " + theEndAnim);
            startAnimation(theEndAnim);
        }
    }
}
