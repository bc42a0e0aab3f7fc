/*
 * Provides a search bar that opens and closes with a reveal animation, shows the soft keyboard on
 * open, and reports typed text to an EventHandler. A TextWatcher turns each edit into a search,
 * either right away or after a set delay, with only the latest edit firing. open() attaches the
 * watcher and the editor-action listener, and close() detaches them. A BehaviorSubject publishes
 * the open state, and saveState() and restoreState() carry the open flag, text, selection and
 * clear-on-close flag through a Bundle.
 */
package com.lanvino.common.uireusable;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.util.Log;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class CustomSearchView extends RelativeLayout implements View.OnClickListener
{
    private static final String TAG = "CustomSearchView";

    private EditText       mSearchBox;
    private ImageView      mSearchClear;
    private String         mSearchString;
    private EventHandler   mEventHandler;
    /**
     * Package-private open flag; the watcher reads it to decide whether a search may be delayed.
     */
    boolean                mOpen;
    /**
     * When true, close() empties the box, which sends an empty search before the watcher is
     * detached.
     */
    boolean                mClearFilterOnClose     = true;
    /**
     * Trimmed text waiting to be sent by mSearchRunnable; mSearchString holds the last text
     * actually sent.
     */
    private String         mTemporarySearchString;
    private Handler        mDelayedSearchHandler   = new Handler();
    private Handler        mKeyboardHandler        = new Handler();
    /**
     * 0 or less means every edit searches at once.
     */
    private int            mDelayedSearchInterval  = 0;
    /**
     * Posted by open() and removed by close(). It focuses the box and asks for the keyboard,
     * ignoring any exception thrown while doing so.
     */
    private Runnable       mShowKeyboardRunnable   = new Runnable() {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        if(getContext() == null || mSearchBox == null)
                                            return;

                                        mSearchBox.requestFocus();
                                        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        keyboard.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                    catch(Exception e)
                                    {
                                    }
                                }
                            };
    /**
     * Sends the pending text only when a handler is set; with no handler, mSearchString stays
     * unchanged and the pending text is kept.
     */
    private Runnable mSearchRunnable      = new Runnable() {
                                @Override
                                public void run()
                                {
                                          Log.d(TAG, "Set Search: " + mTemporarySearchString);
                                          if(mEventHandler != null)
                                          {
                                              mSearchString = mTemporarySearchString;
                                              mTemporarySearchString = "";
                                              mEventHandler.searchFor(mSearchString);
                                          }
                                }
                            };

    public CustomSearchView(Context context)
    {
        super(context);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void clear()
    {
        // The box is emptied only when a handler is set. While the watcher is attached, that edit
        // also sends an empty search.
        if (mEventHandler != null)
        {
            mEventHandler.onClear();
            mSearchBox.setText("");
        }
    }

    private void hideKeyboard()
    {
    	if(getContext() == null)
    		return;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchBox.getApplicationWindowToken(), 0);
    }

    private void init()
    {
    	initViews();
        AnimationUtils.clear();
    }

    private void initViews()
    {
        View searchView = inflate(getContext(), R.layout.search_elevated, this);
        mSearchBox = searchView.findViewById(R.id.search_elevated_box);
        mSearchClear = searchView.findViewById(R.id.search_elevated_clear);
        mSearchBox.setOnClickListener(this);
        mSearchClear.setOnClickListener(this);

        View back = searchView.findViewById(R.id.search_elevated_back);
        back.setOnClickListener(this);
    }

    public void close()
    {
        // mOpen is cleared first, so the setText("") below makes the watcher search at once
        // instead of posting a delayed search.
        mOpen = false;
        mKeyboardHandler.removeCallbacks(mShowKeyboardRunnable);
        mDelayedSearchHandler.removeCallbacks(mSearchRunnable);

        if(getContext() == null)
            return;

        if(getVisibility() == VISIBLE)
        {
            if(mSearchBox != null && !mSearchBox.getText().toString().isEmpty() && mClearFilterOnClose)
            {
                mSearchBox.setText("");
            }

            // The animation centre is 70% across and half-way down, e.g. a 400x56 view gives (280,
            // 28).
            int cx = (int) (getWidth()*0.7f);
            int cy = (getHeight())/2;

            AnimationUtils.revealHideView(this, new Point(cx, cy));
        }

        // Detached only after the clearing above, so the empty search still reaches the handler.
        mSearchBox.removeTextChangedListener(mSearchWatcher);
        mSearchBox.setOnEditorActionListener(null);
        hideKeyboard();

        if (mEventHandler != null)
        {
            mEventHandler.onClosed();
        }

        mIsOpenSubject.onNext(mOpen);
    }

    public String getSearchString()
    {
        return mSearchString;
    }

    public boolean isEmpty()
    {
        return mSearchString == null || mSearchString.isEmpty();
    }

    public boolean isOpen()
    {
        return mOpen;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.search_elevated_back)
        {
            close();
        }
        else if (id == R.id.search_elevated_clear)
        {
            if (!mSearchBox.getText().toString().isEmpty())
                mSearchBox.setText("");
            if(mSearchClear != null)
            {
                mSearchClear.setVisibility(View.GONE);
            }

            hideKeyboard();
            clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void open(boolean clearFilterOnClose)
    {
        // Repeat calls are ignored; restoreState() resets mOpen to force a full run.
        if(mOpen)
        {
            return;
        }

        mOpen = true;
        if (getVisibility() != VISIBLE)
        {
            int cx = (int) (getWidth()*0.7f);
            int cy = (getHeight())/2;

            AnimationUtils.revealShowView(this, new Point(cx, cy));
        }
        // The keyboard is shown after 250 ms, so the reveal animation can start first.
        mKeyboardHandler.postDelayed(mShowKeyboardRunnable, 250);
        if(mSearchBox != null)
        {
            mSearchBox.setOnEditorActionListener(mOnEditorActionListener);
            // Removing before adding keeps a single watcher attached if open() runs again.
            mSearchBox.removeTextChangedListener(mSearchWatcher);
            mSearchBox.addTextChangedListener(mSearchWatcher);
        }

        if (mEventHandler != null)
        {
            mEventHandler.onOpened();
        }

        // The flag is set after onOpened(), so the handler still sees the previous value during
        // that callback.
        mClearFilterOnClose = clearFilterOnClose;
        mIsOpenSubject.onNext(mOpen);
    }

    public void restoreState(@Nullable Bundle savedState)
    {
        if(savedState == null)
            return;

        mClearFilterOnClose = savedState.getBoolean(KEY_CLEAR_FILTER_ON_CLOSE, false);

        if (savedState.getBoolean(KEY_SEARCH_OPENED, false))
        {
            mOpen = false;  // Reset so that open() runs fully and re-registers the listeners
            open(mClearFilterOnClose);
            // Emits again after open(); distinctUntilChanged() in getIsOpenObservable() drops it
            // if the value has not changed.
            mIsOpenSubject.onNext(mOpen);
        }

        // If the search was reopened above, the watcher is attached, so restoring the text can
        // also start a search.
        String text = savedState.getString(KEY_SEARCH_TEXT, "");
        mSearchBox.setText(text);

        int selStart = savedState.getInt(KEY_SEARCH_SELECTION_START, 0),
            selEnd = savedState.getInt(KEY_SEARCH_SELECTION_END, 0);

        mSearchBox.setSelection(selStart, selEnd);
        updateClearButtonVisibility(text);
    }

    public Bundle saveState()
    {
        // Sized for four entries, though five are written.
        Bundle bundle = new Bundle(4);
        bundle.putBoolean(KEY_SEARCH_OPENED, mOpen);
        bundle.putString(KEY_SEARCH_TEXT, mSearchBox.getText().toString());
        bundle.putInt(KEY_SEARCH_SELECTION_START, mSearchBox.getSelectionStart());
        bundle.putInt(KEY_SEARCH_SELECTION_END, mSearchBox.getSelectionEnd());
        bundle.putBoolean(KEY_CLEAR_FILTER_ON_CLOSE, mClearFilterOnClose);
        return bundle;
    }

    /**
     * If set to > 0, search will be triggered after x milliseconds. This can cut back on tons of callbacks while searching.
     *
     * @param milliseconds delay before the search is triggered
     */
    public void setDelayedSearchInterval(int milliseconds)
    {
        mDelayedSearchInterval = milliseconds;
    }

    public void setEventHandler(EventHandler p_eventHandler)
    {
        mEventHandler = p_eventHandler;
    }

    public void setSearchString(String p_string)
    {
        // The watcher is detached, so text set from code neither starts a search nor changes
        // mSearchString.
        mSearchBox.removeTextChangedListener(mSearchWatcher);
        mSearchBox.setText(p_string);
        mSearchBox.setSelection(mSearchBox.getText().length());
        mSearchBox.addTextChangedListener(mSearchWatcher);

        updateClearButtonVisibility(p_string);
    }

    public void softKeyboardClosed()
    {
        // Re-emits the current state; subscribers to getIsOpenObservable() see it only if it
        // differs from the last value.
        mIsOpenSubject.onNext(mOpen);
    }

    /**
     * Hides the clear button with INVISIBLE when there is no text, while tapping clear hides it
     * with GONE.
     */
    public void updateClearButtonVisibility(String text){
        if (mSearchClear != null)
            mSearchClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    private final TextWatcher mSearchWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String text = s.toString();
            // Text matching the last sent search cancels any pending search and sends nothing. The
            // comparison uses the untrimmed text, while mSearchString was stored trimmed.
            if(text.equals(mSearchString))
            {
                updateClearButtonVisibility(text);
                mDelayedSearchHandler.removeCallbacks(mSearchRunnable);
                return;
            }

            updateClearButtonVisibility(text);
            mTemporarySearchString = text.trim();
            Log.d(TAG, "Search string: " + mTemporarySearchString);
            mDelayedSearchHandler.removeCallbacks(mSearchRunnable);

            // With an interval of 300, while open and not empty, typing "a" then "ab" posts a
            // search only for "ab", 300 ms after the last key. Empty text always searches at once.
            if(mDelayedSearchInterval > 0 && mOpen && text.length() != 0)
                mDelayedSearchHandler.postDelayed(mSearchRunnable, mDelayedSearchInterval);
            else
                mSearchRunnable.run();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){}

        @Override
        public void afterTextChanged(Editable s){}

    };

    /**
     * The search key only hides the keyboard and consumes the event; searches are sent by the
     * watcher, not by this key.
     */
    private final TextView.OnEditorActionListener mOnEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            hideKeyboard();
            return true;
        }
        return false;
    };

    public interface EventHandler
    {
        void onClear();

        void searchFor(String s);

        void onClosed();

        void onOpened();
    }

    /**
     * Starts as false, so a new subscriber first sees "closed".
     */
    private BehaviorSubject<Boolean> mIsOpenSubject = BehaviorSubject.createDefault(false);
    public Observable<Boolean> getIsOpenObservable()
    {
        return mIsOpenSubject.distinctUntilChanged();
    }

    private static final String KEY_SEARCH_OPENED = "SEARCH_OPENED";
    private static final String KEY_CLEAR_FILTER_ON_CLOSE = "KEY_CLEAR_FILTER_ON_CLOSE";
    private static final String KEY_SEARCH_TEXT = "SEARCH_TEXT";
    private static final String KEY_SEARCH_SELECTION_START = "SEARCH_SELECTION_START";
    private static final String KEY_SEARCH_SELECTION_END = "SEARCH_SELECTION_END";
}
