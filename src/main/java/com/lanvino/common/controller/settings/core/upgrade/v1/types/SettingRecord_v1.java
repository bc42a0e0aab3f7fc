/*
 * Holds a fixed-length tuple of simple setting values, one element per type parameter of its type
 * descriptor, in parameter order. On disk the tuple is one line. Each element's serializeSimple
 * text is escaped with SettingsStringEncoder_v1 so that a "|" cannot appear inside a field, and
 * the fields are joined with "|". deserialize splits the line and decodes each field back into the
 * matching element. assign and convert move the tuple to and from Java arrays, lists and
 * collections, handing each slot to its element's own assign or convert. The constructor builds
 * the element array once and its length never changes.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingRecord_v1 extends SimpleSettingValue_v1
{

    private final static String TAG = "SettingRecord_v1";

    /**
     * Field delimiter of the serialized line; element text that contains it is escaped with the
     * prefix below before the fields are joined.
     */
    public final static String sSeparator        = "|";
    private final static String sReplacementPrefix = "%%";

    /**
     * Created by the constructor with one instance per type parameter, in parameter order. Later
     * operations change element contents or replace slots, but never resize the array.
     */
    private SimpleSettingValue_v1[] mElements;

    public SettingRecord_v1( SettingType_v1 type )
    {
        super( type );

        mElements = new SimpleSettingValue_v1[this.mType.getTypeParameters().length];

        for( int i = 0; i < this.mType.getTypeParameters().length; i++ )
        {
            // Each parameter type's getInstance must produce a SimpleSettingValue_v1, because
            // every element has to serialize to a single string; any other kind fails here with
            // ClassCastException.
            mElements[i] = (SimpleSettingValue_v1) this.mType.getTypeParameters()[i].getInstance();
        }
    }

    @SuppressWarnings("unchecked")
    private String[] splitOnSeparator( String text, String separator )
    {
        ArrayList list = new ArrayList();
        int k = 0;
        int i;
        for( i = text.indexOf( separator, 0 ); i != -1; i = text.indexOf( separator, k ) )
        {
            list.add( text.substring( k, i ) );
            k = i + separator.length();
        }
        list.add( text.substring( k, text.length() ) );

        String[] results = (String[]) list.toArray( new String[list.size()] );

        return results;
    }

    /**
     * Accepts a List, any other Collection (in its iteration order) or an object array, and each
     * branch takes the items as an Object[]. There must be at least as many items as elements.
     * Item i goes to element i's assign, and surplus items are ignored after a warning, e.g. {1,
     * "x", 3} assigned to a two-element record uses 1 and "x".
     */
    public void assign( Object value ) throws IllegalArgumentException
    {
        Object[] list;
        if( value instanceof java.util.List )
        {
            list = ((java.util.List) value).toArray();
        }
        else if( value instanceof java.util.Collection )
        {
            list = (((java.util.Collection) value).toArray());
        }
        else if( value.getClass().isArray() )
        {
            // A primitive array such as int[] passes isArray but fails this cast with
            // ClassCastException.
            list = (Object[]) value;
        }
        else
        {
            String msg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e( TAG, msg );
            throw new IllegalArgumentException( msg );
        }

        if( list.length < mElements.length )
        {
            String msg = "Not enough elements to assing to setting record.";
            SettingsLog.e( SettingRecord_v1.TAG, msg );
            throw new RuntimeException( msg );
        }

        for( int i = 0; i < this.mType.getTypeParameters().length; i++ )
        {
            mElements[i].assign( list[i] );
        }

        if( list.length > mElements.length )
            SettingsLog.w( SettingRecord_v1.TAG, "More than expected elements to assing to setting record." );
    }

    public SettingValue_v1 clone()
    {
        // The new record's constructor already creates fresh elements from the type. They are then
        // replaced by clones of this record's elements, so the copy holds the same values without
        // sharing element objects.
        SettingRecord_v1 newVal = new SettingRecord_v1( this.mType );

        for( int i = 0; i < this.mType.getTypeParameters().length; i++ )
        {
            newVal.mElements[i] = (SimpleSettingValue_v1) mElements[i].clone();
        }

        return newVal;
    }

    /**
     * Chooses the result shape from previousValue first, then from typeParameters[0]. With
     * neither, it returns an Object[] of each element's native value, e.g. a Long and String
     * record gives {5L, "a"}. An existing array is reused when it is long enough and refilled by
     * component type; an existing List is cleared and refilled. Otherwise the target may be a
     * generic array, an array class or a List that is either parameterized or gets its element
     * type from the second parameter.
     */
    @SuppressWarnings("unchecked")
    public Object convert( Object previousValue, Type... typeParameters )
    {
        // If previous value is null and no type to convert to?
        if( previousValue == null && (typeParameters == null || typeParameters.length == 0) )
        {
            Object[] retVal = new Object[mElements.length];
            for( int i = 0; i < mElements.length; i++ )
            {
                retVal[i] = mElements[i].convert( null );
            }
            return retVal;
        }

        if( previousValue != null )
        {
            Class<? extends Object> tClass = previousValue.getClass();
            if( tClass.isArray() )
            {
                Class<?> componentType = (tClass.getComponentType());
                Object[] result = (Object[]) previousValue;
                if( result.length < mElements.length )
                    result = (Object[]) Array.newInstance( componentType, mElements.length );
                Type[] typeParameter;
                if( typeParameters != null && typeParameters.length != 0 )
                {
                    // Puts the array's component type in front of the caller's parameters, so each
                    // element converts to that type while deeper parameters still pass through,
                    // e.g. a String[] target with parameters {X} gives {String.class, X}.
                    typeParameter = new Type[typeParameters.length + 1];
                    typeParameter[0] = componentType;
                    System.arraycopy( typeParameters, 0, typeParameter, 1, typeParameter.length - 1 );
                }
                else
                    typeParameter = new Type[]{componentType};
                for( int i = 0; i < mElements.length; i++ )
                    result[i] = mElements[i].convert( null, typeParameter );
                // When a longer array is reused, e.g. length 5 for a three-element record, slots 3
                // and 4 are set to null so no stale entries remain.
                for( int i = mElements.length; i < result.length; i++ )
                    result[i] = null;
                return result;
            }
            if( previousValue instanceof List )
            {
                List result = (java.util.List) previousValue;
                result.clear();
                for( SimpleSettingValue_v1 e : mElements )
                {
                    result.add( e.convert( null, typeParameters ) );
                }
                return result;
            }
        }

        // Here previousValue was null or of another kind, so typeParameters must hold at least one
        // entry, and the first one sets the shape.
        Type tType = typeParameters[0];
        if( tType instanceof GenericArrayType )
        {
            Type componentType = ((GenericArrayType) tType).getGenericComponentType();
            // Cloning leaves the caller's array intact while slot 0 is swapped for the component
            // type, e.g. List<String>[] hands List<String> to each element.
            Type[] typeParameter = (Type[]) typeParameters.clone();
            typeParameter[0] = componentType;
            // A generic array's component is never a Class; use its raw class, else Object.
            Class<?> componentClass = componentType instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) componentType).getRawType() : Object.class;
            Object[] result = (Object[]) Array.newInstance( componentClass, mElements.length );
            for( int i = 0; i < mElements.length; i++ )
                result[i] = mElements[i].convert( null, typeParameter );
            return result;
        }
        // A parameterized type such as List<Long> is reduced to its raw class for the array and
        // List checks below.
        Class<?> tClass = (Class<?>) (tType instanceof ParameterizedType ? ((ParameterizedType) tType).getRawType() : tType);
        if( tClass.isArray() )
        {
            Class<?> componentType = tClass.getComponentType();
            Type[] typeParameter = (Type[]) typeParameters.clone();
            typeParameter[0] = componentType;
            Object[] result = (Object[]) Array.newInstance( componentType, mElements.length );
            for( int i = 0; i < mElements.length; i++ )
                result[i] = mElements[i].convert( null, typeParameter );
            return result;
        }
        if( List.class.isAssignableFrom( tClass ) )
        {
            if( tType instanceof ParameterizedType )
            {
                // The list's type argument becomes each element's target type, e.g. List<String>
                // converts every element to String.
                Type type = ((ParameterizedType) tType).getActualTypeArguments()[0];
                Type[] typeParameter = (Type[]) typeParameters.clone();
                typeParameter[0] = type;
                List result = new ArrayList();
                for( int i = 0; i < mElements.length; i++ )
                    result.add( mElements[i].convert( null, typeParameter ) );
                return result;
            }
            // For a raw List class, the element type comes from the following parameters:
            // {List.class, Integer.class} converts each element with {Integer.class}. A raw List
            // with no further parameters falls through to the error.
            if( typeParameters.length > 1 )
            {
                Type[] copyOfRange = new Type[typeParameters.length - 1];
                System.arraycopy( typeParameters, 1, copyOfRange, 0, typeParameters.length - 1 );
                List result = new ArrayList();
                for( int i = 0; i < mElements.length; i++ )
                    result.add( mElements[i].convert( null, copyOfRange ) );
                return result;
            }
        }

        String msg = "Can not convert " + this.getClass().getName() + " to " + tClass.getName() + ".";
        SettingsLog.e( TAG, msg );
        throw new RuntimeException( msg );
    }

    @SuppressWarnings("unused")
    public void deserialize( String[] value )
    {
        if( value == null || value.length == 0 )
        {
            SettingsLog.e( TAG, "deserialize(String[] value) - Value can not be null or empty." );
            throw new IllegalArgumentException( "Value can not be null or empty" );
        }

        // Only the first line is used. The split happens before decoding, so escaped separators
        // inside fields are not split on.
        String[] lineValues = splitOnSeparator( value[0], sSeparator );

        // Too few fields fail before any element changes, so a short line leaves the record
        // untouched. A parse failure in element i still leaves the elements before it updated.
        // Extra fields are tolerated with a warning.
        if( lineValues.length < this.mType.getTypeParameters().length )
        {
            String msg = "Not enough elements to assing to setting record.";
            SettingsLog.e( SettingRecord_v1.TAG, msg );
            throw new RuntimeException( msg );
        }

        for( int i = 0; i < this.mType.getTypeParameters().length; i++ )
        {
            String decoded = SettingsStringEncoder_v1.decodeSeparator( lineValues[i], sSeparator, sReplacementPrefix );
            mElements[i].deserializeSimple( decoded );
        }

        if( lineValues.length > this.mType.getTypeParameters().length )
            SettingsLog.w( SettingRecord_v1.TAG, "More than expected elements to assing to setting record." );

        if( value.length > 1 )
            SettingsLog.w( SettingRecord_v1.TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize." );
    }

    public void deserializeSimple( String value )
    {
        deserialize( new String[]{value} );
    }

    public boolean equals( SettingValue_v1 otherValue )
    {
        // Unlike the simple types, a record also requires an equal type descriptor, then compares
        // elements pairwise through each element's equals.
        if( otherValue instanceof SettingRecord_v1 )
        {
            SettingRecord_v1 thisVal = this;
            SettingRecord_v1 otherVal = (SettingRecord_v1) otherValue;

            if( !this.mType.equals( otherVal.getType() ) )
                return false;

            if( thisVal.mElements == null || otherVal.mElements == null )
                return thisVal.mElements == otherVal.mElements;
            else
            {
                // The loop walks this record's element count and relies on the type check above
                // for the other record to have as many elements.
                for( int i = 0; i < thisVal.mElements.length; i++ )
                {
                    if( thisVal.mElements[i] == null )
                    {
                        if( otherVal.mElements[i] != null )
                            return false;
                    }
                    else
                    {
                        if( !thisVal.mElements[i].equals( otherVal.mElements[i] ) )
                            return false;
                    }
                }
            }

            return true;
        }
        else
            return false;
    }

    public AbstractSettingValue newSettingValue()
    {
        // Records have no mapping to the current settings model, so both overloads always throw.
        throw new RuntimeException( "SettingRecord conversion not supported" );
    }

    public AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        throw new RuntimeException( "SettingRecord conversion not supported" );
    }

    public String[] serialize()
    {
        // Joins the escaped element texts with the separator: elements serializing to "x" and "7"
        // give {"x|7"}, and a record with no elements gives {""}. Escaping each text first makes
        // deserialize split at the same places.
        StringBuilder sb = new StringBuilder();

        for( int i = 0; i < mElements.length; i++ )
        {
            if( i != 0 )
                sb.append( sSeparator );

            sb.append( SettingsStringEncoder_v1.encodeSeparator( mElements[i].serializeSimple(), sSeparator, sReplacementPrefix ) );
        }

        return new String[]{sb.toString()};
    }

    public String serializeSimple()
    {
        return serialize()[0];
    }

}
