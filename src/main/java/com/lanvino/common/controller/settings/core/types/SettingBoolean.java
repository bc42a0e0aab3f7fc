/*
 * Holds a nullable Boolean setting that starts as false. assign accepts Booleans, Strings (parsed
 * through a boolean Variant) and Variants. convert yields a Boolean, a Variant or a String, and
 * serialization uses "true", "false" or "null". Null is a real state that survives cloning, JSON
 * and string round trips.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingBoolean extends AbstractSettingValue{
	private final static String TAG = "SettingBoolean";
	public final static String TRUE_STR = "true";
	public final static String FALSE_STR = "false";
	
	/**
	 * Null means the setting is assigned null, and it reads back as "null" and as JSON null.
	 */
	private Boolean mValue;
	
	// ================================================================================================================//
	// ========================================== Constructors & initialization
	// =======================================//
	// ================================================================================================================//
	
	public SettingBoolean(SettingType type) {
		super( type );
		mValue = false;
	}
	
	@Override
	public void assign( Object value ) throws IllegalArgumentException {
		if( value == null ){
			mValue = null;
			
		} else if( value instanceof Boolean ){
			mValue = (Boolean)value;
			
		} else if( value instanceof String ){
			// The string is parsed as a boolean Variant; a string it rejects causes an
			// IllegalArgumentException instead of a default.
			Variant var = new Variant( Variant.EVariantType.eBoolean, (String)value );
			if( var.isValid() ){
				mValue = var.getBoolean();
			} else {
				String msg = "Can not assign string '" + value + "' to the " + getClass().getName() + ".";
				SettingsLog.e(TAG, msg);
				throw new IllegalArgumentException(msg);
			}
			
		} else if( value instanceof Variant ){
			mValue = ((Variant)value).getBoolean();
		
		} else {
			String msg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
			SettingsLog.e(TAG, msg);
			throw new IllegalArgumentException(msg);
		}
	}

	@Override
	public AbstractSettingValue clone() {
		SettingBoolean boolValue = new SettingBoolean( mType );
		boolValue.setValue(mValue);
		return boolValue;
	}

	@Override
	public Object convert(Object newInstance, Type ... parentParams ){
		
		// With no target and no hints, the raw Boolean is returned, which may be null.
		if( newInstance == null && (parentParams == null || parentParams.length == 0)){
			return mValue;
		}
		
		// A Variant target is the caller's default, so a null value leaves it as it is.
		if( newInstance instanceof Variant ){
			if( mValue != null ){
				((Variant)newInstance).set(mValue.booleanValue());
			}
			return newInstance;
		}
		
		// The hint must be a Class, and only Boolean, Variant and String are supported. String
		// goes through serialize(), giving "true", "false" or "null".
		Class<?> clazz = (Class<?>)parentParams[0];
		if( clazz.equals(Boolean.class)){
			return mValue;
		
		} else if( clazz.equals(Variant.class)){
			return (mValue != null) ? new Variant(mValue.booleanValue()) : null;
		
		} else if( clazz.equals(String.class)){
			return serialize();
			
		}

		String msg = "Can not convert " + getClass().getName() + " to " + clazz.getName() + ".";
		SettingsLog.e(TAG, msg );
		throw new RuntimeException(msg);
	}
	
	@Override
	public void deserialize(JsonReader reader) {
		try{
			if( reader.peek() == JsonToken.NULL ){
				mValue = null;
				reader.nextNull();
			} else {			
				// Gson throws IllegalStateException if the next token is not a boolean.
				mValue = reader.nextBoolean();
			}
		} catch( IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void deserialize(String value) {
		// Only the first character is examined, so "tru" gives true and "nope" gives null. An
		// empty string throws StringIndexOutOfBoundsException.
		switch( value.charAt(0)){
		case 't':
			mValue = true;
			break;
			
		case 'f':
			mValue = false;
			break;
			
		case 'n':
			mValue = null;
			break;
			
		default:
			String msg = "deserialize(String value) - Invalid value: " + value + "Value can be only \"true\", \"false\" or \"null\".";
			SettingsLog.e(TAG, msg );
			throw new IllegalArgumentException(msg);
		}
	}
	
	@Override
	public boolean equals(AbstractSettingValue value) {
		if( ! (value instanceof SettingBoolean) ){
			return false;
		}
		SettingBoolean boolValue = (SettingBoolean)value;
		// A null value equals only another null value.
		if( mValue == null ){
			return boolValue.mValue == null;
		}
		return mValue.equals(boolValue.mValue);
	}
	
	public Boolean getValue(){
		return mValue;
	}
	

	public boolean getValue(boolean defaultValue){
		// Returns the caller's default only when the value is null.
		return (mValue != null) ? mValue.booleanValue() : defaultValue;
	}
	
	@Override
	public String serialize() {
		if( mValue == null ){
			return "null";
		}
		return mValue ? TRUE_STR : FALSE_STR;
	}
	@Override
	public void serialize(JsonWriter jsWriter) {
		try{
			// Gson's value(Boolean) writes JSON null for a null Boolean.
			jsWriter.value(mValue);
		} catch( IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
	
	public void setValue( Boolean value){
		mValue = value;
	}

	
	@Override
	public String toString(){
		// Null prints as an empty string, not as "null".
		return (mValue != null) ? mValue.toString() : "";
	}
}
