/*
 * Captures the state of an Android View, such as visibility, enabled state, checked state, text,
 * image, drag position and URL, in a plain object and writes it back to a view later. The View
 * constructor reads a live view and branches on its runtime type, while the id constructor builds
 * a hidden, disabled placeholder. Setters store a value only when it differs from the current one,
 * raise the updated flag and return this so calls can chain. apply pushes the fields onto a view,
 * mostly only where the view differs, and both apply and the View constructor clear the updated
 * flag.
 */
package com.lanvino.voip.ui.call.helpers;

import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uireusable.DragDropFrameLayout;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;

/**
 * Represents state of arbitrary View and is used to update or recover this View later.
 */
public class ViewProperties {

    /**
     * Alpha used by apply when a view's enabled state flips: 0.3 when disabled, 1 when enabled.
     */
    private static final float ALPHA_DIMMED = 0.3f;
    private static final float ALPHA_FULL = 1f;

    // Do not shadow identifiers

    /* General */
    @NonNull
    @IdRes
    private int mViewId;
    /**
     * Raised by any setter that changes a value; cleared only at the end of the View constructor
     * and of apply.
     */
    private boolean mIsUpdated;
    /**
     * Stored and reported through isArtificial; apply never reads it.
     */
    private boolean mIsArtificial;
    /**
     * These defaults do not survive construction: the id constructor switches them to GONE and
     * disabled.
     */
    private int mVisibility = View.VISIBLE;
    private boolean mEnabled = true;

    /* View methods */
    @ColorInt
    private int mBackgroundColor = 0;
    /**
     * Gates mBackgroundColor, so apply leaves the background alone unless this is true, even when
     * a color has been set.
     */
    private boolean mUseBackgroundColor;

    /* TwoStateImageView */
    private boolean mChecked;
    /**
     * first is passed to setIdleIcon and second to setActiveIcon.
     */
    @Nullable
    private Pair<Integer, Integer> mTwoStateDrawables;

    /* TextView */
    @Nullable
    private String mText = "";
    /**
     * Defaults to 0, and apply writes it to any TextView whose current color differs, so a
     * placeholder built from an id alone applies a color of 0.
     */
    @ColorInt
    private int mTextColor;

    /* ImageView */
    @Nullable
    private Drawable mImageInstance;
    /**
     * When nonzero, apply uses this instead of mImageInstance.
     */
    @DrawableRes
    private int mImageResource;

    /* DragDropFrameLayout */
    private boolean mUsesAbsolutePosition;
    /**
     * Set on the view by apply only when non-null.
     */
    @Nullable
    private PointF mAbsolutePosition;
    /**
     * Passed to the view as its next position; when maximized it replaces a null or (0,0)
     * mAbsolutePosition.
     */
    @Nullable
    private PointF mNextAbsolutePosition;
    private boolean mIsMaximized;

    /* AnswerView */
    private boolean mMessagingEnabled;
    /**
     * apply only checks this against View.VISIBLE, so INVISIBLE and GONE both hide the top option.
     */
    private int mDeclineWithMessageVisibility;

    /* WebView */
    @Nullable
    private String mURL;

    /**
     * Goes through the setters, so unlike the View constructor the updated flag is left true here.
     */
    public ViewProperties(@IdRes int viewId) {
        this.mViewId = viewId;
        setVisibility(View.GONE);
        setEnabled(false);
    }

    /**
     * Starts from the id placeholder and overwrites each field that the view's runtime type lets
     * it read.
     */
    public ViewProperties(@NonNull final View view) {
        this(view.getId());

        setVisibility(view.getVisibility());
        setEnabled(view.isEnabled());

        // Enabled state of a DrawerLayout is taken from its lock mode
        boolean isDrawer = view instanceof DrawerLayout;
        // Only the START drawer is examined; LOCK_MODE_UNDEFINED and LOCK_MODE_UNLOCKED count as
        // enabled, and any locked mode counts as disabled.
        if (isDrawer) {
            int mode = ((DrawerLayout) view).getDrawerLockMode(Gravity.START);
            setEnabled(mode == DrawerLayout.LOCK_MODE_UNDEFINED || mode == DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // The checked field doubles as the active flag of a TwoStateImageView and the open state
        // of a DrawerLayout.
        if (view instanceof TwoStateImageView) {
            setChecked(((TwoStateImageView) view).isActive());
        } else if (isDrawer) {
            setChecked(((DrawerLayout) view).isDrawerOpen(Gravity.START));
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            setText(textView.getText().toString());
            setTextColor(textView.getCurrentTextColor());
        }

        // Toolbar is not a TextView, so its title shares mText; a null title is stored as null.
        if (view instanceof Toolbar) {
            setText(((Toolbar) view).getTitle() == null ? null : ((Toolbar) view).getTitle().toString());
        }

        if (view instanceof ImageView) {
            setImageInstance(((ImageView) view).getDrawable());
        }

        // Only the maximized state is read here; both positions stay null until set.
        if (view instanceof DragDropFrameLayout) {
            setUsesAbsolutePosition(true);
            setMaximized(((DragDropFrameLayout) view).isMaximized());
        }

        if (view instanceof WebView) {
            setURL(((WebView) view).getUrl());
        }

        // Clears the flag raised by the setters above, so a fresh capture reports no pending
        // change.
        mIsUpdated = false;
    }

    /**
     * For most properties apply compares the view's current value first and writes only on a
     * difference; images, two-state icons, AnswerView options and the WebView URL are written on
     * every call.
     */
    public void apply(@NonNull final View view) {

        /* Use setters for each property in constructor, not here */

        if (view.getVisibility() != mVisibility) {
            view.setVisibility(mVisibility);
        }

        // Enabled state of a DrawerLayout is applied through its lock mode below
        if (view.isEnabled() != mEnabled && !(view instanceof DrawerLayout)) {
            view.setEnabled(mEnabled);
            if (!(view instanceof GLSurfaceView)) {
                view.setAlpha(mEnabled ? ALPHA_FULL : ALPHA_DIMMED);
            }
        }

        /* Default View methods */
        if (getUseBackgroundColor()) {
            // A ColorDrawable already holding the same color is left as is; any other background
            // is replaced.
            if (view.getBackground() instanceof ColorDrawable) {
                if (getBackgroundColor() != ((ColorDrawable) view.getBackground()).getColor()) {
                    view.setBackgroundColor(getBackgroundColor());
                }
            } else {
                view.setBackgroundColor(getBackgroundColor());
            }
        }

        if (view instanceof TwoStateImageView) {
            TwoStateImageView tsImage = (TwoStateImageView) view;
            if (tsImage.isActive() != mChecked) {
                tsImage.setActive(mChecked);
            }
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // TextUtils.equals treats two nulls as equal, so a null mText does not reset an empty
            // view each time.
            if (!TextUtils.equals(textView.getText(), mText)) {
                textView.setText(mText);
            }
            if (textView.getCurrentTextColor() != mTextColor) {
                textView.setTextColor(mTextColor);
            }
        }

        if (view instanceof Toolbar) {
            Toolbar textView = (Toolbar) view;
            if (!TextUtils.equals(textView.getTitle(), mText)) {
                textView.setTitle(mText);
            }
        }

        // No comparison here: a nonzero resource wins, otherwise mImageInstance is set even when
        // it is null, which clears the image.
        if (view instanceof ImageView) {
            if (mImageResource != 0) {
                ((ImageView) view).setImageResource(mImageResource);
            } else {
                ((ImageView) view).setImageDrawable(mImageInstance);
            }
        }

        if (view instanceof TwoStateImageView) {
            // A null pair leaves the view's current icons in place.
            if (mTwoStateDrawables != null) {
                ((TwoStateImageView) view).setIdleIcon(mTwoStateDrawables.first);
                ((TwoStateImageView) view).setActiveIcon(mTwoStateDrawables.second);
            }
        }

        if (view instanceof AnswerView) {
            AnswerView answerView = (AnswerView) view;
            // Both options are written on every call, whether or not they changed.
            answerView.setTopOptionEnabled(mMessagingEnabled);
            answerView.setTopOptionVisible(mDeclineWithMessageVisibility == View.VISIBLE);
        }

        if (view instanceof DrawerLayout) {
            DrawerLayout drawer = (DrawerLayout) view;
            boolean alreadyOpened = drawer.isDrawerOpen(Gravity.START);

            // When enabled the drawer is unlocked, then opened or closed to match mChecked only if
            // it differs. When disabled it is locked closed and mChecked is ignored.
            if (mEnabled) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (mChecked && !alreadyOpened) {
                    drawer.openDrawer(Gravity.START);
                } else if (!mChecked && alreadyOpened) {
                    drawer.closeDrawer(Gravity.START);
                }
            } else {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        // Positions apply only to a DragDropFrameLayout with absolute positioning turned on, as
        // the View constructor does for that type.
        if (usesAbsolutePosition()) {
            if (view instanceof DragDropFrameLayout) {
                DragDropFrameLayout ddview = ((DragDropFrameLayout) view);
                PointF position = getAbsolutePosition();

                if (isMaximized()) {
                    if (position != null) {
                        ddview.setPosition(position);
                    }
                    // Example: position (0,0) and next (100,200) sets position (0,0), then next
                    // (100,200), because a zero position defers to the next one.
                    ddview.setNextPosition(position == null || position.equals(0f, 0f) ? getNextAbsolutePosition() : position);
                    if (!ddview.isMaximized()) {
                        ddview.maximize();
                    }
                } else {
                    if (position != null) {
                        ddview.setPosition(position);
                    }
                    ddview.setNextPosition(getNextAbsolutePosition());
                    // Minimizes only a maximized view whose minimized size is positive on both
                    // axes; a zero width or height leaves it maximized.
                    if (ddview.isMaximized() && ddview.getMinimizedSize().x > 0 && ddview.getMinimizedSize().y > 0) {
                        ddview.minimize();
                    }
                }
            }
        }

        // loadUrl runs on every apply, so each call reloads the page even when the URL is
        // unchanged.
        if (view instanceof WebView) {
            ((WebView) view).loadUrl(getURL());
        }


        // Marks the state as delivered, so isUpdated turns true again only after a later setter
        // changes something.
        mIsUpdated = false;
    }

    @Nullable
    public PointF getAbsolutePosition() {
        return mAbsolutePosition;
    }

    @ColorInt
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getDeclineWithMessageVisibility() {
        return mDeclineWithMessageVisibility;
    }

    @Nullable
    public Drawable getImageInstance() {
        return mImageInstance;
    }

    @DrawableRes
    public int getImageResource() {
        return mImageResource;
    }

    @Nullable
    public PointF getNextAbsolutePosition() {
        return mNextAbsolutePosition;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @ColorInt
    public int getTextColor() {
        return mTextColor;
    }

    @Nullable
    public Pair<Integer, Integer> getTwoStateDrawables() {
        return mTwoStateDrawables;
    }

    @Nullable
    public String getURL() {
        return mURL;
    }

    public boolean getUseBackgroundColor() {
        return mUseBackgroundColor;
    }

    @IdRes
    public int getViewId() {
        return mViewId;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public boolean isArtificial() {
        return mIsArtificial;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isMaximized() {
        return mIsMaximized;
    }

    public boolean isMessagingEnabled() {
        return mMessagingEnabled;
    }

    /**
     * True when any setter has changed a value since construction from a View or the last apply.
     */
    public boolean isUpdated() {
        return mIsUpdated;
    }

    @NonNull
    public ViewProperties setAbsolutePosition(@Nullable PointF absolutePosition) {
        // Compared with Utils.equals rather than ==, so an equal PointF does not raise the flag.
        if (!Utils.equals(absolutePosition, mAbsolutePosition)) {
            this.mAbsolutePosition = absolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setArtificial(boolean artificial) {
        if (mIsArtificial != artificial) {
            this.mIsArtificial = artificial;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setBackgroundColor(@ColorInt int backgroundColor) {
        if (mBackgroundColor != backgroundColor) {
            this.mBackgroundColor = backgroundColor;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setChecked(boolean checked) {
        if (mChecked != checked) {
            this.mChecked = checked;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setDeclineWithMessageVisibility(int visibility) {
        if (mDeclineWithMessageVisibility != visibility) {
            this.mDeclineWithMessageVisibility = visibility;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            this.mEnabled = enabled;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setImageInstance(@Nullable Drawable image) {
        // Compared with AndroidUtils.drawableEquals instead of by reference.
        if (!AndroidUtils.drawableEquals(mImageInstance, image)) {
            this.mImageInstance = image;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setImageResource(@DrawableRes int imageResource) {
        if (mImageResource != imageResource) {
            this.mImageResource = imageResource;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setMaximized(boolean maximized) {
        if (maximized != mIsMaximized) {
            this.mIsMaximized = maximized;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setMessagingEnabled(boolean enabled) {
        if (mMessagingEnabled != enabled) {
            this.mMessagingEnabled = enabled;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setNextAbsolutePosition(@Nullable PointF nextAbsolutePosition) {
        if (!Utils.equals(nextAbsolutePosition, mNextAbsolutePosition)) {
            this.mNextAbsolutePosition = nextAbsolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setText(@Nullable String text) {
        // TextUtils.equals treats null and null as equal, so clearing an already null text does
        // not raise the flag.
        if (!TextUtils.equals(text, mText)) {
            this.mText = text;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setTextColor(@ColorInt int textColor) {
        if (mTextColor != textColor) {
            this.mTextColor = textColor;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setTwoStateDrawables(@Nullable Pair<Integer, Integer> twoStateDrawables) {
        // Passing null always raises the flag, even when the field is already null; a non-null
        // pair raises it only when unequal to the stored one.
        if (twoStateDrawables == null || !twoStateDrawables.equals(mTwoStateDrawables)) {
            this.mTwoStateDrawables = twoStateDrawables;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setURL(@Nullable String url) {
        // The new URL reaches the view only on apply, which calls loadUrl whether or not this
        // changed.
        if (!Utils.equals(url, mURL)) {
            this.mURL = url;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setUseBackgroundColor(boolean use) {
        if (mUseBackgroundColor != use) {
            this.mUseBackgroundColor = use;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setUsesAbsolutePosition(boolean usesAbsolutePosition) {
        // Without this flag apply skips all DragDropFrameLayout position and size handling.
        if (usesAbsolutePosition != mUsesAbsolutePosition) {
            this.mUsesAbsolutePosition = usesAbsolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    @NonNull
    public ViewProperties setVisibility(int visibility) {
        if (mVisibility != visibility) {
            this.mVisibility = visibility;
            mIsUpdated = true;
        }
        return this;
    }

    /**
     * Read by apply before any position or maximize step.
     */
    public boolean usesAbsolutePosition() {
        return mUsesAbsolutePosition;
    }
}
