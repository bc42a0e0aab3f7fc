/*
 * Builds the typed getters and setters of ISettings from three abstract primitives.
 * getSettingValue supplies an AbstractSettingValue whose convert method does the type conversion.
 * set(key, Object) receives every typed write after boxing. Primitive getters turn a null
 * conversion result into false or zero, while reference getters pass null through.
 */
package com.lanvino.common.controller.settings.core.utils;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Implements the typed getters and setters of ISettings on top of getSettingValue and the two
 * basic set methods, which subclasses provide.
 */
public abstract class AbstractSettings<E extends Enum<E>> implements ISettings<E> {

	@Override
	public abstract AbstractSettingValue getSettingValue(@NonNull E key);

	@Override
	public abstract void set(@NonNull E key, AbstractSettingValue value);

	@Override
	public abstract void set(@NonNull E key, Object value);

	/** The value converted to the first of the target types (further types parameterise it). */
	@SuppressWarnings("unchecked")
	public <T> T get(@NonNull E key, Type... targetTypes) {
		// Passes null as the first convert argument, where the default-value overloads such as
		// getVar(key, defaultValue) pass their default. The cast is unchecked, so a caller asking
		// for the wrong T fails only at its own assignment, with ClassCastException.
		return (T) getSettingValue(key).convert(null, targetTypes);
	}

	@Override
	public boolean getBool(@NonNull E key) {
		Boolean value = get(key, new Type[] { Boolean.class });
		// A null conversion result reads as false rather than throwing on unboxing.
		return value != null && value.booleanValue();
	}

	@Override
	public int getInt(@NonNull E key) {
		Integer value = get(key, new Type[] { Integer.class });
		// Null gives 0 here, as in getLong and getFloat, so callers cannot tell a stored 0 from a
		// null conversion result.
		return value != null ? value.intValue() : 0;
	}

	@Override
	public long getLong(@NonNull E key) {
		Long value = get(key, new Type[] { Long.class });
		return value != null ? value.longValue() : 0L;
	}

	@Override
	public float getFloat(@NonNull E key) {
		Float value = get(key, new Type[] { Float.class });
		return value != null ? value.floatValue() : 0f;
	}

	@Override
	public String getStr(@NonNull E key) {
		// No fallback: a null conversion result reaches the caller as null.
		return get(key, new Type[] { String.class });
	}

	@Override
	public Variant getVar(@NonNull E key) {
		return get(key, new Type[] { Variant.class });
	}

	@Override
	public Variant getVar(@NonNull E key, Variant defaultValue) {
		return (Variant) getSettingValue(key).convert(defaultValue);
	}

	@Override
	public <T extends Enum<?>> T getEnum(@NonNull E key, Type enumClass) {
		return get(key, new Type[] { enumClass });
	}

	@Override
	public <T> T getObject(@NonNull E key, Class<T> objectClass) {
		return get(key, new Type[] { objectClass });
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(@NonNull E key, Type elementType) {
		// The element type is passed as the only target type, whereas getList and getMap put the
		// container class first and the element types after it.
		return (T[]) getSettingValue(key).convert(null, elementType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(@NonNull E key, T[] defaultValue) {
		return (T[]) getSettingValue(key).convert(defaultValue);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(@NonNull E key, Type elementClass) {
		// List.class is the target and elementClass parameterises it, so a list of Integer is
		// requested as (List.class, Integer.class).
		return (List<T>) getSettingValue(key).convert(null, List.class, elementClass);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(@NonNull E key, List<T> defaultValue) {
		return (List<T>) getSettingValue(key).convert(defaultValue);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(@NonNull E key, Type keyClass, Type valueClass) {
		return (Map<K, V>) getSettingValue(key).convert(null, Map.class, keyClass, valueClass);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(@NonNull E key, Map<K, V> defaultValue) {
		return (Map<K, V>) getSettingValue(key).convert(defaultValue);
	}

	@Override
	public void set(@NonNull E key, boolean value) {
		set(key, (Object) Boolean.valueOf(value));
	}

	@Override
	public void set(@NonNull E key, int value) {
		set(key, (Object) Integer.valueOf(value));
	}

	@Override
	public void set(@NonNull E key, long value) {
		set(key, (Object) Long.valueOf(value));
	}

	@Override
	public void set(@NonNull E key, float value) {
		set(key, (Object) Float.valueOf(value));
	}

	/**
	 * The cast to Object is required: without it the call would resolve to this same set(E,
	 * String) overload and recurse until the stack overflows.
	 */
	@Override
	public void set(@NonNull E key, String value) {
		set(key, (Object) value);
	}

	@Override
	public void set(@NonNull E key, Variant value) {
		set(key, (Object) value);
	}

	@Override
	public <T> void set(@NonNull E key, T[] value) {
		set(key, (Object) value);
	}

	@Override
	public <T> void set(@NonNull E key, List<T> value) {
		set(key, (Object) value);
	}
}
