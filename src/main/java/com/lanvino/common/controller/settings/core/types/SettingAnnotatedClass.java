package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Setting value backed by a plain java class whose public fields are marked
 * with the SettingTypeId annotation.
 *
 * The class is taken from the first java type parameter of the setting type.
 *
 */
public class SettingAnnotatedClass extends AbstractSettingValue {

    private static final String TAG = "SettingAnnotatedClass";

    private Class<?> mClass;
    private Map<String, TypedField> mFields;
    private Map<String, AbstractSettingValue> mFieldValues;

    /**
     * Default constructor. Setting value fields will have initialized default
     * values.
     *
     * @param type Setting type which created this setting value.
     */
    public SettingAnnotatedClass(SettingType type) {
        super(type);
        // The setting type must carry at least one java type parameter: the annotated class.
        mClass = mType.getJavaTypeParameters()[0];

        /* Store fields references with theirs setting types, in a type */
        if (mType.getData() == null) {
            initializeFields();
            mType.setData(mFields);
        } else {
            mFields = (Map<String, TypedField>) mType.getData();
        }
        initializeValues();
    }

    private void initializeFields() {
        mFields = new HashMap<String, TypedField>();
        // getFields returns public fields only, inherited ones included.
        for (Field field : mClass.getFields()) {
            SettingTypeId typeIdAnnotation = field.getAnnotation(SettingTypeId.class);
            if (typeIdAnnotation == null) {
                continue;
            }
            SettingType fieldType = SettingType.getType(typeIdAnnotation.value());
            // A field with an unknown type id is left out, so it is never assigned, converted or
            // serialized.
            if (fieldType == null) {
                SettingsLog.e(TAG, "initialize - unknown setting type id: " + typeIdAnnotation.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
                continue;
            }
            // Lets get and set work through reflection without per-call access failures.
            field.setAccessible(true);
            mFields.put(field.getName(), new TypedField(field, fieldType));
        }
    }

    /**
     * Each field gets a fresh default instance of its setting type. assign(null) also uses this to
     * reset.
     */
    private void initializeValues() {
        mFieldValues = new HashMap<String, AbstractSettingValue>();
        for (Map.Entry<String, TypedField> entry : mFields.entrySet()) {
            mFieldValues.put(entry.getKey(), entry.getValue().mType.getInstance());
        }
    }

    /**
     * Sets value of this settings instance according to parametric object.
     *
     * @param obj The object which provide new setting value.
     */
    @Override
    public void assign(Object obj) {
        if (obj == null) {
            initializeValues();
            return;
        }
        // A wrong class is logged and ignored, leaving the current values unchanged, where
        // SettingAccountTemplate throws instead.
        if (!mClass.isAssignableFrom(obj.getClass())) {
            SettingsLog.e(TAG, "assign - instance of class " + obj.getClass().getSimpleName() + " can not be assigned to " + mClass.getName());
            return;
        }
        for (Map.Entry<String, TypedField> entry : mFields.entrySet()) {
            try {
                // A failing field is logged and skipped, so the other fields are still assigned.
                Object value = entry.getValue().mField.get(obj);
                mFieldValues.get(entry.getKey()).assign(value);
            } catch (IllegalAccessException e) {
                SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
            }
        }
    }

    /**
     * Clones setting value to new one.
     */
    @Override
    public AbstractSettingValue clone() {
        // The constructor fills defaults, which the loop replaces with clones.
        SettingAnnotatedClass clone = new SettingAnnotatedClass(mType);
        for (Map.Entry<String, AbstractSettingValue> entry : mFieldValues.entrySet()) {
            clone.mFieldValues.put(entry.getKey(), entry.getValue().clone());
        }
        return clone;
    }

    /**
     * Copies the stored field values into the given instance of the annotated
     * class, or into a new instance of it when null is given. Returns null if
     * the given object is not an instance of that class or a new instance
     * can not be created.
     *
     */
    @Override
    public Object convert(Object obj, Type... type) {

        if (obj != null) {
            if (!mClass.isAssignableFrom(obj.getClass())) {
                SettingsLog.e(TAG, "convert - instance of class " + mClass.getName() + " can not be assigned to " + obj.getClass().getSimpleName());
                obj = null;
            }
        } else {
            try {
                // Needs a no-argument constructor reachable through reflection, otherwise convert
                // returns null.
                obj = mClass.newInstance();
            } catch (InstantiationException e) {
                SettingsLog.e(TAG, "convert - InstantiationException: " + e);
                obj = null;
            } catch (IllegalAccessException e) {
                SettingsLog.e(TAG, "convert - IllegalAccessException: " + e);
                obj = null;
            }
        }

        /* If obj is still not null populate it */
        if (obj != null) {
            for (Map.Entry<String, TypedField> entry : mFields.entrySet()) {
                try {
                    AbstractSettingValue setting = mFieldValues.get(entry.getKey());
                    // Each field value is converted to its plain Java form before being set on the
                    // object.
                    Object value = setting.convert(null);
                    entry.getValue().mField.set(obj, value);
                } catch (IllegalAccessException e) {
                    SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
                }
            }
        }

        return obj;
    }

    @Override
    public void deserialize(JsonReader reader) {
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                // JSON names that are not annotated field names are skipped. Fields missing from
                // the JSON keep their current values.
                AbstractSettingValue value = mFieldValues.get(fieldName);
                if (value == null) {
                    reader.skipValue();
                    continue;
                }
                value.deserialize(reader);
            }
            reader.endObject();
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(AbstractSettingValue anotherInstance) {
        if (!(anotherInstance instanceof SettingAnnotatedClass))
            return false;
        SettingAnnotatedClass other = (SettingAnnotatedClass) anotherInstance;
        if (!mType.equals(other.getType()))
            return false;
        for (Map.Entry<String, AbstractSettingValue> entry : mFieldValues.entrySet()) {
            if (!entry.getValue().equals(other.mFieldValues.get(entry.getKey())))
                return false;
        }
        return true;
    }

    public Class<?> getAnnotatedClass() {
        return mClass;
    }

    public Map<String, AbstractSettingValue> getFieldValues() {
        return mFieldValues;
    }

    public Map<String, TypedField> getFields() {
        return mFields;
    }

    @Override
    public void serialize(JsonWriter writer) {
        try {
            writer.beginObject();
            // HashMap order is unspecified. deserialize looks fields up by name, so order does not
            // matter.
            for (Map.Entry<String, AbstractSettingValue> entry : mFieldValues.entrySet()) {
                writer.name(entry.getKey());
                entry.getValue().serialize(writer);
            }
            writer.endObject();
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Pairs a reflected field with the setting type used to hold its value.
     */
    public static class TypedField {
        public Field mField;
        public SettingType mType;

        TypedField(Field field, SettingType type) {
            mField = field;
            mType = type;
        }
    }
}
