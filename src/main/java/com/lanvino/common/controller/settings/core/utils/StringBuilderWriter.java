/*
 * Collects everything written into one StringBuilder: each write and append goes straight to it,
 * and toString or getBuilder reads the result.
 */
package com.lanvino.common.controller.settings.core.utils;

import java.io.Writer;

/**
 * Unsynchronised Writer over a StringBuilder, used to serialise setting values to JSON without
 * StringWriter's StringBuffer locking.
 */
public class StringBuilderWriter extends Writer {

	private final StringBuilder mBuilder;

	public StringBuilderWriter() {
		mBuilder = new StringBuilder(64);
	}

	public StringBuilderWriter(int capacity) {
		mBuilder = new StringBuilder(capacity);
	}

	@Override
	public Writer append(char c) {
		mBuilder.append(c);
		return this;
	}

	@Override
	public Writer append(CharSequence csq) {
		mBuilder.append(csq);
		return this;
	}

	@Override
	public Writer append(CharSequence csq, int start, int end) {
		mBuilder.append(csq, start, end);
		return this;
	}

	@Override
	public void write(int c) {
		// Only the low 16 bits of c are kept, as the Writer contract specifies.
		mBuilder.append((char) c);
	}

	@Override
	public void write(String str) {
		mBuilder.append(str);
	}

	@Override
	public void write(String str, int off, int len) {
		// StringBuilder.append takes an end index, so off + len is passed; for off 2 and len 3,
		// characters 2 to 4 are copied.
		mBuilder.append(str, off, off + len);
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		mBuilder.append(cbuf, off, len);
	}

	@Override
	public void flush() {
	}

	/**
	 * Closing does nothing, so the text stays readable after a JsonWriter closes this writer.
	 */
	@Override
	public void close() {
	}

	public StringBuilder getBuilder() {
		return mBuilder;
	}

	@Override
	public String toString() {
		return mBuilder.toString();
	}
}
