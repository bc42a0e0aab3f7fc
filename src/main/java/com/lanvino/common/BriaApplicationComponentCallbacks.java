package com.lanvino.common;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v4.os.ConfigurationCompat;

import com.lanvino.common.ui.ConfigurationChangeNotifier;
import com.lanvino.common.ui.LocaleChangeNotifier;
import com.lanvino.common.util.Log;

import java.util.Locale;

/**
 * The application's component callbacks: passes configuration changes on to
 * {@link ConfigurationChangeNotifier} (and locale changes to {@link LocaleChangeNotifier}), and
 * logs memory pressure.
 */
class BriaApplicationComponentCallbacks implements ComponentCallbacks2 {

    private static final String TAG = "BriaAppComponentCallbacks";

    /** The locale in force when the last configuration was seen. */
    private Locale mLastLocale = Locale.getDefault();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: " + newConfig);
        ConfigurationChangeNotifier.INSTANCE.notify(newConfig);

        Locale locale = ConfigurationCompat.getLocales(newConfig).get(0);
        if (locale != null && !locale.equals(mLastLocale)) {
            Log.i(TAG, "Locale changed from " + mLastLocale + " to " + locale);
            LocaleChangeNotifier.INSTANCE.notifyLocaleChanged();
        }
        mLastLocale = locale;
    }

    /**
     * Only logged: the image caches (Glide) trim themselves, and the branded bitmaps must stay.
     */
    @Override
    public void onLowMemory() {
        Log.w(TAG, "onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory: level " + level);
    }
}
