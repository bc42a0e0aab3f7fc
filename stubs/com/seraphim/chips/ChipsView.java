// Stand-in for the seraphim chips library (com.seraphim.chips), which no registry here serves: only the
// members this project calls. This class: a field that shows the chosen entries as chips, in rows
// that wrap, followed by a text box to type in. Touching a chip removes it; Backspace in an empty
// text box removes the last one. Changes go to the ChipsListener.
package com.seraphim.chips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChipsView<T> extends ViewGroup {

    /** How typed text is used. */
    public enum Mode {
        /** Typed text only searches; chips come only from entries added with addChip. */
        ONLY_SUGGESTIONS,
        /** The keyboard's action key also turns the typed text into a chip of its own. */
        FREE_TEXT
    }

    /** Tells whether an entry matches the one being looked for. */
    public interface EntryMatcher<T> {
        boolean matches(T wanted, T entry);
    }

    private final List<Chip<T>> chips = new ArrayList<>();
    private final List<View> chipViews = new ArrayList<>();
    private final EditText editText;
    private final float density;
    @Nullable
    private ChipsListener<T> listener;
    private Mode mode = Mode.FREE_TEXT;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setMinWidth((int) (80 * density));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (mode == Mode.FREE_TEXT && editText.length() > 0) {
                    String text = getText();
                    editText.setText("");
                    addChip(new Chip<T>(text, null));
                }
                return listener != null && listener.onEditorAction(v, actionId, event);
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && editText.length() == 0 && !chips.isEmpty()) {
                    removeChipAt(chips.size() - 1);
                    return true;
                }
                return false;
            }
        });
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The chips shown, in order (a copy). */
    @NonNull
    public List<Chip<T>> getChips() {
        return Collections.unmodifiableList(new ArrayList<>(chips));
    }

    /** Who hears of changes; null for nobody. Any listener type is taken, as its entries are this view's. */
    @SuppressWarnings("unchecked")
    public void setChipsListener(@Nullable ChipsListener<?> listener) {
        this.listener = (ChipsListener<T>) listener;
    }

    public void setMode(@NonNull Mode mode) {
        this.mode = mode;
    }

    /** The hint shown in the empty text box. */
    public void setHint(@StringRes int hint) {
        editText.setHint(hint);
    }

    /** The typed text. */
    @NonNull
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /** Adds a chip for the entry at the end. */
    public void addChip(T entry) {
        addChip(new Chip<>(null, entry));
    }

    private void addChip(Chip<T> chip) {
        chips.add(chip);
        View view = createChipView(chip);
        chipViews.add(view);
        addView(view, indexOfChild(editText));
        if (listener != null) {
            listener.onChipAdded(chip);
        }
    }

    /** Removes the chips whose entries match the entry. */
    public void removeChipBy(T entry, @NonNull EntryMatcher<T> matcher) {
        for (int i = chips.size() - 1; i >= 0; i--) {
            T chipEntry = chips.get(i).getEntry();
            if (chipEntry != null && matcher.matches(entry, chipEntry)) {
                removeChipAt(i);
            }
        }
    }

    /** Removes every chip. */
    public void clearAllChips() {
        for (int i = chips.size() - 1; i >= 0; i--) {
            removeChipAt(i);
        }
    }

    private void removeChipAt(int index) {
        Chip<T> chip = chips.remove(index);
        removeView(chipViews.remove(index));
        if (listener != null) {
            listener.onChipDeleted(chip);
        }
    }

    private View createChipView(final Chip<T> chip) {
        TextView view = new TextView(getContext());
        view.setText(chip.getLabel() + "  \u00d7");
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.BLACK);
        int padH = (int) (10 * density);
        int padV = (int) (4 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE0E0E0);
        background.setCornerRadius(16 * density);
        view.setBackground(background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = chips.indexOf(chip);
                if (index >= 0) {
                    removeChipAt(index);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gap = (int) (4 * density);
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), widthMode == MeasureSpec.UNSPECIFIED
                            ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            if (child == editText && maxWidth != Integer.MAX_VALUE) {
                // The text box takes the rest of its row.
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth - x, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                w = child.getMeasuredWidth();
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int gap = (int) (4 * density);
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
