/*
 * Holds a floating-point setting as a Double, or null when unset. assign widens Double, Float,
 * Long and Integer and parses String. convert narrows the value to Float, Long or Integer, or
 * formats it as a String. The string and JSON forms both use "null" for an unset value.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingFloat extends AbstractSettingValue
{
    private static final String TAG = "SettingFloat";
    
    /**
     * Starts as null, so an unassigned float serializes as "null".
     */
    private Double  mValue;

    public SettingFloat(SettingType type)
    {
        super(type);
    }

    @Override
    public void assign(Object src) throws IllegalArgumentException
    {
        if ( src instanceof Double )
        {
            mValue  =(Double)src;
        }
        else if ( src instanceof Float )
        {
            // Widening keeps the float's binary value, not its decimal text: 0.1f becomes
            // 0.10000000149011612.
            mValue  =Double.valueOf(((Float)src).floatValue());
        }
        else if ( src instanceof Long )
        {
            mValue  =((Long)src).doubleValue();
        }
        else if ( src instanceof Integer )
        {
            mValue  =((Integer)src).doubleValue();
        }
        else if ( src instanceof String )
        {
            // A malformed string throws NumberFormatException straight from parseDouble, without
            // the logging that deserialize(String) adds.
            mValue  =Double.parseDouble((String)src);
        }
        else
        {
            String msg  ="Can not assign " + src.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override
    public AbstractSettingValue clone()
    {
        SettingFloat    sf  =new SettingFloat(mType);
        sf.setValue(mValue);
        return sf;
    }

    @Override
    public Object convert(Object dst, Type... dstParamTypes)
    {
        // A null value, or a call with no target information, returns the stored Double unchanged.
        if ( mValue ==null || (dst ==null && (dstParamTypes ==null || dstParamTypes.length ==0)) )
            return mValue;
            
        Class<?> dstType    =(Class<?>)dstParamTypes[0];
        
        if ( dstType.equals(Double.class) )
            return mValue;
        else if ( dstType.equals(Float.class) )
            return Float.valueOf(mValue.floatValue());
        else if ( dstType.equals(Long.class) )
            return Long.valueOf(mValue.longValue());
        else if ( dstType.equals(Integer.class) )
            return Integer.valueOf(mValue.intValue());
        else if ( dstType.equals(String.class) )
            return mValue.toString();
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
            if ( in.peek() ==JsonToken.NULL )
            {
                mValue  =null;
                in.nextNull();
            }
            else
            {
                mValue  =Double.valueOf(in.nextDouble());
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

        // The literal null clears the value. Everything else goes to Double.parseDouble, so forms
        // such as "1e3" and "NaN" are accepted. A parse failure is logged and rethrown as
        // IllegalArgumentException.
        if ( value.equals("null") )
        {
            mValue  =null;
        }
        else
        {
            try
            {
                mValue  =Double.valueOf(Double.parseDouble(value));
            }
            catch (NumberFormatException e)
            {
                SettingsLog.e(TAG, "deserialize(String value) - Invalid float format: " + value);
                throw new IllegalArgumentException("Invalid float format: " + value);
            }
        }
    }

    @Override
    public boolean equals(AbstractSettingValue value)
    {
        if ( !(value instanceof SettingFloat) )
            return  false;
        
        SettingFloat    tmp =(SettingFloat)value;
        
        // Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0.
        return  mValue ==null? tmp.mValue ==null: mValue.equals(tmp.mValue);
    }

    public double getValue(double val)
    {
        return mValue !=null? mValue.doubleValue(): val;
    }

    public Double getValue()
    {
        return mValue;
    }

    @Override
    public String serialize()
    {
        // String.valueOf turns a null value into "null", the literal that deserialize(String) maps
        // back to null.
        return  String.valueOf(mValue);
    }

    @Override
    public void serialize(JsonWriter out)
    {
        try
        {
            out.value(mValue);
        }
        catch (IOException e)
        {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    public void setValue(Double value)
    {
        mValue  =value;
    }

    @Override
    public String toString()
    {
        return  mValue !=null? mValue.toString(): "";
    }
}
