/*
 * Drives a search bar that is revealed over a screen's layout. open reveals it from 70% of its
 * width and, 250 ms later, focuses the box and asks for the soft keyboard; close and the back
 * button hide it with a reveal animation and clear the text. Views are injected from the screen's
 * layout in the constructor, and if the search layout is absent no click listeners are set. mOpen
 * records the state last requested, whatever the animation is doing. Callers attach TextWatchers
 * through the pass-through methods and use updateClearButtonVisibility to hide the clear button
 * for blank queries.
 */
package com.lanvino.voip.ui.shared.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

public class ElevatedSearchHandler {

    /**
     * These fields are filled by AnnotationParser.injectViews from the screen's layout and stay
     * null when an id is absent.
     */
    @InjectView(R.id.search_elevated_box) private EditText mSearchBox;
    @ColorView(back = ESetting.ColorBrandDefault) @InjectView(R.id.search_elevated_back) private ImageView mSearchBack;
    @ColorView(back = ESetting.ColorBrandDefault) @InjectView(R.id.search_elevated_clear) private ImageView mSearchClear;
    @InjectView(R.id.search_elevated_layout) private ViewGroup mSearchLayout;

    private Handler mHandler = new Handler();
    private boolean mOpen;
    private AbstractScreen mScreen;
    private Context context;

    public ElevatedSearchHandler(final Context context, final AbstractScreen screen) {
        this.context = context;
        mScreen = screen;

        AnnotationParser.injectViews(this, mScreen.getLayout());

        // The search layout's presence is the only check; the clear and back buttons are used
        // without their own null checks.
        if (mSearchLayout != null) {
            mSearchClear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mSearchBox != null) {
                        // The text is set only when non-empty, so clearing an empty box doesn't
                        // trigger attached TextWatchers.
                        if (!mSearchBox.getText().toString().isEmpty()) {
                            mSearchBox.setText("");
                        }

                        if (context instanceof Activity) {
                        }
                    }
                }
            });

            mSearchBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    mOpen = false;

                    if (mSearchLayout != null) {
                        // performClick runs the clear button's own logic. The hide starts at the
                        // back button's center; for example a button at x 16 with width 48 gives x
                        // 40.
                        mSearchClear.performClick();
                        Point center = new Point((int) v.getX() + v.getWidth() / 2,
                                (int) v.getY() + v.getHeight() / 2);

                        AnimationUtils.revealHideView(mSearchLayout, center);

                    }

                    if (context != null && context instanceof Activity) {
                    }
                }
            });
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mSearchBox.addTextChangedListener(textWatcher);
    }

    public void clearText() {
        mSearchBox.setText("");
    }

    /**
     * The keyboard request is cancelled before the null context check, so one scheduled by a
     * recent open can't show the keyboard after close, even when the method returns early.
     */
    public void close() {
        mOpen = false;

        mHandler.removeCallbacks(mShowKeyboardRunnable);

        if (context == null) {
            return;
        }

        // The hide animation runs only when the bar is visible, so closing a hidden bar changes
        // nothing on screen.
        if (mSearchLayout != null && mSearchLayout.getVisibility() == View.VISIBLE) {
            if (mSearchBox != null && !mSearchBox.getText().toString().isEmpty()) {
                mSearchBox.setText("");
            }

            // Hides from the layout's center; for example 1080 by 160 gives (540, 80).
            Point revealCoord = new Point(mSearchLayout.getWidth() / 2, mSearchLayout.getHeight() / 2);
            AnimationUtils.revealHideView(mSearchLayout, revealCoord);
        }

        if (context != null && context instanceof Activity) {
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Consuming every touch stops taps from reaching the box; unlockKeyboard removes the listener
     * to restore normal touches.
     */
    public void lockKeyboard() {
        mSearchBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void open() {
        mOpen = true;

        if (mSearchLayout.getVisibility() != View.VISIBLE) {
            // For example, a 1000 wide, 160 high layout reveals from (700, 80).
            int x = (int) (mSearchLayout.getWidth() * 0.7f);
            int y = mSearchLayout.getHeight() / 2;

            Point revealCoord = new Point(x, y);
            AnimationUtils.revealShowView(mSearchLayout, revealCoord);
        }

        // Every call posts a keyboard request 250 ms later, even when the bar is already visible;
        // close removes pending requests.
        mHandler.postDelayed(mShowKeyboardRunnable, 250);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        mSearchBox.removeTextChangedListener(textWatcher);
    }

    private Runnable mShowKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception, including a null context, is swallowed here, so a failed focus or
            // keyboard request leaves the bar open without a keyboard.
            try {
                mSearchBox.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                /* No code as best effort */
            }
        }
    };

    public void unlockKeyboard() {
        mSearchBox.setOnTouchListener(null);
    }

    public void updateClearButtonVisibility(CharSequence query) {
        if (mSearchClear != null) {
            // A whitespace-only query counts as empty and hides the clear button.
            if (query.toString().trim().isEmpty()) {
                mSearchClear.setVisibility(View.GONE);
            } else {
                mSearchClear.setVisibility(View.VISIBLE);
            }
        }
    }

}
