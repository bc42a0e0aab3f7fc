/*
 * Holds one enum-valued setting, or null when unset, and converts it to and from other forms.
 * assign accepts an instance of the enum, a constant name matched without regard to case, or an
 * ordinal Integer. convert gives back the constant, its name or its ordinal. serialize and
 * deserialize use the name, quoted in the string form and as a JSON string in the stream form. The
 * enum's constants are cached on the shared SettingType, so every instance built from that type
 * reuses one array.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingEnum extends AbstractSettingValue
{
    private static final String TAG = "SettingEnum";

    /**
     * The enum class is the first Java type parameter of the setting type.
     */
    private Class<?>    mEnumClass;
    /**
     * Shared with every other instance of the same SettingType through its data slot.
     */
    private Enum<?>[]   mEnumConsts;
    private Enum<?>     mValue      =null;
    
    @SuppressWarnings("unchecked")
    public SettingEnum(SettingType type)
    {
        super(type);
        mEnumClass  =mType.getJavaTypeParameters()[0];
        
        if ( type.getData() ==null )
        {
            // The first instance for a type fills the type's data slot with the constants, and
            // later instances cast it back. The data slot of an enum setting type must therefore
            // hold an Enum<?>[] array.
            mEnumConsts =((Class<Enum<?>>)mEnumClass).getEnumConstants();
            type.setData(mEnumConsts);
        }
        else
        {
            mEnumConsts =(Enum<?>[])type.getData();
        }
    }

    /**
     * Constants are scanned in declaration order and the first case-insensitive match wins. For a
     * constant RED, the strings "red" and "Red" both resolve to RED. A string that matches no
     * constant is logged and rejected with IllegalArgumentException.
     */
    private Enum<?> deserializeInternal(String value)
    {
        for ( Enum<?> e : mEnumConsts )
            if ( e.name().equalsIgnoreCase(value) )
                return e;
        
        String msg  ="Can not deserialize string \"" + value + "\" to the " + mType.getTypeId() + ".";
        SettingsLog.e(TAG, msg);
        throw new IllegalArgumentException(msg);
    }
    
    @Override
    public void assign(Object value) throws IllegalArgumentException
    {
        if ( value ==null )
        {
            mValue  =null;
            return;
        }
        
        // The isInstance test comes first, so a real constant is stored directly without a name
        // lookup.
        if ( mEnumClass.isInstance(value) )
        {
            mValue  =(Enum<?>)value;
        }
        else if ( value instanceof String )
        {
            for ( Enum<?> e : mEnumConsts )
            {
                if ( e.name().equalsIgnoreCase((String)value) )
                {
                    mValue  =e;
                    return;
                }
            }

            String msg  ="Can not assign string \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
        else if ( value instanceof Integer )
        {
            int i   =((Integer)value).intValue();
            // An ordinal indexes the constant array in declaration order. With three constants, 0
            // to 2 are accepted, while -1 or 3 is rejected.
            Enum<?>[] consts    =(Enum<?>[])mEnumClass.getEnumConstants();
            if ( i >=0 && i < consts.length )
            {
                mValue  =consts[i];
            }
            else
            {
                String msg  ="Can not assign integer \"" + value.toString() + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, msg);
                throw new IllegalArgumentException(msg);
            }
        }
        else
        {
            // Any other type, such as Long, is rejected even if it holds a usable number.
            String msg  ="Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override
    public AbstractSettingValue clone()
    {
        // The new instance gets its constants from the shared type data and shares the constant
        // reference, because enum constants are singletons.
        SettingEnum se  =new SettingEnum(mType);
        se.setValue(mValue);
        return se;
    }

    @Override
    public Object convert(Object dst, Type... dstParamTypes)
    {
        if ( mValue ==null )
            return null;
        
        // With no destination and no type hints, the constant itself is returned. Otherwise only
        // dstParamTypes[0] picks the result, and dst is not used.
        if ( dst ==null && (dstParamTypes ==null || dstParamTypes.length ==0) )
            return mValue;

        Class<?> dstType    =(Class<?>)dstParamTypes[0];
        
        if ( dstType.equals(mEnumClass) )
        {
            return mValue;
        }
        else if ( dstType.equals(String.class) )
        {
            return mValue.name();
        }
        else if ( dstType.equals(Integer.class) )
        {
            // Gives back the form that assign accepts as an Integer: the second declared constant
            // yields 1.
            return Integer.valueOf(mValue.ordinal());
        }
        else
        {
            String msg  ="Can not convert " + getClass().getName() + " to " + dstType.getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    @Override
    public void deserialize(JsonReader in)
    {
        try
        {
            // A JSON null clears the value. Any other token must be a string naming a constant
            // without regard to case.
            if ( in.peek() ==JsonToken.NULL )
            {
                mValue  =null;
                in.nextNull();
            }
            else
            {
                String  tmp =in.nextString();
                
                for ( Enum<?> e : mEnumConsts )
                {
                    if ( e.name().equalsIgnoreCase(tmp) )
                    {
                        mValue  =e;
                        return;
                    }
                }
                
                String msg  ="Can not deserialize string \"" + tmp + "\" to the " + mType.getTypeId() + ".";
                SettingsLog.e(TAG, msg);
                throw new IllegalArgumentException(msg);
            }
        }
        catch (IOException e)
        {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(String value)
    {
        if ( value ==null )
        {
            SettingsLog.e(TAG, "deserialize(String value) - Value can not be null.");
            throw new IllegalArgumentException("Value can not be null");
        }
        
        // Accepts exactly the output of serialize(): the literal null, or a name in double quotes.
        // "\"RED\"" loses its quotes and resolves to RED, while an unquoted RED is rejected.
        if ( value.equals("null") )
        {
            mValue  =null;
        }
        else if ( value.startsWith("\"") && value.endsWith("\"") )
        {
            mValue  =deserializeInternal(value.substring(1, value.length() - 1));
        }
        else
        {
            SettingsLog.e(TAG, "deserialize(String value) - Invalid string format: " + value);
            throw new IllegalArgumentException("Invalid string format: " + value);
        }
    }

    @Override
    public boolean equals(AbstractSettingValue value)
    {
        if ( !(value instanceof SettingEnum) )
            return  false;
        
        SettingEnum tmp =(SettingEnum)value;
        
        // Reference comparison is enough because each enum constant exists once. Both the setting
        // types and the values must match.
        return  mType.equals(tmp.getType()) && (mValue ==null? tmp.mValue ==null: mValue ==tmp.mValue);
    }

    public Enum<?> getValue()
    {
        return mValue;
    }

    public Enum<?> getValue(Enum<?> e)
    {
        // Returns the supplied default when no value is set.
        return mValue !=null? mValue: e;
    }

    public boolean isNull()
    {
        return mValue ==null;
    }

    @Override
    public String serialize()
    {
        // The name is used rather than toString(), so the output always round-trips through
        // deserialize(String).
        return  mValue ==null? "null": "\"" + mValue.name() + "\"";
    }

    @Override
    public void serialize(JsonWriter out)
    {
        try
        {
            if ( mValue ==null )
                out.nullValue();
            else
                out.value(mValue.name());
        }
        catch (IOException e)
        {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    public void setValue(Enum<?> value)
    {
        mValue  =value;
    }

    @Override
    public String toString()
    {
        // Uses toString(), which an enum may override, so the result can differ from the
        // serialized name.
        return  mValue !=null? mValue.toString(): "";
    }
}
