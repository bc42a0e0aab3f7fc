/*
 * Holds a nullable 64-bit integer setting. Values come in through assign() from Long, Integer,
 * Variant or String, and through deserialize() from JSON tokens or from text checked by the local
 * decimal parser. They leave through convert(), serialize() and toString(). The text written by
 * serialize() is either the literal null or a plain decimal, and deserialize(String) reads both
 * back.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SettingLong extends AbstractSettingValue {
	
	private final static String TAG = "SettingLong";
	
	/**
	 * A null value is allowed; serialize() writes it as null and toString() as an empty string.
	 */
	private Long mValue = 0L;

	public SettingLong(SettingType type) {
		super(type);
	}
	
	/**
	 * Parses a signed decimal string with no leading plus sign or whitespace. Digits are
	 * accumulated as a negative number so that Long.MIN_VALUE, whose magnitude has no positive
	 * long, can be parsed; the sign is flipped at the end for positive input.
	 */
	private long parseLong(String str) {
		int radix = 10;
		long result = 0;
		boolean negative = false;
		int i = 0, len = str.length();
		// The bound is -Long.MAX_VALUE for positive input and Long.MIN_VALUE for negative input,
		// since the running result is kept negative.
		long limit = -Long.MAX_VALUE;
		long multmin;
		int digit;

		if (len == 0)
			throw new NumberFormatException("Missing digits: " + str);
		char firstChar = str.charAt(0);
		if (firstChar < '0') { // Possible leading minus sign
			if (firstChar == '-') {
				negative = true;
				limit = Long.MIN_VALUE;
			} else
				throw new NumberFormatException("Malformed:  " + str);

			if (len == 1) // Cannot have lone "-"
				throw new NumberFormatException("Missing digits: " + str);
			i++;
		}
		multmin = limit / radix;
		while (i < len) {
			// Accumulating negatively
			digit = str.charAt(i++) - '0';
			if (digit < 0 || digit > 9) {
				throw new NumberFormatException("Malformed:  " + str);
			}
			// Both checks run before the step they guard, so the accumulator never wraps. For
			// "9223372036854775808" the last step gives -9223372036854775800, which is below limit
			// + 8 = -9223372036854775799, so it throws; "-9223372036854775808" fits exactly.
			if (result < multmin) {
				throw new NumberFormatException("Over/underflow:  " + str);
			}
			result *= radix;
			if (result < limit + digit) {
				throw new NumberFormatException("Over/underflow:  " + str);
			}
			result -= digit;
		}

		return negative ? result : -result;
	}

	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if (value instanceof Long) {
			mValue = (Long)value;
		} else if (value instanceof Integer) {
			mValue = Long.valueOf((Integer)value);
		} else if (value instanceof Variant) {
			// A Variant is read through getInt(), so this path only carries int-range values.
			mValue = Long.valueOf(((Variant)value).getInt());
		} else if (value instanceof String) {
			// This path uses the JDK parser, which also accepts a leading plus sign, unlike
			// deserialize(String).
			mValue = Long.parseLong((String)value);
		} else {
			String error = "Can not assign " + value.getClass().getName() + " to the " + SettingLong.this.getClass().getName() + ".";
			SettingsLog.e(TAG, error);
			throw new IllegalArgumentException(error);
		}
	}

	@Override
	public AbstractSettingValue clone() {
		SettingLong sl = new SettingLong(mType);
		// Long is immutable, so sharing the boxed value keeps the copy independent.
		sl.setValue(mValue);
		return sl;
	}

	@Override
	public Object convert(Object object, Type... parameterTypes) {
		if (object == null && (parameterTypes == null || parameterTypes.length == 0)) {
			return mValue;
		}
		// A Variant target is filled in place and returned. Only the low 32 bits of the long go
		// into it. It is the caller's default, so a null value leaves it as it is.
		if (object instanceof Variant) {
			if (mValue != null) {
				((Variant)object).set(mValue.intValue());
			}
			return object;
		}
		Class<?> dstClass = (Class<?>) parameterTypes[0];
		if (dstClass.equals(Long.class)) {
			return mValue;
		} else if (dstClass.equals(Integer.class)) {
			// Integer and Variant results keep only the low 32 bits of the long; a null value gives null.
			return (mValue != null) ? Integer.valueOf(mValue.intValue()) : null;
		} else if (dstClass.equals(Variant.class)) {
			return (mValue != null) ? new Variant(mValue.intValue()) : null;
		} else if (dstClass.equals(String.class)) {
			// A String target gets the serialized form, "null" for a null value.
			return serialize();
		}
		String error = "Can not convert " + SettingLong.this.getClass().getName() + " to " + dstClass.getName() + ".";
		SettingsLog.e(TAG, error);
		throw new RuntimeException(error);
	}

	@Override
	public void deserialize(JsonReader jsonReader) {
		try {
			if (jsonReader.peek() == JsonToken.NULL) {
				mValue = null;
				jsonReader.nextNull();
			} else {
				mValue = Long.valueOf(jsonReader.nextLong());
			}
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void deserialize(String value) {
		if (value == null) {
			String errorString = "Value can not be null or empty";
			SettingsLog.e(TAG, "deserialize(String value) - Value can not be null");
			throw new IllegalArgumentException(errorString);
		}
		// The literal text null clears the value, matching what serialize() writes for null.
		if (value.equals("null")) {
			mValue = null;
		} else {
			try {
				mValue = parseLong(value);
			} catch (NumberFormatException e) {
				String errorString = "Invalid long format: " + value;
				SettingsLog.e(TAG, "deserialize(String value) - " + errorString);
				// Parse errors surface as IllegalArgumentException, the same type as the
				// null-input check.
				throw new IllegalArgumentException(errorString);
			}
		}
	}
	
	@Override
	public boolean equals(AbstractSettingValue valueB) {
		if (!(valueB instanceof SettingLong)) {
			return false;
		}
		SettingLong b = (SettingLong) valueB;
		// Only the values are compared, not the setting types.
		return (mValue == null ? b.mValue == null : mValue.equals(b.mValue));
	}

	public long getValue(long defaultValue) {
		// Falls back to defaultValue only when unset; a stored 0 is returned as 0.
		return (mValue != null ? mValue : defaultValue);
	}
	
	public Long getValue() {
		return mValue;
	}

	@Override
	public String serialize() {
		if (mValue == null) {
			return "null";
		}
		return mValue.toString();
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

	public void setValue(Long value) {
		this.mValue = value;
	}
	
	@Override
	public String toString() {
		return (mValue != null ? mValue.toString() : "");
	}

}
