/*
 * Holds a single string setting in the v1 format, where null is a valid value separate from the
 * empty string. Text comes in through assign (a String, a Variant, an enum constant's name, or
 * null), through deserialize or through setValue. It goes out through serialize, through convert
 * (to a String, a Variant or an enum constant found by name) or through newSettingValue for the
 * current settings model. Null is written to storage as the marker "_null_" and read back as null,
 * so serialize and deserialize round-trip it.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingString_v1 extends SimpleSettingValue_v1
{

    private final static String TAG = "SettingString_v1";

    /**
     * Starts empty rather than null; null is reached only through assign, deserialize or setValue.
     */
    private String mValue = "";

    public SettingString_v1( SettingType_v1 type )
    {
        super( type );
    }

    public void assign( Object value ) throws IllegalArgumentException
    {
        // An enum is stored by name(), which convert later matches exactly against the target
        // enum's constants, so RED stays "RED" even if its toString is overridden.
        if( value == null )
            mValue = null;
        else if( value instanceof String )
            mValue = (String) value;
        else if( value instanceof Variant )
            mValue = ((Variant<String>) value).getString();
        else if( value.getClass().isEnum() )
            mValue = ((Enum<?>) value).name();
        else
        {
            String msg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e( TAG, msg );
            throw new IllegalArgumentException( msg );
        }
    }

    public SettingValue_v1 clone()
    {
        SettingString_v1 newVal = new SettingString_v1( this.mType );
        newVal.setValue( mValue );

        return newVal;
    }

    /**
     * A null value converts to null whatever the target. This check runs before the Variant check,
     * so a Variant passed in is left unchanged. Otherwise a Variant is filled in place, no type
     * parameter yields the String, and String, Variant or an enum class picks the result.
     */
    @SuppressWarnings( "unchecked" )
    public Object convert( Object previousValue, Type... typeParameters )
    {
        // If the value is null - nothing to convert
        if( mValue == null )
            return null;

        // if it is Variant - just assigning value to it.
        if( previousValue instanceof Variant )
        {
            ((Variant<String>) previousValue).set( mValue );
            return previousValue;
        }

        // If no argument type is provided, return string
        if( typeParameters == null || typeParameters.length == 0 )
            return mValue;

        // If not variant - checking for some standard types extraction
        Class<? extends Object> tClass = (Class<? extends Object>) typeParameters[0];
        if( tClass.equals( String.class ) )
            return mValue;
        else if( tClass.equals( Variant.class ) )
        {
            Variant<String> var = new Variant<String>( mValue );
            return var;
        }
        else if( tClass.isEnum() )
        {
            // The lookup uses the exact, case-sensitive name, so "red" does not match RED, and no
            // match throws instead of returning null.
            Enum<?>[] constants = (Enum<?>[]) tClass.getEnumConstants();
            for( Enum<?> e : constants )
            {
                if( e.name().equals( mValue ) )
                    return e;
            }
            String msg = "Could not find enum constant in \"" + tClass.getName() + "\" that represent string \"" + mValue + "\"";
            SettingsLog.e( TAG, msg );
            throw new RuntimeException( msg );
        }
        else
        {
            String msg = "Can not convert " + this.getClass().getName() + " to " + tClass.getName() + ".";
            SettingsLog.e( TAG, msg );
            throw new RuntimeException( msg );
        }

    }

    @SuppressWarnings( "unused" )
    public void deserialize( String[] value )
    {
        if( value == null || value.length == 0 )
        {
            SettingsLog.e( TAG, "deserialize(String[] value) - Value can not be null or empty." );
            throw new IllegalArgumentException( "Value can not be null or empty" );
        }

        // "_null_" is a reserved marker: any stored line equal to it reads back as null.
        if( value[0].equals( "_null_" ) )
            mValue = null;
        else
            mValue = value[0];

        if( value.length > 1 )
            SettingsLog.w( SettingString_v1.TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize." );
    }

    public void deserializeSimple( String value )
    {
        deserialize( new String[]{value} );
    }

    public boolean equals( SettingValue_v1 otherValue )
    {
        // Two nulls are equal, but the empty string and null are not, even though toString shows
        // both as empty.
        if( otherValue instanceof SettingString_v1 )
        {
            SettingString_v1 thisVal = this;
            SettingString_v1 otherVal = (SettingString_v1) otherValue;

            boolean result = false;
            if( thisVal.mValue == null )
                result = otherVal.mValue == null;
            else
                result = thisVal.mValue.equals( otherVal.mValue );

            return result;
        }
        else
            return false;
    }

    public String getValue()
    {
        return mValue;
    }

    public AbstractSettingValue newSettingValue()
    {
        // The current-model SettingString receives the value as it is, null included.
        SettingString retValue = (SettingString) SettingType.String().getInstance();
        retValue.setValue( this.getValue() );
        return retValue;
    }

    public AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        // A non-STR expected type is only logged; a string setting is returned anyway.
        if( expectedType.getBaseType() != SettingType.EBaseType.STR )
            SettingsLog.w( TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId() );

        return newSettingValue();
    }

    public String[] serialize()
    {
        // Writes the marker for null so that deserialize can restore it; the empty string is
        // written as an empty line.
        if( mValue == null )
            return new String[]{"_null_"};

        return new String[]{mValue};
    }

    public String serializeSimple()
    {
        return serialize()[0];
    }

    public void setValue( String value )
    {
        mValue = value;
    }

    public String toString()
    {
        // Shows null as empty text; serialize is the form that keeps null distinct.
        return mValue == null ? "" : mValue;
    }

}
