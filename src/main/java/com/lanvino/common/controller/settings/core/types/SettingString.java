/*
 * Holds a nullable string setting. assign() takes a String, a Variant's string or an enum
 * constant's name, and convert() turns the text back into a String, a Variant or the enum constant
 * with that exact name. JSON reading and writing use string or null tokens, while the text forms
 * go through SettingsJsonEncoder's quote and unquote, with the bare literal null standing for no
 * value.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingString extends AbstractSettingValue {
	
	private final static String TAG = "SettingString";

	/**
	 * A new setting starts as the empty string, not null.
	 */
	private String mValue = "";
	
	public SettingString(SettingType type) {
		super(type);
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if (value == null) {
			mValue = null;
		} else if (value instanceof String) {
			mValue = (String)value;
		} else if (value instanceof Variant) {
			mValue = ((Variant)value).getString();
		} else if (value.getClass().isEnum()) {
			// Enum constants are stored by name(), which convert() later matches when asked for
			// that enum class.
			mValue = ((Enum<?>)value).name();
		} else {
			String error = "Can not assign " + value.getClass().getName() + " to the " + SettingString.this.getClass().getName() + ".";
			SettingsLog.e(TAG, error);
			throw new IllegalArgumentException(error);
		}
	}

	@Override
	public AbstractSettingValue clone() {
		SettingString ss = new SettingString(mType);
		ss.setValue(mValue);
		return ss;
	}

	@Override
	public Object convert(Object object, Type... parameterTypes) {
		// An unset value converts to null for every target, and a Variant target is then left
		// unchanged.
		if (mValue == null) {
			return null;
		}
		if (object instanceof Variant) {
			((Variant)object).set(mValue);
			return object;
		}
		if (parameterTypes != null && parameterTypes.length != 0) {
			Class<?> dstClass = (Class<?>) parameterTypes[0];
			if (dstClass.equals(String.class)) {
				return mValue;
			} else if (dstClass.equals(Variant.class)) {
				return new Variant(mValue);
			} else if (dstClass.isEnum()) {
				// Lookup is by exact, case-sensitive name: with the value "RED" an enum with a
				// constant RED returns it, while "red" fails with an error.
				for (Object enumConstant : (Object[])dstClass.getEnumConstants()) {
					Enum<?> enumValue = (Enum<?>) enumConstant;
					if (enumValue.name().equals(mValue)) {
						return enumValue;
					}
				}
				String error = "Could not find enum constant in \"" + dstClass.getName() + "\" that represent string \"" + mValue + "\"";
				SettingsLog.e(TAG, error);
				throw new RuntimeException(error);
			}
			String error = "Can not convert " + SettingString.this.getClass().getName() + " to " + dstClass.getName() + ".";
			SettingsLog.e(TAG, error);
			throw new RuntimeException(error);
		}
		// With no type hints the raw string is returned.
		return mValue;
	}
	
	@Override
	public void deserialize(JsonReader jsonReader) {
		try {
			if (jsonReader.peek() == JsonToken.NULL) {
				mValue = null;
				jsonReader.nextNull();
			} else {
				mValue = jsonReader.nextString();
			}
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deserialize(String value) {
		if (value == null) {
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null.");
			throw new IllegalArgumentException("Value can not be null");
		}
		// The bare text null, without quotes, clears the value; any other text is passed to
		// unquote.
		if (value.equals("null")) {
			mValue = null;
		} else {
			mValue = SettingsJsonEncoder.unquote(value);
		}
	}

	@Override
	public boolean equals(AbstractSettingValue valueB) {
		if (!(valueB instanceof SettingString)) {
			return false;
		}
		SettingString b = (SettingString) valueB;
		// Only the values are compared, not the setting types.
		return (mValue == null ? b.mValue == null : mValue.equals(b.mValue));
	}

	public String getValue() {
		return mValue;
	}

	public String getValue(String defaultValue) {
		return (mValue != null ? mValue : defaultValue);
	}

	@Override
	public String serialize() {
		if (mValue == null) {
			return "null";
		}
		return SettingsJsonEncoder.quote(mValue);
	}

	@Override
	public void serialize(JsonWriter jsonWriter) {
		try {
			jsonWriter.value(mValue);
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	public void setValue(String value) {
		this.mValue = value;
	}

	@Override
	public String toString() {
		// An unset value prints as an empty string, while serialize() gives the text null.
		return (mValue == null ? "" : mValue);
	}

}
