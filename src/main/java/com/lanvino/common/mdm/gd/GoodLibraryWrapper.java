/*
 * Gives the rest of the code one static entry point to the Good Dynamics library, but here every
 * method does nothing or returns a fixed value. Callers get empty results: new empty maps, an
 * empty version string, null preferences, and an app that always reports as activated. Listener
 * setters and UI calls keep no reference to what they receive.
 */
package com.lanvino.common.mdm.gd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodAppEventListenerWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodServiceListenerWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;

import java.util.HashMap;
import java.util.Map;

public class GoodLibraryWrapper
{
    private static final String TAG = "GoodLibraryWrapper";

    public static void configureGdUi(Drawable logo1, Drawable logo2, int accentColor) {
    }

    public static Map<String, Object> getApplicationConfig() {
        // A new map is built on each call, so changes a caller makes to it are not seen by later
        // callers.
        return new HashMap<String, Object>();
    }

    public static Map<String, Object> getApplicationPolicy() {
        return new HashMap<String, Object>();
    }

    public static String getGoodSdkVersion() {
        return "";
    }

    public static SharedPreferences getGoodSharedPreferences(String aPreferencesName, int aMode) {
        // Callers get null here and must handle it before use.
        return null;
    }

    public static boolean isAppActivated(Context aContext) {
        return true;
    }

    public static void setGDAppEventListener(IGoodAppEventListenerWrapper aListener) {
    }

    public static void setGoodStateListener(IGoodStateListenerWrapper aListener) {
    }

    public static void setServiceClientListener(IGoodServiceListenerWrapper aListener) {
    }

    public static void startGdFragment(Activity aActivity) {
    }
}
