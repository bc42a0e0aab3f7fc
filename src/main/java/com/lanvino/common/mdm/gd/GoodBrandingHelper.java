/*
 * Reads the good_branding.txt asset of key=value lines to decide whether Good screens get custom
 * branding and which accent color they use. Each public query parses the file again and updates
 * the two fields, and useCustomBranding works through getCustomAccentColor. Lines that fail to
 * parse leave the earlier value in place, so the defaults are false and 0.
 */
package com.lanvino.common.mdm.gd;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;

import com.lanvino.common.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class GoodBrandingHelper
{
    private static final String LOG_TAG = GoodBrandingHelper.class.getSimpleName();
    private static final String GOOD_BRANDING_FILENAME = "good_branding.txt";
    private static final String CUSTOM_BRANDING = "use.custom.branding";
    private static final String CUSTOM_ACCENT = "custom.accent.color";
    private Context mContext;
    private boolean mIsGoodBrandingEnabled;
    private int mAccentColor;

    public GoodBrandingHelper(Context aContext) {
        mContext = aContext;
    }

    /**
     * Returns everything after the first '=' with every space removed. For example,
     * "custom.accent.color = #FF8800" gives "#FF8800". A line without '=' throws.
     */
    private String getValueFromSetting(String aLine) throws Exception {
        int equalsIndex = aLine.indexOf('=');
        if (equalsIndex == -1) {
            throw new Exception("No equals sign found - improperly formatted file!");
        }
        return aLine.substring(equalsIndex + 1).replace(" ", "");
    }

    private String loadTextFromFile(Context aContext, String aFilename) {
        AssetManager assets = aContext.getAssets();
        String text;
        try {
            byte[] buffer;
            int read;
            // The buffer is sized by available(), and a short read only logs a warning; the whole
            // buffer is still decoded.
            try (InputStream stream = assets.open(aFilename)) {
                buffer = new byte[stream.available()];
                read = stream.read(buffer);
            }
            if (read != buffer.length) {
                Log.w(LOG_TAG, "Not all data has been read!");
            }
            // Bytes are decoded with the platform default charset.
            text = new String(buffer);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error while reading from asset file.", e);
            // An I/O error yields null, which parseData reports and then stops on.
            text = null;
        }
        return text;
    }

    private void parseData() {
        String inData = loadTextFromFile(mContext, GOOD_BRANDING_FILENAME);

        if (inData == null) {
            Log.e(LOG_TAG, "There is a problem with the branding file. It is either not found or empty");
            return;
        }

        // Lines are split on "\n" only. Empty lines and lines starting with '#' are skipped.
        String[] inputLines = inData.split("\n");
        for (String line : inputLines) {
            if (line.isEmpty()) {
                continue;
            }
            if (line.charAt(0) == '#') {
                continue;
            }
            // Keys are matched with contains, so a key anywhere in a line matches. The branding
            // key is checked first, so a line holding both keys only sets the flag.
            if (line.contains(CUSTOM_BRANDING)) {
                //Custom branding flag found:
                try {
                    // Boolean.parseBoolean does not throw. Any value other than a case-insensitive
                    // "true" turns the flag off.
                    mIsGoodBrandingEnabled = Boolean.parseBoolean(getValueFromSetting(line));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error while parsing the custom branding flag - no branding will be used for Good screens.", e);
                }
            } else if (line.contains(CUSTOM_ACCENT)) {
                //Custom branding color flag found:
                try {
                    // Color.parseColor throws on an unrecognised color string. The catch keeps the
                    // previous accent value.
                    mAccentColor = Color.parseColor(getValueFromSetting(line));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error while parsing the custom color value - no accent color will be used for Good screens.", e);
                }
            }
        }
    }

    public int getCustomAccentColor() {
        parseData();
        // Returns -1 while branding is off, whatever color the file names.
        return mIsGoodBrandingEnabled ? mAccentColor : -1;
    }

    /**
     * Re-parses the file through getCustomAccentColor. This is true whenever the branding flag is
     * on, whatever the accent color.
     */
    public boolean useCustomBranding() {
        // Called only to re-parse the file; its returned color is ignored.
        getCustomAccentColor();
        return mIsGoodBrandingEnabled;
    }
}
