package com.lanvino.common.controller.settings.branding;

/**
 * Video resolution level the camera is configured for. Stored by name.
 */
public enum EVideoQualityLevel {
	Low,
	Standard,
	High,
	Maximum
}
