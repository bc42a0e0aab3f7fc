package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 
 * Variant type setting.
 * <p>
 * This setting can be assigned with a <b>Variant</b>, <b>Integer</b>, <b>Boolean</b> or <b>String</b> object.
 * <p>
 * Value conversion:
 * <ul>
 * <li><b>NO</b>value -> <i>new Variant(getValue())</i></li>
 * <li><b>Variant</b> -> assign the <i>Variant</i></li>
 * <li><b>Integer</b> -> set(<i>int</i>)<li>
 * <li><b>Boolean</b> -> set(<i>boolean</i>)<li>
 * <li><b>String</b> -> set(<i>String</i>)<li>
 * <li><b>Variant.class</b> -> <i>new Variant(getValue())</i></li>
 * <li><b>Integer.class</b> -> <i>getInt()</i></li>
 * <li><b>Boolean.class</b> -> <i>getBoolean()</i></li>
 * <li><b>String.class</b> -> <i>getString()</i></li>
 * <li><i>others</i> -> throw <i>RuntimeException</i></li>
 * </ul>
 * <p>
 * Serialization/Deserialization:
 * <ul>
 * <li><i>[null]</i> -> <b>null</b></li>
 * <li><i>[valid variant tag] value</i> -> <i>new Variant(<variant_type>, <value>)</i></li>
 * <li><i>[invalid variant tag] value</i> -> <i>RuntimeException</i></li>
 * <li><i>[no variant tag] value</i> -> <i>RuntimeException</i></li>
 * <li><note><i>variant tag</i> is case sensitive</note></li>
 * </ul>
 * <ul>
 * <b>Valid variant tags:</b>
 * <li><b>B</b> -> to deserialize to the Boolean type</li>
 * <li><b>I</b> -> to deserialize to the Integer type</li>
 * <li><b>S</b> -> to deserialize to the String type</li>
 * <li><b>X</b> -> to deserialize to the invalid type</li>
 * </ul> 
 */
public class SettingVariant extends AbstractSettingValue
{
    /**
     * The value never reaches disk without a type tag. Serialized forms look like "(B)true",
     * "(I)42", "(S)text" or "(X)", and the tag decides how the text after ")" is read back.
     */
    private static final String TAG = "SettingVariant"; // for logging purpose
    private Variant             mValue;

    public SettingVariant(final SettingType _type)
    {
        super(_type);
        // Starts as a fresh Variant, not null, because assign writes into this object through set
        // rather than replacing it.
        mValue = new Variant();
    }

    @Override
    public void assign(final Object _value) throws IllegalArgumentException
    {
        // Integer, Boolean and String are passed to the matching Variant.set overload. A Variant
        // is handed to set(Variant) on the existing object, so mValue keeps its identity.
        if (mValue == null && (_value instanceof Variant || _value instanceof Integer
                || _value instanceof Boolean || _value instanceof String))
            mValue = new Variant();
        if (_value instanceof Variant)
            mValue.set((Variant) _value);
        else if (_value instanceof Integer)
            mValue.set((Integer) _value);
        else if (_value instanceof Boolean)
            mValue.set((Boolean) _value);
        else if (_value instanceof String)
            mValue.set((String) _value);
        else
        {
            final String error = "Can not assign " + _value.getClass().getName()
                    + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, error);

            // handle error
            throw new IllegalArgumentException(error);
        }
    }

    @Override
    public AbstractSettingValue clone()
    {
        final SettingVariant copy = new SettingVariant(mType);
        // The copy gets a new Variant built from this value, not this instance's own mValue
        // object.
        copy.setValue(new Variant(mValue));
        return copy;
    }

    @Override
    public Object convert(final Object _instance, final Type... _typeVariables)
    {

        // With no target instance and no requested class, the result is a new Variant built from
        // the current value.
        if (_instance == null && (_typeVariables == null || _typeVariables.length == 0))
        {
            return new Variant(mValue);
        }

        // assignment conversion
        if (_instance instanceof Variant)
        {
            final Variant valueCast = (Variant) _instance;
            // The caller's Variant is overwritten in place and returned, so it is the same object
            // that was passed in.
            valueCast.set(mValue);
            return valueCast;
        }

        // casting conversion
        final Class<?> cls = (Class<?>) _typeVariables[0];
        // The requested class is matched exactly with equals. A subclass or a primitive class such
        // as int.class falls through to the exception.
        if (cls.equals(Variant.class))
        {
            return new Variant(mValue);
        } else if (cls.equals(Integer.class))
        {
            return mValue.getInt();
        } else if (cls.equals(Boolean.class))
        {
            return mValue.getBoolean();
        } else if (cls.equals(String.class))
        {
            return mValue.getString();
        } else
        {
            final String error = "Can not convert " + this.getClass().getName() + " to "
                    + cls.getName() + ".";
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }
    }

    @Override
    public void deserialize(final JsonReader _in)
    {
        try
        {
            if (_in.peek() == JsonToken.NULL)
            {
                // A JSON null leaves the setting without a value, and getValue then returns null.
                mValue = null;
                _in.nextNull();
            } else
            {
                mValue = deserializeInternal(_in.nextString());
            }
        } catch (final IOException ioEx)
        {
            final String error = "deserialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }

    private Variant deserializeInternal(String _value)
    {
        if (!_value.startsWith("("))
        {
            final String error = "deserialize(String value) - variant type tag not found.";
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }
        // Only the first ")" ends the tag, so a string value may itself contain ")". For example,
        // "(S)a)b" gives tag "S" and value "a)b".
        final int tagEnd = _value.indexOf(")");
        if (tagEnd == -1)
        {
            final String error = "deserialize(String value) - variant type tag not found.";
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }
        // For "(I)42", tagEnd is 2, so the tag is "I" and the remaining text is "42". The tag is
        // case sensitive, so "(i)42" is rejected.
        final String strTag = _value.substring(1, tagEnd);
        _value = _value.substring(tagEnd + 1);
        Variant.EVariantType varType;
        if (strTag.equals("B"))
        {
            varType = Variant.EVariantType.eBoolean;
        } else if (strTag.equals("I"))
        {
            varType = Variant.EVariantType.eInt;
        } else if (strTag.equals("S"))
        {
            varType = Variant.EVariantType.eString;
        } else if (strTag.equals("X"))
        {
            varType = Variant.EVariantType.eInvalid;
        } else
        {
            final String error = "deserialize(String value) - unknown variant type tag: "
                    + strTag;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }
        // The text after the tag is handed to Variant unchanged. For "(X)" it is the empty string.
        return new Variant(varType, _value);
    }

    @Override
    public void deserialize(final String _value)
    {
        if (_value == null)
        {
            final String error = "deserialize(String value) - Value can not be null.";
            SettingsLog.e(TAG, error);
            // handle error
            throw new IllegalArgumentException("Value can not be null");
        }
        // The unquoted word null means no value. Anything else must be a quoted string as produced
        // by serialize(), and it is unquoted before the tag is parsed.
        if (_value.equals("null"))
        {
            mValue = null;
        } else
        {
            mValue = deserializeInternal(SettingsJsonEncoder.unquote(_value));
        }
    }

    @Override
    public boolean equals(final AbstractSettingValue _value)
    {
        // types check
        if (!(_value instanceof SettingVariant))
            return false;

        final SettingVariant from = (SettingVariant) _value;
        if (mValue == null)
        {
            return (from.mValue == null);
        } else
        {
            // Only the Variant values are compared. The setting type is not checked here.
            return mValue.equals(from.mValue);
        }
    }

    /**
     * Get the <i>Variant</i> value.
     * 
     * @return the <i>Variant</i> value
     */
    public Variant getValue()
    {
        return mValue;
    }

    /**
     * Get the <i>Variant</i> value or the substitute value if null.
     * 
     * @param _substitute
     *            a substitute <i>Variant</i>
     * 
     * @return the <i>Variant</i> value or <i>substitute</i> if null
     */
    public Variant getValue(final Variant _substitute)
    {
        return (mValue != null ? mValue : _substitute);
    }

    @Override
    public String serialize()
    {
        String value = "null";
        if (mValue != null)
        {
            // The tagged text is quoted so that deserialize(String) can unquote it again.
            value = SettingsJsonEncoder.quote(serializeInternal());
        }
        return value;
    }

    @Override
    public void serialize(final JsonWriter _out)
    {
        try
        {
            if (mValue == null)
            {
                _out.nullValue();
            } else
            {
                _out.value(serializeInternal());
            }
        } catch (final IOException ioEx)
        {
            final String error = "serialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }

    private String serializeInternal()
    {
        String value = "";
        final StringBuilder sb = new StringBuilder("(");
        switch (mValue.getType())
        {
            case eBoolean:
                sb.append("B");
                value = String.valueOf(mValue.getBoolean());
                break;
            case eInt:
                sb.append("I");
                value = String.valueOf(mValue.getInt());
                break;
            case eString:
                sb.append("S");
                value = String.valueOf(mValue.getString());
                break;
            // An invalid Variant carries no payload, so its tag is followed by nothing.
            case eInvalid:
                sb.append("X");
                break;
        }
        sb.append(")").append(value);
        return sb.toString();
    }

    /**
     * Set the <i>Variant</i> value.
     * 
     * @param _value
     *            the new <i>Variant</i> value. <i>[can be null]</i>.
     */
    public void setValue(final Variant _value)
    {
        mValue = _value;
    }

}
