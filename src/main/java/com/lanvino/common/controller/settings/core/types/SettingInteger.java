/*
 * Holds an integer setting, which starts at 0 and can become null through deserialization. assign
 * accepts an Integer, a Variant, a decimal String or an enum constant, which is stored as its
 * ordinal. convert produces an Integer, a Variant, the enum constant at that ordinal, or a String.
 * It can also fill a Variant supplied by the caller. deserialize(String) uses a strict private
 * parser, while assign uses Integer.parseInt.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingInteger extends AbstractSettingValue
{
    private static final String TAG = "SettingInteger";

    /**
     * The default is 0 rather than null, unlike SettingFloat.
     */
    private Integer mValue  =Integer.valueOf(0);
    
    public SettingInteger(SettingType type)
    {
        super(type);
    }
    
    /**
     * Accepts decimal digits with an optional leading minus sign. A plus sign, spaces and an empty
     * string are all rejected. For "42", result goes from -4 to -40 and then to -42, and sign -1
     * turns it into 42.
     */
    private int parseInt(String s)
    {
        int len         =s.length();
        if ( len ==0 )
            throw new NumberFormatException("Missing digits: " + s);
        int firstChar   =s.charAt(0);
        int i           =1;
        int sign;
        int result;
        
        if ( firstChar =='-' )
        {
            if ( len ==1 ) // Cannot have lone "-"
                throw new NumberFormatException("Missing digits: " + s);
            sign    =1;
            result  =0;
        }
        else
        {
            int digit   =firstChar - '0';
            if ( digit < 0 || digit > 9 )
                throw new NumberFormatException("Malformed:  " + s);
            result  =-digit;
            sign    =-1;
        }

        // A positive input stops at -MAX_VALUE and a negative one at MIN_VALUE. As a result,
        // "-2147483648" parses, but "2147483648" overflows.
        int limit       =sign ==-1? -Integer.MAX_VALUE: Integer.MIN_VALUE;
        int multmin     =limit / 10;
        
        // Accumulating negatively avoids surprises near MAX_VALUE
        while ( i < len ) 
        {
            int digit   =s.charAt(i++) - '0';
            if ( digit < 0 || digit > 9 )
                throw new NumberFormatException("Malformed:  " + s);
            
            // Below multmin, multiplying by 10 would pass the limit.
            if ( result < multmin )
                throw new NumberFormatException("Over/underflow:  " + s);
            
            result  *=10;
            
            // Checks that subtracting the digit would not go below the limit, and does so without
            // computing the overflowing value.
            if ( result < limit + digit)
                throw new NumberFormatException("Over/underflow:  " + s);

            result -= digit;
        }
        return sign * result;
    }
    
    @Override
    public void assign(Object src) throws IllegalArgumentException
    {
        if ( src instanceof Integer )
        {
            mValue  =(Integer)src;
        }
        else if ( src instanceof Variant )
        {
            mValue  =((Variant)src).getInt();
        }
        else if ( src instanceof String )
        {
            // Uses Integer.parseInt, so "+5" is accepted here but rejected by deserialize(String).
            // A parse failure escapes as NumberFormatException.
            mValue  =Integer.valueOf(Integer.parseInt((String)src));
        }
        else if ( src.getClass().isEnum() )
        {
            // An enum is stored as its ordinal, which convert can map back when given the enum
            // class.
            mValue  =((Enum<?>)src).ordinal();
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
        SettingInteger  si  =new SettingInteger(mType);
        si.setValue(mValue);
        return si;
    }

    @Override
    public Object convert(Object dst, Type... dstParamTypes)
    {
        if ( dst ==null && (dstParamTypes ==null || dstParamTypes.length ==0) )
            return mValue;
        // A Variant destination is the caller's default, so a null value returns it as it is.
        if ( mValue ==null )
            return dst instanceof Variant ? dst : null;
            
        // A supplied Variant is updated in place and returned.
        if ( dst instanceof Variant )
        {
            ((Variant)dst).set(mValue.intValue());
            return  dst;
        }
        
        Class<?> dstType    =(Class<?>)dstParamTypes[0];
        
        if ( dstType.equals(Integer.class) )
            return mValue;
        else if ( dstType.equals(Variant.class) )
            return new Variant(mValue.intValue());
        else if ( dstType.isEnum() )
            return dstType.getEnumConstants()[mValue.intValue()];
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
                mValue  =Integer.valueOf(in.nextInt());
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

        // The literal null clears the value. Other text goes through the private parser, and any
        // failure is rethrown as IllegalArgumentException.
        if ( value.equals("null") )
        {
            mValue  =null;
        }
        else
        {
            try
            {
                mValue  =Integer.valueOf(parseInt(value));
            }
            catch (NumberFormatException e)
            {
                SettingsLog.e(TAG, "deserialize(String value) - Invalid integer format: " + value);
                throw new IllegalArgumentException("Invalid integer format: " + value);
            }
        }
    }

    @Override
    public boolean equals(AbstractSettingValue value)
    {
        if ( !(value instanceof SettingInteger) )
            return  false;
        
        SettingInteger  tmp =(SettingInteger)value;
        return  mValue ==null? tmp.mValue ==null: mValue.equals(tmp.mValue);
    }

    public int getValue(int val)
    {
        // Returns the supplied default only when the value is null.
        return mValue !=null? mValue.intValue(): val;
    }

    public Integer getValue()
    {
        return mValue;
    }

    @Override
    public String serialize()
    {
        // Writes plain decimal digits, which deserialize(String) reads back.
        return  mValue.toString();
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

    public void setValue(Integer value)
    {
        mValue  =value;
    }

    @Override
    public String toString()
    {
        return  mValue !=null? mValue.toString(): "";
    }
}
