package com.lanvino.common.controller.settings.core.utils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;

/**
 * Turns a plain string into its JSON string literal and back, the form string setting values are
 * stored in. quote("a\"b") gives "\"a\\\"b\"", and unquote reverses it.
 */
public final class SettingsJsonEncoder {

	private SettingsJsonEncoder() {
	}

	public static String quote(String value) {
		if (value == null)
			return "null";
		StringBuilderWriter out = new StringBuilderWriter(value.length() + 2);
		JsonWriter writer = new JsonWriter(out);
		writer.setHtmlSafe(false);
		writer.setLenient(true);
		try {
			writer.value(value);
			writer.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toString();
	}

	/**
	 * Throws JsonSyntaxException when the text is not one JSON string literal.
	 */
	public static String unquote(String value) {
		if (value == null)
			return null;
		JsonReader reader = new JsonReader(new StringReader(value));
		reader.setLenient(true);
		try {
			if (reader.peek() != JsonToken.STRING)
				throw new JsonSyntaxException("Not a JSON string: " + value);
			String result = reader.nextString();
			if (reader.peek() != JsonToken.END_DOCUMENT)
				throw new JsonSyntaxException("Trailing data after JSON string: " + value);
			return result;
		} catch (IOException e) {
			throw new JsonSyntaxException(e);
		} catch (IllegalStateException e) {
			throw new JsonSyntaxException(e);
		}
	}
}
