package com.lanvino.common.uiframework.annotations;

import android.support.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout a screen inflates. Either give the resource id as value, or leave value at -1 and give
 * the layout resource name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Layout {
	@LayoutRes int value() default -1;

	String name() default "";
}
