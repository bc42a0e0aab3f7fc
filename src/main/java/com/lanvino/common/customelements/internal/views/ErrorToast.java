/*
 * Builds and shows a toast whose view is a white-text label on a half-transparent red rounded
 * background. Each public show method first turns its argument into text (from a string resource
 * or as given) and picks LENGTH_LONG or LENGTH_SHORT. It then calls create, which builds the label
 * and the toast, and shows the result at once.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.util.AndroidUtils;

/**
 * A red colored Toast for errors.
 */
public final class ErrorToast extends Toast {

    /**
     * Alpha runs from 0 to 255, so 128 is roughly half opacity.
     */
    private static final int FIFTY_PERCENT = 128;

    /**
     * Private, so instances only come from create.
     */
    private ErrorToast(Context context) {
        super(context);
    }

    @NonNull
    private static ErrorToast create(@NonNull Context context, @NonNull String message, int length) {
        TextView contentView = new AppCompatTextView(context);
        contentView.setText(message);
        contentView.setTextColor(Color.WHITE);
        AndroidUtils.setPadding(contentView, context.getResources().getDimensionPixelSize(R.dimen.spacing_small));
        Drawable backgroundDrawable = AndroidUtils.getDrawable(context, R.drawable.rounded_rectangle);
        // If the drawable can't be loaded, the toast still shows, with the text view's default
        // background.
        if (backgroundDrawable != null) {
            // mutate gives this toast its own drawable state, so recoloring doesn't change other
            // users of the same resource; the cast requires rounded_rectangle to be a shape
            // drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable.mutate();
            gradientDrawable.setColor(Color.RED);
            gradientDrawable.setAlpha(FIFTY_PERCENT);
            contentView.setBackground(gradientDrawable);
        }

        ErrorToast result = new ErrorToast(context);
        result.setDuration(length);
        // The custom view replaces the standard toast layout.
        result.setView(contentView);
        return result;
    }

    public static void showLong(@NonNull Context context, @StringRes int textResId) {
        ErrorToast toast = create(context, context.getString(textResId), Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showLong(@NonNull Context context, @NonNull String text) {
        ErrorToast toast = create(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showShort(@NonNull Context context, @StringRes int textResId) {
        ErrorToast toast = create(context, context.getString(textResId), Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShort(@NonNull Context context, @NonNull String text) {
        ErrorToast toast = create(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
