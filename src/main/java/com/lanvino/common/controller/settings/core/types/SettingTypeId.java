package com.lanvino.common.controller.settings.core.types;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field of a class stored through SettingAnnotatedClass and gives the setting type
 * id (as understood by SettingType.getType, for example "STR", "INT" or "ENUM&lt;a.b.EFoo&gt;") its
 * value is kept in.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingTypeId {
	String value();
}
