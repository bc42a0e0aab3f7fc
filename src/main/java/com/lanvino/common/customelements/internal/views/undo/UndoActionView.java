/*
 * Shows a bar with a message and a button that slides up and down by animating its own
 * translationY. show animates the bar to a target offset. When that animation ends, a daemon Timer
 * is scheduled, and its task posts hide back through a Handler on the thread that inflated the
 * view. hide slides the bar down by its own height and tells the listener, unless the hide came
 * from a button click. The child TextViews are built in onFinishInflate, and the setters only
 * store values until updateContents applies them.
 */
package com.lanvino.common.customelements.internal.views.undo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * A combination of a message TextView and a clickable {@link TextView} button that slides in at the
 * bottom of the screen. It hides automatically after the specified duration.
 * </p>
 * <p>
 * Set a listener in order to be notified when the user has clicked the button or the view has hidden.
 * </p>
 */
public class UndoActionView extends RelativeLayout implements View.OnClickListener {

    // constants
    private static final String TAG = "UndoActionView";

    /**
     * Length in milliseconds of both the slide-up and slide-down animations.
     */
    private static final int ANIM_DURATION = 300;

    public static final int POSITION_LOW = 1 << 0;

    public static final int POSITION_HIGH = 1 << 1;

    // variables
    private Animator mAnimatorDown;

    private Animator mAnimatorUp;

    private TextView mButton;

    /**
     * Set by onClick just before it calls hide, so that hide skips onUndoHidden. It is reset to
     * false at the end of hide and at the end of show.
     */
    private boolean mClicked;

    /**
     * Created in onFinishInflate, and only outside edit mode, so timer callbacks can reach the
     * view's thread.
     */
    private Handler mHandler;

    private TimerTask mHideTask;

    private boolean mIsAnimating;

    private UndoActionListener mListener;

    private TextView mMessage;

    /**
     * The target Y for POSITION_HIGH, set in onSizeChanged as the screen height minus the view
     * height.
     */
    private int mPositionHigh;

    private int mPositionLow;

    /**
     * Height of the default display in pixels. It stays 0 in edit mode.
     */
    private int mScreenH;

    private Timer mTimer;

    // custom attributes major
    private String mButtonText = "UNDO";

    private String mMessageText = "We forgot to put the message here";

    // custom attributes minor
    private int mDuration = 5000;

    private int mBackgroundColor = 0xff444444;

    private int mButtonTextColor = 0xffffff00;

    private int mButtonHoverColor = 0xffff0000;

    private int mMessageTextColor = 0xff00ff00;

    public UndoActionView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public UndoActionView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public UndoActionView(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public UndoActionView(Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stops both the timer thread and the pending task. It does nothing when neither has been
     * created yet.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHideTask != null) {
            mHideTask.cancel();
        }
    }

    /**
     * Any value other than POSITION_HIGH falls through to the default case and gives the low
     * position.
     */
    private int getPosition(@Positions int position) {
        int targetY;
        switch (position) {
            default:
            case POSITION_LOW:
                targetY = mPositionLow;
                break;
            case POSITION_HIGH:
                targetY = mPositionHigh;
                break;
        }
        return targetY;
    }

    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.UndoActionView,
                defStyle,
                defStyleRes);
        // The button text attribute is required, and inflation fails with an exception when it is
        // absent.
        mButtonText = a.getString(R.styleable.UndoActionView_undo_button_text);
        if (mButtonText == null) {
            throw new RuntimeException("Text attribute [undo_button_text] not set.");
        }
        mMessageText = a.getString(R.styleable.UndoActionView_undo_message_text);
        if (mButtonText == null) {
            throw new RuntimeException("Text attribute [undo_message_text] not set.");
        }
        // Each colour keeps its field default when the attribute is not given.
        mBackgroundColor = a.getColor(R.styleable.UndoActionView_undo_background_color,
                mBackgroundColor);
        mButtonTextColor = a.getColor(R.styleable.UndoActionView_undo_button_text_color,
                mButtonTextColor);
        mButtonHoverColor = a.getColor(R.styleable.UndoActionView_undo_button_hover_color,
                mButtonHoverColor);
        mMessageTextColor = a.getColor(R.styleable.UndoActionView_undo_message_text_color,
                mMessageTextColor);
        // Time in milliseconds before the bar hides itself.
        mDuration = a.getInteger(R.styleable.UndoActionView_undo_duration, mDuration);
        // Returns the TypedArray so it can be reused. It must not be read after this call.
        a.recycle();
    }

    private void scheduleTimer() {
        // The log uses integer division, so 5000 ms shows as 5 and 1500 ms shows as 1.
        Log.d(TAG, "Scheduling timer, hiding in " + (mDuration / 1000) + " seconds");
        cancelTimer();
        // A new Timer is made each time because a Timer that has been cancelled cannot schedule
        // again. The daemon flag keeps the timer thread from holding the process open.
        mTimer = new Timer("UndoActionHide", true);
        mHideTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "Scheduled hide occurred");
                // The TimerTask runs on the timer thread, so the hide, which touches views, is
                // posted to mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hide(false);
                    }
                });
            }
        };
        // Runs once, mDuration milliseconds from now.
        mTimer.schedule(mHideTask, mDuration);
    }

    @ColorInt
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Hide the view
     */
    public void hide(boolean instantly) {
        Log.d(TAG, String.format("Hide: Standing at Y%s, going to Y%s", getTop(), mScreenH));
        // The hidden offset is the view's own height, so the bar is pushed below its laid-out
        // spot. Before layout the height is 0, so the dimension is used instead. For example, a
        // height of 144 gives a translationY of 144.
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        float from = getTranslationY();
        float to = getHeight() != 0 ? getHeight() : buttonHeight;
        if (instantly) {
            setTranslationY(to);
            invalidate();
        } else {
            mAnimatorDown = ObjectAnimator.ofFloat(this, TRANSLATION_Y, from, to);
            mAnimatorDown.setDuration(ANIM_DURATION);
            mAnimatorDown.setInterpolator(new DecelerateInterpolator());
            mAnimatorDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mButton.setClickable(true);
                    mIsAnimating = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mButton.setFocusable(false);
                    mButton.setClickable(false);
                    mIsAnimating = true;
                }
            });
            // Stops any slide-up still running so the two animators do not both write
            // translationY.
            if (mAnimatorUp != null) {
                mAnimatorUp.cancel();
            }
            mAnimatorDown.start();
        }
        // The listener is told at once, not when the animation ends. An instant hide keeps the
        // listener, but an animated hide drops it after this single callback.
        if (mListener != null && !mClicked) {
            mListener.onUndoHidden();
            if (!instantly) {
                mListener = null;
            }
        }
        mClicked = false;
        // This must stay last. Cancelling mAnimatorUp above triggers its onAnimationEnd, which
        // schedules a new timer, and this call cancels that timer.
        cancelTimer();
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    public boolean isHidden() {
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        int to = getHeight() != 0
                ? getHeight()
                : buttonHeight;
        // This is an exact float comparison with the same target that hide uses. It is false
        // partway through either animation.
        return getTranslationY() == to;
    }

    @Override
    public void onClick(View v) {
        // Set before hide so the hide is not reported as onUndoHidden. The listener is kept
        // through that hide, gets onUndoClicked, and is then dropped.
        mClicked = true;
        hide(false);
        if (mListener != null) {
            mListener.onUndoClicked();
            mListener = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
        // This may fire onUndoHidden if a listener is still set. The instant hide keeps that
        // listener.
        hide(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout preview has no window service to use, so the Handler and screen size are left
        // unset there.
        if (!isInEditMode()) {
            mHandler = new Handler();
            Display display =
                    ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenH = size.y;
        }
        // The child ids come from the hashCode of fixed strings.
        int id = "undo_action_button".hashCode();
        mButton = new TextView(getContext());
        mButton.setId(id);
        RelativeLayout.LayoutParams p =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the button to the end edge and centres it vertically.
        p.addRule(RelativeLayout.ALIGN_PARENT_END);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        p.setMargins(0, 0, margin, 0);
        p.setMarginEnd(margin);
        mButton.setLayoutParams(p);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTypeface(Typeface.SANS_SERIF);
        mButton.setAllCaps(true);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.text_size_large));
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_micro);
        mButton.setPadding(padding, padding, padding, padding);
        // Gives the button a ColorDrawable background. updateContents later reads that drawable's
        // bounds, so it must not be null.
        mButton.setBackgroundColor(0);
        mButton.setOnClickListener(this);
        addView(mButton);
        id = "undo_action_message".hashCode();
        mMessage = new TextView(getContext());
        mMessage.setId(id);
        p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_VERTICAL);
        p.addRule(ALIGN_PARENT_START);
        // The larger end margin leaves room for the button, which sits at the same end.
        int endMargin = getResources().getDimensionPixelSize(R.dimen.spacing_ultra);
        p.setMargins(margin, 0, endMargin, 0);
        p.setMarginEnd(endMargin);
        p.setMarginStart(margin);
        mMessage.setLayoutParams(p);
        // The two gravity flags share no bits, so adding them gives the same result as OR.
        mMessage.setGravity(Gravity.START + Gravity.CENTER_VERTICAL);
        mMessage.setTypeface(Typeface.SANS_SERIF);
        mMessage.setAllCaps(false);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.text_size_large));
        mMessage.setBackgroundColor(0);
        mMessage.setEllipsize(TextUtils.TruncateAt.END);
        mMessage.setSingleLine(true);
        mMessage.setClickable(false);
        addView(mMessage);
        // Applies the attribute values now that both child views exist.
        updateContents();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, with a screen height of 1920 and a view height of 144, the low position is
        // 1920 and the high position is 1776. show turns these into offsets of 0 and -144.
        mPositionLow = mScreenH;
        mPositionHigh = mScreenH - getHeight();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Only stores the colour. updateContents applies it through the superclass.
        mBackgroundColor = color;
    }

    public void setButtonHoverColor(@ColorInt int color) {
        mButtonHoverColor = color;
    }

    public void setButtonText(@StringRes int id) {
        mButtonText = getResources().getString(id);
    }

    public void setButtonText(@NonNull String text) {
        mButtonText = text;
    }

    public void setButtonTextColor(@ColorInt int color) {
        mButtonTextColor = color;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setListener(UndoActionListener listener) {
        // Clearing an existing listener tells it the bar is hiding and slides the bar down. The
        // field is nulled before hide runs, so hide does not notify the listener a second time.
        if (mListener != null && listener == null) {
            mListener.onUndoHidden();
            mListener = null;
            hide(false);
        }
        mListener = listener;
    }

    public void setMessageText(@StringRes int id) {
        mMessageText = getResources().getString(id);
    }

    public void setMessageText(@NonNull String text) {
        mMessageText = text;
    }

    public void setMessageTextColor(@ColorInt int color) {
        mMessageTextColor = color;
    }

    /**
     * Show the view
     */
    public void show(@Positions int position) {
        int targetY = getPosition(position);
        Log.d(TAG, String.format("Show: Standing at Y%s, going to Y%s", getTop(), targetY));
        float from = getTranslationY();
        // The offset is measured from the screen bottom. The low position gives 0, which is the
        // laid-out spot, and the high position raises the bar by its own height.
        float to = -(mScreenH - targetY);
        mAnimatorUp = ObjectAnimator.ofFloat(this, TRANSLATION_Y, from, to);
        mAnimatorUp.setDuration(ANIM_DURATION);
        mAnimatorUp.setInterpolator(new DecelerateInterpolator());
        mAnimatorUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mButton.setClickable(true);
                mIsAnimating = false;
                // The auto-hide countdown starts only once the bar has finished sliding in.
                scheduleTimer();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mButton.setFocusable(false);
                mButton.setClickable(false);
                mIsAnimating = true;
            }
        });
        if (mAnimatorDown != null) {
            mAnimatorDown.cancel();
        }
        mAnimatorUp.start();
        mClicked = false;
    }

    public void updateContents() {
        // Calls the superclass directly, because the overridden setBackgroundColor only stores the
        // value.
        super.setBackgroundColor(mBackgroundColor);
        if (!isInEditMode()) {
            // Outside edit mode the button text colour changes with its state, using the hover
            // colour.
            mButton.setTextColor(Coloring.createContrastStateColors(mButtonTextColor,
                    mButtonHoverColor));
        } else {
            mButton.setTextColor(mButtonTextColor);
        }
        // replace the button background, keeping the bounds of the current one
        Rect bounds = mButton.getBackground().getBounds();
        Drawable bg = !isInEditMode()
                ? Coloring.createBackgroundDrawable(Color.TRANSPARENT, mButtonHoverColor, bounds)
                : new ColorDrawable(mButtonHoverColor);
        mButton.setBackground(bg);
        mButton.setText(mButtonText);
        mMessage.setTextColor(mMessageTextColor);
        mMessage.setText(mMessageText);
        super.invalidate();
    }

    /**
     * Has no-op callbacks so a caller can override only the one it needs.
     */
    public static class UndoActionAdapter implements UndoActionListener {

        @Override
        public void onUndoClicked() {
        }

        @Override
        public void onUndoHidden() {
        }
    }

    /**
     * These values are checked only at compile time by the lint tools and are not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({POSITION_LOW, POSITION_HIGH})
    public @interface Positions {
    }

    /**
     * onUndoClicked fires after a button click. onUndoHidden fires when the bar hides without a
     * click, or when the listener is replaced by null.
     */
    public interface UndoActionListener {
        void onUndoClicked();

        void onUndoHidden();
    }
}
