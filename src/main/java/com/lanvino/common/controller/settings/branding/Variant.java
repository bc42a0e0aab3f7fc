/*
 * Holds one value that is a string, an int or a boolean, or is marked invalid, and its typed
 * getters refuse the wrong type. A type tag sits next to a VariantValue that has a slot for each
 * kind; only the slot named by the tag is meaningful. Each setter changes the tag together with
 * that slot. set(EVariantType, String) parses text into the requested kind and falls back to
 * invalid when the text does not fit.
 */
package com.lanvino.common.controller.settings.branding;

public class Variant<T> {
    /**
     * Storage for every kind at once; slots not named by the tag keep whatever was last written to
     * them.
     */
    public static class VariantValue {
        String asString;
        int asInt;
        boolean asBoolean;

        public VariantValue() {
            asString = null;
            asInt = 0;
            asBoolean = false;
        }
    }

    public enum EVariantType {
        eInvalid, eString, eInt, eBoolean
    }
    
    private VariantValue    mValue;
    private EVariantType    mType;
    
    /**
     * Each constructor allocates its own VariantValue before calling a setter, so no two variants
     * share storage.
     */
    public Variant() {
        mValue = new VariantValue();
        setInvalid();
    }
    
    public Variant(int val) {
        mValue = new VariantValue();
        set(val);
    }
    
    public Variant(EVariantType type, String val) {
        mValue = new VariantValue();
        set(type, val);        
    }
    
    public Variant(Variant val) {
        mValue = new VariantValue();
        set(val);
    }
    
    public Variant(String val) {
        mValue = new VariantValue();
        set(val);
    }
    
    public Variant(boolean val) {
        mValue = new VariantValue();
        set(val);        
    }
    
    /**
     * This overloads Object.equals rather than overriding it, so it is chosen only when the
     * argument's static type is Variant; calls made through Object use identity. Only the slot for
     * the shared tag is compared, and any two invalid variants are equal.
     */
    public boolean equals(Variant oth) {
        if (oth == null)
            return false;
        if (mType != oth.mType) 
            return false;
        boolean result = false;
        switch (mType) {
        case eString:
            if (mValue.asString == null)
                result = (oth.mValue.asString == null);
            else
                result = mValue.asString.equals(oth.mValue.asString);
            break;
        case eInt:
            result = (mValue.asInt == oth.mValue.asInt);
            break;
        case eBoolean:
            result = (mValue.asBoolean == oth.mValue.asBoolean);
            break;
        case eInvalid:
            result = true;
            break;
        }
        return result;
    }
    
    /**
     * Each getter throws RuntimeException when the tag does not match, including on an invalid
     * variant, and never converts between kinds.
     */
    public boolean getBoolean() {
        if (!isBoolean()) {
            throw new RuntimeException("Variant.getBoolean() Invalid type");
        }
        return mValue.asBoolean;
    }
    
    public int getInt() {
        if (!isInt()) {
            throw new RuntimeException("Variant.getInt() Invalid type");
        }
        return mValue.asInt;
    }
   
    public String getString() {
        if (!isString()) {
            throw new RuntimeException("Variant.getString() Invalid type");
        }
        return mValue.asString;
    }
    
    public EVariantType getType() {
        return mType;
    }
    
    public boolean isBoolean() {
        return (mType == EVariantType.eBoolean);
    }
    
    public boolean isInt() {
        return (mType == EVariantType.eInt);
    }
    
    public boolean isInvalid() {
        return (mType == EVariantType.eInvalid);
    }
    
    public boolean isString() {
        return (mType == EVariantType.eString);
    }
    
    public boolean isValid() {
        return (mType != EVariantType.eInvalid);
    }
    
    public void set(int val) {
        mType = EVariantType.eInt;
        mValue.asInt = val;
    }
    
    public void set(EVariantType type, String val) {
        mType = type;
        boolean parseSuccess = true;
        // The tag is set before parsing, so a failure only needs setInvalid to overwrite it.
        switch (type) {
        case eString:
            mValue.asString = val;
            break;
        case eInt:
            try {
                // Surrounding whitespace is trimmed, so " 42 " gives 42. Text such as "4.2", a
                // number out of int range, or a null string lands in the catch and leaves the
                // variant invalid.
                mValue.asInt = Integer.parseInt(val.trim());
            } catch (Exception e) {
                parseSuccess = false;
            }
            break;
        case eBoolean:
            // Accepts true, yes and 1, or false, no and 0, ignoring case for the words, so " YES "
            // gives true and "2" gives invalid. A null string here throws NullPointerException,
            // which is not caught.
            val = val.trim();
            if (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes") || val.equals("1")) {
                mValue.asBoolean = true;
            } else if (val.equalsIgnoreCase("false") || val.equalsIgnoreCase("no") || val.equals("0")) {
                mValue.asBoolean = false;
            } else {
                parseSuccess = false;
            }
            break;
        }
        if (!parseSuccess) {
            setInvalid();
        }
    }
    
    /**
     * Copies the contents of each slot rather than the VariantValue reference, so later changes to
     * val do not reach this variant.
     */
    public void set(Variant val) {
        mType = val.mType;
        mValue.asString = val.mValue.asString;
        mValue.asInt = val.mValue.asInt;
        mValue.asBoolean = val.mValue.asBoolean;
    }
    
    public void set(String val) {
        mType = EVariantType.eString;
        mValue.asString = val;
    }
    
    public void set(boolean val) {
        mType = EVariantType.eBoolean;
        mValue.asBoolean = val;
    }
    
    /**
     * Only the tag changes; earlier slot values stay in place but the getters no longer return
     * them.
     */
    public void setInvalid() {
        mType = EVariantType.eInvalid;
    }
    
    @Override
    public String toString() {
        String result = "Unknown";
        switch (mType) {
        case eString:
            // Returns null when a null string was stored.
            result = mValue.asString;
            break;
        case eInt:
            result = Integer.toString(mValue.asInt);
            break;
        case eBoolean:
            result = (mValue.asBoolean ? "true" : "false");
            break;
        case eInvalid:
            result = "Invalid";
            break;
        }
        return result;
    }
}
