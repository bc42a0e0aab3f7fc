package com.lanvino.common.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The last error of an operation (a failed call, a collaboration error...): a code and a text to
 * show the user.
 */
public class BriaError {

    public static final int kUnknown = -1;
    public static final int kNoError = 0;

    private final int mCode;
    @Nullable
    private String mDescription;

    public BriaError(int code, @Nullable String description) {
        mCode = code;
        mDescription = description;
    }

    public BriaError(@Nullable String description) {
        this(kUnknown, description);
    }

    public int getCode() {
        return mCode;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(@Nullable String description) {
        mDescription = description;
    }

    @NonNull
    @Override
    public String toString() {
        return "BriaError{" + mCode + ": " + mDescription + "}";
    }
}
