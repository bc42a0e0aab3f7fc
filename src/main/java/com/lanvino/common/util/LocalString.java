package com.lanvino.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.R;

/**
 * Localized strings with the product's branding applied. Texts may name the product through
 * placeholders ({@link #PLACEHOLDERS}), replaced here by the application's name.
 */
public final class LocalString {

    /** Placeholders that stand for the branded application name. */
    public static final String[] PLACEHOLDERS = {"%APP_NAME%", "%PRODUCT_NAME%", "${appName}", "{appName}"};

    private LocalString() {
    }

    /**
     * @return the text with every branding placeholder replaced by the application name; null
     *         stays null
     */
    public static String getBrandedString(@NonNull Context context, String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String result = text;
        String appName = null;
        for (String placeholder : PLACEHOLDERS) {
            if (result.contains(placeholder)) {
                if (appName == null) {
                    appName = getApplicationName(context);
                }
                result = result.replace(placeholder, appName);
            }
        }
        return result;
    }

    /** The string resource, branded. */
    public static String getExtStr(@NonNull Context context, @StringRes int resId) {
        return getBrandedString(context, context.getString(resId));
    }

    /** The string resource formatted with the arguments, branded. */
    public static String getExtStr(@NonNull Context context, @StringRes int resId, Object... formatArgs) {
        return getBrandedString(context, context.getString(resId, formatArgs));
    }

    static String getApplicationName(@NonNull Context context) {
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (RuntimeException ignored) {
        }
        return context.getString(R.string.app_name);
    }
}
