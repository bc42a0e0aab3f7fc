package com.lanvino.common.controller.settings.branding;

/**
 * Media a codec carries. Stored by name.
 */
public enum EMediaType {
	Audio,
	Video
}
