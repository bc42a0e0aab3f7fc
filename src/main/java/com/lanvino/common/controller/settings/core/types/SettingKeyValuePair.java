/*
 * Holds a setting value made of two child setting values, a key and a value, whose kinds come from
 * the first two type parameters of its setting type. assign() spreads a pair, list, collection or
 * object array over the two children, convert() builds or fills a pair, array or list from them,
 * and the JSON methods read and write them as a two-element array. Each operation delegates to the
 * children in key-then-value order.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.KeyValuePair;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingKeyValuePair extends AbstractSettingValue {
	
	private final static String TAG = "SettingKeyValuePair";
	
	/**
	 * Field initializers run after the superclass constructor, so both children are created from
	 * mType for every new instance, including the one clone() builds before replacing them.
	 */
	private AbstractSettingValue mKey = mType.getSettingTypeParameters()[0].getInstance();
	private AbstractSettingValue mValue = mType.getSettingTypeParameters()[1].getInstance();
	
	public SettingKeyValuePair(SettingType type) {
		super(type);
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		Object[] elements;
		if (value instanceof KeyValuePair<?, ?>) {
			KeyValuePair<?, ?> kvPair = (KeyValuePair<?, ?>) value;
			elements = new Object[2];
			elements[0] = kvPair.getKey();
			elements[1] = kvPair.getValue();
		} else if (value instanceof List<?>) {
			elements = ((List<?>) value).toArray();
		} else if (value instanceof Collection<?>) {
			elements = ((Collection<?>) value).toArray();
		} else {
			// Only reference-type arrays are taken, since a primitive array such as int[] can not
			// be cast to Object[].
			if (value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive()) {
				elements = (Object[]) value;
			} else {
				String error = "Can not assign " + value.getClass().getName() + " to the " + SettingKeyValuePair.this.getClass().getName() + ".";
				SettingsLog.e(TAG, error);
				throw new IllegalArgumentException(error);
			}
		}
		// Fewer than two elements fail before either child is touched.
		if (elements.length < 2) {
			String error = "Not enough elements to assign to setting key value pair.";
			SettingsLog.e(TAG, error);
			throw new RuntimeException(error);
		}
		// The key is assigned before the value, so if the value's assign throws, the key keeps its
		// new content. For example, the list ["a", 5] assigns "a" to the key and 5 to the value.
		mKey.assign(elements[0]);
		mValue.assign(elements[1]);
		// Elements past the second are ignored once the warning is logged.
		if (elements.length > 2) {
			String warning = "More than expected elements to assign to setting key value pair.";
			SettingsLog.w(TAG, warning);
		}
	}

	@Override
	public AbstractSettingValue clone() {
		SettingKeyValuePair skvp = new SettingKeyValuePair(mType);
		// The children are cloned, so the copy shares no child objects with this pair.
		skvp.mKey = mKey.clone();
		skvp.mValue = mValue.clone();
		return skvp;
	}
	
	@Override
	public Object convert(Object object, Type... parameterTypes) {
		// With no target and no type hints the result is a new KeyValuePair of the children's own
		// default conversions.
		if (object == null && (parameterTypes == null || parameterTypes.length == 0)) {
			return new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
		}
		if (object != null) {
			Class<?> objectClass = object.getClass();
			if (objectClass.isArray()) {
				Class<?> componentClass = objectClass.getComponentType();
				Object[] array = (Object[]) object;
				// A short array is replaced by a new two-slot array of the same component type, so
				// the caller's array is filled in place only when it has room for both children.
				if (array.length < 2) {
					array = (Object[]) Array.newInstance(componentClass, 2);
				}
				Type[] arrayTypeParameters;
				// The component type becomes the first type hint for both children, followed by
				// any hints the caller gave. For example, a String[3] with no hints converts both
				// children to String and leaves slot 2 null.
				if (parameterTypes != null && parameterTypes.length != 0) {
					// Concatenate 2 types parameter arrays
					arrayTypeParameters = new Type[parameterTypes.length + 1];
					arrayTypeParameters[0] = componentClass;
					System.arraycopy(parameterTypes, 0, arrayTypeParameters, 1, arrayTypeParameters.length-1);
				} else {
					arrayTypeParameters = new Type[]{ componentClass };
				}
				array[0] = mKey.convert(null, arrayTypeParameters);
				array[1] = mValue.convert(null, arrayTypeParameters);
				for (int i = 2; i < array.length; i++) {
					array[i] = null;
				}
				return array;
			} else if (object instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) object;
				// A list target is emptied and refilled in place with exactly the key and value,
				// converted with the caller's hints unchanged.
				list.clear();
				list.add(0, mKey.convert(null, parameterTypes));
				list.add(1, mValue.convert(null, parameterTypes));
				return list;
			}
		}
		// From here the first hint is the destination type; a parameterized type is reduced to its
		// raw class for the checks below.
		Type dstType = parameterTypes[0];
		Class<?> dstClass = dstType instanceof ParameterizedType
				? (Class<?>) ((ParameterizedType) dstType).getRawType() : (Class<?>) dstType;
		if (KeyValuePair.class.isAssignableFrom(dstClass)) {
			// With the hints (KeyValuePair.class, String.class, Long.class) the key is converted
			// to String and the value to Long; with fewer than three hints each child converts to
			// its own default.
			if (parameterTypes.length < 3) {
				return new KeyValuePair<Object, Object>(mKey.convert(null), mValue.convert(null));
			}
			return new KeyValuePair<Object, Object>(mKey.convert(null, parameterTypes[1]), mValue.convert(null, parameterTypes[2]));
		} else if (GenericArrayType.class.isAssignableFrom(dstClass)) {
			GenericArrayType arrayType = (GenericArrayType) dstType;
			Type arrayComponentType = arrayType.getGenericComponentType();
			Type[] arrayTypeParameters = (Type[]) parameterTypes.clone();
			arrayTypeParameters[0] = arrayComponentType;
			Object[] array = (Object[]) Array.newInstance((Class<?>) arrayComponentType, 2);
			array[0] = mKey.convert(null, arrayTypeParameters);
			array[1] = mValue.convert(null, arrayTypeParameters);
			return array;
		} else if (dstClass.isArray()) {
			// For an array type the component class replaces the first hint, so both children
			// convert to the element type.
			Class<?> arrayComponentType = dstClass.getComponentType();
			Type[] arrayTypeParameters = (Type[]) parameterTypes.clone();
			arrayTypeParameters[0] = arrayComponentType;
			Object[] array = (Object[]) Array.newInstance(arrayComponentType, 2);
			array[0] = mKey.convert(null, arrayTypeParameters);
			array[1] = mValue.convert(null, arrayTypeParameters);
			return array;
		} else if (List.class.isAssignableFrom(dstClass)) {
			// For List<String> the element type String replaces the first hint. A raw List needs
			// at least one more hint, which is used once the List entry is dropped; a raw List
			// alone falls through to the error.
			if (dstType instanceof ParameterizedType) {
				ParameterizedType listParameterizedType = (ParameterizedType)dstType;
				Type listType = listParameterizedType.getActualTypeArguments()[0];
				Type[] listTypeParameters = (Type[]) parameterTypes.clone();
				listTypeParameters[0] = listType;
				List<Object> list = new ArrayList<Object>();
				list.add(0, mKey.convert(null, listTypeParameters));
				list.add(1, mValue.convert(null, listTypeParameters));
				return list;
			} else if (parameterTypes.length > 1) {
				// Remove List type from the type parameters
				Type[] listTypeParameters = new Type[parameterTypes.length - 1];
				System.arraycopy(parameterTypes, 1, listTypeParameters, 0, parameterTypes.length-1);
				List<Object> list = new ArrayList<Object>();
				list.add(0, mKey.convert(null, listTypeParameters));
				list.add(1, mValue.convert(null, listTypeParameters));
				return list;
			}
		}
		String error = "Can not convert " + SettingKeyValuePair.this.getClass().getName() + " to " + dstClass.getName() + ".";
		SettingsLog.e(TAG, error);
		throw new RuntimeException(error);
	}

	@Override
	public void deserialize(JsonReader jsonReader) {
		try {
			// The pair is a two-element JSON array; endArray expects the array to close right
			// after the value.
			jsonReader.beginArray();
			mKey.deserialize(jsonReader);
			mValue.deserialize(jsonReader);
			jsonReader.endArray();
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean equals(AbstractSettingValue valueB) {
		if (!(valueB instanceof SettingKeyValuePair)) {
			return false;
		}
		SettingKeyValuePair b = (SettingKeyValuePair) valueB;
		// Unlike the scalar setting types, pairs also have to share the same setting type to be
		// equal.
		if (!mType.equals(b.getType())) {
			return false;
		}
		return ((mKey == null ? b.mKey == null : mKey.equals(b.mKey)) &&
				(mValue == null ? b.mValue == null : mValue.equals(b.mValue)));
	}

	public AbstractSettingValue getKey() {
		return mKey;
	}

	public AbstractSettingValue getValue() {
		return mValue;
	}

	@Override
	public void serialize(JsonWriter jsonWriter) {
		try {
			jsonWriter.beginArray();
			mKey.serialize(jsonWriter);
			mValue.serialize(jsonWriter);
			jsonWriter.endArray();
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	public void setKey(AbstractSettingValue key) {
		// The given object is stored as is, so later changes to it show through this pair.
		this.mKey = key;
	}
	
	public void setValue(AbstractSettingValue value) {
		this.mValue = value;
	}

	@Override
	public String toString() {
		if (mKey != null && mValue != null) {
			// For a key "a" and a value 5 this gives "a=5".
			return mKey.toString() + "=" + mValue.toString();
		}
		return super.toString();
	}
	
}
