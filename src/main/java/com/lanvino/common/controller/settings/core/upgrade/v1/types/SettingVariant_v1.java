/*
 * Wraps a Variant that holds an int, a boolean, a string or an invalid marker, and stores it as
 * one text line of the form "[T]payload", where T is I, B, S or X. serialize writes the tag from
 * the Variant's type, and deserialize parses it back through Variant.set(type, text). assign and
 * convert move values between the held Variant and plain Integer, Boolean and String objects.
 * newSettingValue carries the held Variant into the current SettingVariant type.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingVariant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingVariant_v1 extends SimpleSettingValue_v1 {
    private final static String TAG = "SettingVariant_v1";

    /**
     * Set by the constructor and replaced only through setValue; equals still allows for it being
     * null.
     */
    private Variant mValue;

    public SettingVariant_v1(SettingType_v1 type) {
        super(type);

        mValue = new Variant();
    }

    @Override
    public void assign(Object obj) {
        // Accepts a Variant, whose contents are set into the held one, or an Integer, Boolean or
        // String. Anything else reaches the else branch, where a null obj throws
        // NullPointerException from obj.getClass() instead of the IllegalArgumentException.
        if (obj instanceof Variant) {
            Variant that = (Variant) obj;

            mValue.set(that);
        } else if (obj instanceof Integer) {
            int theInt = (Integer) obj;
            
            mValue.set(theInt);
        } else if (obj instanceof Boolean) {
            boolean theBool = (Boolean) obj;
            
            mValue.set(theBool);
        } else if (obj instanceof String) {
            String theString = (String) obj;
            
            mValue.set(theString);
        } else {
            String msg = "Can not assign " + obj.getClass().getName() + " to the " + this.getClass().getName() + ".";

            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override
    public SettingValue_v1 clone() {
        // The clone receives its own Variant object constructed from this one, rather than sharing
        // mValue.
        SettingVariant_v1 retVal = new SettingVariant_v1(mType);
        
        retVal.setValue(new Variant(mValue));
        
        return retVal;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        Object retVal = null;

        // With no target object and no type hint, the result is a new Variant built from the held
        // value.
        if (obj == null && (typeParams == null || typeParams.length == 0)) {
            retVal = new Variant(mValue);
        } else if (obj instanceof Variant) {
            Variant that = (Variant) obj;

            // A Variant passed in is overwritten in place and returned, so the caller's own object
            // receives the value.
            that.set(mValue);
            retVal = that;
        } else {
            // Otherwise the first type parameter must be a Class. A non-Variant obj with a null or
            // empty typeParams fails at this line with an exception rather than a conversion.
            Class<?> clazz = (Class<?>) typeParams[0];

            if (clazz.equals(Variant.class)) {
                retVal = new Variant(mValue);
            } else if (clazz.equals(Integer.class)) {
                retVal = mValue.getInt();
            } else if (clazz.equals(Boolean.class)) {
                retVal = mValue.getBoolean();
            } else if (clazz.equals(String.class)) {
                retVal = mValue.getString();
            } else {
                String msg = "Can not convert " + this.getClass().getName() + 
                             " to " + clazz.getName() + ".";
                SettingsLog.e(TAG, msg);
                throw new RuntimeException(msg);
            }
        }

        return retVal;
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        
        String typeStr = value[0];
        
		if (!typeStr.startsWith("[")) {
            SettingsLog.e(TAG, "deserialize(String[] value) - variant type tag not found.");
            throw new RuntimeException("deserialize(String[] value) - variant type tag not found.");
        }
        
        int closeIndex = typeStr.indexOf("]");
        
		if (closeIndex == -1) {
            SettingsLog.e(TAG, "deserialize(String[] value) - variant type tag not found.");
            throw new RuntimeException("deserialize(String[] value) - variant type tag not found.");
        }
        
        // indexOf finds the first ']'. For "[I]42" closeIndex is 2, type is "I" and the payload is
        // "42". "[S]a]b" gives type "S" and payload "a]b", and "[X]" gives an empty payload.
        String type = typeStr.substring(1, closeIndex);
        String variantStr = typeStr.substring(closeIndex + 1);

        Variant.EVariantType variantType;

        switch (type) {
        case "B":
            variantType = Variant.EVariantType.eBoolean;
            break;

        case "I":
            variantType = Variant.EVariantType.eInt;
            break;

        case "S":
            variantType = Variant.EVariantType.eString;
            break;

        case "X":
            variantType = Variant.EVariantType.eInvalid;
            break;

        default:
            SettingsLog.e(TAG, "deserialize(String[] value) - variant type tag not found.");
            throw new RuntimeException("deserialize(String[] value) - variant type tag not found.");
        }

        // Turning the payload text into an int, boolean or string is left to Variant.set.
        mValue.set(variantType, variantStr);

        // Extra lines only trigger a warning, and only after the first line has already been
        // applied.
        if (value.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
            return;
        }
    }

    @Override
    public void deserializeSimple(String value) {
        this.deserialize(new String[] { value });
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        boolean retVal = false;

        // Only another SettingVariant_v1 can be equal; the held values are then compared with
        // Variant.equals.
        if (that instanceof SettingVariant_v1) {
            SettingVariant_v1 thatVar = (SettingVariant_v1) that;

            if (mValue == null) {
                retVal = (thatVar.mValue == null);
            } else {
                retVal = mValue.equals(thatVar.mValue);
            }
        }

        return retVal;
    }

    public Variant getValue() {
        return mValue;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // Builds the value through the current type registry and hands it mValue, the same Variant
        // object this value holds.
        SettingVariant retVal = (SettingVariant) SettingType.Variant().getInstance();
        
        retVal.setValue(mValue);
        
        return retVal;
    }
    
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A non-VAR expected type only produces a warning; a Variant setting is still returned.
        if (expectedType.getBaseType() != SettingType.EBaseType.VAR) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }
        
        return newSettingValue();
    }
    
    @Override
    public String[] serialize() {
        // Mirror of deserialize: an int 42 gives "[I]42", true gives "[B]true", and an invalid
        // value gives "[X]" with nothing after the bracket.
        StringBuilder builder = new StringBuilder("[");
        
        String value = "";

        switch(mValue.getType()) {
        case eInt:
            builder.append("I");
            value = String.valueOf(mValue.getInt());
            break;
        case eBoolean:
            builder.append("B");
            value = String.valueOf(mValue.getBoolean());
            break;
        case eInvalid:
            builder.append("X");
            // Nothing to append for invalid
            break;
        case eString:
            builder.append("S");
            value = String.valueOf(mValue.getString());
            break;
        }

        builder.append("]");

        builder.append(value);

        String[] retVal = new String[] { builder.toString() };
        
        return retVal;
    }

    @Override
    public String serializeSimple() {
        // Variant values always serialize to exactly one line, so the first element is the whole
        // text.
        return this.serialize()[0];
    }

    /**
     * Replaces the held reference; clone uses this to install its separately built Variant.
     */
    public void setValue(Variant value) {
        mValue = value;
    }
}
