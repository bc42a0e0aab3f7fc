/*
 * Builds and starts property animations on Android views: vertical slides, fade-with-scale or
 * fade-with-slide sets, circular reveals with a translation fallback, and plain offset moves. Each
 * helper makes an ObjectAnimator or AnimatorSet and attaches a listener. At start and end that
 * listener changes visibility, focusability and clickability, then forwards to an optional caller
 * listener. The slide and fade helpers skip starting while the view's legacy Animation is still
 * running, but return the animator either way. The reveal pair shares static state: the animators
 * and the flags their listeners set let each method cancel or refuse the other, and clear() resets
 * that state.
 */
package com.lanvino.common.customelements.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;

import com.lanvino.common.util.Log;

public class AnimationUtils {


    /**
     * Durations in milliseconds, passed to setDuration: 400 for the fade sets, 250 for slides,
     * reveals and offset moves.
     */
    public final static int ANIM_DURATION_LONG = 400;
    public final static int ANIM_DURATION = 250;

    /**
     * Bundle key read by the three-argument animateViewUp; a true value makes the view GONE at the
     * end instead of requesting layout.
     */
    public static  String FLAG_MAKE_INVISIBLE_AFTER_ANIMATION = "invisible";

    private static final String TAG = "AnimationUtils";

    /**
     * Set true in the reveal listeners' onAnimationStart and false in onAnimationEnd.
     * revealShowView refuses to start while either flag is true, and revealHideView while
     * mAnimatingOut is true.
     */
    private static boolean mAnimatingIn, mAnimatingOut;
    /**
     * The latest reveal animators, kept so each reveal method can cancel the opposite one.
     */
    private static Animator mAnimIn, mAnimOut;

    public static Animator hideSlideUp(final View v, final AnimatorListenerAdapter listener,
                                       BaseInterpolator setInterpolator) {
        // The default finish is minus the height, so a 120px view at translationY 0 ends at -120,
        // just above its laid-out slot, and is then made INVISIBLE.
        return hideSlideUp(v, listener, setInterpolator, -v.getHeight(), true);
    }

    public static Animator hideSlideUp(final View v, final AnimatorListenerAdapter listener,
                                BaseInterpolator setInterpolator, float finishY, boolean setViewInvisible) {
        // Starts from the current translation, not 0, so a view that has already partly moved
        // continues from where it is.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), finishY);
        a.setDuration(ANIM_DURATION);
        // Below API 22 the animator keeps its default interpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            a.setInterpolator(setInterpolator);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Focus and clicks are switched off for the hide and not switched back on here;
                // showSlideDown's end listener restores them.
                v.setFocusable(false);
                v.setClickable(false);
                // Made visible at start so a view that was INVISIBLE or GONE is drawn while it
                // moves.
                v.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(setViewInvisible) {
                    v.setVisibility(View.INVISIBLE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        // The guard checks the view's legacy Animation from getAnimation, not Animators. An ended
        // one is cancelled before the new animator starts. A running one blocks the start, yet the
        // unstarted animator is still returned.
        if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
            if(v.getAnimation() != null) {
                v.getAnimation().cancel();
            }
            a.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        // Callers get the animator whether or not it was started, so they can check isStarted.
        return a;
    }

    public static Animator showSlideDown(final View v, final AnimatorListenerAdapter listener,
                                         BaseInterpolator setInterpolator) {
        // A default finish of 0 returns the view to its laid-out position, e.g. from -120 back to
        // 0.
        return showSlideDown(v, listener, setInterpolator, 0);
    }

    public static Animator showSlideDown(final View v, final AnimatorListenerAdapter listener,
                                  BaseInterpolator setInterpolator, float finishY) {
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.getTranslationY(), finishY);
        a.setDuration(ANIM_DURATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            a.setInterpolator(setInterpolator);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Re-enables what hideSlideUp turned off, only once the view has arrived.
                v.setFocusable(true);
                v.setClickable(true);

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
            if(v.getAnimation() != null) {
                v.getAnimation().cancel();
            }
            a.start();
        } else {
            Log.d(TAG, "Cannot show view, already in motion!");
        }

        return a;
    }

    public static Animator fadeInSlideIn(View v, AnimatorListenerAdapter listener,
                                        BaseInterpolator setInterpolator) {
        // With finish 1f the alpha animator runs from 1 to 1, so only the horizontal scale
        // changes, growing the view from zero to full width.
        return fadeInSlideIn(v, listener, setInterpolator, 1f, false);
    }

    public static Animator fadeInSlideIn(View v, final AnimatorListenerAdapter listener,
                                         BaseInterpolator setInterpolator, float finish, boolean setViewInvisible) {
        // Alpha always starts at 1, whatever the view's current alpha.
        final ObjectAnimator fadei = ObjectAnimator.ofFloat(v, View.ALPHA, 1f, finish);

        final ObjectAnimator xa = ObjectAnimator.ofFloat(v, View.SCALE_X, 0f, 1.0f);
        // scale out from the left edge
        v.setPivotX(0);
        fadei.setDuration(ANIM_DURATION_LONG);
        xa.setDuration(ANIM_DURATION_LONG);

        final AnimatorSet set = new AnimatorSet();
        // Both animators run in parallel for the same 400 ms; the interpolator is set on each
        // child, not on the set.
        set.playTogether(fadei, xa);
        // A null interpolator is skipped, leaving each child's default.
        if (setInterpolator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            fadei.setInterpolator(setInterpolator);
            xa.setInterpolator(setInterpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setFocusable(false);
                v.setClickable(false);
                v.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setFocusable(true);
                v.setClickable(true);
                // A true flag makes the view GONE, not INVISIBLE, once the set ends.
                if(setViewInvisible) {
                    v.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
            if(v.getAnimation() != null) {
                v.getAnimation().cancel();
            }
            set.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        return set;
    }

    public static Animator fadeOutSlideOut(View v, AnimatorListenerAdapter listener,
                                        BaseInterpolator setInterpolator) {
        // The defaults fade alpha to 0 and set the view GONE at the end.
        return fadeOutSlideOut(v, listener, setInterpolator, 0f, true);
    }

    public static Animator fadeOutSlideOut(View v, final AnimatorListenerAdapter listener,
                                         BaseInterpolator setInterpolator, float alphaFinish, boolean setViewInvisible) {
        final ObjectAnimator fadeo = ObjectAnimator.ofFloat(v, View.ALPHA, 1f, alphaFinish);

        // Moves left by the full width: a 300px-wide view at translationX 0 ends at -300 while
        // alpha goes from 1 to 0.
        final ObjectAnimator x = ObjectAnimator.ofFloat(v, View.TRANSLATION_X,
                                v.getTranslationX(), -v.getWidth());
        fadeo.setDuration(ANIM_DURATION_LONG);
        x.setDuration(ANIM_DURATION_LONG);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeo, x);
        if (setInterpolator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            fadeo.setInterpolator(setInterpolator);
            x.setInterpolator(setInterpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Focus and clicks stay off after the end; this method never restores them.
                v.setFocusable(false);
                v.setClickable(false);
                v.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(setViewInvisible) {
                    v.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        if (v.getAnimation() == null || v.getAnimation().hasEnded()) {
            if(v.getAnimation() != null) {
                v.getAnimation().cancel();
            }
            set.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        return set;
    }

    /**
     * Cancels all animations and intended state.
     */
    public static void clear() {
        // Only the four static fields change. Any animator already running keeps going, and its
        // end listener will still reset its flag.
        mAnimatingIn = false;
        mAnimatingOut = false;
        mAnimIn = null;
        mAnimOut = null;
    }

    /**
     * Reveal (fade in) from given point.
     */
    public static void revealShowView(final View v, Point revealPoint) {
        // The previous in-animator is kept so the field can point back to it when this one is not
        // started.
        final Animator previousIn = mAnimIn;

        // The larger side becomes the end radius: a 300x200 view is revealed by a circle growing
        // from 0 to 300 around revealPoint.
        int finalRadius = Math.max(v.getWidth(), v.getHeight());
        // If creating the reveal throws, the field falls back below to a slide from minus the
        // height down to 0.
        try {
            mAnimIn = ViewAnimationUtils.createCircularReveal(v, revealPoint.x, revealPoint.y, 0, finalRadius);
        } catch(Exception ignored) {
            mAnimIn = null;

        }
        if(mAnimIn == null) {
            mAnimIn = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, -v.getHeight(), 0f);
        }
        mAnimIn.setDuration(ANIM_DURATION);
        mAnimIn.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener is attached before the start check; a rejected animator is simply dropped
        // when the field is restored below.
        mAnimIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This callback runs inside start(), so the flag is already true when this method
                // returns.
                mAnimatingIn = true;
                v.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimatingIn = false;
                v.setFocusable(true);
                v.setClickable(true);
            }
        });
        // Starting needs no reveal of either kind to be running. Any mAnimOut is cancelled before
        // the new animator starts.
        if(!mAnimatingIn && !mAnimatingOut) {
            if(mAnimOut != null) {
                mAnimOut.cancel();
            }
            mAnimIn.start();
        } else {
            mAnimIn = previousIn;
            Log.d(TAG, "Cannot reveal view, already in motion!");
        }

    }

    /**
     * Reveals (fade out) from given point and makes invisible when animation ends.
     */
    public static void revealHideView(final View v, Point revealPoint) {
        // The field is replaced on every call, even when the start below is refused. A later
        // revealShowView then cancels this unstarted animator rather than an earlier one.
        mAnimOut = null;
        // Width alone sets the starting radius: a 300x200 view shrinks from a 300 circle to 0
        // around revealPoint.
        int finalRadius = v.getWidth();

        try {
            mAnimOut = ViewAnimationUtils.createCircularReveal(v, revealPoint.x, revealPoint.y, finalRadius, 0);
        } catch(Exception ignored) {
            mAnimOut = null;
        }
        if(mAnimOut == null) {
            // The fallback slides the view up by its height, from 0 to minus the height.
            mAnimOut= ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, 0f, -v.getHeight());
        }
        mAnimOut.setDuration(ANIM_DURATION);
        mAnimOut.setInterpolator(new AccelerateDecelerateInterpolator());

        mAnimOut.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimatingOut = true;
                // Focus and clicks go off at start and stay off once hidden; revealShowView's end
                // listener turns them back on.
                v.setFocusable(false);
                v.setClickable(false);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimatingOut = false;
                v.setVisibility(View.INVISIBLE);
            }
        });
        // Only a running hide blocks this. A running reveal is cancelled, and its end listener
        // fires during cancel, before this start listener disables focus and clicks again.
        if(!mAnimatingOut) {
            if(mAnimIn != null) {
                mAnimIn.cancel();
            }
            mAnimOut.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }
    }

    /**
     * Animates view from the given vertical offset back to its position.
     * @param v
     * @param distance - starting vertical offset
     */
    public static void animateViewDown(@NonNull final View v, int distance) {
        // Starts at the given offset whatever the current translation: distance -120 places the
        // view at -120 and slides it to 0.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, distance, 0f);
        a.setDuration(ANIM_DURATION);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setFocusable(true);
                v.setClickable(true);
            }
        });
        a.start();
    }

    /**
     * Animates view from its position to the given vertical offset.
     * @param v
     * @param distance - should be -height to fully hide from view
     */
    public static void animateViewUp(@NonNull final View v, int distance) {
        // Without a Bundle the view stays VISIBLE at the offset and gets a layout request.
        animateViewUp(v, distance, null);
    }
    public static void animateViewUp(@NonNull final View v, int distance, final Bundle b) {
        // Starts from 0 whatever the current translation; a distance of minus the height moves the
        // view fully above its slot.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, 0f, distance);
        a.setDuration(ANIM_DURATION);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Focus and clicks are not turned back on at the end; animateViewDown's end
                // listener restores them.
                v.setFocusable(false);
                v.setClickable(false);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A missing key reads as false, so only an explicit true hides the view.
                if(b != null && b.getBoolean(FLAG_MAKE_INVISIBLE_AFTER_ANIMATION, false)) {
                    v.setVisibility(View.GONE);
                }
                else {
                    v.requestLayout();
                }
            }
        });
        a.start();
    }

}
