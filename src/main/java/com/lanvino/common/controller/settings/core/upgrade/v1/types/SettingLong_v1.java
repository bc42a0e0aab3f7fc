/*
 * Holds a single long-valued setting in the v1 settings format, with the nullable Long field
 * behind every operation. Values come in through assign (from a Long, an Integer, a Variant or
 * decimal text), through deserialize or through setValue. They go out as text through serialize,
 * as a requested Java type through convert, or as a current-format SettingLong through
 * newSettingValue. deserializeSimple and serializeSimple wrap the one-line array forms, so a
 * record can store this value as one field of its line.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingLong;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingLong_v1 extends SimpleSettingValue_v1
{
    private final static String TAG = "SettingLong_v1";

    /**
     * Starts at 0, so a new instance serializes as "0" before anything is assigned. Only
     * setValue(Long) can make it null, and toString and equals handle that case.
     */
    private Long mValue = 0L;

    public SettingLong_v1( SettingType_v1 type )
    {
        super( type );
    }

    /**
     * An Integer is widened without loss, and a Variant is read through getInt, so only its int
     * range comes through. A String must be plain decimal text for Long.parseLong: "-42" gives
     * -42, while "4.2" or text past the long range throws NumberFormatException (itself an
     * IllegalArgumentException) without the logging below.
     */
    public void assign( Object value ) throws IllegalArgumentException
    {
        if( value instanceof Long )
            mValue = (Long) value;
        else if( value instanceof Integer )
            mValue = ((Integer) value).longValue();
        else if( value instanceof Variant )
            mValue = (long) ((Variant<Integer>) value).getInt();
        else if( value instanceof String )
            mValue = Long.parseLong( (String) value );
        else
        {
            String msg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e( TAG, msg );
            throw new IllegalArgumentException( msg );
        }
    }

    public SettingValue_v1 clone()
    {
        // The copy shares the type descriptor and takes the same Long reference; Long is
        // immutable, so neither value can change the other.
        SettingLong_v1 newVal = new SettingLong_v1( this.mType );
        newVal.setValue( mValue );

        return newVal;
    }

    /**
     * With neither a target object nor a type, returns the raw Long, which is how SettingRecord_v1
     * collects its elements. An existing Variant is filled in place and returned. Otherwise the
     * first type parameter picks the result. Integer and Variant targets get mValue.intValue(),
     * which keeps only the low 32 bits, e.g. 4294967297 becomes 1.
     */
    @SuppressWarnings("unchecked")
    public Object convert( Object previousValue, Type... typeParameters )
    {
        // If previous value is null and no type to convert to?
        if( previousValue == null && (typeParameters == null || typeParameters.length == 0) )
            return mValue;
        // if it is Variant - just assigning value to it.
        if( previousValue instanceof Variant )
        {
            ((Variant<Long>) previousValue).set( mValue.intValue() );
            return previousValue;
        }

        // If not variant - checking for some standard types extraction
        Class<? extends Object> tClass = (Class<? extends Object>) typeParameters[0];
        if( tClass.equals( Long.class) )
            return mValue;
        else if( tClass.equals( Integer.class ) )
            return mValue.intValue();
        else if( tClass.equals( Variant.class ) )
        {
            Variant<Integer> var = new Variant<Integer>( mValue.intValue() );
            return var;
        }
        else if( tClass.equals( String.class ) )
            return mValue.toString();
        else
        {
            String msg = "Can not convert " + this.getClass().getName() + " to " + tClass.getName() + ".";
            SettingsLog.e( TAG, msg );
            throw new RuntimeException( msg );
        }
    }

    public void deserialize( String[] value )
    {
        if( value == null || value.length == 0 )
        {
            SettingsLog.e( TAG, "deserialize(String[] value) - Value can not be null or empty." );
            throw new IllegalArgumentException( "Value can not be null or empty" );
        }
        // Only the first line is parsed and later lines are ignored after a warning, so {"7", "8"}
        // leaves 7.
        mValue = Long.parseLong( value[0] );
        if( value.length > 1 )
            SettingsLog.w( SettingLong_v1.TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize." );
    }

    public void deserializeSimple( String value )
    {
        deserialize( new String[]{value} );
    }

    /**
     * Only another SettingLong_v1 can be equal, and two null values are equal. The type descriptor
     * is not compared, unlike in the record's equals.
     */
    public boolean equals( SettingValue_v1 otherValue )
    {
        if( !(otherValue instanceof SettingLong_v1) )
            return false;

        SettingLong_v1 thisVal = this;
        SettingLong_v1 otherVal = (SettingLong_v1) otherValue;

        boolean result = false;
        if( thisVal.mValue == null )
            result = otherVal.mValue == null;
        else
            result = thisVal.mValue.equals( otherVal.mValue );

        return result;
    }

    public long getValue()
    {
        return mValue;
    }

    public AbstractSettingValue newSettingValue()
    {
        // Bridges to the current settings model: a fresh SettingLong from the Long type factory
        // receives this value.
        SettingLong retValue = (SettingLong) SettingType.Long().getInstance();
        retValue.setValue( mValue );
        return retValue;
    }

    public AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        // A mismatched expected type is only logged; the result is still a long setting.
        if( expectedType.getBaseType() != SettingType.EBaseType.LONG )
            SettingsLog.w( TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId() );

        return newSettingValue();
    }

    public String[] serialize()
    {
        // The text is Long.toString, the same form deserialize parses back, e.g. -5 gives {"-5"}.
        return new String[]{mValue.toString()};
    }

    public String serializeSimple()
    {
        return serialize()[0];
    }

    public void setValue( long value )
    {
        mValue = value;
    }

    public void setValue( Long value )
    {
        mValue = value;
    }

    public String toString()
    {
        return mValue != null ? mValue.toString() : "";
    }

}
