package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAnnotatedClass;
import com.lanvino.common.controller.settings.core.types.SettingAnnotatedClass.TypedField;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Setting object representing value of a setting.
 * Setting can be serialized and deserialized into string.
 * Serialization format:
 * fieldName0=value0|fieldName1=value1
 * Where fieldName is name of field from annotated class with setting type set up,
 * value is a setting serialized value of corresponding field stored in setting,
 * with '=' and '|' inside the value encoded using the '%%' replacement prefix.
 * <p/>
 * Class also provides tools for real instance instantiation ( and conversion )
 *
 */
public class SettingAnnotatedClass_v1 extends SimpleSettingValue_v1 {

    private static final String TAG = "SettingAnnotatedClass_v1";
    final private static String sSeparator = "|";
    final private static String sFieldSeparator = "=";
    final private static String sReplacementPrefix = "%%";
    private Class<?> mClass;
    private Map<String, Field> mFields;
    private Map<String, SimpleSettingValue_v1> mFieldValues;

    public SettingAnnotatedClass_v1(SettingType_v1 pType) {
        super(pType);
        initialize();
    }

    /**
     * Rebuilds both maps from the public fields of the tagged class, giving every field a fresh
     * default value. Also used as the reset path for a null assign or an empty line.
     */
    private void initialize() {
        mClass = (Class<?>) mType.getTag();
        mFields = new HashMap<String, Field>();
        mFieldValues = new HashMap<String, SimpleSettingValue_v1>();

        for (Field field : mClass.getFields()) {
            SettingTypeId_v1 settingType = field.getAnnotation(SettingTypeId_v1.class);
            if (settingType != null) {
                SettingType_v1 type = SettingType_v1.getType(settingType.value());
                if (type != null) {
                    // Only simple setting types can live inside one line of text; any other
                    // annotated field is logged and left out of both maps.
                    if (type.isSimpleSetting()) {
                        field.setAccessible(true);
                        mFields.put(field.getName(), field);
                        mFieldValues.put(field.getName(), (SimpleSettingValue_v1)SettingType_v1.getType(settingType.value()).getInstance());
                    } else {
                        SettingsLog.e(TAG, "initialize - setting type must be simple type: " + settingType.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
                    }
                }
                else {
                    SettingsLog.e(TAG, "initialize - unknown setting type id: " + settingType.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
                }
            }
        }
    }

    /**
     * Literal split on the whole separator string, keeping empty pieces, because String.split
     * treats its argument as a regex ('|' would mean alternation) and drops trailing empties.
     * Example: "a=1||b=2" gives ["a=1", "", "b=2"]; an input with no separator gives one element.
     */
    private String[] splitOnSeparator( String source, String separator ) {
        List<String> lst = new ArrayList<String>();
        int si = 0, ei =  source.indexOf( separator, 0 );
        for ( ; ei != -1; ei = source.indexOf( separator, si ) ) {
            lst.add( source.substring(si,ei) );
            si = ei + separator.length();
        }
        lst.add( source.substring( si, source.length() ) );
        String[] retArray = new String[lst.size()];
        lst.toArray( retArray );
        return retArray;
    }

    /**
     * Takes field values from the given instance; null resets setting to default value.
     */
    public void assign( Object instance ) {
        // A null instance resets every field to its default rather than clearing the maps.
        if ( instance == null ) {
            initialize();
            return;
        }
        if ( mClass.isAssignableFrom( instance.getClass() ) ) {
            for ( Entry<String, Field> entry : mFields.entrySet() ) {
                try {
                    Object value = entry.getValue().get( instance );
                    mFieldValues.get( entry.getKey() ).assign( value );
                } catch (IllegalAccessException e) {
                    SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
                }
            }
        } else {
            SettingsLog.e(TAG, "assign - instance of class " + instance.getClass().getSimpleName() + " can not be assigned to " + mClass.getName());
        }
    }

    /**
     * Creates deep copy of this instance.
     *
     * @return Cloned instance
     */
    public SettingValue_v1 clone() {
        // The constructor fills default values, which are then replaced by clones of this
        // instance's values.
        SettingAnnotatedClass_v1 clonedInstance = new SettingAnnotatedClass_v1( mType );
        for ( Entry<String, SimpleSettingValue_v1> field : mFieldValues.entrySet() ) {
            clonedInstance.mFieldValues.put(field.getKey(), (SimpleSettingValue_v1)field.getValue().clone() );
        }
        return clonedInstance;
    }

    /**
     * Converts instance of annotated class to new real instance converted to current version.
     *
     * @param source null or instance of class which is associated with this setting
     * @return null or new converted instance of (source) class.
     */
    public Object convert( Object source, Type... pParameters ) {
        Object target = null;
        // A compatible source is updated in place and returned as the same object; only a null
        // source creates a new instance.
        if ( source != null ) {
            if ( mClass.isAssignableFrom( source.getClass() ) ) {
                target = source;
            } else {
                SettingsLog.e(TAG, "convert - instance of class " + mClass.getName() + " can not be assigned to " + source.getClass().getSimpleName());
            }
        }
        else {
            try {
                // Needs an accessible no-argument constructor; if instantiation fails, null is
                // returned and no fields are converted.
                target = mClass.newInstance();
            } catch (InstantiationException e) {
                SettingsLog.e(TAG, "convert - InstantiationException: " + e );
            } catch (IllegalAccessException e) {
                SettingsLog.e(TAG, "convert - IllegalAccessException: " + e );
            }
        }
        if ( target != null ) {
            for ( Entry<String, Field> entry : mFields.entrySet() ) {
                try {
                    Object value = entry.getValue().get( target );
                    value = mFieldValues.get( entry.getKey() ).convert( value );
                    entry.getValue().set( target, value );
                } catch (IllegalAccessException e) {
                    SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
                }
            }
        }
        return target;
    }

    /**
     * Sets value of currently represented setting by deserializing array of String-s.
     *
     * @param value Array of String to deserialize
     */
    public void deserialize( String[] value ) {
        if ( value == null || value.length == 0 ) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException( "Value can not be null or empty" );
        }
        // Only the first line carries the value; extra lines trigger the warning below and are
        // otherwise ignored. A null or zero-length array throws instead.
        String line = value[0]; // Pick first line, next lines are ignored by purpose
        if ( TextUtils.isEmpty( line ) ) {
            initialize();
            return;
        } else {
            // Split on the raw '|' before decoding, so a '|' that was encoded inside a value
            // cannot break the record apart.
            String[] parts = splitOnSeparator( line, sSeparator );
            for ( String part : parts ) {
                part = SettingsStringEncoder_v1.decodeSeparator( part, sSeparator, sReplacementPrefix );
                // String.split drops trailing empty strings, so "a=" yields just ["a"]; the next
                // check pads the missing value as "".
                String[] records = part.split( "\\"+sFieldSeparator );
                if ( records.length < 2 ) {
                    records = new String[]{ records[0], "" };
                }
                if ( records.length > 2 ) {
                    records[1] = part.substring( part.indexOf( sFieldSeparator ) + 1 );
                    SettingsLog.w(TAG, "More than 2 elements to deserialize annotated class field.");
                }
                // Records are matched by field name, so their order in the string does not matter;
                // unknown names are logged and skipped.
                SimpleSettingValue_v1 fieldValue = mFieldValues.get( records[0] );
                if ( fieldValue != null ) {
                    fieldValue.deserializeSimple( SettingsStringEncoder_v1.decodeSeparator( records[1], sFieldSeparator, sReplacementPrefix ) );
                } else {
                    SettingsLog.e(TAG, "deserialize(String[] value) - can not find annotated field " + records[0] + " in class " + mClass.getSimpleName() );
                }
            }
        }
        if ( value.length > 1 ) {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    /**
     * Sets value of currently represented setting by deserializing String.
     *
     * @param value String to deserialize
     */
    public void deserializeSimple( String value ) {
        deserialize( new String[]{ value } );
    }


    /**
     * Returns true if parameter equals this instance.
     *
     * @param other Other instance to compare with this instance
     * @return true if parameter equals this instance.
     */
    public boolean equals( SettingValue_v1 other ) {
        // This overloads equals with a SettingValue_v1 parameter and does not override
        // Object.equals; a null argument fails instanceof and returns false.
        if ( !(other instanceof SettingAnnotatedClass_v1) ) {
            return false;
        }

        SettingAnnotatedClass_v1 otherSettingAnnotatedClass = (SettingAnnotatedClass_v1) other;
        if ( !mType.equals( otherSettingAnnotatedClass.getType() ) ) {
            return false;
        }
        // Only the keys present in this instance are compared.
        for ( Entry<String, SimpleSettingValue_v1> field : mFieldValues.entrySet() ) {
            if ( !field.getValue().equals( otherSettingAnnotatedClass.mFieldValues.get(field.getKey()) ) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates new annotated class setting value in current version.
     *
     * @return new setting value instance in current version
     */
    public AbstractSettingValue newSettingValue() {
        SettingAnnotatedClass newSetting = (SettingAnnotatedClass) SettingType.AnnotatedClass( (Class)mClass ).getInstance();
        // Iterates the fields of the current version's class; fields without a stored value keep
        // whatever the new instance already holds, with a warning.
        for ( Entry<String, TypedField> field : newSetting.getFields().entrySet() ) {
            SimpleSettingValue_v1 fieldValue = mFieldValues.get( field.getKey() );
            if ( fieldValue != null ) {
                AbstractSettingValue convertedValue = fieldValue.newSettingValue( field.getValue().mType );
                newSetting.getFieldValues().put( field.getKey(), convertedValue );
            } else {
                SettingsLog.w(TAG, "newSettingValue() - value not found for field: " + field.getKey() );
            }
        }
        return newSetting;
    }

    /**
     * Creates new annotated class setting value in specified version.
     *
     * @param expectedType expected setting type
     * @return new setting value instance in specified setting version
     */
    public AbstractSettingValue newSettingValue( SettingType expectedType ) {
        // A mismatching type is only logged; the result is always built for this setting's class.
        if ( !SettingType.AnnotatedClass( (Class)mClass ).equals( expectedType ) ) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId() );
        }
        return newSettingValue();
    }

    /**
     * Returns string serialized value of represented setting.
     *
     * @return An Array of String-s which represents setting's value in serialized form.
     */
    public String[] serialize() {
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so field order in the output can vary between
        // runs; deserialize matches by name. Example: "a=1|b=2". An empty map yields "", which
        // deserialize treats as a reset to defaults.
        for ( Entry<String, SimpleSettingValue_v1> fieldEntry : mFieldValues.entrySet() ) {
            if ( sb.length() > 0 ) {
                sb.append(sSeparator);
            }
            sb.append( fieldEntry.getKey() );
            sb.append( sFieldSeparator );
            // The value is encoded for '=' first and then for '|', both with the "%%" prefix.
            sb.append( SettingsStringEncoder_v1.encodeSeparator(
                    SettingsStringEncoder_v1.encodeSeparator( fieldEntry.getValue().serializeSimple(), sFieldSeparator, sReplacementPrefix ), sSeparator, sReplacementPrefix )
            );
        }
        // Always a single-element array, matching deserialize, which reads only the first line.
        return new String[]{ sb.toString() }; // One simple string is expected for serialization
    }

    /**
     * Returns string serialized value of represented setting.
     *
     * @return An String which represents setting's value in serialized form.
     */
    public String serializeSimple() {
        return serialize()[0];
    }
}
