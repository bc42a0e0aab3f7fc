/*
 * Holds a badge's optional text and optional icon in public, mutable fields; the single-value
 * constructors both delegate to the two-argument one.
 */
package com.lanvino.common.customelements.internal.views.tabs;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BadgeInfo {
    @Nullable
    public String text;
    @Nullable
    public Drawable icon;

    public BadgeInfo(@NonNull Drawable icon) {
        this(null, icon);
    }

    public BadgeInfo(@NonNull String text) {
        this(text, null);
    }

    /**
     * Both arguments may be null, so a badge can carry text, an icon, both or neither.
     */
    public BadgeInfo(@Nullable String text, @Nullable Drawable drawable) {
        this.text = text;
        this.icon = drawable;
    }
}
