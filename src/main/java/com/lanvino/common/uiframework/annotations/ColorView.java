package com.lanvino.common.uiframework.annotations;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an injected view field: the view is branded by the customizer of the field's declared type
 * (see {@link AnnotationParser#recolorViews(Object)}).
 * <p>
 * back and fore name the color settings to use. Their default, {@link ESetting#ColorTransparent},
 * means "not given": customizers then keep their own default for that color.
 * tag selects a variant of the customizer ({@link AbstractCustomizer.Tag}), inv asks for the
 * inverse foreground calculation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColorView {
	ESetting back() default ESetting.ColorTransparent;

	ESetting fore() default ESetting.ColorTransparent;

	int tag() default AbstractCustomizer.Tag.NS;

	boolean inv() default false;
}
