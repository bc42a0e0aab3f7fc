/*
 * Keeps analytics field values as strings by name. setValue stores the value's toString text, or
 * null, and a null entry still lists the field in getFields.
 */
package com.lanvino.common.controller.analytics.generic.db;

import java.util.HashMap;
import java.util.Set;

public class AnalyticsDO {

	private final HashMap<String, String> mFields = new HashMap<>();

	public Set<String> getFields() {
		return mFields.keySet();
	}

	public String getValue(String field) {
		return mFields.get(field);
	}

	public void setValue(String field, Object aValue) {
		String value = aValue != null ? aValue.toString() : null;
		mFields.put(field, value);
	}
}
