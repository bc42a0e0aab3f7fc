package com.lanvino.common.controller.settings;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.util.List;

/**
 * Read and write access to a set of settings. set(key, Object) converts the given object into the
 * setting's own value type; set(key, AbstractSettingValue) stores a value of that type as it is.
 */
public interface ISettings<E extends Enum<E>> extends ISettingsReader<E> {

	void set(@NonNull E key, AbstractSettingValue value);

	void set(@NonNull E key, Object value);

	void set(@NonNull E key, boolean value);

	void set(@NonNull E key, int value);

	void set(@NonNull E key, long value);

	void set(@NonNull E key, float value);

	void set(@NonNull E key, String value);

	void set(@NonNull E key, Variant value);

	<T> void set(@NonNull E key, T[] value);

	<T> void set(@NonNull E key, List<T> value);
}
