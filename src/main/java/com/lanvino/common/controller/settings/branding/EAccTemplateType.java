package com.lanvino.common.controller.settings.branding;

/**
 * Origin of an account template: the built-in generic one per account type, a branded one, a provisioned one or one made from an ITSP configuration. Stored by name.
 */
public enum EAccTemplateType {
	Generic,
	Branded,
	Provisioned,
	Itsp
}
