package com.lanvino.common.controller.settings.branding;

/**
 * Mirroring applied when a video stream is rendered; the ordinal is passed to the renderer. Stored by name.
 */
public enum EVideoFlippingMode {
	None,
	Horizontal,
	Vertical
}
