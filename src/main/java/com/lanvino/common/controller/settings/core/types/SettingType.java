/*
 * Defines the kinds of setting value and builds and parses their type-id strings, such as
 * "KVP<STR,INT>" or "ENUM<a.b.Color>". Static factory methods create each type on first use and
 * cache it in a shared static map keyed by type id. Parameterized types compute their id first, so
 * a repeated request gets the cached object back. getType turns an id string back into a type by
 * recursive descent over tokens split on "<", "," and ">", and relies on the same factory methods
 * for every result. Each type builds fresh values through getInstance, and two types are equal
 * when their ids are equal.
 */
package com.lanvino.common.controller.settings.core.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class represents type of any setting value. Each class derived from
 * AbstractSettingValue has corresponding SettingType(s) defined.
 */
public class SettingType {

	/**
	 * Base kinds of setting type; each constant's name() is the leading token of a type id and is
	 * how resolveType picks the kind.
	 */
	public enum EBaseType {
		BOOL, INT, LONG, FLOAT, STR, ESTR, XML, VAR, ENUM, ARRAY, KVP, EMAP, VISMAP, ACC, AT, ACLASS;

		/**
		 * Writes Java class parameters before setting-type parameters and is used only for EMAP,
		 * so the key enum class comes first, e.g. "EMAP<a.b.Color,INT>". resolveType parses EMAP
		 * in this same order: class name, comma, value type.
		 */
		private String generateTypeIdJavaTypesFirst(SettingType[] settingTypes, Class<?>[] javaTypes,
				boolean compact) {
			StringBuilder sb = new StringBuilder(32);
			sb.append(name());
			sb.append('<');

			boolean first = true;
			if (javaTypes != null) {
				for (Class<?> javaType : javaTypes) {
					if (!first) {
						sb.append(',');
					}
					// The compact form (simple names) is only for display; resolveType loads
					// classes with Class.forName, which needs the full name written by the
					// non-compact form.
					sb.append(compact ? javaType.getSimpleName() : javaType.getName());
					first = false;
				}
			}
			if (settingTypes != null) {
				for (SettingType settingType : settingTypes) {
					if (!first) {
						sb.append(',');
					}
					sb.append(settingType.getTypeId());
					first = false;
				}
			}
			sb.append('>');

			return sb.toString();
		}

		/**
		 * Writes setting-type parameters first, then Java classes. The ARRAY, KVP, ENUM and ACLASS
		 * factories each pass only one of the two kinds, so for them the order changes nothing,
		 * e.g. Array(Integer()) gives "ARRAY<INT>".
		 */
		private String generateTypeIdSettingTypesFirst(SettingType[] settingTypes, Class<?>[] javaTypes,
				boolean compact) {
			StringBuilder sb = new StringBuilder(32);
			sb.append(name());
			sb.append('<');

			boolean first = true;
			if (settingTypes != null) {
				for (SettingType settingType : settingTypes) {
					if (!first) {
						sb.append(',');
					}
					sb.append(settingType.getTypeId());
					first = false;
				}
			}
			if (javaTypes != null) {
				for (Class<?> javaType : javaTypes) {
					if (!first) {
						sb.append(',');
					}
					sb.append(compact ? javaType.getSimpleName() : javaType.getName());
					first = false;
				}
			}
			sb.append('>');

			return sb.toString();
		}

		public String getTypeId(SettingType[] settingTypes, Class<?>[] javaTypes) {
			return getTypeId(settingTypes, javaTypes, false);
		}
		
		/**
		 * Null and empty arrays both yield the bare name, e.g. "BOOL", with no angle brackets;
		 * resolveType depends on this for the plain kinds.
		 */
		public String getTypeId(SettingType[] settingTypes, Class<?>[] javaTypes, boolean compact) {
			String result;
			if ((settingTypes == null || settingTypes.length == 0)
					&& (javaTypes == null || javaTypes.length == 0)) {
				result = name();
			}
			else if (this == EMAP) {
				result = generateTypeIdJavaTypesFirst(settingTypes, javaTypes, compact);
			}
			else {
				result = generateTypeIdSettingTypesFirst(settingTypes, javaTypes, compact);
			}

			return result;
		}
	}

	/**
	 * Log tag for parse and instantiation errors.
	 */
	private static final String TAG = "SettingType";

	/**
	 * Cached single instance for a non-parameterized kind, created by the factory method of the
	 * same name. In expressions inside this class the name means this field, not the java.lang
	 * type.
	 */
	private static SettingType Account;

	private static SettingType AccountTemplate;

	private static SettingType Boolean;

	private static SettingType EncryptedString;

	private static SettingType Float;

	private static SettingType Integer;

	private static SettingType Long;

	private static SettingType String;

	private static SettingType Variant;

	private static SettingType VisibilitiesMap;

	private static SettingType Xml;

	/**
	 * Shared cache from type-id string to type, filled by the factory methods and by getType.
	 */
	private static Map<String, SettingType> sTypes = new HashMap<String, SettingType>();

	/**
	 * Creates the type on first call and registers it under its id "ACC". The anonymous subclass
	 * constructs the value directly instead of taking the reflective path.
	 */
	public static SettingType Account() {
		if (Account == null) {
			Account = new SettingType("Account", EBaseType.ACC, SettingAccount.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingAccount(this);
				}
			};

			sTypes.put(Account.getTypeId(), Account);
		}

		return Account;
	}

	public static SettingType AccountTemplate() {
		if (AccountTemplate == null) {
			AccountTemplate = new SettingType("AccountTemplate", EBaseType.AT,
					SettingAccountTemplate.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingAccountTemplate(this);
				}
			};

			sTypes.put(AccountTemplate.getTypeId(), AccountTemplate);
		}

		return AccountTemplate;
	}

	/**
	 * The id is computed before anything is built, so a second call with the same class returns
	 * the cached object. The id holds the full class name, e.g. "ACLASS<a.b.C>".
	 */
	public static SettingType AnnotatedClass(Class<?> clazz) {
		SettingType result;
		String typeId = EBaseType.ACLASS.getTypeId(null, new Class[] { clazz });
		result = sTypes.get(typeId);

		if (result == null) {
			result = new SettingType("AnnotatedClass", EBaseType.ACLASS,
					SettingAnnotatedClass.class, null, new Class[] { clazz }) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingAnnotatedClass(this);
				}
			};
			sTypes.put(typeId, result);
		}

		return result;
	}

	/**
	 * The element type's id is nested into this one, so different element types get different
	 * entries, e.g. "ARRAY<ARRAY<INT>>" versus "ARRAY<INT>".
	 */
	public static SettingType Array(final SettingType elements) {
		SettingType result;
		String typeId = EBaseType.ARRAY.getTypeId(new SettingType[] { elements }, null);
		result = sTypes.get(typeId);

		if (result == null) {
			result = new SettingType("Array", EBaseType.ARRAY, SettingArray.class,
					new SettingType[] { elements }, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingArray(this);
				}
			};
			sTypes.put(typeId, result);
		}

		return result;
	}

	public static SettingType Boolean() {
		if (Boolean == null) {
			Boolean = new SettingType("Boolean", EBaseType.BOOL, SettingBoolean.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingBoolean(this);
				}
			};

			sTypes.put(Boolean.getTypeId(), Boolean);
		}

		return Boolean;
	}

	public static SettingType EncryptedString() {
		if (EncryptedString == null) {
			EncryptedString = new SettingType("EncryptedString", EBaseType.ESTR,
					SettingEncryptedString.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingEncryptedString(this);
				}
			};

			sTypes.put(EncryptedString.getTypeId(), EncryptedString);
		}

		return EncryptedString;
	}

	/**
	 * Cached per enum class under an id such as "ENUM<a.b.Color>".
	 */
	public static SettingType Enum(Class<? extends Enum<?>> clazz) {
		SettingType result;
		String typeId = EBaseType.ENUM.getTypeId(null, new Class[] { clazz });
		result = sTypes.get(typeId);

		if (result == null) {
			result = new SettingType("Enum", EBaseType.ENUM, SettingEnum.class, null,
					new Class[] { clazz }) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingEnum(this);
				}
			};
			sTypes.put(typeId, result);
		}

		return result;
	}
	
	/**
	 * The key class is written before the value type here because EMAP ids put Java types first.
	 */
	public static SettingType EnumMap(Class<? extends Enum<?>> enumKeyType, final SettingType valueType) {
		SettingType result;
		String typeId = EBaseType.EMAP.getTypeId(new SettingType[] { valueType }, new Class[] { enumKeyType });
		result = sTypes.get(typeId);

		if (result == null) {
			result = new SettingType("EnumMap", EBaseType.EMAP, SettingEnumMap.class,
					new SettingType[] { valueType }, new Class[] { enumKeyType }) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingEnumMap(this);
				}
			};
			sTypes.put(typeId, result);
		}

		return result;
	}
	
	public static SettingType Float() {
		if (Float == null) {
			Float = new SettingType("Float", EBaseType.FLOAT, SettingFloat.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingFloat(this);
				}
			};

			sTypes.put(Float.getTypeId(), Float);
		}

		return Float;
	}

	public static SettingType Integer() {
		if (Integer == null) {
			Integer = new SettingType("Integer", EBaseType.INT, SettingInteger.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingInteger(this);
				}
			};

			sTypes.put(Integer.getTypeId(), Integer);
		}

		return Integer;
	}

	/**
	 * Parameter order is part of the id, so KeyValuePair(String(), Integer()) ("KVP<STR,INT>") and
	 * the reverse ("KVP<INT,STR>") are separate types.
	 */
	public static SettingType KeyValuePair(final SettingType keyType, final SettingType valueType) {
		SettingType result;
		String typeId = EBaseType.KVP.getTypeId(new SettingType[] { keyType, valueType }, null);
		result = sTypes.get(typeId);

		if (result == null) {
			result = new SettingType("KeyValuePair", EBaseType.KVP, SettingKeyValuePair.class,
					new SettingType[] { keyType, valueType }, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingKeyValuePair(this);
				}
			};
			sTypes.put(typeId, result);
		}

		return result;
	}

	public static SettingType Long() {
		if (Long == null) {
			Long = new SettingType("Long", EBaseType.LONG, SettingLong.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingLong(this);
				}
			};

			sTypes.put(Long.getTypeId(), Long);
		}

		return Long;
	}

	public static SettingType String() {
		if (String == null) {
			String = new SettingType("String", EBaseType.STR, SettingString.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingString(this);
				}
			};

			sTypes.put(String.getTypeId(), String);
		}

		return String;
	}

	public static SettingType Variant() {
		if (Variant == null) {
			Variant = new SettingType("Variant", EBaseType.VAR, SettingVariant.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingVariant(this);
				}
			};

			sTypes.put(Variant.getTypeId(), Variant);
		}

		return Variant;
	}

	public static SettingType VisibilitiesMap() {
		if (VisibilitiesMap == null) {
			VisibilitiesMap = new SettingType("VisibilitiesMap", EBaseType.VISMAP,
					SettingVisibilitiesMap.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingVisibilitiesMap(this);
				}
			};

			sTypes.put(VisibilitiesMap.getTypeId(), VisibilitiesMap);
		}

		return VisibilitiesMap;
	}

	public static SettingType Xml() {
		if (Xml == null) {
			Xml = new SettingType("Xml", EBaseType.XML, SettingXml.class, null, null) {
				@Override
				public AbstractSettingValue getInstance() {
					return new SettingXml(this);
				}
			};

			sTypes.put(Xml.getTypeId(), Xml);
		}

		return Xml;
	}

	/**
	 * Checks the cache first, then parses. The result is stored under the string as given, which
	 * can differ from the type's own id: "LIST<INT>" caches the ARRAY<INT> object under
	 * "LIST<INT>" too. A failed parse is not cached, so it is parsed again on each call.
	 */
	public static SettingType getType(String typeId) {
		SettingType type = sTypes.get(typeId);
		if (type == null) {
			type = resolveType(typeId);
			if (type != null) {
				sTypes.put(typeId, type);
			}
		}
		return type;
	}

	/**
	 * Returns null for a null or empty id. The tokenizer's third argument makes it return the
	 * delimiters as tokens, so "KVP<STR,INT>" yields KVP, <, STR, ",", INT, >.
	 */
	public static SettingType resolveType(String typeId) {
		if (TextUtils.isEmpty(typeId)) {
			SettingsLog.e(TAG, "resolveType(typeId) - typeId is empty");
			return null;
		}

		return resolveType(new StringTokenizer(typeId, "<,>", true));
	}

	/**
	 * Reads exactly one type from the token stream and leaves the rest for the caller. Nested
	 * parameters recurse here. Any error is logged and returns null, and every caller then returns
	 * null in turn.
	 */
	private static SettingType resolveType(StringTokenizer st) {
		if (!st.hasMoreTokens()) {
			SettingsLog.e(TAG, "resolveType(tokenizer) - typeId is empty");
			return null;
		}

		String token = st.nextToken();

		EBaseType baseType = null;
		// Matching is by prefix, and the first constant in declaration order wins, so a token such
		// as "INTX" resolves to INT.
		for (EBaseType bt : EBaseType.values()) {
			if (token.startsWith(bt.name())) {
				baseType = bt;
				break;
			}
		}
		// "LIST" is read as an alias for ARRAY; the result is the ordinary ARRAY type with an
		// "ARRAY<...>" id.
		if ((baseType == null) && (token.startsWith("LIST"))) {
			baseType = EBaseType.ARRAY;
		}
		if (baseType == null) {
			SettingsLog.e(TAG, "resolveType - could not determine base type for typeId: " + token);
			return null;
		}

		// Plain kinds consume no further tokens, so anything after them in a top-level id is never
		// read: "BOOL<X>" still yields Boolean().
		switch (baseType) {
		case BOOL:
			return Boolean();
		case INT:
			return Integer();
		case LONG:
			return Long();
		case FLOAT:
			return Float();
		case STR:
			return String();
		case ESTR:
			return EncryptedString();
		case XML:
			return Xml();
		case VAR:
			return Variant();
		case EMAP: {
			// The short-circuit calls nextToken only when a token remains. A token that is not "<"
			// is still consumed before the method returns null.
			if (!st.hasMoreTokens() || !st.nextToken().equals("<")) {
				SettingsLog.e(TAG, "resolveType - EMAP definition missing \"<\"");
				return null;
			}
			Class<? extends Enum<?>> keyEnumClass = null;

			if (st.hasMoreTokens()) {
				String className = st.nextToken();
				try {
					// The class is loaded by its full name, which is why generated ids use getName
					// rather than simple names.
					keyEnumClass = (Class<? extends Enum<?>>) Class.forName(className);
				} catch (ClassNotFoundException e) {
					SettingsLog.e(TAG, "resolveType - EMAP definition has unknown class name: "
							+ className);
					return null;
				}
			} else {
				SettingsLog.e(TAG, "resolveType - EMAP definition missing class name");
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(",")) {
				SettingsLog.e(TAG, "resolveType - EMAP definition missing \",\"");
				return null;
			}

			// The value type can itself be parameterized, e.g. "EMAP<a.b.Color,ARRAY<INT>>"
			// recurses for ARRAY<INT> and then expects the outer ">".
			SettingType valueType = resolveType(st);
			if (valueType == null) {
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(">")) {
				SettingsLog.e(TAG, "resolveType - EMAP definition missing \">\"");
				return null;
			}

			// Goes through the factory, so an EnumMap type already cached under its canonical id
			// is reused rather than rebuilt.
			return EnumMap(keyEnumClass, valueType);
		}
		case ENUM: {
			if (!st.hasMoreTokens() || !st.nextToken().equals("<")) {
				SettingsLog.e(TAG, "resolveType - ENUM definition missing \"<\"");
				return null;
			}

			Class<? extends Enum<?>> enumClass = null;
			if (st.hasMoreTokens()) {
				String className = st.nextToken();
				try {
					enumClass = (Class<? extends Enum<?>>) Class.forName(className);
				} catch (ClassNotFoundException e) {
					SettingsLog.e(TAG, "resolveType - ENUM definition has unknown class name: "
							+ className);
					return null;
				}
			} else {
				SettingsLog.e(TAG, "resolveType - ENUM definition missing class name");
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(">")) {
				SettingsLog.e(TAG, "resolveType - ENUM definition missing \">\"");
				return null;
			}
			return Enum(enumClass);
		}
		case ARRAY: {
			if (!st.hasMoreTokens() || !st.nextToken().equals("<")) {
				SettingsLog.e(TAG, "resolveType - ARRAY definition missing \"<\"");
				return null;
			}

			// The recursion consumes the whole element type, including its own brackets, before
			// the closing ">" is checked.
			SettingType elemType = resolveType(st);
			if (elemType == null) {
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(">")) {
				SettingsLog.e(TAG, "resolveType - ARRAY definition missing \">\"");
				return null;
			}

			return Array(elemType);
		}
		case KVP: {
			if (!st.hasMoreTokens() || !st.nextToken().equals("<")) {
				SettingsLog.e(TAG, "resolveType - KVP definition missing \"<\"");
				return null;
			}

			// Key and value are parsed in order, with "," between them, matching the order
			// KeyValuePair writes into the id.
			SettingType keyType = resolveType(st);
			if (keyType == null) {
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(",")) {
				SettingsLog.e(TAG, "resolveType - KVP definition missing \",\"");
				return null;
			}

			SettingType valueType = resolveType(st);
			if (valueType == null) {
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(">")) {
				SettingsLog.e(TAG, "resolveType - KVP definition missing \">\"");
				return null;
			}

			return KeyValuePair(keyType, valueType);
		}
		// VISMAP, ACC and AT take no parameters, like the plain kinds above.
		case VISMAP: {
			return VisibilitiesMap();
		}
		case ACC: {
			return Account();
		}
		case AT: {
			return AccountTemplate();
		}
		case ACLASS: {
			if (!st.hasMoreTokens() || !st.nextToken().equals("<")) {
				SettingsLog.e(TAG, "resolveType - ACLASS definition missing \"<\"");
				return null;
			}
			Class<?> clazz = null;

			if (st.hasMoreTokens()) {
				String className = st.nextToken();
				try {
					clazz = Class.forName(className);
				} catch (ClassNotFoundException e) {
					SettingsLog.e(TAG, "resolveType - ACLASS definition has unknown class name: "
							+ className);
					return null;
				}
			} else {
				SettingsLog.e(TAG, "resolveType - ACLASS definition missing class name");
				return null;
			}

			if (!st.hasMoreTokens() || !st.nextToken().equals(">")) {
				SettingsLog.e(TAG, "resolveType - ACLASS definition missing \">\"");
				return null;
			}

			return AnnotatedClass(clazz);
		}
		}

		// The switch has no default, so the compiler requires this return, although each EBaseType
		// constant has a case above.
		return null;
	}

	/**
	 * Compact id used by toString, built on first use.
	 */
	private String mDisplayName;

	private String mName;

	/**
	 * Class whose public (SettingType) constructor the reflective getInstance calls.
	 */
	private Class<? extends AbstractSettingValue> mSettingValueClass;

	private SettingType[] mSettingTypeParameters;

	private Class<?>[] mJavaTypeParameters;

	private EBaseType mBaseType;

	/**
	 * Computed once in the constructor from the base type and parameters. It serves as both the
	 * equality key and the cache key.
	 */
	private String mTypeId;

	/**
	 * Arbitrary caller data; it is not part of the id and does not affect equality.
	 */
	private Object mData;

	/**
	 * Private, so new types come only from the static factories in this class, each of which
	 * registers its result in the cache.
	 */
	private SettingType(String name, EBaseType baseType,
			Class<? extends AbstractSettingValue> clazz, SettingType[] settingTypes,
			Class<?>[] javaTypes) {
		mName = name;
		mBaseType = baseType;
		mSettingValueClass = clazz;
		mSettingTypeParameters = settingTypes;
		mJavaTypeParameters = javaTypes;
		mTypeId = mBaseType.getTypeId(mSettingTypeParameters, mJavaTypeParameters);
	}

	/**
	 * Two types are equal when their ids match, whatever their name, data or class object.
	 */
	@Override
	public boolean equals(Object object) {
		return (object instanceof SettingType)
				&& getTypeId().equals(((SettingType) object).getTypeId());
	}

	public EBaseType getBaseType() {
		return mBaseType;
	}

	/**
	 * Returns the data object attached with {@link #setData(Object)}.
	 */
	public Object getData() {
		return mData;
	}

	/**
	 * Reflective fallback: finds a public constructor of the value class that takes a SettingType
	 * and passes this type in. Every failure is logged and then turned into the RuntimeException
	 * below.
	 */
	public AbstractSettingValue getInstance() {
		try {
			return mSettingValueClass.getConstructor(new Class<?>[] { SettingType.class })
					.newInstance(this);
		} catch (SecurityException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		} catch (NoSuchMethodException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		} catch (IllegalArgumentException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		} catch (InstantiationException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		} catch (IllegalAccessException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		} catch (InvocationTargetException e) {
			SettingsLog.e(TAG, "Exception happened while  creating instance of setting type " + mName + ": " + e);
		}
		// Reached only after one of the exceptions above has been caught and logged, since a
		// successful call returns inside the try.
		throw new RuntimeException("Error creating instance of setting type: " + mName);
	}

	public Class<?>[] getJavaTypeParameters() {
		return mJavaTypeParameters;
	}

	public String getName() {
		return mName;
	}

	public SettingType[] getSettingTypeParameters() {
		return mSettingTypeParameters;
	}

	public Class<? extends AbstractSettingValue> getSettingValueClass() {
		return mSettingValueClass;
	}

	public String getTypeId() {
		return mTypeId;
	}

	/**
	 * Compares ids with the value's type. The value must be non-null, and a value whose getType()
	 * is null counts as not an instance.
	 */
	public boolean isInstance(AbstractSettingValue value) {
		return equals(value.getType());
	}

	public void setData(Object data) {
		mData = data;
	}

	/**
	 * Uses simple class names, so for ENUM, EMAP and ACLASS the text differs from getTypeId, e.g.
	 * "ENUM<Color>". Because resolveType loads classes by full name, this string cannot be parsed
	 * back.
	 */
	@Override
	public String toString() {
		if (mDisplayName == null) {
			mDisplayName = mBaseType.getTypeId(mSettingTypeParameters, mJavaTypeParameters, true);
		}
		return mDisplayName;
	}
}
