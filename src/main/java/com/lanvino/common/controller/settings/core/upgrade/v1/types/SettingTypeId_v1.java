package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Version-1 counterpart of SettingTypeId: the SettingType_v1 id of an annotated field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingTypeId_v1 {
    String value();
}
