/*
 * Shows a screen managed by ScreenManager inside an Android Dialog, either as a styled or sized
 * window or as a popup with an arrow pointing at an anchor view. The nested Builder chain collects
 * the activity, screen, style, size, anchor and colors, can write them to and restore them from a
 * Bundle, and hands them to the private constructor. That constructor applies the cancel settings,
 * configures the window and builds the root layout holding the optional arrow and the screen
 * container. show() sizes the window and then either reveals the content at once or, for anchored
 * dialogs, runs three chained global-layout listeners that position the window, place the arrow
 * and finally make the content visible. The screen is then shown into the container through
 * ScreenManager, and dismiss, back presses and onStop are forwarded to it; deprecated static
 * factories plus putScreen offer a second way to configure the dialog.
 */
package com.lanvino.common.uiframework.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import io.github.douglasjunior.androidSimpleTooltip.ArrowDrawable;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Implements ScreenHolder so that show() can pass this dialog as the holder argument of
 * ScreenManager.synchronousShow.
 */
public final class ScreenHolderDialog extends Dialog implements ScreenHolder {

    private static final String TAG = "ScreenHolderDialog";

    public static final int MENU_INVALIDATION_DELAY_FOR_POPUPS = 150;

    /**
     * Despite its name this holds the divisor 2, used to take half of a width or height when
     * centering.
     */
    public static final float HALF = 2F;

    /**
     * Style codes checked by DialogStyle; they choose the theme through getThemeForStyle and the
     * window size rules in setContentLayout and the deprecated createDialog.
     */
    public static final int DIALOG_MIN_SIZE = 0;

    public static final int DIALOG_MIN_WIDTH = 1;

    public static final int DIALOG_MIN_HEIGHT = 2;

    public static final int DIALOG_MAX_SIZE = 3;

    public static final int DIALOG_MAX_SIZE_NO_MARGIN = 4;

    public static final int DIALOG_FIXED_SIZE = 5;

    public static final int DIALOG_FULL_SCREEN = 6;

    public static final int DIALOG_FULL_SCREEN_NO_MARGINS = 7;

    public static final int DIALOG_BOTTOM_SHEET = 8;

    public static final int DIALOG_PADDED_TABLET = 9;

    /**
     * The Builder's default style; it gets the same fixed-size theme as DIALOG_FIXED_SIZE and,
     * having no case in setContentLayout, keeps the builder's width and height.
     */
    public static final int DIALOG_DEFAULT = -1;

    /**
     * Lint uses this IntDef to check that int arguments marked DialogStyle are one of the listed
     * constants; SOURCE retention keeps it out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIALOG_MIN_SIZE, DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT, DIALOG_MAX_SIZE,
            DIALOG_MAX_SIZE_NO_MARGIN, DIALOG_FIXED_SIZE, DIALOG_FULL_SCREEN,
            DIALOG_FULL_SCREEN_NO_MARGINS, DIALOG_PADDED_TABLET, DIALOG_BOTTOM_SHEET, DIALOG_DEFAULT})
    public @interface DialogStyle {
    }

    /**
     * First of three chained layout listeners, registered by show() only for anchored dialogs.
     * Once the window and content exist it computes the window position from the anchor, swaps
     * itself for the arrow listener, writes the position into the window attributes and requests a
     * layout so the next stage runs after the move.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLocationLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Window window = getWindow();
            // The listener can fire after dismissal or before the content exists; returning leaves
            // it registered, so it retries on a later layout pass, and dismiss() removes it.
            if (window == null || mContentLayout == null || !isShowing()) {
                Log.d(TAG, "LocationLayoutListener: (Window == null OR ContentLayout == null OR isShowing == false) -> return!");
                return;
            }

            PointF location = calculateLocation();
            // calculateLocation subtracts the status bar offset before it clamps x and y to zero,
            // so an anchor close to the top still gives a location here. Were one negative, this
            // listener would stay registered and try again on the next layout pass.
            if (location.x < 0 || location.y < 0) {
                Log.d(TAG, "LocationLayoutListener: location [" + location + "] (location.x < 0 OR location.y < 0) -> return!");
                return;
            }
            Log.d(TAG, "LocationLayoutListener: location [" + location + "]");
            // Removing itself before changing the window attributes keeps the layout pass that
            // setAttributes causes from running the location step again; that pass runs the arrow
            // listener instead.
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mArrowLayoutListener);

            // Because configDialogWindow gives anchored windows START|TOP gravity, x and y here
            // are offsets from the top-left corner of the window area.
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = (int) location.x;
            params.y = (int) location.y;
            window.setAttributes(params);

            // This extra layout pass is what triggers the listener registered just above.
            mContentLayout.requestLayout();
        }
    };
    /**
     * Second stage: after the window has been placed, it moves the arrow along the content edge so
     * its tip lines up with the anchor's center, then hands off to the show listener.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mArrowLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (getWindow() == null || mContentLayout == null || !isShowing()) {
                Log.d(TAG, "ArrowLayoutListener: (Window == null OR ContentLayout == null OR isShowing == false) -> return!");
                return;
            }

            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mShowLayoutListener);

            if (mShowArrow) {
                RectF anchorRect = SimpleTooltipUtils.calculeRectOnScreen(mAnchorView);
                RectF contentViewRect = SimpleTooltipUtils.calculeRectOnScreen(mContentLayout);

                float arrowX;
                float arrowY;

                // LEFT and RIGHT arrows sit beside the content, so only their Y runs along the
                // edge; TOP and BOTTOM arrows sit above or below, so only their X does.
                if (mArrowDirection != ArrowDrawable.TOP && mArrowDirection != ArrowDrawable.BOTTOM) {
                    // Lowest allowed arrow offset: the root's top padding plus 2dp converted to
                    // pixels.
                    float minY = mContentLayout.getPaddingTop() + SimpleTooltipUtils.pxFromDp(2);
                    // Align the arrow with the vertical center of the anchor, kept inside the content bounds
                    float centeredY = contentViewRect.height() / HALF - mArrowView.getHeight() / HALF
                            - (contentViewRect.centerY() - anchorRect.centerY());
                    // Worked example: content height 200, arrow height 20, content centerY 300,
                    // anchor centerY 260 gives 100 - 10 - 40 = 50; with minY 6, 20 + 50 + 6 fits
                    // in 200, so arrowY is 50. An anchor centerY of 480 gives 270, which
                    // overflows, so arrowY is clamped to 200 - 20 - 6 = 174.
                    if (centeredY > minY) {
                        if (mArrowView.getHeight() + centeredY + minY > contentViewRect.height()) {
                            arrowY = contentViewRect.height() - mArrowView.getHeight() - minY;
                        } else {
                            arrowY = centeredY;
                        }
                    } else {
                        arrowY = minY;
                    }
                    // Shifts the arrow one pixel toward the content: left when it follows the
                    // content (RIGHT), right when it precedes it (LEFT).
                    arrowX = mArrowView.getLeft() + ((mArrowDirection == ArrowDrawable.RIGHT) ? -1 : 1);
                } else {
                    // Lowest allowed arrow offset: the root's left padding plus 2dp converted to
                    // pixels.
                    float minX = mContentLayout.getPaddingLeft() + SimpleTooltipUtils.pxFromDp(2);
                    // Align the arrow with the horizontal center of the anchor, kept inside the content bounds
                    float centeredX = contentViewRect.width() / HALF - mArrowView.getWidth() / HALF
                            - (contentViewRect.centerX() - anchorRect.centerX());
                    // Worked example: content width 300, arrow width 24, content centerX 400,
                    // anchor centerX 500 gives 150 - 12 + 100 = 238; with minX 8, 24 + 238 + 8
                    // fits in 300, so arrowX is 238. An anchor centerX of 100 gives -162, so
                    // arrowX falls back to minX.
                    if (centeredX > minX) {
                        if (mArrowView.getWidth() + centeredX + minX > contentViewRect.width()) {
                            arrowX = contentViewRect.width() - mArrowView.getWidth() - minX;
                        } else {
                            arrowX = centeredX;
                        }
                    } else {
                        arrowX = minX;
                    }
                    // Shifts the arrow one pixel toward the content: up when it sits below it
                    // (BOTTOM), down when it sits above it (TOP).
                    arrowY = mArrowView.getTop() + ((mArrowDirection == ArrowDrawable.BOTTOM) ? -1 : 1);
                }

                // The values are offsets from the root layout's edge, since both rects are
                // measured on screen and only the distance between their centers enters the
                // result.
                SimpleTooltipUtils.setX(mArrowView, (int) arrowX);
                SimpleTooltipUtils.setY(mArrowView, (int) arrowY);
            }

            // Requesting layout triggers the show listener registered above.
            mContentLayout.requestLayout();
        }
    };
    /**
     * Final stage: reveals the root that configContentView left INVISIBLE, so the popup is not
     * seen before its position and arrow are set.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mShowLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (getWindow() == null || mContentLayout == null || !isShowing()) {
                Log.d(TAG, "ShowLayoutListener: Window == null OR ContentLayout == null OR isShowing == false -> return!");
                return;
            }

            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            mContentLayout.setVisibility(View.VISIBLE);
            Log.d(TAG, "ShowLayoutListener: Set Content Layout to VISIBLE");
        }
    };
    /**
     * Source of the ScreenManager used by show, dismiss, onStop and onBackPressed, so it must be
     * set before any of them run.
     */
    private AbstractActivity mActivity;
    /**
     * FrameLayout with the id screen_holder_dialog_container that receives the screen; show()
     * looks it up again by id, and dismiss() passes it to manager.hide.
     */
    private ViewGroup mContentView;
    /**
     * Root LinearLayout holding the arrow and the container; it stays null for dialogs made by the
     * deprecated factory, which never runs configContentView.
     */
    @Nullable
    private View mContentLayout;
    /**
     * Created only when mShowArrow is true.
     */
    private ImageView mArrowView;
    private int mStyle;
    /**
     * Window width and height in pixels or as a negative LayoutParams constant; show() leaves the
     * window size alone when either is 0.
     */
    private int mWidth;
    private int mHeight;
    private boolean mShowTitle;
    /**
     * View the popup points at; whether it is set alone decides mShowArrow.
     */
    private View mAnchorView;
    private int mBackgroundColor;
    private int mArrowColor;
    private boolean mShowArrow;
    private int mGravity;
    private int mArrowDirection;
    private IScreenEnum mScreenDescriptor;
    private Bundle mScreenBundle;
    /**
     * Gap in pixels between the anchor and the popup, taken from simpletooltip_margin.
     */
    private float mMargin;
    /**
     * Copied from the builder, which defaults to true, and unboxed in init().
     */
    private Boolean mCancelable;

    /**
     * Deprecated shortcut for a bottom sheet without a title.
     */
    @Deprecated
    public static ScreenHolderDialog createBottomSheet(@NonNull AbstractActivity activity) {
        return createDialog(activity, DIALOG_BOTTOM_SHEET, false);
    }

    @Deprecated
    public static ScreenHolderDialog createDialog(@NonNull AbstractActivity activity, @DialogStyle int style, boolean showTitle) {
        // Passes 0 for both sizes; the styles whose case does not overwrite them (FIXED_SIZE,
        // DEFAULT, FULL_SCREEN_NO_MARGINS) therefore keep 0, and show() then skips
        // window.setLayout.
        return createDialog(activity, style, showTitle, 0, 0);
    }

    @Deprecated
    private static ScreenHolderDialog createDialog(@NonNull AbstractActivity activity, @DialogStyle int style, boolean showTitle, int width, int height) {
        FrameLayout placeHolder = new FrameLayout(activity);
        placeHolder.setId(R.id.screen_holder_dialog_container);

        ScreenHolderDialog dialog;
        int dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog;
        int maxHeight;
        DisplayMetrics metrics;
        int maxWidth;
        // Default to filling the window; the wrap-content styles below replace these params.
        placeHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        switch (style) {
            case DIALOG_MIN_WIDTH:
                placeHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case DIALOG_MIN_HEIGHT:
                placeHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case DIALOG_MAX_SIZE:
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case DIALOG_MIN_SIZE:
                placeHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case DIALOG_MAX_SIZE_NO_MARGIN:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_NoMargin;
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case DIALOG_FIXED_SIZE:
            case DIALOG_DEFAULT:
                //Just set fixed size theme. Width and height have already been set with specified values.
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_FixedSize;
                break;
            case DIALOG_FULL_SCREEN:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_Fullscreen;
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
            case DIALOG_FULL_SCREEN_NO_MARGINS:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_Fullscreen_NoMargin;
                break;
            case DIALOG_BOTTOM_SHEET:
                // On tablets the sheet width is capped at bottom_sheet_max_width instead of
                // filling the screen.
                if (AndroidUtils.Screen.isTablet(activity)) {
                    width = activity.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_max_width);
                } else {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                placeHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialogTheme = R.style.BottomSheetDialog;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case DIALOG_PADDED_TABLET:
                // Screen size minus the list item padding on both sides, for example 1080 - 2 × 48
                // = 984 pixels wide.
                metrics = activity.getResources().getDisplayMetrics();
                maxWidth = metrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen.list_item_left_padding) * 2;
                maxHeight = metrics.heightPixels - activity.getResources().getDimensionPixelSize(R.dimen.list_item_left_padding) * 2;

                width = maxWidth;
                height = maxHeight;
                break;
        }

        dialog = new ScreenHolderDialog(activity, dialogTheme);
        dialog.setLayout(width, height);

        dialog.setActivity(activity);

        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom sheets are pinned to the bottom edge; other styles resize the window when the
            // soft keyboard opens.
            if (style == DIALOG_BOTTOM_SHEET) {
                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                windowAttributes.gravity = Gravity.BOTTOM;
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        // Android requires window features to be requested before content is set, hence this comes
        // before setContentView.
        if (!showTitle) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog.setContentView(placeHolder);

        return dialog;
    }

    /**
     * Gives the view a rounded-rectangle outline covering its current size and clips drawing to
     * it; the radius is a fixed pixel value.
     */
    private void roundOutView(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View contentView, Outline outline) {
                int h = contentView.getHeight();
                // Rounded corners for the content shown next to the arrow
                outline.setRoundRect(0, 0, contentView.getWidth(), h, 15.707964F);
                // Clipping is switched on from inside the provider, so it takes effect once the
                // outline is first requested.
                contentView.setClipToOutline(true);
            }
        });
    }

    /**
     * The theme must be chosen inside the super call, before any field exists, which is why
     * getThemeForStyle is static. All fields are copied before init() runs, because init and the
     * config methods read them.
     */
    private ScreenHolderDialog(Builder builder) {
        super(builder.activity, getThemeForStyle(builder.style));
        Log.d(TAG, "Create dialog using new API");
        CreateDialogThreadCheck.check();
        mActivity = builder.activity;
        mAnchorView = builder.anchorView;
        mShowArrow = builder.anchorView != null;
        mScreenDescriptor = builder.screen;
        mStyle = builder.style;
        mShowTitle = builder.showTitle;
        mWidth = builder.width;
        mHeight = builder.height;
        mBackgroundColor = builder.backgroundColor;
        mArrowColor = builder.arrowColor;
        mGravity = builder.gravity;
        mArrowDirection = builder.arrowDirection;
        mScreenBundle = builder.bundle;
        // Read after super() so that getContext() is available.
        mMargin = getContext().getResources().getDimension(R.dimen.simpletooltip_margin);
        mCancelable = builder.cancelable;

        init();
    }

    /**
     * These constructors also run the thread check but leave every field at its default and never
     * call init().
     */
    private ScreenHolderDialog(Context context) {
        super(context);
        CreateDialogThreadCheck.check();
    }

    private ScreenHolderDialog(Context context, int themeResId) {
        super(context, themeResId);
        Log.d(TAG, "Create dialog using deprecated API");
        CreateDialogThreadCheck.check();
    }

    private ScreenHolderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        CreateDialogThreadCheck.check();
    }

    /**
     * Maps a style to its theme, matching the theme choice in the deprecated createDialog; styles
     * without a case here, such as MIN_SIZE, MAX_SIZE and PADDED_TABLET, get the base screen
     * dialog theme.
     */
    private static int getThemeForStyle(int style) {
        int dialogTheme;
        switch (style) {
            case DIALOG_MAX_SIZE_NO_MARGIN:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_NoMargin;
                break;
            case DIALOG_FIXED_SIZE:
            case DIALOG_DEFAULT:
                //Just set fixed size theme. Width and height have already been set with specified values.
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_FixedSize;
                break;
            case DIALOG_FULL_SCREEN:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_Fullscreen;
                break;
            case DIALOG_FULL_SCREEN_NO_MARGINS:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog_Fullscreen_NoMargin;
                break;
            case DIALOG_BOTTOM_SHEET:
                dialogTheme = R.style.BottomSheetDialog;
                break;
            default:
                dialogTheme = R.style.Theme_DefaultAppTheme_ScreenDialog;
                break;
        }
        return dialogTheme;
    }

    /**
     * Entry point of the staged builder: screen(), then a style, a size or an anchor, then
     * optional settings and build().
     */
    public static Builder builder(@NonNull AbstractActivity activity) {
        return new Builder(activity);
    }

    /**
     * The window is configured before the content view, because requestWindowFeature must precede
     * setContentView.
     */
    private void init() {
        setCancelable(mCancelable);
        // Touching outside cancels the dialog only when it is cancelable.
        if (mCancelable) {
            setCanceledOnTouchOutside(true);
        }
        configDialogWindow();
        configContentView();
    }

    /**
     * Chooses one of three window setups: a bottom sheet pinned to the bottom, an anchored popup
     * positioned from the top-left over a transparent background so only the content and arrow
     * show, or a plain dialog that resizes for the keyboard.
     */
    private void configDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            if (mStyle == DIALOG_BOTTOM_SHEET) {
                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                windowAttributes.gravity = Gravity.BOTTOM;
            } else {
                if (mShowArrow) {
                    WindowManager.LayoutParams windowAttributes = window.getAttributes();
                    // START|TOP gravity makes the x and y set by the location listener absolute
                    // offsets from the top-left corner.
                    windowAttributes.gravity = Gravity.START | Gravity.TOP;

                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        }

        if (!mShowTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Builds the view tree: the container inside a root LinearLayout, horizontal for LEFT and
     * RIGHT arrows and vertical otherwise. The arrow goes before the content for LEFT and TOP and
     * after it for RIGHT and BOTTOM, so it sits on the side its direction names.
     */
    private void configContentView() {
        mContentView = new FrameLayout(getContext());
        mContentView.setId(R.id.screen_holder_dialog_container);

        // Applies the style's size rules to the container and may overwrite mWidth and mHeight
        // before the container joins the root.
        setContentLayout(mContentView);

        LinearLayout root = new LinearLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(mArrowDirection == ArrowDrawable.LEFT || mArrowDirection == ArrowDrawable.RIGHT ?
                LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        root.setPadding(0, 0, 0, 0);

        if (mShowArrow) {
            ArrowDrawable arrowDrawable = new ArrowDrawable(mArrowColor, mArrowDirection);

            float arrowWidth = getContext().getResources().getDimension(R.dimen.simpletooltip_arrow_width);
            float arrowHeight = getContext().getResources().getDimension(R.dimen.simpletooltip_arrow_height);

            mArrowView = new ImageView(getContext());
            mArrowView.setImageDrawable(arrowDrawable);
            LinearLayout.LayoutParams params;
            if (mArrowDirection != ArrowDrawable.TOP && mArrowDirection != ArrowDrawable.BOTTOM) {
                // For side arrows the two dimensions are swapped, so arrow_width runs along the
                // content's vertical edge.
                params = new LinearLayout.LayoutParams((int) arrowHeight, (int) arrowWidth, 0f);
            } else {
                params = new LinearLayout.LayoutParams((int) arrowWidth, (int) arrowHeight, 0f);
            }
            params.gravity = Gravity.CENTER;
            mArrowView.setLayoutParams(params);

            if (mArrowDirection == ArrowDrawable.RIGHT || mArrowDirection == ArrowDrawable.BOTTOM) {
                root.addView(mContentView);
                root.addView(mArrowView);
            } else {
                root.addView(mArrowView);
                root.addView(mContentView);
            }
            roundOutView(mContentView);
        } else {
            root.addView(mContentView);
        }

        // These LinearLayout params replace whatever setContentLayout set on the container,
        // because the container now lives in the root LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
        layoutParams.gravity = Gravity.CENTER;
        mContentView.setLayoutParams(layoutParams);
        // White, the builder default, leaves the container without a background drawable of its
        // own.
        if (mBackgroundColor != Color.WHITE) {
            mContentView.setBackground(new ColorDrawable(mBackgroundColor));
        }

        mContentLayout = root;
        // The root starts hidden; show() or the show listener makes it visible.
        mContentLayout.setVisibility(View.INVISIBLE);

        setContentView(mContentLayout);
    }

    /**
     * Uses the top of the decor view's visible display frame as the status bar height; returns 0
     * when there is no window.
     */
    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        }
        return rectangle.top;
    }

    /**
     * Places a dialog of mWidth by mHeight beside the anchor according to mGravity, separated by
     * mMargin. Example for BOTTOM: anchor (100,400)-(300,460), mWidth 400, margin 16, status bar
     * 60 gives x = 200 - 200 = 0 and y = 460 + 16 - 60 = 416.
     */
    private PointF calculateLocation() {
        PointF res = new PointF();
        RectF anchorRect = SimpleTooltipUtils.calculeRectInWindow(mAnchorView);
        PointF anchorCenter = new PointF(anchorRect.centerX(), anchorRect.centerY());
        Log.d(TAG, "calculateLocation: anchorRect [" + anchorRect + "]");

        switch (mGravity) {
            case Gravity.CENTER:
                res.x = anchorCenter.x - mWidth / HALF;
                res.y = anchorCenter.y - mHeight / HALF;
                break;

            case Gravity.TOP:
                res.x = anchorCenter.x - mWidth / HALF;
                res.y = anchorRect.top - mHeight - mMargin;
                break;

            case Gravity.START:
                res.x = anchorRect.left - mWidth - mMargin;
                res.y = anchorCenter.y - mHeight / HALF;
                break;

            case Gravity.BOTTOM:
                res.x = anchorCenter.x - mWidth / HALF;
                res.y = anchorRect.bottom + mMargin;
                break;

            case Gravity.END:
                res.x = anchorRect.right + mMargin;
                res.y = anchorCenter.y - mHeight / HALF;
                break;

            // Any other value throws, including Gravity.LEFT, Gravity.RIGHT and combined flags,
            // because START and END differ from LEFT and RIGHT.
            default:
                throw new IllegalArgumentException("Gravity must be CENTER, START, END, TOP or BOTTOM.");
        }

        res.y -= getStatusBarHeight();

        // Only the left and top edges are clamped; nothing limits the right or bottom edge.
        res.x = res.x < 0 ? 0 : res.x; //Making sure we don't get out of x bounds (left).
        res.y = res.y < 0 ? 0 : res.y; //Making sure we don't get out of y bounds (top).

        return res;
    }

    /**
     * Called only by the deprecated factory; the builder path sets the field in the constructor.
     */
    @Deprecated
    private void setActivity(AbstractActivity activity) {
        mActivity = activity;
    }

    /**
     * Called only by the deprecated factory; setContentLayout may overwrite these values later.
     */
    @Deprecated
    private void setLayout(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Sets the container's params and derives mWidth and mHeight from the style. FIXED_SIZE,
     * FULL_SCREEN_NO_MARGINS and DIALOG_DEFAULT keep the builder's values, and PADDED_TABLET uses
     * the screen size minus twice the list item padding.
     */
    private void setContentLayout(@NonNull ViewGroup contentView) {
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        switch (mStyle) {
            case DIALOG_MIN_SIZE:
                mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;

            case DIALOG_MIN_WIDTH:
                mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;

            case DIALOG_MIN_HEIGHT:
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;

            case DIALOG_MAX_SIZE:
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                break;

            case DIALOG_MAX_SIZE_NO_MARGIN:
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                break;

            case DIALOG_FIXED_SIZE:
                break;

            case DIALOG_FULL_SCREEN:
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                break;

            case DIALOG_PADDED_TABLET:
                DisplayMetrics metrics = contentView.getContext().getResources().getDisplayMetrics();
                int maxWidth = metrics.widthPixels - contentView.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_left_padding) * 2;
                int maxHeight = metrics.heightPixels - contentView.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_left_padding) * 2;

                mWidth = maxWidth;
                mHeight = maxHeight;
                break;

            case DIALOG_FULL_SCREEN_NO_MARGINS:
                break;

            case DIALOG_BOTTOM_SHEET:
                if (AndroidUtils.Screen.isTablet(getContext())) {
                    mWidth = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_max_width);
                } else {
                    mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
    }

    /**
     * The dialog closes first; the screen is then told it was dismissed, its container is hidden
     * in the manager and the stored descriptor and bundle are cleared. All three layout listeners
     * are removed, so a chain still waiting cannot run after dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ScreenManager manager = mActivity.getNewScreenManager();
        AbstractScreen screen = manager.getScreen(mScreenDescriptor);
        if (screen != null) {
            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Screen hiding due to fragment destroy, container: " + mContentView);
            }
            screen.onScreenHolderDialogDismissed();
            manager.hide(mContentView);
            mScreenDescriptor = null;
            mScreenBundle = null;
        }
        if (mContentLayout != null) {
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mLocationLayoutListener);
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mArrowLayoutListener);
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mShowLayoutListener);
        }
    }

    /**
     * The screen gets the first chance to handle back; the default Dialog behavior runs only when
     * it does not consume the event.
     */
    @Override
    public void onBackPressed() {
        if (!onBackPressed(true)) {
            super.onBackPressed();
        }
    }

    /**
     * Returns false when the manager has no screen for the descriptor.
     */
    public boolean onBackPressed(boolean isFirst) {
        ScreenManager manager = mActivity.getNewScreenManager();
        AbstractScreen screen = manager.getScreen(mScreenDescriptor);

        return screen != null && screen.onBackPressed(isFirst);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * After the dialog stops, the screen is moved to PAUSED and then to STOPPED, each step only if
     * its state machine allows it given the activity state and current or earlier multi-window
     * mode. The pause attempt comes first, so the STOPPED check sees the updated state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ScreenManager manager = mActivity.getNewScreenManager();
        AbstractScreen screen = manager.getScreen(mScreenDescriptor);

        if (screen != null) {
            boolean isMultiWindow = manager.isMultiWindowState() || manager.wasMultiWindowState();
            if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.PAUSED, manager.getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.PAUSED);
                screen.onPause(false);
                screen.setState(AbstractScreen.EScreenState.PAUSED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.PAUSED);
            }
            if (screen.getState().canTransitionTo(AbstractScreen.EScreenState.STOPPED, manager.getActivityState(), isMultiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STOPPED);
                screen.onStop(false);
                screen.setState(AbstractScreen.EScreenState.STOPPED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), AbstractScreen.EScreenState.STOPPED);
            }
        }
    }

    /**
     * Logs only in debug mode; the parameter named stopped carries whichever target state was
     * refused.
     */
    private void smartStateFailLog(String screenName, AbstractScreen.EScreenState state, AbstractScreen.EScreenState stopped) {
        if (ClientConfig.get().isDebugMode()) {
            String tag = "ScreenTransition";
            String message = String.format("Won't transition screen %s from %s to %s", screenName, state.name(), stopped.name());
            Log.d(tag, message);
        }
    }

    private void smartStateOkLog(String screenName, AbstractScreen.EScreenState state, AbstractScreen.EScreenState stopped) {
        if (ClientConfig.get().isDebugMode()) {
            String message = String.format("Transitioning screen %s from %s to %s", screenName, state.name(), stopped.name()) + ", by fragment";
            Log.d("ScreenTransition", message);
        }
    }

    /**
     * Deprecated shortcut with no screen arguments.
     */
    @Deprecated
    public ScreenHolderDialog putScreen(@NonNull IScreenEnum screenType) {
        return putScreen(screenType, null);
    }

    /**
     * Deprecated: stores the screen and its arguments for show(). A missing bundle is replaced by
     * an empty one, and KEY_ORIGIN is written into the caller's bundle, overwriting any earlier
     * value.
     */
    @Deprecated
    public ScreenHolderDialog putScreen(@NonNull IScreenEnum screenType, @Nullable Bundle createParam) {

        if (createParam == null) {
            createParam = new Bundle();
        }
        //Add origin key to bundle for screen stack
        createParam.putString("KEY_ORIGIN", "ScreenHolderDialog#showScreen()");

        mScreenDescriptor = screenType;
        mScreenBundle = createParam;

        return this;
    }

    /**
     * super.show() runs first; if the dialog was already showing, the method returns, so window
     * sizing, the listener chain and screen setup run once per appearance.
     */
    @Override
    public void show() {
        boolean isAlreadyShowing = isShowing();
        super.show();
        if (isAlreadyShowing) {
            Log.d(TAG, "Already showing -> return!");
            return;
        }

        // A zero in either size skips the call; MATCH_PARENT and WRAP_CONTENT, being negative, are
        // passed through.
        if (mWidth != 0 && mHeight != 0 && getWindow() != null) {
            getWindow().setLayout(mWidth, mHeight);
        }

        if (mContentLayout != null) {
            // Anchored dialogs start the three-listener chain; all others become visible right
            // away.
            if (mShowArrow) {
                mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLocationLayoutListener);
            } else {
                mContentLayout.setVisibility(View.VISIBLE);
                Log.d(TAG, "Set Content Layout to VISIBLE");
            }
        }

        ScreenManager manager = mActivity.getNewScreenManager();
        AbstractScreen screen = manager.getScreen(mScreenDescriptor);
        //Check whether the screen which is about to show, is already shown.
        boolean isAlreadyShowingContent = mContentView != null && screen != null &&
                String.valueOf(mContentView.getTag()).equals(screen.getDescriptor().name())
                && screen.getState() != AbstractScreen.EScreenState.DESTROYED;
        //If the screen with the provided descriptor is already shown, we don't need to show it again.
        if (isAlreadyShowingContent) {
            // The container's tag must match the screen's descriptor name (a null tag becomes the
            // string "null") and the screen must not be destroyed; then only the new bundle is
            // delivered and the screen is not shown again.
            if (ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Screen already showing: " + mScreenDescriptor.name());
            }
            //Only refresh the content with new config.
            screen.onNewConfig(mScreenBundle);
            return;
        }
        //Show the new screen.

        mContentView = (ViewGroup) findViewById(R.id.screen_holder_dialog_container);
        // The container comes from the dialog's own content, either from configContentView or from
        // the factory's placeholder, and the screen is laid out to fill it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // mScreenBundle must be non-null here; it is filled in by build() or putScreen.
        mScreenBundle.putBoolean("KEY_SKIP_RESUME", false);
        manager.synchronousShow(mScreenDescriptor, mContentView, params, this, mScreenBundle);
        // Fetched again to get the instance that synchronousShow created; a missing screen at this
        // point is treated as an error.
        screen = manager.getScreen(mScreenDescriptor);
        if (screen == null) {
            throw new IllegalStateException("Screen is null at this point");
        }
        screen.invalidateMenu();
    }

    /**
     * Staged builder: screen() leads to ScreenBuilder, which leads to OptionalsBuilder or
     * AnchorOptionalsBuilder, and build() creates the dialog. fromBundle skips the screen stage by
     * restoring every field at once.
     */
    public static class Builder {

        /**
         * Keys shared by toBundle and fromBundle.
         */
        private static final String SCREEN_DESCRIPTOR = "SHD_SCREEN_DESCRIPTOR";

        private static final String STYLE = "SHD_STYLE";

        private static final String SHOW_TITLE = "SHD_SHOW_TITLE";

        private static final String WIDTH = "SHD_WIDTH";

        private static final String HEIGHT = "SHD_HEIGHT";

        private static final String BACKGROUND_COLOR = "SHD_BACKGROUND_COLOR";

        private static final String ARROW_COLOR = "SHD_ARROW_COLOR";

        private static final String ARROW_DIRECTION = "SHD_ARROW_DIRECTION";

        private static final String TRANSPARENT_BACKGROUND = "SHD_TRANSPARENT_BACKGROUND";

        private static final String GRAVITY = "SHD_GRAVITY";

        private static final String BUNDLE = "SHD_BUNDLE";

        private static final String VIEW_ID = "SHD_VIEW_ID";

        private static final String RESULT_DESTINATION = "SHD_RESULT_DESTINATION";

        private AbstractActivity activity;

        private IScreenEnum screen;

        @DialogStyle
        private int style = DIALOG_DEFAULT;

        private int width;

        private int height;

        private boolean showTitle;

        /**
         * White means configContentView sets no container background.
         */
        private int backgroundColor = Color.WHITE;

        private int arrowColor = Color.WHITE;

        private boolean transparentBackground = true;

        /**
         * Anchored popups default to being placed below the anchor.
         */
        private int gravity = Gravity.BOTTOM;

        private int arrowDirection = ArrowDrawable.TOP;

        private Bundle bundle;

        private IScreenEnum resultDestination;

        private View anchorView;

        private boolean cancelable = true;

        /**
         * The default width comes from a dimension, and the default height is capped by
         * calculateMaxHeight.
         */
        Builder(@NonNull AbstractActivity screen) {
            activity = screen;
            width = screen.getResources().getDimensionPixelSize(R.dimen.popup_window_default_width);
            height = calculateMaxHeight(screen);
        }

        /**
         * The smaller of the screen height minus one double list item and the default popup
         * height, for example min(1920 - 144, 600) = 600.
         */
        private static int calculateMaxHeight(@NonNull Context context) {
            int h0 = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(R.dimen.list_item_size_double);
            int h1 = context.getResources().getDimensionPixelOffset(R.dimen.popup_window_default_height);
            return Math.min(h0, h1);
        }

        /**
         * Restore a {@link ScreenHolderDialog} from {@link Bundle}.
         *
         * @param bundle    The bundle to be reconstructed.
         * @param container The container of the anchor view of the {@link ScreenHolderDialog}.
         * @return The builder containing the provided bundle details.
         */
        public OptionalsBuilder fromBundle(@NonNull Bundle bundle, @NonNull ViewGroup container) {
            // The anchor is looked up by its saved id inside the given container; if it is not
            // found the anchor is null, and build() then creates a dialog without an arrow.
            anchorView = container.findViewById(bundle.getInt(VIEW_ID));
            screen = (IScreenEnum) bundle.getSerializable(SCREEN_DESCRIPTOR);
            style = bundle.getInt(STYLE);
            showTitle = bundle.getBoolean(SHOW_TITLE);
            width = bundle.getInt(WIDTH);
            height = bundle.getInt(HEIGHT);
            backgroundColor = bundle.getInt(BACKGROUND_COLOR);
            arrowColor = bundle.getInt(ARROW_COLOR);
            transparentBackground = bundle.getBoolean(TRANSPARENT_BACKGROUND);
            gravity = bundle.getInt(GRAVITY);
            arrowDirection = bundle.getInt(ARROW_DIRECTION);
            this.bundle = bundle.getBundle(BUNDLE);
            resultDestination = (IScreenEnum) bundle.getSerializable(RESULT_DESTINATION);
            // Returns the optional stage so that build() can follow directly.
            return new OptionalsBuilder();
        }

        /**
         * @param screen The {@link IScreenEnum} identifying the type of {@link ScreenHolderDialog}'s content.
         */
        public ScreenBuilder screen(@NonNull IScreenEnum screen) {
            return new ScreenBuilder(screen);
        }

        /**
         * Inner class whose setters write into the enclosing Builder's fields.
         */
        public class OptionalsBuilder {

            OptionalsBuilder() {
            }

            OptionalsBuilder(int width, int height) {
                Builder.this.width = width;
                Builder.this.height = height;
            }

            /**
             * Both the activity and the screen must be set before building.
             */
            private void validateArguments() throws IllegalArgumentException {
                if (activity == null) {
                    throw new IllegalArgumentException("Activity not specified!");
                } else if (screen == null) {
                    throw new IllegalArgumentException("Screen not specified!");
                }
            }

            /**
             * @param backgroundColor The default value is {@link Color#WHITE}.
             */
            public OptionalsBuilder backgroundColor(@ColorInt int backgroundColor) {
                Builder.this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * Prepares the screen arguments, resolves the arrow settings for anchored dialogs and
             * calls the private constructor with the enclosing builder.
             */
            public ScreenHolderDialog build() throws IllegalArgumentException {
                validateArguments();

                if (bundle == null) {
                    // Creates the arguments bundle on demand, because show() writes into it.
                    bundle = new Bundle(2);
                }

                // Always overwritten, even if the caller supplied a value.
                bundle.putString("KEY_ORIGIN", "ScreenHolderDialog#showScreen()");

                // A value the caller already put under this key wins; otherwise the destination's
                // name is stored, or null when none was set.
                if (!bundle.containsKey("KEY_RESULT_DESTINATION")) {
                    bundle.putString("KEY_RESULT_DESTINATION", resultDestination != null ? resultDestination.name() : null);
                }

                // Anchored dialogs mark their arguments as shown in a popup, replace a transparent
                // arrow color with white and resolve an AUTO direction from the gravity through
                // the tooltip library.
                if (anchorView != null) {
                    bundle.putBoolean("shownInPopup", true);

                    if (arrowColor == Color.TRANSPARENT) {
                        arrowColor = Color.WHITE;
                    }

                    if (arrowDirection == ArrowDrawable.AUTO) {
                        arrowDirection = SimpleTooltipUtils.tooltipGravityToArrowDirection(gravity);
                    }
                }

                return new ScreenHolderDialog(Builder.this);
            }

            /**
             * @param arguments The screen arguments. The default value is {@code null}.
             */
            public OptionalsBuilder bundle(@Nullable Bundle arguments) {
                bundle = arguments;
                return this;
            }

            /**
             * @param navigationScreen The screen to be navigated to, when the screen associated to this
             *                         {@link ScreenHolderDialog} is interacting with the user (i.e. pick photo).
             *                         The default value is {@code null}.
             */
            public OptionalsBuilder resultDestination(@Nullable IScreenEnum navigationScreen) {
                resultDestination = navigationScreen;
                return this;
            }

            /**
             * The value reaches init(), which also enables cancel on outside touch when it is
             * true.
             */
            public OptionalsBuilder setCancelable(@Nullable boolean dialogCancelable) {
                cancelable = dialogCancelable;
                return this;
            }

            /**
             * @param showTitle The default value is {@code false}.
             */
            public OptionalsBuilder showTitle(boolean showTitle) {
                Builder.this.showTitle = showTitle;
                return this;
            }

            /**
             * Needs an anchor view, because it stores that view's id; the arguments bundle is
             * reached through Builder.this because a local variable has the same name.
             */
            public Bundle toBundle() {
                Bundle bundle = new Bundle();

                bundle.putInt(VIEW_ID, anchorView.getId());
                bundle.putSerializable(SCREEN_DESCRIPTOR, screen);
                bundle.putInt(STYLE, style);
                bundle.putBoolean(SHOW_TITLE, showTitle);
                bundle.putInt(WIDTH, width);
                bundle.putInt(HEIGHT, height);
                bundle.putInt(BACKGROUND_COLOR, backgroundColor);
                bundle.putInt(ARROW_COLOR, arrowColor);
                bundle.putBoolean(TRANSPARENT_BACKGROUND, transparentBackground);
                bundle.putInt(GRAVITY, gravity);
                bundle.putInt(ARROW_DIRECTION, arrowDirection);
                bundle.putBundle(BUNDLE, Builder.this.bundle);
                bundle.putSerializable(RESULT_DESTINATION, resultDestination);

                return bundle;
            }
        }

        /**
         * Second stage: choose a sizing style, a bottom sheet or an anchor view.
         */
        public class ScreenBuilder {

            ScreenBuilder(IScreenEnum screenId) {
                screen = screenId;
            }

            /**
             * @param anchorView The anchor view of the {@link ScreenHolderDialog}.
             */
            public AnchorOptionalsBuilder anchorView(@NonNull View anchorView) {
                return new AnchorOptionalsBuilder(anchorView);
            }

            /**
             * @see #style(int)
             */
            public OptionalsBuilder bottomSheet() {
                return style(DIALOG_BOTTOM_SHEET);
            }

            /**
             * Uses the {@link #DIALOG_DEFAULT} style and overrides previous width and height values.
             *
             * @param width  The width of the {@link ScreenHolderDialog}.
             * @param height The height of the {@link ScreenHolderDialog}.
             */
            public OptionalsBuilder size(int width, int height) {
                // Switches to the default style, which keeps these exact pixel sizes through
                // setContentLayout.
                style = DIALOG_DEFAULT;
                return new OptionalsBuilder(width, height);
            }

            /**
             * @param value A {@link DialogStyle} value.
             */
            public OptionalsBuilder style(@DialogStyle int value) {
                style = value;
                return new OptionalsBuilder();
            }
        }

        /**
         * Anchored dialogs keep the builder's style, DIALOG_DEFAULT unless it was restored from a
         * bundle, so the width and height set here stay in mWidth and mHeight, and
         * calculateLocation positions the popup with them.
         */
        public class AnchorOptionalsBuilder extends OptionalsBuilder {

            AnchorOptionalsBuilder(View anchorView) {
                Builder.this.anchorView = anchorView;
            }

            /**
             * @param arrowColor The default value is {@link Color#WHITE}.
             */
            public AnchorOptionalsBuilder arrowColor(@ColorInt int arrowColor) {
                Builder.this.arrowColor = arrowColor;
                return this;
            }

            /**
             * @param arrowDirection An {@link ArrowDrawable} direction value.
             */
            public AnchorOptionalsBuilder arrowDirection(int arrowDirection) {
                // AUTO is resolved from the gravity in build().
                Builder.this.arrowDirection = arrowDirection;
                return this;
            }

            /**
             * @param gravity A {@link Gravity#CENTER}, {@link Gravity#END}, {@link Gravity#START},
             *                {@link Gravity#TOP} or {@link Gravity#BOTTOM} value.
             */
            public AnchorOptionalsBuilder gravity(int gravity) {
                // calculateLocation throws for any value other than the five listed here.
                Builder.this.gravity = gravity;
                return this;
            }

            /**
             * @param height The height of the {@link ScreenHolderDialog}.
             */
            public AnchorOptionalsBuilder height(int height) {
                Builder.this.height = height;
                return this;
            }

            /**
             * @param width The width of the {@link ScreenHolderDialog}.
             */
            public AnchorOptionalsBuilder width(int width) {
                Builder.this.width = width;
                return this;
            }
        }

    }
}
