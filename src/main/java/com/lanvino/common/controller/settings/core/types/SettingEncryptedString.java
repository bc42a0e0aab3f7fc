/*
 * Extends SettingString so the value is kept as plain text in memory but encrypted whenever it is
 * written. String serialization encrypts and then quotes, and JSON writing stores the encrypted
 * text. Both deserialize paths reverse this by unquoting where needed and decrypting. A null value
 * round-trips as "null" or JSON null. A lenient JsonReader takes the stored text without
 * decrypting it.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.SettingsStringEncoder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SettingEncryptedString extends SettingString{
	private final static String TAG = "SettingEncryptedString";
	
	// ================================================================================================================//
	// ========================================== Constructors & initialization
	// =======================================//
	// ================================================================================================================//
	
	public SettingEncryptedString(SettingType type) {
		super( type );
	}
	
	
	// ================================================================================================================//
	// ========================================== Methods
	// ================================//
	// ================================================================================================================//
	
	
	@Override
	public AbstractSettingValue clone() {
		SettingEncryptedString stringValue = new SettingEncryptedString( mType );
		// The clone receives the plain, decrypted value.
		stringValue.setValue( getValue() );
		return stringValue;
	}
	
	@Override
	public void deserialize(JsonReader reader) {
		try{
			String temp;
			if( reader.peek() == JsonToken.NULL ){
				reader.nextNull();
				temp = null;
			} else {
				temp = reader.nextString();
			}
			// A strict reader decrypts the text read, and a JSON null stays null without reaching
			// decrypt.
			setValue( (temp != null) ? ((reader.isLenient()) ? temp : SettingsStringEncoder.decrypt(temp)) : null ); // If lenient, use as is.
		} catch( IOException e ){
			SettingsLog.e(TAG, "deserialize - IOException: " + e );
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void deserialize(String value) {
		if( value == null ){
			String msg = "deserialize(String[] value) - Value can not be null.";
			SettingsLog.e(TAG, msg );
			throw new IllegalArgumentException("Value can not be null");
		}
		// Only the unquoted literal null means a null setting; the quoted text "\"null\"" is
		// unquoted and decrypted like any other value.
		if( value.equals("null")) {
			setValue( null );
			
		} else {
			String unquoted;
			try{
				// A string that is not valid quoted JSON is reported as an
				// IllegalArgumentException, not as a Gson exception.
				unquoted = SettingsJsonEncoder.unquote(value);
			} catch( JsonSyntaxException e ){
				String msg = "deserialize(String value) - Invalid string format: " + value + ". Json exception: " + e;
				SettingsLog.e(TAG, msg );
				throw new IllegalArgumentException("Invalid string format: " + value);
			}
			
			// Decrypting after unquoting undoes serialize(), which encrypts first and then quotes.
			setValue( SettingsStringEncoder.decrypt(unquoted) );
		}
	}	

	@Override
	public String serialize(){
		if( getValue() == null ){ // Setting is assigned to the null value. 
			return "null";
		}
		// Encrypts first, then quotes, so the stored form is a JSON string literal holding
		// ciphertext.
		return SettingsJsonEncoder.quote( SettingsStringEncoder.encrypt(getValue()));
	}
	
	@Override
	public void serialize(JsonWriter jsWriter) {
		try{
			if( getValue() == null ){ // Setting is assigned to the null value. 
				// A null value is left to SettingString's writer.
				super.serialize(jsWriter);
				
			} else {
				jsWriter.value(SettingsStringEncoder.encrypt(getValue()));
			}
		} catch( IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
}
