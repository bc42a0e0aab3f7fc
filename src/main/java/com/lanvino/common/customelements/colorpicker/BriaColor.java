/*
 * Pairs a color's current value with its default, the setting it belongs to and a display name;
 * setValue changes only the current value, and isDefault, equals and hashCode look only at the two
 * ints.
 */
package com.lanvino.common.customelements.colorpicker;

import com.lanvino.common.controller.settings.ESetting;

public class BriaColor {
    private int mDefaultColor;
    private int mColor;
    private String mName;
    private ESetting mColorSetting;

    public BriaColor(int defaultColor, int color, ESetting colorSetting, String colorName){
        mDefaultColor = defaultColor;
        mColor = color;
        mColorSetting = colorSetting;
        mName = colorName;
    }

    /**
     * Starts with the current value equal to the default, so isDefault is true until setValue
     * changes it.
     */
    public BriaColor(int defaultColor, ESetting colorSetting, String colorName){
        mDefaultColor = defaultColor;
        mColor = defaultColor;
        mColorSetting = colorSetting;
        mName = colorName;
    }

    public ESetting getColorSetting() {
        return mColorSetting;
    }

    public int getDefault() {
        return mDefaultColor;
    }

    public String getName() {
        return mName;
    }

    public boolean isDefault() {
        return mDefaultColor == mColor;
    }

    public int getValue() {
        return mColor;
    }

    public void setValue(int value) {
        mColor = value;
    }

    public int getFullAlphaValue()
    {
        // Forces the alpha byte to opaque while keeping the RGB bits; 0x00336699 becomes
        // 0xFF336699.
        return mColor | 0xFF000000;
    }

    @Override
    public String toString() {
        return "Color: " + Integer.toHexString(mColor) + ", default: " + Integer.toHexString(mDefaultColor);
    }

    @Override
    public boolean equals(Object o) {
        // Name and setting are ignored, so two entries with the same default and value are equal.
        if(o instanceof BriaColor && ((BriaColor)o).getDefault() == mDefaultColor && ((BriaColor)o).getValue() == mColor) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two ints that equals compares, so equal objects get equal hashes;
        // overflow just wraps.
        return mColor * mDefaultColor;
    }
}
