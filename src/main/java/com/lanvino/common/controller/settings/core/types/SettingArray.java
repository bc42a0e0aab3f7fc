/*
 * Holds a setting whose value is an array of element settings, each made by the single type
 * parameter of its SettingType. Values come in through assign (from a List, other Collection,
 * object array, or a Map when the elements are KVP) or from a JSON array in deserialize. They go
 * out through convert (to Object[], typed arrays, Lists or Maps) or serialize. A null element
 * array stands for a setting assigned null, distinct from an empty array. When the element type is
 * KVP, maps are handled as arrays of key/value pairs and equality ignores pair order.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingArray extends AbstractSettingValue{
	private final static String TAG = "SettingArray";
	/**
	 * Null means the setting is assigned null: it serializes as JSON null and converts to null. An
	 * empty array instead serializes as [].
	 */
	private AbstractSettingValue[] mElements;
	
	
	// ================================================================================================================//
	// ========================================== Constructors & initialization
	// =======================================//
	// ================================================================================================================//
	
	public SettingArray(SettingType type) {
		super( type );
	}
	
	@Override
	public void assign( Object value ) throws IllegalArgumentException {
		// Null clears the elements instead of making an empty array.
		if( value == null ){
			mElements = null;
			return;
		}

		// Make the list objects[]
		Object[] objects = null;
		if( value instanceof List ) {
			objects = ((List<?>)value).toArray();
			
		} else if( value instanceof Collection ) {
			objects = ((Collection<?>)value).toArray();

		} else if( value.getClass().isArray()) {
			// Only arrays of reference types pass this cast; a primitive array such as int[]
			// throws ClassCastException here.
			objects = (Object[])value;
		
		} else if( value instanceof Map && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
			Map<?, ?> map = (Map<?, ?>)value;
			Object[] keys = map.keySet().toArray();
			objects = new Object[keys.length];
			for( int i = 0; i < keys.length; i++ ){
				objects[i] = new KeyValuePair<Object,Object>( keys[i], map.get( keys[i] ));
			}
			
		} else {
			String msg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
			SettingsLog.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}
		
		// Make the array of setting values from the list of objects
		mElements = new AbstractSettingValue[ objects.length ];
		for( int i = 0 ; i < objects.length ; i++ ){
			// Each element gets a fresh instance from the type parameter, and that instance's
			// assign does the per-element conversion.
			mElements[i] = mType.getSettingTypeParameters()[0].getInstance();
			mElements[i].assign( objects[i] );
		}		
	}

	@Override
	public AbstractSettingValue clone() {
		SettingArray arrayValue = new SettingArray( mType );
		
		if( mElements != null ){
			arrayValue.mElements = new AbstractSettingValue[mElements.length];
			for( int i = 0; i < mElements.length; i++ ){
				// Elements are cloned one by one, so changing an element of the clone leaves this
				// setting's elements untouched.
				arrayValue.mElements[i] = mElements[i].clone();		
			}
		} else {
			arrayValue.mElements = null;
		}
		return arrayValue;
	}
	
	@Override
	public Object convert( Object newInstance, Type ... parentParams ){
		if( mElements == null  ){
			return null;
		}
		
		// With neither a target nor type hints, each element converts to its own default form,
		// giving a plain Object[].
		if( newInstance == null && (parentParams == null || parentParams.length == 0)){
			Object[] array = new Object[mElements.length];
			for( int i = 0; i < mElements.length; i++ ){
				array[i] = mElements[i].convert(null);
			}
			return array;
		}
		
		// Object passed. Try to convert elements to Object[]
		if( newInstance != null ){
			Class<?> objectClass = newInstance.getClass();
			
			// All arrays are delivered as Object[].
			if( objectClass.isArray() ){
				Class<?> arrayElementClass = objectClass.getComponentType();
				// A target that is too short is replaced by a new array with the same component
				// type. A longer one is kept and its tail is nulled below; for example, a target
				// of length 5 with 3 elements gets indices 3 and 4 set to null.
				if( ((Object[])newInstance).length < mElements.length ){
					newInstance = Array.newInstance(arrayElementClass, mElements.length);
				}
				Object[] newArray = (Object[])newInstance;
				Type[] elementParams;
				// Each element receives the array's component class in slot 0, followed by any
				// caller hints.
				if( parentParams == null || parentParams.length == 0){
					elementParams = new Type[]{arrayElementClass};
				} else {
					elementParams = new Type[parentParams.length + 1];
					elementParams[0] = arrayElementClass;
					System.arraycopy(parentParams, 0, elementParams, 1, elementParams.length - 1);
				}
				for( int i = 0; i < mElements.length; i++ ){
					newArray[i] = mElements[i].convert(null, elementParams);
				}
				for( int i = mElements.length; i < newArray.length; i++ ){					
					newArray[i] = null;
				}
				return newArray;
			}
		
			// Try to convert to List
			if( newInstance instanceof List ){
				// The caller's list is cleared and refilled in place, and the elements get the
				// caller's hints unchanged.
				List<Object> newList = (List<Object>)newInstance;
				newList.clear();
				for( AbstractSettingValue element : mElements ){
					newList.add(element.convert(null, parentParams));
				}
				return newList;
			}
			
			// Try to convert to Map
			if( newInstance instanceof Map && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP) {
				Map<Object,Object> newMap = (Map<Object,Object>)newInstance;
				newMap.clear();
			
				Type[] elementParams;
				if( parentParams == null || parentParams.length == 0){
					// Without caller hints, each pair is told to convert to KeyValuePair with
					// Object key and value types; a duplicate key keeps the later pair's value.
					elementParams = new Type[]{KeyValuePair.class, Object.class, Object.class};
				} else {
					elementParams = new Type[parentParams.length + 1];
					elementParams[0] = KeyValuePair.class;
					System.arraycopy(parentParams, 0, elementParams, 1, elementParams.length - 1);
				}

				for( AbstractSettingValue mElement : mElements ){
					KeyValuePair<Object,Object> kvp = (KeyValuePair<Object,Object>)mElement.convert(null, elementParams);
					newMap.put(kvp.getKey(), kvp.getValue());
				}
				return newMap;
			}
		}
	
		// Class passed. If it is array, list or map make the new object.
		Class<?> clazz = rawClassOf(parentParams[0]);
		
		// Handles a generic array type such as List<String>[]: the elements get List<String> in
		// slot 0, and the array is built with the raw List class. A component that is not
		// parameterized gives an Object[] array.
		if( parentParams[0] instanceof GenericArrayType ){
			GenericArrayType genericArrayType = (GenericArrayType)parentParams[0];
			Type arrayElementType = genericArrayType.getGenericComponentType();
			Class<?> arrayElementClass = arrayElementType instanceof ParameterizedType ? rawClassOf(arrayElementType) : Object.class;
			Object[] array = (Object[])Array.newInstance(arrayElementClass, mElements.length);
			Type[] elementParams = parentParams.clone();
			elementParams[0] = arrayElementType;
			
			for( int i = 0; i < mElements.length; i++ ){
				array[i] = mElements[i].convert(null, elementParams);
			}
			return array;
		
		} else if( clazz.isArray() ){
			Class<?> arrayElementClass = clazz.getComponentType();
			Type[] elementParams = parentParams.clone();
			elementParams[0] = arrayElementClass;
			Object[] array = (Object[])Array.newInstance(arrayElementClass, mElements.length);

			for( int i = 0; i < mElements.length; i++ ){
				array[i] = mElements[i].convert(null, elementParams);
			}
			return array;
		
		} else if( List.class.isAssignableFrom(clazz)) {
			// For List<T>, slot 0 is replaced by T. For a raw List, the hints after slot 0
			// describe the elements, so [List.class, String.class] gives elements [String.class].
			// A lone raw List class falls through to the error below.
			if( parentParams[0] instanceof ParameterizedType ){
				ParameterizedType parametrizedType = (ParameterizedType)parentParams[0];
				Type listElementType = parametrizedType.getActualTypeArguments()[0];
				Type[] elementTypeParams = parentParams.clone();
				elementTypeParams[0] = listElementType;
				List<Object> list = new ArrayList<Object>();
				for( AbstractSettingValue element : mElements ){
					list.add(element.convert(null, elementTypeParams));
				}
				return list;
			} else {
				if( parentParams.length > 1 ){
					Type[] elementParams = new Type[parentParams.length - 1];
					System.arraycopy(parentParams, 1, elementParams, 0, parentParams.length - 1);
					List<Object> list = new ArrayList<Object>();
					for( AbstractSettingValue element : mElements ){
						list.add(element.convert(null, elementParams));
					}
					return list;
				}
			}
		} else if( Map.class.isAssignableFrom(clazz) && mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP){
			Type[] elementTypeParams = parentParams.clone();
			elementTypeParams[0] = KeyValuePair.class;
			
			Map<Object,Object> newMap = new HashMap<Object,Object>();
			for( AbstractSettingValue mElement : mElements ){
				if( mElement != null ){
					KeyValuePair<Object,Object> kvp = (KeyValuePair<Object,Object>)mElement.convert(null, elementTypeParams);
					newMap.put(kvp.getKey(), kvp.getValue());
				}
			}
			return newMap;
		}
		
		String msg = "Can not convert " + getClass().getName() + " to " + clazz.getName() + ".";
		SettingsLog.e(TAG, msg );
		throw new RuntimeException(msg);
	}

	/**
	 * Reduces a Type to a Class: a parameterized type gives its raw class, and any generic array
	 * gives Object[].class. Any other kind of Type must be a Class, or the cast throws
	 * ClassCastException.
	 */
	private static Class<?> rawClassOf( Type type ){
		if( type instanceof ParameterizedType ){
			return (Class<?>)((ParameterizedType)type).getRawType();
		}
		if( type instanceof GenericArrayType ){
			return Object[].class;
		}
		return (Class<?>)type;
	}

	@Override
	public void deserialize(JsonReader reader) {
		try{
			// The null token must be consumed so that the reader advances past this value.
			if( reader.peek() == JsonToken.NULL ){
				mElements = null;
				reader.nextNull();
			} else {			
				// A list collects the elements first, because the count is known only once
				// endArray is reached.
				ArrayList<AbstractSettingValue> list = new ArrayList<AbstractSettingValue>();
				reader.beginArray();
				while( reader.hasNext() ){
					AbstractSettingValue item = mType.getSettingTypeParameters()[0].getInstance();
					item.deserialize(reader);
					list.add(item);
				}
				reader.endArray();
				mElements = list.toArray(new AbstractSettingValue[list.size()]);
			}
			
		} catch( IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			// The IOException is rethrown unchecked, because the overridden signature declares
			// none.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public boolean equals(AbstractSettingValue value) {
		if( ! (value instanceof SettingArray) ){
			return false;
		}
		SettingArray arrayValue = (SettingArray)value;
		// The setting types must match before any elements are compared.
		if( !mType.equals( arrayValue.getType() ) ) return false;

		if( mElements == null || arrayValue.mElements == null ){
			return mElements == arrayValue.mElements; // Equal only if both are null
		}
		
		if( mElements.length != arrayValue.mElements.length ) return false;
		
		// Map compare
		if( mType.getSettingTypeParameters()[0].getBaseType() == SettingType.EBaseType.KVP ) {
			Map<Object, AbstractSettingValue> thisMap = new HashMap<Object, AbstractSettingValue>();
			for( int i = 0; i < mElements.length; i++ ){
				SettingKeyValuePair keyValueElement = (SettingKeyValuePair)mElements[i];
				thisMap.put(keyValueElement.getKey().convert(null), keyValueElement.getValue());
			}
			for( int i = 0; i < arrayValue.mElements.length; i++ ){
				SettingKeyValuePair keyValueElement = (SettingKeyValuePair)arrayValue.mElements[i];
				AbstractSettingValue thisValue = thisMap.get(keyValueElement.getKey().convert(null));
				if( thisValue == null || ! thisValue.equals(keyValueElement.getValue())){
					return false;
				}
			}
			return true;
			
		} else {
			// List compare
			for( int i = 0; i < mElements.length; i++ ){
				if( mElements[i] == null ){
					if( arrayValue.mElements[i] != null ) return false;
				} else {
					if( ! mElements[i].equals(arrayValue.mElements[i])) return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * Returns the internal array itself, so changes made through it alter this setting.
	 */
	public AbstractSettingValue[] getElements(){
		return mElements;
	}
	
	@Override
	public void serialize(JsonWriter jsWriter) {
		try{
			if( mElements == null ){
				jsWriter.nullValue();
			} else {
				jsWriter.beginArray();
				for( AbstractSettingValue element : mElements ){
					element.serialize(jsWriter);
				}
				jsWriter.endArray();
			}
			
		} catch( IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stores the given array as is, without checking that the elements match the type parameter.
	 */
	public void setElements( AbstractSettingValue[] value){
		mElements = value;
	}
	
	@Override
	public String toString(){
		String result = "";
		// Returns an empty string both for null and for an empty array; otherwise the elements are
		// joined with ", ", as in "1, 2, 3".
		if( mElements == null || mElements.length == 0 ){
			return result;
		}
		
		for(AbstractSettingValue value : mElements ){
			result += value.toString() + ", ";
		} 
		result = result.substring(0, result.length() - 2); // Remove the last ", "
		return result;
	}
}
