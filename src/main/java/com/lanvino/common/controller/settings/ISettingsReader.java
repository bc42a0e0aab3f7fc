package com.lanvino.common.controller.settings;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Read access to a set of settings keyed by an enum (ESetting for the application settings,
 * EAccountSetting for one account or template). Each typed getter converts the stored value to the
 * requested Java type; asking for a type the setting's value can not convert to throws.
 */
public interface ISettingsReader<E extends Enum<E>> {

	AbstractSettingValue getSettingValue(@NonNull E key);

	boolean getBool(@NonNull E key);

	int getInt(@NonNull E key);

	long getLong(@NonNull E key);

	float getFloat(@NonNull E key);

	String getStr(@NonNull E key);

	Variant getVar(@NonNull E key);

	Variant getVar(@NonNull E key, Variant defaultValue);

	<T extends Enum<?>> T getEnum(@NonNull E key, Type enumClass);

	<T> T getObject(@NonNull E key, Class<T> objectClass);

	<T> T[] getArray(@NonNull E key, Type elementType);

	<T> T[] getArray(@NonNull E key, T[] defaultValue);

	<T> List<T> getList(@NonNull E key, Type elementClass);

	<T> List<T> getList(@NonNull E key, List<T> defaultValue);

	/** getList(key, Type) for callers that name the element class, so the element type is inferred from it. */
	default <T> List<T> getList(@NonNull E key, Class<T> elementClass) {
		return getList(key, (Type) elementClass);
	}

	<K, V> Map<K, V> getMap(@NonNull E key, Type keyClass, Type valueClass);

	<K, V> Map<K, V> getMap(@NonNull E key, Map<K, V> defaultValue);

	/** getMap(key, Type, Type) for callers that name the key and value classes, so K and V are inferred from them. */
	default <K, V> Map<K, V> getMap(@NonNull E key, Class<K> keyClass, Class<V> valueClass) {
		return getMap(key, (Type) keyClass, (Type) valueClass);
	}
}
