/*
 * Three display states for a settings control: each is built from or exposed as a hidden/read-only
 * flag pair, can be parsed from text, and is applied to an Android View by assignVisibility.
 */
package com.lanvino.common.controller.settings.branding;

import android.support.annotation.NonNull;
import android.view.View;

public enum EGuiVisibility {
    Enabled(false, false),
    Readonly(false, true),
    Hidden(true, false);
    
    private boolean mHidden = false;
    private boolean mReadonly = false;

    EGuiVisibility(boolean hidden, boolean readonly) {
        mHidden = hidden;
        mReadonly = readonly;
    }
    
    public boolean getHidden() {
        return mHidden;
    }
    
    public boolean getReadonly() {
        return mReadonly;
    }
    
    /**
     * Readonly leaves the view visible but disabled, Hidden sets it GONE and leaves it enabled,
     * and Enabled makes it visible and enabled. Both properties are always written, so a view that
     * was hidden or disabled earlier is reset.
     */
    public static void assignVisibility(@NonNull View view, @NonNull EGuiVisibility visibility) {
        int visibilityVal = View.VISIBLE;
        boolean enabled = true;
        switch (visibility) {
            case Enabled:
                break;
            case Readonly:
                enabled = false;
                break;
            case Hidden:
            default:
                visibilityVal = View.GONE;
                break;
        }
        view.setVisibility(visibilityVal);
        view.setEnabled(enabled);
    }
    
    /**
     * Hidden takes precedence over read-only, so get(true, true) returns Hidden.
     */
    public static EGuiVisibility get(boolean hidden, boolean readonly) {
        if (hidden) {
            return Hidden;
        }
        else if (readonly) {
            return Readonly;
        }        
        return Enabled;
    }
    
    /**
     * Only the first character is examined, and case matters: "R", "Readonly" and "Rx" all give
     * Readonly, while "readonly" or an empty string throws.
     */
    public static EGuiVisibility getValue(String value) throws IllegalArgumentException {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }
        switch (value.charAt(0)) {
        case 'E':
            return Enabled;
        case 'R':
            return Readonly;
        case 'H':
            return Hidden;
        default:
            throw new IllegalArgumentException();
        }
    }
    
    public static EGuiVisibility valueOfIgnoreCase(String name) {
        if (name == null) { throw new IllegalArgumentException(); }
        for (EGuiVisibility val : values()) {
            if (val.name().equalsIgnoreCase(name)) { return val; }
        }
        throw new IllegalArgumentException();
    }
}
