/*
 * Holds an XML document as plain text, where null means no value and a new setting starts with an
 * empty string. Objects implementing the nested ISettingXmlData go in through composeXml on assign
 * and come out through parseXml on convert, either into a caller's object or into a new instance
 * of a requested class. The JsonReader and JsonWriter forms move the text as a JSON string or JSON
 * null; the String forms use the bare text null for no value and SettingsJsonEncoder quoting
 * otherwise.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 
 * XML type setting.
 * <p>
 * This setting can be only assigned with <b>String</b> type
 * (or<b>ISettingXmlData</b> object).
 * <p>
 * Value conversion:
 * <ul>
 * <li><b>ISettingXmlData</b> -> assign the ISettingXmlData.composeXml()</li>
 * <li><b>String</b> -> assign the string</li>
 * <li><b>ISettingXmlData.class</b> -> parseXml(getValue())</li>
 * <li><b>String.class</b> -> getValue()</li>
 * <li><i>others</i> -> throw <i>RuntimeException</i></li>
 * </ul>
 * <p>
 * Serialization/Deserialization:
 * <ul>
 * <li><i>null</i> -> <b>null</b></li>
 * <li><i>string</i> -> <i>string</i> object</li>
 * </ul>
 */
public class SettingXml extends AbstractSettingValue {
    private static final String TAG = "SettingXml"; // for logging purpose
    private String mXmlStr;

    /**
     * Lets a caller's object be stored as XML: composeXml must return the text to store, and
     * parseXml must rebuild the object from such text.
     */
    public static interface ISettingXmlData {
        public String composeXml();

        public void parseXml(String _xml);
    }

    public SettingXml(final SettingType _type) {
        super(_type);
        mXmlStr = "";
    }

    @Override
    public void assign(final Object _value) throws IllegalArgumentException {
        // null is accepted and clears the value, unlike other unsupported types, which throw.
        if (_value == null) {
            mXmlStr = null;
            return;
        } else if (_value instanceof ISettingXmlData) {
            // Only the composed text is stored; the object itself is not kept, so later changes to
            // it are not seen.
            mXmlStr = ((ISettingXmlData) _value).composeXml();
            return;
        }

        if (_value instanceof String) {
            mXmlStr = (String) _value;
        } else {
            final String error = "Can not assign " + _value.getClass().getName()
                    + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, error);
            // handle error
            throw new IllegalArgumentException(error);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        final SettingXml copy = new SettingXml(mType);
        // Strings are immutable, so sharing the reference gives the copy an independent value.
        copy.setValue(mXmlStr);
        return copy;
    }

    @Override
    public Object convert(final Object _instance, final Type... _typeVariables) {
        // A null value converts to null for every request, even when an object to fill is passed,
        // which is then left unparsed.
        if (mXmlStr == null) {
            return null;
        }

        if (_instance == null && (_typeVariables == null || _typeVariables.length == 0)) {
            return mXmlStr;
        }

        // assignment conversion
        if (_instance instanceof ISettingXmlData) {
            final ISettingXmlData asdv = (ISettingXmlData) _instance;
            // The caller's object is filled in place and returned.
            asdv.parseXml(mXmlStr);
            return asdv;
        }

        // casting conversion
        final Class<ISettingXmlData> cls = ISettingXmlData.class;
        // Reached when no ISettingXmlData instance was given, so at least one target type is
        // required here.
        final Class<?> newCls = (Class<?>) _typeVariables[0];
        if (cls.isAssignableFrom(newCls)) {
            ISettingXmlData returnObj = null;
            try {
                // newInstance needs an accessible no-argument constructor; any Exception raised
                // while creating the object is turned into a RuntimeException.
                returnObj = (ISettingXmlData) newCls.newInstance();
            } catch (final Exception e) {
                final String error = "Can not instantiate class " + newCls.getName()
                        + ".";
                SettingsLog.e(TAG, error);
                // handle error
                throw new RuntimeException(error);
            }
            returnObj.parseXml(mXmlStr);
            return returnObj;
        } else if (newCls.equals(String.class)) {
            return mXmlStr;
        } else {
            final String error = "Can not convert " + this.getClass().getName() + " to "
                    + newCls.getName() + ".";
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }

    }

    @Override
    public void deserialize(final JsonReader _in) {
        try {
            if (_in.peek() == JsonToken.NULL) {
                mXmlStr = null;
                _in.nextNull();
            } else {
                // A non-null token is read as a string, and the XML is kept exactly as the JSON
                // reader decoded it.
                mXmlStr = _in.nextString();
            }
        } catch (final IOException ioEx) {
            final String error = "deserialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }

    @Override
    public void deserialize(final String _value) {
        if (_value == null) {
            final String error = "deserialize(String[] value) - Value can not be null.";
            SettingsLog.e(TAG, error);
            // handle error
            throw new IllegalArgumentException("Value can not be null");
        }
        // Only the exact text null maps to a null value; anything else is passed through
        // SettingsJsonEncoder.unquote.
        if (_value.equals("null")) {
            mXmlStr = null;
        } else {
            mXmlStr = SettingsJsonEncoder.unquote(_value);
        }
    }

    @Override
    public boolean equals(final AbstractSettingValue _value) {
        // types check
        if (!(_value instanceof SettingXml))
            return false;

        final SettingXml from = (SettingXml) _value;
        // Comparison is by exact string content, so XML differing only in whitespace or attribute
        // order counts as different.
        if (mXmlStr == null) {
            return (from.mXmlStr == null);
        } else {
            return mXmlStr.equals(from.mXmlStr);
        }
    }

    /**
     * Get the XML string.
     * 
     * @return the XML string. <i>[can be null]</i>
     */
    public String getValue() {
        return mXmlStr;
    }

    /**
     * Get the XML string or the substitute value if null.
     * 
     * @param _substitute
     *            the substitute XML string
     * 
     * @return the XML string or <i>substitute</i> if null
     */
    public String getValue(final String _substitute) {
        // Only null triggers the substitute; an empty string is returned as it is.
        return (mXmlStr != null ? mXmlStr : _substitute);
    }

    @Override
    public String serialize() {
        String value = "null";
        if (mXmlStr != null) {
            // Pairs with deserialize(String): a null value becomes the bare text null and other
            // text is quoted.
            value = SettingsJsonEncoder.quote(mXmlStr);
        }
        return value;
    }

    @Override
    public void serialize(final JsonWriter _out) {
        try {
            // JsonWriter.value writes a JSON null when given null, so no separate null branch is
            // needed here.
            _out.value(mXmlStr);
        } catch (final IOException ioEx) {
            final String error = "serialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }

    /**
     * Set the XML string value.
     * 
     * @param _value
     *            the new XML string value. <i>[can be null]</i>.
     */
    public void setValue(final String _value) {
        // The text is stored without any check that it is well-formed XML.
        mXmlStr = _value;
    }
}
