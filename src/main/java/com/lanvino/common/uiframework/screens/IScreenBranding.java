package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;

/**
 * Maps a generic screen descriptor onto its brand-specific variant. Descriptors without a
 * variant are returned unchanged.
 */
public interface IScreenBranding {

	@NonNull
	IScreenEnum brand(@NonNull IScreenEnum screen);
}
