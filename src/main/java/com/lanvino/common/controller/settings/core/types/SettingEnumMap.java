/*
 * Holds a setting that maps the constants of an enum to nested setting values, or null when unset.
 * Each value is a fresh instance made from the value SettingType, and every conversion and
 * serialization of a value is delegated to it. Keys are resolved through a lookup from name to
 * constant, which is cached on the shared SettingType. assign accepts a Map keyed either by
 * constants or by names. The JSON form is an object keyed by constant names. convert either builds
 * a new EnumMap or clears and refills a map supplied by the caller.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SettingEnumMap extends AbstractSettingValue
{
    private static final String TAG = "SettingEnumMap";

    /**
     * The key enum comes from the first Java type parameter, and each value's type comes from the
     * first setting type parameter.
     */
    private Class<? extends Enum<?>>        mKeyType;
    private SettingType                     mValueType;
    /**
     * Always an EnumMap when not null, so iteration follows the order in which the constants are
     * declared.
     */
    private Map<Enum<?>, AbstractSettingValue>  mMap;
    private Map<String, Enum<?>>            mEnumConstants;
    
    public SettingEnumMap(SettingType type)
    {
        super(type);
        
        mKeyType    =(Class<? extends Enum<?>>)mType.getJavaTypeParameters()[0];
        mValueType  =mType.getSettingTypeParameters()[0];

        // The lookup is built once per SettingType and reused by later instances. It is keyed by
        // the exact name(), so matching is case-sensitive, unlike SettingEnum.
        if ( type.getData() ==null )
        {
            Enum<?>[]   enums   =((Class<Enum<?>>)mKeyType).getEnumConstants();
            
            mEnumConstants  =new HashMap<String, Enum<?>>();
            for ( Enum<?> item : enums )
            {
                mEnumConstants.put(item.name(), item);
            }
            type.setData(mEnumConstants);
        }
        else
        {
            mEnumConstants  =(Map<String, Enum<?>>)type.getData();
        }
    }

    @Override
    public void assign(Object src)
    {
        if ( src ==null )
        {
            mMap    =null;
            return;
        }
        
        if ( !(src instanceof Map) )
        {
            String msg  ="Can not assign " + src.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
        
        // Any earlier contents are replaced, and an empty source map yields an empty map rather
        // than null.
        mMap    =new EnumMap(mKeyType);

        Map<?, ?>   tmp =(Map<?, ?>)src;
        
        if ( tmp.isEmpty() )
            return;
        
        // Only the first entry's key decides whether keys are treated as constants or as names, so
        // all keys in the source are expected to be of one kind.
        if ( mKeyType.isAssignableFrom(tmp.entrySet().iterator().next().getKey().getClass()) )
        {
            for (Map.Entry<?, ?> item: tmp.entrySet())
            {
                // Each source value is converted by assigning it to a fresh instance of the value
                // type.
                AbstractSettingValue value  =mValueType.getInstance();
                value.assign(item.getValue());
                mMap.put((Enum<?>)item.getKey(), value);
            }
        }
        else
        {
            for (Map.Entry<?, ?> item: tmp.entrySet())
            {
                // The key's toString() must equal a constant name exactly. An unknown name throws
                // IllegalArgumentException, and mMap keeps the entries already added.
                Enum<?> key =mEnumConstants.get(item.getKey().toString());
                if ( key ==null )
                {
                    SettingsLog.e(TAG, "assign - Invalid " + mKeyType.getName() + " value: " + item.getKey().toString());
                    String msg  ="Can not assign string \"" + src.toString() + "\" to the " + mType.getTypeId() + ".";
                    SettingsLog.e(TAG, msg);
                    throw new IllegalArgumentException(msg);
                }
                
                AbstractSettingValue value  =mValueType.getInstance();
                value.assign(item.getValue());
                mMap.put(key, value);
            }
        }
    }

    @Override
    public AbstractSettingValue clone()
    {
        SettingEnumMap  sem =new SettingEnumMap(mType);
        
        if ( mMap ==null )
        {
            sem.mMap    =null;
        }
        else
        {
            // Makes a deep copy: each value is cloned, while the keys, which are enum constants,
            // are shared.
            sem.mMap    =new EnumMap(mKeyType);
            for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                sem.mMap.put(item.getKey(), item.getValue().clone());
        }
        return  sem;
    }

    @Override
    public Object convert(Object dst, Type... dstParamTypes)
    {
        if ( mMap ==null )
            return  null;
        
        if ( dst ==null && (dstParamTypes ==null || dstParamTypes.length ==0) )
        {
            // With no destination and no type hints, each value gets its own default conversion.
            Map res =new EnumMap(mKeyType);
            for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                res.put(item.getKey(), item.getValue().convert(null));
            return res;
        }
        else if ( dst !=null )
        {
            // The caller's map is cleared and then refilled, so it is also the return value. An
            // EnumMap keeps the constants as keys.
            if ( dst instanceof EnumMap )
            {
                EnumMap map =(EnumMap)dst;
                map.clear();
                for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                    map.put(item.getKey(), item.getValue().convert(null, dstParamTypes));
                return map;
            }
            else if ( dst instanceof HashMap )
            {
                // A HashMap gets the key's toString() as its key instead of the constant.
                HashMap map =(HashMap)dst;
                map.clear();
                for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                    map.put(item.getKey().toString(), item.getValue().convert(dstParamTypes));
                return map;
            }
            else if ( dst instanceof Map )
            {
                Map map =(Map)dst;
                map.clear();
                for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                    map.put(item.getKey(), item.getValue().convert(dstParamTypes));
                return map;
            }
        }

        // Reached when dst is null but type hints were given, or when dst is not a Map. The first
        // hint must be a class assignable to Map.
        if ( !Map.class.isAssignableFrom((Class<?>)dstParamTypes[0]) )
        {
            String msg  ="Can not convert " + getClass().getName() + " to " + ((Class<?>)dstParamTypes[0]).getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new RuntimeException(msg);
        }

        Map res =new EnumMap(mKeyType);
        // Hints after the first two are passed on to each value. For hints {A, B, C}, each value
        // is converted with {C}.
        if ( dstParamTypes.length > 2 )
        {
            Type[] tmp  =new Type[dstParamTypes.length - 2];
            System.arraycopy(dstParamTypes, 2, tmp, 0, dstParamTypes.length - 2);
            
            for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                res.put(item.getKey(), item.getValue().convert(null, tmp));
        }
        else
        {
            for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                res.put(item.getKey(), item.getValue().convert(null));
        }
        return res;
    }

    @Override
    public void deserialize(JsonReader in)
    {
        try
        {
            // A JSON null clears the map. Otherwise the input must be an object whose member names
            // are exact constant names.
            if ( in.peek() ==JsonToken.NULL )
            {
                mMap        =null;
                in.nextNull();
            }
            else
            {
                mMap        =new EnumMap(mKeyType);
                
                in.beginObject();
                while ( in.hasNext() )
                {
                    Enum<?> key =mEnumConstants.get(in.nextName());
                    if ( key !=null )
                    {
                        AbstractSettingValue    value   =mValueType.getInstance();
                        value.deserialize(in);
                        
                        mMap.put(key, value);
                    }
                    else
                    {
                        // Members with unknown names are skipped whole, which keeps the reader in
                        // step for the next name.
                        in.skipValue();
                    }
                }
                in.endObject();
            }
        }
        catch (IOException e)
        {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(AbstractSettingValue value)
    {
        if ( !(value instanceof SettingEnumMap) )
            return  false;
        
        SettingEnumMap  tmp =(SettingEnumMap)value;
        if ( !mType.equals(tmp.getType()) )
            return  false;

        // If either map is null, the two are equal only when both are null.
        if ( mMap ==null || tmp.mMap ==null )
            return  mMap ==tmp.mMap;

        if ( mMap.size() !=tmp.mMap.size() )
            return  false;

        for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
        {
            AbstractSettingValue t  =tmp.mMap.get(item.getKey());
            // A key missing from the other map counts as a difference. Values present on both
            // sides are compared with their own equals.
            if ( (t ==null && item.getValue() !=null) || (t !=null && !t.equals(item.getValue())) )
                return false;
        }
        return  true;
    }

    /**
     * Returns the shared lookup itself, so a change to it affects every instance of this
     * SettingType.
     */
    public Map<String, Enum<?>> getEnumConstants()
    {
        return mEnumConstants;
    }

    public Class<? extends Enum<?>> getKeyType()
    {
        return mKeyType;
    }

    public Map<Enum<?>, AbstractSettingValue> getMap()
    {
        // Returns the internal map itself rather than a copy, so changes to it change this
        // setting.
        return mMap;
    }

    public SettingType getValueType()
    {
        return mValueType;
    }

    @Override
    public void serialize(JsonWriter out)
    {
        try
        {
            if ( mMap ==null )
            {
                out.nullValue();
            }
            else
            {
                out.beginObject();
                for (Map.Entry<Enum<?>, AbstractSettingValue> item: mMap.entrySet())
                {
                    // Writes name(), the same key that deserialize looks up, so the output reads
                    // back.
                    out.name(item.getKey().name());
                    item.getValue().serialize(out);
                }
                out.endObject();
            }
        }
        catch (IOException e)
        {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }
}
