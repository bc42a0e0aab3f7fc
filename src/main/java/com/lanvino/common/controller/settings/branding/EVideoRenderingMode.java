package com.lanvino.common.controller.settings.branding;

/**
 * Scaling of a video stream in its view; the ordinal is passed to the renderer. Stored by name.
 */
public enum EVideoRenderingMode {
	CenterInside,
	CenterCrop,
	Fill
}
