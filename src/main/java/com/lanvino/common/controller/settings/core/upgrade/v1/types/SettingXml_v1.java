/*
 * Holds an XML setting as a plain string, which may be null, and converts it into the newer
 * SettingXml through newSettingValue. Objects that implement ISettingXmlData can be passed to
 * assign, which stores their composeXml output, or to convert, which feeds them the string through
 * parseXml. serialize gives one line, the text itself or "_null_" for null, and deserialize reads
 * the first line back.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingXml;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingXml_v1 extends SimpleSettingValue_v1 {

    private static final String TAG = "SettingXml_v1";

    /**
     * convert creates implementations from tp[0] through newInstance, so those classes need an
     * accessible no-argument constructor.
     */
    public interface ISettingXmlData {
        String composeXml();

        void parseXml(String xmlStr);
    }

    /**
     * Starts as an empty string. It becomes null only through assign(null), setValue(null) or
     * deserializing "_null_".
     */
    private String mXmlStr = "";

    public SettingXml_v1(SettingType_v1 type) {
        super(type);
    }

    /**
     * Checks run in order: null, then ISettingXmlData, then String. Any other type throws
     * IllegalArgumentException.
     */
    @Override
    public void assign(Object value) throws IllegalArgumentException {

        if (value == null) {
            mXmlStr = null;
            return;
        }

        if (value instanceof ISettingXmlData) {
            mXmlStr = ((ISettingXmlData) value).composeXml();
            return;
        }

        if (!(value instanceof String)) {
            String errorMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }

        mXmlStr = (String) value;
    }

    @Override
    public SettingValue_v1 clone() {
        // Sharing the same String reference is enough here, because Java strings are immutable.
        SettingXml_v1 clone = new SettingXml_v1(mType);
        clone.setValue(mXmlStr);
        return clone;
    }

    /**
     * With no dstObject and no types, it returns the string itself. An ISettingXmlData dstObject
     * parses the string in place and is returned. Otherwise tp[0] must be a Class: ISettingXmlData
     * classes get a new parsed instance, String.class gets the string, and anything else throws. A
     * dstObject of another type with no types throws at tp[0].
     */
    @Override
    public Object convert(Object dstObject, Type... tp) {
        if (mXmlStr == null) {
            return null;
        }

        if (dstObject == null && (tp == null || tp.length == 0)) {
            return mXmlStr;
        } else if (dstObject instanceof ISettingXmlData) {
            ISettingXmlData xmlData = (ISettingXmlData) dstObject;
            xmlData.parseXml(mXmlStr);
            return dstObject;
        } else {
            Class<?> destTp;
            if (ISettingXmlData.class.isAssignableFrom((destTp = (Class<?>) tp[0]))) {
                ISettingXmlData result;
                try {
                    // Any failure to construct the instance is rethrown as a RuntimeException that
                    // carries only the class name.
                    result = (ISettingXmlData) destTp.newInstance();
                } catch (Exception e) {
                    String errorMsg = "Can not instantiate class " + destTp.getName() + ".";
                    SettingsLog.e(TAG, errorMsg);
                    throw new RuntimeException(errorMsg);
                }
                result.parseXml(mXmlStr);
                return result;
            } else if (destTp.equals(String.class)) {
                return mXmlStr;
            } else {
                String errorMsg = "Can not convert " + this.getClass().getName() + " to " + destTp.getName() + ".";
                SettingsLog.e(TAG, errorMsg);
                throw new RuntimeException(errorMsg);
            }
        }
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        // A stored XML string that is exactly "_null_" therefore reads back as null.
        if (value[0].equals("_null_")) {
            mXmlStr = null;
        } else {
            mXmlStr = value[0];
        }

        // Only the first line is used. Extra lines are logged and ignored.
        if (value.length > 1) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    /**
     * The value must not be null, since deserialize calls equals on value[0].
     */
    @Override
    public void deserializeSimple(String value) {
        this.deserialize(new String[] {
            value
        });
    }

    @Override
    public boolean equals(SettingValue_v1 otherOne) {
        if (!(otherOne instanceof SettingXml_v1)) {
            return false;
        }
        SettingXml_v1 other = (SettingXml_v1) otherOne;
        if (mXmlStr == null) {
            return other.mXmlStr == null;
        } else {
            return mXmlStr.equals(other.mXmlStr);
        }
    }

    public String getValue() {
        return mXmlStr;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        SettingType expectedType = SettingType.Xml();
        SettingXml newSettingValue = (SettingXml) expectedType.getInstance();
        newSettingValue.setValue(mXmlStr);
        return newSettingValue;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        if (expectedType.getBaseType() != SettingType.EBaseType.XML) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }

        return newSettingValue();
    }

    @Override
    public String[] serialize() {

        if (mXmlStr == null) {
            return new String[] {
                "_null_"
            };
        }

        return new String[] {
            mXmlStr
        };
    }

    @Override
    public String serializeSimple() {
        // Gives the one serialized line, which is "_null_" when the value is null.
        return this.serialize()[0];
    }

    /**
     * Bypasses the type checks in assign and accepts null.
     */
    public void setValue(String xmlStr) {
        mXmlStr = xmlStr;
    }

}
