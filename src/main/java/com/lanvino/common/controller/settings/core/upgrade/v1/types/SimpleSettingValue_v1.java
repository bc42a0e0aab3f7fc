package com.lanvino.common.controller.settings.core.upgrade.v1.types;

/**
 * A version-1 value that fits in one stored line, so it can be an element of arrays, lists, key
 * value pairs, records and annotated classes.
 */
public abstract class SimpleSettingValue_v1 extends SettingValue_v1 {

    public SimpleSettingValue_v1(SettingType_v1 type) {
        super(type);
    }

    public abstract void deserializeSimple(String value);

    public abstract String serializeSimple();
}
